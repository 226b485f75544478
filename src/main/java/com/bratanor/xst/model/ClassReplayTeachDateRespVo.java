/*
 * Gson wrapper whose "list" array holds teaching date entries.
 */
package com.bratanor.xst.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class ClassReplayTeachDateRespVo {
    @SerializedName("list")
    public List<ClassReplayTeachDateVo> mList;
}
