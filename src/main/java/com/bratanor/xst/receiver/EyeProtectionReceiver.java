/*
 * Turns eye-protection broadcasts into an enabled or disabled callback for subclasses, and ignores
 * broadcasts with any other action.
 */
package com.bratanor.xst.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * 护眼模式广播
 */
public abstract class EyeProtectionReceiver extends BroadcastReceiver {

    public static final String ACTION_EYE_PROTECTION = "intent.action.EYE_PROTECTION";
    public static final String ACTION_EXTRA_STATE = "aes";

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        if (ACTION_EYE_PROTECTION.equals(action)) {
            // A broadcast without this extra reads as false, so it is treated as disabled.
            boolean aes = intent.getBooleanExtra(ACTION_EXTRA_STATE, false);
            onStateChange(aes);
        }
    }

    protected abstract void onStateChange(boolean enabled);
}
