/*
 * Gson fills mId from the JSON key "lessonId" and mStatus from "status"; with no setters, parsing
 * is the only way these values get set.
 */
package com.bratanor.xst.model;

import com.google.gson.annotations.SerializedName;

public class CreateAssessSubmitRespVo {
    @SerializedName("lessonId")
    private String mId;
    @SerializedName("status")
    private int mStatus;

    public CreateAssessSubmitRespVo() {
    }

    public String getId() {
        return mId;
    }

    public int getStatus() {
        return mStatus;
    }
}
