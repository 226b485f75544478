/*
 * Plays a live stream in a player view and watches for the stream having ended. The URL comes from
 * the intent in onCreate, and startPlayLive derives the stream id, arms a 10-second timeout and
 * asks PanguManager for a better pull URL before starting the player. Player events drive a shared
 * Handler: start of playback cancels the timeout and pending checks, while buffering schedules a
 * status check 3 seconds later. A timeout or a check queries the live status by stream id, and a
 * status of 2 calls the overridable onLiveStop hook.
 */
package com.bratanor.pangusdk.ui;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.util.Log;

import com.seldenex.pangu.bean.MNLiveStatusResp;
import com.seldenex.pangu.listener.IMNOkResponseListener;
import com.seldenex.pangu.listener.IMNOnBestPullUrlCallBack;
import com.seldenex.pangu.player.bean.MNPlayerConstants;
import com.seldenex.pangu.player.utils.MNLogUtil;
import com.seldenex.pangu.utils.MNRequestUtils;
import com.seldenex.pangu.utils.PanguManager;
import com.bratanor.pangusdk.R;

import java.io.IOException;

import nativeInterface.playerView;

import okhttp3.Call;

//播放直播
public class WatchLiveActivity extends AppCompatActivity {
    protected playerView mPlayerView;
    /**
     * Replaced in init by the intent's "live_url" extra, so this initial value is not used once
     * onCreate has run.
     */
    private String mLiveUrl = "rtmp://down.seldenex.com/live/1c7886e4ad225d87c238?token=YOUR_TOKEN&secret=YOUR_SECRET&ckey=YOUR_CKEY";
    /**
     * Stream id sent with every status query; it stays empty until startPlayLive has parsed
     * mLiveUrl.
     */
    private String subId = "";
    private static final int PLAY_TIME_OUT = 0; //播放超时
    private static final long TIME_OUT_DURATION = 10 * 1000;   //超时时长

    /**
     * Runs on the thread that created the activity, so timeout checks and status checks share this
     * one queue; onDestroy clears it.
     */
    private Handler mHandler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if(msg.what == PLAY_TIME_OUT){
                checkLiveStatus();
            }
        }
    };
    private boolean isMute = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);


        setContentView(R.layout.activity_watch_live);

        init();

    }

    private void init() {

        // Requires the launching intent to carry an extras bundle; a missing "live_url" key gives
        // an empty URL.
        mLiveUrl = getIntent().getExtras().getString("live_url","");
        initView();

    }

    @Override
    protected void onResume() {
        super.onResume();

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The handler is cleared after the player is released, so no queued timeout or buffering
        // check can run after destroy.
        mPlayerView.release(true);
        mHandler.removeCallbacksAndMessages(null);
    }
    long startTime = 0;

    protected void startPlayLive(){
        // With no query string, the whole URL length is used as the end, so the id is simply the
        // last path segment.
        int queryIndex = mLiveUrl.indexOf("?") < 0 ? mLiveUrl.length() : mLiveUrl.indexOf("?");
        // Takes the text between the last slash before the query and the query itself, e.g.
        // ".../live/abc?k=v" gives "abc".
        subId = mLiveUrl.substring(mLiveUrl.lastIndexOf("/", queryIndex) + 1, queryIndex);

        // Armed before the pull-URL lookup, so the 10 seconds include lookup time; only
        // VPC_START_PLAY removes it.
        mHandler.sendEmptyMessageDelayed(PLAY_TIME_OUT, TIME_OUT_DURATION);

        PanguManager.getInstance().getBestPullUrl(mLiveUrl, new IMNOnBestPullUrlCallBack() {
            @Override
            public void onGetBestPullUrl(final String url) {
                Log.e("WatchLiveActivity", "mRealPullIP:" + url);
                // The player is started through runOnUiThread so the view is always touched on the
                // UI thread, whatever thread delivers the callback.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Log.i("playerView","startr");
                        // An empty lookup result falls back to the original URL, so playback is
                        // attempted either way.
                        mPlayerView.start(TextUtils.isEmpty(url) ? mLiveUrl : url  , 0);
                    }
                });
            }
        });


    }

    /**
     * 初始化播放器控件
     */
    private void initView() {
        mPlayerView = (playerView) findViewById(R.id.playerview);

        initListener();
    }



    /**
     * 设置播放器控件监听器
     */
    private void initListener() {
        mPlayerView.setScaleType(MNPlayerConstants.VIDEO_SCALE_FIT);
        mPlayerView.setPlayListener(new playerView.NetPlayListener() {
            @Override
            public void onPlay(int i) {
                switch (i) {
                    // 视频格式错误
                    case MNPlayerConstants.VPC_MEDIA_SPEC_ERROR: {
                        Log.w("WatchLiveActivity", "数据格式错误");
                        MNLogUtil.d("WatchLiveActivity", "VPC_MEDIA_SPEC_ERROR");
                    }
                    break;

                    // 无数据处理器
                    case MNPlayerConstants.VPC_NO_SOURCE_DEMUX:
                        Log.w("WatchLiveActivity", "没有数据处理器");
                        break;

                    case MNPlayerConstants.VPC_NOTIFY_MEDIA_INFO:
                        Log.w("WatchLiveActivity", "媒体信息通知消息");
                        MNLogUtil.d("WatchLiveActivity", "VPC_NOTIFY_MEDIA_INFO");
                        break;

                    // 内存不足
                    case MNPlayerConstants.VPC_OUT_OF_MEMORY:
                        Log.w("WatchLiveActivity", "内存不足");
                        break;

                    case MNPlayerConstants.VPC_START_BUFFER_DATA:
                        Log.w("WatchLiveActivity", "开始缓冲数据");
                        MNLogUtil.d("WatchLiveActivity", "VPC_START_BUFFER_DATA");
                        break;

                    case MNPlayerConstants.VPC_NET_TIME_OUT:
                        Log.w("WatchLiveActivity", "网络超时");
                        break;

                    case MNPlayerConstants.VPC_PLAY_BUFFER: //缓冲数据
                        Log.w("WatchLiveActivity", "--------VPC_PLAY_BUFFER 缓冲数据");
                        // Each buffering event queues another check 3 seconds later; all queued
                        // checks are dropped together when playback starts or finishes.
                        mHandler.postDelayed(checkLiveStatusRun, 3 * 1000);

                        break;
                    case MNPlayerConstants.VPC_PRE_PLAY: //即将开始播放
                        Log.w("WatchLiveActivity", "即将开始播放");
                        break;
                    case MNPlayerConstants.VPC_START_PLAY: //开始播放
                        Log.i("bcz","开始时间："+(System.currentTimeMillis() - startTime));
                        onPlayStarted();
                        mHandler.removeCallbacks(checkLiveStatusRun);
                        break;
                    case MNPlayerConstants.VPC_PLAY_FINISH: //播放完成
                        Log.w("WatchLiveActivity", "播放完成");
                        mHandler.removeCallbacks(checkLiveStatusRun);
                        break;
                    // 无法播放对象
                    case MNPlayerConstants.VPC_NO_PLAY_OBJECT:
                        Log.w("WatchLiveActivity", "无法播放对象");
                        // A stream the player cannot open is treated like an ended live, through
                        // the same hook as a status of 2.
                        onLiveStop();
                        break;

                }
            }

        });
    }
    private Runnable checkLiveStatusRun = new Runnable() {
        @Override
        public void run() {
            checkLiveStatus();
        }
    };
    /**
     * Clears the startup timeout so a stream that starts in time never triggers the status check
     * from the handler.
     */
    private void onPlayStarted(){
        mHandler.removeMessages(PLAY_TIME_OUT);
        Log.w("WatchLiveActivity", "开始播放");
    }

    /**
     * Asks the server for the status of subId; only a successful response whose data reports
     * status 2 ends the live, and a failed request leaves playback as it is.
     */
    private void checkLiveStatus() {
        MNRequestUtils.getInstance()
                .getLiveStatus(subId, new IMNOkResponseListener<MNLiveStatusResp>(MNLiveStatusResp.class) {
                    @Override
                    public void onSuccess(MNLiveStatusResp resp) {
                        if (resp.isSuccess()) {
                            if (resp.data != null && resp.data.live_status == 2) { //直播结束
                                onLiveStop();

                            }
                        }
                    }

                    @Override
                    public void onFailed(Call call, IOException e, String reason) {
                    }
                });


    }
    /**
     * Does nothing here; subclasses override it to react to the end of the live.
     */
    protected void onLiveStop(){
    }
}
