/*
 * Plays a class recording across NVR channels passed in the launching intent, all limited to one
 * start and end time window. Each switch moves the channel index one step around a ring, ends the
 * current NVR session and replays the next channel at the current inherited percent. Playback
 * starts are posted with a 500 ms delay on a handler owned by this class, and onDestroy clears
 * that handler.
 */
package com.bratanor.xst.activity.classreplay;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.view.View;

import com.bratanor.xst.R;
import com.bratanor.xst.activity.publics.NvrPlayerActivity;
import com.bratanor.xst.model.NvrInfoVo;
import com.bratanor.ygbase.utils.SafeHandler;

import java.util.ArrayList;
import java.util.List;

/**
 * 管理员课堂回放；可在多个NVR通道之间切换
 */
public class PlayClassReplayAdminActivity extends NvrPlayerActivity implements Handler.Callback {

    protected static final String TAG = PlayClassReplayAdminActivity.class.getSimpleName();

    private static final String EXTRA_START_TIME = "est";
    private static final String EXTRA_END_TIME = "eet";
    private static final String EXTRA_LIVE_INFO_LIST = "elil";
    private String mStartTime;
    private String mEndTime;
    private List<NvrInfoVo> mLiveInfoList;
    private int mIndex;

    private View mChgChannel;
    private Runnable mShowChgChannel = new Runnable() {
        @Override
        public void run() {
            mChgChannel.setVisibility(View.VISIBLE);
        }
    };

    /**
     * Hides the inherited field of the same name; play and onDestroy here use this instance, which
     * onCreate creates with the activity as its callback.
     */
    private SafeHandler mSafeHandler;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without an initialised SDK the handler is never created and nothing plays.
        if (!mInitSdk) return;

        mStartTime = getIntent().getStringExtra(EXTRA_START_TIME);
        mEndTime = getIntent().getStringExtra(EXTRA_END_TIME);
        // The list must be non-null and non-empty, because play reads the current index with no
        // bounds check.
        mLiveInfoList = getIntent().getParcelableArrayListExtra(EXTRA_LIVE_INFO_LIST);
        mSafeHandler = new SafeHandler(this);

        mChgChannel = findViewById(R.id.iv_chg_channel);
        mChgChannel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mIndex++;
                // Wraps inside the click handler, so with three channels index 2 becomes 3 and
                // then 0.
                if (mIndex == mLiveInfoList.size()) mIndex = 0;

                stopPlayback();
                logout();

                play(mProgress);

                mChgChannel.setVisibility(View.GONE);
                // Hiding the button for 2 s keeps another switch from starting while this one logs
                // in.
                mChgChannel.postDelayed(mShowChgChannel, 2000);
            }
        });

        play(0);
    }

    @Override
    protected void onPause() {
        pausePlayback();
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        if (mInitSdk) {
            if (mChgChannel != null) {
                mChgChannel.removeCallbacks(mShowChgChannel);
            }
            if (mSafeHandler != null) {
                // Removing all pending callbacks cancels a delayed play that has not run yet.
                mSafeHandler.removeCallbacksAndMessages(null);
            }
        }
        super.onDestroy();
    }

    @Override
    protected int tellMeLayout() {
        return R.layout.activity_play_cls_replay_admin;
    }

    @Override
    protected boolean isFullScreen() {
        return true;
    }

    private void play(final int progress) {
        mSafeHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                // Runs 500 ms after the call, after any stop and logout in the same tap. The
                // channel number string must parse as an int.
                NvrInfoVo nvrInfoVo = mLiveInfoList.get(mIndex);
                login(nvrInfoVo.getWanIp(), nvrInfoVo.getWanPort(), nvrInfoVo.getLoginId(), nvrInfoVo.getLoginPwd());
                setVideo(mStartTime, mEndTime, Integer.parseInt(nvrInfoVo.getChannelNo()));
                // Percent 0 starts from the window's start; any other value seeks to that percent.
                if (progress == 0) {
                    playback();
                } else {
                    seekTo(progress);
                }
            }
        }, 500);
    }

    @Override
    public boolean handleMessage(Message msg) {
        // Only runnables are posted to this handler, so any message is simply consumed.
        return true;
    }

    public static void start(Fragment fragment, String startTime, String endTime, ArrayList<NvrInfoVo> liveInfoList) {
        Intent intent = new Intent(fragment.getActivity(), PlayClassReplayAdminActivity.class);
        intent.putExtra(EXTRA_START_TIME, startTime);
        intent.putExtra(EXTRA_END_TIME, endTime);
        intent.putParcelableArrayListExtra(EXTRA_LIVE_INFO_LIST, liveInfoList);
        fragment.startActivity(intent);
    }

}
