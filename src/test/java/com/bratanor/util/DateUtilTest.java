/*
 * Tests DateUtil's handling of date and time text: round trips through its format constants, null
 * for text that does not match, a player position added to a start time, and conversions between
 * clock text and seconds.
 */
package com.bratanor.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import org.junit.Test;

import java.util.Calendar;
import java.util.Date;

/** The date texts the screens send and show: server times, durations and seek positions. */
public class DateUtilTest {

    @Test
    public void serverTimeRoundTripsAndForeignTextGivesNull() {
        Date date = DateUtil.parse("2020-03-05 08:30:00", DateUtil.SDF);
        assertEquals("2020-03-05 08:30:00", DateUtil.format(date, DateUtil.SDF));
        assertEquals("2020-03-05", DateUtil.format(date, DateUtil.SDF_3));
        // Course start times are "HHmm" strings compared with SDF_5 text.
        assertEquals("0830", DateUtil.format(date, DateUtil.SDF_5));
        // Text that does not match SDF's pattern makes parse return null rather than throw.
        assertNull(DateUtil.parse("0830", DateUtil.SDF));
    }

    @Test
    public void replayCommentTimeIsLessonStartPlusPlayerPosition() {
        Date start = DateUtil.conversionTime("2020-03-05 08:30", "yyyy-MM-dd HH:mm");
        // 90000 ms is 1 minute 30 seconds, added to the parsed start time.
        assertEquals("2020-03-05 08:31:30", DateUtil.getAddData(90000, start));
    }

    @Test
    public void durationsAndSeekSeconds() {
        // 1×3600 + 2×60 + 3 is 3723. Two-part text is minutes and seconds, 2×60 + 3 is 123, and
        // unparsable text gives 0.
        assertEquals(3723, DateUtil.getSeconds("01:02:03"));
        assertEquals(123, DateUtil.getSeconds("02:03"));
        assertEquals(0, DateUtil.getSeconds("abc"));
        assertEquals("01:02:03", DateUtil.getCountTimeByLong(3723));
        assertEquals("01:05", DateUtil.lengthTime(65000));
        assertEquals(45, DateUtil.addPatchTime("0,30;45,60;"));
    }

    @Test
    public void listTimeShowsClockForTodayAndDateForEarlierYears() {
        Calendar today = Calendar.getInstance();
        // The time is set to one second past midnight today, so the value falls on the current day
        // whenever the test runs.
        today.set(Calendar.HOUR_OF_DAY, 0);
        today.set(Calendar.MINUTE, 0);
        today.set(Calendar.SECOND, 1);
        // A time on the current day is shown as hours and minutes.
        assertEquals("00:00", DateUtil.getTimeDisplay2(today.getTime()));
        // A date in an earlier year is shown as the date alone.
        assertEquals("2019-03-05", DateUtil.getTimeDisplay2(DateUtil.parse("2019-03-05 08:07:09", DateUtil.SDF)));
    }
}
