/*
 * Holds a pending assessment's time, group, id, class name, deadline and teacher list, and passes
 * them between Android components as a Parcelable. Setters and the Parcel constructor store raw
 * values; only getAssessGroup reformats on read.
 */
package com.bratanor.xst.model;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import java.util.ArrayList;

public class AssessDetialWaitVo implements Parcelable {

    private String assessTime;//课程时间
    private String assessGroup;//课程分组
    private int assessId;//课程ID
    private String clazzName;//课程名称
    private String deadLine;//课程结束时间
    private ArrayList<AsessTeacherVo> asessTeacher;

    public String getAssessTime() {
        return assessTime;
    }

    public void setAssessTime(String assessTime) {
        this.assessTime = assessTime;
    }

    /**
     * Commas in the stored group text become line breaks for display, so "A,B" returns "A\nB", and
     * null or empty gives "". The field itself keeps the commas.
     */
    public String getAssessGroup() {
        return TextUtils.isEmpty(assessGroup) ? "" : assessGroup.replace(",", "\n");
    }

    public void setAssessGroup(String assessGroup) {
        this.assessGroup = assessGroup;
    }

    public int getAssessId() {
        return assessId;
    }

    public void setAssessId(int assessId) {
        this.assessId = assessId;
    }

    public String getClazzName() {
        return clazzName;
    }

    public void setClazzName(String clazzName) {
        this.clazzName = clazzName;
    }

    public String getDeadLine() {
        return deadLine;
    }

    public void setDeadLine(String deadLine) {
        this.deadLine = deadLine;
    }

    public ArrayList<AsessTeacherVo> getAsessTeacher() {
        return asessTeacher;
    }

    public void setAsessTeacher(ArrayList<AsessTeacherVo> asessTeacher) {
        this.asessTeacher = asessTeacher;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Writes the raw assessGroup, not the reformatted getter value, so a parcel round trip
        // keeps the commas. The order must match the Parcel constructor.
        dest.writeString(this.assessTime);
        dest.writeString(this.assessGroup);
        dest.writeInt(this.assessId);
        dest.writeString(this.clazzName);
        dest.writeString(this.deadLine);
        dest.writeTypedList(this.asessTeacher);
    }

    /**
     * Leaves all fields null or 0 for the setters to fill.
     */
    public AssessDetialWaitVo() {
    }

    protected AssessDetialWaitVo(Parcel in) {
        this.assessTime = in.readString();
        this.assessGroup = in.readString();
        this.assessId = in.readInt();
        this.clazzName = in.readString();
        this.deadLine = in.readString();
        // Rebuilt with AsessTeacherVo.CREATOR; a list written as null comes back as null.
        this.asessTeacher = in.createTypedArrayList(AsessTeacherVo.CREATOR);
    }

    public static final Creator<AssessDetialWaitVo> CREATOR = new Creator<AssessDetialWaitVo>() {
        @Override
        public AssessDetialWaitVo createFromParcel(Parcel source) {
            return new AssessDetialWaitVo(source);
        }

        @Override
        public AssessDetialWaitVo[] newArray(int size) {
            return new AssessDetialWaitVo[size];
        }
    };
}
