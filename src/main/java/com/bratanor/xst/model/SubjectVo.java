/*
 * Holds a subject id and name for Gson parsing and Parcel transport.
 */
package com.bratanor.xst.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class SubjectVo implements Parcelable {

    /**
     * Gson fills mId from either "id" or "subId" and mName from either "name" or "subName", so
     * both JSON shapes map to this one class.
     */
    @SerializedName(alternate = "subId", value = "id")
    public int mId;

    @SerializedName(alternate = "subName", value = "name")
    public String mName;

    public SubjectVo() {
    }

    /**
     * Sets only the name; mId keeps its default of 0.
     */
    public SubjectVo(String name) {
        mName = name;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.mId);
        dest.writeString(this.mName);
    }

    /**
     * Reads the int and then the string, matching writeToParcel.
     */
    protected SubjectVo(Parcel in) {
        this.mId = in.readInt();
        this.mName = in.readString();
    }

    public static final Creator<SubjectVo> CREATOR = new Creator<SubjectVo>() {
        @Override
        public SubjectVo createFromParcel(Parcel source) {
            return new SubjectVo(source);
        }

        @Override
        public SubjectVo[] newArray(int size) {
            return new SubjectVo[size];
        }
    };
}
