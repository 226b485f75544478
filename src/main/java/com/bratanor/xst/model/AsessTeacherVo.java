package com.bratanor.xst.model;

import android.os.Parcel;
import android.os.Parcelable;

public class AsessTeacherVo implements Parcelable {
    private int status;
    private String teacherName;
    private int taskId;
    private int teacherId;

    public int getStatus() {
        return status;
    }

    public String getTeacherName() {
        return teacherName;
    }

    public int getTaskId() {
        return taskId;
    }

    public int getTeacherId() {
        return teacherId;
    }

    public AsessTeacherVo() {
    }

    protected AsessTeacherVo(Parcel in) {
        this.status = in.readInt();
        this.teacherName = in.readString();
        this.taskId = in.readInt();
        this.teacherId = in.readInt();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(status);
        dest.writeString(teacherName);
        dest.writeInt(taskId);
        dest.writeInt(teacherId);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<AsessTeacherVo> CREATOR = new Creator<AsessTeacherVo>() {
        @Override
        public AsessTeacherVo createFromParcel(Parcel source) {
            return new AsessTeacherVo(source);
        }

        @Override
        public AsessTeacherVo[] newArray(int size) {
            return new AsessTeacherVo[size];
        }
    };
}
