package com.galsaro.player.utils;

import android.util.Log;

import com.galsaro.player.MWTimeShiftPlayer;

public class LogUtil {

    private static int LOG_MAXLENGTH = 2000;

    public static void d(String tag, String msg) {
        if (MWTimeShiftPlayer.ISTEST){
            Log.d(tag, msg);
        }
    }

    public static void e(String tag, String msg) {
        if (MWTimeShiftPlayer.ISTEST){
            Log.e(tag, msg);
        }
    }
    public static void e(String tag, String msg, Exception e) {
        if (MWTimeShiftPlayer.ISTEST){
            Log.e(tag, msg, e);
        }
    }
    public static void e(String tag, String msg, Throwable throwable) {
        if (MWTimeShiftPlayer.ISTEST){
            Log.e(tag, msg, throwable);
        }
    }

    public static void i(String tag, String msg) {
        if (MWTimeShiftPlayer.ISTEST){
            Log.i(tag, msg);
        }
    }

    public static void w(String tag, String msg) {
        if (MWTimeShiftPlayer.ISTEST){
            Log.w(tag, msg);
        }
    }
    public static void v(String tag, String msg) {
        if (MWTimeShiftPlayer.ISTEST){
            Log.v(tag, msg);
        }
    }
    public static void all(String tag, String msg) {
        if (MWTimeShiftPlayer.ISTEST){
            int strLength = msg.length();
            int start = 0;
            int end = LOG_MAXLENGTH;
            for (int i = 0; i < 100; i++) {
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
