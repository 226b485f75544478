/*
 * Parameter bundle for a class and one student, filled by Gson and passed between Android
 * components as a Parcelable. writeToParcel writes the fields in declaration order, mixing strings
 * and ints, and the Parcel constructor, reached through CREATOR, reads them back in exactly that
 * order. Adding a field means adding a write and a read at the same position in both.
 */
package com.bratanor.xst.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

/**
 * 班级直播老师 班主任参数
 */
public class ClsLiveTchParVo implements Parcelable {
    @SerializedName("id")
    public String mClsId;
    @SerializedName("clazzName")
    public String mClsName;

    @SerializedName("stuId")
    public String mStuId;// 学生id
    @SerializedName("stuName")
    public String mStuName;// 学生姓名
    @SerializedName("schId")
    public String mSchId;// 学校id
    /**
     * Starts at 99 when built with the no-arg constructor, and Gson keeps that 99 if the JSON has
     * no endDays key; a Parcel read always overwrites it with the parcelled value.
     */
    @SerializedName("endDays")
    public int mEndDays = 99; // 离班级直播结束时间 距离结束剩余的天数
    @SerializedName("endTime")
    public String mEndTime; // 班级直播结束的时间
    @SerializedName("isAdvisor")
    public int mIsAdvisor; // 是否班主任 1是 0不是

    /**
     * Gson uses this constructor, which is what keeps the mEndDays initializer in effect.
     */
    public ClsLiveTchParVo() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(mClsId);
        dest.writeString(mClsName);
        dest.writeString(mStuId);
        dest.writeString(mStuName);
        dest.writeString(mSchId);
        dest.writeInt(mEndDays);
        dest.writeString(mEndTime);
        dest.writeInt(mIsAdvisor);
    }

    /**
     * Reads must follow writeToParcel exactly; moving one read misaligns every later value, for
     * example putting mEndTime's string where mEndDays' int is expected.
     */
    protected ClsLiveTchParVo(Parcel in) {
        this.mClsId = in.readString();
        this.mClsName = in.readString();
        this.mStuId = in.readString();
        this.mStuName = in.readString();
        this.mSchId = in.readString();
        this.mEndDays = in.readInt();
        this.mEndTime = in.readString();
        mIsAdvisor = in.readInt();
    }

    public static final Creator<ClsLiveTchParVo> CREATOR = new Creator<ClsLiveTchParVo>() {
        @Override
        public ClsLiveTchParVo createFromParcel(Parcel source) {
            return new ClsLiveTchParVo(source);
        }

        @Override
        public ClsLiveTchParVo[] newArray(int size) {
            return new ClsLiveTchParVo[size];
        }
    };
}
