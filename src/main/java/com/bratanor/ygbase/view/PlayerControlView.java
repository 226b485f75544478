/*
 * Drives the on-screen controls of a video player and forwards the user's actions to a Callback
 * that does the actual playback. The player reports its state back through the notice methods,
 * which switch the cover, loading and play views and set mIsPlaying. While playing, a runnable on
 * a main-thread Handler refreshes the seek bar and times every 500 ms. Full screen is entered by
 * the button or alwaysFullScreen, or follows rotations via configurationChanged, and a separate
 * one-second runnable counts watch time. setCallback must come before init(), and onDestroy
 * removes all runnables posted on its handler before releasing the player.
 */
package com.bratanor.ygbase.view;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.drawable.Drawable;
import android.media.AudioManager;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.SeekBar;
import android.widget.TextView;

import com.bratanor.edusunlib.R;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;

import java.util.Locale;

/**
 * The controls around a video surface: cover, play buttons, loading, notice with a retry
 * button, a bottom bar (play/pause, time, seek bar, mute, full screen) and a live bar (quality,
 * channel). Playback itself is done by the subclass through a {@link Callback}.
 * <p>
 * Life cycle: the constructor builds the views (_initView); init() makes the player
 * (_initMediaPlayer); onDestroy() releases it (_releaseMediaPlayer).
 */
public class PlayerControlView extends FrameLayout implements View.OnClickListener {
    /**
     * Uses the runtime class name, so each subclass logs under its own name.
     */
    protected final String TAG = getClass().getSimpleName();
    /**
     * Milliseconds between seek-bar refreshes while playing.
     */
    private static final int PROGRESS_INTERVAL = 500;

    /** What the subclass does to play; the controls call it. */
    public abstract static class Callback {
        public abstract int getVideoWidth();

        public abstract int getVideoHeight();

        /**
         * Times are milliseconds throughout: start and seekTo take them, and getCurrentTime and
         * getDuration return them for formatTime and the seek bar.
         */
        public abstract void start(int msec);

        public abstract void seekTo(int msec);

        public abstract void pause();

        public abstract void resume();

        public abstract void stop();

        public abstract boolean isPlaying();

        public abstract int getCurrentTime();

        public abstract int getDuration();

        /**
         * Read as 0 to 100 and scaled against the duration for the seek bar's secondary progress.
         */
        public abstract int getBufferPercentage();

        /**
         * Called by init(); does nothing unless overridden.
         */
        public void initPlayer() {
        }

        /**
         * Called by onDestroy after the pending runnables are removed; does nothing unless
         * overridden.
         */
        public void release() {
        }
    }

    public interface LiveBarListener {
        /** A quality was picked: 1 standard, 2 high. */
        void onQuality(int quality);

        /**
         * Called when the channel text is tapped; no value is passed.
         */
        void onChannel();
    }

    public interface FullScreenListener {
        /**
         * Told after each setFullScreen call, and by configurationChanged only when the state
         * flips.
         */
        void onChange(boolean isFullScreen);
    }

    public interface BottomBarListener {
        /**
         * Gets the view id of the play button after it has paused, resumed or started playback; no
         * other control reports here.
         */
        void onPress(int bar);
    }

    public interface ImageLoadingListener {
        /**
         * Gets the url, the cover view and the Glide error as text, or 'empty url'.
         */
        void onLoadingFailed(String imageUri, View view, String failReason);

        void onLoadingComplete(String imageUri, View view);
    }

    /** Restarts playback from the given position. */
    public class ReloadOnClickListener implements View.OnClickListener {
        private final int mPosition;

        /**
         * The position is fixed when the listener is made, so a retry always restarts from the
         * same point.
         */
        public ReloadOnClickListener(int position) {
            mPosition = position;
        }

        @Override
        public void onClick(View v) {
            hideNotice();
            // Loading is shown before start so the spinner stays up until the player reports
            // noticeStartPlay.
            showLoading(true);
            PlayerControlView.this.start(mPosition);
        }
    }

    protected FrameLayout mFlVideoBox;
    protected ImageView mPlayerThumb;
    protected ImageView mIvPlay;
    protected ImageView mIvPlayCircle;
    public ImageView mIvMute;
    protected ImageView mIvFullscreen;
    protected ProgressBar mPbLoading;
    protected View mLlNotice;
    protected TextView mTvNotice;
    protected TextView mTvNoticeBtn;
    protected View mBottomBar;
    protected View mLiveBar;
    protected TextView mTvCurTime;
    protected TextView mTvEndTime;
    protected SeekBar mSbProgress;
    protected TextView mTvQuality;
    protected TextView mTvChannel;
    protected TextView mTvTitle;
    protected ImageView mIvVideoGeneratingBase;
    protected TextView mTvVideoGeneratingDescBase;

    protected int mVideoWidth;
    protected int mVideoHeight;
    /** Position (ms) saved at onPause, to go on from at onResume. */
    protected int mCurPosition;
    public boolean isOpenStatisticalStayDuration;

    private Callback mCallback;
    private LiveBarListener mLiveBarListener;
    private FullScreenListener mFullScreenListener;
    private BottomBarListener mBottomBarListener;
    /**
     * True from noticeStartPlay or resume until a pause, stop, ready or finish. It keeps the
     * progress loop running and decides what the play button does.
     */
    private boolean mIsPlaying;
    /**
     * Captured in onPause before pause() clears mIsPlaying, so onResume knows whether to resume.
     */
    private boolean mWasPlayingOnPause;
    private boolean mIsFullScreen;
    /**
     * Once alwaysFullScreen sets it, this class never clears it.
     */
    private boolean mAlwaysFullScreen;
    /**
     * Read only by setFullScreen, to decide whether to lock the orientation.
     */
    private boolean mOrientationEnabled = true;
    private boolean mVolumeBrightnessEnabled = true;
    private boolean mMute;
    /**
     * 1 standard, 2 high; changed only through setMediaQuality.
     */
    private int mMediaQuality = 1;
    /**
     * Used by start() and by the play controls when there is no position to resume from; 0 until
     * set.
     */
    private int mOtherStartPosition;
    /**
     * Seconds counted by mStayRunnable; never reset in this class.
     */
    private int mStatisticalStayDuration;
    /**
     * Keeps initTotalTimer from posting a second counter, which would count each second twice.
     */
    private boolean mStatisticalCounting;
    /**
     * Set while the user drags the seek bar; updateProgress then leaves the bar alone so the thumb
     * is not pulled back under the finger.
     */
    private boolean mDragging;
    private int mPortraitHeight;
    /**
     * Tells whether mPortraitHeight holds a height to restore; see configurationChanged.
     */
    private boolean mPortraitHeightSaved;
    /**
     * Bound to the main looper because every runnable posted here touches views.
     */
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private final Runnable mProgressRunnable = new Runnable() {
        @Override
        public void run() {
            updateProgress();
            // Reposts only while playing; setPlaying also removes it, so the loop ends on the next
            // pause either way.
            if (mIsPlaying) {
                mHandler.postDelayed(this, PROGRESS_INTERVAL);
            }
        }
    };
    private final Runnable mStayRunnable = new Runnable() {
        @Override
        public void run() {
            mStatisticalStayDuration++;
            // Reposts itself without condition; only destroyTotalTimer or onDestroy ends it.
            mHandler.postDelayed(this, 1000);
        }
    };

    public PlayerControlView(Context context) {
        this(context, null);
    }

    public PlayerControlView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // _initView runs before a subclass's field initializers and constructor body, so an
        // override must not rely on the subclass's own fields.
        _initView(context);
    }

    /** Builds the control views; subclasses add their video view to mFlVideoBox after super. */
    protected void _initView(Context context) {
        // Attached to this view, so the controls become its children and the findViewById calls
        // below find them.
        LayoutInflater.from(context).inflate(R.layout.layout_player_control_view, this, true);
        mFlVideoBox = (FrameLayout) findViewById(R.id.fl_video_box);
        mPlayerThumb = (ImageView) findViewById(R.id.iv_player_thumb);
        mIvPlay = (ImageView) findViewById(R.id.iv_play);
        mIvPlayCircle = (ImageView) findViewById(R.id.iv_play_circle);
        mIvMute = (ImageView) findViewById(R.id.iv_mute);
        mIvFullscreen = (ImageView) findViewById(R.id.iv_fullscreen);
        mPbLoading = (ProgressBar) findViewById(R.id.pb_loading);
        mLlNotice = findViewById(R.id.ll_notice);
        mTvNotice = (TextView) findViewById(R.id.tv_notice);
        mTvNoticeBtn = (TextView) findViewById(R.id.tv_notice_btn);
        mBottomBar = findViewById(R.id.ll_bottom_bar);
        mLiveBar = findViewById(R.id.ll_live_bar);
        mTvCurTime = (TextView) findViewById(R.id.tv_cur_time);
        mTvEndTime = (TextView) findViewById(R.id.tv_end_time);
        mSbProgress = (SeekBar) findViewById(R.id.sb_progress);
        mTvQuality = (TextView) findViewById(R.id.tv_quality);
        mTvChannel = (TextView) findViewById(R.id.tv_channel);
        mTvTitle = (TextView) findViewById(R.id.tv_player_title);
        mIvVideoGeneratingBase = (ImageView) findViewById(R.id.iv_video_generating);
        mTvVideoGeneratingDescBase = (TextView) findViewById(R.id.tv_video_generating_desc);
        mIvPlay.setOnClickListener(this);
        mIvPlayCircle.setOnClickListener(this);
        mIvMute.setOnClickListener(this);
        mIvFullscreen.setOnClickListener(this);
        mTvQuality.setOnClickListener(this);
        mTvChannel.setOnClickListener(this);
        mSbProgress.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Dragging only updates the shown time; the seek itself waits until the thumb is
                // released.
                if (fromUser) {
                    mTvCurTime.setText(formatTime(progress));
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
                mDragging = true;
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                mDragging = false;
                // One seek per drag, to the point where the thumb was let go.
                seekTo(seekBar.getProgress());
            }
        });
        // Hidden until setLiveBarListener gets a listener.
        mLiveBar.setVisibility(GONE);
    }

    /** Makes the player (call once before start). */
    public PlayerControlView init() {
        _initMediaPlayer();
        return this;
    }

    protected void _initMediaPlayer() {
        if (mCallback != null) {
            mCallback.initPlayer();
        }
    }

    protected void _releaseMediaPlayer() {
        if (mCallback != null) {
            mCallback.release();
        }
    }

    public void setCallback(Callback callback) {
        mCallback = callback;
    }

    public Callback getCallback() {
        return mCallback;
    }

    // ---- playing ----

    /** Plays from the start position set by setOtherStartPosition (0 by default). */
    public void start() {
        start(mOtherStartPosition);
    }

    public void start(int msec) {
        // Without a callback nothing changes, not even the cover.
        if (mCallback == null) {
            return;
        }
        hideNotice();
        mPlayerThumb.setVisibility(GONE);
        mIvPlayCircle.setVisibility(GONE);
        // mIsPlaying is not set here; it turns true only when the player calls noticeStartPlay.
        showLoading(true);
        mCallback.start(msec);
    }

    public void pause() {
        // The player is asked to pause only when it says it is playing, but the control state and
        // progress loop are reset in every case.
        if (mCallback != null && mCallback.isPlaying()) {
            mCallback.pause();
        }
        setPlaying(false);
    }

    public void resume() {
        if (mCallback != null) {
            mCallback.resume();
            // Marks playing at once, without waiting for a notice from the player.
            setPlaying(true);
        }
    }

    public void stop() {
        if (mCallback != null) {
            mCallback.stop();
        }
        // Returns to the cover and play circle, the same look as noticeReady.
        setPlaying(false);
        showLoading(false);
        mPlayerThumb.setVisibility(VISIBLE);
        mIvPlayCircle.setVisibility(VISIBLE);
    }

    public void seekTo(int msec) {
        if (mCallback != null) {
            mCallback.seekTo(msec);
        }
    }

    public void setOtherStartPosition(int position) {
        mOtherStartPosition = position;
    }

    public void onPause() {
        // Must run before pause(), which sets mIsPlaying to false.
        mWasPlayingOnPause = mIsPlaying;
        if (mCallback != null) {
            mCurPosition = mCallback.getCurrentTime();
        }
        pause();
    }

    public void onResume() {
        // Playback that was already paused before onPause stays paused.
        if (mWasPlayingOnPause) {
            resume();
        }
    }

    public void onDestroy() {
        // Clears both the progress loop and the watch-time counter before the player is released,
        // so updateProgress cannot call into a released player.
        mHandler.removeCallbacksAndMessages(null);
        _releaseMediaPlayer();
    }

    /** Leaves full screen first; true when that used the back press. */
    public boolean onBackPressed() {
        // In always-full-screen mode, back is left to the caller.
        if (mIsFullScreen && !mAlwaysFullScreen) {
            setFullScreen(false);
            return true;
        }
        return false;
    }

    // ---- state notices from the player ----

    public void noticeReady() {
        // Shows the ready state: cover and play circle up, no spinner, not playing.
        setPlaying(false);
        showLoading(false);
        mPlayerThumb.setVisibility(VISIBLE);
        mIvPlayCircle.setVisibility(VISIBLE);
    }

    public void noticeStartPlay() {
        hideNotice();
        showLoading(false);
        mPlayerThumb.setVisibility(GONE);
        mIvPlayCircle.setVisibility(GONE);
        // Starts the progress loop, which runs until playing is cleared.
        setPlaying(true);
    }

    public void noticeStartBuffer() {
        showLoading(true);
    }

    public void noticePlayFinish() {
        setPlaying(false);
        showLoading(false);
        // Unlike stop and noticeReady, this does not show the cover again; tapping the circle
        // calls start() from mOtherStartPosition.
        mIvPlayCircle.setVisibility(VISIBLE);
    }

    private void setPlaying(boolean playing) {
        mIsPlaying = playing;
        mIvPlay.setSelected(playing);
        // Removing first keeps at most one progress runnable queued, however often this is called.
        mHandler.removeCallbacks(mProgressRunnable);
        if (playing) {
            mHandler.post(mProgressRunnable);
        }
    }

    private void updateProgress() {
        if (mCallback == null || mDragging) {
            return;
        }
        int duration = mCallback.getDuration();
        int position = mCallback.getCurrentTime();
        // A negative duration gives a max of 0 rather than a negative range.
        mSbProgress.setMax(Math.max(duration, 0));
        mSbProgress.setProgress(position);
        // The buffered part in ms: a duration of 200000 at 40 percent gives 80000.
        mSbProgress.setSecondaryProgress(duration * mCallback.getBufferPercentage() / 100);
        mTvCurTime.setText(formatTime(position));
        mTvEndTime.setText(formatTime(duration));
    }

    /** 65000 ms gives "01:05". */
    static String formatTime(int msec) {
        // Negative input counts as 0. From one hour on, hours are added: 3725000 gives 01:02:05.
        int seconds = Math.max(msec, 0) / 1000;
        if (seconds >= 3600) {
            return String.format(Locale.CHINA, "%02d:%02d:%02d", seconds / 3600, seconds % 3600 / 60, seconds % 60);
        }
        return String.format(Locale.CHINA, "%02d:%02d", seconds / 60, seconds % 60);
    }

    public void showLoading(boolean show) {
        mPbLoading.setVisibility(show ? VISIBLE : GONE);
    }

    public void showNotice(String text) {
        showNotice(text, null, null);
    }

    /** Shows the text, and a button with btnText when a listener is given. */
    public void showNotice(String text, String btnText, View.OnClickListener listener) {
        mLlNotice.setVisibility(VISIBLE);
        mTvNotice.setText(text);
        // Without a listener the button is hidden, even if btnText is given.
        if (listener != null) {
            mTvNoticeBtn.setVisibility(VISIBLE);
            mTvNoticeBtn.setText(btnText);
            mTvNoticeBtn.setOnClickListener(listener);
        } else {
            mTvNoticeBtn.setVisibility(GONE);
        }
    }

    public void hideNotice() {
        mLlNotice.setVisibility(GONE);
    }

    // ---- cover ----

    public ImageView getVideoCover() {
        return mPlayerThumb;
    }

    public void setVideoCover(String url) {
        // An empty or null url leaves the current cover image as it is.
        if (!TextUtils.isEmpty(url)) {
            Glide.with(getContext()).load(url).into(mPlayerThumb);
        }
    }

    /** The listener hears the end of the real load; an empty url counts as failed. */
    public void setVideoCover(final String url, final ImageLoadingListener listener) {
        if (listener == null || TextUtils.isEmpty(url)) {
            setVideoCover(url);
            // With no listener the fallback loads silently; with a listener, an empty url is
            // reported as failed at once.
            if (listener != null) {
                listener.onLoadingFailed(url, mPlayerThumb, "empty url");
            }
            return;
        }
        Glide.with(getContext()).load(url).listener(new RequestListener<Drawable>() {
            @Override
            public boolean onLoadFailed(GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                listener.onLoadingFailed(url, mPlayerThumb, String.valueOf(e));
                // Returning false lets Glide still set the loaded or error image on mPlayerThumb.
                return false;
            }

            @Override
            public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                listener.onLoadingComplete(url, mPlayerThumb);
                return false;
            }
        }).into(mPlayerThumb);
    }

    public void setVideoCoverVisible(boolean visible) {
        mPlayerThumb.setVisibility(visible ? VISIBLE : GONE);
    }

    /** Shows "video being made" (with desc, or the default text) instead of the play button. */
    public void setIsShowVideoGenerateing(boolean show, String desc) {
        mIvVideoGeneratingBase.setVisibility(show ? VISIBLE : GONE);
        mTvVideoGeneratingDescBase.setVisibility(show ? VISIBLE : GONE);
        // A null desc keeps whatever text was shown before.
        if (desc != null) {
            mTvVideoGeneratingDescBase.setText(desc);
        }
    }

    // ---- bars ----

    public void setLiveBarListener(LiveBarListener listener) {
        mLiveBarListener = listener;
        // Passing null hides the whole live bar again.
        mLiveBar.setVisibility(listener != null ? VISIBLE : GONE);
    }

    public void setBottomBarListener(BottomBarListener listener) {
        mBottomBarListener = listener;
    }

    public void setEnabledChannel(boolean enabled) {
        mTvChannel.setVisibility(enabled ? VISIBLE : GONE);
    }

    /** 1 standard, 2 high. */
    public void setMediaQuality(int quality) {
        mMediaQuality = quality;
        // Any value other than 2 shows the standard label, while the value is stored as given.
        mTvQuality.setText(quality == 2 ? R.string.tk_quality_high : R.string.tk_quality_standard);
    }

    /** Shows or hides the bottom bar (play, time, seek bar, buttons). */
    public void setButtomBarShowOrHide(boolean show) {
        mBottomBar.setVisibility(show ? VISIBLE : GONE);
    }

    /** The title shown at the top left over the video. */
    public void setTitle(String title) {
        mTvTitle.setText(title);
        // An empty title hides the view rather than leaving a blank strip.
        mTvTitle.setVisibility(TextUtils.isEmpty(title) ? GONE : VISIBLE);
    }

    public int getMediaQuality() {
        return mMediaQuality;
    }

    // ---- full screen and orientation ----

    public void setFullScreenListener(FullScreenListener listener) {
        mFullScreenListener = listener;
    }

    public PlayerControlView enableFullscreenBtn(boolean enable) {
        mIvFullscreen.setVisibility(enable ? VISIBLE : GONE);
        return this;
    }

    /** Stays in full screen; back no longer leaves it. */
    public PlayerControlView alwaysFullScreen() {
        mAlwaysFullScreen = true;
        // The button is hidden, and onBackPressed then declines to leave full screen.
        mIvFullscreen.setVisibility(GONE);
        setFullScreen(true);
        return this;
    }

    public boolean isFullScreen() {
        return mIsFullScreen;
    }

    public PlayerControlView enableOrientation() {
        mOrientationEnabled = true;
        return this;
    }

    public PlayerControlView disableOrientation() {
        mOrientationEnabled = false;
        return this;
    }

    private void setFullScreen(boolean fullScreen) {
        mIsFullScreen = fullScreen;
        mIvFullscreen.setSelected(fullScreen);
        Context context = getContext();
        // Orientation and window flags change only when the view's context is an Activity;
        // otherwise only the state and the listener are updated.
        if (context instanceof Activity) {
            Activity activity = (Activity) context;
            if (mOrientationEnabled) {
                // Locks the screen in that orientation rather than following the sensor.
                activity.setRequestedOrientation(fullScreen ? ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE
                        : ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            }
            if (fullScreen) {
                activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
            } else {
                activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
            }
        }
        if (mFullScreenListener != null) {
            // Called on every call, even when the state did not change.
            mFullScreenListener.onChange(fullScreen);
        }
    }

    /** Follows a rotation: landscape is full screen. */
    public void configurationChanged(Configuration newConfig) {
        // Meant for the host's onConfigurationChanged. The portrait height is saved once, on the
        // first landscape change, and the flag keeps a later landscape call from saving
        // MATCH_PARENT over it: a height of 600 becomes MATCH_PARENT in landscape and 600 again in
        // portrait.
        boolean landscape = newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE;
        ViewGroup.LayoutParams lp = getLayoutParams();
        if (lp != null && landscape) {
            if (!mPortraitHeightSaved) {
                mPortraitHeight = lp.height;
                mPortraitHeightSaved = true;
            }
            lp.height = ViewGroup.LayoutParams.MATCH_PARENT;
            setLayoutParams(lp);
        } else if (lp != null && mPortraitHeightSaved) {
            lp.height = mPortraitHeight;
            mPortraitHeightSaved = false;
            setLayoutParams(lp);
        }
        // Only the state, the button and the listener follow the rotation; window flags and the
        // requested orientation are left as they are.
        if (landscape != mIsFullScreen) {
            mIsFullScreen = landscape;
            mIvFullscreen.setSelected(landscape);
            if (mFullScreenListener != null) {
                mFullScreenListener.onChange(landscape);
            }
        }
    }

    // ---- sound ----

    public PlayerControlView enableVolumeBrightness(boolean enable) {
        mVolumeBrightnessEnabled = enable;
        return this;
    }

    /** Volume keys change the music volume (when enabled); true when the key was used. */
    public boolean handleVolumeKey(int keyCode) {
        // Other keys, or a disabled player, return false so the caller can let the system handle
        // them.
        if (!mVolumeBrightnessEnabled || (keyCode != KeyEvent.KEYCODE_VOLUME_UP && keyCode != KeyEvent.KEYCODE_VOLUME_DOWN)) {
            return false;
        }
        AudioManager am = (AudioManager) getContext().getSystemService(Context.AUDIO_SERVICE);
        if (am == null) {
            return false;
        }
        // Flag 0 changes the music stream by one step without showing the system volume panel.
        am.adjustStreamVolume(AudioManager.STREAM_MUSIC,
                keyCode == KeyEvent.KEYCODE_VOLUME_UP ? AudioManager.ADJUST_RAISE : AudioManager.ADJUST_LOWER, 0);
        return true;
    }

    /** Mutes or unmutes the music stream and shows the state on the mute button. */
    public void _toggleMute() {
        // The mute state is this view's own flag; it is not read back from AudioManager.
        mMute = !mMute;
        mIvMute.setSelected(mMute);
        AudioManager am = (AudioManager) getContext().getSystemService(Context.AUDIO_SERVICE);
        if (am != null) {
            am.adjustStreamVolume(AudioManager.STREAM_MUSIC, mMute ? AudioManager.ADJUST_MUTE : AudioManager.ADJUST_UNMUTE, 0);
        }
    }

    /** No bullet comments are shown over this player, so there is nothing to pause. */
    public void _pauseDanmaku() {
    }

    // ---- time spent watching ----

    public void setStatisticalStayDurationState(boolean open) {
        isOpenStatisticalStayDuration = open;
        // Turning it off stops the counter; turning it on only sets the flag, and initTotalTimer
        // starts the counting.
        if (!open) {
            destroyTotalTimer();
        }
    }

    /** Seconds counted while playing. */
    public int getStatisticalStayDuration() {
        return mStatisticalStayDuration;
    }

    public void initTotalTimer() {
        if (!mStatisticalCounting) {
            mStatisticalCounting = true;
            // The first second is added one second after the call.
            mHandler.postDelayed(mStayRunnable, 1000);
        }
    }

    public void destroyTotalTimer() {
        mStatisticalCounting = false;
        // The count so far is kept, and a later initTotalTimer continues from it.
        mHandler.removeCallbacks(mStayRunnable);
    }

    // ---- clicks ----

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.iv_play) {
            // While playing, a tap pauses. Otherwise a player that reports a position above 0
            // resumes, and failing that, playback starts from mOtherStartPosition, as after stop
            // or before the first play.
            if (mIsPlaying) {
                pause();
            } else if (mCallback != null && mCallback.getCurrentTime() > 0) {
                resume();
            } else {
                start();
            }
            if (mBottomBarListener != null) {
                mBottomBarListener.onPress(id);
            }
        } else if (id == R.id.iv_play_circle) {
            start();
        } else if (id == R.id.iv_mute) {
            _toggleMute();
        } else if (id == R.id.iv_fullscreen) {
            setFullScreen(!mIsFullScreen);
        } else if (id == R.id.tv_quality) {
            if (mLiveBarListener != null) {
                // Asks for the other quality but does not change the label; the listener must call
                // setMediaQuality.
                mLiveBarListener.onQuality(mMediaQuality == 2 ? 1 : 2);
            }
        } else if (id == R.id.tv_channel) {
            if (mLiveBarListener != null) {
                mLiveBarListener.onChannel();
            }
        }
    }
}
