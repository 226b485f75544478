/*
 * Debug logging tagged from the layout's TAG; DEBUG is a constant false, so i() writes nothing.
 */
package com.bratanor.widget.tkrefreshlayout.utils;

import android.util.Log;

import com.bratanor.widget.tkrefreshlayout.TwinklingRefreshLayout;

public class LogUtil {
    private static final boolean DEBUG = false;

    public static void i(String text) {
        if (DEBUG) Log.i("taek-" + TwinklingRefreshLayout.TAG, text);
    }
}
