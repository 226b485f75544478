/*
 * Groups open-time entries into two lists read from definedList and generalList; either list is
 * null when its key is missing.
 */
package com.bratanor.xst.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * 班级直播所有开放时间
 */
public class ClsLiveAllOpenTimeVo {
    @SerializedName("definedList")
    public List<ClsLiveOpenTimeVo> mDefinedList;
    @SerializedName("generalList")
    public List<ClsLiveOpenTimeVo> mGeneralList;
}
