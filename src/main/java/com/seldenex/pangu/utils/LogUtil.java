/*
 * Wraps android.util.Log so that every call logs only when PanguManager.ISTEST is true, and does
 * nothing otherwise. The all method handles long messages by logging them in slices of up to
 * LOG_MAXLENGTH characters, each at error level.
 */
package com.seldenex.pangu.utils;

import android.util.Log;


public class LogUtil {

    /**
     * Slice size used by all; pieces longer than this are split.
     */
    private static int LOG_MAXLENGTH = 2000;

    public static void d(String tag, String msg) {
        if (PanguManager.ISTEST){
            Log.d(tag, msg);
        }
    }

    public static void e(String tag, String msg) {
        if (PanguManager.ISTEST){
            Log.e(tag, msg);
        }
    }
    public static void e(String tag, String msg, Exception e) {
        if (PanguManager.ISTEST){
            Log.e(tag, msg, e);
        }
    }
    public static void e(String tag, String msg, Throwable throwable) {
        if (PanguManager.ISTEST){
            Log.e(tag, msg, throwable);
        }
    }

    public static void i(String tag, String msg) {
        if (PanguManager.ISTEST){
            Log.i(tag, msg);
        }
    }

    public static void w(String tag, String msg) {
        if (PanguManager.ISTEST){
            Log.w(tag, msg);
        }
    }
    public static void v(String tag, String msg) {
        if (PanguManager.ISTEST){
            Log.v(tag, msg);
        }
    }
    /**
     * Each slice's tag gets its index appended. For a message of length 4500, tag0 gets characters
     * 0–2000, tag1 gets 2000–4000 and tag2 gets 4000–4500.
     */
    public static void all(String tag, String msg) {
        if (PanguManager.ISTEST){
            int strLength = msg.length();
            int start = 0;
            int end = LOG_MAXLENGTH;
            // Caps output at 100 slices, so text past 200000 characters is never logged.
            for (int i = 0; i < 100; i++) {
                // At exactly 2000 characters this is false, so the whole message goes out in one
                // slice under tag0.
                if (strLength>end){
                    Log.e(tag + i, msg.substring(start, end));
                    start = end;
                    end = end + LOG_MAXLENGTH;
                }else {
                    Log.e(tag+i, msg.substring(start, strLength));
                    break;
                }
            }
        }
    }

}
