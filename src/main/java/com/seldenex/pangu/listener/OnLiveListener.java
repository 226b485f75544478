package com.seldenex.pangu.listener;

import android.app.Activity;

import com.seldenex.pangu.bean.LiveDataBean;

public interface OnLiveListener {
    void onLiveCreateSuccess(Activity activity, LiveDataBean liveDataBean);

    void onLiveCreateFailed(Activity activity, String msg, Exception ex);

    void onLiveConnectSuccess(Activity activity);

    void onLiveConnectFailed(Activity activity, String msg);
}
