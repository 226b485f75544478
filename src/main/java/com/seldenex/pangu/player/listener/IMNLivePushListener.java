package com.seldenex.pangu.player.listener;

/**
 * 推流状态回调
 */
public interface IMNLivePushListener {
    /**
     * @param what 1 推流成功，2 推流超时，4 推流等待中
     */
    void onInfo(int what);
}
