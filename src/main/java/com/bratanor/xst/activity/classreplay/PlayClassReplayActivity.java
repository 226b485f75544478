/*
 * Plays a class recording from an optional cloud video stream, given by the replay's URL, and from
 * a list of NVR channels run through the inherited NVR playback methods. One index covers all
 * sources: the cloud stream, if present, sits at position 0 and the NVR channels follow it. The
 * channel button steps through the sources in a ring and starts the new one at the current
 * percent. Progress is held as a 0–100 percent in the inherited mProgress, fed by a one-second
 * polling loop for the cloud stream and by the seek bar. The play button, seek bar and lifecycle
 * methods send each action to whichever player the index selects.
 */
package com.bratanor.xst.activity.classreplay;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.WindowManager;
import android.widget.SeekBar;

import com.seldenex.pangu.player.bean.MNPlayerConstants;
import com.bratanor.util.L;
import com.bratanor.util.ListUtils;
import com.bratanor.util.StringUtil;
import com.bratanor.util.T;
import com.bratanor.xst.R;
import com.bratanor.xst.activity.publics.NvrPlayerActivity;
import com.bratanor.xst.model.ClsReplayVo;
import com.bratanor.xst.model.NvrInfoVo;
import com.bratanor.ygbase.utils.StringUtils;

import nativeInterface.playerView;

/**
 * 课堂回放；梦网云视频与NVR通道之间可切换
 */
public class PlayClassReplayActivity extends NvrPlayerActivity {

    protected static final String TAG = PlayClassReplayActivity.class.getSimpleName();

    private static final String EXTRA_CLASS_REPLAY = "ecr";
    private ClsReplayVo mClsReplay;
    /**
     * Values below mMNCount select the cloud stream; the rest map to mLiveInfoList at mIndex -
     * mMNCount.
     */
    private int mIndex;
    /**
     * 1 when the replay has a non-empty URL, otherwise 0.
     */
    private int mMNCount;
    private int mNvrCount;

    public playerView mMNPlayer;
    private boolean mIsSeeking;
    /**
     * Set from the player when code 53 arrives; until then it is 0 and the polling loop only hides
     * the time views.
     */
    private int mMNDuration;

    /**
     * Polls the cloud player once a second while mMNDuration is positive. The percent is position
     * * 100 / duration in integer math, so position 30000 of 120000 gives 25. While the user drags
     * the bar, neither mProgress nor the bar is overwritten, so the drag is not undone. Without a
     * duration the loop hides the time views and does not reschedule itself.
     */
    private Runnable mMNProgressRunnable = new Runnable() {
        @Override
        public void run() {
            if (mMNDuration > 0) {
                int position = mMNPlayer.getCurrentTime();
                if (!mIsSeeking) {
                    mProgress = position * 100 / mMNDuration;
                }
                L.d(TAG, "梦网云视频 position=" + position + ", duration=" + mMNDuration + ", pos=" + mProgress);
                mTvCurrTime.setText(StringUtils.stringForTime(position));
                mTvCurrTime.setVisibility(View.VISIBLE);
                if (!mIsSeeking) {
                    mSb.setProgress(mProgress);
                }
                mSb.setVisibility(View.VISIBLE);
                mTvEndTime.setText(StringUtils.stringForTime(mMNDuration));
                mTvEndTime.setVisibility(View.VISIBLE);

                // Reschedules itself; the error, completion and channel-switch paths remove it to
                // end the loop.
                mSafeHandler.postDelayed(mMNProgressRunnable, 1000);
            } else {
                mTvCurrTime.setVisibility(View.INVISIBLE);
                mSb.setVisibility(View.INVISIBLE);
                mTvEndTime.setVisibility(View.INVISIBLE);
            }
        }
    };

    private View mChgChannel;
    /**
     * Posted 2 s after each switch, so the button stays hidden while the new source starts.
     */
    private Runnable mShowChgChannel = new Runnable() {
        @Override
        public void run() {
            mChgChannel.setVisibility(View.VISIBLE);
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        super.onCreate(savedInstanceState);
        showContent();
        // Without an initialised SDK nothing is wired and mMNPlayer stays null, which the
        // lifecycle methods check for.
        if (!mInitSdk) return;

        mClsReplay = getIntent().getParcelableExtra(EXTRA_CLASS_REPLAY);
        if (mClsReplay == null) return;
        if (!StringUtil.isEmpty(mClsReplay.getUrl())) {
            mMNCount++;
        }
        // 已有梦网云视频时，去掉列表中第一个类型为1的通道
        if (mMNCount > 0 && !ListUtils.isEmpty(mClsReplay.mLiveInfoList)) {
            // Breaking right after the removal matters, because continuing a for-each over a list
            // that was just changed can throw ConcurrentModificationException.
            for (NvrInfoVo nvrInfoVo : mClsReplay.mLiveInfoList) {
                if (nvrInfoVo.mChannelType == 1) {
                    mClsReplay.mLiveInfoList.remove(nvrInfoVo);
                    break;
                }
            }
        }
        if (!ListUtils.isEmpty(mClsReplay.mLiveInfoList)) {
            mNvrCount = mClsReplay.mLiveInfoList.size();
        }
        // With neither source there is nothing to play, so the views stay unwired and mMNPlayer
        // stays null.
        if (mMNCount == 0 && mNvrCount == 0) return;

        mMNPlayer = (playerView) findViewById(R.id.video_view);
        mMNPlayer.setPlayerType(MNPlayerConstants.PlayerType.Player_DRARANO);
        mMNPlayer.setScaleType(1);
        mMNPlayer.setPlayListener(new playerView.NetPlayListener() {
            @Override
            public void onPlay(int what) {
                // Codes 1, 21, 22 and 25 stop the progress loop. Code 53 starts a session: it
                // reads the duration, marks the button as playing, shows the controls with a 5 s
                // auto-hide, starts polling after 1 s and keeps the screen on.
                switch (what) {
                    case 1: // 内存不足
                        mSafeHandler.removeCallbacks(mMNProgressRunnable);
                        T.show("内存不足");
                        break;
                    case 21: // 正在连接服务器
                        L.w(TAG, "----正在连接服务器----");
                        mSafeHandler.removeCallbacks(mMNProgressRunnable);
                        break;
                    case 25: // 网络超时
                        mSafeHandler.removeCallbacks(mMNProgressRunnable);
                        T.show("网络超时");
                        break;
                    case 51: // 媒体信息通知消息
                        L.w(TAG, "----媒体信息通知消息----");
                        break;
                    case 22: // 网络错误
                        mSafeHandler.removeCallbacks(mMNProgressRunnable);
                        T.show("网络错误");
                        break;
                    case 52: // 开始缓冲数据
                        L.w(TAG, "----开始缓冲数据----");
                        break;
                    case 54: // 开始播放
                        L.w(TAG, "----开始播放----");
                        break;
                    case 56: // 直播缓冲中
                        L.w(TAG, "----直播缓冲中----");
                        break;
                    case 23: // 媒体格式错误
                        T.show("媒体格式错误");
                        break;
                    case 27: // 发生丢帧
                        L.w(TAG, "----发生丢帧----");
                        break;
                    case 53: // 即将开始播放
                        L.w(TAG, "----即将开始播放----");
                        // The polling loop and the offset in playMN both depend on the duration
                        // read here.
                        mMNDuration = mMNPlayer.getDuration();
                        mIvPlay.setSelected(true);
                        showControlView(true);
                        mSafeHandler.removeCallbacks(mHideBarRunnable);
                        mSafeHandler.postDelayed(mHideBarRunnable, 5000);
                        mSafeHandler.postDelayed(mMNProgressRunnable, 1000);
                        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
                        break;
                    case 24: // 无播放对象
                        T.show("无播放对象");
                        break;
                    case 2: // 无法处理播放地址
                        T.show("无法处理播放地址");
                        break;
                    case 55:    // 播放完成
                        L.w(TAG, "----播放完成----");
                        // Cancelling the auto-hide keeps the bars visible after completion, and
                        // stopping the poll leaves the last position on screen.
                        mSafeHandler.removeCallbacks(mHideBarRunnable);
                        mRootTopBar.setVisibility(View.VISIBLE);
                        showControlView(true);
                        mSafeHandler.removeCallbacks(mMNProgressRunnable);
                        break;
                }
            }
        });

        mChgChannel = findViewById(R.id.iv_chg_channel);
        mChgChannel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Both players stop and the NVR session logs out before the index advances, so
                // only one source ever plays. mProgress is not reset, so the next source starts at
                // the same percent.
                showControlView(false);

                mSafeHandler.removeCallbacks(mMNProgressRunnable);
                mMNPlayer.stop();
                getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

                stopPlayback();
                logout();

                // play wraps the index back to 0 once it passes the last source.
                mIndex++;
                play(mProgress);

                mChgChannel.setVisibility(View.GONE);
                mChgChannel.postDelayed(mShowChgChannel, 2000);
            }
        });

        mIvPlay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The selected state means playing; the index decides whether the cloud player or
                // the inherited NVR pause and restart methods handle the tap.
                if (mIvPlay.isSelected()) {
                    if (mIndex < mMNCount) {
                        mMNPlayer.pause();
                        mSafeHandler.removeCallbacks(mHideBarRunnable);
                        mIvPlay.setSelected(false);
                    } else {
                        pausePlayback();
                    }
                } else {
                    if (mIndex < mMNCount) {
                        mMNPlayer.resume();
                        mSafeHandler.postDelayed(mHideBarRunnable, 5000);
                        mIvPlay.setSelected(true);
                    } else {
                        restartPlayback();
                    }
                }

            }
        });

        mSb.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                if (fromUser) mProgress = progress;
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
                mIsSeeking = true;
                // -1 marks a touch with no movement, and onStopTrackingTouch then skips the seek.
                mProgress = -1;
                mSafeHandler.removeCallbacks(mHideBarRunnable);
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                mIsSeeking = false;
                if (mProgress == -1) return;

                if (mIndex < mMNCount) {
                    // Converts the percent back to player time, so 25 percent of 120000 gives
                    // 30000; NVR sources take the percent directly.
                    mMNPlayer.seekTo(mMNPlayer.getDuration() * mProgress / 100);
                    mSafeHandler.postDelayed(mHideBarRunnable, 5000);
                } else {
                    seekTo(mProgress);
                }
            }
        });

        play(0);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Resumes only while the button still shows playing, so a stream the user paused stays
        // paused.
        if (mMNPlayer != null && mIvPlay.isSelected()) {
            mMNPlayer.resume();
        }
    }

    @Override
    protected void onPause() {
        if (mMNPlayer != null) {
            mMNPlayer.pause();
        }
        // The NVR side is paused as well, whichever source is active.
        pausePlayback();
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        if (mMNPlayer != null) {
            mMNPlayer.stop();
        }
        // Clears the keep-screen-on flag set at code 53 before the player is released.
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        if (mMNPlayer != null) {
            mMNPlayer.release(true);
        }
        if (mInitSdk) {
            if (mChgChannel != null) {
                mChgChannel.removeCallbacks(mShowChgChannel);
            }
        }
        super.onDestroy();
    }

    @Override
    protected int tellMeLayout() {
        return R.layout.activity_play_cls_replay;
    }

    @Override
    protected boolean isFullScreen() {
        return true;
    }

    private void play(int progress) {
        // With one cloud stream and two channels, indices run 0 (cloud), then 1 and 2 (NVR), and 3
        // wraps to 0.
        if (mIndex == mMNCount + mNvrCount) {
            mIndex = 0;
        }
        if (mIndex < mMNCount) {
            mMNPlayer.setVisibility(View.VISIBLE);
            // The first child of the NVR container is shown or hidden opposite the cloud view, so
            // only one surface is visible.
            mRootNvrPlayer.getChildAt(0).setVisibility(View.GONE);
            playMN(progress);
        } else {
            mMNPlayer.setVisibility(View.GONE);
            mRootNvrPlayer.getChildAt(0).setVisibility(View.VISIBLE);
            playNvr(progress);
        }
    }

    private void playMN(int progress) {
        // Uses the last known duration; before any code 53 it is 0, so playback starts at the
        // beginning whatever the percent.
        int offsetTime = mMNDuration * progress / 100;
        mMNPlayer.start(mClsReplay.getUrl(), offsetTime, 250);
    }

    private void playNvr(final int progress) {
        // Runs 250 ms later on the handler, after the caller's stop and logout have returned. The
        // channel number string must parse as an int, or parseInt throws.
        mSafeHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                NvrInfoVo nvrInfoVo = mClsReplay.mLiveInfoList.get(mIndex - mMNCount);
                login(nvrInfoVo.getWanIp(), nvrInfoVo.getWanPort(), nvrInfoVo.getLoginId(), nvrInfoVo.getLoginPwd());
                setVideo(mClsReplay.getStartTime(), mClsReplay.getEndTime(), Integer.parseInt(nvrInfoVo.getChannelNo()));
                // Percent 0 plays from the start of the time range; any other value seeks to that
                // percent.
                if (progress == 0) {
                    playback();
                } else {
                    seekTo(progress);
                }
            }
        }, 250);
    }

    private void showControlView(boolean isVisible) {
        mRootControlBar.setVisibility(isVisible ? View.VISIBLE : View.INVISIBLE);
    }

    /**
     * Launches this screen from a fragment, with the replay passed as a parcelable extra.
     */
    public static void start(Fragment fragment, ClsReplayVo clsReplayVo) {
        Intent intent = new Intent(fragment.getActivity(), PlayClassReplayActivity.class);
        intent.putExtra(EXTRA_CLASS_REPLAY, clsReplayVo);
        fragment.startActivity(intent);
    }

}
