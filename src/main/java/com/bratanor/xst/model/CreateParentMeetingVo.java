/*
 * Mutable holder for a created parent meeting: its id, the class id and name, and start and end
 * times kept as strings. The two ints read 0 and the strings null until set, and no format or
 * order check ties startTime to endTime.
 */
package com.bratanor.xst.model;

public class CreateParentMeetingVo {
    private int pmId;
    private int clazzId;
    private String clazzName;
    private String startTime;
    private String endTime;

    public CreateParentMeetingVo() {
    }

    public int getPmId() {
        return pmId;
    }

    public void setPmId(int pmId) {
        this.pmId = pmId;
    }

    public int getClazzId() {
        return clazzId;
    }

    public void setClazzId(int clazzId) {
        this.clazzId = clazzId;
    }

    public String getClazzName() {
        return clazzName;
    }

    public void setClazzName(String clazzName) {
        this.clazzName = clazzName;
    }

    public String getStartTime() {
        return startTime;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    public String getEndTime() {
        return endTime;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }
}
