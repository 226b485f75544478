package com.bratanor.util;

/**
 * 防重复点击
 */
public class CommonUtil {
    private static final long MIN_CLICK_INTERVAL = 800;
    private static long lastClickTime;

    /** True when called again within 800 ms of the last call. */
    public static synchronized boolean isFastDoubleClick() {
        long now = System.currentTimeMillis();
        boolean fast = now - lastClickTime < MIN_CLICK_INTERVAL;
        lastClickTime = now;
        return fast;
    }
}
