/*
 * Writes error-level logs tagged "HighLight" whenever the private debug flag is true.
 */
package com.peltario.util;

import android.util.Log;

public class L {
    private static boolean debug = true;
    private static final String TAG = "HighLight";

    public static void e(String log) {
        if (debug) {
            Log.e(TAG, log);
        }
    }

}
