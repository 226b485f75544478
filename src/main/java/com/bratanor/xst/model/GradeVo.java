/*
 * Represents a grade with its id, name, classes, stage id and selection flag. Gson fills it from
 * several alternate JSON key names, and it is passed between Android components as a Parcelable.
 * writeToParcel and the Parcel constructor must keep the same field order, because the parcel is
 * read back by position.
 */
package com.bratanor.xst.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * 年级
 */
public class GradeVo implements Parcelable {

    /**
     * Gson accepts id, gradeId or graId for this field. If one JSON object holds more than one of
     * them, the last one read wins.
     */
    @SerializedName(value = "id", alternate = {"gradeId", "graId"})
    public int mId;//年级id
    @SerializedName(value = "name", alternate = {"gradeName", "graName",})
    public String mName;//年级名称
    @SerializedName(value = "classes", alternate = {"classList"})
    public List<Class1Vo> mClsList;
    @SerializedName(value = "stageId")
    public int mStageId;
    /**
     * Kept as an int flag rather than a boolean, and carried through the parcel as is.
     */
    @SerializedName(value = "isSelect")
    public int mSelect;

    /**
     * Sets only the name; the ids stay 0 and the class list stays null.
     */
    public GradeVo(String name) {
        mName = name;
    }

    public GradeVo() {
    }

    public String getName() {
        return mName;
    }

    public List<Class1Vo> getClsList() {
        return mClsList;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.mId);
        dest.writeString(this.mName);
        dest.writeTypedList(this.mClsList);
        dest.writeInt(this.mStageId);
        dest.writeInt(this.mSelect);
    }

    protected GradeVo(Parcel in) {
        this.mId = in.readInt();
        this.mName = in.readString();
        // Rebuilds the class list with Class1Vo.CREATOR. A null list written by writeTypedList
        // reads back as null.
        this.mClsList = in.createTypedArrayList(Class1Vo.CREATOR);
        this.mStageId = in.readInt();
        this.mSelect = in.readInt();
    }

    public static final Creator<GradeVo> CREATOR = new Creator<GradeVo>() {
        @Override
        public GradeVo createFromParcel(Parcel source) {
            return new GradeVo(source);
        }

        @Override
        public GradeVo[] newArray(int size) {
            return new GradeVo[size];
        }
    };
}
