package com.bratanor.xst.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class ActivityCategoryTagVo implements Parcelable {
    @SerializedName("typeId")
    public int mTypeId;
    @SerializedName("name")
    public String mName;
    @SerializedName("id")
    public String mId;
    @SerializedName("bgUrl")
    public String mBgUrl;

    public ActivityCategoryTagVo() {
    }

    protected ActivityCategoryTagVo(Parcel in) {
        this.mTypeId = in.readInt();
        this.mName = in.readString();
        this.mId = in.readString();
        this.mBgUrl = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(mTypeId);
        dest.writeString(mName);
        dest.writeString(mId);
        dest.writeString(mBgUrl);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<ActivityCategoryTagVo> CREATOR = new Creator<ActivityCategoryTagVo>() {
        @Override
        public ActivityCategoryTagVo createFromParcel(Parcel source) {
            return new ActivityCategoryTagVo(source);
        }

        @Override
        public ActivityCategoryTagVo[] newArray(int size) {
            return new ActivityCategoryTagVo[size];
        }
    };
}
