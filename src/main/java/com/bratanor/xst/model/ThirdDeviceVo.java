/*
 * Device record that Gson maps from the keys id, url, name, type, liveState and status. It can
 * also pass between Android components as a Parcelable. The Parcel constructor must read in
 * exactly the order writeToParcel writes: int, string, string, int, int, int. Any mismatch shifts
 * every later value into the wrong field.
 */
package com.bratanor.xst.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class ThirdDeviceVo implements Parcelable {
    @SerializedName("id")
    public int mId;
    @SerializedName("url")
    public String mUrl;
    @SerializedName("name")
    public String mName;
    @SerializedName("type")
    public int mType;
    @SerializedName("liveState")
    public int mLiveState;
    @SerializedName("status")
    public int mStatus;

    public ThirdDeviceVo() {
    }

    /**
     * Called only through CREATOR. readString gives back null for a url or name that was written
     * as null.
     */
    protected ThirdDeviceVo(Parcel in) {
        this.mId = in.readInt();
        this.mUrl = in.readString();
        this.mName = in.readString();
        this.mType = in.readInt();
        this.mLiveState = in.readInt();
        this.mStatus = in.readInt();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(mId);
        dest.writeString(mUrl);
        dest.writeString(mName);
        dest.writeInt(mType);
        dest.writeInt(mLiveState);
        dest.writeInt(mStatus);
    }

    @Override
    public int describeContents() {
        // Returns 0 because no file descriptors are written into the Parcel.
        return 0;
    }

    public static final Creator<ThirdDeviceVo> CREATOR = new Creator<ThirdDeviceVo>() {
        @Override
        public ThirdDeviceVo createFromParcel(Parcel source) {
            return new ThirdDeviceVo(source);
        }

        @Override
        public ThirdDeviceVo[] newArray(int size) {
            return new ThirdDeviceVo[size];
        }
    };
}
