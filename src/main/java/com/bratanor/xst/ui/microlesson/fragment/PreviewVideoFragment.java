/*
 * Shows a full-screen preview of one video file. The path given to newInstance is first drawn as a
 * still in the background image, then played in a loop on a TextureView once that view's surface
 * exists. Surface callbacks drive the player's life: an available surface creates a Surface and
 * calls playVideo, and a destroyed one stops and releases both the player and the Surface, so each
 * new surface gets a fresh player. Video size callbacks reshape the view through
 * changeTextureViewSize.
 */
package com.bratanor.xst.ui.microlesson.fragment;

import android.graphics.Matrix;
import android.graphics.PointF;
import android.graphics.RectF;
import android.graphics.SurfaceTexture;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.view.Surface;
import android.view.TextureView;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;

import com.bratanor.util.L;
import com.bratanor.xst.R;
import com.bratanor.xst.ui.common.ImageLoaderUtils;
import com.bratanor.xst.ui.common.fragment.BaseFragment;
import com.bratanor.xst.ui.dialog.CommonDialog;

public class PreviewVideoFragment extends BaseFragment implements View.OnClickListener, TextureView.SurfaceTextureListener {
    private static final String ARG_VIDEO_PATH = "name_key";
    TextureView mTextureView;
    ImageButton titleBack;
    ImageView ivPlay;
    ImageView ivBg;
    private String mVideoPath;
    private Surface mSurface;
    private MediaPlayer mPlayer;

    @Override
    protected boolean isShowToolbar() {
        return false;
    }

    /**
     * The path travels in the arguments bundle and is read back in initViews.
     */
    public static PreviewVideoFragment newInstance(String path) {
        PreviewVideoFragment fragment = new PreviewVideoFragment();
        Bundle args = new Bundle();
        args.putString(ARG_VIDEO_PATH, path);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected void initViews() {
        mVideoPath = getArguments().getString(ARG_VIDEO_PATH);
        ImageLoaderUtils.displayPic(mContext, mVideoPath, ivBg);
        // The listener is registered after mVideoPath is set, so the path is already known when
        // onSurfaceTextureAvailable fires.
        mTextureView.setSurfaceTextureListener(this);
    }

    @Override
    protected int tellMeLayout() {
        return R.layout.fragment_preview_video;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.title_back:
                exit();
                break;
        }
    }

    private void exit() {
        // The host activity is finished only in the listener passed here, after the user confirms.
        new CommonDialog(mContext).setConfirm("您要直接退出吗?", null, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getActivity().finish();
            }
        }).show();
    }

    private void playVideo() {
        try {
            // The player and its listeners are created only when no player exists; the prepared
            // callback hides the play icon and starts playback, which loops.
            if (mPlayer == null) {
                mPlayer = new MediaPlayer();
                mPlayer.setOnVideoSizeChangedListener(new MediaPlayer.OnVideoSizeChangedListener() {
                    @Override
                    public void onVideoSizeChanged(MediaPlayer mp, int width, int height) {
                        L.d(TAG, "onVideoSizeChanged width:" + width + " height:" + height);
                        changeTextureViewSize(width, height);
                    }
                });
                mPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                    @Override
                    public void onPrepared(MediaPlayer mp) {
                        ivPlay.setVisibility(View.GONE);
                        mPlayer.start();
                    }
                });
                mPlayer.setLooping(true);
            }
            mPlayer.setDataSource(mVideoPath);
            mPlayer.setSurface(mSurface);
            // prepare runs synchronously; any exception from it or the calls before it is logged
            // and shown as a toast instead of propagating.
            mPlayer.prepare();
        } catch (Exception e) {
            L.e(TAG, "playVideo()", e);
            showBarToast("播放出了点问题", false);
        }
    }

    /**
     * Maps the view rectangle onto a video-sized rectangle with the same centre, then scales it,
     * and rotates landscape video by 90 degrees.
     */
    private void changeTextureViewSize(int width, int height) {
        Matrix matrix = new Matrix();
        RectF viewRect = new RectF(0, 0, mTextureView.getWidth(), mTextureView.getHeight());
        PointF center = new PointF(viewRect.centerX(), viewRect.centerY());
        float centerX = center.x;
        float centerY = center.y;
        RectF bufferRect = new RectF(0, 0, width, height);
        bufferRect.offset(centerX - bufferRect.centerX(), centerY - bufferRect.centerY());
        matrix.setRectToRect(viewRect, bufferRect, Matrix.ScaleToFit.FILL);
        // Example with a 1080x1920 view: a 1920x1080 video gives scale max(1920/1920, 1080/1920) =
        // 1 and is turned 90 degrees about (540, 960). A 720x1280 video takes the else branch with
        // min(1920/720, 1080/720) = 1.5.
        if (width > height) {
            float scale = Math.max((float) mTextureView.getHeight() / width, (float) mTextureView.getWidth() / width);
            matrix.postScale(scale, scale, centerX, centerY);
            matrix.postRotate(90, centerX, centerY);
        } else {
            float scale = Math.min((float) mTextureView.getHeight() / width, (float) mTextureView.getWidth() / width);
            matrix.postScale(scale, scale, centerX, centerY);
        }
        mTextureView.setTransform(matrix);
    }

    @Override
    public void onSurfaceTextureAvailable(SurfaceTexture surface, int width, int height) {
        L.d(TAG, "onSurfaceTextureAvailable width:" + width + " height:" + height);
        mSurface = new Surface(surface);
        // With no path nothing plays, but the Surface is still kept so it can be released later.
        if (mVideoPath != null) {
            playVideo();
        }
    }

    @Override
    public void onSurfaceTextureSizeChanged(SurfaceTexture surface, int width, int height) {
        L.d(TAG, "onSurfaceTextureSizeChanged width:" + width + " height:" + height);
    }

    @Override
    public boolean onSurfaceTextureDestroyed(SurfaceTexture surface) {
        L.d(TAG, "onSurfaceTextureDestroyed");
        if (mPlayer != null) {
            mPlayer.stop();
            mPlayer.release();
            mPlayer = null;
        }
        if (mSurface != null) {
            mSurface.release();
            mSurface = null;
        }
        // Returning true lets the TextureView release the SurfaceTexture itself once the player
        // and Surface are freed here.
        return true;
    }

    @Override
    public void onSurfaceTextureUpdated(SurfaceTexture surface) {
        L.d(TAG, "onSurfaceTextureUpdated");
    }
}
