/*
 * Checks on the running system through ActivityManager: whether a service class is running and
 * whether the app's process is in the foreground. Two text checks sit alongside them, one for
 * white space and one for an allowed character set.
 */
package com.bratanor.util;

import android.app.ActivityManager;
import android.content.Context;

import java.util.List;

/**
 * 杂项检查
 */
public class Utils {

    public static boolean isServiceRunning(Context context, String className) {
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        if (am == null) {
            return false;
        }
        // Integer.MAX_VALUE asks for every running service; the match is on the exact,
        // case-sensitive full class name.
        List<ActivityManager.RunningServiceInfo> services = am.getRunningServices(Integer.MAX_VALUE);
        if (services == null) {
            return false;
        }
        for (ActivityManager.RunningServiceInfo info : services) {
            if (info.service.getClassName().equals(className)) {
                return true;
            }
        }
        return false;
    }

    /** True when none of the app's tasks is in front. */
    public static boolean isApplicationBroughtToBackground(Context context) {
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        if (am == null) {
            return false;
        }
        List<ActivityManager.RunningAppProcessInfo> processes = am.getRunningAppProcesses();
        if (processes == null) {
            // With no process list the app is treated as in the background, whereas a missing
            // ActivityManager above yields false.
            return true;
        }
        for (ActivityManager.RunningAppProcessInfo info : processes) {
            if (info.processName.equals(context.getPackageName())) {
                // Only the process named after the package is checked; any importance other than
                // foreground, such as visible, counts as background.
                return info.importance != ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND;
            }
        }
        return true;
    }

    public static boolean containWhiteSpace(String str) {
        if (str == null) {
            return false;
        }
        for (int i = 0; i < str.length(); i++) {
            if (Character.isWhitespace(str.charAt(i))) {
                return true;
            }
        }
        return false;
    }

    /**
     * Account/password text is legal when it is non-empty and holds only letters, digits, "_",
     * "@" and "."; otherwise a toast says so.
     */
    public static boolean isLegal(String str, Context context) {
        // matches tests the whole string, and + needs at least one character, so both "" and "a b"
        // fail.
        if (str == null || !str.matches("[A-Za-z0-9_@.]+")) {
            T.show("只能输入字母、数字、下划线、@和.");
            return false;
        }
        return true;
    }
}
