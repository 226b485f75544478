/*
 * Plays a teacher's class live streams and records a time window against server time. On open it
 * loads the stream list with loader 40, fills the class switch bar and plays the current entry,
 * retrying a failed connection four seconds later. Pressing record fetches server time with loader
 * 14, which saves a start mark in pushTimes and starts a one-second Timer. Each tick raises total
 * and posts a message that refreshes the elapsed time on the handler's thread. Confirming stops
 * the timer and appends an end mark; cancelling restores the switch bar and record button and
 * clears total and the marks.
 */
package com.bratanor.xst.activity.microlesson;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.Loader;
import android.support.v7.widget.AppCompatButton;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.InjectView;
import butterknife.OnClick;
import butterknife.Optional;

import com.bratanor.util.DateUtil;
import com.bratanor.util.L;
import com.bratanor.util.ListUtils;
import com.bratanor.xst.R;
import com.bratanor.xst.dialog.YGDialog;
import com.bratanor.xst.exception.CommonException;
import com.bratanor.xst.helper.BaseHttpHelper;
import com.bratanor.xst.helper.loader.GetMicroLessonIndexLoader;
import com.bratanor.xst.helper.loader.MicroLessonLessonPublishLoader;
import com.bratanor.xst.model.LiveVo;
import com.bratanor.xst.model.request.SystemTimeRequest;
import com.bratanor.xst.ui.microlesson.activity.MicroLessonDraftBoxListActivity;
import com.bratanor.util.GsonUtil;
import com.bratanor.ygbase.YGFrameBaseActivity;
import com.bratanor.ygbase.utils.SafeHandler;
import com.bratanor.ygbase.view.MNPlayer;
import com.bratanor.ygbase.view.PlayerControlView;
import com.bratanor.ygbase.view.switchview.YGSwitchView;
import com.bratanor.ygbase.view.switchview.YGSwitchViewAdapter;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import nativeInterface.playerView;

import org.json.JSONObject;

import rx.Subscription;

/**
 * 使用第三方设备录制微课
 */
public class MicroLessonOtherDeviceRECActivity extends YGFrameBaseActivity implements View.OnClickListener, Handler.Callback, LoaderManager.LoaderCallbacks<String> {

    public static final int MAX_TIME = 10 * 1000;
    private static final int UPDATE_TEXTVIEW = 0;

    @InjectView(R.id.video_player)
    MNPlayer mVideoPlayer;
    @InjectView(R.id.switch_bar)
    YGSwitchView mSwitchBar;
    @InjectView(R.id.bt_rec)
    AppCompatButton btRec;
    @InjectView(R.id.tv_rec_desc)
    TextView tvRecDesc;
    @InjectView(R.id.tv_rec_time)
    TextView tvRecTime;
    @InjectView(R.id.tv_rec_cannel)
    TextView tvRecCannel;
    @InjectView(R.id.tv_rec_ok)
    TextView tvRecOk;
    @InjectView(R.id.ll_rec_operate_view)
    LinearLayout ll_rec_operate_view;
    /**
     * Stream entries from loader 40. mCurrIndex indexes into this list and is moved only by the
     * channel cycling, the switch bar and findCorrectUrl.
     */
    private List<LiveVo> mLiveList = new ArrayList<>();
    /**
     * A single retry task built in initVideoPlayer. Because the same instance is posted and
     * removed, removeCallbacks cancels a pending retry before a manual switch and on destroy.
     */
    private volatile Runnable mRetryRunnable;
    private int mCurrIndex = 0;
    /**
     * Read by playLive: true maps to media quality 2, false to 1.
     */
    private boolean mHD = true;
    private SafeHandler mSafeHandler = new SafeHandler(this);
    /**
     * 是否显示录制操作栏（此时隐藏“录制课程”按钮）
     */
    private boolean isShow;
    /**
     * Incremented on the Timer thread and read on the main thread, hence volatile. With a period
     * of 1000 ms it counts seconds.
     */
    private volatile int total = 0;// 已录制的秒数
    /**
     * Added to total in every mark, so marks use the server-derived seconds instead of plain
     * elapsed time.
     */
    private int deviationTime;// 由服务器时间换算的秒数
    /**
     * A delay of 0 makes the first tick run at once, so total becomes 1 as soon as the timer
     * starts and then grows by one each second.
     */
    private static int delay = 0;
    private static int period = 1000;
    private Timer mTotalTimer;
    private TimerTask mTotalTimerTask;
    private boolean isPause = true;
    private boolean isStop = true;
    /**
     * Bound to the looper of the thread that runs initViews. onDestroy clears it so later ticks
     * skip sendMessage.
     */
    Handler mHandler;
    private String systemTime;//系统时间

    @Override
    protected int tellMeLayout() {
        return R.layout.activity_microlesson_other_device_rec;
    }

    /**
     * Progress stays on screen until onLiveList shows either the content or an error. pushTimes
     * must exist before any mark is saved, so it is created here.
     */
    @Override
    protected void initViews() {
        showProgress();
        getToolBar().setTitle(getString(R.string.record_microlesson));
        pushTimes = new StringBuilder();
        //设置播放器View、解码器、属性
        initVideoPlayer();
        //获取直播列表
        loadLiveUrl();
        mHandler = new Handler() {
            public void handleMessage(Message msg) {
                switch (msg.what) {
                    case UPDATE_TEXTVIEW:
                        updateTextView();
                        break;
                    default:
                        break;
                }
            }
        };
    }

    /**
     * Runs only through mHandler, never on the Timer thread, so touching the TextView here is
     * allowed.
     */
    private void updateTextView() {
        tvRecTime.setText(DateUtil.getCountTimeByLong(total));
    }

    @Override
    @OnClick({R.id.bt_rec, R.id.tv_rec_cannel, R.id.tv_rec_ok})
    @Optional
    public void onClick(View v) {
        // Record opens the confirm and cancel row and fetches server time, cancel resets the
        // recording state, and confirm asks before ending the recording.
        switch (v.getId()) {
            case R.id.bt_rec:
                ShowOrHideStartRecView(true);
                break;
            case R.id.tv_rec_cannel:
                ShowOrHideStartRecView(false);
                break;
            case R.id.tv_rec_ok:
                showPushDialog();
                break;
            default:
                break;
        }
    }

    /**
     * The null check on the task keeps a second timer from starting. A caller that wants a fresh
     * timer runs destroyTotalTimer first, as the loader 14 branch does.
     */
    private void initTotalTimer() {
        if (mTotalTimerTask == null) {
            mTotalTimerTask = new TimerTask() {
                public void run() {
                    total++;
                    sendMessage();
                }
            };
            mTotalTimer = new Timer();
            mTotalTimer.schedule(mTotalTimerTask, delay, period);
        }
    }


    /**
     * Only the confirm option acts. It stops the clock before saving, so the end mark uses the
     * final total, then calls pushCuttingTime. The cancel option has no listener here and leaves
     * the timer running.
     */
    private void showPushDialog() {
        new YGDialog(this)
                .setConfirm("是否上传当前录制信息?", "取消", null, "确定",
                        new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                destroyTotalTimer();
                                saveCuttingTime();
                                pushCuttingTime();
                            }
                        }).show();
    }

    /**
     * 录制时的时间记录点
     */
    StringBuilder pushTimes;

    /**
     * True until the first mark is written, so that mark gets no leading comma. Cancel sets it
     * back to true.
     */
    boolean isPushTimeHead = true;

    /**
     * 保存时间记录点，多个记录点以逗号分隔。
     */
    private void saveCuttingTime() {
        // Example: with deviationTime 100, a start mark at total 0 and confirm at total 125,
        // pushTimes becomes 100,225.
        if (isPushTimeHead) {
            pushTimes.append(total + deviationTime);
            isPushTimeHead = false;
        } else {
            pushTimes.append(",").append(total + deviationTime);
        }
        L.e("dev", "saveCuttingTime  pushTimes " + pushTimes.toString());
    }

    /**
     * 显示时隐藏录制按钮和班级切换栏,显示"确定","取消"按钮; 隐藏时恢复并清空录制状态
     */
    private void ShowOrHideStartRecView(Boolean isShow) {
        // Kept for onConfigurationChanged, which keeps the switch bar hidden in portrait while the
        // operation row is shown.
        this.isShow = isShow;
        if (isShow) {
            mSwitchBar.setVisibility(View.GONE);
            btRec.setVisibility(View.GONE);
            ll_rec_operate_view.setVisibility(View.VISIBLE);
            // The start mark and the timer begin only when the server time arrives, not at the
            // button press.
            getSystemTime();
        } else {
            mSwitchBar.setVisibility(View.VISIBLE);
            btRec.setVisibility(View.VISIBLE);
            ll_rec_operate_view.setVisibility(View.GONE);
            // Full reset: the next record press starts again from total 0, with an empty mark list
            // and a head mark without a comma.
            isPause = true;
            destroyTotalTimer();
            total = 0;
            isPushTimeHead = true;
            pushTimes.delete(0, pushTimes.length());//清空上传节点
        }
    }

    private void pushCuttingTime() {
    }

    /**
     * 在系统开始时间加上录制的时间，生成结束时间
     */
    private String addCuttingTime() {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        String endTime = null;
        try {
            // Any failure to parse systemTime is caught, and null is returned.
            Date systemTimeDate = sdf.parse(systemTime);
            //录制时长之外再加一分钟
            Date endTimeDate = new Date(systemTimeDate.getTime() + total * 1000 + 1000 * 60);
            endTime = sdf.format(endTimeDate);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return endTime;
    }

    /**
     * 获得系统时间
     */
    private void getSystemTime() {
        // Loader id 14 pairs this request with the system-time branches of onCreateLoader and
        // onLoadFinished.
        SystemTimeRequest request = new SystemTimeRequest(1);
        Bundle params = new Bundle();
        params.putParcelable("extra_key_date", request);
        // initLoader would return an existing loader with id 14. Because onLoadFinished destroys
        // it, each record press sends a new request.
        getSupportLoaderManager().initLoader(14, params, this);
    }

    boolean getSysTimesuccess = false;

    @Override
    public Loader<String> onCreateLoader(int id, Bundle args) {
        // Any id other than 14, 15 or 40 returns null.
        Loader<String> loader = null;
        switch (id) {
            case 14:// 获取系统时间
                loader = new GetMicroLessonIndexLoader(this, id, args);
                break;
            case 15:// 上传录制时间点
                loader = new GetMicroLessonIndexLoader(this, id, args);
                break;
            case 40:// 教师可录制的班级直播
                loader = new MicroLessonLessonPublishLoader(this, id, args);
                break;
        }

        return loader;
    }

    @Override
    public void onLoadFinished(Loader<String> loader, String data) {
        // Destroyed before the data is handled, so initLoader can start the same id again later.
        getSupportLoaderManager().destroyLoader(loader.getId());
        switch (loader.getId()) {
            case 40:
                // Passes null to onLiveList when responseFilter returns true; otherwise the JSON
                // is parsed into a LiveVo list.
                onLiveList(responseFilter(data) ? null : new GsonUtil<List<LiveVo>>() {
                }.deal(data));
                break;
            case 14:
                if (!responseFilter(data)) {
                    try {
                        // addCuttingTime later parses this string with the pattern yyyy-MM-dd
                        // HH:mm:ss.
                        systemTime = new JSONObject(data).getString("data");
                        deviationTime = DateUtil.getDataSeconds(systemTime);
                        getSysTimesuccess = true;
                        // Order matters here. deviationTime must be set before the start mark is
                        // saved, and the timer is rebuilt only afterwards, so the mark uses total
                        // from before the first tick. An exception at any step skips the mark and
                        // the timer.
                        saveCuttingTime();
                        destroyTotalTimer();
                        initTotalTimer();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                break;
            case 15:
                if (!responseFilter(data)) {
                    // On success the screen moves to the draft box list and closes itself.
                    MicroLessonDraftBoxListActivity.startAty(this);
                    this.finish();
                }
                break;
        }
    }

    @Override
    public void onLoaderReset(Loader<String> loader) {
    }

    @Override
    public boolean handleMessage(Message msg) {
        return false;
    }

    public void sendMessage() {
        // Called on the Timer thread. Once onDestroy has cleared mHandler, a tick posts nothing.
        if (mHandler != null) {
            Message message = new Message();
            message.what = UPDATE_TEXTVIEW;
            mHandler.sendMessage(message);
        }
    }

    /**
     * 关闭时钟
     */
    public void destroyTotalTimer() {
        // Both the timer and its task are cancelled and set to null, which lets initTotalTimer
        // build a new pair. Does nothing when no timer exists.
        if (mTotalTimer != null) {
            mTotalTimer.cancel();
            mTotalTimer = null;
        }
        if (mTotalTimerTask != null) {
            mTotalTimerTask.cancel();
            mTotalTimerTask = null;
        }
    }

    public static void start(Activity activity) {
        // Launches with no extras.
        Intent intent = new Intent(activity, MicroLessonOtherDeviceRECActivity.class);
        activity.startActivity(intent);
    }

    @Override
    protected void onResume() {
        super.onResume();
        mVideoPlayer.onResume();
    }

    @Override
    protected void onPause() {
        // The player is paused before super.onPause and resumed after super.onResume.
        mVideoPlayer.onPause();
        super.onPause();
    }

    @Override
    public void onDestroy() {
        // The timer is stopped before mHandler is cleared, and queued refresh messages are removed
        // so they never reach updateTextView.
        total = 0;
        destroyTotalTimer();
        if (mHandler != null) {
            mHandler.removeMessages(UPDATE_TEXTVIEW);
            mHandler = null;
        }
        mVideoPlayer.onDestroy();
        // Cancels a retry posted by the play listener so it cannot restart playback on a destroyed
        // player.
        mSafeHandler.removeCallbacks(mRetryRunnable);
        super.onDestroy();
    }


    // *************************************************************************
    //  播放界面
    // *************************************************************************

    /**
     * 初始化播放器及其监听
     */
    private void initVideoPlayer() {
        mVideoPlayer.init();
        mRetryRunnable = new Runnable() {
            @Override public void run() {
                // If the first entry has no RTMP URL, the retry moves to the first entry that has
                // one instead of replaying the empty address.
                if (mCurrIndex == 0 && TextUtils.isEmpty(mLiveList.get(0).mRtmpUrl)) {
                    findCorrectUrl();
                } else {
                    playLive(mLiveList.get(mCurrIndex), mHD);
                }
            }
        };
        mVideoPlayer.setPlayListener(new playerView.NetPlayListener() {
            @Override public void onPlay(int what) {
                switch (what) {
                    case 25:// 连接直播流失败，稍后重试
                        // Only event 25 schedules a retry, 4000 ms later; other player events are
                        // ignored.
                        mSafeHandler.postDelayed(mRetryRunnable, 4000);
                        break;
                }
            }
        });
        mVideoPlayer.setLiveBarListener(new PlayerControlView.LiveBarListener() {
            @Override public void onChannel() {
                // Cycles through the streams and wraps from the last to the first: with three
                // entries, index 2 goes to 0. Does nothing with fewer than two entries. The
                // pending retry is removed first so it cannot replay the old stream.
                if (mLiveList != null && mLiveList.size() > 1) {
                    mSafeHandler.removeCallbacks(mRetryRunnable);
                    mVideoPlayer.stop();
                    if (mCurrIndex < mLiveList.size() - 1) {
                        mCurrIndex++;
                    } else {
                        mCurrIndex = 0;
                    }
                    playLive(mLiveList.get(mCurrIndex), mHD);
                }
            }

            @Override public void onQuality(int quality) {
                mSafeHandler.removeCallbacks(mRetryRunnable);
                // Quality 2 selects HD; any other value selects the lower setting.
                mHD = quality == 2;
                playLive(mLiveList.get(mCurrIndex), mHD);
            }
        });
        mVideoPlayer.setEnabledChannel(false);//是否切换频道的按钮
    }


    private void initSwitchBar() {
        YGSwitchViewAdapter<LiveVo> adapter = new YGSwitchViewAdapter<LiveVo>(getApplicationContext(), mLiveList) {
            @Override public String fillItem(int position) {
                // Each switch bar item shows the class name at the same position in mLiveList.
                return mLiveList.get(position).mClsName;
            }
        };
        mSwitchBar.initAdapter(adapter, "该用户没有绑定班级");
        mSwitchBar.setOnItemListener(new YGSwitchView.OnItemListener() {
            @Override public void onItemSwitch(int position) {
                mVideoPlayer.stop();
                // Updating mCurrIndex makes later retries and quality changes replay the chosen
                // class.
                mCurrIndex = position;
                playLive(mLiveList.get(position), mHD);
            }
        });
    }



    /**
     * 地址异常时，需要直接从列表中找到地址
     */
    private void findCorrectUrl() {
        // If no entry has a URL, nothing plays and this method schedules no further retry.
        for (int i = 0; i < mLiveList.size(); i++) {
            if (!TextUtils.isEmpty(mLiveList.get(i).mRtmpUrl)) {
                mCurrIndex = i;
                playLive(mLiveList.get(mCurrIndex), mHD);
                break;
            }
        }
    }

    /**
     * 从网络请求数据
     */
    private void loadLiveUrl() {
        getSupportLoaderManager().initLoader(40, null, this);
    }

    private void onLiveList(List<LiveVo> list) {
        // The list is replaced, not appended to. mCurrIndex keeps its value, so the first load
        // starts at entry 0.
        if (!ListUtils.isEmpty(list)) {
            mLiveList.clear();
            mLiveList.addAll(list);
            initSwitchBar();//依赖数据源,初始化班级切换列表
            playLive(mLiveList.get(mCurrIndex), mHD);//设置播放源,开始播放
            showContent();
        } else {
            showError(getString(R.string.rec_class_null));
        }
    }


    private void playLive(LiveVo live, boolean mediaQuality) {
        mVideoPlayer.setTitle(live.mClsName);
        // Media quality follows mHD: 2 when true, 1 otherwise.
        mVideoPlayer.setMediaQuality(mHD ? 2 : 1);
        mVideoPlayer.setVideoPath(live.mRtmpUrl, true).start();
    }


    /**
     * Activity配置修改回调
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Landscape hides the toolbar and the switch bar. Portrait restores the toolbar and shows
        // the switch bar only while the recording row is hidden.
        if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            setToolBar(View.GONE);
            mSwitchBar.setVisibility(View.GONE);
            mVideoPlayer.configurationChanged(newConfig);
        } else {
            setToolBar(View.VISIBLE);
            if (isShow) {
                mSwitchBar.setVisibility(View.GONE);
            } else {
                mSwitchBar.setVisibility(View.VISIBLE);
            }
            mVideoPlayer.configurationChanged(newConfig);
        }
    }

    /**
     * 拦截系统的返回按钮事件
     */
    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // In landscape, a back key-down only rotates to portrait and consumes the event. In
        // portrait it finishes the activity and still passes the event to the superclass.
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
            if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                return true;
            }
            finish();
        }
        return super.dispatchKeyEvent(event);
    }
}
