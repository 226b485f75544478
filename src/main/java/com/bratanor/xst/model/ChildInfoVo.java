/*
 * Child record decoded by Gson and also passed between Android components as a Parcelable.
 * writeToParcel writes five strings and then three ints, and the Parcel constructor reads them
 * back in the same order, so adding or reordering a field means changing both together. mEndDays
 * has no SerializedName, so Gson's default naming maps it by its Java field name.
 */
package com.bratanor.xst.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

/**
 * 孩子信息
 */
public class ChildInfoVo implements Parcelable {
    @SerializedName("userId")
    public String mChildId;
    @SerializedName("userName")
    public String mChildName;
    @SerializedName("schId")
    public String mSchId;
    @SerializedName("schName")
    public String mSchName;
    @SerializedName("clsName")
    public String mClsName;
    @SerializedName("isExpired")
    public int mExpired; // 订餐是否过期  1：过期 0：未过期
    @SerializedName("isDisplayNew")
    public int mDisplayNew; // 家长端是否显示新朋友圈  1：显示 0：不显示
    /**
     * Unlike the JSON-only fields, this value is still parcelled, so it survives passing between
     * components even when set in code.
     */
    public int mEndDays; // 订餐离过期的天数

    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.mChildId);
        dest.writeString(this.mChildName);
        dest.writeString(mSchId);
        dest.writeString(mSchName);
        dest.writeString(mClsName);
        dest.writeInt(mExpired);
        dest.writeInt(mDisplayNew);
        dest.writeInt(mEndDays);
    }

    /**
     * Gives Gson and callers an empty instance: strings start null and ints start 0.
     */
    public ChildInfoVo() {
    }

    /**
     * Reads in writeToParcel order: the five strings, then mExpired, mDisplayNew and mEndDays.
     */
    protected ChildInfoVo(Parcel in) {
        this.mChildId = in.readString();
        this.mChildName = in.readString();
        mSchId = in.readString();
        mSchName = in.readString();
        mClsName = in.readString();
        mExpired = in.readInt();
        mDisplayNew = in.readInt();
        mEndDays = in.readInt();
    }

    public static final Creator<ChildInfoVo> CREATOR = new Creator<ChildInfoVo>() {
        public ChildInfoVo createFromParcel(Parcel source) {
            return new ChildInfoVo(source);
        }

        public ChildInfoVo[] newArray(int size) {
            return new ChildInfoVo[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }
}
