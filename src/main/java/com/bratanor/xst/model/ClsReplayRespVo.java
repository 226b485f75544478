/*
 * Paged replay response holding a page index, time and day strings, and entries nested three lists
 * deep.
 */
package com.bratanor.xst.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class ClsReplayRespVo {
    @SerializedName("pageIndex")
    private int mPageIndex;
    @SerializedName("time")
    private String mTime;
    /**
     * Gson builds each list level from a nested JSON array, so the response must nest arrays three
     * deep to fill this field.
     */
    @SerializedName("list")
    private List<List<List<ClsReplayVo>>> mList;
    @SerializedName("day")
    private String mDay;

    public int getPageIndex() {
        return mPageIndex;
    }

    public String getTime() {
        return mTime;
    }

    public List<List<List<ClsReplayVo>>> getList() {
        return mList;
    }

    public String getDay() {
        return mDay;
    }
}
