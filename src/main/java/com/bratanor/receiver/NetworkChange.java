/*
 * On each broadcast, asks NetworkCheck whether the device is connected, passes the result to L.d
 * and calls T.show with a warning only when the state goes from connected to disconnected.
 * mConnected carries the last state between broadcasts, so repeated disconnected broadcasts warn
 * once until a connected one resets it.
 */
package com.bratanor.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.bratanor.util.L;
import com.bratanor.util.NetworkCheck;
import com.bratanor.util.T;

/**
 * 网络连接变化：断网时提示一次，恢复后再断开时再提示
 */
public class NetworkChange extends BroadcastReceiver {

    private static final String TAG = NetworkChange.class.getSimpleName();

    private static NetworkChange mInstance;

    /**
     * Starts true, so even the first broadcast that finds no network warns.
     */
    private boolean mConnected = true;

    public static NetworkChange getInstance() {
        if (mInstance == null) {
            mInstance = new NetworkChange();
        }
        return mInstance;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        boolean connected = NetworkCheck.checkNetwork(context);
        L.d(TAG, "网络" + (connected ? "已连接" : "已断开"));
        if (mConnected && !connected) {
            T.show("网络不可用，请检查网络设置");
        }
        mConnected = connected;
    }
}
