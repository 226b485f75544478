/*
 * Holds one category tag of an activity: id, name, category type id and background image URL. Gson
 * fills it from the JSON keys named in the annotations, and it can be passed through a Parcel. The
 * four fields are written as int, string, int, string, and the Parcel constructor reads them back
 * in that order.
 */
package com.bratanor.xst.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class MienCategoryTagVo implements Parcelable {
    @SerializedName("id")
    public int mId;
    @SerializedName("name")
    public String mName;
    @SerializedName("typeId")
    public int mTypeId;//分类ID
    @SerializedName("bgUrl")
    public String mBgUrl;//背景图地址

    /**
     * A no-argument constructor that Gson can use to create instances before it fills in the
     * public fields.
     */
    public MienCategoryTagVo() {
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // These writes and the reads in the Parcel constructor must stay in the same int, string,
        // int, string order.
        dest.writeInt(this.mId);
        dest.writeString(this.mName);
        dest.writeInt(this.mTypeId);
        dest.writeString(this.mBgUrl);
    }

    protected MienCategoryTagVo(Parcel in) {
        this.mId = in.readInt();
        this.mName = in.readString();
        this.mTypeId = in.readInt();
        this.mBgUrl = in.readString();
    }

    public static final Creator<MienCategoryTagVo> CREATOR = new Creator<MienCategoryTagVo>() {
        @Override
        public MienCategoryTagVo createFromParcel(Parcel source) {
            return new MienCategoryTagVo(source);
        }

        @Override
        public MienCategoryTagVo[] newArray(int size) {
            return new MienCategoryTagVo[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }
}
