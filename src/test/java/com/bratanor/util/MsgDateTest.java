/*
 * Checks how MsgDate parses a "year-month-day hour:minute:second" text and what display string it
 * builds from it. A stamp on the current day shows only hours and minutes. A stamp from an earlier
 * year shows the year, month, day and time. Text without a time part leaves the date unset.
 */
package com.bratanor.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.os.SystemClock;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

/** The chat time stamps: parsing the server's date text and the relative text shown. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class MsgDateTest {
    /**
     * Uses the same pattern as the server's text, where month and day may be one digit. Locale.US
     * keeps the digits ASCII whatever the default locale is.
     */
    private static String format(Calendar c) {
        return new SimpleDateFormat("yyyy-M-d HH:mm:ss", Locale.US).format(c.getTime());
    }

    @Test
    public void todayShowsTimeAndEarlierYearsShowTheYear() {
        Calendar today = Calendar.getInstance();
        today.set(2020, Calendar.JUNE, 15);
        // The clock is pinned before the hour and minute change, so the message below falls on the
        // pinned day and counts as today.
        SystemClock.setCurrentTimeMillis(today.getTimeInMillis());
        today.set(Calendar.HOUR_OF_DAY, 8);
        today.set(Calendar.MINUTE, 7);
        MsgDate d = new MsgDate();
        d.setMsgDate(format(today));
        assertEquals("08:07", d.getTimeShow());

        d.setMsgDate("2019-3-5 08:07:09");
        assertEquals(2019, d.getYear());
        assertEquals(9, d.getSecond());
        // For an earlier year the display becomes year, month and day with their suffixes, then
        // the zero-padded time; the seconds are parsed but not shown.
        assertEquals("2019年 3月5日 08:07", d.getTimeShow());
    }

    @Test
    public void incompleteTextLeavesTheDateUnset() {
        MsgDate d = new MsgDate();
        d.setMsgDate("2019-3-5");
        assertNull(d.getDate());
        assertEquals("", d.getTimeShow());
    }
}
