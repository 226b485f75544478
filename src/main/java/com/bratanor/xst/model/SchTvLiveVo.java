/*
 * Carries one live-class record parsed from JSON by Gson, with a nested list of LiveVo items, and
 * lets both travel between Android components as a Parcel. SchTvLiveVo writes its own fields and
 * then the list, and its Parcel constructor reads them back in the same order, using
 * LiveVo.CREATOR to rebuild each item. LiveVo lets BaseLiveVo write and read its part first, then
 * handles its own five fields. The write and read sequences in each class must stay in step, field
 * for field and type for type.
 */
package com.bratanor.xst.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * @描述 返回的直播课数据封装
 */
public class SchTvLiveVo implements Parcelable{


    /**
     * 校区id
     */
    @SerializedName("stationId")
    public int mStationId;

    /**
     * 校区名称
     */
    @SerializedName(alternate = "name", value = "principalStation")
    public String mPrincipalStation;

    /**
     * 直播类型
     */
    @SerializedName("type")
    public int mType;

    /**
     * 直播时间
     */
    @SerializedName("time")
    public String mTime;

    /**
     * 当前正在直播的课程id
     */
    @SerializedName("timeTableId")
    public int mTimeTableId;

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
     * 课程地址
     */
    @SerializedName("url")
    public String mUrl;

    /**
     * 科目名字
     */
    @SerializedName("subName")
    public String mSubjName;

    /**
     * 老师名字
     */
    @SerializedName("teacherName")
    public String mTchName;

    /**
     * 老师头像
     */
    @SerializedName("headUrl")
    public String mHeadUrl;

    /**
     * 服务器当前时间
     */
    @SerializedName("nowTime")
    public String mNowTime;

    /**
     * 直播结束时间
     */
    @SerializedName("endTime")
    public String mEndTime;

    /**
     * 列表数据
     */
    @SerializedName("list")
    public List<LiveVo> mList;


    /**
     * Holds one entry of mList; its parcel layout is the BaseLiveVo part followed by id, device
     * id, channel number, stream address and name.
     */
    public static class LiveVo extends BaseLiveVo {

        /**
         * 课程id
         */
        @SerializedName("id")
        public int mId;

        /**
         * 设备id
         */
        @SerializedName("devId")
        public int mDevId;

        /**
         * 课程通道号
         */
        @SerializedName("channelNo")
        public int mChannelNo;

        /**
         * 直播地址
         */
        @SerializedName("hls")
        public String mHls;

        /**
         * 课程名称
         */
        @SerializedName("liveName")
        public String mLiveName;

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // The base class's fields go first so that the protected constructor's super(in) call,
            // which runs before the reads below, finds them at the front of the parcel.
            super.writeToParcel(dest, flags);
            dest.writeInt(this.mId);
            dest.writeInt(this.mDevId);
            dest.writeInt(this.mChannelNo);
            dest.writeString(this.mHls);
            dest.writeString(this.mLiveName);
        }

        public LiveVo() {
        }

        protected LiveVo(Parcel in) {
            super(in);
            this.mId = in.readInt();
            this.mDevId = in.readInt();
            this.mChannelNo = in.readInt();
            this.mHls = in.readString();
            this.mLiveName = in.readString();
        }

        @Override
        public int describeContents() {
            return 0;
        }

        /**
         * SchTvLiveVo's Parcel constructor passes this to createTypedArrayList to rebuild each
         * list item; Android requires it to be a public static field named CREATOR.
         */
        public static final Creator<LiveVo> CREATOR = new Creator<LiveVo>() {
            @Override
            public LiveVo createFromParcel(Parcel source) {
                return new LiveVo(source);
            }

            @Override
            public LiveVo[] newArray(int size) {
                return new LiveVo[size];
            }
        };
    }


    @Override
    public int describeContents() {
        // Returns 0 because only ints, strings and a typed list are written, with no file
        // descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.mStationId);
        dest.writeString(this.mPrincipalStation);
        dest.writeInt(this.mType);
        dest.writeString(this.mTime);
        dest.writeInt(this.mTimeTableId);
        dest.writeString(this.mCoverUrl);
        dest.writeString(this.mTitle);
        dest.writeString(this.mUrl);
        dest.writeString(this.mSubjName);
        dest.writeString(this.mTchName);
        dest.writeString(this.mHeadUrl);
        dest.writeString(this.mNowTime);
        dest.writeString(this.mEndTime);
        // writeTypedList records the list size and then each LiveVo through its own writeToParcel;
        // a null list is written as a marker that createTypedArrayList turns back into null, so a
        // missing list stays missing rather than becoming empty.
        dest.writeTypedList(this.mList);
    }

    public SchTvLiveVo() {
    }

    protected SchTvLiveVo(Parcel in) {
        // Reads in exactly the order writeToParcel wrote; a field added, dropped or moved on one
        // side alone would shift every later read onto the wrong value.
        this.mStationId = in.readInt();
        this.mPrincipalStation = in.readString();
        this.mType = in.readInt();
        this.mTime = in.readString();
        this.mTimeTableId = in.readInt();
        this.mCoverUrl = in.readString();
        this.mTitle = in.readString();
        this.mUrl = in.readString();
        this.mSubjName = in.readString();
        this.mTchName = in.readString();
        this.mHeadUrl = in.readString();
        this.mNowTime = in.readString();
        this.mEndTime = in.readString();
        this.mList = in.createTypedArrayList(LiveVo.CREATOR);
    }

    public static final Creator<SchTvLiveVo> CREATOR = new Creator<SchTvLiveVo>() {
        @Override
        public SchTvLiveVo createFromParcel(Parcel source) {
            return new SchTvLiveVo(source);
        }

        @Override
        public SchTvLiveVo[] newArray(int size) {
            return new SchTvLiveVo[size];
        }
    };
}
