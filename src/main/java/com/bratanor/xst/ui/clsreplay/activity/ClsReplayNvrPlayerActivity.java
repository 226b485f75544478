/*
 * Plays recorded class video from NVR devices within a given time window. The caller passes a
 * title, a class id, start and end time strings and a list of NVR logins in the bundle. initViews
 * reads them, builds a grid of time segments, and after a short delay asks the server for the
 * class's first lesson time to choose a segment and an offset. Every playback goes through play,
 * which logs into the NVR at mIndex, sets the selected segment and starts at an offset. The
 * channel button moves to the next NVR, and the viewing duration is reported on destroy.
 */
package com.bratanor.xst.ui.clsreplay.activity;

import android.content.res.Configuration;
import android.os.Build;
import android.os.Bundle;
import android.support.design.widget.AppBarLayout;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.bratanor.util.DateUtil;
import com.bratanor.util.ListUtils;
import com.bratanor.util.UIUtils;
import com.bratanor.widget.RecyclerViewGridItemDecoration;
import com.bratanor.xst.R;
import com.bratanor.xst.data.CurrUserData;
import com.bratanor.xst.exception.CommonException;
import com.bratanor.xst.helper.BaseHttpHelper;
import com.bratanor.xst.helper.LiveHelper;
import com.bratanor.xst.model.ClassLiveCourseRespVo;
import com.bratanor.xst.model.NvrInfoVo;
import com.bratanor.xst.model.request.StatisticsRequest;
import com.bratanor.xst.service.StatisticalJobService;
import com.bratanor.xst.ui.clsreplay.adapter.ClsReplayTimeAdapter;
import com.bratanor.xst.ui.common.activity.NvrPlayerActivity;
import com.bratanor.ygbase.view.PlayerControlView;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import me.yokeyword.fragmentation.SwipeBackLayout;

public class ClsReplayNvrPlayerActivity extends NvrPlayerActivity {

    AppBarLayout mAbl;
    RecyclerView mRvTime;

    private static final String EXTRA_CLS_ID = "name_key";
    private static final String EXTRA_START_TIME = "name_key_2";
    private static final String EXTRA_END_TIME = "name_key_3";
    private static final String EXTRA_LIVE_INFO_LIST = "name_key_4";
    private static final String EXTRA_TITLE = "name_key_5";

    private ClsReplayTimeAdapter mAdapter;
    private String mClsId;
    private String mStartTime;
    private String mEndTime;
    private List<NvrInfoVo> mLiveInfoList;
    /**
     * Index into mLiveInfoList of the NVR being played. onChannel increments it and play wraps it
     * to 0 once it reaches the list size, so with three NVRs it goes 0, 1, 2, 0.
     */
    private int mIndex;

    /**
     * Packs the arguments into a bundle under the EXTRA keys, which initViews reads back, and
     * launches through startTransAtyByCls with reqCode.
     */
    public static <T> void startAty(T context, String title, String clsId, String startTime, String endTime, ArrayList<NvrInfoVo> infoList, int reqCode) {

        Bundle bundle = new Bundle();
        bundle.putString(EXTRA_TITLE, title);
        bundle.putString(EXTRA_CLS_ID, clsId);
        bundle.putString(EXTRA_START_TIME, startTime);
        bundle.putString(EXTRA_END_TIME, endTime);
        bundle.putParcelableArrayList(EXTRA_LIVE_INFO_LIST, infoList);

        startTransAtyByCls(context, ClsReplayNvrPlayerActivity.class, bundle, reqCode);
    }

    @Override
    protected int tellMeLayout() {
        return R.layout.activity_cls_replay_nvr_player;
    }

    @Override
    protected boolean isSetDefaultBackground() {
        return false;
    }

    @Override
    protected void initViews() {
        mToolbar.setTitle(getIntent().getStringExtra(EXTRA_TITLE));

        super.initViews();

        // If the NVR SDK did not initialize, nothing below runs. mClsId then stays null and
        // onDestroy skips the statistics report.
        if (!mInitSdk) return;

        mPlayerControl.setStatisticalStayDurationState(true);
        mClsId = getIntent().getStringExtra(EXTRA_CLS_ID);
        mStartTime = getIntent().getStringExtra(EXTRA_START_TIME);
        mEndTime = getIntent().getStringExtra(EXTRA_END_TIME);
        mLiveInfoList = getIntent().getParcelableArrayListExtra(EXTRA_LIVE_INFO_LIST);
        // The channel button is enabled only when there is more than one NVR to switch to.
        mPlayerControl.setEnabledChannel(mLiveInfoList.size() > 1);
        mPlayerControl.setLiveBarListener(new PlayerControlView.LiveBarListener() {
            @Override
            public void onQuality(int qua) {}

            @Override
            public void onChannel() {
                // Switching keeps the playback position. The current time is read before stopping,
                // the old session is logged out, and the next NVR resumes at that same offset.
                int record = mPlayerControl.getCallback().getCurrentTime();
                mPlayerControl.stop();
                logout();
                mPlayerControl.showLoading(true);
                ++mIndex;
                play(record);
            }
        });
        mPlayerControl.setFullScreenListener(new PlayerControlView.FullScreenListener() {
            @Override
            public void onChange(boolean isFullScreen) {
                onFullScreen(isFullScreen);
            }
        });
        initTime();
        mPlayerControl.showLoading(true);
        // The loading indicator is shown first, then the lesson lookup runs 750 ms later on
        // mSafeHandler.
        mSafeHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                getFirstLessonTime(mClsId);
            }
        }, 750L);
    }

    /**
     * Builds a four-column grid of time segments with 10 dp spacing both ways. The adapter gets
     * the whole start-to-end window and reports taps through the callback.
     */
    private void initTime() {

        GridLayoutManager manager = new GridLayoutManager(getApplicationContext(), 4);
        mRvTime.setLayoutManager(manager);
        int space = UIUtils.dp2px(10f);
        mRvTime.addItemDecoration(new RecyclerViewGridItemDecoration(space, space));
        mAdapter = new ClsReplayTimeAdapter(mStartTime, mEndTime, new ClsReplayTimeAdapter.Callback() {
            @Override
            public void showToast(String msg) {
                showBarToast(msg, false);
            }

            @Override
            public void onClick(int pos) {
                // A tapped segment always plays from its own beginning (offset 0).
                mPlayerControl.stop();
                mPlayerControl.showLoading(true);
                play(0);
            }
        });
        mRvTime.setAdapter(mAdapter);
    }

    /**
     * Chooses where playback starts. On success, if the first lesson's start lies strictly inside
     * the window and maps to a segment, that segment is selected and played from the lesson's
     * offset. Otherwise, or on failure (which also shows a toast), the first segment plays from
     * its start.
     */
    private void getFirstLessonTime(String clsId) {

        addToSubscriptionList(LiveHelper.getCourse(clsId, new BaseHttpHelper.DataCallback<ClassLiveCourseRespVo>() {
            @Override
            public void onSuccessMain(ClassLiveCourseRespVo respVo) {

                // If a segment is already selected, the response is ignored so the existing choice
                // is not replaced.
                if (mAdapter.getSelectedPos() != -1) return;

                if (!ListUtils.isEmpty(respVo.mList)) {
                    // substring(11) drops the first 11 characters, so the extras must carry the
                    // time part from index 11 in a form SDF_4 parses. The lesson time is rebuilt
                    // into that same form below.
                    Date st = DateUtil.parse(mStartTime.substring(11), DateUtil.SDF_4);
                    Date et = DateUtil.parse(mEndTime.substring(11), DateUtil.SDF_4);
                    String timeOld = respVo.mList.get(0).getStartTime();
                    // "HHmm" -> "HH:mm:00"
                    String timeNew = timeOld.substring(0, 2) + ":" + timeOld.substring(2) + ":00";
                    Date ct = DateUtil.parse(timeNew, DateUtil.SDF_4);
                    // A failed parse gives null and falls through to playFromHead. A lesson
                    // exactly at the start or end does not count as inside.
                    if (st != null && et != null && ct != null && ct.after(st) && ct.before(et)) {
                        int position = mAdapter.changeToPosition(timeNew);
                        if (position >= 0) {
                            mAdapter.updateSelected(position);
                            String startTime = mAdapter.getSelected()[0];
                            Date std = DateUtil.parse(startTime.substring(11), DateUtil.SDF_4);
                            // Offset in milliseconds from the segment start to the lesson. A
                            // segment starting at 08:00:00 with lesson "0830" (rebuilt as
                            // "08:30:00") gives 1800000.
                            int delta = (int) (ct.getTime() - std.getTime());
                            play(delta);
                            return;
                        }
                    }
                }

                playFromHead();
            }

            @Override
            public void onFail(CommonException e) {

                if (mAdapter.getSelectedPos() != -1) return;

                showBarToast("获取第一节课时间失败", false);
                playFromHead();
            }

            private void playFromHead() {
                mAdapter.updateSelected(0);
                play(0);
            }
        }));
    }

    /**
     * Wraps mIndex, then after 250 ms logs into that NVR, sets the selected segment's start and
     * end with the NVR's channel, and starts delta into the segment. getSelected needs at least
     * two entries, and getChannelNo must be a numeric string.
     */
    private void play(final int delta) {

        if (mIndex == mLiveInfoList.size()) {
            mIndex = 0;
        }
        mSafeHandler.postDelayed(new Runnable() {
            @Override
            public void run() {

                NvrInfoVo vo = mLiveInfoList.get(mIndex);

                login(vo.getWanIp(), vo.getWanPort(), vo.getLoginId(), vo.getLoginPwd());
                String[] selected = mAdapter.getSelected();
                setVideo(selected[0], selected[1], Integer.parseInt(vo.getChannelNo()));
                mPlayerControl.start(delta);
            }
        }, 250L);
    }

    @Override
    protected void onDestroy() {
        // Reports the stay duration only if the SDK initialized and a class id was read. parseInt
        // needs mClsId to be numeric, and the report is sent before super.onDestroy.
        if (mInitSdk && mClsId != null) {
            StatisticsRequest request = new StatisticsRequest(1, mPlayerControl.getStatisticalStayDuration(),
                    CurrUserData.getInstance().getSchId(), Integer.parseInt(mClsId));
            StatisticalJobService.startService(this, 102, request);
        }
        super.onDestroy();
    }

    /**
     * Full screen stretches the AppBarLayout to MATCH_PARENT and hides the toolbar if it is
     * showing. Leaving full screen restores WRAP_CONTENT and shows the toolbar again.
     */
    protected void onFullScreen(boolean isFullScreen) {

        if (isFullScreen) {
            if (isShowToolbar()) {
                setToolbarVisibility(false);
            }
            ViewGroup.LayoutParams lp = mAbl.getLayoutParams();
            lp.height = ViewGroup.LayoutParams.MATCH_PARENT;
            mAbl.setLayoutParams(lp);
        } else {
            if (isShowToolbar()) {
                setToolbarVisibility(true);
            }
            ViewGroup.LayoutParams lp = mAbl.getLayoutParams();
            lp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            mAbl.setLayoutParams(lp);
        }
    }

    @Override
    public void supportFinishAfterTransition() {
        // On API 21 and above, the player surface is hidden. The first child inside
        // SwipeBackLayout also stops being a transition group, so its children join the exit
        // transition individually.
        if (Build.VERSION.SDK_INT >= 21) {
            mNvrSv.setVisibility(View.INVISIBLE);

            View decorView = getWindow().getDecorView();
            ViewGroup viewGroup = (ViewGroup) decorView;
            if (viewGroup.getChildAt(0) instanceof SwipeBackLayout) {
                SwipeBackLayout sbLayout = (SwipeBackLayout) viewGroup.getChildAt(0);
                if (sbLayout.getChildAt(0) instanceof ViewGroup) {
                    ViewGroup fragmentGroup = (ViewGroup) sbLayout.getChildAt(0);
                    fragmentGroup.setTransitionGroup(false);
                }
            }
        }
        super.supportFinishAfterTransition();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        mPlayerControl.configurationChanged(newConfig);
    }

    @Override
    public void onBackPressedSupport() {
        // The player control handles the back press first. Only if it does not consume it does the
        // activity finish with its transition.
        if (mPlayerControl.onBackPressed()) {
            return;
        }
        supportFinishAfterTransition();
    }
}
