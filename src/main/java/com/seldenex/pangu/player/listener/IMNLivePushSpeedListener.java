/*
 * Single callback that receives the push network speed level as an int.
 */
package com.seldenex.pangu.player.listener;

/**
 * 推流网速等级回调
 */
public interface IMNLivePushSpeedListener {
    void onPushSpeedLevel(int level);
}
