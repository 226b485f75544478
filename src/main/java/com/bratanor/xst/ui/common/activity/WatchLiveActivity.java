/*
 * Plays a live stream through a native playerView, using the URL from the "live_url" extra.
 * startPlayLive takes the stream id from the URL, arms a 10-second timeout, asks PanguManager for
 * the best pull URL, and starts the player on the UI thread. Player status codes drive a watchdog:
 * buffering schedules a status check after 3 seconds, and the start of play cancels both the
 * timeout and that check. A timeout or a check queries the live status by stream id and calls
 * onLiveStop when the status is 2. onDestroy releases the player and drops pending messages.
 */
package com.bratanor.xst.ui.common.activity;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;

import com.seldenex.pangu.bean.MNLiveStatusResp;
import com.seldenex.pangu.listener.IMNOkResponseListener;
import com.seldenex.pangu.listener.IMNOnBestPullUrlCallBack;
import com.seldenex.pangu.player.utils.MNLogUtil;
import com.seldenex.pangu.utils.MNRequestUtils;
import com.seldenex.pangu.utils.PanguManager;
import com.bratanor.xst.R;

import java.io.IOException;

import me.yokeyword.fragmentation.SupportActivity;

import nativeInterface.playerView;

import okhttp3.Call;

public class WatchLiveActivity extends SupportActivity {

    /**
     * Replaced in init by the "live_url" extra, which falls back to an empty string when absent.
     */
    private String mLiveUrl = "rtmp://down.seldenex.com/live/LIVE_STREAM_ID?token=TOKEN_PLACEHOLDER&secret=SECRET_PLACEHOLDER&ckey=CKEY_PLACEHOLDER";
    private static final int PLAY_TIME_OUT = 0;
    private static final long TIME_OUT_DURATION = 10 * 1000;
    /**
     * Set by startPlayLive and sent by checkLiveStatus; it stays empty until startPlayLive has
     * run.
     */
    private String subId = "";

    /**
     * Created with no looper argument on the thread that builds the activity. It only reacts to
     * PLAY_TIME_OUT, by checking the live status.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case PLAY_TIME_OUT:
                    //播放超时，检测直播状态
                    checkLiveStatus();
                    break;
            }

        }
    };

    protected playerView mPlayerView;

    private boolean isMute = false;
    long startTime = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_watch_live);
        init();

    }

    private void init() {
        // getExtras() must not be null; an intent without extras throws NullPointerException here.
        String liveUrl = getIntent().getExtras().getString("live_url", "");
        mLiveUrl = liveUrl;
        initView();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The player is released first, then every pending timeout and status-check callback is
        // removed so none runs after destruction.
        mPlayerView.release(true);
        mHandler.removeCallbacksAndMessages(null);
    }

    /**
     * 开始播放
     */
    protected void startPlayLive() {
        // The id is the segment between the last slash and the query, e.g. "a/live/abc?t=1" gives
        // "abc"; without "?", queryIndex is the length, so "a/live/abc" also gives "abc".
        int queryIndex = mLiveUrl.indexOf("?") < 0 ? mLiveUrl.length() : mLiveUrl.indexOf("?");
        subId = mLiveUrl.substring(mLiveUrl.lastIndexOf("/", queryIndex) + 1, queryIndex);
        // The timeout is armed before the URL lookup, so a slow lookup also counts toward the 10
        // seconds.
        mHandler.sendEmptyMessageDelayed(PLAY_TIME_OUT, TIME_OUT_DURATION);
        //获取最优拉流地址
        PanguManager.getInstance().getBestPullUrl(mLiveUrl, new IMNOnBestPullUrlCallBack() {
            @Override
            public void onGetBestPullUrl(final String url) {
                Log.e("WatchLiveActivity", "mRealPullIP:" + url);
                // The player is started through runOnUiThread, which runs start on the UI thread
                // whatever thread delivers the callback.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Log.i("playerView", "startr");
                        // An empty or null best URL falls back to the original stream URL.
                        mPlayerView.start(TextUtils.isEmpty(url) ? mLiveUrl : url, 0);
                    }
                });

            }
        });

    }

    private void initView() {
        mPlayerView = (playerView) findViewById(R.id.playerview);
        initListener();
    }

    private void initListener() {

        mPlayerView.setScaleType(1);

        mPlayerView.setPlayListener(new playerView.NetPlayListener() {
            @Override
            public void onPlay(int status) {
                switch (status) {

                    // Each buffer event posts another delayed check; they are removed only when
                    // play starts or completes.
                    case 56: // VPC_PLAY_BUFFER
                        Log.w("WatchLiveActivity", "--------VPC_PLAY_BUFFER 缓冲数据");
                        mHandler.postDelayed(checkLiveStatusRun, 3000);
                        break;
                    // A connect error ends the live view directly, without asking the server for
                    // the status.
                    case 24: // VPC_CONNECT_ERROR
                        Log.w("WatchLiveActivity", "无法播放对象");
                        onLiveStop();
                        break;
                    case 2: // VPC_NO_DATA_HANDLE_ERROR
                        Log.w("WatchLiveActivity", "没有数据处理器");
                        break;
                    case 25: // VPC_SOCKET_TIME_OUT_ERROR
                        Log.w("WatchLiveActivity", "网络超时");
                        break;
                    // onPlayStarted removes the timeout message, and the next line removes any
                    // pending buffer check.
                    case 54: // VPC_START_PLAY
                        Log.i("bcz", "开始时间：" + (System.currentTimeMillis() - startTime));
                        onPlayStarted();
                        mHandler.removeCallbacks(checkLiveStatusRun);
                        break;
                    case 23: // VPC_MEDIA_SPEC_ERROR
                        Log.w("WatchLiveActivity", "数据格式错误");
                        MNLogUtil.d("WatchLiveActivity", "VPC_MEDIA_SPEC_ERROR");
                        break;
                    case 55: // VPC_PLAY_COMPLETE
                        Log.w("WatchLiveActivity", "播放完成");
                        mHandler.removeCallbacks(checkLiveStatusRun);
                        break;
                    case 51: // VPC_NOTIFY_MEDIA_INFO
                        Log.w("WatchLiveActivity", "媒体信息通知消息");
                        MNLogUtil.d("WatchLiveActivity", "VPC_NOTIFY_MEDIA_INFO");
                        break;
                    case 52: // VPC_START_BUFFER_DATA
                        Log.w("WatchLiveActivity", "开始缓冲数据");
                        MNLogUtil.d("WatchLiveActivity", "VPC_START_BUFFER_DATA");
                        break;
                    case 1: // VPC_SMALL_MEMRY
                        Log.w("WatchLiveActivity", "内存不足");
                        break;
                    case 53: // VPC_START_PLAY_PREPARE
                        Log.w("WatchLiveActivity", "即将开始播放");
                        break;
                    default:
                        break;
                }
            }
        });
    }

    /**
     * 播放成功，开始播放
     */
    private void onPlayStarted() {
        // Only PLAY_TIME_OUT messages are removed here; the buffer check runnable is removed
        // separately by the caller.
        mHandler.removeMessages(PLAY_TIME_OUT);

        Log.w("WatchLiveActivity", "开始播放");
    }

    /**
     * 直播结束,可以根据实际需求处理
     */
    protected void onLiveStop() {
    }

    /**
     * Posted on buffering so a stall that lasts 3 seconds triggers a server status check.
     */
    private Runnable checkLiveStatusRun = new Runnable() {
        @Override
        public void run() {
            checkLiveStatus();
        }
    };

    /**
     * 如果断流时，就检测直播
     */
    private void checkLiveStatus() {
        MNRequestUtils.getInstance().getLiveStatus(subId, new IMNOkResponseListener<MNLiveStatusResp>(MNLiveStatusResp.class) {
            @Override
            public void onSuccess(MNLiveStatusResp result) {
                // 直播状态 2：断开
                if (result.isSuccess() && null != result.data && result.data.live_status == 2) {
                    onLiveStop();
                }
            }

            @Override
            public void onFailed(Call call, IOException e, String errorMsg) {
            }
        });

    }

}
