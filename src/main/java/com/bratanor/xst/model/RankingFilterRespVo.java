/*
 * Holds ranking filter options, subjects and grades, parsed by Gson from the subjectList and
 * gradeList keys.
 */
package com.bratanor.xst.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * 排行的筛选响应实体
 */
public class RankingFilterRespVo {
    //科目
    @SerializedName("subjectList")
    public List<SubjectVo> mSubjectList;
    //年级
    @SerializedName("gradeList")
    public List<GradeVo> mGradeList;

    /**
     * Inside this class the simple name SubjectVo means this nested subclass, so mSubjectList
     * elements carry mSelect.
     */
    public static class SubjectVo extends com.bratanor.xst.model.SubjectVo {
        //是否选择：0-否、1-是
        @SerializedName("isSelect")
        public int mSelect;
    }
}
