/*
 * Thin wrappers over android.util.Log that log only while the private ISTEST flag is true, plus
 * all, which splits a long message into numbered chunks.
 */
package com.seldenex.pangu.player.utils;

import android.util.Log;

/**
 * 日志输出
 */
public class MNLogUtil {
    private static boolean ISTEST;
    private static int LOG_MAXLENGTH = 2000;

    public static void d(String tag,String msg){
        if(ISTEST){
            Log.d(tag, msg);
        }
    }

    public static void e(String tag,String msg){
        if(ISTEST){
            Log.e(tag, msg);
        }
    }

    public static void e(String tag,String msg,Exception e){
        if(ISTEST){
            Log.e(tag, msg, e);
        }
    }

    public static void e(String tag,String msg,Throwable e){
        if(ISTEST){
            Log.e(tag, msg,e);
        }
    }

    public static void i(String tag,String msg){
        if(ISTEST){
            Log.i(tag, msg);
        }
    }

    public static void w(String tag,String msg){
        if(ISTEST){
            Log.w(tag, msg);
        }
    }

    public static void v(String tag,String msg){
        if(ISTEST){
            Log.v(tag, msg);
        }
    }

    /**
     * Example: a 4500-character message logs characters 0-2000 under tag+0, 2000-4000 under tag+1
     * and 4000-4500 under tag+2. Chunks are logged at error level. An empty message logs one empty
     * chunk, and anything past 100 chunks (200000 characters) is dropped.
     */
    public static void all(String tag,String msg){  //信息太长,分段打印
        if(ISTEST){
            int length = msg.length();
            int end = LOG_MAXLENGTH;
            int start = 0;
            //最多打印100段，每段LOG_MAXLENGTH个字符，tag后加段号
            for (int i = 0; i < 100; i++) {
                if (length <= end) {//剩下文本不超过规定长度则打印后退出
                    Log.e(tag + i, msg.substring(start, length));
                    return;
                }
                Log.e(tag + i, msg.substring(start, end));
                start = end;
                end += LOG_MAXLENGTH;
            }
        }
    }
}
