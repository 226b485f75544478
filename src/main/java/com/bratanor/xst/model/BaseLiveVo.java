/*
 * Describes one live stream source: an RTMP address, a stream id, a camera type, a channel name
 * and the class it belongs to. Gson fills the public fields from JSON, and Parcelable support lets
 * an instance be passed between Android components. writeToParcel and the Parcel constructor use
 * the same fixed field order.
 */
package com.bratanor.xst.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class BaseLiveVo implements Parcelable {

    @SerializedName("rtmp")
    public String mRtmpUrl;// rtmp地址

    @SerializedName("rtmpId")
    public String mRtmpId;//流ID

    /**
     * Gson binds this from either type or cameraType. According to the field comment, the values
     * mean 1 for lecture, 2 for whiteboard and 3 for PPT.
     */
    @SerializedName(value = "type", alternate = {"cameraType", ""})
    public int mType;//摄像头type; 1：授课；2：白板；3：PPT

    @SerializedName("channelName")
    public String mChannelName; //channel名称

    @SerializedName("className")
    public String mClsName;//班级名称

    @SerializedName("classId")
    public String mClsId;//班级id


    /**
     * Writes one int and five strings. The order here is the format the Parcel constructor
     * expects.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.mRtmpUrl);
        dest.writeString(this.mRtmpId);
        dest.writeInt(this.mType);
        dest.writeString(this.mChannelName);
        dest.writeString(this.mClsName);
        dest.writeString(this.mClsId);
    }

    public BaseLiveVo() {
    }

    /**
     * Reads the six fields back in the order writeToParcel wrote them. Reordering one side without
     * the other shifts every later field.
     */
    protected BaseLiveVo(Parcel in) {
        this.mRtmpUrl = in.readString();
        this.mRtmpId = in.readString();
        this.mType = in.readInt();
        this.mChannelName = in.readString();
        this.mClsName = in.readString();
        this.mClsId = in.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<BaseLiveVo> CREATOR = new Creator<BaseLiveVo>() {
        @Override
        public BaseLiveVo createFromParcel(Parcel source) {
            return new BaseLiveVo(source);
        }

        @Override
        public BaseLiveVo[] newArray(int size) {
            return new BaseLiveVo[size];
        }
    };
}
