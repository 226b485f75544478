/*
 * Stores and reads int, long, String, boolean and float values by key in one private
 * SharedPreferences file named "pangu", and can remove one key or clear them all. Every method
 * calls lazyInit first, so whichever Context arrives first opens the file, and later calls reuse
 * that static handle whatever Context they pass. Each write goes through commit, which writes to
 * disk before returning, so a value is stored once a save call returns.
 */
package com.seldenex.pangu.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * sp 缓存存储
 */
public class MNSpUtils {
    /**
     * Shared by all methods; null until the first call reaches lazyInit.
     */
    private static SharedPreferences preferences;

    /**
     * Opens the file only on the first call; Contexts passed later are not used to reopen it.
     */
    private static void lazyInit(Context context) {
        if (null == preferences) {
            preferences = context.getSharedPreferences("pangu", Context.MODE_PRIVATE);
        }
    }

    public static int getInt(Context context, String name, int defaultVal) {
        lazyInit(context);
        return preferences.getInt(name, defaultVal);
    }

    public static void saveInt(Context context, String name, int newVal) {
        lazyInit(context);
        preferences.edit().putInt(name, newVal).commit();
    }


    public static long getLong(Context context, String name, long defaultVal) {
        lazyInit(context);
        return preferences.getLong(name, defaultVal);
    }

    public static void saveLong(Context context, String name, long newVal) {
        lazyInit(context);
        preferences.edit().putLong(name, newVal).commit();
    }

    /**
     * Returns defaultVal when the key is absent; reading a key that was saved under another type
     * throws ClassCastException.
     */
    public static String getString(Context context, String name, String defaultVal) {
        lazyInit(context);
        return preferences.getString(name, defaultVal);
    }

    public static void saveString(Context context, String name, String newVal) {
        lazyInit(context);
        preferences.edit().putString(name, newVal).commit();
    }

    public static boolean getBoolean(Context context, String name, boolean defaultVal) {
        lazyInit(context);
        return preferences.getBoolean(name, defaultVal);
    }

    public static void saveBoolean(Context context, String name, boolean newVal) {
        lazyInit(context);
        preferences.edit().putBoolean(name, newVal).commit();
    }

    public static float getFloat(Context context, String name, float defaultVal) {
        lazyInit(context);
        return preferences.getFloat(name, defaultVal);
    }

    public static void saveFloat(Context context, String name, float newVal) {
        lazyInit(context);
        preferences.edit().putFloat(name, newVal).commit();
    }


    /**
     * Removes every key in the "pangu" file only; other preference files are untouched.
     */
    public static void clearAll(Context context) {
        lazyInit(context);
        preferences.edit().clear().commit();
    }

    /**
     * Removing a key that is not present leaves the file as it was.
     */
    public static void clearAboutKey(Context context, String key) {
        lazyInit(context);
        preferences.edit().remove(key).commit();
    }
}
