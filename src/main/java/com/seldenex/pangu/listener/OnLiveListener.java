/*
 * Callback that Pangu.toLive, toExistLive and setCustomLiveView register on LiveActivity,
 * reporting live creation and connection outcomes along with the hosting activity.
 */
package com.seldenex.pangu.listener;

import android.app.Activity;

import com.seldenex.pangu.bean.MNLiveDataBean;

public interface OnLiveListener {
    void onLiveCreateSuccess(Activity activity, MNLiveDataBean liveDataBean);

    void onLiveCreateFailed(Activity activity, String msg, Exception ex);

    void onLiveConnectSuccess(Activity activity);

    void onLiveConnectFailed(Activity activity, String msg);
}
