/*
 * Lets a teacher watch a class's live stream and mark recording segments for upload. A class list
 * from LiveHelper fills the switch bar and starts playback. The record button shows the record
 * controls and fetches the server time, and a successful reply unlocks the record icon and clicks
 * it. Each record-icon click appends a cut point (total seconds plus the server-time offset) to
 * pushTimes and toggles a per-segment timer, while a separate total timer keeps counting from the
 * first start. Confirming uploads the class, start time, computed end time and cut points through
 * a loader, then opens the draft box and closes.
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
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.InjectView;
import butterknife.OnClick;
import butterknife.Optional;

import com.bratanor.util.DateUtil;
import com.bratanor.util.L;
import com.bratanor.util.ListUtils;
import com.bratanor.util.T;
import com.bratanor.xst.R;
import com.bratanor.xst.dialog.YGDialog;
import com.bratanor.xst.exception.YGException;
import com.bratanor.xst.helper.BaseHttpHelper;
import com.bratanor.xst.helper.LiveHelper;
import com.bratanor.xst.helper.loader.GetMicroLessonIndexLoader;
import com.bratanor.xst.model.LiveVo;
import com.bratanor.xst.model.MyClassLiveVo;
import com.bratanor.xst.model.request.PushRecDataRequest;
import com.bratanor.xst.model.request.SystemTimeRequest;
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
 * <p>名称: 微课录制</p>
 * <p>描述: 老师直播</p>
 * <p>类型:Activity</p>
 */

public class MicroLessonRECActivity extends YGFrameBaseActivity implements View.OnClickListener, Handler.Callback, LoaderManager.LoaderCallbacks<String> {

    public static final int MAX_TIME = 10000;
    /**
     * Loader ids matched in onCreateLoader and onLoadFinished. Each loader is destroyed once it
     * delivers, so a later initLoader with the same id runs a fresh request.
     */
    private static final int LOADER_GET_SYSTEM_TIME = 14;
    private static final int LOADER_PUSH_REC_DATA = 15;
    @InjectView(R.id.bt_rec)
    AppCompatButton btRec;
    @InjectView(R.id.video_player)
    MNPlayer mVideoPlayer;
    @InjectView(R.id.switch_bar)
    YGSwitchView mSwitchBar;
    @InjectView(R.id.tv_rec_desc)
    TextView tvRecDesc;
    @InjectView(R.id.tv_rec_time)
    TextView tvRecTime;
    @InjectView(R.id.iv_rec)
    ImageView ivRec;
    @InjectView(R.id.tv_rec_status)
    TextView tv_rec_status;
    /**
     * Comma-separated cut points in seconds. With deviationTime 100 and clicks at total 0 and 5,
     * it reads "100,105".
     */
    StringBuilder pushTimes;
    /**
     * Seconds the segment timer has run, shown on tvRecTime. It is static, so all instances share
     * it, which is why onDestroy and cancel reset it.
     */
    private static int count = 0;
    private final int HEARTBEAT = 10 * 1000;
    private static final int UPDATE_TEXTVIEW = 0;
    Handler mHandler;
    /**
     * With delay 0, Timer.schedule runs the task at once, so a counter goes up by one as soon as
     * its timer starts.
     */
    private static int delay = 0; // 定时器开始的时间 从0开始
    private static int period = 1000; // 定时时间间隔 1000毫秒
    private Timer mTimer, mTotalTimer;
    private TimerTask mTimerTask;
    private TimerTask mTotalTimerTask;
    @InjectView(R.id.ll_rec_operate_view)
    LinearLayout ll_rec_operate_view;
    private List<LiveVo> mLiveList = new ArrayList<>();
    /**
     * Index into mLiveList of the stream now playing. The channel button, the switch bar and
     * findCorrectUrl change it.
     */
    private int mCurrIndex = 0;
    /**
     * True makes playLive request quality 2 and false quality 1. onQuality sets it.
     */
    private boolean mHD = true;
    private SafeHandler mSafeHandler = new SafeHandler(this);
    /**
     * True while the record controls are shown. onConfigurationChanged reads it to keep the switch
     * bar hidden in portrait.
     */
    private boolean isShow;
    /**
     * Seconds counted by the total timer since the first start. Unlike count it keeps running
     * while a segment is paused; end time and cut points are based on it.
     */
    private int total = 0;
    private volatile Runnable mRetryRunnable;
    /**
     * True while no segment runs. It starts true, so the first record-icon click starts a segment.
     */
    private boolean isPause = true;
    private boolean isStop = true;
    /**
     * Server time string from LOADER_GET_SYSTEM_TIME. It is sent as the start time and parsed by
     * addCuttingTime as yyyy-MM-dd HH:mm:ss.
     */
    private String systemTime;
    private int deviationTime; //录制时间相对时间偏移值
    /**
     * True until the first cut point is written, so pushTimes gets no leading comma. Cancel sets
     * it back to true.
     */
    boolean isPushTimeHead = true;
    /**
     * Blocks the record icon until the server time has been parsed.
     */
    boolean getSysTimesuccess = false;

    @Override
    protected int tellMeLayout() {
        return R.layout.activity_microlesson_rec;
    }

    @Override
    protected void initViews() {
        // The progress view stays until loadLiveUrl's callback calls showContent or showError.
        showProgress();
        getToolBar().setTitle(getString(R.string.record_microlesson));
        ivRec.setOnClickListener(this);
        pushTimes = new StringBuilder();
        initVideoPlayer();
        loadLiveUrl();
        // Created on the main thread, so ticks posted from the Timer threads update the TextView
        // on the UI thread. sendMessage skips posting while this is still null.
        mHandler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                switch (msg.what) {
                    case UPDATE_TEXTVIEW:
                        updateTextView();
                        break;
                }
            }
        };

    }

    /**
     * Always shows count. While paused, the total timer still posts updates, but count does not
     * change, so the shown time holds.
     */
    private void updateTextView() {
        tvRecTime.setText(DateUtil.getCountTimeByLong(count));
    }

    @Override
    @OnClick({R.id.bt_rec, R.id.tv_rec_ok, R.id.tv_rec_cannel, R.id.iv_rec})
    @Optional
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.bt_rec:
                ShowOrHideStartRecView(true);
                break;
            case R.id.tv_rec_cannel:
                ShowOrHideStartRecView(false);
                break;
            case R.id.iv_rec: {
                // Without a server time the click only shows a network hint. The successful reply
                // clicks ivRec itself, so the first segment starts automatically.
                if (!getSysTimesuccess){
                    T.show("请检查网络..");
                    break;
                }
                isStop = false;
                // The cut point is taken before the toggle, so every start and every pause adds
                // one entry. Starting at total 0, pausing at 5 and resuming at 9 adds offset+0,
                // offset+5 and offset+9.
                saveCuttingTime();
                if (isPause) {
                    ivRec.setSelected(true);
                    tv_rec_status.setText(R.string.pause_rec);
                    // The old segment timer is destroyed first so two never run at once.
                    // initTotalTimer reuses a running total timer, while initTimer always builds a
                    // new segment timer.
                    destroyTimer();
                    initTotalTimer();
                    initTimer();
                } else {
                    ivRec.setSelected(false);
                    tv_rec_status.setText(R.string.start_rec);
                    // Pausing cancels only the segment timer. The total timer keeps counting, and
                    // mTimerTask stays set until destroyTimer.
                    mTimer.cancel();
                }
                isPause = !isPause;
            }
            break;
            case R.id.tv_rec_ok: {
                showPushDialog();
            }
            break;

        }

    }

    /*录制总时长*/
    private void initTotalTimer() {
        // The null check makes repeated starts reuse the running total timer. Only
        // destroyTotalTimer clears it, so a new one can be created.
        if (mTotalTimerTask == null) {
            mTotalTimerTask = new TimerTask() {
                @Override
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
     * On confirm, a running segment is first stopped and closed with a cut point, so the uploaded
     * list ends with a pause point before pushCuttingTime sends it.
     */
    private void showPushDialog() {
        new YGDialog(this).setConfirm("是否上传当前录制信息?", "取消", null, "确定", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (!isPause) {
                            ivRec.setSelected(false);
                            tv_rec_status.setText(R.string.start_rec);
                            mTimer.cancel();
                            saveCuttingTime();
                            isPause = true;
                        }
                        pushCuttingTime();
                    }
                }
        ).show();
    }

    /**
     * Appends total + deviationTime, adding a comma before every entry after the first.
     */
    private void saveCuttingTime() {
        if (isPushTimeHead) {
            pushTimes.append(total+deviationTime);
            isPushTimeHead = false;
        } else {
            pushTimes.append(",").append(total+deviationTime);
        }
        L.e("wwz","saveCuttingTime  pushTimes "+pushTimes.toString());


    }

    /**
     * true hides the class switcher and record button, shows the controls and requests the server
     * time. false restores the view and clears the recording state: pause flag, both counters, the
     * cut-point list and both timers.
     */
    private void ShowOrHideStartRecView(Boolean isShow) {
        this.isShow = isShow;
        if (isShow) {
            mSwitchBar.setVisibility(View.GONE);
            btRec.setVisibility(View.GONE);
            ll_rec_operate_view.setVisibility(View.VISIBLE);
            getSystemTime();
        } else {
            mSwitchBar.setVisibility(View.VISIBLE);
            btRec.setVisibility(View.VISIBLE);
            ll_rec_operate_view.setVisibility(View.GONE);
            isPause = true;
            count = 0;
            total = 0;
            isPushTimeHead = true;
            // delete empties the builder in place, so later appends start a new list.
            pushTimes = pushTimes.delete(0, pushTimes.length());
            destroyTimer();
            destroyTotalTimer();
        }

    }

    private void pushCuttingTime() {
        PushRecDataRequest request = new PushRecDataRequest(2);
        // The class comes from the switch bar's current index, not mCurrIndex, so the upload
        // follows the selected class even after the channel button has changed the stream.
        request.setClsId(mLiveList.get(mSwitchBar.getCurrentIndex()).getClsId());
        request.setClsName(mLiveList.get(mSwitchBar.getCurrentIndex()).getClsName());
        request.setStartTime(systemTime);
        request.setRecordStatus(3);
        request.setRecordType(3);
        L.e("wwz", "结束时间 ：" + addCuttingTime() + " total: " + total);
        // End time is derived from systemTime and total; it is null if systemTime cannot be
        // parsed.
        request.setEndTime(addCuttingTime());
        request.setDevCutTimeStr(pushTimes.toString());
        Bundle bundle = new Bundle();
        bundle.putParcelable("extra_key_date", request);
        // onLoadFinished destroys this loader, so confirming again after a failure sends the
        // request again.
        getSupportLoaderManager().initLoader(LOADER_PUSH_REC_DATA, bundle, this);
    }

    private String addCuttingTime() {
        //给时间加上录制总时长再加60s
        SimpleDateFormat sdf = new SimpleDateFormat(
                "yyyy-MM-dd HH:mm:ss");
        String endTime = null;
        try {
            Date EndDate;
            Date getDate = sdf.parse(systemTime);
            // Example: if systemTime is at 10:00:00 and total is 90, the end is 10:00:00 plus 90 s
            // plus 60 s, that is 10:02:30.
            EndDate = new Date(getDate.getTime() + total * 1000 + 60 * 1000L);
            endTime = sdf.format(EndDate);
        } catch (Exception e) {
            // On a parse failure the stack trace is printed and null is returned.
            e.printStackTrace();
        }
        return endTime;
    }

    private void getSystemTime() {
        SystemTimeRequest request = new SystemTimeRequest(1);
        Bundle bundle = new Bundle();
        bundle.putParcelable("extra_key_date", request);
        // The reply arrives in onLoadFinished, which sets systemTime and deviationTime.
        getSupportLoaderManager().initLoader(LOADER_GET_SYSTEM_TIME, bundle, this);
    }

    @Override
    public Loader<String> onCreateLoader(int id, Bundle args) {
        // Both ids use the same loader class, which takes the request from the bundle key
        // "extra_key_date". Any other id gets null.
        if (id == LOADER_GET_SYSTEM_TIME) {
            return new GetMicroLessonIndexLoader(this, id, args);
        } else if (id == LOADER_PUSH_REC_DATA) {
            return new GetMicroLessonIndexLoader(this, id, args);
        }

        return null;
    }

    @Override
    public void onLoadFinished(Loader<String> loader, String data) {
        // Destroying the loader first means the next initLoader with this id makes a new request
        // instead of handing back the cached result.
        getSupportLoaderManager().destroyLoader(loader.getId());
        switch (loader.getId()) {
            case LOADER_GET_SYSTEM_TIME:
                if (!responseFilter(data)) {
                    try {
                        // The reply's "data" field holds the server time. If any step throws,
                        // getSysTimesuccess stays false and the record icon stays blocked.
                        systemTime = new JSONObject(data).getString("data");
                        deviationTime = DateUtil.getDataSeconds(systemTime);
                        getSysTimesuccess = true;
                        // Now that getSysTimesuccess is true, this click reaches onClick and
                        // starts the first segment.
                        ivRec.performClick();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                break;
            case LOADER_PUSH_REC_DATA:
                if (!responseFilter(data)) {
                    // Only a reply that responseFilter lets through opens the draft box and closes
                    // this screen.
                    MicroLessonDraftboxListActivity.start(this);
                    finish();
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

    /**
     * Called from the Timer threads. Posting to mHandler moves the text update onto the main
     * thread.
     */
    public void sendMessage() {
        if (mHandler != null) {
            Message message = new Message();
            message.what = UPDATE_TEXTVIEW;
            mHandler.sendMessage(message);
        }
    }

    /**
     * Each call builds a new Timer and task. onClick calls destroyTimer first, so the earlier
     * timer is cancelled.
     */
    public void initTimer() {
        mTimerTask = new TimerTask() {
            @Override
            public void run() {
                count++;
                sendMessage();
            }
        };
        mTimer = new Timer();
        mTimer.schedule(mTimerTask, delay, period);
    }

    /**
     * Cancels and nulls both the timer and its task. Fields that are already null are skipped.
     */
    public void destroyTimer() {
        if (mTimer != null) {
            mTimer.cancel();
            mTimer = null;
        }
        if (mTimerTask != null) {
            mTimerTask.cancel();
            mTimerTask = null;
        }
    }

    /**
     * Nulling mTotalTimerTask lets the next initTotalTimer create a new total timer.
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


    public static void start(Activity activity) {
        Intent intent = new Intent(activity, MicroLessonRECActivity.class);
        activity.startActivity(intent);
    }

    @Override
    protected void onResume() {
        super.onResume();
        mVideoPlayer.onResume();
    }

    @Override
    protected void onPause() {
        mVideoPlayer.onPause();
        super.onPause();
    }

    @Override
    public void onDestroy() {
        // The static counters are reset so the next instance starts at zero.
        count = 0;
        total = 0;
        destroyTimer();
        destroyTotalTimer();
        // Pending updates are removed and the handler nulled, so a late tick is dropped by
        // sendMessage's null check.
        if (mHandler != null) {
            mHandler.removeMessages(0);
            mHandler = null;
        }
        mVideoPlayer.onDestroy();
        // Removes any pending retry so it does not run after the player is destroyed.
        mSafeHandler.removeCallbacks(mRetryRunnable);
        super.onDestroy();
    }

    private void initVideoPlayer() {
        mVideoPlayer.init();
        // If slot 0 has no RTMP URL, the retry searches for the first entry that has one.
        // Otherwise it replays the current entry at the current quality.
        mRetryRunnable = new Runnable() {
            @Override
            public void run() {
                if (mCurrIndex == 0 && TextUtils.isEmpty(mLiveList.get(0).getRtmpUrl())) {
                    findCorrectUrl();
                } else {
                    playLive(mLiveList.get(mCurrIndex), mHD);
                }
            }
        };
        mVideoPlayer.setPlayListener(new playerView.NetPlayListener() {
            @Override
            public void onPlay(final int what) {
                switch (what) {
                    case 25: // 播放失败，稍后重试
                        // Schedules the retry 4 seconds later on mSafeHandler.
                        mSafeHandler.postDelayed(mRetryRunnable, 4000);
                        break;
                    default:
                        break;
                }
            }
        });
        mVideoPlayer.setLiveBarListener(new PlayerControlView.LiveBarListener() {
            @Override
            public void onChannel() {
                // Needs at least two streams. It removes any pending retry, then cycles the index
                // with wrap-around: with three streams 0→1→2→0.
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

            @Override
            public void onQuality(int quality) {
                mSafeHandler.removeCallbacks(mRetryRunnable);
                // Quality 2 selects HD; any other value selects the lower quality (1 in playLive).
                mHD = (quality == 2);
                playLive(mLiveList.get(mCurrIndex), mHD);
            }
        });
        mVideoPlayer.setEnabledChannel(false);
    }

    private void initSwitchBar() {
        // Each switch-bar item is labelled with its class name. The text given to initAdapter is
        // shown when the list is empty.
        YGSwitchViewAdapter<LiveVo> adapter = new YGSwitchViewAdapter<LiveVo>(getApplicationContext(), mLiveList) {
            @Override
            public String fillItem(int position) {
                return mLiveList.get(position).getClsName();
            }
        };
        mSwitchBar.initAdapter(adapter, "该用户没有绑定班级");
        mSwitchBar.setOnItemListener(new YGSwitchView.OnItemListener() {
            @Override
            public void onItemSwitch(int position) {
                mVideoPlayer.stop();
                mCurrIndex = position;
                playLive(mLiveList.get(position), mHD);
            }
        });
    }


    /**
     * Plays the first entry with a non-empty RTMP URL. If none has one, nothing plays and
     * mCurrIndex is unchanged.
     */
    private void findCorrectUrl() {
        for (int i = 0; i < mLiveList.size(); i++) {
            if (!TextUtils.isEmpty(mLiveList.get(i).getRtmpUrl())) {
                mCurrIndex = i;
                playLive(mLiveList.get(mCurrIndex), mHD);
                break;
            }
        }
    }


    private void promptEndDay(MyClassLiveVo vo) {
        mVideoPlayer.stop();
        new YGDialog(this)
                .setAlert(getString(R.string.prompt_end_day, vo.getStuName()))
                .show();
    }

    private void loadLiveUrl() {
        // A non-empty result replaces the list, builds the switch bar, plays the entry at
        // mCurrIndex and shows the content. An empty list or a failure shows the no-class error.
        Subscription subscription = LiveHelper.getTearchLivelist(new BaseHttpHelper.DataListCallback<LiveVo>() {
            @Override
            public void onSuccessMain(List<LiveVo> vos) {
                if (!ListUtils.isEmpty(vos)) {
                    mLiveList.clear();
                    mLiveList.addAll(vos);
                    initSwitchBar();
                    playLive(mLiveList.get(mCurrIndex), mHD);
                    showContent();
                } else {
                    showError(getString(R.string.rec_class_null));
                }
            }

            @Override
            public void onFail(YGException e) {
                showError(getString(R.string.rec_class_null));
            }
        });
        // Handed to addToSubscriptionList so the base activity holds the request's subscription.
        addToSubscriptionList(subscription);
    }

    private void playLive(LiveVo vo, boolean isHD) {
        // Quality comes from the mHD field, 2 for HD and 1 otherwise. Then the RTMP path is set
        // and playback starts.
        mVideoPlayer.setTitle(vo.getName()).setMediaQuality(mHD ? 2 : 1);
        mVideoPlayer.setVideoPath(vo.getRtmpUrl(), true).start();
    }


    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Landscape hides the toolbar and switch bar. Portrait restores the toolbar and shows the
        // switch bar only while the record controls are hidden.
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

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // Back in landscape rotates to portrait and consumes the key. In portrait it calls finish
        // and still passes the event on to super.
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
            if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                return true;
            } else {
                finish();
            }
        }
        return super.dispatchKeyEvent(event);
    }
}
