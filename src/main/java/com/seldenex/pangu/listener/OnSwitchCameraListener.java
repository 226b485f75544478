/*
 * Single callback after a camera switch; the flag tells which camera is active.
 */
package com.seldenex.pangu.listener;

public interface OnSwitchCameraListener {
    void onCameraSwitched(boolean isFrontCamera);
}
