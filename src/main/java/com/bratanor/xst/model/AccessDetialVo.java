/*
 * Carries up to five integer identifiers for a lesson view and passes them between Android
 * components as a Parcelable. The constructors fill different subsets of the fields and leave the
 * rest at zero. writeToParcel and the Parcel constructor must keep the same field order, or a
 * round trip will not restore every value.
 */
package com.bratanor.xst.model;

import android.os.Parcel;
import android.os.Parcelable;

public class AccessDetialVo implements Parcelable {

    int showType;
    int lessionId;
    int teacherId;
    int taskId;
    /**
     * Only setType sets this field; no constructor takes it, so it stays 0 until set.
     */
    int type;

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    /**
     * Sets only lessionId; showType, teacherId, taskId and type all stay 0.
     */
    public AccessDetialVo(int lessionId) {
        this.lessionId = lessionId;
    }


    public AccessDetialVo(int showType, int lessionId) {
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

    public void setLessionId(int lessionId) {
        this.lessionId = lessionId;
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

    public AccessDetialVo(int showType, int lessionId, int teacherId, int taskId) {
        this.showType = showType;
        this.lessionId = lessionId;
        this.teacherId = teacherId;
        this.taskId = taskId;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // This order is the parcel layout: showType, lessionId, teacherId, taskId, type. A new
        // field must go at the same position in the Parcel constructor.
        dest.writeInt(this.showType);
        dest.writeInt(this.lessionId);
        dest.writeInt(this.teacherId);
        dest.writeInt(this.taskId);
        dest.writeInt(this.type);
    }

    public static final Creator<AccessDetialVo> CREATOR = new Creator<AccessDetialVo>() {
        @Override
        public AccessDetialVo createFromParcel(Parcel source) {
            return new AccessDetialVo(source);
        }

        @Override
        public AccessDetialVo[] newArray(int size) {
            return new AccessDetialVo[size];
        }
    };

    protected AccessDetialVo(Parcel in) {
        this.showType = in.readInt();
        this.lessionId = in.readInt();
        this.teacherId = in.readInt();
        this.taskId = in.readInt();
        this.type = in.readInt();
    }
}
