/*
 * Looks up resource ids by name and type in the app's own package through Resources.getIdentifier,
 * so callers can pick attributes, colours, drawables or strings from names built at run time.
 */
package com.bratanor.util;

import android.content.Context;

/**
 * 按名字取资源
 */
public class ResUtils {

    private static int getId(Context context, String name, String type) {
        // getIdentifier returns 0 when no resource of that name and type exists; only the string
        // lookup checks for that.
        return context.getResources().getIdentifier(name, type, context.getPackageName());
    }

    public static int getAttrIDByName(Context context, String name) {
        return getId(context, name, "attr");
    }

    public static int getColorIDByName(Context context, String name) {
        return getId(context, name, "color");
    }

    public static int getDrawableResIDByName(Context context, String name) {
        return getId(context, name, "drawable");
    }

    /** The text of the string resource with this name, or "" when there is none. */
    public static String getStringResIDByName(Context context, String name) {
        int id = getId(context, name, "string");
        return id == 0 ? "" : context.getString(id);
    }
}
