/*
 * Read-only detail record for one live session, filled by Gson from keys such as id, title and
 * clsIds and exposed through getters. The JSON sample above the class shows the expected shape,
 * including the numeric array of class ids.
 */
package com.bratanor.xst.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

//"id": 477,
//        "title": "test",
//        "time": "08:00~18:00",
//        "clsIds": [1,2,3,4,5,6],
//        "describe": "test",
//        "teaCls": "test",
//        "teaTime": "test"
public class ClsReplayDetailVo {

    /**
     * The sample sends id as a number; Gson's string adapter accepts a JSON number, so 477 arrives
     * as "477".
     */
    @SerializedName("id")
    private String mId;// 直播id
    @SerializedName("title")
    private String mTitle;// 标题
    @SerializedName("time")
    private String mTime;// 时间
    /**
     * Each id is a boxed Integer, so a null entry in the JSON array stays null in the list.
     */
    @SerializedName("clsIds")
    private List<Integer> mClsIdList;// 班级Id
    @SerializedName("describe")
    private String mDescribe;// 描述
    @SerializedName("teaCls")
    private String mTeaCls;// 当前老师的课程
    @SerializedName("teaTime")
    private String mTeaTime;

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
