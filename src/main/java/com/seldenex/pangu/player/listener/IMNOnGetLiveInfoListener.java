package com.seldenex.pangu.player.listener;

/**
 *  获取直播信息回调接口
 */
public interface IMNOnGetLiveInfoListener {
    /**
     * 请求直播信息成功
     * @param offset 服务时间减去本地时间的时间差
     */
    void onGetLiveInfoSuc(long offset);

    /**
     * 请求直播信息失败
     * @param code 返回code码
     * @param error 请求失败描述
     * @param reqCode 请求码
     */
    void onGetLiveInfoFail(String code, String error, String reqCode);
}
