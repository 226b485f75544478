package com.bratanor.util;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * 日期格式化、解析与时长显示
 */
public class DateUtil {
    /** 2020-03-05 08:30:00 */
    public static final SimpleDateFormat SDF = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA);
    /** 2020-03-05 08:30 */
    public static final SimpleDateFormat SDF_2 = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA);
    /** 2020-03-05 */
    public static final SimpleDateFormat SDF_3 = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA);
    /** 08:30:00 */
    public static final SimpleDateFormat SDF_4 = new SimpleDateFormat("HH:mm:ss", Locale.CHINA);
    /** 0830, the fixed-width form of the course start times it is compared with */
    public static final SimpleDateFormat SDF_5 = new SimpleDateFormat("HHmm", Locale.CHINA);
    /** 2020-03-05 08:30:00, the segment times sent with a recording */
    public static final SimpleDateFormat SDF_6 = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA);
    /** 2020.03.05 */
    public static final SimpleDateFormat SDF_7 = new SimpleDateFormat("yyyy.MM.dd", Locale.CHINA);

    public static final SimpleDateFormat dateFormater = SDF;
    /** 2020-03-05 */
    public static final SimpleDateFormat dateFormater2 = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA);
    /** 08:30:00 */
    public static final SimpleDateFormat dateFormater3 = new SimpleDateFormat("HH:mm:ss", Locale.CHINA);
    /** 08:30 */
    public static final SimpleDateFormat dateFormater4 = new SimpleDateFormat("HH:mm", Locale.CHINA);
    /** 2020-03-05 08:30 */
    public static final SimpleDateFormat dateFormater5 = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA);
    /** 2020-03-05 08:30:00 */
    public static final SimpleDateFormat dateFormater6 = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA);

    /** Indexed by Calendar.DAY_OF_WEEK - 1, Sunday first. */
    public static final String[] weekDays = {"星期日", "星期一", "星期二", "星期三", "星期四", "星期五", "星期六"};

    private static final long MINUTE = 60 * 1000L;
    private static final long HOUR = 60 * MINUTE;
    private static final long DAY = 24 * HOUR;

    // ---- format / parse ----

    public static String format(Date date, SimpleDateFormat sdf) {
        if (date == null) {
            return null;
        }
        synchronized (sdf) {
            return sdf.format(date);
        }
    }

    public static String format(long millis, SimpleDateFormat sdf) {
        return format(new Date(millis), sdf);
    }

    public static String format(long millis, String pattern) {
        return format(new Date(millis), new SimpleDateFormat(pattern, Locale.CHINA));
    }

    /** Formats with SDF. */
    public static String format(Date date) {
        return format(date, SDF);
    }

    /** Reformats text read with {@code from} into {@code to}; the text itself when it can't be read. */
    public static String format(String text, SimpleDateFormat from, SimpleDateFormat to) {
        Date date = parse(text, from);
        return date == null ? text : format(date, to);
    }

    /** Seconds since 1970 (fraction already cut off) formatted with the pattern. */
    public static String format(String pattern, String seconds) {
        return format(ObjectUtils.convertTolong(seconds, 0) * 1000, pattern);
    }

    /** The date, or null when the text is null or doesn't match the format. */
    public static Date parse(String text, SimpleDateFormat sdf) {
        if (text == null) {
            return null;
        }
        try {
            synchronized (sdf) {
                return sdf.parse(text);
            }
        } catch (ParseException e) {
            return null;
        }
    }

    public static Date parse(String text, String pattern) {
        return parse(text, new SimpleDateFormat(pattern, Locale.CHINA));
    }

    /** Reads SDF text; null when it doesn't match. */
    public static Date formatDate(String text) {
        return parse(text, SDF);
    }

    public static Date formatDate(String text, SimpleDateFormat sdf) {
        return parse(text, sdf);
    }

    public static String dateFormat(long millis, SimpleDateFormat sdf) {
        return format(millis, sdf);
    }

    /** Millisecond text such as "1583368200000"; "" when it isn't a number. */
    public static String dateFormat(String millis, SimpleDateFormat sdf) {
        long value = ObjectUtils.convertTolong(millis, -1);
        return value < 0 ? "" : format(value, sdf);
    }

    /** The current time in the format. */
    public static String getSystemDate(SimpleDateFormat sdf) {
        return format(new Date(), sdf);
    }

    public static String getSystemDate(String pattern) {
        return format(System.currentTimeMillis(), pattern);
    }

    /** Milliseconds of a "yyyy-MM-dd HH:mm" text; 0 when it can't be read. */
    public static long getLongTime(String text) {
        Date date = parse(text, dateFormater5);
        return date == null ? 0 : date.getTime();
    }

    /** Parses the text with the pattern; null when it doesn't match. */
    public static Date conversionTime(String text, String pattern) {
        return parse(text, pattern);
    }

    /** The start plus the milliseconds, in SDF; null without a start. */
    public static String getAddData(int millis, Date start) {
        if (start == null) {
            return null;
        }
        return format(start.getTime() + millis, SDF);
    }

    /** [year, month (1-12), day, hour, minute] of now. */
    public static List<Integer> getDateForString() {
        Calendar c = Calendar.getInstance();
        List<Integer> list = new ArrayList<>();
        list.add(c.get(Calendar.YEAR));
        list.add(c.get(Calendar.MONTH) + 1);
        list.add(c.get(Calendar.DAY_OF_MONTH));
        list.add(c.get(Calendar.HOUR_OF_DAY));
        list.add(c.get(Calendar.MINUTE));
        return list;
    }

    /** "星期四" for a Thursday. */
    public static String DateToWeek(long millis) {
        Calendar c = Calendar.getInstance();
        c.setTimeInMillis(millis);
        return weekDays[c.get(Calendar.DAY_OF_WEEK) - 1];
    }

    public static String DateToWeek(String millis) {
        return DateToWeek(ObjectUtils.convertTolong(millis, 0));
    }

    /** The seconds field (0-59) of an SDF time, the offset from its whole minute; 0 when unreadable. */
    public static int getDataSeconds(String text) {
        Date date = parse(text, SDF);
        if (date == null) {
            return 0;
        }
        Calendar c = Calendar.getInstance();
        c.setTime(date);
        return c.get(Calendar.SECOND);
    }

    // ---- durations ----

    /** "HH:mm:ss" or "mm:ss" to seconds: "01:02:03" gives 3723, "02:03" gives 123; 0 when unreadable. */
    public static int getSeconds(String time) {
        if (StringUtil.isEmpty(time)) {
            return 0;
        }
        int seconds = 0;
        for (String part : time.trim().split(":")) {
            try {
                seconds = seconds * 60 + Integer.parseInt(part.trim());
            } catch (NumberFormatException e) {
                return 0;
            }
        }
        return seconds;
    }

    /** Seconds to "HH:mm:ss": 3723 gives "01:02:03". */
    public static String getCountTimeByLong(long seconds) {
        if (seconds < 0) {
            seconds = 0;
        }
        return String.format(Locale.CHINA, "%02d:%02d:%02d", seconds / 3600, seconds % 3600 / 60, seconds % 60);
    }

    /** Seconds to "HH:mm:ss" as well, for a length put together from segments. */
    public static String synthesisCountTimeByLong(long seconds) {
        return getCountTimeByLong(seconds);
    }

    /** Milliseconds to "mm:ss" (or "HH:mm:ss" from one hour): 65000 gives "01:05". */
    public static String lengthTime(long millis) {
        long seconds = millis / 1000;
        if (seconds >= 3600) {
            return getCountTimeByLong(seconds);
        }
        return String.format(Locale.CHINA, "%02d:%02d", seconds / 60, seconds % 60);
    }

    /**
     * Sum of the segment lengths in seconds from the cut points "start,end,start,end" (as the
     * cutting screen sends them; "start,end;start,end;" reads the same), e.g. "0,30,45,60" gives 45.
     */
    public static long addPatchTime(String pairs) {
        long total = 0;
        if (StringUtil.isEmpty(pairs)) {
            return 0;
        }
        String[] points = pairs.split("[,;]");
        for (int i = 1; i < points.length; i += 2) {
            total += ObjectUtils.convertTolong(points[i], 0) - ObjectUtils.convertTolong(points[i - 1], 0);
        }
        return total;
    }

    // ---- relative display ----

    /**
     * Chat/list time: today "HH:mm", yesterday "昨天 HH:mm", this year "MM-dd HH:mm", else
     * "yyyy-MM-dd"; "" without a date.
     */
    public static String getTimeDisplay2(Date date) {
        if (date == null) {
            return "";
        }
        Calendar now = Calendar.getInstance();
        Calendar then = Calendar.getInstance();
        then.setTime(date);
        long startOfToday = startOfDay(now).getTimeInMillis();
        long t = date.getTime();
        if (t >= startOfToday && t < startOfToday + DAY) {
            return format(date, "HH:mm");
        }
        if (t >= startOfToday - DAY && t < startOfToday) {
            return "昨天 " + format(date, "HH:mm");
        }
        if (now.get(Calendar.YEAR) == then.get(Calendar.YEAR)) {
            return format(date, "MM-dd HH:mm");
        }
        return format(date, "yyyy-MM-dd");
    }

    public static String getTimeDisplay(Date date) {
        return getTimeDisplay2(date);
    }

    /** "刚刚" under a minute, "n分钟前" under an hour, "n小时前" today, then as getTimeDisplay2. */
    public static String getTimeDiffDesc(Date date) {
        if (date == null) {
            return "";
        }
        long diff = System.currentTimeMillis() - date.getTime();
        if (diff >= 0 && diff < MINUTE) {
            return "刚刚";
        }
        if (diff >= 0 && diff < HOUR) {
            return diff / MINUTE + "分钟前";
        }
        if (diff >= 0 && date.getTime() >= startOfDay(Calendar.getInstance()).getTimeInMillis()) {
            return diff / HOUR + "小时前";
        }
        return getTimeDisplay2(date);
    }

    private static String format(Date date, String pattern) {
        return new SimpleDateFormat(pattern, Locale.CHINA).format(date);
    }

    private static Calendar startOfDay(Calendar c) {
        Calendar s = (Calendar) c.clone();
        s.set(Calendar.HOUR_OF_DAY, 0);
        s.set(Calendar.MINUTE, 0);
        s.set(Calendar.SECOND, 0);
        s.set(Calendar.MILLISECOND, 0);
        return s;
    }
}
