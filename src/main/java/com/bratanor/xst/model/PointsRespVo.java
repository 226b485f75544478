package com.bratanor.xst.model;

import com.google.gson.annotations.SerializedName;

/**
 * 签到响应实体
 */
public class PointsRespVo {
    //积分
    @SerializedName("points")
    public int mPoints;
}
