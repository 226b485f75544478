/*
 * Read-only detail of a class replay task. Gson fills it from the keys id, title, time, describe,
 * teaCls, teaTime and clsIds, and it exposes only getters.
 */
package com.bratanor.xst.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class ClassReplayDetailVo {
    @SerializedName("id")
    private String mId;
    // 任务标题
    @SerializedName("title")
    private String mTitle;
    // 创建时间
    @SerializedName("time")
    private String mTime;

    @SerializedName("describe")
    private String mDescribe;
    @SerializedName("teaCls")
    private String mTeaCls;
    @SerializedName("teaTime")
    private String mTeaTime;
    /**
     * Class ids arrive as a JSON number array and map to Integer values. Gson leaves the field
     * null when the key is absent.
     */
    @SerializedName("clsIds")
    private List<Integer> mClsIdList;

    public String getId() {
        return mId;
    }

    public String getTitle() {
        return mTitle;
    }

    public String getTime() {
        return mTime;
    }

    public String getDescribe() {
        return mDescribe;
    }

    public String getTeaCls() {
        return mTeaCls;
    }

    public String getTeaTime() {
        return mTeaTime;
    }

    public List<Integer> getClsIdList() {
        return mClsIdList;
    }
}
