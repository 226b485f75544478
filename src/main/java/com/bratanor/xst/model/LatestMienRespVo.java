/*
 * Gson fills mList from the "latestActivityList" JSON key; getList returns null if that key is
 * absent.
 */
package com.bratanor.xst.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * 最新风采响应实体类
 */
public class LatestMienRespVo{

    @SerializedName("latestActivityList")
    private List<MienInfoVo> mList;

    public List<MienInfoVo> getList() {
        return mList;
    }

}
