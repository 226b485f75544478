/*
 * Static wrapper around one SharedPreferences file named pangu, opened lazily in private mode (0)
 * from PanguConfig's Application. Every write uses commit, which writes synchronously before
 * returning.
 */
package com.seldenex.pangu.utils;

import android.content.SharedPreferences;

public class SpUtils {
    private static SharedPreferences msp;

    public static void clearAboutKey(String key) {
        lazyInit();
        // Removes one key; a later get returns the caller's default.
        msp.edit().remove(key).commit();
    }

    public static void clearAll() {
        lazyInit();
        // Clears every key in the file, including the cached token and the capture settings
        // written elsewhere.
        msp.edit().clear().commit();
    }


    public static boolean getBoolean(String key, boolean defaultValue) {
        lazyInit();
        return msp.getBoolean(key, defaultValue);
    }

    public static float getFloat(String key, float defaultValue) {
        lazyInit();
        return msp.getFloat(key, defaultValue);
    }

    public static int getInt(String key, int defaultValue) {
        lazyInit();
        return msp.getInt(key, defaultValue);
    }

    public static long getLong(String key, long defaultValue) {
        lazyInit();
        return msp.getLong(key, defaultValue);
    }

    public static String getString(String key, String defaultValue) {
        lazyInit();
        return msp.getString(key, defaultValue);
    }

    /**
     * Needs PanguConfig.init first: with no Application, getApp returns null and this throws
     * NullPointerException. Once set, msp is reused for the rest of the process.
     */
    private static void lazyInit() {
        if (null == msp) {
            msp = PanguConfig.getApp().getSharedPreferences("pangu", 0);
        }
    }

    public static void saveBoolean(String key, boolean value) {
        lazyInit();
        msp.edit().putBoolean(key, value).commit();
    }

    public static void saveFloat(String key, float value) {
        lazyInit();
        msp.edit().putFloat(key, value).commit();
    }

    public static void saveInt(String key, int value) {
        lazyInit();
        msp.edit().putInt(key, value).commit();
    }

    public static void saveLong(String key, long value) {
        lazyInit();
        msp.edit().putLong(key, value).commit();
    }

    public static void saveString(String key, String value) {
        lazyInit();
        msp.edit().putString(key, value).commit();
    }
}
