/*
 * Plays a class replay full screen from one ClsReplayVo, which may carry a single stream URL and a
 * list of NVR channels. onCreate counts the sources and starts at position 0. The stream, when
 * present, takes position 0 and the NVR channels follow it. initViews installs a control callback
 * that sends each playback call to either the stream player or the NVR player, chosen by mIndex.
 * The channel button stops the current source, moves mIndex on and plays the next source from the
 * same time, and play wraps back to 0 after the last one.
 */
package com.bratanor.xst.activity.classreplay;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewGroup;

import com.bratanor.util.ListUtils;
import com.bratanor.util.StringUtil;
import com.bratanor.xst.R;
import com.bratanor.xst.activity.publics.NvrPlayerActivity;
import com.bratanor.xst.model.ClsReplayVo;
import com.bratanor.xst.model.NvrInfoVo;
import com.bratanor.ygbase.utils.SafeHandler;
import com.bratanor.ygbase.view.MNPlayer;
import com.bratanor.ygbase.view.PlayerControlView;

import java.util.Iterator;

/**
 * 播放课堂回放
 */
public class PlayClsReplayActivity extends NvrPlayerActivity {
    protected final static String TAG = PlayClsReplayActivity.class.getSimpleName();

    private static final String EXTRA_CLASS_REPLAY = "ecr";

    /**
     * Replay read from the launch intent; onCreate edits its mLiveInfoList in place and playNvr
     * reads that list later.
     */
    private ClsReplayVo mClsReplay;

    /**
     * Number of sources played through the stream player: 0 or 1, since only the single URL is
     * counted.
     */
    private int mMNCount;
    /**
     * Number of NVR channels left after the type-1 removal; they take positions mMNCount to
     * mMNCount + mNvrCount - 1.
     */
    private int mNvrCount;

    /**
     * Position of the current source in the combined order, stream first and NVR channels after;
     * every routed callback method compares it with mMNCount.
     */
    private int mIndex;
    /**
     * The player's own callback, kept before setCallback replaces it so that stream playback still
     * reaches the original implementation.
     */
    private PlayerControlView.Callback mMNControlCallback;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        showContent();
        // Without an initialised SDK nothing is read or played, and an intent without the extra
        // also leaves the screen idle.
        if (mInitSdk) {
            mClsReplay = getIntent().getParcelableExtra(EXTRA_CLASS_REPLAY);
            if (mClsReplay != null) {
                if (!StringUtil.isEmpty(mClsReplay.getUrl())) {
                    mMNCount++;
                }
                // When a replay URL exists, drop the first NVR channel of type 1
                if (mMNCount > 0 && !ListUtils.isEmpty(mClsReplay.mLiveInfoList)) {
                    for (NvrInfoVo info : mClsReplay.mLiveInfoList) {
                        if (info.mChannelType == 1) {
                            mClsReplay.mLiveInfoList.remove(info);
                            break;
                        }
                    }
                }
                if (!ListUtils.isEmpty(mClsReplay.mLiveInfoList)) {
                    //NVR
                    mNvrCount = mClsReplay.mLiveInfoList.size();
                }

                // Guard needed because with both counts 0 play would take the NVR branch and read
                // from an empty list.
                if (mMNCount != 0 || mNvrCount != 0) {
                    play(0);
                }
            }
        }
    }

    @Override
    protected int tellMeLayout() {
        return R.layout.activity_play_cls_replay;
    }

    @Override
    protected boolean isFullScreen() {
        return true;
    }

    @Override
    protected void initViews() {
        mSafeHandler = new SafeHandler(this);

        mRoot = (ViewGroup) findViewById(R.id.root_play_cls_replay);
        mPlayerControl = (MNPlayer) findViewById(R.id.mn_player);
        mPlayerControl.alwaysFullScreen();
        // Read before setCallback below, so that the original is stored rather than the delegating
        // wrapper.
        mMNControlCallback = mPlayerControl.getCallback();

        mPlayerControl.setCallback(new PlayerControlView.Callback() {
            @Override
            public void initPlayer() {
                mMNControlCallback.initPlayer();
                mNvrControlCallback.initPlayer();
            }

            @Override
            public int getVideoWidth() {
                return mIndex < mMNCount ? mMNControlCallback.getVideoWidth() : mNvrControlCallback.getVideoWidth();
            }

            @Override
            public int getVideoHeight() {
                return mIndex < mMNCount ? mMNControlCallback.getVideoHeight() : mNvrControlCallback.getVideoHeight();
            }

            @Override
            public void start(int offsetTime) {
                if (mIndex < mMNCount) {
                    mMNControlCallback.start(offsetTime);
                } else {
                    mNvrControlCallback.start(offsetTime);
                }
            }

            @Override
            public void seekTo(int offsetTime) {
                if (mIndex < mMNCount) {
                    mMNControlCallback.seekTo(offsetTime);
                } else {
                    mNvrControlCallback.seekTo(offsetTime);
                }
            }

            @Override
            public void pause() {
                if (mIndex < mMNCount) {
                    mMNControlCallback.pause();
                } else {
                    mNvrControlCallback.pause();
                }
            }

            @Override
            public void resume() {
                if (mIndex < mMNCount) {
                    mMNControlCallback.resume();
                } else {
                    mNvrControlCallback.resume();
                }
            }

            @Override
            public void stop() {
                if (mIndex < mMNCount) {
                    mMNControlCallback.stop();
                } else {
                    mNvrControlCallback.stop();
                }
            }

            @Override
            public boolean isPlaying() {
                return mIndex < mMNCount ? mMNControlCallback.isPlaying() : mNvrControlCallback.isPlaying();
            }

            @Override
            public int getCurrentTime() {
                return mIndex < mMNCount ? mMNControlCallback.getCurrentTime() : mNvrControlCallback.getCurrentTime();
            }

            @Override
            public int getDuration() {
                return mIndex < mMNCount ? mMNControlCallback.getDuration() : mNvrControlCallback.getDuration();
            }

            @Override
            public int getBufferPercentage() {
                return mIndex < mMNCount ? mMNControlCallback.getBufferPercentage()
                        : mNvrControlCallback.getBufferPercentage();
            }

            @Override
            public void release() {
                mMNControlCallback.release();
                mNvrControlCallback.release();
            }
        });

        mPlayerControl.setLiveBarListener(new PlayerControlView.LiveBarListener() {
            @Override
            public void onChannel() {
                // The position comes from the routed callback and is read before stop, so the next
                // source starts at the same offset, e.g. 90000 on the stream becomes the NVR
                // channel's start offset 90000.
                int currentTime = mPlayerControl.getCallback().getCurrentTime();
                mPlayerControl.stop();
                logout();
                mPlayerControl.showLoading(true);
                // Not bounded here; play wraps it to 0 once it reaches the total count.
                mIndex++;
                play(currentTime);
            }

            @Override
            public void onQuality(int quality) {

            }
        });

        mPlayerControl.init();
    }

    /**
     * Example with one URL and two channels: total 3, position 0 is the stream and 1 and 2 are
     * NVR; onChannel at 2 gives 3, which wraps to 0.
     */
    private void play(int progress) {
        if (mIndex == mMNCount + mNvrCount) {
            mIndex = 0;
        }
        // Only one of the two views stays visible, matching the player the callback routes to.
        if (mIndex < mMNCount) {
            ((MNPlayer) mPlayerControl).mPlayerView.setVisibility(View.VISIBLE);
            mNvrPlayerView.setVisibility(View.GONE);
            playMN(progress);
        } else {
            ((MNPlayer) mPlayerControl).mPlayerView.setVisibility(View.GONE);
            mNvrPlayerView.setVisibility(View.VISIBLE);
            playNvr(progress);
        }
    }

    private void playMN(int progress) {
        ((MNPlayer) mPlayerControl).setVideoPath(mClsReplay.getUrl(), false);
        mPlayerControl.start(progress);
    }

    private void playNvr(final int progress) {
        final int index = mIndex;
        // The NVR login waits 250 ms, while play has already switched the visible views.
        mSafeHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                // mIndex is read when the task is posted, not when it runs. Subtracting mMNCount
                // gives the list position, so index 1 with one URL is item 0.
                NvrInfoVo info = mClsReplay.mLiveInfoList.get(index - mMNCount);
                login(info.getWanIp(), info.getWanPort(), info.getLoginId(), info.getLoginPwd());
                // Every channel uses the replay's start and end times; only the channel number
                // differs, and it must be a decimal integer string or parseInt throws
                // NumberFormatException.
                setVideo(mClsReplay.getStartTime(), mClsReplay.getEndTime(),
                        Integer.parseInt(info.getChannelNo()));
                mPlayerControl.start(progress);
            }
        }, 250);
    }

    /**
     * Puts the replay as a parcelable under EXTRA_CLASS_REPLAY, the key onCreate reads it back
     * from.
     */
    public static void start(Fragment fragment, ClsReplayVo cr) {
        Intent intent = new Intent(fragment.getActivity(), PlayClsReplayActivity.class);
        intent.putExtra(EXTRA_CLASS_REPLAY, cr);
        fragment.startActivity(intent);
    }

    /**
     * Builds the same intent as start but launches it for a result under requestCode.
     */
    public static void startForResult(Activity activity, ClsReplayVo cr, int requestCode) {
        Intent intent = new Intent(activity, PlayClsReplayActivity.class);
        intent.putExtra(EXTRA_CLASS_REPLAY, cr);
        activity.startActivityForResult(intent, requestCode);
    }
}
