/*
 * Keeps course reminders as system calendar events and mirrors them in a cached RemindVo list
 * under remindList. addData skips ids already cached, inserts one event with an alarm through
 * CalendarsUtil, records the returned event and reminder ids on the RemindVo and appends it to the
 * cache. getData drops cached entries whose event can no longer be found, and deleteData removes
 * an entry together with its event. The target calendar id is resolved once and kept both in a
 * field and in the calendarId cache entry.
 */
package com.bratanor.xst.helper;

import android.content.ContentResolver;

import com.bratanor.util.L;
import com.bratanor.util.ListUtils;
import com.bratanor.util.StringUtil;
import com.bratanor.xst.R;
import com.bratanor.xst.application.EduSunApp;
import com.bratanor.xst.data.DataCache;
import com.bratanor.xst.model.RemindVo;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 预约提醒Helper类
 */
public class RemindHelper {

    private static final String TAG = "RemindHelper";
    private static final String SP_REMIND_LIST = "remindList";
    private static final String SP_CALENDAR_ID = "calendarId";

    private ContentResolver mCr;
    private CalendarsUtil mCalendarsUtil;
    private String mCalendarId;

    private RemindHelper(ContentResolver cr) {
        mCr = cr;
        mCalendarsUtil = new CalendarsUtil(mCr);
    }

    /**
     * Returns the single shared instance, which is built from the application's ContentResolver.
     */
    public static RemindHelper getInstance() {
        return InstanceClass.sInstance;
    }

    /** 获取日历id */
    private String getCalendarId() {
        // Lookup order is the field, then the cached value, then a live query. Once the field is
        // set, later calls return it without reading the cache.
        if (StringUtil.isEmpty(mCalendarId)) {
            //缓存中读取
            mCalendarId = DataCache.getCache(EduSunApp.getInstance(), SP_CALENDAR_ID);
        }

        if (StringUtil.isEmpty(mCalendarId)) {
            //否则从日历列表中选取，优先本地日历，没有则取第一个
            List<Map<String, String>> list = mCalendarsUtil.queryCalendars(null);
            // A calendar whose display name contains "local" is preferred; e.g. given calendars
            // named Work and local, the second wins. Otherwise the first calendar returned is
            // taken.
            for (Map<String, String> map : list) {
                if (map.get("displayName").contains("local")) {
                    mCalendarId = map.get("calendarId");
                    break;
                }
            }
            
            if(StringUtil.isEmpty(mCalendarId)) {
                mCalendarId = list.get(0).get("calendarId");
            }
            // Persisted so a later process start skips the calendar query.
            DataCache.putCache(EduSunApp.getInstance(), SP_CALENDAR_ID, mCalendarId);
        }

        return mCalendarId;
    }


    /** 读取缓存文件 */
    public List<RemindVo> getData() {
        List<RemindVo> list = DataCache.getCache(EduSunApp.getInstance(), SP_REMIND_LIST, RemindVo.class);
        List<RemindVo> backList = null;
        // Returns null, not an empty list, when nothing is cached, so callers must check for null.
        if (ListUtils.isEmpty(list)) {
            return null;
        } else {
            //验证本地日历是否存在，如果存在且时间大于当前时间，则有效，否则删除sp缓存
            backList = new ArrayList<RemindVo>();
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            // The current time, formatted as yyyy-MM-dd HH:mm:ss, is passed to queryEvents as
            // startDate along with the calendar id and the stored event id.
            String nowTime = sdf.format(Calendar.getInstance().getTime());
            
            for (RemindVo data : list) {
                Map<String, String> remindMap = new HashMap<String, String>();
                remindMap.put("calendarId", getCalendarId());
                remindMap.put("id", data.getEventId());
                remindMap.put("startDate", nowTime);
                List<Map<String, String>> remindList = mCalendarsUtil.queryEvents(remindMap);

                if (ListUtils.isEmpty(remindList)) {
                    // deleteData reloads and rewrites the cache on its own, so this loop keeps
                    // iterating the list read at the start. backList ends up holding only the
                    // entries whose event was found.
                    deleteData(data);
                } else {
                    backList.add(data);
                }
            }
        }
        return backList;

    }


    /**
     * 新增缓存文件 
     * @throws Exception 
     */
    public void addData(RemindVo rVo) throws Exception {
        List<RemindVo> list = DataCache.getCache(EduSunApp.getInstance(), SP_REMIND_LIST, RemindVo.class);
        if (!ListUtils.isEmpty(list)) {
            for (RemindVo data : list) {
                // Duplicates are detected by getId, so adding the same course twice returns
                // quietly without creating a second event.
                if (data.getId().equals(rVo.getId())) {
                    L.d(TAG, "SP已存在id="+data.getId()+"，title="+data.getTitle());
                    return;
                }
            }
        }
        
        //插入日历
        Map<String, Object> event = new HashMap<String, Object>();
        event.put("calendarId", getCalendarId());
        // The event starts and ends at the same moment, the reminder time.
        event.put("startDate", rVo.getTime());
        event.put("endDate", rVo.getTime());
        event.put("title", "您预约提醒的" + rVo.getTitle() + "课即将开始，请观看！");
        event.put("description", "来自 " + EduSunApp.getInstance().getString(R.string.app_name));
        event.put("hasAlarm", "1");

        //增加提醒
        Map<String, Map<String, String>> reminders = new HashMap<String, Map<String, String>>(1);
        Map<String, String> remindMap = new HashMap<String, String>();
        remindMap.put("mimutes", "0");
        remindMap.put("method", "1");
        reminders.put("remindMap", remindMap);
        event.put("reminders", reminders);

        List<Map<String, Object>> eventList = new ArrayList<Map<String, Object>>();
        eventList.add(event);
        Map<String, Object> result = mCalendarsUtil.insertEvents(eventList);
        // Any result other than "1" is a failure. If obj is an ArrayList of messages, they are
        // joined one per line into the exception text; otherwise obj's toString becomes the
        // message.
        if (!"1".equals(result.get("result"))) {
            Object obj = result.get("obj");
            if(!(obj instanceof ArrayList)){
                throw new Exception(obj.toString());
            }else{
                List<String>errors = (ArrayList<String>) obj;
                StringBuilder sb = new StringBuilder();
                for (String string : errors) {
                    sb.append(string);
                    sb.append("\n");
                }
                throw new Exception(sb.toString());
            }
            
        } else {
            // mCalendarId was filled by the getCalendarId call above, so the calendar the event
            // went into is recorded.
            rVo.setCalendarId(mCalendarId);
            Object obj = result.get("obj");
            List<String> calendarIds = (List<String>) obj;
            // Each returned id is cut after its last slash. A value like .../events/42 sets
            // eventId to "42", one containing reminders sets remindId the same way, and any other
            // value is ignored.
            for (String id : calendarIds) {
                if (id.contains("events")) {
                    rVo.setEventId(id.substring(id.lastIndexOf("/") + 1));
                } else if (id.contains("reminders")) {
                    rVo.setRemindId(id.substring(id.lastIndexOf("/") + 1));
                }

            }

            if (list == null) {
                list = new ArrayList<RemindVo>();
            }
            // The cache is written only on success, so a failed insert leaves it unchanged.
            list.add(rVo);
            DataCache.putCache(EduSunApp.getInstance(), SP_REMIND_LIST, list);
        }
    }
    

    /** 删除缓存文件 */
    public void deleteData(RemindVo rVo) {
        List<RemindVo> list = DataCache.getCache(EduSunApp.getInstance(), SP_REMIND_LIST, RemindVo.class);
        if (list != null) {
            for (int i = 0; i < list.size(); i++) {
                final RemindVo data = list.get(i);
                // Every cached entry with the same getId is removed, not just the first. The i--
                // after remove makes the loop check the element that moved into the freed slot,
                // e.g. after removing index 2, index 2 is checked again.
                if (data.getId().equals(rVo.getId())) {
                    if(!StringUtil.isEmpty(data.getEventId())){
                        // The calendar event is deleted only when an event id was recorded. The
                        // other two deleteEvents arguments are passed as null and false.
                        List<String> eventIds = new ArrayList<String>(){
                            {add(data.getEventId());}
                        };
                        mCalendarsUtil.deleteEvents(eventIds, null, false);
                    }
                    list.remove(data);
                    i--;
                }
            }
            // The cache is rewritten even when no entry matched.
            DataCache.putCache(EduSunApp.getInstance(), SP_REMIND_LIST, list);
        }
    }

    /**
     * Initialization-on-demand holder: the instance is built when InstanceClass is first touched
     * through getInstance, and JVM class initialization runs that construction exactly once across
     * threads.
     */
    private static class InstanceClass {
        private static RemindHelper sInstance = new RemindHelper(EduSunApp.getInstance().getContentResolver());
    }
}
