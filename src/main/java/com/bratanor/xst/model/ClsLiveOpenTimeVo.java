/*
 * One day with its list of open time strings, built by Gson through the no-arg constructor or
 * directly from a day and a list.
 */
package com.bratanor.xst.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * 班级直播开放时间
 */
public class ClsLiveOpenTimeVo {
    /**
     * Accepts either week or day as the JSON key.
     */
    @SerializedName(value = "week", alternate = "day")
    public String mDay;
    @SerializedName("openTime")
    public List<String> mTimeList;

    public ClsLiveOpenTimeVo(){}

    public ClsLiveOpenTimeVo(String day, List<String> timeList){
        mDay = day;
        mTimeList = timeList;
    }
}
