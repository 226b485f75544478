package com.seldenex.pangu.player.listener;

/**
 *  时移播放回调接口
 */
public interface IMNTimeShiftPlayerListener {
    /**播放策略类型：*/
    int PLAYER_TYPE_LIVE = 0;
    /**播放策略类型：*/
    int PLAYER_TYPE_RECORD = 1;

    /**播放状态监听回调
     * @param playerType 策略类型 PLAYER_TYPE_LIVE  PLAYER_TYPE_RECORD
     * @param cmd 播放策略方法
     */
    void onPlay(int cmd, int playerType);

}
