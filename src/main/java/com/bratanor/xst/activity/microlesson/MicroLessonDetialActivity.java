/*
 * Shows one micro lesson: it reads the lesson from the launching intent, loads its details through
 * a loader, then fills a tabbed pager and sets up the video player. A paid lesson that the user
 * has neither bought nor owns starts behind a notice. Once it plays, a one-second timer posts to a
 * handler that stops playback at the trial limit and turns the notice into a pay prompt. Pay
 * results arrive as MicroLessonPayEvent on the event bus and lift that limit. The watch position
 * is posted as an upload event on pause, and initViews drives the whole sequence again from
 * onNewIntent.
 */
package com.bratanor.xst.activity.microlesson;

import android.app.Activity;
import android.app.ActivityOptions;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.Loader;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.InjectView;
import butterknife.OnClick;
import butterknife.Optional;

import com.bratanor.util.DateUtil;
import com.bratanor.util.GsonUtil;
import com.bratanor.util.L;
import com.bratanor.util.NetworkCheck;
import com.bratanor.util.ObjectUtils;
import com.bratanor.util.T;
import com.bratanor.util.UIUtils;
import com.bratanor.util.WXUtil;
import com.bratanor.widget.OnTabSelectListener;
import com.bratanor.widget.SlidingTabLayout;
import com.bratanor.xst.R;
import com.bratanor.xst.adapter.MicroLessonDetialPagerAdapter;
import com.bratanor.xst.ui.dialog.ShareBottomUpDialog;
import com.bratanor.xst.eventbus.MicroLessonPayEvent;
import com.bratanor.xst.eventbus.UploadEvent;
import com.bratanor.xst.exception.YGException;
import com.bratanor.xst.helper.BaseHttpHelper;
import com.bratanor.xst.helper.MicroLessonDataHelper;
import com.bratanor.xst.helper.loader.GetMicroLessonIndexLoader;
import com.bratanor.xst.model.MicrLessonDetialConnVo;
import com.bratanor.xst.model.MicroLessonDetialVo;
import com.bratanor.xst.model.ShareDetialVo;
import com.bratanor.xst.model.request.MicroLesossonWatchRequest;
import com.bratanor.xst.model.request.MicrolessonDetialRequest;
import com.bratanor.xst.service.MicrolessonUploadFilesService;
import com.bratanor.xst.wxapi.ShareInterface;
import com.bratanor.ygbase.YGFrameBaseActivity;
import com.bratanor.ygbase.utils.SafeHandler;
import com.bratanor.ygbase.view.MNPlayer;
import com.bratanor.ygbase.view.PlayerControlView;
import com.ypy.eventbus.EventBus;

import java.util.Timer;
import java.util.TimerTask;

import nativeInterface.playerView;

import org.json.JSONException;
import org.json.JSONObject;

import rx.Subscription;

public class MicroLessonDetialActivity extends YGFrameBaseActivity implements
        LoaderManager.LoaderCallbacks<String>, Handler.Callback, View.OnClickListener {
    @InjectView(R.id.vp_content_classevaluation)
    ViewPager vp_content_classevaluation;
    @InjectView(R.id.sliding_tabs_classevaluation)
    SlidingTabLayout sliding_tabs_classevaluation;
    @InjectView(R.id.video_player)
    MNPlayer videoPlayer;
    @InjectView(R.id.tv_notice_desc)
    TextView tvNoticeDesc;
    @InjectView(R.id.iv_notice_left)
    ImageView ivNoticeLeft;
    @InjectView(R.id.tv_notice_content)
    TextView tvNoticeContent;
    @InjectView(R.id.rl_notice)
    RelativeLayout rlNotice;
    @InjectView(R.id.actionbar)
    LinearLayout actionbar;

    /**
     * Filled from a string array resource in initTitle. initViewPager bounds selectTab by its
     * length, so initTitle has to run before the details arrive.
     */
    private String[] mPagerTitles;
    private boolean mIsPlyed = false;//判断视频是否已开始。控制在视频追踪时，是否记录视频
    private boolean mRecordingVideo = false; //是否已提交观看记录
    /**
     * Re-read from the intent on each getDetialData call, so a retry or a new intent uses the
     * current extras.
     */
    private MicrLessonDetialConnVo vo;
    /**
     * Starts at -1, so a missing extra on first load sends getDetialData down the error path
     * instead of issuing a request.
     */
    private int lessonId = -1;
    private int selectTab;
    private String playerBg;
    /**
     * A resume point that DateUtil.getSeconds converts. When it is non-empty, setDetialData starts
     * playback and seeks to it.
     */
    private String watchTime;
    private String price;

    private Timer mTotalTimer;
    private TimerTask mTotalTimerTask;
    /**
     * Trial limit. handleMessage compares it with the player position divided by 1000.
     */
    private int maxCount = 30;
    /**
     * The only what value that the timer sends and that handleMessage acts on.
     */
    private final int HANDLER_MESSAGE = 100;
    /**
     * Source URL taken from the details in setDetialData and handed to the player in playLive.
     */
    private String localFileUrl;
    boolean paySuccess = false;//是否支付成功

    /**
     * Set to 0 together with the trial notice, so clicking the notice starts the player. Set to 1
     * when the trial ends, so the same click posts a pay request instead.
     */
    int goType = 0; //定界面有哪些提示信息

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Set to false before super.onCreate and set back to true in onDestroy.
        isOpenImmersiveToolBar(false);
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onResume() {
        super.onResume();
        videoPlayer.onResume();
    }

    @Override
    protected void onPause() {
        // The position is reported only once playback has begun, the details exist and the player
        // is past position 0. mRecordingVideo then keeps onDestroy from stopping the upload
        // service started in initViews.
        if (mIsPlyed && vo != null && videoPlayer.getCurPosition() != 0) {
            mRecordingVideo = true;
            MicroLesossonWatchRequest req = new MicroLesossonWatchRequest(lessonId,
                    videoPlayer.getCurPosition(),
                    vo.getPosition());
            EventBus.getDefault().post(new UploadEvent(UploadEvent.Type.EXTRA_UPLOADVIDEO_WATCHTIME, req));
        }
        videoPlayer.onPause();
        super.onPause();
    }


    @Override
    public void onDestroy() {
        // Unregisters from the bus registered in initViews and cancels the trial timer so it posts
        // no more messages.
        videoPlayer.onDestroy();
        EventBus.getDefault().unregister(this);
        destroyTotalTimer();
        if (!mRecordingVideo) {
            MicrolessonUploadFilesService.stopService(this);
        }
        isOpenImmersiveToolBar(true);
        super.onDestroy();
    }

    @Override
    protected int tellMeLayout() {
        return R.layout.activity_microlesson_detial;
    }

    /**
     * Clears the toolbar's right button. setDetialData adds the share button back only when valid
     * details arrive.
     */
    private void initTitle() {
        getToolBar().removeRightBtn();
        getToolBar().setTitle("微课");
        mPagerTitles = getResources().getStringArray(R.array.microlesson_room_detial);
    }

    /**
     * Also runs from onNewIntent, which is why bus registration is guarded against registering
     * twice. The upload service is started on every call.
     */
    @Override
    protected void initViews() {
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        MicrolessonUploadFilesService.startService(this);
        initTitle();
        getDetialData();
        initEvent();
        showProgress();
    }

    @Override
    @OnClick({R.id.tvToolBarRight, R.id.ll_notice})
    @Optional
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tvToolBarRight:
                showShareDialog();
                break;
            case R.id.ll_notice:
                // After the trial has ended, the notice becomes a pay button. The break skips
                // starting the player.
                if (goType == 1) {//付费
                    EventBus.getDefault().post(new MicroLessonPayEvent(MicroLessonPayEvent.Type.TYPE_TOPAY));
                    break;
                }
                // Otherwise the notice acts as a play button: it clicks the player's own play
                // control, then shows the player in place of the notice.
                videoPlayer.mIvPlay.performClick();
                showOrHidePlayerTrySee(true);
                break;
            default:
                break;
        }
    }

    private ShareBottomUpDialog mShareDialog;


    /**
     * Does nothing until getShareData has stored shareBean. The callback is set on the cached
     * dialog each time before it is shown. Each target passes its own numeric flag to WXUtil,
     * along with the same URL, title, content and picture.
     */
    private void showShareDialog() {
        if (shareBean != null)
            getShareDialog().setCallback(new ShareBottomUpDialog.Callback() {

                @Override
                public void wx() {
                    WXUtil.getInstance().shareWX(0, shareBean.getUrl(), shareBean.getTitle(), shareBean.getContent(), shareBean.getPicUrl(), mShareInterface);
                    mShareDialog.dismiss();
                }

                @Override
                public void wxpyq() {
                    WXUtil.getInstance().shareWX(1, shareBean.getUrl(), shareBean.getTitle(), shareBean.getContent(), shareBean.getPicUrl(), mShareInterface);
                    mShareDialog.dismiss();
                }

                @Override
                public void qqkj() {
                    WXUtil.getInstance().shareToQzone(MicroLessonDetialActivity.this, shareBean.getUrl(), shareBean.getTitle(), shareBean.getContent(), shareBean.getPicUrl(), 4, mShareInterface);
                    mShareDialog.dismiss();
                }

                @Override
                public void qq() {
                    WXUtil.getInstance().shareQQ(3, shareBean.getTitle(), shareBean.getContent(), shareBean.getUrl(), MicroLessonDetialActivity.this, mShareInterface);
                    mShareDialog.dismiss();
                }
            }).show();
    }

    /**
     * Creates the dialog once and reuses it, so the callbacks can dismiss it through mShareDialog.
     */
    private ShareBottomUpDialog getShareDialog() {
        if (mShareDialog == null) {
            mShareDialog = new ShareBottomUpDialog(MicroLessonDetialActivity.this);
        }
        return mShareDialog;
    }

    @Override
    protected void onNewIntent(Intent intent) {
        // setIntent runs first so that getDetialData, reached through initViews, reads the new
        // lesson's extras.
        setIntent(intent);
        initViews();
        super.onNewIntent(intent);
    }

    /**
     * The lesson travels under the key that getDetialData reads. On API 21 or later with a source
     * image, the ENT flag is added and a shared-element transition keyed by the image's transition
     * name is used; otherwise the activity starts plainly.
     */
    public static void start(Activity activity, MicrLessonDetialConnVo vo, ImageView view) {
        Intent intent = new Intent(activity, MicroLessonDetialActivity.class);
        intent.putExtra("extra_key_date1", vo);
        if (view != null && Build.VERSION.SDK_INT >= 21) {
            intent.putExtra("ENT", true);
            activity.startActivity(intent, ActivityOptions.makeSceneTransitionAnimation(activity, view, view.getTransitionName()).toBundle());
        } else
            activity.startActivity(intent);
    }

    /**
     * Same as start, but asks for a result under requestCode, and the intent is built on the
     * application context.
     */
    public static void startForResult(Activity activity, MicrLessonDetialConnVo vo, int requestCode, ImageView view) {
        Intent intent = new Intent(activity.getApplicationContext(), MicroLessonDetialActivity.class);
        intent.putExtra("extra_key_date1", vo);
        if (view != null && Build.VERSION.SDK_INT >= 21) {
            intent.putExtra("ENT", true);
            activity.startActivityForResult(intent, requestCode, ActivityOptions.makeSceneTransitionAnimation(activity, view, view.getTransitionName()).toBundle());
        } else
            activity.startActivityForResult(intent, requestCode);
    }

    /**
     * Keeps the tab strip and the pager in step in both directions, and makes the error view's
     * retry reload the details.
     */
    private void initEvent() {
        sliding_tabs_classevaluation.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                vp_content_classevaluation.setCurrentItem(position);
            }

            @Override
            public void onTabReselect(int position) {

            }
        });
        vp_content_classevaluation.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                sliding_tabs_classevaluation.setCurrentTab(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
        setErrorOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getDetialData();
            }
        });
    }

    /**
     * The fields are overwritten only when the extra exists. A lessonId of 0 or below shows the
     * withdrawn error and clears the right button. Otherwise a request for that id goes to loader
     * 4 under extra_key_date.
     */
    private void getDetialData() {
        vo = getIntent().getParcelableExtra("extra_key_date1");
        if (vo != null) {
            this.lessonId = vo.getLessonId();
            selectTab = vo.getSelectTab();
            playerBg = vo.getPic();
            watchTime = vo.getWatchTime();
        }
        if (this.lessonId <= 0) {
            showError("该微课已下架");
            getToolBar().setRightBtn(0, "", null);
        } else {
            MicrolessonDetialRequest request = new MicrolessonDetialRequest(lessonId);
            Bundle args = new Bundle();
            args.putParcelable("extra_key_date", request);
            // initLoader reuses a live loader with the same id. onLoadFinished destroys it after
            // each result, so a retry or a new intent starts a fresh load.
            getSupportLoaderManager()
                    .initLoader(4, args, this);
        }
    }

    @Override
    public Loader<String> onCreateLoader(int id, Bundle args) {
        switch (id) {
            case 4:
                return new GetMicroLessonIndexLoader(this, id, args);
            default:
                break;
        }
        return null;
    }

    /**
     * 判断接收到的错误状态信息
     */
    public boolean checkJson(String txt) {
        if (TextUtils.isEmpty(txt)) {
            if (!NetworkCheck.checkNetwork(this)) {
                T.show(R.string.net_not_available);
            } else {
                T.showCenterToast(R.string.serverisbusytxt, T.ShowType.error);
            }
        } else {
            int nCode = 0;
            try {
                nCode = new JSONObject(txt).getInt("code");
                if (nCode == 2) {
                    this.showError("该微课已被删除");
                } else if (nCode == 3) {
                    this.showError("该微课已下架");
                } else {
                    return false;
                }
            } catch (JSONException e) {
                e.printStackTrace();
                this.showError(getString(R.string.serverisbusytxt));
            }
        }

        return true;
    }

    private MicroLessonDetialVo microLessonDetialVo;

    @Override
    public void onLoadFinished(Loader<String> loader, String data) {
        // Destroyed before handling so that later initLoader calls build a new loader.
        getSupportLoaderManager().destroyLoader(loader.getId());
        switch (loader.getId()) {
            case 4:
                // On a rejected response the share button is removed and the body is not parsed.
                if (checkJson(data)) {
                    getToolBar().setRightBtn(0, "", null);
                    break;
                }
                // setDetialData treats a null result, or one with a null list, as a withdrawn
                // lesson.
                microLessonDetialVo = new GsonUtil<MicroLessonDetialVo>() {
                }.deal(data);
                setDetialData(microLessonDetialVo);
                break;
            default:
                break;
        }
    }

    /**
     * Order matters here: the source URL and price are stored before initPlayer and playLive read
     * them. A bacStatus other than 1 puts a notice on the player instead of playing: 2 gives the
     * rejected text, any other value the in-review text. Status 1 plays, fetches the share data
     * and chooses between the trial notice and the bare player.
     */
    private void setDetialData(MicroLessonDetialVo microLessonDetialVo) {
        if (microLessonDetialVo != null && microLessonDetialVo.getList() != null) {
            getToolBar().setRightBtn(R.drawable.img_share, "", this);
            initViewPager(microLessonDetialVo);
            localFileUrl = microLessonDetialVo.getList().getSourceUrl();
            price = microLessonDetialVo.getList().getPrice();
            initPlayer();
            if (microLessonDetialVo.getList().getBacStatus() != 1) {
                getToolBar().setRightBtn(0, "", null);
                String txt = "";
                if (microLessonDetialVo.getList().getBacStatus() == 2) {
                    txt = "视频审核未通过";
                } else {
                    txt = "视频审核中";
                }
                videoPlayer.showNotice(txt);
                showContent();
            } else {
                playLive();
                getShareData();
                // For example, a price of "9.9" with neither buy nor own shows the trial notice
                // with goType 0. A price that converts to 0 shows the player directly.
                if (ObjectUtils.convertToDouble(price, 0) > 0 && !microLessonDetialVo.getList().getBuy() && !microLessonDetialVo.getList().getIsOwn()) {
                    showOrHidePlayerTrySee(false);
                    goType = 0;
                    showNotice(null, UIUtils.getString(R.string.lesson_try_see), R.drawable.img_small_play);
                } else {
                    showOrHidePlayerTrySee(true);
                }

                // A stored watch time resumes only if nothing has played yet in this activity. The
                // seconds are multiplied by 1000, so a value of 90 seeks to 90000.
                if (!TextUtils.isEmpty(watchTime) && !mIsPlyed) {
                    showOrHidePlayerTrySee(true);
                    videoPlayer.start();
                    videoPlayer.seekTo(DateUtil.getSeconds(watchTime) * 1000);
                }
                showContent();
            }
        } else {
            showError("该微课已下架");
            getToolBar().setRightBtn(0, "", null);
        }
    }

    /**
     * The notice and the player take turns. INVISIBLE rather than GONE keeps both of them in the
     * layout.
     */
    private void showOrHidePlayerTrySee(boolean isShwo) {
        if (isShwo) {
            rlNotice.setVisibility(View.INVISIBLE);
            videoPlayer.setVisibility(View.VISIBLE);
        } else {
            rlNotice.setVisibility(View.VISIBLE);
            videoPlayer.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Empty text leaves the previous text in place. An image id of 0 or below hides the left icon,
     * so the trial-end call passes 0 to get a notice without an icon.
     */
    public void showNotice(String content, String btnContent, int imgLeft) {
        if (!TextUtils.isEmpty(content)) {
            tvNoticeDesc.setText(content);
        }
        if (!TextUtils.isEmpty(btnContent)) {
            tvNoticeContent.setText(btnContent);
        }
        if (imgLeft > 0) {
            ivNoticeLeft.setVisibility(View.VISIBLE);
            ivNoticeLeft.setImageResource(imgLeft);
        } else {
            ivNoticeLeft.setVisibility(View.GONE);
        }
    }

    /**
     * Builds a new timer only when none is live, so repeated start callbacks do not stack timers.
     * The task first fires after one second and then every second, posting to mSafeHandler so the
     * check runs in handleMessage rather than on the timer's thread.
     */
    private void startTimer() {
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
     * Both references are nulled so that startTimer can build a fresh pair and handleMessage
     * ignores any message still queued after the cancel.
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

    /**
     * Built with this activity, which implements Handler.Callback and receives the timer's
     * messages.
     */
    private SafeHandler mSafeHandler = new SafeHandler(this);

    @Override
    public boolean handleMessage(Message msg) {
        switch (msg.what) {
            case HANDLER_MESSAGE:
                if (mTotalTimer != null) {
                    if (videoPlayer.getCurPosition() / 1000 >= maxCount) {
                        videoPlayer.onBackPressed();
                        destroyTotalTimer();
                        if (!microLessonDetialVo.getList().getBuy()) {
                            videoPlayer.stop();
                            showOrHidePlayerTrySee(false);
                            goType = 1;
                            showNotice(UIUtils.getString(R.string.lesson_try_seeed),
                                    UIUtils.getString(R.string.lesson_pay), 0);

                        }
                    }
                }


                break;
        }
        return true;
    }

    private ShareDetialVo shareBean;

    /**
     * Fetches the share data asynchronously. On failure shareBean stays null, which keeps the
     * share dialog from opening. The subscription is added to the base activity's list.
     */
    private void getShareData() {
        Subscription subscription = MicroLessonDataHelper.shareLesson(lessonId, new BaseHttpHelper.DataCallback<ShareDetialVo>() {
            @Override
            public void onSuccessMain(ShareDetialVo data) {
                shareBean = data;
            }

            @Override
            public void onFail(YGException error) {

            }
        });
        addToSubscriptionList(subscription);
    }

    /**
     * selectTab picks the starting page only when it lies between 1 and the title count minus 1.
     * Otherwise the first page stays. An offscreen limit of 3 keeps up to three pages on each side
     * alive.
     */
    private void initViewPager(MicroLessonDetialVo microLessonDetialVo) {
        MicroLessonDetialPagerAdapter homePageHeadlinesAdapter = new MicroLessonDetialPagerAdapter(getSupportFragmentManager(), mPagerTitles, microLessonDetialVo);
        vp_content_classevaluation.setAdapter(homePageHeadlinesAdapter);
        vp_content_classevaluation.setOffscreenPageLimit(3);
        sliding_tabs_classevaluation.setViewPager(vp_content_classevaluation, mPagerTitles);
        if (selectTab > 0 && selectTab < mPagerTitles.length)
            vp_content_classevaluation.setCurrentItem(selectTab);
    }

    @Override
    public void onLoaderReset(Loader<String> loader) {
    }

    /**
     * Configures the player before playLive sets its path. The cover comes from the extra's
     * picture, channel switching is disabled, and the channel callback plays again. The play
     * listener drives the trial timer, and full-screen changes hide or show the toolbar.
     */
    private void initPlayer() {
        videoPlayer.init();
        videoPlayer.setEnabledChannel(false);
        videoPlayer.setVideoCover(playerBg, new PlayerControlView.ImageLoadingListener() {
            @Override
            public void onLoadingFailed(String imageUri, View view, String failReason) {

            }

            @Override
            public void onLoadingComplete(String imageUri, View view) {

            }
        });
        videoPlayer.setIsShowVideoGenerateing(true, null);
        videoPlayer.setLiveBarListener(new PlayerControlView.LiveBarListener() {
            @Override
            public void onChannel() {
                playLive();
            }

            @Override
            public void onQuality(int index) {

            }
        });

        videoPlayer.setPlayListener(new playerView.NetPlayListener() {
            @Override
            public void onPlay(int paramInt) {
                switch (paramInt) {
                    case 54://开始播放的时候
                        // Same paid-and-unowned test as in setDetialData. paySuccess also skips
                        // the timer once a successful pay event has arrived.
                        if (ObjectUtils.convertToDouble(price, 0) > 0 && !microLessonDetialVo.getList().getBuy() && !microLessonDetialVo.getList().getIsOwn()) {
                            if (!paySuccess)//如果购买成功视频永久播放
                                startTimer();
                        }
                        mIsPlyed = true;
                        break;
                    case 55://主动停止播放的时候
                        destroyTotalTimer();
                        break;

                }
            }
        });

        videoPlayer.setFullScreenListener(new PlayerControlView.FullScreenListener() {
            @Override
            public void onChange(boolean flag) {
                setToolBar(flag ? View.GONE : View.VISIBLE);
            }
        });
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        videoPlayer.configurationChanged(newConfig);
    }

    @Override
    public void onBackPressedSupport() {
        // The player gets the back press first. The activity finishes with its transition only
        // when the player does not consume it.
        if (!videoPlayer.onBackPressed()) {
            finishTransition();
        }
    }

    @Override
    public void finishTransition() {
        // The video cover is made visible before the base class runs the finishing transition.
        videoPlayer.setVideoCoverVisible(true);
        super.finishTransition();
    }

    private void playLive() {
        // The path is always set. Playback only auto-starts when the price is <= 0, or when
        // details are loaded and bought or owned; && binds tighter than ||.
        videoPlayer.setVideoPath(localFileUrl, false);
        if (ObjectUtils.convertToDouble(price, 0) <= 0 || microLessonDetialVo != null && microLessonDetialVo.getList() != null && (microLessonDetialVo.getList().getBuy() || microLessonDetialVo.getList().getIsOwn())) {
            videoPlayer.start();
        }
    }

    /**
     * Only the pay-status event is handled. On success the loaded details are marked as bought,
     * which the buy checks in handleMessage and playLive then see, and the player is shown in
     * place of the notice.
     */
    public void onEventMainThread(MicroLessonPayEvent event) {
        switch (event.getType()) {
            case TYPE_GETPAYSTATUS:
                paySuccess = event.isPayStatus();
                if (paySuccess) {
                    microLessonDetialVo.getList().setIsBuy(true);
                    showOrHidePlayerTrySee(true);
                }
                break;
        }
    }

    /**
     * Only the share and open errors are logged; the success and cancel callbacks do nothing.
     */
    private ShareInterface mShareInterface = new ShareInterface() {
        @Override
        public void shareSuccess(int sharFlag, String message) {
        }

        @Override
        public void shareCancel(int sharFlag, String message) {
        }

        @Override
        public void shareError(int sharFlag, String message) {
            L.e(TAG, message);
        }

        @Override
        public void openSuccess(int openFalg, String message) {

        }

        @Override
        public void openError(int openFalg, String message) {
            L.e(TAG, message);
        }
    };

}
