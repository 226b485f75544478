/*
 * Same pre-play and status-change callbacks as OnWatchListener, with an error code.
 */
package com.seldenex.pangu.listener;

import android.app.Activity;

public interface OnWatchLiveListener {
    void onPrePlay(Activity activity);

    void onPlayStatusChanged(Activity activity, int errorCode);
}
