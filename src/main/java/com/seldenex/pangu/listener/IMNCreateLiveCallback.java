/*
 * Receives a live creation's result: its stream addresses, or a code and message.
 */
package com.seldenex.pangu.listener;

import com.seldenex.pangu.bean.MNLiveDataBean;

/**
 * 创建直播回调
 */
public interface IMNCreateLiveCallback {
    void onLiveCreatedSuccess(MNLiveDataBean data);

    void onLiveCreatedFailed(String code, String msg);
}
