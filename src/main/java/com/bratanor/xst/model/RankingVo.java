package com.bratanor.xst.model;

import com.google.gson.annotations.SerializedName;

/**
 * 排行
 */
public class RankingVo {
    //排行位置
    @SerializedName(alternate = {"rank", "ranking"}, value = "rankNo")
    public int mNo;
    //老师ID
    @SerializedName("teacherId")
    public String mTchId;
    //老师名字
    @SerializedName("teacherName")
    public String mTchName;
    //老师头像
    @SerializedName("headUrl")
    public String mHeadUrl;
    //数量
    @SerializedName("dynamicValue")
    public String mNum;
    //单位
    @SerializedName("dynamicUnit")
    public String mUnit;

    //自己独有的
    public boolean isMyRank;
}
