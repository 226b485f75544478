/*
 * Parses the home-page course response. The cls array becomes a list of ClassVo, and each gives a
 * class id, a name and its own list of CourseVo entries. Nothing is settable after Gson fills it.
 */
package com.bratanor.xst.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class HomePageCourseRespVo {
    @SerializedName("cls")
    private List<ClassVo> mList;

    public List<ClassVo> getList() {
        return mList;
    }

    /**
     * One class in the response, holding its courses under the list key.
     */
    public static class ClassVo {
        @SerializedName("clsId")
        private String mClsId;
        @SerializedName("name")
        private String mName;
        @SerializedName("list")
        private List<CourseVo> mList;

        public String getClsId() {
            return mClsId;
        }

        public String getName() {
            return mName;
        }

        public List<CourseVo> getList() {
            return mList;
        }
    }
}
