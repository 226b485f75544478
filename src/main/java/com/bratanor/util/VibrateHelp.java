/*
 * Runs a single vibration through the system Vibrator service and does nothing when the service is
 * absent.
 */
package com.bratanor.util;

import android.content.Context;
import android.os.Vibrator;

/**
 * 震动
 */
public class VibrateHelp {

    /** Vibrates once for the given milliseconds. */
    public static void vSimple(Context context, int millisecond) {
        Vibrator vibrator = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);
        if (vibrator != null) {
            vibrator.vibrate(millisecond);
        }
    }
}
