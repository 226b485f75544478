/*
 * Wraps a list of GradeVo parsed from the gradeList key; the constructor also lets code build one
 * directly. getGradeList returns the held list itself, so changes made through it are shared.
 */
package com.bratanor.xst.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class ClassListRespVo {
    @SerializedName("gradeList")
    private List<GradeVo> mGradeList;

    public List<GradeVo> getGradeList() {
        return mGradeList;
    }

    public ClassListRespVo(List<GradeVo> gradeList) {
        mGradeList = gradeList;
    }
}
