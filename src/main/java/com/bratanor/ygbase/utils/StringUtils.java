package com.bratanor.ygbase.utils;

import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.CharacterStyle;
import android.text.style.ForegroundColorSpan;
import android.widget.TextView;

import java.util.Locale;

/**
 * 文本样式、时长与手机号
 */
public class StringUtils {

    /**
     * Sets text on the view with each given part (its first occurrence after the previous part)
     * drawn in the colour, the size (px) and the style. Parts not found are skipped.
     */
    public static void StringInterceptionChange(TextView tv, CharacterStyle style, String text, int color, int textSizePx, String... parts) {
        if (text == null) {
            tv.setText(null);
            return;
        }
        SpannableString ss = new SpannableString(text);
        int from = 0;
        for (String part : parts) {
            if (part == null || part.length() == 0) {
                continue;
            }
            int start = text.indexOf(part, from);
            if (start < 0) {
                continue;
            }
            int end = start + part.length();
            ss.setSpan(new ForegroundColorSpan(color), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            ss.setSpan(new AbsoluteSizeSpan(textSizePx), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            if (style != null) {
                ss.setSpan(CharacterStyle.wrap(style), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
            from = end;
        }
        tv.setText(ss);
    }

    /** The same without a style: the part is drawn in the colour and the size (px). */
    public static void StringInterceptionChange(TextView tv, String text, String part, int color, int textSizePx) {
        StringInterceptionChange(tv, null, text, color, textSizePx, part);
    }

    /** Milliseconds as "mm:ss", or "h:mm:ss" from one hour: 65000 gives "01:05". */
    public static String stringForTime(int timeMs) {
        int totalSeconds = Math.max(timeMs, 0) / 1000;
        int seconds = totalSeconds % 60;
        int minutes = (totalSeconds / 60) % 60;
        int hours = totalSeconds / 3600;
        if (hours > 0) {
            return String.format(Locale.CHINA, "%d:%02d:%02d", hours, minutes, seconds);
        }
        return String.format(Locale.CHINA, "%02d:%02d", minutes, seconds);
    }

    /** A mainland mobile number: 11 digits starting with 1 and a second digit 3-9. */
    public static boolean isPhoneNO(String mobile) {
        return mobile != null && mobile.matches("1[3-9]\\d{9}");
    }
}
