/*
 * Callbacks for camera, flash and mute toggles while a live stream runs.
 */
package com.seldenex.pangu.listener;

/**
 * 直播过程中的设置管理监听
 */

public interface OnLiveSettingListener {
    void onSwitchCamera();

    void onSwitchFlash();

    void onSwitchMute();
}
