/*
 * Holds one recorded-class entry filled by Gson from the JSON keys named in the annotations, and
 * flattens it into an Android Parcel so it can be passed between components. writeToParcel puts
 * fourteen values in a fixed order and the protected Parcel constructor reads them back in that
 * same order, so the two sequences must be edited together.
 */
package com.bratanor.xst.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

/**
 * 类描述：录播课属性封装
 */
public class SchTvReplayVo implements Parcelable {

    /**
     * 录播课id
     */
    @SerializedName("id")
    public int mId;

    /**
     * 封面地址
     */
    @SerializedName("coverUrl")
    public String mCoverUrl;

    /**
     * 标题
     */
    @SerializedName("title")
    public String mTitle;

    /**
     * 校区
     */
    @SerializedName("schName")
    public String mSchName;

    /**
     * 主讲老师
     */
    @SerializedName("userName")
    public String mUserName;

    /**
     * 老师头像地址
     */
    @SerializedName("headUrl")
    public String mHeadUrl;

    /**
     * 直播地址
     */
    @SerializedName("videoUrl")
    public String mVideoUrl;

    /**
     * 老师ID
     */
    @SerializedName("userId")
    public int mUserId;

    /**
     * 课程简介
     */
    @SerializedName("introduction")
    public String mIntroduction;

    /**
     * 课程开放状态
     */
    @SerializedName("isOpen")
    public int mIsOpen;

    /**
     * 课程收藏状态
     */
    @SerializedName("isCollect")
    public int mIsCollect;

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
     * 课程类型
     */
    @SerializedName("type")
    public int mType;


    public SchTvReplayVo() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.mId);
        dest.writeString(this.mCoverUrl);
        dest.writeString(this.mTitle);
        dest.writeString(this.mSchName);
        dest.writeString(this.mUserName);
        dest.writeString(this.mHeadUrl);
        dest.writeString(this.mVideoUrl);
        dest.writeInt(this.mUserId);
        dest.writeString(this.mIntroduction);
        dest.writeInt(this.mIsOpen);
        dest.writeInt(this.mIsCollect);
        // The start and end times are longs and go through writeLong; reading either with readInt
        // would misalign every later field, including mType.
        dest.writeLong(this.mStartTime);
        dest.writeLong(this.mEndTime);
        dest.writeInt(this.mType);
    }

    /**
     * Mirrors writeToParcel: id, six strings, teacher id, introduction, the open and collect
     * flags, the two times and the type.
     */
    protected SchTvReplayVo(Parcel in) {
        this.mId = in.readInt();
        this.mCoverUrl = in.readString();
        this.mTitle = in.readString();
        this.mSchName = in.readString();
        this.mUserName = in.readString();
        this.mHeadUrl = in.readString();
        this.mVideoUrl = in.readString();
        this.mUserId = in.readInt();
        this.mIntroduction = in.readString();
        this.mIsOpen = in.readInt();
        this.mIsCollect = in.readInt();
        this.mStartTime = in.readLong();
        this.mEndTime = in.readLong();
        this.mType = in.readInt();
    }

    /**
     * Android looks up this public static CREATOR field to rebuild instances, and arrays of them
     * through newArray, when reading a Parcel.
     */
    public static final Creator<SchTvReplayVo> CREATOR = new Creator<SchTvReplayVo>() {
        @Override
        public SchTvReplayVo createFromParcel(Parcel source) {
            return new SchTvReplayVo(source);
        }

        @Override
        public SchTvReplayVo[] newArray(int size) {
            return new SchTvReplayVo[size];
        }
    };
}
