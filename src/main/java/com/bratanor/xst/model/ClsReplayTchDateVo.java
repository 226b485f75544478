/*
 * Holds one date string read from the date key.
 */
package com.bratanor.xst.model;

import com.google.gson.annotations.SerializedName;

/**
 * 班级直播老师所有开课日期
 */
public class ClsReplayTchDateVo {
    @SerializedName("date")
    public String mDate;
}
