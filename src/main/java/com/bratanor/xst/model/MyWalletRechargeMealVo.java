package com.bratanor.xst.model;

import com.google.gson.annotations.SerializedName;

/**
 * 充值学宝的套餐
 */

public class MyWalletRechargeMealVo {
    /** 套餐Id*/
    @SerializedName("setMealId")
    public int mId;
    /** 套餐入账学宝数*/
    @SerializedName("learnBean")
    public int mLearnBeanNum;
    /** 套餐花费钱数*/
    @SerializedName("money")
    public String mMoneyNum;
}
