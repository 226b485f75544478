/*
 * Parses a list of popular micro lessons. Each has an id, a name and a cover image URL, mapped
 * from microLessonId, microLessonName and coverUrl.
 */
package com.bratanor.xst.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class HotMicroLessonRespVo {
    @SerializedName("list")
    private List<HotMicroLessonVo> mList;

    public List<HotMicroLessonVo> getList() {
        return mList;
    }

    /**
     * This is a non-static inner class, so each instance belongs to a HotMicroLessonRespVo.
     * Creating one in Java code outside Gson needs an enclosing instance.
     */
    public class HotMicroLessonVo {
        @SerializedName("microLessonId")
        private int mId;
        @SerializedName("microLessonName")
        private String mName;
        @SerializedName("coverUrl")
        private String mPreviewUrl;

        public int getId() {
            return mId;
        }

        public String getName() {
            return mName;
        }

        public String getPreviewUrl() {
            return mPreviewUrl;
        }
    }
}
