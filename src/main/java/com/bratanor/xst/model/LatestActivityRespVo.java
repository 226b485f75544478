/*
 * Gson wrapper mapping the "latestActivityList" array to ActivityInfoVo objects. The list is null
 * when the key is absent.
 */
package com.bratanor.xst.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class LatestActivityRespVo {
    @SerializedName("latestActivityList")
    private List<ActivityInfoVo> mList;

    public List<ActivityInfoVo> getList() {
        return mList;
    }
}
