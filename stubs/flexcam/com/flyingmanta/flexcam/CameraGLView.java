// Stand-in for flexcam's com.flyingmanta.flexcam.CameraGLView: the camera preview view, shown while
// the screen is resumed. Here a SurfaceView that runs the camera's preview on its surface between
// onResume() and onPause() when a camera can be opened (no GL filters).
package com.flyingmanta.flexcam;

import android.content.Context;
import android.hardware.Camera;
import android.util.AttributeSet;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import java.io.IOException;

public class CameraGLView extends SurfaceView implements SurfaceHolder.Callback {
    private Camera mCamera;
    private boolean mResumed;
    private boolean mSurfaceReady;

    public CameraGLView(Context context) {
        this(context, null);
    }

    public CameraGLView(Context context, AttributeSet attrs) {
        super(context, attrs);
        getHolder().addCallback(this);
    }

    public void onResume() {
        mResumed = true;
        startPreview();
    }

    public void onPause() {
        mResumed = false;
        stopPreview();
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        mSurfaceReady = true;
        startPreview();
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        mSurfaceReady = false;
        stopPreview();
    }

    private void startPreview() {
        if (!mResumed || !mSurfaceReady || mCamera != null) {
            return;
        }
        try {
            mCamera = Camera.open();
            if (mCamera != null) {
                mCamera.setPreviewDisplay(getHolder());
                mCamera.startPreview();
            }
        } catch (IOException | RuntimeException e) {
            stopPreview();
        }
    }

    private void stopPreview() {
        if (mCamera != null) {
            try {
                mCamera.stopPreview();
            } catch (RuntimeException ignored) {
                // the preview never started
            }
            mCamera.release();
            mCamera = null;
        }
    }
}
