/*
 * Shows a parent meeting as a live stream or a playback video in a player above a two-tab pager.
 * startAty packs the title, head-teacher flag, id and answer count into a bundle, and initTitle
 * reads them back in initViews. lazyLoad fetches the meeting; getDetailData then sets the live or
 * playback state, the toolbar end button, the pager, the player listeners and an optional
 * countdown handler before calling playLive. The shared fields mLive, mLiveList, mCurrIndex, mHD
 * and mLiveHandler drive playLive, which is also re-entered from the channel, quality and
 * countdown callbacks.
 */
package com.bratanor.xst.ui.parentmeeting.activity;

import android.os.Bundle;
import android.os.SystemClock;
import android.support.design.widget.AppBarLayout;
import android.view.View;

import com.bratanor.util.DateUtil;
import com.bratanor.util.EventTools;
import com.bratanor.util.ListUtils;
import com.bratanor.xst.R;
import com.bratanor.xst.data.CurrUserData;
import com.bratanor.xst.eventbus.OffsetChangedEvent;
import com.bratanor.xst.exception.CommonException;
import com.bratanor.xst.helper.BaseHttpHelper;
import com.bratanor.xst.helper.LiveHelper;
import com.bratanor.xst.helper.ParentMeetingHelper;
import com.bratanor.xst.model.CreateParentMeetingRespVo;
import com.bratanor.xst.model.LiveUrlBean;
import com.bratanor.xst.model.ParentMeetingVideoVo;
import com.bratanor.xst.model.RequestMicroLessonDetialVo;
import com.bratanor.xst.ui.common.ImageLoaderUtils;
import com.bratanor.xst.ui.common.activity.MNPlayerAboveViewPagerBaseActivity;
import com.bratanor.xst.ui.parentmeeting.adapter.ParentMeetingDetailPagerAdapter;
import com.bratanor.xst.ui.parentmeeting.fragment.ParentMeetingResponseFragment;
import com.bratanor.ygbase.view.PlayerControlView;
import com.ypy.eventbus.EventBus;

import java.util.ArrayList;
import java.util.List;

public class ParentMeetingDetailActivity extends MNPlayerAboveViewPagerBaseActivity
        implements View.OnClickListener,
        ParentMeetingResponseFragment.OnAnswerListener, AppBarLayout.OnOffsetChangedListener {
    /**
     * startAty writes these keys and initTitle reads them, so both sides must keep using the same
     * constants.
     */
    private static final String EXTRA_TITLE     = "name_key";
    private static final String EXTRA_IS_HEAD_TCH  = "name_key_2";
    private static final String EXTRA_ID = "name_key_3";
    private static final String EXTRA_ANSWER_COUNT = "name_key_4";

    private RequestMicroLessonDetialVo data;
    private boolean isHeadTeacher;
    private String localFileUrl;
    private int parentMeetingId;
    private String[] mPagerTitles;
    private int answerCount;
    private List<LiveUrlBean> mLiveList = new ArrayList<>();
    private int                   mCurrIndex = 0;
    private int                   pmId;
    private boolean onAnswered = false;

    public static <T> void startAty(T context, String name, boolean isHeadTch, int id, int answerCount) {
        Bundle bundle = new Bundle();
        bundle.putString(EXTRA_TITLE, name);
        bundle.putBoolean(EXTRA_IS_HEAD_TCH, isHeadTch);
        bundle.putInt(EXTRA_ID, id);
        bundle.putInt(EXTRA_ANSWER_COUNT, answerCount);
        startTransAtyByCls(context, ParentMeetingDetailActivity.class, bundle, -1);
    }

    @Override
    protected void initViews() {
        super.initViews();
        initTitle();
    }

    /**
     * Runs for the first load and again from the retry button in onClick.
     */
    @Override
    protected void lazyLoad() {
        showLoading();
        getDetailData();
    }

    private void initTitle() {
        isHeadTeacher = getIntent().getBooleanExtra(EXTRA_IS_HEAD_TCH, false);
        // A missing id defaults to -1, which is sent to the server unchanged by both requests.
        parentMeetingId = getIntent().getIntExtra(EXTRA_ID, -1);
        answerCount = getIntent().getIntExtra(EXTRA_ANSWER_COUNT, -1);

        mToolbar.setTitle(getIntent().getStringExtra(EXTRA_TITLE));
        mPagerTitles = getResources().getStringArray(R.array.parentmeeting_detial_title);
    }

    @Override
    public void onClick(View view) {
        // The right toolbar button only exists for a head teacher watching a live meeting;
        // getDetailData adds it.
        if (view.getId() == R.id.tvToolBarRight) {
            showFinishDialog();
        } else if (view == mRootView.mProgressView.mBtnRetry) {
            lazyLoad();
        }
    }

    private void showFinishDialog() {
        getCommonDialog()
                .setConfirm("是否关闭当前家长会直播", null, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        endParentsMeet();
                    }
                }).show();
    }

    private void endParentsMeet() {
        addToSubscriptionList(ParentMeetingHelper.endParentsMeet(parentMeetingId,
                new BaseHttpHelper.DataCallback<CreateParentMeetingRespVo>() {
            @Override
            public void onSuccessMain(CreateParentMeetingRespVo vo) {
                // A false status keeps the activity open and only shows a failure toast.
                if (vo.getStatus()) {
                    com.bratanor.util.T.show("关闭成功..");
                    // This is the same event code that onPause sends after an answer.
                    EventTools.sendEventMessage(80005);
                    supportFinishAfterTransition();
                } else {
                    showBarToast("关闭失败..", false);
                }
            }

            @Override
            public void onFail(CommonException e) {
                showBarToast(e.getMessage(), false);
            }
        }));
    }

    private void getDetailData() {
        addToSubscriptionList(ParentMeetingHelper.getParentsmeetLiveorPlayback(parentMeetingId, new BaseHttpHelper.DataCallback<ParentMeetingVideoVo>() {
            @Override
            public void onSuccessMain(ParentMeetingVideoVo vo) {
                // Null data or status 0 is routed through onFail, so it shows the error view with
                // its retry button instead of an empty player.
                if (vo.getData() == null || vo.getData().getPmStatus() == 0) {
                    onFail(new CommonException(CommonException.Type.RET_NO_DATA, getString(R.string.no_data)));
                    return;
                }

                // The server time and the local elapsed-realtime mark are captured together;
                // LiveHelper gets both so the countdown can run from the server clock.
                mServiceTime = vo.getServiceTime();
                if (mServiceTime == null) {
                    // Fall back to the device time when the server sends none
                    mServiceTime = DateUtil.getSystemDate(DateUtil.SDF);
                }
                mMsLocal = SystemClock.elapsedRealtime();

                // Status 1 or 2 means live, with a list of stream URLs. Any other nonzero status
                // means playback, with a single file URL and a cover image.
                mLive = vo.getData().getPmStatus() == 1 || vo.getData().getPmStatus() == 2;
                if (mLive) {
                    mLiveList = vo.getData().getLiveUrl();
                } else {
                    localFileUrl = vo.getData().getUrl();
                    ImageLoaderUtils.displayVid(getApplicationContext(), vo.getData().getCoverUrl(),
                            mMNPlayer.getVideoCover());
                }

                if (isHeadTeacher && mLive) {
                    mToolbar.setRightBtn(0, "结束", ParentMeetingDetailActivity.this);
                } else {
                    mToolbar.removeRightBtn();
                }

                // The pager gets the id from the response, not the id from the intent.
                pmId = vo.getData().getId();
                // Order matters here: initLiveHandler must set mLiveHandler before playLive, which
                // checks it to choose between a countdown and an immediate start.
                initViewPager();
                updatePlayer();
                initLiveHandler(vo.getData());
                playLive();

                showContent();
            }

            @Override
            public void onFail(CommonException e) {
                showError(e, ParentMeetingDetailActivity.this);
            }
        }));
    }

    private void initViewPager() {
        ParentMeetingDetailPagerAdapter adapter = new ParentMeetingDetailPagerAdapter(getSupportFragmentManager(),
                mPagerTitles, isHeadTeacher, pmId, answerCount);
        mVp.setAdapter(adapter);
        // A limit of 2 keeps both tab fragments alive while the user switches between them.
        mVp.setOffscreenPageLimit(2);
        mStl.setViewPager(mVp, mPagerTitles);
        // For example, answerCount 3 for a parent user opens tab 1. The -1 default or 0 stays on
        // tab 0.
        if (answerCount > 0 && CurrUserData.getInstance().isPar()) {
            mVp.setCurrentItem(1);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Added here and removed in onPause, so the listener is registered only while the activity
        // is in the foreground.
        mAbl.addOnOffsetChangedListener(this);
    }

    private void updatePlayer() {
        mMNPlayer.setEnabledChannel(mLive);
        mMNPlayer.setShowVideoGenerating(true, null);
        mMNPlayer.setLiveBarListener(new PlayerControlView.LiveBarListener() {
            @Override
            public void onChannel() {
                // Cycles through the streams: with three URLs the index goes 0→1→2→0. With a null
                // list or a single URL the tap does nothing.
                if (mLiveList != null && mLiveList.size() > 1) {
                    mMNPlayer.stop();
                    if (mCurrIndex < mLiveList.size() - 1) {
                        mCurrIndex++;
                    } else {
                        mCurrIndex = 0;
                    }
                    playLive();
                }
            }

            @Override
            public void onQuality(int qualityId) {
                // Quality id 2 turns on HD and any other id turns it off. playLive then reloads
                // the current URL at the new quality.
                mHD = (qualityId == 2);
                playLive();
            }
        });
    }

    private void initLiveHandler(ParentMeetingVideoVo.PlayParentsMeet detailVo) {
        if (mLive) {
            // Only live meetings get a countdown. getStartTime must be a numeric string, because
            // Long.parseLong throws otherwise.
            mMNPlayer.setShowVideoGenerating(false, null);
            mLiveHandler = LiveHelper.handleComingLive(DateUtil.format(Long.parseLong(detailVo.getStartTime()),
                    DateUtil.SDF), mServiceTime,
                    mMsLocal, new LiveHelper.HandlerCallback() {
                        @Override
                        public void countdown(String time) {
                            mMNPlayer.showNotice("离家长会开始还有" + time + "(可提前5分钟观看)");
                        }

                        @Override
                        public void startPlay() {
                            // Clearing the handler first makes the nested playLive start the
                            // player directly instead of checking the countdown again.
                            mLiveHandler = null;
                            playLive();
                        }
                    });
        }
    }

    @Override
    public void onOffsetChanged(AppBarLayout appBarLayout,     int verticalOffset) {
        // An offset of 0 means the app bar is fully expanded and posts OPNE; any scroll away from
        // that posts CLOSE.
        if (verticalOffset == 0) {
            EventBus.getDefault().post(new OffsetChangedEvent(OffsetChangedEvent.Type.OPNE));
        } else {
            EventBus.getDefault().post(new OffsetChangedEvent(OffsetChangedEvent.Type.CLOSE));
        }
    }

    @Override
    protected void onPause() {
        // Once any answer has been given, every later pause sends event 80005.
        if (onAnswered) {
            EventTools.sendEventMessage(80005);
        }
        mAbl.removeOnOffsetChangedListener(this);
        super.onPause();
    }

    @Override
    public void onAnswered() {
        onAnswered = true;
    }

    private void playLive() {
        // Live with an empty list or an index past the end yields an empty URL; otherwise it uses
        // the stream at mCurrIndex, so a list of two with index 1 plays the second RTMP URL.
        // Playback always uses localFileUrl.
        String url = mLive ? ((ListUtils.isEmpty(mLiveList) || mCurrIndex > mLiveList.size() - 1) ? "" : mLiveList.get(mCurrIndex).getRtmpUrl()) : localFileUrl;
        mMNPlayer.setVideoPath(url, mLive).setMediaQuality(mHD ? 2 : 1);
        // While a countdown handler is pending, it decides when playback begins rather than
        // starting the player at once.
        if (mLiveHandler != null) {
            mLiveHandler.checkAndStart();
        } else {
            mMNPlayer.start();
        }
    }
}
