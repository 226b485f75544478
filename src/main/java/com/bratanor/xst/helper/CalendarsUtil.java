/*
 * Wraps the system calendar provider through one ContentResolver and exchanges plain maps instead
 * of cursors. The query methods turn optional filters into a selection string with ? placeholders,
 * copy each cursor row into a map, and close the cursor in finally. Dates cross this boundary as
 * text in the fixed pattern and are converted to and from the epoch milliseconds the provider
 * stores. Inserts collect URIs and error messages for every event and report them together, while
 * deletes make one provider call per id.
 */
package com.bratanor.xst.helper;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.database.Cursor;
import android.net.Uri;
import android.provider.CalendarContract;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;

/**
 * 系统日历：查询日历、查询/插入/删除事件及其提醒。时间的格式为 yyyy-MM-dd HH:mm:ss(本地时区)。
 */
public class CalendarsUtil {

    private static final String DATE_FORMAT = "yyyy-MM-dd HH:mm:ss";

    private final ContentResolver mCr;

    public CalendarsUtil(ContentResolver cr) {
        mCr = cr;
    }

    /**
     * 所有日历，每个为 {calendarId, displayName, accountName}；accountName 不为空时只取该账户的
     */
    public List<Map<String, String>> queryCalendars(String accountName) {
        // With a null accountName no selection is passed, so every calendar the resolver can see
        // is returned.
        String selection = accountName == null ? null : CalendarContract.Calendars.ACCOUNT_NAME + "=?";
        String[] args = accountName == null ? null : new String[]{accountName};
        Cursor cursor = mCr.query(CalendarContract.Calendars.CONTENT_URI, new String[]{CalendarContract.Calendars._ID,
                CalendarContract.Calendars.CALENDAR_DISPLAY_NAME, CalendarContract.Calendars.ACCOUNT_NAME}, selection, args, null);
        List<Map<String, String>> list = new ArrayList<>();
        // A null cursor gives an empty list instead of an exception.
        if (cursor == null) {
            return list;
        }
        try {
            while (cursor.moveToNext()) {
                Map<String, String> map = new HashMap<>();
                // Values are read by column index, in the same order as the projection above.
                map.put("calendarId", cursor.getString(0));
                map.put("displayName", cursor.getString(1));
                map.put("accountName", cursor.getString(2));
                list.add(map);
            }
        } finally {
            cursor.close();
        }
        return list;
    }

    /**
     * 查询事件。条件(都可省)：calendarId、id(事件ID)、startDate(开始时间不早于它)、endDate(开始时间不晚于它)。
     * 每个事件为 {id, calendarId, title, description, startDate, endDate}
     */
    public List<Map<String, String>> queryEvents(Map<String, String> params) {
        StringBuilder selection = new StringBuilder();
        List<String> args = new ArrayList<>();
        // A condition is added only when params has a value for that key. params itself must not
        // be null.
        addCondition(selection, args, CalendarContract.Events.CALENDAR_ID + "=?", params.get("calendarId"));
        addCondition(selection, args, CalendarContract.Events._ID + "=?", params.get("id"));
        // Dates become millisecond text to compare against DTSTART. An unparsable date becomes
        // null, and its condition is left out, which widens the query.
        addCondition(selection, args, CalendarContract.Events.DTSTART + ">=?", toMillisText(params.get("startDate")));
        // endDate limits the start time, not DTEND. An event from 10:00 to 12:00 therefore matches
        // an endDate of 11:00.
        addCondition(selection, args, CalendarContract.Events.DTSTART + "<=?", toMillisText(params.get("endDate")));
        // An empty selection is passed as null, and the args array is then empty as well.
        Cursor cursor = mCr.query(CalendarContract.Events.CONTENT_URI, new String[]{CalendarContract.Events._ID,
                        CalendarContract.Events.CALENDAR_ID, CalendarContract.Events.TITLE, CalendarContract.Events.DESCRIPTION,
                        CalendarContract.Events.DTSTART, CalendarContract.Events.DTEND},
                selection.length() == 0 ? null : selection.toString(), args.toArray(new String[0]), null);
        List<Map<String, String>> list = new ArrayList<>();
        if (cursor == null) {
            return list;
        }
        try {
            // SimpleDateFormat is not thread-safe, so each call creates its own.
            SimpleDateFormat sdf = new SimpleDateFormat(DATE_FORMAT, Locale.CHINA);
            while (cursor.moveToNext()) {
                Map<String, String> map = new HashMap<>();
                map.put("id", cursor.getString(0));
                map.put("calendarId", cursor.getString(1));
                map.put("title", cursor.getString(2));
                map.put("description", cursor.getString(3));
                // Formatted in the device's default time zone, the same zone used when parsing
                // filters.
                map.put("startDate", sdf.format(cursor.getLong(4)));
                map.put("endDate", sdf.format(cursor.getLong(5)));
                list.add(map);
            }
        } finally {
            cursor.close();
        }
        return list;
    }

    /**
     * Joins conditions with AND and keeps args in the same order as the placeholders. For example,
     * calendarId "3" and id "42" give "calendar_id=? AND _id=?" with args ["3", "42"].
     */
    private static void addCondition(StringBuilder selection, List<String> args, String condition, String value) {
        if (value == null) {
            return;
        }
        selection.append(selection.length() == 0 ? "" : " AND ").append(condition);
        args.add(value);
    }

    private static String toMillisText(String date) {
        if (date == null) {
            return null;
        }
        try {
            // Returns null on a parse error, so the caller drops that filter.
            return String.valueOf(new SimpleDateFormat(DATE_FORMAT, Locale.CHINA).parse(date).getTime());
        } catch (ParseException e) {
            return null;
        }
    }

    /**
     * 插入事件。每个事件：calendarId、startDate、endDate、title、description、hasAlarm("1" 有提醒)、
     * reminders(每个提醒为 {mimutes: 提前分钟数, method: 提醒方式})。
     * 返回 {result: "1", obj: 插入的事件及提醒的 Uri 列表}，失败时 {result: "0", obj: 错误信息列表}
     */
    @SuppressWarnings("unchecked")
    public Map<String, Object> insertEvents(List<Map<String, Object>> events) {
        // uris and errors are shared across all events. One failure turns the whole result into
        // "0", even though rows inserted earlier stay in the calendar.
        List<String> uris = new ArrayList<>();
        List<String> errors = new ArrayList<>();
        SimpleDateFormat sdf = new SimpleDateFormat(DATE_FORMAT, Locale.CHINA);
        for (Map<String, Object> event : events) {
            try {
                ContentValues values = new ContentValues();
                // calendarId may be any object and is stored as its string form; for example,
                // Integer 3 becomes "3".
                values.put(CalendarContract.Events.CALENDAR_ID, String.valueOf(event.get("calendarId")));
                values.put(CalendarContract.Events.TITLE, (String) event.get("title"));
                values.put(CalendarContract.Events.DESCRIPTION, (String) event.get("description"));
                // A missing startDate or endDate makes parse throw, and the catch below records it
                // as this event's error.
                values.put(CalendarContract.Events.DTSTART, sdf.parse((String) event.get("startDate")).getTime());
                values.put(CalendarContract.Events.DTEND, sdf.parse((String) event.get("endDate")).getTime());
                // An alarm is set only when hasAlarm is the String "1"; an Integer 1 gives 0.
                values.put(CalendarContract.Events.HAS_ALARM, "1".equals(event.get("hasAlarm")) ? 1 : 0);
                // The provider requires a time zone for each event. The device default matches the
                // zone sdf parses in.
                values.put(CalendarContract.Events.EVENT_TIMEZONE, TimeZone.getDefault().getID());
                Uri eventUri = mCr.insert(CalendarContract.Events.CONTENT_URI, values);
                // A null URI means the insert was rejected, so this event is skipped and none of
                // its reminders are tried.
                if (eventUri == null) {
                    errors.add("插入日历事件失败：" + event.get("title"));
                    continue;
                }
                uris.add(eventUri.toString());
                // Only the values of this map are used as reminder maps; the keys are ignored. A
                // payload of a different shape fails with ClassCastException, which the catch
                // below records.
                Map<String, Map<String, String>> reminders = (Map<String, Map<String, String>>) event.get("reminders");
                if (reminders == null) {
                    continue;
                }
                for (Map<String, String> reminder : reminders.values()) {
                    ContentValues rv = new ContentValues();
                    // The new event's id is the last path segment of its URI.
                    rv.put(CalendarContract.Reminders.EVENT_ID, eventUri.getLastPathSegment());
                    // The key is read exactly as "mimutes". A missing or non-numeric value throws
                    // NumberFormatException, which stops this event's remaining reminders while
                    // the event itself stays inserted.
                    rv.put(CalendarContract.Reminders.MINUTES, Integer.parseInt(reminder.get("mimutes")));
                    rv.put(CalendarContract.Reminders.METHOD, Integer.parseInt(reminder.get("method")));
                    Uri reminderUri = mCr.insert(CalendarContract.Reminders.CONTENT_URI, rv);
                    if (reminderUri == null) {
                        errors.add("插入日历提醒失败：" + event.get("title"));
                    } else {
                        uris.add(reminderUri.toString());
                    }
                }
            } catch (Exception e) {
                // Each exception is recorded by its message, which becomes the text "null" when
                // the exception has none.
                errors.add(String.valueOf(e.getMessage()));
            }
        }
        Map<String, Object> result = new HashMap<>();
        // When there are errors, obj holds only the errors, and the URIs of rows already inserted
        // are not returned.
        result.put("result", errors.isEmpty() ? "1" : "0");
        result.put("obj", errors.isEmpty() ? uris : errors);
        return result;
    }

    /**
     * 删除事件；calendarId 不为空时只删该日历中的；withReminders 为 true 时先删事件的提醒
     */
    public void deleteEvents(List<String> eventIds, String calendarId, boolean withReminders) {
        // Each id is deleted on its own, and the provider's delete counts are ignored.
        for (String id : eventIds) {
            if (withReminders) {
                // Reminders are deleted by event id alone. With a calendarId that does not own the
                // event, its reminders are removed while the event itself stays.
                mCr.delete(CalendarContract.Reminders.CONTENT_URI, CalendarContract.Reminders.EVENT_ID + "=?", new String[]{id});
            }
            if (calendarId == null) {
                mCr.delete(CalendarContract.Events.CONTENT_URI, CalendarContract.Events._ID + "=?", new String[]{id});
            } else {
                // Both the id and the calendar must match, so events with that id in other
                // calendars are left alone.
                mCr.delete(CalendarContract.Events.CONTENT_URI, CalendarContract.Events._ID + "=? AND "
                        + CalendarContract.Events.CALENDAR_ID + "=?", new String[]{id, calendarId});
            }
        }
    }
}
