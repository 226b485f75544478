/*
 * Shows a video file's preview image and plays the video in the preview view after the user taps
 * the frame. The path comes from the arguments, is read in onStart and shown as an image; a tap on
 * the root frame creates the MediaPlayer and makes the preview visible, and its surfaceCreated
 * callback passes the holder to playVideo. When the surface is destroyed the player is stopped and
 * released and the play icon returns. The host activity must implement
 * OnFragmentInteractionListener, which the right title button calls.
 */
package com.bratanor.xst.ui.common.fragment;

import android.app.Activity;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.view.SurfaceHolder;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.flyingmanta.flexcam.CameraGLView;
import com.bratanor.util.L;
import com.bratanor.xst.R;
import com.bratanor.xst.ui.common.ImageLoaderUtils;

public class GalleryPreviewVideoFragment extends BaseFragment implements View.OnClickListener, SurfaceHolder.Callback {

    OnFragmentInteractionListener mListener;
    ImageView ivBg;
    CameraGLView preView;
    ImageButton titleBack;
    TextView titleRight;
    ImageView ivPlay;
    FrameLayout flRootview;

    /**
     * Key under which setArguments(String) stores the path and onStart reads it back.
     */
    private static final String ARG_VIDEO_PATH = "name_key";

    String videoPath;
    MediaPlayer mPlayer;

    public GalleryPreviewVideoFragment() {
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // Rejecting a host without the listener here lets onClick call mListener without a null
        // check.
        if (!(activity instanceof OnFragmentInteractionListener)) {
            throw new RuntimeException(activity.toString() + " must implement OnFragmentInteractionListener");
        }
        mListener = (OnFragmentInteractionListener) activity;
    }

    @Override
    public void onStart() {
        super.onStart();
        // Arguments must have been set through newInstance or setArguments(String), because the
        // bundle is used without a null check.
        if (isAdded()) {
            Bundle bundle = getArguments();
            videoPath = bundle.getString(ARG_VIDEO_PATH);

            ImageLoaderUtils.displayPic(mContext, videoPath, ivBg);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // The preview view is resumed and paused together with the fragment.
        preView.onResume();
    }

    @Override
    public void onPause() {
        preView.onPause();
        super.onPause();
    }

    public static GalleryPreviewVideoFragment newInstance(String videoPath) {
        GalleryPreviewVideoFragment fragment = new GalleryPreviewVideoFragment();
        fragment.setArguments(videoPath);
        return fragment;
    }

    /**
     * Wraps the path in a Bundle under ARG_VIDEO_PATH and passes it to the framework's
     * setArguments.
     */
    public void setArguments(String videoPath) {
        Bundle args = new Bundle();
        args.putString(ARG_VIDEO_PATH, videoPath);
        setArguments(args);
    }

    @Override
    protected int tellMeLayout() {
        return R.layout.fragment_gallery_preview_video;
    }

    @Override
    protected void initViews() {
        showContent();
        // This fragment receives the surface callbacks, and the view stays hidden until a tap on
        // the frame shows it.
        preView.getHolder().addCallback(this);
        preView.setVisibility(View.GONE);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.title_back:
                exit();
                break;
            case R.id.title_right:
                mListener.checkSuccess();
                break;
            case R.id.fl_rootview:
                // The player is created before the view is shown, so surfaceCreated finds mPlayer
                // non-null and starts playback.
                initMediaPlayer();
                preView.setVisibility(View.VISIBLE);
                break;
        }
    }

    private void exit() {
        getActivity().finish();
    }

    @Override
    protected boolean isShowToolbar() {
        return false;
    }

    public interface OnFragmentInteractionListener {
        void checkSuccess();
    }

    private void initMediaPlayer() {
        // Repeated taps keep the existing player instead of creating another one.
        if (mPlayer != null) {
            return;
        }
        mPlayer = new MediaPlayer();
        mPlayer.setOnVideoSizeChangedListener(new MediaPlayer.OnVideoSizeChangedListener() {
            @Override
            public void onVideoSizeChanged(MediaPlayer m, int w, int h) {
                L.d(TAG, "onVideoSizeChanged " + w + " " + h);
            }
        });
    }

    /**
     * Loads videoPath into the player, binds it to the surface and prepares it synchronously; any
     * exception is printed and playback does not start. The prepared listener hides the play icon
     * and starts looping playback.
     */
    private void playVideo(final SurfaceHolder holder) {
        try {
            mPlayer.setDataSource(videoPath);
            mPlayer.setDisplay(holder);
            mPlayer.prepare();
            mPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                @Override
                public void onPrepared(MediaPlayer mp) {
                    ivPlay.setVisibility(View.GONE);
                    mPlayer.start();
                    mPlayer.setLooping(true);
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        // Both values are needed: the path comes from onStart and the player from a tap on the
        // frame.
        if (videoPath != null && mPlayer != null) {
            playVideo(holder);
        }
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {

    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        // The field is nulled after release, so a later tap builds a fresh player through
        // initMediaPlayer.
        if (mPlayer != null) {
            mPlayer.stop();
            mPlayer.release();
            mPlayer = null;
            ivPlay.setVisibility(View.VISIBLE);
        }
    }
}
