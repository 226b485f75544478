/*
 * Stores string settings in one private SharedPreferences file and stores lists by converting them
 * to and from JSON with JsonUtil. Each call reopens the preferences by name, so the class holds no
 * state of its own.
 */
package com.bratanor.xst.data;

import android.content.Context;

import com.bratanor.util.JsonUtil;

import java.util.List;

/**
 * 应用设置的简单键值缓存(如 isSound、isVibration)，存在 SharedPreferences 文件 DataCache 中。
 * 没有的键返回空串；列表以 JSON 保存，没有时返回 null。
 */
public class DataCache {

    private static final String DATA_FILE_NAME = "DataCache";

    public static String getCache(Context context, String key) {
        return context.getSharedPreferences(DATA_FILE_NAME, Context.MODE_PRIVATE).getString(key, "");
    }

    public static void putCache(Context context, String key, String value) {
        // commit() writes synchronously before it returns, so a getCache call made right after
        // sees the new value.
        context.getSharedPreferences(DATA_FILE_NAME, Context.MODE_PRIVATE).edit().putString(key, value).commit();
    }

    public static <T> List<T> getCache(Context context, String key, Class<T> clazz) {
        String json = getCache(context, key);
        // A key that was never set reads as the empty string, and this method turns that into null
        // instead of an empty list.
        if ("".equals(json)) {
            return null;
        }
        return JsonUtil.stringToList(json, clazz);
    }

    public static <T> void putCache(Context context, String key, List<T> list) {
        putCache(context, key, JsonUtil.listToString(list));
    }
}
