/*
 * Builds its whole layout in code and plays a recorded file with a MediaPlayer. The play button
 * starts nothing itself: it reports to VoicePlayListener which action fits the current state, and
 * playback runs only through the public playVoice, pausePlay and continuePlay. mPlayer and mPaused
 * hold the playback state. stopPlay releases the player and resets both, and it runs on
 * completion, on a failed start and before the OK or cancel callback. setLength sets the progress
 * bar's range in seconds and setProgress its position, both driven from outside.
 */
package com.bratanor.widget;

import android.app.Activity;
import android.app.Dialog;
import android.media.MediaPlayer;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import java.io.File;

/**
 * Lets the user hear a just-recorded voice message before sending it: a play button that
 * cycles play/pause/continue (told to the VoicePlayListener as 3/1/4, 2 when finished), the
 * length, and two buttons.
 */
public class ConfirmVoiceDialog extends Dialog {
    /** VoicePlayListener states. */
    public static final int STATE_PAUSE = 1, STATE_STOP = 2, STATE_PLAY = 3, STATE_CONTINUE = 4;

    /**
     * Gets STATE_PLAY, STATE_PAUSE or STATE_CONTINUE from the play button, and STATE_STOP when
     * playback finishes.
     */
    public interface VoicePlayListener {
        void onClick(int playState);
    }

    public interface ConfirmOkListener {
        void onOkClick();
    }

    public interface ConfirmCancelListener {
        void onCancelClick();
    }

    private final TextView mTvPlay;
    private final TextView mTvLength;
    private final ProgressBar mProgress;
    private final TextView mTvOk;
    private final TextView mTvCancel;
    private VoicePlayListener mVoicePlayListener;
    private ConfirmOkListener mOkListener;
    private ConfirmCancelListener mCancelListener;
    /**
     * Non-null from playVoice until stopPlay, which releases it and sets it back to null.
     */
    private MediaPlayer mPlayer;
    /**
     * Set only when pausePlay pauses a playing player; continuePlay and stopPlay clear it.
     */
    private boolean mPaused;

    public ConfirmVoiceDialog(Activity activity) {
        super(activity);
        LinearLayout root = new LinearLayout(activity);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setGravity(Gravity.CENTER);
        // Padding here is in raw pixels, not dp.
        root.setPadding(32, 32, 32, 32);
        mTvPlay = new TextView(activity);
        mTvPlay.setText("▶");
        mTvPlay.setTextSize(28);
        mTvLength = new TextView(activity);
        // The horizontal style gives a bar rather than the default spinner.
        mProgress = new ProgressBar(activity, null, android.R.attr.progressBarStyleHorizontal);
        mTvOk = new TextView(activity);
        mTvCancel = new TextView(activity);
        LinearLayout buttons = new LinearLayout(activity);
        // Zero width with weight 1 for each button splits the row evenly between them.
        buttons.addView(mTvOk, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
        buttons.addView(mTvCancel, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
        mTvOk.setGravity(Gravity.CENTER);
        mTvCancel.setGravity(Gravity.CENTER);
        root.addView(mTvPlay);
        root.addView(mTvLength);
        root.addView(mProgress, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        root.addView(buttons, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        setContentView(root);
        mTvPlay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mVoicePlayListener == null) {
                    return;
                }
                // The order matters. A playing player means pause, a paused one means continue,
                // and anything else, including after completion, means play from the start.
                if (isPlay()) {
                    mVoicePlayListener.onClick(STATE_PAUSE);
                } else if (mPaused) {
                    mVoicePlayListener.onClick(STATE_CONTINUE);
                } else {
                    mVoicePlayListener.onClick(STATE_PLAY);
                }
            }
        });
        mTvOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Playback is stopped and the player released before the dialog closes and the
                // caller is told.
                stopPlay();
                dismiss();
                if (mOkListener != null) {
                    mOkListener.onOkClick();
                }
            }
        });
        mTvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                stopPlay();
                dismiss();
                if (mCancelListener != null) {
                    mCancelListener.onCancelClick();
                }
            }
        });
    }

    /** Length in seconds. */
    public void setLength(int seconds) {
        // Shown as seconds followed by a double-quote mark, so 12 shows as 12".
        mTvLength.setText(seconds + "\"");
        // The max is at least 1, so a zero-second clip still gives the bar a valid range.
        mProgress.setMax(Math.max(seconds, 1));
    }

    public void setProgress(int progress) {
        mProgress.setProgress(progress);
    }

    public void setConfirm_ok(String text) {
        mTvOk.setText(text);
    }

    public void setConfirm_cancel(String text) {
        mTvCancel.setText(text);
    }

    public void setVoicePlayListener(VoicePlayListener listener) {
        mVoicePlayListener = listener;
    }

    public void setOkListener(ConfirmOkListener listener) {
        mOkListener = listener;
    }

    public void setCancelListener(ConfirmCancelListener listener) {
        mCancelListener = listener;
    }

    public boolean isPlay() {
        return mPlayer != null && mPlayer.isPlaying();
    }

    public void playVoice(File file) {
        // Any previous player is released first, so only one plays at a time.
        stopPlay();
        try {
            mPlayer = new MediaPlayer();
            mPlayer.setDataSource(file.getAbsolutePath());
            mPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mp) {
                    // At the end the player is released, mPaused cleared and the icon reset, and
                    // only then does the listener hear STATE_STOP.
                    stopPlay();
                    if (mVoicePlayListener != null) {
                        mVoicePlayListener.onClick(STATE_STOP);
                    }
                }
            });
            // prepare blocks until the file is ready; a missing or unreadable file throws and
            // lands in the catch below.
            mPlayer.prepare();
            mPlayer.start();
            // The pause glyph appears only after playback has started.
            mTvPlay.setText("❚❚");
        } catch (Exception e) {
            e.printStackTrace();
            // Releases the half-set-up player, so isPlay reports false after a failed start.
            stopPlay();
        }
    }

    public void pausePlay() {
        // Pausing only a playing player keeps mPaused from being set when there is nothing to
        // resume.
        if (isPlay()) {
            mPlayer.pause();
            mPaused = true;
        }
        // The play glyph is shown even if nothing was playing.
        mTvPlay.setText("▶");
    }

    public void continuePlay() {
        // Resumes only a player that pausePlay paused; after a stop or completion mPlayer is null
        // and this does nothing.
        if (mPlayer != null && mPaused) {
            mPlayer.start();
            mPaused = false;
            mTvPlay.setText("❚❚");
        }
    }

    public void stopPlay() {
        mPaused = false;
        if (mPlayer != null) {
            try {
                // stop throws IllegalStateException in states where it is not allowed; the
                // exception is logged and release still runs.
                mPlayer.stop();
            } catch (IllegalStateException e) {
                e.printStackTrace();
            }
            mPlayer.release();
            mPlayer = null;
        }
        mTvPlay.setText("▶");
    }
}
