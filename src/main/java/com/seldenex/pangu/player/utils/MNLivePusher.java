/*
 * Wraps the camera-preview and streaming engine returned by CameraPreviewInterface.getInstance, so
 * callers drive a live push through one object. The constructor fetches that engine, registers
 * this pusher with it and creates a default MNLivePushConfig. Nearly every method then forwards to
 * the engine after checking that it is not null. After destory tears the engine down and clears
 * both fields, forwarding calls only log, most chained setters return null, and queries return
 * false, null or -1. Only setAudioMute and setAppearanceLevel also record their value in the
 * config, recreating it when needed.
 */
package com.seldenex.pangu.player.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.util.Log;
import android.view.View;

import com.seldenex.pangu.player.bean.MNLivePushConfig;
import com.seldenex.pangu.player.listener.IMNLivePushListener;
import com.seldenex.pangu.player.listener.IMNLivePushSpeedListener;

import nativeInterface.CameraPreviewInterface;
import nativeInterface.CameraSurfaceView;
import nativeInterface.Mark;

/**
 * MNLivePusher 直播推流器
 */

public class MNLivePusher {
    public static final String TAG = MNLivePusher.class.getSimpleName();
    private Context mContext;

    private CameraPreviewInterface mCameraPreviewInterface;

    /**
     * Passed to switchCamera and invoked by the engine; this class never calls these methods
     * itself.
     */
    public interface SwitchCameraListener {
        void switchCamera();
        void onPostSwitchCamera(boolean isBackCamera);
        void doAfterSwitch(boolean isCameraOpen);
    }

    public interface OnAutoFocus {
        void onAutoFocus(boolean isMeasuring);
    }

    public interface OnClearScreenListener {
        void onClearScreen(boolean isClear);
    }

    /**
     * Replaced by setMNLivePushConfig, cleared by destory and recreated by setAudioMute or
     * setAppearanceLevel. init refuses to run while it is null.
     */
    private MNLivePushConfig mMWLivePushConfig;
    public MNLivePushConfig getMWLivePushConfig() {
        return mMWLivePushConfig;
    }
    public MNLivePusher setMNLivePushConfig(MNLivePushConfig mMWLivePushConfig) {
        this.mMWLivePushConfig = mMWLivePushConfig;
        return this;
    }

    /**
     * Like most chainable setters here, this returns null instead of this when the engine is gone,
     * so a chain on a destroyed pusher breaks at the next call.
     */
    public MNLivePusher setIMNLivePushListener(IMNLivePushListener imnLivePushListener) {
        if (mCameraPreviewInterface != null) {
            mCameraPreviewInterface.setIMNLivePushListener(imnLivePushListener);
            return this;
        }
        Log.i(TAG,"setIMNLivePushListener->mCameraPreviewInterface==null");
        return null;
    }

    public MNLivePusher setIMNLivePushSpeedListener(IMNLivePushSpeedListener IMNLivePushSpeedListener) {
        if (mCameraPreviewInterface != null) {
            mCameraPreviewInterface.setIMNLivePushSpeedListener(IMNLivePushSpeedListener);
            return this;
        }
        Log.i(TAG,"setIMNLivePushListener->mCameraPreviewInterface==null");
        return null;
    }

    public MNLivePusher setFocusView(View view) {
        if (mCameraPreviewInterface != null) {
            mCameraPreviewInterface.setFocusView(view);
            return this;
        }
        Log.i(TAG,"setFocusView->mCameraPreviewInterface==null");
        return null;
    }

    public MNLivePusher setSurfaceView(CameraSurfaceView surfaceView) {
        if (mCameraPreviewInterface != null) {
            mCameraPreviewInterface.setSurfaceView(surfaceView);
            return this;
        }
        Log.i(TAG,"setSurfaceView->mCameraPreviewInterface==null");
        return null;
    }

    /**
     * init needs both the engine and a config to proceed, yet it passes only the stored context to
     * the engine.
     */
    public MNLivePusher init() {
        if (mCameraPreviewInterface != null && mMWLivePushConfig != null) {
            mCameraPreviewInterface.init(mContext);
            return this;
        }
        Log.i(TAG,"init->mCameraPreviewInterface==null");
        return null;
    }

    public MNLivePusher setUseDefaultTouchFunc(boolean isUse) {
        if ( mCameraPreviewInterface != null ) {
            mCameraPreviewInterface.setUseDefaultTouchFunc(isUse);
            return this;
        }
        return null;
    }

    public MNLivePusher setOnClearScreenListener(OnClearScreenListener onClearScreenListener) {
        if ( mCameraPreviewInterface != null ) {
            mCameraPreviewInterface.setOnClearScreenListener(onClearScreenListener);
            return this;
        }
        return null;
    }

    public void handleZoom(boolean isZoomIn) {
        if ( mCameraPreviewInterface != null ) {
            mCameraPreviewInterface.handleZoom(isZoomIn);
            return;
        }
        Log.i(TAG,"handleZoom->mCameraPreviewInterface==null");
    }

    /**
     * Forwards the focus and metering rectangles together with the callback that receives the
     * measuring state.
     */
    public void handleFocusing(Rect focusRect, Rect metringRect, OnAutoFocus onAutoFocus) {
        if ( mCameraPreviewInterface != null ) {
            mCameraPreviewInterface.handleFocusing(focusRect,metringRect,onAutoFocus);
            return;
        }
        Log.i(TAG,"handleZoom->mCameraPreviewInterface==null");
    }

    /**
     * The URL is handed to the engine unchanged; with no engine the call only logs.
     */
    public void start(String URL) {
        if ( mCameraPreviewInterface != null ) {
            mCameraPreviewInterface.start(URL);
        } else {
            Log.i(TAG,"start->mCameraPreviewInterface==null");
        }
    }

    /**
     * The fields are cleared after doDestroy, so every later call sees a null engine, and a second
     * destory only logs.
     */
    public void destory() {
        if ( mCameraPreviewInterface != null ) {
            mCameraPreviewInterface.doDestroy();
            mCameraPreviewInterface = null;
            mMWLivePushConfig = null;
        } else {
            Log.i(TAG,"destory->mCameraPreviewInterface==null");
        }
    }

    public void switchCamera(SwitchCameraListener switchCameraListener) {
        if ( mCameraPreviewInterface != null ) {
            mCameraPreviewInterface.switchCamera(switchCameraListener);
        } else {
            Log.i(TAG,"switchCamera->mCameraPreviewInterface==null");
        }
    }

    /**
     * Reports false both for a front camera and when no engine exists, so false alone does not
     * prove that a front camera is active.
     */
    public boolean isBackCamera() {
        if ( mCameraPreviewInterface != null ) {
            return mCameraPreviewInterface.isBackCamera();
        } else {
            Log.i(TAG,"isBackCamera->mCameraPreviewInterface==null");
            return false;
        }
    }

    public void openLight(boolean isOpen) {
        if(mCameraPreviewInterface != null) {
            mCameraPreviewInterface.openLight(isOpen);
        } else {
            Log.i(TAG,"openLight->mCameraPreviewInterface==null");
        }
    }

    /**
     * Stores the flag in the config first, so the value is kept even when no engine is present,
     * then forwards it if there is one. It always returns this.
     */
    public MNLivePusher setAudioMute(int AudioMute) {
        if (mMWLivePushConfig == null) {
            mMWLivePushConfig = new MNLivePushConfig();
        }
        mMWLivePushConfig.setAudioMute(AudioMute);
        if ( mCameraPreviewInterface != null ) {
            mCameraPreviewInterface.setAudioMute(AudioMute);
        } else {
            Log.i(TAG,"setAudioMute->mCameraPreviewInterface==null");
        }
        return this;
    }

    /**
     * Same pattern as setAudioMute: the level is recorded in the config and forwarded only if the
     * engine exists.
     */
    public MNLivePusher setAppearanceLevel(int level) {
        if (mMWLivePushConfig == null) {
            mMWLivePushConfig = new MNLivePushConfig();
        }
        mMWLivePushConfig.setAppearanceLevel(level);
        if ( mCameraPreviewInterface != null ) {
            mCameraPreviewInterface.setAppearanceLevel(level);
        } else {
            Log.i(TAG,"setAppearanceLevel->mCameraPreviewInterface==null");
        }
        return this;
    }

    public boolean isLightOpen() {
        if ( mCameraPreviewInterface != null ) {
            return mCameraPreviewInterface.isLightOpen();
        } else {
            Log.i(TAG,"getIsLightOpen->mCameraPreviewInterface==null");
            return false;
        }
    }

    /**
     * releaseInstance, resumeLiveStream and pauseLiveStream forward directly and only log when
     * there is no engine. Unlike destory, releaseInstance does not clear the fields.
     */
    public void releaseInstance() {
        if (mCameraPreviewInterface != null) {
            mCameraPreviewInterface.releaseInstance();
        } else {
            Log.i(TAG,"mCameraPreviewInterface->mCameraPreviewInterface==null");
        }
    }

    public void resumeLiveStream() {
        if (mCameraPreviewInterface != null) {
            mCameraPreviewInterface.resumeLiveStream();
        } else {
            Log.i(TAG,"mCameraPreviewInterface->mCameraPreviewInterface==null");
        }
    }

    public void pauseLiveStream() {
        if (mCameraPreviewInterface != null) {
            mCameraPreviewInterface.pauseLiveStream();
        } else {
            Log.i(TAG,"mCameraPreviewInterface->mCameraPreviewInterface==null");
        }
    }

    /**
     * Builds a Mark from position, sequence, length, bitmap and transparency through the engine;
     * returns null without one.
     */
    public Mark createMark(int markX, int markY, int seq, int lenght, Bitmap markPic, float transparent) {
        if (mCameraPreviewInterface != null) {
            return mCameraPreviewInterface.createMark(markX,markY,seq,lenght,markPic,transparent);
        } else {
            Log.i(TAG,"mCameraPreviewInterface->mCameraPreviewInterface==null");
            return null;
        }
    }

    /**
     * Unpacks the Mark's width, height, data length, data and vertex fields for the native call
     * and returns its int result, or -1 when there is no engine.
     */
    public int addMark(Mark mark) {
        if (mCameraPreviewInterface != null) {
            return mCameraPreviewInterface.nativeAddMark(mark.markWidth,mark.markHeight,mark.data_length,mark.data,mark.vertex);
        } else {
            Log.i(TAG,"mCameraPreviewInterface->mCameraPreviewInterface==null");
            return -1;
        }
    }

    public void removeAllMark() {
        if (mCameraPreviewInterface != null) {
            mCameraPreviewInterface.removeAllMark();
        } else {
            Log.i(TAG,"mCameraPreviewInterface->mCameraPreviewInterface==null");
        }
    }

    public void removeMark(int markId) {
        if (mCameraPreviewInterface != null) {
            mCameraPreviewInterface.removeMark(markId);
        } else {
            Log.i(TAG,"mCameraPreviewInterface->mCameraPreviewInterface==null");
        }
    }

    public void changeMark(int markId,Mark mark) {
        if (mCameraPreviewInterface != null) {
            mCameraPreviewInterface.changeMark(markId,mark);
        } else {
            Log.i(TAG,"mCameraPreviewInterface->mCameraPreviewInterface==null");
        }
    }

    /**
     * Unlike the other listener setters, this one returns this even when the engine is missing.
     */
    public MNLivePusher setOnStartPreviewListener(CameraPreviewInterface.OnStartPreviewListener onStartPreviewListener) {
        if (mCameraPreviewInterface != null) {
            mCameraPreviewInterface.setOnStartPreviewListener(onStartPreviewListener);
        } else {
            Log.i(TAG,"mCameraPreviewInterface->mCameraPreviewInterface==null");
        }
        return this;
    }

    /**
     * The engine comes from a shared getInstance call, and setMWLivePusher hands this pusher to it
     * before any other method can run.
     */
    public MNLivePusher(Context context) {
        mContext = context;
        mCameraPreviewInterface = CameraPreviewInterface.getInstance();
        mCameraPreviewInterface.setMWLivePusher(this);
        mMWLivePushConfig = new MNLivePushConfig();
    }
}
