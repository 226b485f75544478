/*
 * Parses a JSON response into two lists, assessment tables under "assessTables" and aspects under
 * "aspects", each item exposing its id, text and a selection value. Nothing here is set except by
 * Gson, and each item's public mSelected is the one field callers can change.
 */
package com.bratanor.xst.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * 课程评分答案项
 */

public class CreateAssessTableRespVo {
    @SerializedName("assessTables")
    private List<AssessTableVo> mAssessTableList;
    @SerializedName("aspects")
    private List<AspectVo> mAspectList;

    public CreateAssessTableRespVo() {
    }

    public List<AssessTableVo> getAssessTableList() {
        return mAssessTableList;
    }

    public List<AspectVo> getAspectList() {
        return mAspectList;
    }

    //单个评课表
    public static class AssessTableVo {
        @SerializedName("assessId")
        private String mId;//评课表id
        @SerializedName("tableName")
        private String mName;//评课表名字
        @SerializedName("optionDescription")
        private String mDesc;//评课答案选项列表，A表示优，B表示良，C表示中，D表示差
        /**
         * JSON "status" fills this public field; when the key is absent the no-argument
         * constructor leaves it at 0.
         */
        @SerializedName("status")
        public int mSelected = 0;

        public AssessTableVo() {
        }

        public String getId() {
            return mId;
        }

        public String getName() {
            return mName;
        }

        public String getDesc() {
            return mDesc;
        }
    }

    public static class AspectVo {
        @SerializedName("aspectId")
        private String mId;
        @SerializedName("description")
        private String mDesc;
        /**
         * Same rule as in AssessTableVo: "status" sets mSelected, otherwise it stays 0.
         */
        @SerializedName("status")
        public int mSelected = 0;

        public AspectVo() {
        }

        public String getId() {
            return mId;
        }

        public String getDesc() {
            return mDesc;
        }
    }
}
