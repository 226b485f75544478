/*
 * Mutable reminder record with a getter and a setter for most fields. time is kept as a string,
 * and flag is a plain boolean that starts as false.
 */
package com.bratanor.xst.model;

public class RemindVo {
    private String id;
    private String time;
    private String title;
    private boolean flag;
    private String eventId;
    private String calendarId;
    private String remindId;

    public RemindVo() {
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public boolean isFlag() {
        return flag;
    }

    public void setFlag(boolean flag) {
        this.flag = flag;
    }

    public String getEventId() {
        return eventId;
    }

    public void setEventId(String eventId) {
        this.eventId = eventId;
    }

    /**
     * calendarId and remindId have no getters, so this class never hands their values back once
     * they are set.
     */
    public void setCalendarId(String calendarId) {
        this.calendarId = calendarId;
    }

    public void setRemindId(String remindId) {
        this.remindId = remindId;
    }
}
