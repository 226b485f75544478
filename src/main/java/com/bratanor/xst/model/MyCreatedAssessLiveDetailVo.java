/*
 * Carries the detail of one assessment live session between Android components as a Parcelable,
 * filled through setters or rebuilt from a Parcel. writeToParcel and the Parcel constructor must
 * list the fields in exactly the same order with matching types, because a Parcel is read by
 * position. getTeacherName, getGraName, getSubName and getTeacherGroup normalise their values on
 * the way out, while the stored fields keep their raw values.
 */
package com.bratanor.xst.model;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import java.util.List;

/**
 * 我创建的评教直播 详情页实体类
 */

public class MyCreatedAssessLiveDetailVo implements Parcelable {
    private int assessId;
    private String clazzName;
    private String teacherGroup;
    private String startTime;
    private String endTime;
    private String deadline;
    private String assessTime;
    private String teacherName;
    private String graName;
    private String subName;

    /**
     * Maps null and "" to "", so callers can display or concatenate the result without a null
     * check; any other string is returned as is.
     */
    private String checkData(String content) {
        if (TextUtils.isEmpty(content)) {
            return "";
        }
        return content;
    }

    public String getTeacherName() {
        return checkData(teacherName);
    }

    public String getGraName() {
        return checkData(graName);
    }

    public String getSubName() {
        return checkData(subName);
    }
    private List<LiveUrlBean> liveUrl;
    private long progressTime;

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

    public String getTeacherGroup() {
        // Puts one name per line: "A,B,C" becomes "A\nB\nC", and null or empty gives "".
        if (TextUtils.isEmpty(teacherGroup)) {
            return "";
        } else {
            return teacherGroup.replace(",", "\n");
        }
    }

    public void setTeacherGroup(String teacherGroup) {
        this.teacherGroup = teacherGroup;
    }

    public String getStartTime() {
        return startTime;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    public String getEndTime() {
        return endTime;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    public String getDeadline() {
        return deadline;
    }

    public void setDeadline(String deadline) {
        this.deadline = deadline;
    }

    public String getAssessTime() {
        return assessTime;
    }

    public void setAssessTime(String assessTime) {
        this.assessTime = assessTime;
    }

    public void setTeacherName(String teacherName) {
        this.teacherName = teacherName;
    }

    public List<LiveUrlBean> getLiveUrl() {
        return liveUrl;
    }

    public void setLiveUrl(List<LiveUrlBean> liveUrl) {
        this.liveUrl = liveUrl;
    }

    public long getProgressTime() {
        return progressTime;
    }

    public void setProgressTime(long progressTime) {
        this.progressTime = progressTime;
    }

    /**
     * Empty constructor for building through setters. graName and subName have no setters, so on
     * this path they stay null and their getters return "".
     */
    public MyCreatedAssessLiveDetailVo() {
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.assessId);
        dest.writeString(this.clazzName);
        dest.writeString(this.teacherGroup);
        dest.writeString(this.startTime);
        dest.writeString(this.endTime);
        dest.writeString(this.deadline);
        dest.writeString(this.assessTime);
        dest.writeString(this.teacherName);
        dest.writeString(this.graName);
        dest.writeString(this.subName);
        // writeTypedList records a null list distinctly and createTypedArrayList reads it back as
        // null, so a missing list survives the round trip as null rather than as an empty list.
        dest.writeTypedList(this.liveUrl);
        dest.writeLong(this.progressTime);
    }

    /**
     * Reads the fields in the order writeToParcel wrote them; a new field must be added at the
     * same position in both methods.
     */
    protected MyCreatedAssessLiveDetailVo(Parcel in) {
        this.assessId = in.readInt();
        this.clazzName = in.readString();
        this.teacherGroup = in.readString();
        this.startTime = in.readString();
        this.endTime = in.readString();
        this.deadline = in.readString();
        this.assessTime = in.readString();
        this.teacherName = in.readString();
        this.graName = in.readString();
        this.subName = in.readString();
        this.liveUrl = in.createTypedArrayList(LiveUrlBean.CREATOR);
        this.progressTime = in.readLong();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<MyCreatedAssessLiveDetailVo> CREATOR = new Creator<MyCreatedAssessLiveDetailVo>() {
        @Override
        public MyCreatedAssessLiveDetailVo createFromParcel(Parcel source) {
            return new MyCreatedAssessLiveDetailVo(source);
        }

        @Override
        public MyCreatedAssessLiveDetailVo[] newArray(int size) {
            return new MyCreatedAssessLiveDetailVo[size];
        }
    };
}
