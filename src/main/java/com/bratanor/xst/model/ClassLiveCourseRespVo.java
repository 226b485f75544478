/*
 * Gson response holder that pairs a list of CourseVo with a status description string.
 */
package com.bratanor.xst.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class ClassLiveCourseRespVo {
    @SerializedName("list")
    public List<CourseVo> mList;
    @SerializedName("statusDescription")
    public String mStatusDesc;
}
