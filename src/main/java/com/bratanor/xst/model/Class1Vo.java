/*
 * Minimal class record with an id and a name, built by hand or by Gson and passed between Android
 * components as a Parcelable. Gson accepts several key spellings for each field, so this one type
 * can read responses that name the id id, classId or clsId.
 */
package com.bratanor.xst.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

/**
 * 简单的班级
 */
public class Class1Vo implements Parcelable {
    /**
     * If a JSON object holds more than one of these keys, Gson keeps the value of the last one it
     * reads.
     */
    @SerializedName(value="id", alternate = {"classId", "clsId"})
    private String mId;// 班级id
    @SerializedName(value = "clazzName", alternate = {"className", "name"})
    private String mClsName;// 班级名

    public String getId() {
        return mId;
    }

    public String getClsName() {
        return mClsName;
    }

    public Class1Vo(String id, String clsName) {
        mId = id;
        mClsName = clsName;
    }

    /**
     * No-arg constructor for Gson; both fields start null.
     */
    public Class1Vo(){}

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.mId);
        dest.writeString(this.mClsName);
    }

    /**
     * Reads the id and then the name, matching writeToParcel.
     */
    protected Class1Vo(Parcel in) {
        this.mId = in.readString();
        this.mClsName = in.readString();
    }

    public static final Creator<Class1Vo> CREATOR = new Creator<Class1Vo>() {
        @Override
        public Class1Vo createFromParcel(Parcel source) {
            return new Class1Vo(source);
        }

        @Override
        public Class1Vo[] newArray(int size) {
            return new Class1Vo[size];
        }
    };
}
