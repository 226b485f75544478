/*
 * Carries the ids that pick a lesson assessment, plus a display mode and a type, and passes them
 * between Android components as a Parcelable. The constructors fill one, two or four of the first
 * four fields, and any field not set stays 0.
 */
package com.bratanor.xst.model;

import android.os.Parcel;
import android.os.Parcelable;

public class AssessDetailVo implements Parcelable {


    /**
     * All fields are package-private, so code in the same package can change them without the
     * setters.
     */
    int showType;//显示评论模式
    int lessionId;
    int teacherId;
    int taskId;
    /**
     * No constructor sets type; it stays 0 unless setType is called, and it is parcelled last.
     */
    int type;

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    /**
     * Only lessionId is set; showType, teacherId, taskId and type stay 0.
     */
    public AssessDetailVo(int lessionId) {
        this.lessionId = lessionId;
    }

    public AssessDetailVo(int showType, int lessionId) {
        this.showType = showType;
        this.lessionId = lessionId;
    }

    public int getShowType() {
        return showType;
    }

    public void setShowType(int showType) {
        this.showType = showType;
    }

    public int getLessionId() {
        return lessionId;
    }

    public void setLessionId(int lesssionId) {
        this.lessionId = lesssionId;
    }

    public int getTeacherId() {
        return teacherId;
    }

    public void setTeacherId(int teacherId) {
        this.teacherId = teacherId;
    }

    public int getTaskId() {
        return taskId;
    }

    public void setTaskId(int taskId) {
        this.taskId = taskId;
    }

    public AssessDetailVo(int showType, int lesssionId, int teacherId, int taskId) {
        this.showType = showType;
        this.lessionId = lesssionId;
        this.teacherId = teacherId;
        this.taskId = taskId;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Five ints go in a fixed order: showType, lessionId, teacherId, taskId, type. The Parcel
        // constructor reads them in that order, and swapping any two would silently give wrong
        // ids.
        dest.writeInt(this.showType);
        dest.writeInt(this.lessionId);
        dest.writeInt(this.teacherId);
        dest.writeInt(this.taskId);
        dest.writeInt(this.type);
    }

    protected AssessDetailVo(Parcel in) {
        this.showType = in.readInt();
        this.lessionId = in.readInt();
        this.teacherId = in.readInt();
        this.taskId = in.readInt();
        this.type = in.readInt();
    }

    public static final Parcelable.Creator<AssessDetailVo> CREATOR = new Parcelable.Creator<AssessDetailVo>() {
        @Override
        public AssessDetailVo createFromParcel(Parcel source) {
            return new AssessDetailVo(source);
        }

        @Override
        public AssessDetailVo[] newArray(int size) {
            return new AssessDetailVo[size];
        }
    };
}
