/*
 * Plain Gson target for a meal package entry: public fields are filled straight from JSON keys
 * such as packageId and amount, with no Parcelable or Serializable support.
 */
package com.bratanor.xst.model;

import com.google.gson.annotations.SerializedName;

public class ChildMealVo {
    @SerializedName("packageId")
    public int mMealId; // 套餐ID
    @SerializedName("packageType")
    public int mMealType; // 套餐类型
    @SerializedName("packageName")
    public String mMealName; // 套餐名称
    @SerializedName("endDate")
    public String mEndDate; // 结束时间
    @SerializedName("amount")
    public float mAmount;
    @SerializedName("bought")
    public int mBought; // 购买状态
}
