/*
 * Plays the video named by the "video_url" intent extra in a full-screen player view, with a
 * title, play and pause buttons, a seek bar and elapsed and total time labels. onCreate reads the
 * extras and wires up views and listeners, onResume starts or resumes playback, and onStop stops
 * the player and marks the next play as a fresh start. Three flags, isPlaying, pendingStart and
 * isPaused, decide whether a play request calls start, resume or seekTo. A delayed message with
 * code 0 is posted to progressHandler each time playback begins and removed each time it halts.
 */
package com.seldenex.pangu.activity;

import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.seldenex.pangu.R;
import com.seldenex.pangu.listener.OnWatchListener;
import com.seldenex.pangu.utils.CommonUtil;
import com.seldenex.pangu.utils.TimeUtils;

import nativeInterface.playerView;

/**
 * @className WatchVideoActivity
 * @describe 观看录播视频界面
 */

@SuppressWarnings("all")
public class WatchVideoActivity extends AppCompatActivity implements View.OnClickListener {
    playerView player;

    RelativeLayout playerContainer;
    ImageView closeButton;
    TextView watchedLengthText;
    TextView videoNameText;
    TextView totalLengthText;
    ImageView playButton;
    ImageView centerPlayButton;
    SeekBar seekBar;
    RelativeLayout topView;
    RelativeLayout bottomView;
    RelativeLayout extraView;
    LinearLayout progressBarLayout;
    FrameLayout fragmentContainer;

    private Bundle intentExtras;
    private String videoUrl = "";
    private String videoName = "";
    /**
     * Starts true so that the first onResume goes through startPlay. Pause, stop and reset set it
     * to false.
     */
    private boolean isPlaying = true;
    /**
     * Set by onStop and resetVideoPlay, so the next resume or seek calls player.start from
     * playedLength instead of nativePlayerResume.
     */
    private boolean pendingStart = false;
    int totalLength = 0;
    int playedLength = 0;
    int bufferedLength = 0;
    /**
     * Only the play button's pause sets this, so a user pause survives onStop and onResume.
     * resumePlay and setPlaySeekTo clear it.
     */
    boolean isPaused = false;

    /**
     * These are static, so values that setListenerAndFragment stores before launch can be read by
     * findViews. Nothing in this class clears them, so they carry over to later launches.
     */
    private static Fragment fragment;
    private static boolean hideExtraView;
    static OnWatchListener watchListener;

    /**
     * Uses message code 0 only. Each start, resume or seek posts one, and pause, stop and reset
     * remove it.
     */
    Handler progressHandler = new ProgressHandler(this);

    /**
     * Added to the seek position when setPlaySeekTo sets the elapsed-time label.
     */
    private static final int SEEKBAR_UPDATE_DELAY = 500;
    private static final int PROGRESS_UPDATE_DELAY = 200;

    private void setControlsVisibility(int visibility) {
        topView.setVisibility(visibility);
        bottomView.setVisibility(visibility);
    }

    private void setProgressBarVisible(boolean visible) {
        if (progressBarLayout != null) {
            progressBarLayout.setVisibility(visible ? View.VISIBLE : View.GONE);
        }
    }

    /**
     * findViews must run first because it assigns every view that setListeners dereferences.
     */
    private void init() {
        findViews();
        setListeners();
    }

    private void scheduleProgressUpdate() {
        progressHandler.sendEmptyMessageDelayed(0, PROGRESS_UPDATE_DELAY);
    }

    private void findViews() {
        player = (playerView) findViewById(R.id.mobile_playview);
        playerContainer = (RelativeLayout) findViewById(R.id.rl_playerview_container);
        progressBarLayout = (LinearLayout) findViewById(R.id.progress_bar_layout);
        closeButton = (ImageView) findViewById(R.id.watch_recording_iv_close);
        watchedLengthText = (TextView) findViewById(R.id.tv_watched_video_length);
        videoNameText = (TextView) findViewById(R.id.watch_recording_tv_name);
        totalLengthText = (TextView) findViewById(R.id.tv_total_video_length);
        playButton = (ImageView) findViewById(R.id.iv_play);
        centerPlayButton = (ImageView) findViewById(R.id.watch_recording_iv_play);
        seekBar = (SeekBar) findViewById(R.id.sb_video_play_seek);
        topView = (RelativeLayout) findViewById(R.id.rl_top_view);
        bottomView = (RelativeLayout) findViewById(R.id.ll_bottom_view);
        extraView = (RelativeLayout) findViewById(R.id.rl_extra_view);
        fragmentContainer = (FrameLayout) findViewById(R.id.fl_container);

        // With an empty name, the title keeps whatever text the layout gives it.
        if (!TextUtils.isEmpty(videoName)) {
            videoNameText.setText(videoName);
        }

        // The fragment is added into fl_container only when one was supplied. hideExtraView also
        // hides the extra view.
        if (fragment != null) {
            if (hideExtraView)
                extraView.setVisibility(View.GONE);
            fragmentContainer.setVisibility(View.VISIBLE);
            CommonUtil.addFragment(this, R.id.fl_container, fragment);
        }

        if (watchListener != null) {
            // Called after all views are found but before any listener is attached.
            watchListener.onPrePlay(this);
        }

        progressBarLayout.setVisibility(View.VISIBLE);
    }

    private void setListeners() {
        playButton.setOnClickListener(this);
        seekBar.setOnSeekBarChangeListener(seekBarListener);
        closeButton.setOnClickListener(this);
        centerPlayButton.setOnClickListener(this);
        playerContainer.setOnClickListener(this);
        player.setPlayListener(new PlayerListener(this));
    }

    /**
     * Call this before launching the activity, because findViews reads these statics during
     * onCreate.
     */
    public static void setListenerAndFragment(OnWatchListener listener, Fragment frag, boolean isTrainingMode) {
        watchListener = listener;
        fragment = frag;
        hideExtraView = isTrainingMode;
    }

    /**
     * Each getter below reads the native value when the player exists and caches it in its field.
     * Otherwise it returns the last cached value, which is 0 before the first read.
     */
    public int getBufferedLength() {
        if (player != null) {
            bufferedLength = player.nativePlayerGetBufTime();
        }
        return bufferedLength;
    }

    /**
     * startPlay and resumePlay pass the cached playedLength to player.start, so the restart
     * position is only as fresh as the last call to this method or to setPlaySeekTo.
     */
    public int getPlayedLength() {
        if (player != null) {
            playedLength = player.nativePlayerGetPlayPos();
        }
        return playedLength;
    }

    public int getTotalLength() {
        if (player != null) {
            totalLength = player.nativePlayerGetLength();
        }
        return totalLength;
    }

    /**
     * Created during construction with this, before onCreate runs. setListeners attaches it.
     */
    private SeekBar.OnSeekBarChangeListener seekBarListener = new VideoSeekBarListener(this);

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.iv_play) {
            if (isPlaying) {
                pausePlay();
                isPaused = true;
            } else {
                resumePlay();
            }
        } else if (v.getId() == R.id.watch_recording_iv_play) {
            resumePlay();
        } else if (v.getId() == R.id.rl_playerview_container) {
            // Hides both bars only when both are visible. Any other mix shows both.
            if (topView.getVisibility() == View.VISIBLE && bottomView.getVisibility() == View.VISIBLE) {
                setControlsVisibility(View.GONE);
            } else {
                setControlsVisibility(View.VISIBLE);
            }
        } else if (v.getId() == R.id.watch_recording_iv_close) {
            finishPlay();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Keeps the screen awake while this window is showing.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        setContentView(R.layout.activity_watch_video);
        intentExtras = getIntent().getExtras();
        // Without extras both strings stay empty, and startPlay then does nothing.
        if (intentExtras != null) {
            videoUrl = intentExtras.getString("video_url", "");
            videoName = intentExtras.getString("video_name", "");

        }
        init();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops the player and drops all pending handler work, so no queued message runs after
        // destruction.
        player.stop();
        progressHandler.removeCallbacksAndMessages(null);
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // Hides and then reshows the player view before onResume runs.
        player.setVisibility(View.GONE);
        player.setVisibility(View.VISIBLE);
    }

    @Override
    protected void onResume() {
        super.onResume();
        setControlsVisibility(View.VISIBLE);
        // On the first resume isPlaying is true, so startPlay runs. After onStop it is false:
        // unless the user paused, resumePlay restarts playback through player.start because
        // pendingStart is set.
        if (isPlaying) {
            startPlay();
        } else if (!isPaused) {
            resumePlay();
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Cancels progress messages before stopping, so none are handled while stopped.
        progressHandler.removeMessages(0);
        player.stop();
        playButton.setImageResource(R.drawable.icon_video_play_start);
        isPlaying = false;
        // A stopped player cannot simply resume, so the next play must call start again.
        pendingStart = true;
        centerPlayButton.setVisibility(View.VISIBLE);
    }

    public void finishPlay() {
        progressHandler.removeCallbacksAndMessages(null);
        finish();
    }

    public void pausePlay() {
        progressHandler.removeMessages(0);
        // Does not set isPaused; only the play button click does. A pause made through this method
        // alone is therefore undone by the next onResume.
        player.nativePlayerPause(0);
        playButton.setImageResource(R.drawable.icon_video_play_start);
        centerPlayButton.setVisibility(View.VISIBLE);
        isPlaying = false;
    }

    public void resetVideoPlay() {
        // After this, the next play calls player.start from position 0.
        progressHandler.removeMessages(0);
        setProgressBarVisible(false);
        seekBar.setProgress(0);
        playedLength = 0;
        watchedLengthText.setText("00:00");
        playButton.setImageResource(R.drawable.icon_video_play_start);
        centerPlayButton.setVisibility(View.VISIBLE);
        isPlaying = false;
        pendingStart = true;
        playedLength = 0;
    }

    public void resumePlay() {
        progressBarLayout.setVisibility(View.VISIBLE);
        centerPlayButton.setVisibility(View.GONE);
        playButton.setImageResource(R.drawable.icon_video_play_pause);
        isPlaying = true;
        isPaused = false;
        // pendingStart chooses between a full start at playedLength and a native resume.
        if (pendingStart) {
            Log.d("WatchVideoActivity", "mPlayedLength:" + playedLength);
            player.start(videoUrl, playedLength, 3000);
            pendingStart = false;
        } else {
            player.nativePlayerResume();
        }
        progressHandler.sendEmptyMessageDelayed(0, PROGRESS_UPDATE_DELAY);
    }

    public void setPlaySeekTo(int progress) {
        playedLength = progress;
        centerPlayButton.setVisibility(View.GONE);
        playButton.setImageResource(R.drawable.icon_video_play_pause);
        // After a stop or reset the player is started at the new position; otherwise it seeks.
        if (pendingStart) {
            player.start(videoUrl, playedLength, 3000);
            pendingStart = false;
        } else {
            player.seekTo(playedLength);
        }
        isPlaying = true;
        isPaused = false;
        // For example, a seek to 60000 formats 60500 for the elapsed label.
        watchedLengthText.setText(TimeUtils.formatTime(playedLength + SEEKBAR_UPDATE_DELAY));
        progressHandler.sendEmptyMessageDelayed(0, PROGRESS_UPDATE_DELAY);
    }

    public void startPlay() {
        // With an empty URL nothing happens: no start, no progress message, and the flags are
        // unchanged.
        if (!TextUtils.isEmpty(videoUrl)) {
            progressBarLayout.setVisibility(View.VISIBLE);
            player.start(videoUrl, playedLength, 3000);
            scheduleProgressUpdate();
            pendingStart = false;
        }
    }
}
