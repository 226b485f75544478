/*
 * A Gson-mapped assessment record that is also Parcelable. Most fields take their JSON key from
 * @SerializedName, and mId and mStatus keep their field names as keys. All nine fields are
 * parceled in declaration order, and the protected constructor reads them back in that order.
 */
package com.bratanor.xst.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class EditAssessRespVo implements Parcelable {

    public int mId;
    /**
     * The JSON key names differ from the Java field names, for example "deadline" fills
     * mJudgeEndDate. Renaming a field is safe for JSON, but changing an annotation value breaks
     * the mapping.
     */
    @SerializedName("className")
    public String mClsName;
    @SerializedName("teacherName")
    public String mTchName;
    @SerializedName("assessTeacherName")
    public String mJudgeName;
    @SerializedName("assessTemp")
    public String mAssessTable;
    @SerializedName("aspectQuestion")
    public String mAspect;
    @SerializedName("lessonTime")
    public String mTime;
    @SerializedName("deadline")
    public String mJudgeEndDate;

    public String mStatus;

    public EditAssessRespVo() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // mId is the only int and is written first; the constructor reads it first with readInt
        // before the eight strings.
        dest.writeInt(this.mId);
        dest.writeString(this.mClsName);
        dest.writeString(this.mTchName);
        dest.writeString(this.mJudgeName);
        dest.writeString(this.mAssessTable);
        dest.writeString(this.mAspect);
        dest.writeString(this.mTime);
        dest.writeString(this.mJudgeEndDate);
        dest.writeString(this.mStatus);
    }

    protected EditAssessRespVo(Parcel in) {
        this.mId = in.readInt();
        this.mClsName = in.readString();
        this.mTchName = in.readString();
        this.mJudgeName = in.readString();
        this.mAssessTable = in.readString();
        this.mAspect = in.readString();
        this.mTime = in.readString();
        this.mJudgeEndDate = in.readString();
        this.mStatus = in.readString();
    }

    public static final Creator<EditAssessRespVo> CREATOR = new Creator<EditAssessRespVo>() {
        @Override
        public EditAssessRespVo createFromParcel(Parcel source) {
            return new EditAssessRespVo(source);
        }

        @Override
        public EditAssessRespVo[] newArray(int size) {
            return new EditAssessRespVo[size];
        }
    };
}
