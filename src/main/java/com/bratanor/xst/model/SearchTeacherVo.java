/*
 * Holds a teacher's id, name and subject list as parsed by Gson, exposes them read-only through
 * getters, and carries them in a Parcel.
 */
package com.bratanor.xst.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class SearchTeacherVo implements Parcelable {

    @SerializedName("teacherId")
    private String mTchId;

    @SerializedName("teacherName")
    private String mTchName;

    @SerializedName("subs")
    private List<SubjectVo> mSubjectList;

    public String getTchId() {
        return mTchId;
    }

    public String getTchName() {
        return mTchName;
    }

    public List<SubjectVo> getSubjectList() {
        return mSubjectList;
    }

    /**
     * The fields have no setters, so an instance is filled only by Gson or by the Parcel
     * constructor.
     */
    public SearchTeacherVo() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes the id, then the name, then the subject list. The Parcel constructor reads them back in that order.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.mTchId);
        dest.writeString(this.mTchName);
        dest.writeList(this.mSubjectList);
    }

    protected SearchTeacherVo(Parcel in) {
        this.mTchId = in.readString();
        this.mTchName = in.readString();
        // readArrayList needs SubjectVo's class loader to resolve the class names that writeList
        // stored with each element; a null list written by writeList comes back as null.
        this.mSubjectList = in.readArrayList(SubjectVo.class.getClassLoader());
    }

    public static final Creator<SearchTeacherVo> CREATOR = new Creator<SearchTeacherVo>() {
        @Override
        public SearchTeacherVo createFromParcel(Parcel source) {
            return new SearchTeacherVo(source);
        }

        @Override
        public SearchTeacherVo[] newArray(int size) {
            return new SearchTeacherVo[size];
        }
    };
}
