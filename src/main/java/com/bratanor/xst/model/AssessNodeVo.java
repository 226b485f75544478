/*
 * Holds one assessment node: dates, time strings, comment text under two field names, and teacher
 * details. It can be sent across Android components as a Parcelable. Two constructors fill
 * different time fields, and the getters fall back from one field to the other. That lets either
 * source be shown through the same getLessonTime and getComtent calls. writeToParcel and the
 * Parcel constructor share one field order.
 */
package com.bratanor.xst.model;

import android.os.Parcel;
import android.os.Parcelable;

public class AssessNodeVo implements Parcelable{


    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    String assessDate;

    public String getLessonTime() {
        // Falls back to assessTime when lessonTime is null. An object built with the five-argument
        // constructor therefore still reports a time here. If both are null, the result is null.
        return lessonTime == null? assessTime: lessonTime;
    }

    /**
     * Fills assessTime and the teacher id and node id. lessonTime stays null, so getLessonTime
     * returns assessTime.
     */
    public AssessNodeVo(String assessTime, String comtent, String teacherName, String teacherId, int id) {
        this.assessTime = assessTime;
        this.comtent = comtent;
        this.teacherName = teacherName;
        this.teacherId = teacherId;
        this.id = id;

    }

    /**
     * Fills lessonTime. assessTime, teacherId and id stay at null or 0.
     */
    public AssessNodeVo(String lessonTime, String comtent, String teacherName) {
        this.lessonTime = lessonTime;
        this.comtent = comtent;
        this.teacherName = teacherName;

    }

    String lessonTime;

    public String getAssessDate() {
        return assessDate;
    }

    public void setAssessDate(String assessDate) {
        this.assessDate = assessDate;
    }

    public String getAssessTime() {
        return assessTime;
    }

    public void setAssessTime(String assessTime) {
        this.assessTime = assessTime;
    }

    public String getComtent() {
        // Prefers comtent and uses comment when comtent is null. Unlike getComment, it returns
        // null if both are null.
        return comtent == null? comment: comtent;
    }

    public void setComtent(String comtent) {
        this.comtent = comtent;
    }

    public void setLessonTime(String lessonTime) {
        this.lessonTime = lessonTime;
    }

    String assessTime;

    public String getComment() {
        // Maps null to "". An empty string passes through unchanged.
        return comment == null? "": comment;
    }

    public void setComment(String comment) {
        this.comment = comment;
    }

    String comment;
    String comtent;

    public String getTeacherName() {
        return teacherName== null? "": teacherName;
    }

    public void setTeacherName(String teacherName) {
        this.teacherName = teacherName;
    }

    String teacherName;

    public String getTeacherId() {
        return teacherId;
    }

    public void setTeacherId(String teacherId) {
        this.teacherId = teacherId;
    }

    String teacherId;
    int id;

    @Override
    public String toString() {
        return "AssessNodeVo{" +
                "assessDate='" + assessDate + '\'' +
                ", lessonTime='" + lessonTime + '\'' +
                ", assessTime='" + assessTime + '\'' +
                ", comment='" + comment + '\'' +
                ", comtent='" + comtent + '\'' +
                ", teacherId='" + teacherId + '\'' +
                ", teacherName='" + teacherName + '\'' +
                ", id=" + id +
                '}';
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Eight values in a fixed order: seven strings, then the int id. The Parcel constructor
        // reads them back in the same sequence.
        dest.writeString(this.assessDate);
        dest.writeString(this.lessonTime);
        dest.writeString(this.assessTime);
        dest.writeString(this.comment);
        dest.writeString(this.comtent);
        dest.writeString(this.teacherId);
        dest.writeString(this.teacherName);
        dest.writeInt(this.id);
    }

    protected AssessNodeVo(Parcel in) {
        this.assessDate = in.readString();
        this.lessonTime = in.readString();
        this.assessTime = in.readString();
        this.comment = in.readString();
        this.comtent = in.readString();
        this.teacherId = in.readString();
        this.teacherName = in.readString();
        this.id = in.readInt();
    }

    public static final Parcelable.Creator<AssessNodeVo> CREATOR = new Parcelable.Creator<AssessNodeVo>() {
        @Override
        public AssessNodeVo createFromParcel(Parcel source) {
            return new AssessNodeVo(source);
        }

        @Override
        public AssessNodeVo[] newArray(int size) {
            return new AssessNodeVo[size];
        }
    };
}
