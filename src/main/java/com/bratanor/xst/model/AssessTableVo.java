/*
 * Maps an assessment template to fields through Gson: a template name and a list of aspects, each
 * with its own options. Each option has an id and a description.
 */
package com.bratanor.xst.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class AssessTableVo {

    @SerializedName("AssessTempScoreName")
    public String mName;//轮廓1

    @SerializedName("aspectDetail")
    public List<AspectDetailVo> mList;

    public static class AspectDetailVo {

        @SerializedName("assessTempId")
        public int mId;

        @SerializedName("aspectName")
        public String mName;

        /**
         * Gson fills this list from the key lessonAssessTemplateOption or, if that is absent, from
         * aspectDescription, so both response shapes map to the same field.
         */
        @SerializedName(value = "lessonAssessTemplateOption", alternate = "aspectDescription")
        public List<LessonAssessTemplateOptionVo> mList;

        public static class LessonAssessTemplateOptionVo {

            @SerializedName("id")
            public int mId;

            @SerializedName("description")
            public String mDesc;

        }
    }

}
