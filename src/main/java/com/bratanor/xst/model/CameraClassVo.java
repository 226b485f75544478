/*
 * Adds a list of camera sources to the class data inherited from Class1Vo and keeps the result
 * Parcelable. The superclass writes and reads its own fields first, and this class then appends or
 * consumes the camera list. Each camera entry is itself a Parcelable CameraClazzInfo holding a
 * camera type, an RTMP address and a stream id, with Gson mapping those fields from JSON.
 */
package com.bratanor.xst.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class CameraClassVo extends Class1Vo implements Parcelable {

    public static final Creator<CameraClassVo> CREATOR = new Creator<CameraClassVo>() {
        @Override
        public CameraClassVo createFromParcel(Parcel in) {
            return new CameraClassVo(in);
        }

        @Override
        public CameraClassVo[] newArray(int size) {
            return new CameraClassVo[size];
        }
    };

    /**
     * Gson fills this from cameraClazzList. It has a getter only, so it stays null unless it comes
     * from JSON or from a Parcel.
     */
    @SerializedName("cameraClazzList")
    private List<CameraClazzInfo> mCameraClazzInfoList;

    public List<CameraClazzInfo> getCameraClazzInfoList() {
        return mCameraClazzInfoList;
    }

    public CameraClassVo() {
    }

    /**
     * super(in) must run first because the superclass fields were written first. Creating the list
     * before readList gives readList a target to add the entries into, using the CameraClazzInfo
     * class loader to find that type.
     */
    protected CameraClassVo(Parcel in) {
        super(in);

        mCameraClazzInfoList = new ArrayList<>();
        in.readList(mCameraClazzInfoList, CameraClazzInfo.class.getClassLoader());
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Mirrors the Parcel constructor: superclass fields first, then the camera list through
        // writeList.
        super.writeToParcel(dest, flags);

        dest.writeList(mCameraClazzInfoList);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * A single camera source. The fields are private and read-only after construction, filled by
     * Gson or by the Parcel constructor.
     */
    public static class CameraClazzInfo implements Parcelable {

        public static final Creator<CameraClazzInfo> CREATOR = new Creator<CameraClazzInfo>() {
            @Override
            public CameraClazzInfo createFromParcel(Parcel in) {
                return new CameraClazzInfo(in);
            }

            @Override
            public CameraClazzInfo[] newArray(int size) {
                return new CameraClazzInfo[size];
            }
        };

        @SerializedName("cameraType")
        private int mCameraType;//摄像头类类型；授课：1；白板：2；ppt:3；

        @SerializedName("rtmp")
        private String mRtmpUrl;//流名称

        @SerializedName("rtmpId")
        private String mRtmpId;//摄像头id

        public int getCameraType() {
            return mCameraType;
        }

        public String getRtmpUrl() {
            return mRtmpUrl;
        }

        public String getRtmpId() {
            return mRtmpId;
        }

        public CameraClazzInfo() {
        }

        /**
         * Reads the type, URL and id in the order writeToParcel writes them.
         */
        protected CameraClazzInfo(Parcel in) {
            this.mCameraType = in.readInt();
            this.mRtmpUrl = in.readString();
            this.mRtmpId = in.readString();
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeInt(this.mCameraType);
            dest.writeString(this.mRtmpUrl);
            dest.writeString(this.mRtmpId);
        }
    }

}
