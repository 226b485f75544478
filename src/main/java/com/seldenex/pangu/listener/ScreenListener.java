/*
 * Wraps a dynamically registered receiver for screen-on and screen-off broadcasts. Events arrive
 * only between register() and unregister().
 */
package com.seldenex.pangu.listener;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

/**
 * Reports the screen going on and off while registered.
 */
public class ScreenListener {

    public interface ScreenStateListener {
        void onScreenOn();

        void onScreenOff();
    }

    private final Context mContext;
    private ScreenStateListener mListener;
    private final BroadcastReceiver mReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (mListener == null) {
                return;
            }
            if (Intent.ACTION_SCREEN_ON.equals(intent.getAction())) {
                mListener.onScreenOn();
            } else if (Intent.ACTION_SCREEN_OFF.equals(intent.getAction())) {
                mListener.onScreenOff();
            }
        }
    };
    /**
     * Tracks registration so neither method registers or unregisters the receiver twice.
     */
    private boolean mRegistered;

    public ScreenListener(Context context) {
        mContext = context;
    }

    /**
     * Calling again only swaps the listener; the receiver is registered once, so repeated calls do
     * not duplicate events.
     */
    public void register(ScreenStateListener listener) {
        mListener = listener;
        if (!mRegistered) {
            IntentFilter filter = new IntentFilter();
            filter.addAction(Intent.ACTION_SCREEN_ON);
            filter.addAction(Intent.ACTION_SCREEN_OFF);
            mContext.registerReceiver(mReceiver, filter);
            mRegistered = true;
        }
    }

    /**
     * A second call skips unregisterReceiver, which throws for a receiver that is not registered;
     * the listener is cleared either way.
     */
    public void unregister() {
        if (mRegistered) {
            mContext.unregisterReceiver(mReceiver);
            mRegistered = false;
        }
        mListener = null;
    }
}
