/*
 * Shows live class streams and records segment timings against server time, then uploads them.
 * initViews sets up the player and requests the stream list through loader 40; the result fills
 * mLiveList and the switch bar and starts the first stream. bt_rec swaps in the recording controls
 * and requests server time through loader 14, whose success clicks ivRec to start recording. Each
 * ivRec toggle appends a cut point to pushTimes: a count timer ticks only while recording, and a
 * total timer keeps ticking through pauses, both refreshing the label through the handler.
 * Confirming with tv_rec_ok uploads the data through loader 32, and valid ids open the publish
 * screen.
 */
package com.bratanor.xst.ui.microlesson.activity;

import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.os.Bundle;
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
import com.bratanor.util.GsonUtil;
import com.bratanor.util.L;
import com.bratanor.util.ListUtils;
import com.bratanor.util.ObjectUtils;
import com.bratanor.xst.R;
import com.bratanor.xst.helper.loader.MicroLessonLessonPublishLoader;
import com.bratanor.xst.model.LiveVo;
import com.bratanor.xst.model.request.GetSystemTimeRequest;
import com.bratanor.xst.model.request.PushRecDataRequest;
import com.bratanor.xst.model.request.SystemTimeRequest;
import com.bratanor.xst.model.response.GetMicroLessonDraftIdOrLessonIdVo;
import com.bratanor.xst.ui.common.CommonSwitchView;
import com.bratanor.xst.ui.common.activity.BaseActivity;
import com.bratanor.xst.ui.common.adapter.CommonSwitchViewAdapter;
import com.bratanor.ygbase.view.MNPlayer;
import com.bratanor.ygbase.view.PlayerControlView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import nativeInterface.playerView;

public class MicroLessonRECActivity extends BaseActivity implements View.OnClickListener,
        LoaderManager.LoaderCallbacks<String> {

    @InjectView(R.id.bt_rec)
    AppCompatButton btRec;
    @InjectView(R.id.tv_rec_desc)
    TextView tvRecDesc;
    @InjectView(R.id.tv_rec_time)
    TextView tvRecTime;
    @InjectView(R.id.tv_rec_status)
    TextView tv_rec_status;
    @InjectView(R.id.switch_bar)
    CommonSwitchView mSwitchBar;
    @InjectView(R.id.video_player)
    MNPlayer mVideoPlayer;
    @InjectView(R.id.ll_rec_operate_view)
    LinearLayout ll_rec_operate_view;
    @InjectView(R.id.iv_rec)
    ImageView ivRec;
    /**
     * Filled by loader 40. mCurrIndex and the switch bar position both index into it.
     */
    private List<LiveVo> mLiveList = new ArrayList<LiveVo>();
    private int mCurrIndex = 0;
    /**
     * Posted to the handler 4 s after the player reports code 25, and removed again before a
     * channel or quality change.
     */
    private volatile Runnable mRetryRunnable;
    /**
     * True selects player quality 2, false selects quality 1.
     */
    private boolean mHD = true;
    /**
     * Seconds recorded while not paused, incremented on the count timer's thread. Because the
     * field is static it outlives the activity, so onDestroy and a cancel reset it to zero.
     */
    private static int count = 0;
    public static final int MAX_TIME = 10000;
    /**
     * Seconds since recording first started, paused time included. The total timer thread writes
     * it.
     */
    private volatile int total = 0;
    /**
     * Together with period, the first tick runs immediately and later ticks every 1000 ms.
     */
    private static int delay = 0; //延迟时间
    private static int period = 1000;
    /**
     * True whenever the count timer is not running. Each recording ivRec click flips it.
     */
    private boolean isPause = true; //是否暂停
    private boolean isStop = true;  //是否停止录制
    /**
     * True while the recording controls are shown. onConfigurationChanged reads it to keep the
     * switch bar hidden in portrait.
     */
    private boolean isShow;
    /**
     * Comma-separated cut points, each total + deviationTime at a start or pause, so even
     * positions are starts and odd positions are pauses. For example, with deviationTime 100,
     * starting at total 0, pausing at 5 and resuming at 8 gives "100,105,108".
     */
    StringBuilder pushTimes;
    /**
     * True until the first value is appended, so the list gets no leading comma.
     */
    boolean isPushTimeHead = true;
    private PushRecDataRequest pushRecrequest;
    /**
     * Server time string, parsed as "yyyy-MM-dd HH:mm:ss" by addCuttingTime and caclEndTime.
     */
    private String systemTime;
    /**
     * Seconds derived from systemTime by DateUtil.getDataSeconds and added to every cut point.
     */
    private int deviationTime;
    /**
     * Gates ivRec and stays false until loader 14 returns a parsed server time.
     */
    boolean getSysTimesuccess = false;

    @Override
    protected int tellMeLayout() {
        return R.layout.activity_microlesson_rec;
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
        // count is static, so it is reset here. Both timers are cancelled so no task posts to the
        // handler after destroy.
        count = 0;
        total = 0;
        destroyTimer();
        destroyTotalTimer();
        mVideoPlayer.onDestroy();
        super.onDestroy();
    }

    public static void startAty(Activity mActivity) {
        startAtyByCls(mActivity, MicroLessonRECActivity.class, null, -1);
    }

    @Override
    protected void initViews() {
        // The loading state lasts until loader 40 delivers the stream list.
        showLoading();
        mToolbar.setTitle(getString(R.string.record_micro_lesson));
        ivRec.setOnClickListener(this);
        // pushTimes must exist before any saveCuttingTime call.
        pushTimes = new StringBuilder();
        initVideoPlayer();
        loadLiveUrl();
    }

    private void updateTextView() {
        // The label shows count (recorded seconds only), not total.
        String countTimeByLong = DateUtil.getCountTimeByLong(count);
        tvRecTime.setText(countTimeByLong);
    }

    @Optional
    @OnClick({R.id.bt_rec, R.id.iv_rec, R.id.tv_rec_cannel, R.id.tv_rec_ok})
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.bt_rec:
                ShowOrHideStartRecView(true);
                break;
            case R.id.iv_rec:
                // Recording toggles only once server time is known, because cut points and
                // timestamps are built from it.
                if (getSysTimesuccess) {
                    isStop = false;
                    // The cut point is saved before isPause flips, so each click adds exactly one
                    // value.
                    saveCuttingTime();
                    if (isPause) {
                        ivRec.setSelected(true);
                        tv_rec_status.setText(R.string.pause_rec);
                        // The old count timer is dropped and a fresh one created, because a
                        // cancelled java.util.Timer cannot be scheduled again. initTotalTimer does
                        // nothing if the total timer is already running.
                        destroyTimer();
                        initTotalTimer();
                        initTimer();
                    } else {
                        ivRec.setSelected(false);
                        tv_rec_status.setText(R.string.start_rec);
                        // Pausing cancels only the count timer, so total keeps growing through the
                        // pause.
                        mTimer.cancel();
                    }
                    isPause = !isPause;
                    break;
                } else {
                    showBarToast("请检查网络..", false);
                    break;
                }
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

    private TimerTask mTotalTimerTask;
    private Timer mTotalTimer;

    /**
     * The null check on the task means the total timer starts once per session until
     * destroyTotalTimer clears it.
     */
    private void initTotalTimer() {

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

    private void showPushDialog() {
        getCommonDialog().setConfirm("是否上传当前录制信息?", null, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // If recording is still running, this repeats the pause steps, including a cut
                // point, so the uploaded list ends on a pause entry.
                if (!isPause) {
                    ivRec.setSelected(false);
                    tv_rec_status.setText(R.string.start_rec);
                    mTimer.cancel();
                    saveCuttingTime();
                    isPause = true;
                }
                //上传录制数据
                pushCuttingTime();
            }
        }).show();
    }


    private void saveCuttingTime() {

        if (isPushTimeHead) {
            pushTimes.append(total + deviationTime);
            isPushTimeHead = false;
        } else
            pushTimes.append(",").append(total + deviationTime);
        L.e("wwz", "saveCuttingTime  pushTimes " + pushTimes.toString());
    }

    /**
     * true shows the recording controls and requests server time, whose reply starts recording.
     * false stops both timers, zeroes the counters and empties pushTimes so the next session
     * starts fresh.
     */
    private void ShowOrHideStartRecView(Boolean b) {

        isShow = b;
        if (b) {
            mSwitchBar.setVisibility(View.GONE);
            btRec.setVisibility(View.GONE);
            ll_rec_operate_view.setVisibility(View.VISIBLE);
            getSystemTime();
        } else {
            mSwitchBar.setVisibility(View.VISIBLE);
            btRec.setVisibility(View.VISIBLE);
            ll_rec_operate_view.setVisibility(View.GONE);
            isPause = true;
            destroyTimer();
            destroyTotalTimer();
            count = 0;
            total = 0;
            isPushTimeHead = true;
            pushTimes = pushTimes.delete(0, pushTimes.length());
        }
    }

    /**
     * 上传片段录制信息
     */
    private void pushCuttingTime() {

        pushRecrequest = new PushRecDataRequest(3, 3, 3);
        // Uses the class selected in the switch bar, so mLiveList must already be loaded.
        pushRecrequest.setClsId(mLiveList.get(mSwitchBar.getCurrentIndex()).mClsId);
        pushRecrequest.setClsName(mLiveList.get(mSwitchBar.getCurrentIndex()).mClsName);
        pushRecrequest.setStartTime(systemTime);

        // The length comes from count, while the end time comes from total.
        pushRecrequest.setLength(DateUtil.getCountTimeByLong(count));
        pushRecrequest.setEndTime(caclEndTime());
        // The raw second offsets and their formatted timestamp pairs are both sent.
        pushRecrequest.setDevCutTimeStrTo(pushTimes.toString());
        pushRecrequest.setDevCutTimeStr(addCuttingTime());

        L.e("wwz", "结束时间 ："+addCuttingTime()+" total: "+total);

        Bundle data = new Bundle();
        data.putParcelable("name_key", pushRecrequest);

        LoaderManager loaderManager = getSupportLoaderManager();
        // Loader 32 is destroyed when it finishes, so a later upload with the same id starts a new
        // request.
        loaderManager.initLoader(32, data, this);

    }

    /**
     * 根据点播时间 加上 开始录制的启动录制的系统时间 生成 每个片段的开始时间 结束时间
     *
     * @return 每段开始和结束时间的字符串 用分号隔开
     */
    private String addCuttingTime() {

        // With no cut points the formatted string is null.
        if (TextUtils.isEmpty(pushTimes))
            return null;
        StringBuilder sb = new StringBuilder();
        String s = pushTimes.toString();
        String[] split = s.split(",");

        for (int i = 0; i < split.length; i++) {
            SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            try {
                Date date = simpleDateFormat.parse(systemTime);
                // Each offset is read as int seconds, with 0 for a non-number, and added to the
                // parsed systemTime. A ',' follows even positions and a ';' follows odd ones. For
                // example, "100,105" becomes "systemTime+100s,systemTime+105s;".
                long timeInMillis = date.getTime() + ObjectUtils.convertToInt(split[i], 0) * 1000;
                sb.append(DateUtil.format(timeInMillis, DateUtil.SDF_6));
                if (i % 2 == 0)
                    sb.append(",");
                else
                    sb.append(";");
            } catch (Exception e) {
                e.printStackTrace();
                // A systemTime that cannot be parsed makes the whole result null.
                return null;
            }
        }
        return sb.toString();
    }

    /**
     * 结束录制时间= 开始录制时间 + 录制的总时间
     */
    private String caclEndTime() {
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

            try {
                Date date = simpleDateFormat.parse(systemTime);
                // The end time is systemTime plus total seconds plus 60 s. For example, total 90
                // gives 150 s after systemTime, and a parse failure returns null.
                return simpleDateFormat.format(new Date(date.getTime() + total * 1000 + 60000L)); //加一分钟
            } catch (Exception e) {
                e.printStackTrace();
                return null;
            }
    }

    private void getSystemTime() {
        final SystemTimeRequest compositeRequest = new SystemTimeRequest(1);
        Bundle data = new Bundle();
        data.putParcelable("name_key", compositeRequest);
        LoaderManager loaderManager = getSupportLoaderManager();
        loaderManager.initLoader(14, data, this);
    }

    @Override
    public Loader<String> onCreateLoader(int id, Bundle args) {

        // All three ids use the same loader class, which tells them apart by id and args. Any
        // other id gets null.
        if (id == 14)
            return new MicroLessonLessonPublishLoader(this, id, args);
        else if (id == 32)
            return new MicroLessonLessonPublishLoader(this, id, args);
        else if (id == 40)
            return new MicroLessonLessonPublishLoader(this, id, args);
        else
            return null;
    }

    @Override
    public void onLoadFinished(Loader<String> loader, String data) {
        // Destroying the loader first makes a later initLoader with this id run a fresh request
        // instead of redelivering this result.
        getSupportLoaderManager().destroyLoader(loader.getId());

        switch (loader.getId()) {
            case 14:
                // When responseFilter returns true, this result is dropped.
                if (responseFilter(data)) {
                    return;
                }
                GetSystemTimeRequest getSystemTimeRequest = new GsonUtil<GetSystemTimeRequest>() {
                }.deal(data);
                if (getSystemTimeRequest != null) {
                    systemTime = getSystemTimeRequest.getServerTime();
                    deviationTime = DateUtil.getDataSeconds(systemTime);
                    getSysTimesuccess = true;
                    // The click runs the ivRec branch with getSysTimesuccess true and isPause
                    // true, so recording starts without a tap and the first cut point is saved.
                    ivRec.performClick();  //开始录制
                }
                break;
            case 32:
                if (responseFilter(data)) {
                    return;
                }
                GetMicroLessonDraftIdOrLessonIdVo getDraftIdOrLessonIdVo = new GsonUtil<GetMicroLessonDraftIdOrLessonIdVo>() {
                }.deal(data);
                // Only when both ids are positive does the request move on to the publish screen
                // and this screen close; otherwise the screen stays open.
                if (getDraftIdOrLessonIdVo != null &&
                        getDraftIdOrLessonIdVo.getDraftId() > 0 &&
                        getDraftIdOrLessonIdVo.getLessonId() > 0) {//draftId和lessonId 大于0视为有效数据

                    pushRecrequest.setDraftId(getDraftIdOrLessonIdVo.getDraftId() +"");
                    pushRecrequest.setLessonId(getDraftIdOrLessonIdVo.getLessonId() +"");
                    toMicroLessonPublish();
                    finish();
                }
                break;
            case 40:
                if (responseFilter(data)) {
                    return;
                }
                List<LiveVo> list = new GsonUtil<List<LiveVo>>() {
                }.deal(data);
                if (!ListUtils.isEmpty(list)) {
                    mLiveList.clear();
                    mLiveList.addAll(list);
                    initSwitchBar();
                    // mCurrIndex starts at 0, so the first stream in the list plays first.
                    playLive(mLiveList.get(mCurrIndex), mHD);
                    showContent();
                } else {
                    showEmpty(getString(R.string.rec_class_null));

                }
                break;
        }
    }

    private void toMicroLessonPublish() {
        MicroLessonPublishActivity.startAty(this, pushRecrequest);
    }

    @Override
    public void onLoaderReset(Loader<String> loader) {

    }

    public void sendMessage() {
        // This is called from Timer threads, so the label update is handed to mSafeHandler and
        // runs in handleMessage.
        if (mSafeHandler != null) {
            Message message = new Message();
            message.what = UPDATE_TEXTVIEW;
            mSafeHandler.sendMessage(message);
        }
        //刷新录制时间
    }

    private Timer mTimer;
    private TimerTask mTimerTask;
    private final static int UPDATE_TEXTVIEW = 0;

    public void initTimer() {

        // A new Timer is built on each resume, and count continues from its current value.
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


    public void destroyTimer() {
        // Both references are nulled so later checks do not act on cancelled objects.
        if (mTimer != null) {
            mTimer.cancel();
            mTimer = null;
        }
        if (mTimerTask != null) {
            mTimerTask.cancel();
            mTimerTask = null;
        }
    }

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


    private void initVideoPlayer() {
        mVideoPlayer.init();
        mRetryRunnable = new Runnable() {
            @Override
            public void run() {
                // If index 0 has no URL, the first stream that has one is chosen; otherwise the
                // current stream is replayed.
                if (mCurrIndex == 0 && TextUtils.isEmpty(mLiveList.get(0).mRtmpUrl))
                    findCorrectUrl();
                else
                    playLive(mLiveList.get(mCurrIndex), mHD);
            }
        };
        mVideoPlayer.setPlayListener(new playerView.NetPlayListener() {
            @Override
            public void onPlay(int what) {
                if (what == 25)
                    mSafeHandler.postDelayed(mRetryRunnable, 4 * 1000);
            }
        });
        mVideoPlayer.setLiveBarListener(new PlayerControlView.LiveBarListener() {
            @Override
            public void onChannel() {
                // Channels cycle to the next stream and wrap to 0 at the end. A pending retry is
                // removed first so it cannot replay the old stream.
                if (mLiveList != null && mLiveList.size() > 1) {
                    mSafeHandler.removeCallbacks(mRetryRunnable);
                    mVideoPlayer.stop();
                    if (mCurrIndex < mLiveList.size() - 1) {
                        mCurrIndex++;
                    } else
                        mCurrIndex = 0;
                    playLive(mLiveList.get(mCurrIndex), mHD);
                }
            }

            @Override
            public void onQuality(int i) {
                mSafeHandler.removeCallbacks(mRetryRunnable);
                // Quality 2 selects HD and any other value selects standard, after which the
                // current stream restarts.
                mHD = i == 2;
                playLive(mLiveList.get(mCurrIndex), mHD);
            }
        });
        mVideoPlayer.setEnabledChannel(false);
    }

    private void initSwitchBar() {
        CommonSwitchViewAdapter mAdapter = new CommonSwitchViewAdapter<LiveVo>(getApplicationContext(),
                mLiveList) {
            @Override
            public String fillItem(int position) {
                // Each switch bar item is labelled with its class name.
                return mLiveList.get(position).mClsName;
            }
        };
        mSwitchBar.initAdapter(mAdapter, "该用户没有绑定班级");
        mSwitchBar.setOnItemListener(new CommonSwitchView.OnItemListener() {
            @Override
            public void onItemSwitch(int position) {
                // Switching stops the player, moves mCurrIndex to the chosen position and plays
                // that stream.
                mVideoPlayer.stop();
                mCurrIndex = position;
                playLive(mLiveList.get(position), mHD);
            }
        });
    }

    private void findCorrectUrl() {
        // The first stream with a non-empty URL is played. If none has one, nothing happens.
        for (int i = 0; i < mLiveList.size(); i++) {
            if (!TextUtils.isEmpty(mLiveList.get(i).mRtmpUrl)) {
                mCurrIndex = i;
                playLive(mLiveList.get(mCurrIndex), mHD);
                break;
            }
        }
    }

    private void loadLiveUrl(){
        Bundle data = new Bundle();
        // Loader 40 is started with a null request object.
        data.putParcelable("name_key", null);

        LoaderManager loaderManager = getSupportLoaderManager();
        loaderManager.initLoader(40, data, this);
    }


    private void playLive(LiveVo liveVo, boolean isHD) {
        // Quality is taken from the mHD field: 2 when true, 1 otherwise. The path is then set and
        // playback started.
        mVideoPlayer.setMediaQuality(mHD ? 2 : 1);
        mVideoPlayer.setVideoPath(liveVo.mRtmpUrl, true).start();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Landscape hides the toolbar and switch bar. Portrait restores the toolbar and shows the
        // switch bar only while the recording controls are hidden.
        if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            setToolbarVisibility(false);
            mSwitchBar.setVisibility(View.GONE);
            mVideoPlayer.configurationChanged(newConfig);
        } else {
            setToolbarVisibility(true);
            if (isShow)
                mSwitchBar.setVisibility(View.GONE);
            else
                mSwitchBar.setVisibility(View.VISIBLE);
            mVideoPlayer.configurationChanged(newConfig);
        }
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // Back in landscape rotates to portrait and consumes the event. In portrait it finishes
        // the activity and still passes the event to super.
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
            if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                return true;
            } else
                finish();
        }
        return super.dispatchKeyEvent(event);
    }

    @Override
    public boolean handleMessage(Message msg) {

        // UPDATE_TEXTVIEW messages refresh the time label, and every other message goes to the
        // base class.
        if (msg.what == UPDATE_TEXTVIEW) {
            updateTextView();
            return true;
        }
        return super.handleMessage(msg);
    }
}
