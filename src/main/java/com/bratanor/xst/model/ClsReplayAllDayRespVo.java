/*
 * Response holder for one day of replay entries: a list of ClsReplayVo plus time and day strings,
 * all filled by Gson and exposed through getters only.
 */
package com.bratanor.xst.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class ClsReplayAllDayRespVo {
    @SerializedName("list")
    private List<ClsReplayVo> mList;
    @SerializedName("time")
    private String mTime;
    @SerializedName("day")
    private String mDay;

    public String getTime() {
        return mTime;
    }

    public List<ClsReplayVo> getList() {
        return mList;
    }

    public String getDay() {
        return mDay;
    }
}
