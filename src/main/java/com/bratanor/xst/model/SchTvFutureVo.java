package com.bratanor.xst.model;

import com.google.gson.annotations.SerializedName;

/**
 * @描述 预定直播返回的数据封装
 */
public class SchTvFutureVo {

    /**
     * 预约id
     */
    @SerializedName("id")
    public int mId;

    /**
     * 校区id
     */
    @SerializedName("stationId")
    public int mStationId;

    /**
     * 封面路径
     */
    @SerializedName("coverUrl")
    public String mCoverUrl;

    /**
     * 标题
     */
    @SerializedName("title")
    public String mTitle;

    /**
     * 开始时间
     */
    @SerializedName("startTime")
    public long mStartTime;

    /**
     * 结束时间
     */
    @SerializedName("endTime")
    public long mEndTime;

    /**
     * 老师id
     */
    @SerializedName("teaId")
    public int mTchId;

    /**
     * 老师名字
     */
    @SerializedName("teacherName")
    public String mTchName;

    /**
     * 老师头像路径
     */
    @SerializedName("headUrl")
    public String mHeadUrl;

    /**
     * 学校id
     */
    @SerializedName("schId")
    public int mSchId;

    /**
     * 学校名字
     */
    @SerializedName("schName")
    public String mSchName;

    /**
     * 直播日期
     */
    @SerializedName("date")
    public long mDate;

    /**
     * 科目id
     */
    @SerializedName("subId")
    public int mSubjId;

    /**
     * 科目名字
     */
    @SerializedName("subName")
    public String mSubjName;

    /**
     * 年级id
     */
    @SerializedName("graId")
    public int mGdeId;

    /**
     * 年级名字
     */
    @SerializedName("graName")
    public String mGdeName;


    /**
     * 直播类型
     */
    @SerializedName("type")
    public int mType;


    /**
     * 创建时间
     */
    @SerializedName("createTime")
    public long mCreateTime;


    /**
     * 辅助字段：直播时间，格式为直播开始时间~结束时间
     */
    public String mTime;
}
