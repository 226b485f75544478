/*
 * Shows one micro lesson as a video player above a tabbed pager. initViews reads the connection
 * object from the intent, sets up the player and event registration, and one second later starts
 * loader 4 for the detail JSON. onLoadFinished hands that to setDetailData, which fills the pager
 * and the price and playback fields, and for an approved video starts playback and loader 24 for
 * share data. For a priced lesson that is not bought or owned, a one-second timer ticks through
 * handleMessage until the trial ends, then stops playback and turns the try-watch overlay into a
 * pay prompt. A pay event marks the lesson bought, and onPause reports watch position and stay
 * time.
 */
package com.bratanor.xst.ui.microlesson.activity;

import android.app.Activity;
import android.app.ActivityOptions;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.Loader;
import android.text.TextUtils;
import android.util.Pair;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ethanhua.skeleton.SkeletonScreen;
import com.ethanhua.skeleton.SkeletonUtils;
import com.bratanor.util.DateUtil;
import com.bratanor.util.EventTools;
import com.bratanor.util.GsonUtil;
import com.bratanor.util.L;
import com.bratanor.util.ObjectUtils;
import com.bratanor.util.UIUtils;
import com.bratanor.util.WXUtil;
import com.bratanor.xst.R;
import com.bratanor.xst.eventbus.MicroLessonPayEvent;
import com.bratanor.xst.helper.loader.GetMicroLessonDetialLoader;
import com.bratanor.xst.model.MicroLessonDetailConnVo;
import com.bratanor.xst.model.MicroLessonDetailVo;
import com.bratanor.xst.model.ShareDetialVo;
import com.bratanor.xst.model.request.MicroLessonDetailRequest;
import com.bratanor.xst.model.request.MicroLessonShareDataRequest;
import com.bratanor.xst.model.request.MicroLessonWatchRequest;
import com.bratanor.xst.model.request.StatisticsRequest;
import com.bratanor.xst.service.StatisticalJobService;
import com.bratanor.xst.ui.common.ImageLoaderUtils;
import com.bratanor.xst.ui.common.activity.MNPlayerAboveViewPagerBaseActivity;
import com.bratanor.xst.ui.dialog.ShareBottomUpDialog;
import com.bratanor.xst.ui.microlesson.adapter.MicroLessonDetailPagerAdapter;
import com.bratanor.xst.wxapi.ShareInterface;
import com.bratanor.ygbase.view.PlayerControlView;
import com.ypy.eventbus.EventBus;

import java.util.Timer;
import java.util.TimerTask;

import nativeInterface.playerView;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 微课详情界面
 */
public class MicroLessonDetailActivity extends MNPlayerAboveViewPagerBaseActivity
        implements LoaderManager.LoaderCallbacks<String>, View.OnClickListener {
    /**
     * Set from the pay status event; once true, the playback listener no longer starts the trial
     * timer.
     */
    boolean paySuccess = false;
    /**
     * Selects what a tap on the try-watch overlay does: 0 starts playback, 1 posts a pay event. It
     * becomes 1 when the trial ends.
     */
    int goType = 0;
    TextView tvNoticeDesc;
    ImageView ivNoticeLeft;
    TextView tvNoticeContent;
    RelativeLayout rlNotice;
    FrameLayout flTitle;
    /**
     * Source URL from the detail response; playLive hands it to the player.
     */
    private String localFileUrl;
    /**
     * Set on the first playback status 54. It gates the watch report in onPause and stops
     * setDetailData from seeking to the saved time again.
     */
    private boolean mIsPlyed = false;
    private Timer mTotalTimer;
    private TimerTask mTotalTimerTask;//总计时
    /**
     * Stays -1 when the intent has no extra; any value of 0 or less shows the error page instead
     * of loading.
     */
    private int lessonId = -1;
    /**
     * Trial length in seconds, compared against the player position divided by 1000.
     */
    private int maxCount = 30;//30s之后就结束
    /**
     * Used both as the intent extra key and as the key for the request inside the loader argument
     * bundles.
     */
    private static final String EXTRA_DETAIL_CONN = "name_key";
    private MicroLessonDetailConnVo vo;
    private MicroLessonDetailVo mMicroLessonDetailVo;
    private int selectTab;
    private String playerBg;
    private ShareBottomUpDialog mShareDialog;
    /**
     * The timer posts this message; handleMessage consumes it and passes every other message to
     * the base class.
     */
    private final int HANDLER_MESSAGE = 100;
    private final int SKELETON_SHOW_SUCCESS = 200;
    /**
     * Stays null until loader 24 returns usable data; until then the share button does nothing.
     */
    private ShareDetialVo.ShareMicroLessonVo shareBean;
    /**
     * Placeholder over the pager until loader 4 returns. It is nulled after hiding so it is hidden
     * only once.
     */
    private SkeletonScreen skeletonScreen;

    private String[] mPagerTitles;

    /**
     * 页面是否暂停方法,返回键,home键都会触发
     */
    @Override
    protected void onPause() {
        //视频相关的统计信息
        if (mIsPlyed && vo != null) {
            // A position of 0 is not reported. Otherwise job 100 sends the lesson id, the player
            // position and the position carried in the connection object.
            if (mMNPlayer.getCurPosition() != 0) {
                StatisticalJobService.startService(this, 100,
                        new MicroLessonWatchRequest(lessonId, mMNPlayer.getCurPosition(), vo.getPosition()));
            }
        }

        // 页面结束时调用

        //时长统计
        if (this.isFinishing()
                && mMicroLessonDetailVo != null
                && mMicroLessonDetailVo.getList() != null
                && mMNPlayer != null) {
            // Runs only when the activity is really finishing, not on every pause. Job 103 sends
            // type 3 with the stay duration and school id, plus the lesson id parsed with 0 as
            // fallback.
            StatisticalJobService.startService(this, 103,
                    new StatisticsRequest(3,
                            mMNPlayer.getStatisticalStayDuration(),
                            mMicroLessonDetailVo.getList().getSchId(),
                            ObjectUtils.convertToInt(mMicroLessonDetailVo.getList().getLessonId(), 0)));
        }

        super.onPause();
    }

    @Override
    public void onDestroy() {
        // Cancelling the timer here stops further tick messages from being posted once the
        // activity is gone.
        EventTools.unregister(this);
        destroyTotalTimer();
        super.onDestroy();
    }

    /**
     * Opens this screen with the connection object as an extra. On Lollipop and later it adds a
     * scene transition, shared through shareImage's transition name when one is given. Below
     * Lollipop the options bundle stays null.
     */
    public static <T> void startAty(T t, MicroLessonDetailConnVo vo, ImageView shareImage, int requestCode) {
        Bundle outBundle = new Bundle();
        outBundle.putParcelable(EXTRA_DETAIL_CONN, vo);
        Bundle bundle = null;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Activity mActivity;
            // Any caller that is not an Activity is cast to a support Fragment, so t must be one
            // of the two.
            if (t instanceof Activity) {
                mActivity = (Activity) t;
            } else {
                mActivity = ((Fragment) t).getActivity();
            }
            if (shareImage != null) {
                // Only a shared-element launch gets this flag; the plain transition path leaves it
                // unset.
                outBundle.putBoolean("EHSE", true);
                bundle = ActivityOptions
                        .makeSceneTransitionAnimation(mActivity, Pair.create((View) shareImage, shareImage.getTransitionName()))
                        .toBundle();
            } else {
                bundle = ActivityOptions
                        .makeSceneTransitionAnimation(mActivity)
                        .toBundle();
            }
        }

        startAtyByCls(t, MicroLessonDetailActivity.class, outBundle, bundle, requestCode);
    }

    @Override
    public void setContentView(View view) {
        // The cover layout is inflated after the base content view is set, because the container
        // it attaches to exists only then.
        super.setContentView(view);

        LayoutInflater inflater = LayoutInflater.from(this.getApplicationContext());
        inflater.inflate(R.layout.layout_micro_lesson_detail_cover,
                (ViewGroup) findViewById(R.id.mnp_mn_player_above_content),
                true);
    }

    @Override
    protected void initViews() {
        super.initViews();
        // The titles must be loaded before initViewPager, which uses their count to check
        // selectTab.
        mPagerTitles = getResources().getStringArray(R.array.microlesson_room_detial);
        skeletonScreen = SkeletonUtils.getInstance().addView(mVp, R.layout.item_skeleton_microlesson_detail);
        //数据传递
        vo = getIntent().getParcelableExtra(EXTRA_DETAIL_CONN);
        if (vo != null) {
            lessonId = vo.getLessonId();
            selectTab = vo.getSelectTab();
            playerBg = vo.getPic();
        }

        if (lessonId <= 0) {
            // The postponed enter transition is released right away so the error page is not held
            // back waiting for it.
            supportStartPostponedEnterTransition();
            setToolbarVisibility(true);
            mToolbar.setTitle("微课详情");
            showEmpty(UIUtils.getString(R.string.content_lesson_error_watch));
        } else {
            updatePlayer();
            EventTools.register(this);

            // Releases the transition after 250 ms and requests the detail after 1000 ms. Both run
            // on mSafeHandler.
            mSafeHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    supportStartPostponedEnterTransition();
                }
            }, 250);

            mSafeHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    getDetailData();
                }
            }, 1000);
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        switch (id) {
            case R.id.root_try_watch:
                // goType is 1 only after the trial has run out, so the tap is redirected to
                // payment.
                if (goType == 1) {
                    //跳支付页面
                    EventBus.getDefault().post(new MicroLessonPayEvent(MicroLessonPayEvent.Type.TYPE_TOPAY));
                } else {
                    // In trial mode, playback starts here and the overlay is hidden.
                    mMNPlayer.start();
                    showOrHideTryWatch(true);
                }
                break;
            case R.id.iv_left:
                // Finishes with the reverse scene transition when one was used to open the screen.
                supportFinishAfterTransition();
                break;
            case R.id.iv_share:
                showShareDialog();
                break;
        }
    }

    private void showShareDialog() {
        // Share data arrives later through loader 24; until it does, or if that response failed,
        // the button is a no-op.
        if (shareBean == null) {
            return;
        }

        // The dialog is reused, but its callback is set again on each open. Each option shares the
        // same bean with its own type code and then dismisses the dialog.
        getShareDialog().setCallback(new ShareBottomUpDialog.Callback() {
            @Override
            public void wx() {
                WXUtil.getInstance().shareWX(0, shareBean.getUrl(),
                        shareBean.getTitle(), shareBean.getContent(),
                        shareBean.getPicUrl(), mShareInterface);
                mShareDialog.dismiss();
            }

            @Override
            public void wxpyq() {
                WXUtil.getInstance().shareWX(1, shareBean.getUrl(),
                        shareBean.getTitle(), shareBean.getContent(),
                        shareBean.getPicUrl(), mShareInterface);
                mShareDialog.dismiss();
            }

            @Override
            public void qqkj() {
                WXUtil.getInstance().shareToQzone(MicroLessonDetailActivity.this, shareBean.getUrl(), shareBean.getTitle(),
                        shareBean.getContent(), shareBean.getPicUrl(), 4, mShareInterface);
                mShareDialog.dismiss();
            }

            @Override
            public void qq() {
                WXUtil.getInstance().shareQQ(3, shareBean.getTitle(),
                        shareBean.getContent(), shareBean.getUrl(),
                        shareBean.getPicUrl(), MicroLessonDetailActivity.this, mShareInterface);
                mShareDialog.dismiss();
            }
        }).show();
    }

    /**
     * Creates the dialog lazily once and returns the same instance afterwards.
     */
    private ShareBottomUpDialog getShareDialog() {
        if (mShareDialog == null) {
            mShareDialog = new ShareBottomUpDialog(this);
        }
        return mShareDialog;
    }

    /**
     * Only share and open errors are acted on, by logging the JSON; successes and cancels are
     * ignored.
     */
    private ShareInterface mShareInterface = new ShareInterface() {
        @Override
        public void shareSuccess(int type, String json) {

        }

        @Override
        public void shareCancel(int type, String json) {

        }

        @Override
        public void shareError(int type, String json) {
            L.e(TAG, json);
        }

        @Override
        public void openSuccess(int type, String json) {

        }

        @Override
        public void openError(int type, String json) {
            L.e(TAG, json);
        }
    };

    @Override
    protected void onNewIntent(Intent intent) {
        // The new intent must be stored before initViews, because initViews reads its extra
        // through getIntent.
        setIntent(intent);
        initViews();
        super.onNewIntent(intent);
    }

    private void getDetailData() {
        MicroLessonDetailRequest request = new MicroLessonDetailRequest(lessonId);
        Bundle args = new Bundle();
        args.putParcelable(EXTRA_DETAIL_CONN, request);
        // Loader id 4 maps to the detail loader in onCreateLoader. initLoader reuses a live loader
        // with the same id, so onLoadFinished destroys it to let a later call load again.
        getSupportLoaderManager().initLoader(4, args, this);
    }

    @Override
    public Loader<String> onCreateLoader(int id, Bundle args) {
        // Both ids build the same loader class, which receives the id so it can tell the requests
        // apart. Any other id gets null.
        if (id == 4) {
            return new GetMicroLessonDetialLoader(this, id, args);
        } else if (id == 24) {
            return new GetMicroLessonDetialLoader(this, id, args);
        }
        return null;
    }

    /**
     * Returns true when the response must not be used. Empty input shows "server busy". Code 2 and
     * code 3 each show their error text. Unparsable JSON or a missing "code" also shows "server
     * busy" and returns true. Every other code returns false.
     */
    public boolean checkJson(String json) {
        if (TextUtils.isEmpty(json)) {
            showEmpty(UIUtils.getString(R.string.serverisbusytxt));
            return true;
        }

        try {
            JSONObject jsonObject = new JSONObject(json);
            // getInt throws JSONException when "code" is missing or not numeric, so those cases
            // fall into the catch below.
            int code = jsonObject.getInt("code");
            if (code == 2) {
                showEmpty(UIUtils.getString(R.string.content_lesson_error_del));
                return true;
            }if (code == 3) {
                showEmpty(UIUtils.getString(R.string.content_lesson_error_watch));
                return true;
            }
        } catch (JSONException e) {
            e.printStackTrace();
            showEmpty(UIUtils.getString(R.string.serverisbusytxt));
            return true;
        }
        return false;
    }

    /**
     * Applies the same failure test as checkJson but shows nothing, so a bad share response cannot
     * replace the detail page. Examples: {"code":3} gives true, "{}" gives true, {"code":0} gives
     * false.
     */
    private boolean isFailedResponse(String json) {
        if (TextUtils.isEmpty(json)) {
            return true;
        }
        try {
            int code = new JSONObject(json).getInt("code");
            return code == 2 || code == 3;
        } catch (JSONException e) {
            return true;
        }
    }

    @Override
    public void onLoadFinished(Loader<String> loader, String data) {
        // Destroyed first so that a later initLoader with the same id runs a fresh request instead
        // of redelivering this result.
        getSupportLoaderManager().destroyLoader(loader.getId());
        /**
         * 判断Loader的ID 判断显示
         * 课程详情和分享页面 传入卡片
         */
        int id = loader.getId();
        switch (id) {
            case 4:
                if (skeletonScreen != null) {
                    SkeletonUtils.getInstance().hide(skeletonScreen);
                    skeletonScreen = null;
                }
                setDetailData(data);
                break;
            case 24:
                // A failed share response is skipped and leaves the loaded page as it is.
                if (!isFailedResponse(data)) {
                    setToolbarVisibility(false);
                    // The anonymous subclass lets GsonUtil read the target type from its generic
                    // parameter.
                    ShareDetialVo shareDetialVo = new GsonUtil<ShareDetialVo>() {
                    }.deal(data);
                    if (shareDetialVo != null) {
                        this.shareBean = shareDetialVo.getShareMicroLessonVo();
                    }
                }
                break;
            default:
                break;
        }
    }

    private void setDetailData(String data) {
        // checkJson has already shown the error text, so here only the toolbar is shown so the
        // user can leave.
        if (checkJson(data)) {
            setToolbarVisibility(true);
        } else {
            mMicroLessonDetailVo = new GsonUtil<MicroLessonDetailVo>() {
            }.deal(data);
            // A parse failure or a response without a list is treated as an unwatchable lesson.
            if (mMicroLessonDetailVo == null || mMicroLessonDetailVo.getList() == null) {
                setToolbarVisibility(true);
                showEmpty(UIUtils.getString(R.string.content_lesson_error_watch));
                return;
            } else {
                setToolbarVisibility(false);
                initViewPager(mMicroLessonDetailVo);
            }

            // playLive and the playback listener read these three fields later, so they must be
            // set before playLive runs.
            localFileUrl = mMicroLessonDetailVo.getList().getSourceUrl();
            price = mMicroLessonDetailVo.getList().getPrice();
            watchTime = mMicroLessonDetailVo.getList().getWatchTime();

            // Status 1 plays the lesson. 2 shows the rejected notice, and any other value shows
            // the under-review notice.
            if (mMicroLessonDetailVo.getList().getBacStatus() == 1) {//视频审核通过
                playLive();
                //获取分享链接
                getShareData();
                //免费、已购买或已拥有时直接播放,否则显示试看
                if (ObjectUtils.convertToDouble(price, 0) <= 0 ||
                        mMicroLessonDetailVo.getList().getBuy() ||
                        mMicroLessonDetailVo.getList().getIsOwn()) {
                    showOrHideTryWatch(true);
                    // Resumes from the saved watch time, converted to seconds by DateUtil and then
                    // to milliseconds for seekTo.
                    if (!TextUtils.isEmpty(watchTime) && !mIsPlyed) {
                        showOrHideTryWatch(true);
                        mMNPlayer.start();
                        mMNPlayer.seekTo(DateUtil.getSeconds(watchTime) * 1000);
                    }
                } else {
                    // Shows the overlay with goType 0, so the first tap only starts the trial.
                    showOrHideTryWatch(false);
                    goType = 0;
                    showNotice(null, UIUtils.getString(R.string.lesson_try_see), R.drawable.img_small_play);
                }
            } else {
                String noticeText = "视频审核中";
                if (mMicroLessonDetailVo.getList().getBacStatus() == 2) {
                    noticeText = "视频审核未通过";
                }
                // The notice is drawn on the player; showContent below still runs so the pager
                // stays visible.
                mMNPlayer.showNotice(noticeText);
            }
            showContent();
        }
    }

    private String watchTime;
    private String price;

    /**
     * true hides the overlay. INVISIBLE keeps its space in the layout rather than collapsing it.
     */
    private void showOrHideTryWatch(boolean isHidden) {
        if (isHidden) {
            rlNotice.setVisibility(View.INVISIBLE);
        } else {
            rlNotice.setVisibility(View.VISIBLE);
        }
    }

    /**
     * An empty title or message keeps the previous text. A leftIcon of 0 or less hides the icon,
     * as the trial-end prompt does.
     */
    public void showNotice(String title, String msg, int leftIcon) {
        if (!TextUtils.isEmpty(title)) {
            tvNoticeDesc.setText(title);
        }
        if (!TextUtils.isEmpty(msg)) {
            tvNoticeContent.setText(msg);
        }
        if (leftIcon > 0) {
            ivNoticeLeft.setVisibility(View.VISIBLE);
            ivNoticeLeft.setImageResource(leftIcon);
        } else {
            ivNoticeLeft.setVisibility(View.GONE);
        }
    }

    private void startTimer() {
        // The guard keeps one timer at a time. The first tick comes after 1 s and then every 1 s,
        // on the timer thread, which is why it only posts a message to the main-thread handler.
        if (mTotalTimerTask == null || mTotalTimer == null) {
            mTotalTimerTask = new TimerTask() {
                @Override
                public void run() {
                    mSafeHandler.sendEmptyMessage(HANDLER_MESSAGE);
                }
            };

            mTotalTimer = new Timer();
            mTotalTimer.schedule(mTotalTimerTask, 1000, 1000);
        }
    }

    /**
     * Both are nulled so startTimer's guard lets a new timer be created later.
     */
    public void destroyTotalTimer() {
        if (mTotalTimer != null) {
            mTotalTimer.cancel();
            mTotalTimer = null;
        }

        if (mTotalTimerTask != null) {
            mTotalTimerTask.cancel();
            mTotalTimerTask = null;
        }
    }

    @Override
    public boolean handleMessage(Message msg) {
        if (msg.what == HANDLER_MESSAGE){
            // Ticks still queued after destroyTotalTimer arrive with a null timer and are ignored.
            if (mTotalTimer != null) {
                // Integer division in seconds: a position of 30500 ms gives 30, which reaches
                // maxCount 30 and ends the trial.
                if (mMNPlayer.getCurPosition() / 1000 >= maxCount) {//试看时长已到
                    mMNPlayer.onBackPressed();
                    destroyTotalTimer();
                    // A pay event sets the buy flag to true, so after payment this step skips
                    // stopping playback.
                    if (!mMicroLessonDetailVo.getList().getBuy()) {//如果没买 还得暂停
                        mMNPlayer.stop();
                        showOrHideTryWatch(false);
                        goType = 1;
                        showNotice(UIUtils.getString(R.string.lesson_try_seeed),
                                UIUtils.getString(R.string.lesson_pay), 0);
                    }
                }
            }
        } else{
            return super.handleMessage(msg);
        }
        return true;
    }

    /**
     * 获取分享链接
     */
    private void getShareData() {
        // Loader 24 carries the share request under the same key the detail request used.
        MicroLessonShareDataRequest request = new MicroLessonShareDataRequest(lessonId);
        Bundle args = new Bundle();
        args.putParcelable(EXTRA_DETAIL_CONN, request);
        getSupportLoaderManager().initLoader(24, args, this);
    }

    @Override
    public void onLoaderReset(Loader<String> loader) {

    }

    private void initViewPager(MicroLessonDetailVo detailVo) {

        MicroLessonDetailPagerAdapter pagerAdapter = new MicroLessonDetailPagerAdapter(getSupportFragmentManager(),
                mPagerTitles, detailVo);
        mVp.setAdapter(pagerAdapter);
        // Keeps up to three pages on each side of the current one alive.
        mVp.setOffscreenPageLimit(3);
        mStl.setViewPager(mVp, mPagerTitles);

        // Tab 0 is already the default, so only an index from 1 to the title count minus 1 is
        // applied.
        if (selectTab > 0 && selectTab < mPagerTitles.length) {
            mVp.setCurrentItem(selectTab);
        }
    }

    /**
     * Runs before the detail loads, so the cover image comes from the pic in the intent's
     * connection object.
     */
    private void updatePlayer() {
        mMNPlayer.setEnabledChannel(false);
        mMNPlayer.setStatisticalStayDurationState(true);
        /**
         * 视频封面
         */
        ImageLoaderUtils.displayVid(getApplicationContext(), playerBg, mMNPlayer.getVideoCover());
        mMNPlayer.setShowVideoGenerating(true, null);
        mMNPlayer.setLiveBarListener(new PlayerControlView.LiveBarListener() {
            @Override
            public void onChannel() {
                // The channel button re-runs playLive, which sets the path again and auto-starts
                // only when allowed.
                playLive();
            }

            @Override
            public void onQuality(int qualityType) {

            }

        });

        mMNPlayer.setPlayListener(new playerView.NetPlayListener() {
            @Override
            public void onPlay(int status) {
                switch (status) {
                    // Before the detail arrives, price is null and converts to 0, so this check
                    // stops there and never reads the detail object.
                    case 54:
                        // 有价格且未购买、未拥有、未支付时开始试看计时
                        if (ObjectUtils.convertToDouble(price, 0) > 0 &&
                                !mMicroLessonDetailVo.getList().getBuy() &&
                                !mMicroLessonDetailVo.getList().getIsOwn() &&
                                !paySuccess) {
                            startTimer();
                        }
                        mIsPlyed = true;
                        break;
                    case 55:
                        // Status 55 stops the trial timer; a later status 54 starts a new one with
                        // a fresh first tick.
                        destroyTotalTimer();
                        break;
                }
            }
        });
    }

    @Override
    protected void onFullScreen(boolean full) {
        super.onFullScreen(full);
        // The title bar is hidden in full screen and shown again when leaving it.
        flTitle.setVisibility(full ? View.GONE : View.VISIBLE);
    }

    /**
     * 点播播放
     */
    private void playLive() {
        // The path is always set, but playback auto-starts only when free, bought or owned.
        // Otherwise it waits for the try-watch tap.
        mMNPlayer.setVideoPath(localFileUrl, false);
        // The null checks matter because the channel button can call this before the detail
        // response has arrived.
        if (ObjectUtils.convertToDouble(price, 0) <= 0
                || (mMicroLessonDetailVo != null && mMicroLessonDetailVo.getList() != null
                && (mMicroLessonDetailVo.getList().getBuy() || mMicroLessonDetailVo.getList().getIsOwn()))) {
            mMNPlayer.start();
        }
    }

    /**
     * 收到eventbus
     */
    public void onEventMainThread(MicroLessonPayEvent result) {
        // Only the pay-status type is handled; other event types are ignored.
        switch (result.getType()) {
            case TYPE_GETPAYSTATUS:
                paySuccess = result.isPayStatus();
                if (paySuccess) {
                    // Marking the lesson bought makes handleMessage skip the trial stop from now
                    // on.
                    mMicroLessonDetailVo.getList().setIsBuy(true);
                    showOrHideTryWatch(true);
                }
                break;
        }
    }

    @Override
    protected boolean isImmersiveMode() {
        return true;
    }

    @Override
    protected boolean isShowToolbar() {
        // The base toolbar starts hidden; the error paths turn it on with
        // setToolbarVisibility(true).
        return false;
    }
}
