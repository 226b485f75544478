/*
 * Carries one time range both as the original strings and as integer progress values, plus a
 * separate times string. The two-string constructor derives the integers from the strings, while
 * the four-argument constructor takes them as given.
 */
package com.bratanor.xst.model;

import com.bratanor.util.ObjectUtils;

public class AddCuttingTimeVo {
    /**
     * times is set only through setTimes; no constructor fills it.
     */
    String startTime, endTime, times;

    int startProgressTime, endProgressTime;

    public String getTimes() {
        return times;
    }

    public void setTimes(String times) {
        this.times = times;
    }

    public int getStartProgressTime() {
        return startProgressTime;
    }

    public void setStartProgressTime(int startProgressTime) {
        this.startProgressTime = startProgressTime;
    }

    public int getEndProgressTime() {
        return endProgressTime;
    }

    public void setEndProgressTime(int endProgressTime) {
        this.endProgressTime = endProgressTime;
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

    public AddCuttingTimeVo() {
    }

    /**
     * Each integer comes from ObjectUtils.convertToInt on the matching string, with 0 passed as
     * the second argument, so both forms start out paired. Later setters change one form without
     * touching the other.
     */
    public AddCuttingTimeVo(String startTime, String endTime) {
        this.startTime = startTime;
        this.endTime = endTime;
        setStartProgressTime(ObjectUtils.convertToInt(startTime,0));
        setEndProgressTime(ObjectUtils.convertToInt(endTime,0));
    }

    /**
     * Stores the integers exactly as passed, with no check against the strings, so the two forms
     * may disagree.
     */
    public AddCuttingTimeVo(String startTime, String endTime,int startProgressTime,int endProgressTime) {
        this.startTime = startTime;
        this.endTime = endTime;
        this.startProgressTime = startProgressTime;
        this.endProgressTime = endProgressTime;
    }

    @Override
    public String toString() {
        return "AddCuttingTimeVo{" +
                "startTime='" + startTime + '\'' +
                ", endTime='" + endTime + '\'' +
                ", startProgressTime=" + startProgressTime +
                ", endProgressTime=" + endProgressTime +
                ", times='" + times + '\'' +
                '}';
    }
}
