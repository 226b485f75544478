/*
 * Replay or live session entry decoded by Gson and passed between Android components as a
 * Parcelable, carrying one nested NvrInfoVo and a list of them. writeToParcel writes nineteen
 * values and the Parcel constructor reads them back in the same order. mSectionNum and
 * mDescription are not among them, so after a Parcel round trip they are null. tId and url have no
 * SerializedName, so Gson maps them by field name, and tId stays -1 unless the JSON or a Parcel
 * sets it.
 */
package com.bratanor.xst.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class ClsReplayVo implements Parcelable {
    @SerializedName("id")
    private String mId;//直播id
    /**
     * No getter reads this value; it is only carried through the Parcel.
     */
    @SerializedName("isSend")
    private int mSend;
    /**
     * Public and not parcelled, so a copy rebuilt from a Parcel has it null.
     */
    @SerializedName("sectionNum")
    public String mSectionNum;
    @SerializedName("day")
    private String mDay;
    /**
     * Stored as an int flag that isHidden and setHidden convert to and from a boolean.
     */
    @SerializedName("isHidden")
    private int mHidden;
    @SerializedName("teaId")
    private String mTeaId;
    @SerializedName("teaName")
    private String mTeaName;
    @SerializedName("subjectName")
    private String mSubjectName;
    @SerializedName("subjectId")
    private String mSubjectId;
    @SerializedName(value = "className", alternate = "clsName")
    private String mClassName;
    @SerializedName("time")
    private String mTime;
    @SerializedName("startTime")
    private String mStartTime;
    @SerializedName("endTime")
    private String mEndTime;
    @SerializedName("clsId")
    private String mClsId;
    @SerializedName("seType")
    private int mSeType; // s:手机直播4 家校云5 其它0
    @SerializedName("liveStatus")
    private int mLiveStatus; // 直播状态
    @SerializedName("description")
    public String mDescription;// 课程编码,描述
    /**
     * Parcelled with writeParcelable, which also records the class name so that readParcelable can
     * rebuild the object.
     */
    @SerializedName("videoLiveVo")
    private NvrInfoVo mLiveInfo;
    /**
     * Parcelled with writeTypedList, which writes no class names, so reading it back needs
     * NvrInfoVo.CREATOR.
     */
    @SerializedName("videoLiveVoList")
    public List<NvrInfoVo> mLiveInfoList;
    /**
     * The -1 default holds when Gson fills the object through the no-arg constructor and the JSON
     * has no tId key, or when the object is built in code.
     */
    private int tId = -1;// 点播id。直播课程默认为-1
    /**
     * Has only a getter; its value arrives from the url JSON key or from a Parcel.
     */
    private String url;

    public String getId() {
        return mId;
    }

    public int gettId() {
        return tId;
    }

    public void settId(int tId) {
        this.tId = tId;
    }

    public String getUrl() {
        return url;
    }

    public String getDay() {
        return mDay;
    }

    /**
     * Only 1 counts as hidden; 0, 2 or any other value reads as false.
     */
    public boolean isHidden() {
        return mHidden == 1;
    }

    /**
     * true stores 1 and false stores 0, so isHidden reads the same boolean back.
     */
    public void setHidden(boolean hidden) {
        mHidden = hidden ? 1 : 0;
    }

    public String getTeaId() {
        return mTeaId;
    }

    public String getTeaName() {
        return mTeaName;
    }

    public String getSubjectName() {
        return mSubjectName;
    }

    public String getSubjectId() {
        return mSubjectId;
    }

    public String getClassName() {
        return mClassName;
    }

    public String getTime() {
        return mTime;
    }

    public String getStartTime() {
        return mStartTime;
    }

    public String getEndTime() {
        return mEndTime;
    }

    public String getClsId() {
        return mClsId;
    }

    public int getSeType() {
        return mSeType;
    }

    public NvrInfoVo getLiveInfo() {
        return mLiveInfo;
    }

    public List<NvrInfoVo> getLiveInfoList() {
        return mLiveInfoList;
    }

    public int getLiveStatus() {
        return mLiveStatus;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.mId);
        dest.writeInt(this.mSend);
        dest.writeString(this.mDay);
        dest.writeInt(this.mHidden);
        dest.writeString(this.mTeaId);
        dest.writeString(this.mTeaName);
        dest.writeString(this.mSubjectName);
        dest.writeString(this.mSubjectId);
        dest.writeString(this.mClassName);
        dest.writeString(this.mTime);
        dest.writeString(this.mStartTime);
        dest.writeString(this.mEndTime);
        dest.writeString(this.mClsId);
        dest.writeInt(this.mSeType);
        // The flags are passed on so the nested object is written with the same flags.
        dest.writeParcelable(this.mLiveInfo, flags);
        // A null list is written as a marker that createTypedArrayList turns back into null.
        dest.writeTypedList(this.mLiveInfoList);
        dest.writeInt(this.tId);
        dest.writeString(this.url);
        // mLiveStatus goes last, after url, even though it is declared earlier; the constructor
        // reads it last as well.
        dest.writeInt(this.mLiveStatus);
    }

    /**
     * No-arg constructor for Gson and callers; tId keeps its -1 default.
     */
    public ClsReplayVo() {
    }

    protected ClsReplayVo(Parcel in) {
        this.mId = in.readString();
        this.mSend = in.readInt();
        this.mDay = in.readString();
        this.mHidden = in.readInt();
        this.mTeaId = in.readString();
        this.mTeaName = in.readString();
        this.mSubjectName = in.readString();
        this.mSubjectId = in.readString();
        this.mClassName = in.readString();
        this.mTime = in.readString();
        this.mStartTime = in.readString();
        this.mEndTime = in.readString();
        this.mClsId = in.readString();
        this.mSeType = in.readInt();
        // NvrInfoVo's class loader resolves the class name stored by writeParcelable; a null
        // written there reads back as null.
        this.mLiveInfo = in.readParcelable(NvrInfoVo.class.getClassLoader());
        // Must mirror the writeTypedList call in writeToParcel.
        this.mLiveInfoList = in.createTypedArrayList(NvrInfoVo.CREATOR);
        this.tId = in.readInt();
        this.url = in.readString();
        // Read last to match the write order.
        this.mLiveStatus = in.readInt();
    }

    public static final Creator<ClsReplayVo> CREATOR = new Creator<ClsReplayVo>() {
        @Override
        public ClsReplayVo createFromParcel(Parcel source) {
            return new ClsReplayVo(source);
        }

        @Override
        public ClsReplayVo[] newArray(int size) {
            return new ClsReplayVo[size];
        }
    };
}
