/*
 * Carries the details of one assessment (ids, class and teacher names, several time strings, a
 * list of live URL entries and a progress time) and lets Android pass it between components as a
 * Parcelable. Values are filled through setters after the no-arg constructor. writeToParcel and
 * the Parcel constructor move every field in one fixed order, so the two must change together.
 */
package com.bratanor.xst.model;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import java.util.List;

public class MycreateAssessDetialLiveVo implements Parcelable {

    private int assessId;
    private String clazzName;
    private String teacherGroup;
    private String startTime;
    private String endTime;
    private String deadline;
    private String assessTime;
    private String teacherName;
    private List<LiveUrlBean> liveUrl;
    /**
     * Stored as a long and moved with writeLong/readLong, so values beyond int range survive
     * parceling.
     */
    private long  progressTime;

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

        // Null or empty input gives an empty string; otherwise each comma becomes a line break, so
        // "A,B" is returned as "A\nB". The field itself keeps the commas, and writeToParcel sends
        // that raw value.
        return TextUtils.isEmpty(teacherGroup) ? "" : teacherGroup.replace(",", "\n");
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

    public String getTeacherName() {
        return teacherName;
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
     * Used when the object is built field by field through the setters, with every field starting
     * as 0, 0L or null.
     */
    public MycreateAssessDetialLiveVo() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Fields are written in the same order the Parcel constructor reads them, so adding or
        // reordering one here without the same change there shifts every later value.
        dest.writeInt(this.assessId);
        dest.writeString(this.clazzName);
        dest.writeString(this.teacherGroup);
        dest.writeString(this.startTime);
        dest.writeString(this.endTime);
        dest.writeString(this.deadline);
        dest.writeString(this.assessTime);
        dest.writeString(this.teacherName);
        // writeTypedList records a null list as a marker and createTypedArrayList turns that back
        // into null, so a missing list stays null after the round trip.
        dest.writeTypedList(this.liveUrl);
        dest.writeLong(this.progressTime);
    }

    protected MycreateAssessDetialLiveVo(Parcel in) {
        this.assessId = in.readInt();
        this.clazzName = in.readString();
        this.teacherGroup = in.readString();
        this.startTime = in.readString();
        this.endTime = in.readString();
        this.deadline = in.readString();
        this.assessTime = in.readString();
        this.teacherName = in.readString();
        this.liveUrl = in.createTypedArrayList(LiveUrlBean.CREATOR);
        this.progressTime = in.readLong();
    }

    /**
     * Android uses this static CREATOR to rebuild instances and arrays from a Parcel.
     */
    public static final Parcelable.Creator<MycreateAssessDetialLiveVo> CREATOR = new Parcelable.Creator<MycreateAssessDetialLiveVo>() {
        @Override
        public MycreateAssessDetialLiveVo createFromParcel(Parcel source) {
            return new MycreateAssessDetialLiveVo(source);
        }

        @Override
        public MycreateAssessDetialLiveVo[] newArray(int size) {
            return new MycreateAssessDetialLiveVo[size];
        }
    };
}
