/*
 * Holds one assessment entry in the shape of the sample block: teacher, subject and grade names,
 * assessment time, group, id, class name, deadline and a list of AsessTeacherVo items. Most
 * getters return stored values, but the group getter reformats its text for display. writeToParcel
 * and the Parcel constructor move the nine fields in one order that both must keep.
 */
package com.bratanor.xst.model;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import java.util.ArrayList;

public class AssessDetailWaitVo implements Parcelable {

    /**
     * id":2166,"teacherName":"","subName":"","graName":"","assessTime":"2017-01-16
     * 14:12:00","assessGroup":"","clazzName":"1","assessId":297,"deadLine":"2017-01-16
     * 14:13:00","localFileUrl":{"LocalCoursewareType":1,"LocalCoursewareURL":"/storage/emulated/0
     * /bratanor/xst/file/CW/dbe9e2bd-ebc2-453a-8ccc-9101eb444dd8.ppt"}
     */
    private String teacherName;
    private String subName;
    private String graName;
    private String assessTime;

    /**
     * Unlike subName and graName, a null teacherName is returned as null.
     */
    public String getTeacherName() {
        return teacherName;
    }

    public String getSubName() {
        return subName == null ? "" : subName;
    }

    public String getGraName() {
        return graName == null ? "" : graName;
    }

    public String getAssessTime() {
        return assessTime;
    }

    public void setAssessTime(String assessTime) {
        this.assessTime = assessTime;
    }

    /**
     * Null or empty gives "". Otherwise each comma becomes a line break, so "A,B,C" shows as three
     * lines. Only the value returned changes; the field keeps its commas.
     */
    public String getAssessGroup() {
        if (TextUtils.isEmpty(assessGroup)) return "";
        return assessGroup.replace(",", "\n");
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

    /**
     * These fields are declared after the accessors that use them; in Java a field is visible to
     * every method regardless of where it is declared.
     */
    private String assessGroup;
    private int assessId;
    private String clazzName;
    private String deadLine;

    private ArrayList<AsessTeacherVo> asessTeacher;

    public ArrayList<AsessTeacherVo> getAsessTeacher() {
        return asessTeacher;
    }

    public void setAsessTeacher(ArrayList<AsessTeacherVo> asessTeacher) {
        this.asessTeacher = asessTeacher;
    }

    public AssessDetailWaitVo() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.teacherName);
        dest.writeString(this.subName);
        dest.writeString(this.graName);
        dest.writeString(this.assessTime);
        // The raw group text is parcelled, not the getter's output, so the commas survive the
        // round trip and the getter reformats the text after reading.
        dest.writeString(this.assessGroup);
        dest.writeInt(this.assessId);
        dest.writeString(this.clazzName);
        dest.writeString(this.deadLine);
        // A null list is marked so that createTypedArrayList returns null; AsessTeacherVo.CREATOR
        // rebuilds each element.
        dest.writeTypedList(this.asessTeacher);
    }

    /**
     * Reads in exactly the order and types that writeToParcel wrote.
     */
    protected AssessDetailWaitVo(Parcel in) {
        this.teacherName = in.readString();
        this.subName = in.readString();
        this.graName = in.readString();
        this.assessTime = in.readString();
        this.assessGroup = in.readString();
        this.assessId = in.readInt();
        this.clazzName = in.readString();
        this.deadLine = in.readString();
        this.asessTeacher = in.createTypedArrayList(AsessTeacherVo.CREATOR);
    }

    public static final Parcelable.Creator<AssessDetailWaitVo> CREATOR = new Parcelable.Creator<AssessDetailWaitVo>() {
        @Override
        public AssessDetailWaitVo createFromParcel(Parcel source) {
            return new AssessDetailWaitVo(source);
        }

        @Override
        public AssessDetailWaitVo[] newArray(int size) {
            return new AssessDetailWaitVo[size];
        }
    };
}
