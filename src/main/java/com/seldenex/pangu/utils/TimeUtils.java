/*
 * Formats a millisecond count as clock text.
 */
package com.seldenex.pangu.utils;

import java.util.Locale;

/**
 * 时间格式化
 */
public class TimeUtils {

    /**
     * @param timeMs 毫秒
     * @return mm:ss，满一小时为 HH:mm:ss
     */
    public static String formatTime(int timeMs) {
        // Negative input is treated as 0. 3723000 ms is 3723 s and prints 01:02:03, while 65000 ms
        // prints 01:05.
        int totalSeconds = Math.max(timeMs, 0) / 1000;
        int seconds = totalSeconds % 60;
        int minutes = (totalSeconds / 60) % 60;
        int hours = totalSeconds / 3600;
        if (hours > 0) {
            return String.format(Locale.US, "%02d:%02d:%02d", hours, minutes, seconds);
        }
        return String.format(Locale.US, "%02d:%02d", minutes, seconds);
    }
}
