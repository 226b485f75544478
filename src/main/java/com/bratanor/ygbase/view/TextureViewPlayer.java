/*
 * Plays a video from a URL with MediaPlayer, drawing into a TextureView placed in the parent
 * control view's video box. start() either remembers the request until the TextureView's surface
 * exists, or sets the data source and prepares asynchronously. onPrepared then records the
 * duration and video size, resizes the view and starts the parent control. The parent
 * PlayerControlView drives play, pause and seek through the callback from genCallback. When the
 * surface is destroyed, onDestroy runs and the surface is released.
 */
package com.bratanor.ygbase.view;

import android.content.Context;
import android.content.res.Configuration;
import android.graphics.SurfaceTexture;
import android.media.MediaPlayer;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.Surface;
import android.view.TextureView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.bratanor.util.DateUtil;
import com.bratanor.util.L;
import com.bratanor.util.StringUtil;
import com.bratanor.util.WindowUtil;

import java.io.IOException;

/**
 * 基于TextureView和MediaPlayer的视频播放控件
 */
public class TextureViewPlayer extends PlayerControlView implements View.OnClickListener, TextureView.SurfaceTextureListener {

    private String mUrl;
    private TextureView mTextureView;
    private MediaPlayer mMediaPlayer;

    /**
     * Duration in milliseconds, cached in onPrepared. It stays 0 until preparation finishes.
     */
    private long mVideoDuration;
    /**
     * start() sets this when no surface exists yet. onSurfaceTextureAvailable clears it and
     * replays start().
     */
    private boolean mDelayStart = false; //延迟播放
    /**
     * Wraps the TextureView's SurfaceTexture. It is null before the texture is available and after
     * it is destroyed, and start() treats null as "defer playback".
     */
    private Surface mSurface;

    public TextureViewPlayer(Context context) {
        this(context, null);
    }

    public TextureViewPlayer(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void _initView(Context context) {
        super._initView(context);
        mTextureView = new TextureView(context);
        mTextureView.setSurfaceTextureListener(this);
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        params.gravity = Gravity.CENTER;
        // Index 0 puts the TextureView beneath any views already in the video box. CENTER gravity
        // keeps it centred when resize() shrinks one side.
        mFlVideoBox.addView(mTextureView, 0, params);
        setCallback(genCallback());
    }

    @Override
    protected void _initMediaPlayer() {
        super._initMediaPlayer();
        mMediaPlayer = new MediaPlayer();
        mMediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {
                mVideoDuration = mMediaPlayer.getDuration();
                L.d(TAG, "onPrepared  Duration:" +
                        DateUtil.lengthTime(mVideoDuration));

                mVideoWidth = mMediaPlayer.getVideoWidth();
                mVideoHeight = mMediaPlayer.getVideoHeight();
                L.d(TAG, "onPrepared  VideoWidth:" + mMediaPlayer.getVideoWidth() + ", VideoHeight:" + mMediaPlayer.getVideoHeight());
                resize();
                // This calls PlayerControlView's start, not the override below, which would call
                // setDataSource a second time.
                TextureViewPlayer.super.start();
                noticeStartPlay();
            }
        });
        // With looping on, playback restarts from the beginning instead of completing.
        mMediaPlayer.setLooping(true);
        mMediaPlayer.setOnVideoSizeChangedListener(new MediaPlayer.OnVideoSizeChangedListener() {
            @Override
            public void onVideoSizeChanged(MediaPlayer mp, int width, int height) {
                L.d(TAG, "onVideoSizeChanged  width:" + width + " height:" + height);
            }
        });
    }

    @Override
    protected void _releaseMediaPlayer() {
        super._releaseMediaPlayer();
        if (mMediaPlayer != null) {
            L.d(TAG, "releaseMediaPlayer");
            // stop() throws IllegalStateException in states such as idle (never prepared). The
            // exception is logged so that release() still runs.
            try {
                mMediaPlayer.stop();
            } catch (IllegalStateException e) {
                L.e(TAG, "releaseMediaPlayer", e);
            }
            mMediaPlayer.release();
            mMediaPlayer = null;
        }
    }

    /**
     * Fits the video inside the screen by its smaller scale factor. Example: a 1080x1920 screen
     * with a 1920x1080 video gives widthScale 0.5625 and heightScale about 1.78. Width is then
     * MATCH_PARENT and height is 1080*0.5625, truncated to 607.
     */
    private void resize() {
        // Nothing happens until onPrepared has reported a non-zero size. This also avoids dividing
        // by zero.
        if (mVideoWidth == 0 || mVideoHeight == 0) {
            return;
        }

        float widthScale = (float) WindowUtil.getScreenWidth(getContext()) / mVideoWidth;
        float heightScale = (float) WindowUtil.getScreenHeight(getContext()) / mVideoHeight;

        final ViewGroup.LayoutParams lp = mTextureView.getLayoutParams();
        if (widthScale > heightScale) {
            lp.width = (int) (mVideoWidth * heightScale);
            lp.height = ViewGroup.LayoutParams.MATCH_PARENT;
        } else if (widthScale < heightScale) {
            lp.width = ViewGroup.LayoutParams.MATCH_PARENT;
            lp.height = (int) (mVideoHeight * widthScale);
        } else {
            lp.width = ViewGroup.LayoutParams.MATCH_PARENT;
            lp.height = ViewGroup.LayoutParams.MATCH_PARENT;
        }
        mTextureView.setLayoutParams(lp);
        mTextureView.requestLayout();
    }

    @Override
    public void onSurfaceTextureAvailable(SurfaceTexture surface, int width, int height) {
        L.d(TAG, "onSurfaceTextureAvailable...width=" + width + ", height=" + height);
        mSurface = new Surface(surface);
        // mMediaPlayer must already exist here. The surface is attached before any deferred start
        // so the prepared video has somewhere to render.
        mMediaPlayer.setSurface(mSurface);
        if (mDelayStart) {
            mDelayStart = false;
            start();
        }
    }

    @Override
    public void onSurfaceTextureSizeChanged(SurfaceTexture surface, int width, int height) {
        L.d(TAG, "onSurfaceTextureSizeChanged...width=" + width + ", height=" + height);
    }

    @Override
    public boolean onSurfaceTextureDestroyed(SurfaceTexture surface) {
        L.d(TAG, "onSurfaceTextureDestroyed...");
        // The field is cleared before onDestroy so nothing reuses it during teardown, and only
        // then is the old Surface released. Returning true tells TextureView to release the
        // SurfaceTexture itself.
        Surface oldSurface = mSurface;
        mSurface = null;
        onDestroy();
        if (oldSurface != null) {
            oldSurface.release();
        }
        return true;
    }

    @Override
    public void onSurfaceTextureUpdated(SurfaceTexture surface) {

    }

    //---------------------------------------------------------------------------------------------

    public TextureViewPlayer setVideoPath(String url) {
        mUrl = url;
        return this;
    }

    @Override
    public void start() {
        // Without a URL nothing happens, and no deferred start is recorded.
        if (StringUtil.isEmpty(mUrl)) {
            return;
        }
        if(mSurface == null ) {
            mDelayStart = true;
            return;
        }
        try {
            // setDataSource is accepted only while the player is idle. The exceptions caught
            // below, including IllegalStateException, are logged and shown as a notice instead of
            // propagating.
            mMediaPlayer.setDataSource(mUrl);
            mMediaPlayer.prepareAsync();
        } catch (IllegalArgumentException | SecurityException | IOException | IllegalStateException e) {
            L.e(TAG, "start", e);
            showNotice("加载视频，出现错误！");
        }

    }

    /**
     * This delegates directly to mMediaPlayer, so it may only be called while the player exists.
     * _releaseMediaPlayer sets the player to null.
     */
    public boolean isPlaying() {
        return mMediaPlayer.isPlaying();
    }

    /**
     * Returns the value cached in onPrepared, which is 0 before then. The callback's getDuration
     * queries the player instead.
     */
    public long getDuration() {
        return mVideoDuration;
    }

    public int getCurPosition() {
        return mMediaPlayer.getCurrentPosition();
    }

    @Override
    public void configurationChanged(Configuration newConfig) {
        super.configurationChanged(newConfig);
        // Recomputes the fit, because resize() reads the screen size each time it runs.
        resize();
    }

    //---------------------------------------------------------------------------------------------
    private PlayerControlView.Callback mPcvCallback;

    /**
     * The callback is created on first use and cached in mPcvCallback, so every call returns the
     * same instance.
     */
    private PlayerControlView.Callback genCallback() {
        if(mPcvCallback == null) {
            mPcvCallback = new PlayerControlView.Callback() {
                @Override
                public int getVideoWidth() {
                    return mVideoWidth;
                }

                @Override
                public int getVideoHeight() {
                    return mVideoHeight;
                }

                @Override
                public void start(int time) {
                    mMediaPlayer.start();
                }

                @Override
                public void seekTo(int time) {
                    mMediaPlayer.seekTo(time);
                }

                @Override
                public void pause() {
                    mMediaPlayer.pause();
                }

                @Override
                public void resume() {
                    mMediaPlayer.start();
                }

                @Override
                public void stop() {
                    mMediaPlayer.stop();
                }

                @Override
                public boolean isPlaying() {
                    return mMediaPlayer.isPlaying();
                }

                @Override
                public int getCurrentTime() {
                    return mMediaPlayer.getCurrentPosition();
                }

                @Override
                public int getDuration() {
                    return mMediaPlayer.getDuration();
                }

                @Override
                public int getBufferPercentage() {
                    // Buffering is never tracked, so 0 is reported every time.
                    return 0;
                }
            };
        }
        return mPcvCallback;
    }


}
