package com.bratanor.xst.model;

import com.google.gson.annotations.SerializedName;

/**
 * 我的钱包的一条纪录
 */

public class MyWalletRecordVo {
    /** 交易名称*/
    @SerializedName("commodityName")
    public String mName;
    /** 交易类型，0收入 1消费*/
    @SerializedName("type")
    public int mType;
    /** 学宝数量*/
    @SerializedName("learnBeanNum")
    public String mNum;
    /** 交易时间*/
    @SerializedName("transactionTime")
    public String mTime;
    /** 3微课，4评优特，5微课收入，6评优特收入*/
    @SerializedName("businessType")
    public int mBusinessType;
}
