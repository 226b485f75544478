/*
 * Declares the same pre-play and status-change callbacks as OnWatchListener and
 * OnWatchLiveListener.
 */
package com.seldenex.pangu.listener;

import android.app.Activity;

public interface OnWatchVideoListener {
    void onPrePlay(Activity activity);

    void onPlayStatusChanged(Activity activity, int errorCode);
}
