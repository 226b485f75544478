/*
 * Gson target holding the two collection lists read from the activityList and microLessonList
 * keys.
 */
package com.bratanor.xst.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class MyCollectionRespVo {

    /** 评优特列表 */
    @SerializedName("activityList")
    public List<MienInfoVo> mMienList;
    /** 微课集合列表 */
    @SerializedName("microLessonList")
    public List<MicroLessonWatchOrPayListVo> mMicroLessonList;
}
