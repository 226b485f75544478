package com.seldenex.pangu.player.listener;

/**
 * 直播信息请求回调
 */
public interface IMNOnRequestListener {
    /**
     * @param <T> 自定义实体类
     */
    <T> void onRequestListenerSuc(int reqCode, T res);

    /**
     * @param reqCode 请求码
     * @param error  错误信息
     * @param code  服务返回码
     */
    void onRequestListenerFail(final int reqCode, String error,String code);
}
