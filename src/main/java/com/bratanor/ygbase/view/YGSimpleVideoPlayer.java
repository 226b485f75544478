/*
 * Shows one video at a time through a MediaPlayer that draws into a TextureView surface. init
 * creates the player, setVideoPath prepares a source asynchronously, and start either plays at
 * once or, before preparation ends, sets a flag that the prepared callback acts on. The surface
 * and the player may appear in either order, so whichever comes second attaches the surface.
 * onPause and onResume carry the playing state across a pause. onDestroy releases the player, and
 * after that every method treats it as absent until init runs again.
 */
package com.bratanor.ygbase.view;

import android.content.Context;
import android.graphics.SurfaceTexture;
import android.media.MediaPlayer;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.Surface;
import android.view.TextureView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;

import com.bratanor.edusunlib.R;

import tv.danmaku.ijk.media.player.IMediaPlayer;

/**
 * A plain video view: a cover until playback starts, a loading circle, and (unless
 * setControl(false)) a play/pause button that tells the BottomBarListener 1 (play) or 2 (pause).
 * Plays through the system MediaPlayer on a TextureView.
 */
public class YGSimpleVideoPlayer extends FrameLayout implements TextureView.SurfaceTextureListener, View.OnClickListener {
    /** BottomBarListener actions. */
    public static final int ACTION_PLAY = 1;
    public static final int ACTION_PAUSE = 2;

    public interface BottomBarListener {
        void onPress(int action);
    }

    public ImageView mPlayerThumb;
    private ImageView mIvPlay;
    private ProgressBar mPbLoading;
    private TextureView mTextureView;
    private MediaPlayer mMediaPlayer;
    private Surface mSurface;
    private String mVideoPath;
    /**
     * True only between onPrepared and the next setVideoPath; start, stop and isPlaying check it
     * before touching the player.
     */
    private boolean mPrepared;
    /**
     * Marks a start request made before preparation finished; onPrepared acts on it, and stop and
     * onPause cancel it.
     */
    private boolean mStartWhenPrepared;
    /**
     * Set by onPause so onResume knows whether to restart; onResume does not clear it.
     */
    private boolean mWasPlaying;
    private BottomBarListener mBottomBarListener;
    private IMediaPlayer.OnCompletionListener mOnCompletionListener;

    public YGSimpleVideoPlayer(Context context) {
        this(context, null);
    }

    public YGSimpleVideoPlayer(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.layout_yg_simple_video_player, this, true);
        mTextureView = (TextureView) findViewById(R.id.texture_video);
        mPlayerThumb = (ImageView) findViewById(R.id.iv_player_thumb);
        mIvPlay = (ImageView) findViewById(R.id.iv_play);
        mPbLoading = (ProgressBar) findViewById(R.id.pb_loading);
        mTextureView.setSurfaceTextureListener(this);
        mIvPlay.setOnClickListener(this);
    }

    /** Makes the player; call once before setVideoPath. */
    public void init() {
        mMediaPlayer = new MediaPlayer();
        mMediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {
                // Hides the loading circle that a caller may have shown; setVideoPath never shows
                // it.
                mPrepared = true;
                showLoading(false);
                if (mStartWhenPrepared) {
                    start();
                }
            }
        });
        mMediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                mIvPlay.setSelected(false);
                if (mOnCompletionListener != null) {
                    // The system player is not an IMediaPlayer; listeners here ignore the argument.
                    mOnCompletionListener.onCompletion(null);
                }
            }
        });
        // The surface may have arrived before the player existed, so it is attached now.
        if (mSurface != null) {
            mMediaPlayer.setSurface(mSurface);
        }
    }

    public void setVideoPath(String path) {
        // Repeating the current path does nothing; if preparing fails, mVideoPath is cleared below
        // so the same path can be tried again.
        if (mMediaPlayer == null || path == null || path.equals(mVideoPath)) {
            return;
        }
        mVideoPath = path;
        mPrepared = false;
        try {
            // reset returns a used player to its idle state, which setDataSource requires.
            mMediaPlayer.reset();
            if (mSurface != null) {
                mMediaPlayer.setSurface(mSurface);
            }
            mMediaPlayer.setDataSource(path);
            mMediaPlayer.prepareAsync();
        } catch (Exception e) {
            e.printStackTrace();
            mVideoPath = null;
            showLoading(false);
        }
    }

    public void setBottomBarListener(BottomBarListener listener) {
        mBottomBarListener = listener;
    }

    public void setOnCompletionListener(IMediaPlayer.OnCompletionListener listener) {
        mOnCompletionListener = listener;
    }

    /** Shows (true) or hides the play/pause button. */
    public void setControl(boolean control) {
        mIvPlay.setVisibility(control ? VISIBLE : GONE);
    }

    public void showLoading(boolean show) {
        mPbLoading.setVisibility(show ? VISIBLE : GONE);
    }

    /** Plays, or plays as soon as the video is ready. */
    public void start() {
        if (mMediaPlayer == null) {
            return;
        }
        if (!mPrepared) {
            mStartWhenPrepared = true;
            return;
        }
        mStartWhenPrepared = false;
        mMediaPlayer.start();
        mPlayerThumb.setVisibility(GONE);
        // Selected marks the button as playing; stop, the pause branch of onClick and completion
        // clear it.
        mIvPlay.setSelected(true);
    }

    /** Pauses and shows the cover. */
    public void stop() {
        mStartWhenPrepared = false;
        if (mMediaPlayer != null && mPrepared && mMediaPlayer.isPlaying()) {
            mMediaPlayer.pause();
        }
        mIvPlay.setSelected(false);
        mPlayerThumb.setVisibility(VISIBLE);
    }

    public boolean isPlaying() {
        return mMediaPlayer != null && mPrepared && mMediaPlayer.isPlaying();
    }

    public void onPause() {
        // A start still waiting for preparation counts as playing, so onResume restarts it either
        // way.
        mWasPlaying = isPlaying() || mStartWhenPrepared;
        mStartWhenPrepared = false;
        if (isPlaying()) {
            mMediaPlayer.pause();
        }
    }

    public void onResume() {
        if (mWasPlaying && mMediaPlayer != null) {
            start();
        }
    }

    public void onDestroy() {
        // Nulling the field makes start, stop, isPlaying and the other null checks skip the
        // released player.
        if (mMediaPlayer != null) {
            mMediaPlayer.release();
            mMediaPlayer = null;
        }
    }

    @Override
    public void onClick(View v) {
        // Unlike stop, pausing here leaves the cover hidden.
        if (isPlaying()) {
            mMediaPlayer.pause();
            mIvPlay.setSelected(false);
            if (mBottomBarListener != null) {
                mBottomBarListener.onPress(ACTION_PAUSE);
            }
        } else {
            // ACTION_PLAY is reported even when start only queues playback or there is no player.
            start();
            if (mBottomBarListener != null) {
                mBottomBarListener.onPress(ACTION_PLAY);
            }
        }
    }

    @Override
    public void onSurfaceTextureAvailable(SurfaceTexture surfaceTexture, int width, int height) {
        // The player may not exist yet; in that case init attaches this surface later.
        mSurface = new Surface(surfaceTexture);
        if (mMediaPlayer != null) {
            mMediaPlayer.setSurface(mSurface);
        }
    }

    @Override
    public void onSurfaceTextureSizeChanged(SurfaceTexture surface, int width, int height) {
    }

    @Override
    public boolean onSurfaceTextureDestroyed(SurfaceTexture surface) {
        // The player is detached before the surface is released so that it stops rendering into
        // it.
        if (mMediaPlayer != null) {
            mMediaPlayer.setSurface(null);
        }
        if (mSurface != null) {
            mSurface.release();
        }
        mSurface = null;
        // Returning true lets the TextureView release the SurfaceTexture itself.
        return true;
    }

    @Override
    public void onSurfaceTextureUpdated(SurfaceTexture surface) {
    }
}
