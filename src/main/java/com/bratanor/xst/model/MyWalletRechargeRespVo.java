/*
 * Gson target for the recharge options: a list of MyWalletRechargeMealVo plus the learnBeanOverage
 * string.
 */
package com.bratanor.xst.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * 充值学宝的返回数据
 */

public class MyWalletRechargeRespVo {
    /** 充值学宝的套餐集合*/
    @SerializedName("rechargeList")
    public List<MyWalletRechargeMealVo> mRecordList;

    @SerializedName("learnBeanOverage")
    public String mOverage;
}
