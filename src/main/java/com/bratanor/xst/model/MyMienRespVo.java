/*
 * Gson target pairing the MienInfoVo list from activityList with the serviceTime string, exposed
 * through getters only.
 */
package com.bratanor.xst.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class MyMienRespVo {
    @SerializedName("activityList")
    private List<MienInfoVo> mList;
    @SerializedName("serviceTime")
    private String mServiceTime;

    public List<MienInfoVo> getList() {
        return mList;
    }

    public String getServiceTime() {
        return mServiceTime;
    }
}
