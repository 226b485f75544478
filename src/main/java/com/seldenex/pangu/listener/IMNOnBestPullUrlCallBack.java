package com.seldenex.pangu.listener;

/**
 * 最优拉流地址回调；拿不到时 url 为空
 */
public interface IMNOnBestPullUrlCallBack {
    void onGetBestPullUrl(String url);
}
