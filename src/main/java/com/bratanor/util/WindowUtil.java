/*
 * Reads the screen width and height in pixels from DisplayMetrics, using the context passed in or,
 * when that is null, the application context stored by init.
 */
package com.bratanor.util;

import android.app.Application;
import android.content.Context;
import android.util.DisplayMetrics;

/**
 * 屏幕尺寸
 */
public class WindowUtil {
    private static Context mContext;

    public static void init(Application app) {
        mContext = app.getApplicationContext();
    }

    public static int getScreenWidth(Context context) {
        return metrics(context).widthPixels;
    }

    public static int getScreenHeight(Context context) {
        return metrics(context).heightPixels;
    }

    private static DisplayMetrics metrics(Context context) {
        // With a null context and no earlier init, this throws a NullPointerException.
        return (context != null ? context : mContext).getResources().getDisplayMetrics();
    }
}
