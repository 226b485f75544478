/*
 * Maps a ranking response to fields: an institution name and a list of top-ranked teachers. The
 * JSON keys are bound through Gson @SerializedName annotations.
 */
package com.bratanor.xst.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class AssessRankingTop3RespVo {

    @SerializedName("schName")
    public String mSchName;//机构名称

    @SerializedName("list")
    public List<Top3Vo> mTop3List;//排名前三评价老师，有可能不足三个

    /**
     * One ranked teacher. rank holds the position, and averageScore is kept as a float as
     * received.
     */
    public static class Top3Vo {

        @SerializedName("teacherId")
        public String mTchId;

        @SerializedName("teacherName")
        public String mTchName;

        @SerializedName("totalNum")
        public int mTotalClass;

        @SerializedName("averageScore")
        public float mAverageScore;

        @SerializedName("rank")
        public int mNo;

    }
}
