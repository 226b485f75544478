package com.bratanor.xst.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * 我的钱包明细数据
 */

public class MyWalletRecordRespVo {

    /** 学宝余额*/
    @SerializedName("learnBeanOverage")
    public String mOverage;
    /** 收益明细*/
    @SerializedName("recordList")
    public List<MyWalletRecordVo> mRecordList;

}
