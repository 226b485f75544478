/*
 * One teaching date, kept as the raw string from key "date".
 */
package com.bratanor.xst.model;

import com.google.gson.annotations.SerializedName;

public class ClassReplayTeachDateVo {
    @SerializedName("date")
    public String mDate;
}
