/*
 * Plays one class replay over a combined list of sources: first an optional MN stream from the
 * replay's URL, then each NVR channel in its live info list. One index picks the source, and a
 * wrapping callback sends every player control call to the MN or the NVR callback, depending on
 * whether the index is below the MN count. The channel button stops the current source, logs out,
 * moves to the next source and starts it at the same time position, going back to the first after
 * the last. When the activity is destroyed, the viewing time is sent as a statistics job.
 */
package com.bratanor.xst.ui.clsreplay.activity;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.view.SurfaceView;
import android.view.View;

import com.bratanor.util.ListUtils;
import com.bratanor.util.StringUtil;
import com.bratanor.xst.R;
import com.bratanor.xst.model.ClsReplayVo;
import com.bratanor.xst.model.NvrInfoVo;
import com.bratanor.xst.model.request.StatisticsRequest;
import com.bratanor.xst.service.StatisticalJobService;
import com.bratanor.xst.ui.common.activity.NvrPlayerActivity;
import com.bratanor.ygbase.view.MNPlayer;
import com.bratanor.ygbase.view.PlayerControlView;

public class ClsReplayMNNvrPlayerActivity extends NvrPlayerActivity {

    private static final String EXTRA_CLS_REPLAY = "name_key";
    private static final String EXTRA_SCH_ID = "name_key_2";
    private ClsReplayVo mClsReplay;
    private String mSchId;
    /**
     * Either 0 or 1: it becomes 1 only when the replay has a non-empty URL.
     */
    private int mMNCount;
    /**
     * Number of NVR channels left after any main camera entry has been removed.
     */
    private int mNvrCount;
    /**
     * Position in the combined list: values below mMNCount mean the MN stream, and any other value
     * maps to mLiveInfoList at mIndex - mMNCount.
     */
    private int mIndex;
    /**
     * The player's own callback, saved before the wrapper replaces it, so MN calls still reach it.
     */
    private PlayerControlView.Callback mMNControlCallback;

    @Override
    protected void onDestroy() {
        // Statistics are sent only if a replay was read from the intent; parseInt throws
        // NumberFormatException if the class id is not numeric.
        if (mClsReplay != null) {
            StatisticsRequest request = new StatisticsRequest(1,
                    mPlayerControl.getStatisticalStayDuration(), mSchId, Integer.parseInt(mClsReplay.getClsId()));
            StatisticalJobService.startService(this, 102, request);
        }
        super.onDestroy();
    }

    public static void start(Fragment fragment, ClsReplayVo clsReplay, String schId) {
        Intent starter = new Intent(fragment.getActivity(), ClsReplayMNNvrPlayerActivity.class);
        starter.putExtra(EXTRA_CLS_REPLAY, clsReplay);
        starter.putExtra(EXTRA_SCH_ID, schId);
        fragment.startActivity(starter);
    }

    /**
     * Takes the same extras as start but is launched for a result, so the caller's
     * onActivityResult runs when this screen closes.
     */
    public static void startForResult(Activity activity, ClsReplayVo clsReplay, String schId, int requestCode) {
        Intent starter = new Intent(activity, ClsReplayMNNvrPlayerActivity.class);
        starter.putExtra(EXTRA_CLS_REPLAY, clsReplay);
        starter.putExtra(EXTRA_SCH_ID, schId);
        activity.startActivityForResult(starter, requestCode);
    }

    @Override
    protected int tellMeLayout() {
        return R.layout.activity_cls_replay_mn_nvr_player;
    }

    @Override
    protected void initViews() {
        mPlayerControl = (MNPlayer) findViewById(R.id.mn_player);
        // The NVR surface is moved into the player at child index 0, which is drawn first, so the
        // player's other children draw on top of the NVR video.
        mNvrSv = (SurfaceView) findViewById(R.id.sv_nvr);
        ((MNPlayer)mPlayerControl).removeView(mNvrSv);
        ((MNPlayer)mPlayerControl).addView(mNvrSv, 0);
        mPlayerControl.alwaysFullScreen();
        mPlayerControl.enableFullscreenBtn(false);
        mMNControlCallback = mPlayerControl.getCallback();
        mPlayerControl.setCallback(new PlayerControlView.Callback() {
            
            // Every method below makes the same mIndex test, so changing mIndex switches all
            // control calls to the other source at once.
            @Override
            public int getVideoWidth() {
                if (mIndex < mMNCount) {
                    return mMNControlCallback.getVideoWidth();
                } else {
                    return mNvrControlCallback.getVideoWidth();
                }
            }
            
            @Override
            public int getVideoHeight() {
                if (mIndex < mMNCount) {
                    return mMNControlCallback.getVideoHeight();
                } else {
                    return mNvrControlCallback.getVideoHeight();
                }
            }
            
            @Override
            public void start(int msec) {
                if (mIndex < mMNCount) {
                    mMNControlCallback.start(msec);
                } else {
                    mNvrControlCallback.start(msec);
                }
            }
            
            @Override
            public void seekTo(int msec) {
                if (mIndex < mMNCount) {
                    mMNControlCallback.seekTo(msec);
                } else {
                    mNvrControlCallback.seekTo(msec);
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
                if (mIndex < mMNCount) {
                    return mMNControlCallback.isPlaying();
                } else {
                    return mNvrControlCallback.isPlaying();
                }
            }
            
            @Override
            public int getCurrentTime() {
                if (mIndex < mMNCount) {
                    return mMNControlCallback.getCurrentTime();
                } else {
                    return mNvrControlCallback.getCurrentTime();
                }
            }

            @Override
            public int getDuration() {
                if (mIndex < mMNCount) {
                    return mMNControlCallback.getDuration();
                } else {
                    return mNvrControlCallback.getDuration();
                }
            }

            @Override
            public int getBufferPercentage() {
                if (mIndex < mMNCount) {
                    return mMNControlCallback.getBufferPercentage();
                } else {
                    return mNvrControlCallback.getBufferPercentage();
                }
            }
        });
        mPlayerControl.setLiveBarListener(new PlayerControlView.LiveBarListener() {
            @Override
            public void onChannel() {
                // The time is read through the wrapper before stopping, so it comes from the
                // source that is still playing, and the next source starts from that same
                // position.
                int curTime = mPlayerControl.getCallback().getCurrentTime();
                mPlayerControl.stop();
                logout();
                mPlayerControl.showLoading(true);
                // Going past the last source is wrapped inside play: with 1 MN and 2 NVR sources,
                // index 2 becomes 3, and play resets it to 0.
                ++mIndex;
                play(curTime);
            }

            @Override
            public void onQuality(int type) {
            }
        });
        mPlayerControl.init();
        _initMediaPlayer();
        mPlayerControl.setStatisticalStayDurationState(true);

        // If mInitSdk is false, the method ends here and no replay is read or played.
        if (!mInitSdk) return;

        mClsReplay = getIntent().getParcelableExtra(EXTRA_CLS_REPLAY);
        mSchId = getIntent().getStringExtra(EXTRA_SCH_ID);
        if (mClsReplay == null) return;

        if (!StringUtil.isEmpty(mClsReplay.getUrl())) {
            //指主讲摄像机/黑板头
            ++mMNCount;
        }
        // The main camera entry is removed only when the URL already supplies an MN source; the
        // break right after remove stops the for-each loop, which would otherwise throw
        // ConcurrentModificationException on its next step. The list inside the parcelled replay
        // is changed in place.
        if (mMNCount > 0 && !ListUtils.isEmpty(mClsReplay.mLiveInfoList)) {
            for (NvrInfoVo vo : mClsReplay.mLiveInfoList) {
                //指主讲摄像机
                if (vo.mChannelType == 1) {
                    mClsReplay.mLiveInfoList.remove(vo);
                    break;
                }
            }
        }
        if (!ListUtils.isEmpty(mClsReplay.mLiveInfoList)) {
            mNvrCount = mClsReplay.mLiveInfoList.size();
        }
        // With no source at all, play is never scheduled.
        if (mMNCount == 0 && mNvrCount == 0) return;
        // The channel button is on only when there are two or more sources, such as the URL plus
        // one NVR channel.
        mPlayerControl.setEnabledChannel(mMNCount + mNvrCount > 1);

        // Playback first starts from position 0, 750 ms after setup.
        mSafeHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                play(0);
            }
        }, 750);
    }

    private void play(int msec) {
        // Resets the index after the last source: with 1 MN and 2 NVR sources, index 3 becomes 0.
        if (mIndex == mMNCount + mNvrCount) mIndex = 0;
        // Only the view of the chosen source stays visible; the other view is set to GONE so it
        // takes no space.
        if (mIndex < mMNCount) {
            ((MNPlayer)mPlayerControl).mPlayerView.setVisibility(View.VISIBLE);
            mNvrSv.setVisibility(View.GONE);
            playMN(msec);
        } else {
            ((MNPlayer)mPlayerControl).mPlayerView.setVisibility(View.GONE);
            mNvrSv.setVisibility(View.VISIBLE);
            playNvr(msec);
        }
    }

    private void playMN(int msec) {
        ((MNPlayer)mPlayerControl).setVideoPath(mClsReplay.getUrl(), false);
        mPlayerControl.start(msec);
    }

    private void playNvr(int msec) {
        // The index is offset by the MN count: with one MN source, index 1 reads list entry 0, and
        // the channel number must parse as an int.
        NvrInfoVo vo = mClsReplay.mLiveInfoList.get(mIndex - mMNCount);
        login(vo.getWanIp(), vo.getWanPort(), vo.getLoginId(), vo.getLoginPwd());
        // NVR playback covers the replay's start to end time on this entry's channel, then seeks
        // to msec when it starts.
        setVideo(mClsReplay.getStartTime(), mClsReplay.getEndTime(), Integer.parseInt(vo.getChannelNo()));
        mPlayerControl.start(msec);
    }

    /**
     * No swipe-back, no toolbar and immersive mode go with the always-full-screen player set up in
     * initViews.
     */
    @Override
    public boolean isSwipeBack() {
        return false;
    }

    @Override
    protected boolean isShowToolbar() {
        return false;
    }

    @Override
    protected boolean isImmersiveMode() {
        return true;
    }
}
