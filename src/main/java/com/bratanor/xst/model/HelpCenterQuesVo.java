/*
 * Holds one help-center question: the id, title and page URL that Gson maps from quesId, quesName
 * and quesUrl.
 */
package com.bratanor.xst.model;

import com.google.gson.annotations.SerializedName;

public class HelpCenterQuesVo {
    @SerializedName(value = "quesId")
    public int mId;
    @SerializedName(value = "quesName")
    public String mName;
    @SerializedName(value = "quesUrl")
    public String mUrl;
}
