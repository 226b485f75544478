/*
 * A Gson target with a list of AspectVo id and description pairs from the JSON key "Aspects" and
 * an AssessTableVo from "objectiveAspects".
 */
package com.bratanor.xst.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class EditAssessTableDetailVo {

    @SerializedName("Aspects")
    public List<AspectVo> mAspectList;

    public static class AspectVo {
        @SerializedName("id")
        public int mId;
        @SerializedName("description")
        public String mDesc;
    }

    @SerializedName("objectiveAspects")
    public AssessTableVo mAssessTable;
}
