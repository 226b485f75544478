package com.seldenex.pangu.player.listener;

/** 开启时移回调接口
 */
public interface IMNStartRecordTimeShiftListener {
    /**启动时移成功回调
     */
    void onStartTimeShiftSuc();

    /**启动时移失败回调
     * @param code 错误码
     * @param desc 错误描述
     */
    void onStartTimeShiftFail(String code, String desc);

    /**更新直播时间重新计算，seek时移
     * @param time  -1 直播
     */
    void updateLiveTime(long time);
}
