package com.bratanor.xst.media;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.provider.CalendarContract;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.bratanor.xst.R;
import com.bratanor.xst.host.AppHost;
import com.bratanor.xst.start.Steps;
import com.bratanor.ygbase.view.MNPlayer;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowContentResolver;

import java.text.SimpleDateFormat;
import java.time.ZoneOffset;
import java.time.ZonedDateTime;
import java.util.Date;
import java.util.List;
import java.util.TimeZone;

import stubserver.Store;

/** Class live with the class's timetable for today under the video - a parent's child's classroom, muted in an interactive lesson, its next watch hours; a teacher switching class; a reminder of a lesson to come. */
@RunWith(RobolectricTestRunner.class)
public class ClsLiveTest {
    /** The device's calendar: one local calendar; its events and reminders kept in a database. */
    public static class DeviceCalendar extends ContentProvider {
        private SQLiteDatabase mDb;

        @Override
        public boolean onCreate() {
            mDb = SQLiteDatabase.create(null);
            mDb.execSQL("CREATE TABLE calendars (_id INTEGER PRIMARY KEY, calendar_displayName TEXT, account_name TEXT)");
            mDb.execSQL("CREATE TABLE events (_id INTEGER PRIMARY KEY, calendar_id INTEGER, title TEXT, description TEXT,"
                    + " dtstart INTEGER, dtend INTEGER, hasAlarm INTEGER, eventTimezone TEXT)");
            mDb.execSQL("CREATE TABLE reminders (_id INTEGER PRIMARY KEY, event_id INTEGER, minutes INTEGER, method INTEGER)");
            mDb.execSQL("INSERT INTO calendars VALUES (1, 'local', 'local')");
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sort) {
            return mDb.query(uri.getPathSegments().get(0), projection, selection, args, null, null, sort);
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return ContentUris.withAppendedId(uri, mDb.insert(uri.getPathSegments().get(0), null, values));
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return mDb.delete(uri.getPathSegments().get(0), selection, args);
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }
    }

    @Test
    public void parentIsRemindedOfALessonToCome() {
        TimeZone zone = TimeZone.getDefault();
        // Where the school is, it is now 6 in the morning of today: all of today's lessons are still to come.
        ZonedDateTime now = ZonedDateTime.now(zone.toZoneId());
        TimeZone.setDefault(TimeZone.getTimeZone(ZoneOffset.ofTotalSeconds(
                now.getOffset().getTotalSeconds() + (6 - now.getHour()) * 3600)));
        try {
            DeviceCalendar calendar = new DeviceCalendar();
            calendar.onCreate();
            ShadowContentResolver.registerProviderInternal(CalendarContract.AUTHORITY, calendar);
            shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_CALENDAR,
                    Manifest.permission.WRITE_CALENDAR);
            AppHost host = Steps.toLogin();
            Steps.login(host, "par01", "Parent2024a");
            Steps.openTile(host, 2);
            host.passTime(3000);
            TextView remind = remindOf(host, "Mathematics");
            View row = (View) remind.getParent(); // time, subject and remind button side by side; the button fits a finger
            assertTrue(((View) row.findViewById(R.id.tv_course_time)).getRight() <= row.findViewById(R.id.tv_course_name).getLeft()
                    && row.findViewById(R.id.tv_course_name).getRight() <= remind.getLeft());
            assertTrue(remind.getMinimumHeight() >= 32 * remind.getResources().getDisplayMetrics().density);
            assertEquals("直播中", ((TextView) row.findViewById(R.id.tv_living)).getText().toString()); // a lesson under way says so
            assertTrue(Ui.texts(host).contains("今日课程")); // the timetable's heading
            AppHost.tap(remind);
            host.settle();
            assertTrue(remind.isSelected());
            Cursor c = RuntimeEnvironment.getApplication().getContentResolver().query(CalendarContract.Events.CONTENT_URI,
                    new String[]{CalendarContract.Events.TITLE}, null, null, null);
            assertTrue(c.moveToFirst());
            assertTrue(c.getString(0), c.getString(0).contains("Mathematics"));
            host.finishAll();
        } finally {
            TimeZone.setDefault(zone);
        }
    }

    /** Today's timetable under the video, scrolled back to its first lesson as a user would (it opens at the lesson under way). */
    private static RecyclerView timetable(AppHost host) {
        RecyclerView rv = host.view(R.id.rv_course);
        rv.scrollToPosition(0);
        host.passTime(100);
        return rv;
    }

    /** The reminder button in the row of the course. */
    private static TextView remindOf(AppHost host, String course) {
        RecyclerView rv = timetable(host);
        for (int i = 0; i < rv.getChildCount(); i++) {
            View row = rv.getChildAt(i);
            TextView name = row.findViewById(R.id.tv_course_name);
            if (name != null && course.equals(name.getText().toString())) {
                TextView remind = row.findViewById(R.id.tv_remind);
                assertTrue(remind.isShown());
                return remind;
            }
        }
        throw new AssertionError("no " + course + " in " + Ui.texts(host));
    }
    /** Out of the watch hours (today's one window is over) a parent reads when the next opens and on which days. */
    @Test
    public void parentSeesTheChildsClassroomAndTimetable() {
        JsonObject times = Steps.server().store().find("parentWatchTimes", "schId", "1001");
        JsonElement seed = times.get("times");
        JsonArray over = new JsonArray();
        over.add("00:00:00-00:00:01");
        times.add("times", over);
        try {
            AppHost host = Steps.toLogin();
            Steps.login(host, "par01", "Parent2024a");
            Steps.openTile(host, 2);
            host.passTime(3000);
            assertEquals("ClsLiveParActivity", host.top().getClass().getSimpleName());
            timetable(host);
            List<String> texts = Ui.texts(host);
            assertTrue(texts.toString(), texts.contains("Chen Xiaoyu") && texts.contains("Mathematics")
                    && texts.contains("08:00 - 08:45") && texts.contains("(Li Ming)"));
            String tomorrow = new SimpleDateFormat("MM月dd日").format(new Date(System.currentTimeMillis() + 86400000L));
            assertEquals("下个开放时间是  " + tomorrow + " 00:00", Steps.text(host, R.id.tv_watch_time_countdown));
            Ui.tap(host, "开放时段");
            assertNotNull(((View) host.view(R.id.rv_open_time).getParent()).getBackground()); // the sheet hides the screen under it
            assertTrue(Ui.texts(host).toString(), Ui.texts(host).contains("周一、二、三、四、五"));
            host.finishAll();
        } finally {
            times.add("times", seed);
        }
    }

    /** A camera in an interactive lesson (stored live status 2) plays muted to a parent, in the watch hours, under a notice. */
    @Test
    public void parentWatchesAnInteractiveLessonMuted() {
        Store store = Steps.server().store();
        JsonObject times = store.find("parentWatchTimes", "schId", "1001");
        JsonElement seed = times.get("times");
        JsonArray allDay = new JsonArray();
        allDay.add("00:00:00-23:59:59");
        times.add("times", allDay);
        JsonObject front = store.where("classCameras", "clsId", "1101").get(0);
        front.addProperty("liveStatus", 2);
        try {
            AppHost host = Steps.toLogin();
            Steps.login(host, "par01", "Parent2024a");
            Steps.openTile(host, 2);
            host.passTime(3000);
            assertTrue(host.view(R.id.iv_mute).isSelected());
            assertTrue(Ui.texts(host).toString(), Ui.texts(host).contains("无声音")); // the muted notice says so
            host.finishAll();
        } finally {
            times.add("times", seed);
            front.addProperty("liveStatus", 1);
        }
    }

    /** A parent waits out the countdown to the watch hours, and the classroom plays as they open. */
    @Test
    public void parentsClassroomPlaysWhenTheWatchHoursOpen() {
        TimeZone zone = TimeZone.getDefault();
        // Where the school is, it is now 6 in the morning: the watch hours open in two minutes.
        ZonedDateTime now = ZonedDateTime.now(zone.toZoneId());
        TimeZone.setDefault(TimeZone.getTimeZone(ZoneOffset.ofTotalSeconds(
                now.getOffset().getTotalSeconds() + (6 - now.getHour()) * 3600)));
        JsonObject times = Steps.server().store().find("parentWatchTimes", "schId", "1001");
        JsonElement seed = times.get("times");
        JsonArray soon = new JsonArray();
        soon.add(new SimpleDateFormat("HH:mm:ss").format(new Date(System.currentTimeMillis() + 120000L)) + "-08:00:00");
        times.add("times", soon);
        try {
            AppHost host = Steps.toLogin();
            Steps.login(host, "par01", "Parent2024a");
            Steps.openTile(host, 2);
            host.passTime(3000);
            assertTrue(Steps.text(host, R.id.tv_watch_time_countdown).startsWith("距离下个开放时段还有"));
            host.passTime(150000);
            assertFalse(host.view(R.id.root_watch_time).isShown());
            assertTrue(((MNPlayer) host.view(R.id.mnp_mn_player_above_content)).isPlaying());
            host.finishAll();
        } finally {
            times.add("times", seed);
            TimeZone.setDefault(zone);
        }
    }

    /** A parent of one child leaves full screen, and no empty class switcher is left over the classroom. */
    @Test
    public void parentOfOneChildLeavesFullScreen() {
        AppHost host = Steps.toLogin();
        Steps.login(host, "par01", "Parent2024a");
        Steps.openTile(host, 2);
        host.passTime(3000);
        host.click(R.id.iv_fullscreen);
        host.click(R.id.iv_fullscreen);
        assertFalse(host.view(R.id.switch_cls).isShown());
        host.finishAll();
    }

    @Test
    public void teacherSwitchesToAnotherOfHisClasses() {
        AppHost host = Steps.toLogin();
        Steps.login(host, "tch01", "Teach2024a");
        Steps.openTile(host, 1);
        host.passTime(3000);
        assertEquals("ClsLiveTchActivity", host.top().getClass().getSimpleName());
        timetable(host);
        assertTrue(Ui.texts(host).toString(), Ui.texts(host).contains("(Li Ming)"));
        Ui.tap(host, "Grade 1 Class 2");
        host.passTime(2000);
        timetable(host);
        List<String> texts = Ui.texts(host);
        assertTrue(texts.toString(), texts.contains("English") && texts.contains("(Zhang Hua)"));
        host.finishAll();
    }
}
