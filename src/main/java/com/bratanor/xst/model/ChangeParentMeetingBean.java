/*
 * Holds two int ids, a name and start and end times as strings, and lets instances be passed
 * between Android components as a Parcelable. The times are always stored as text; the long
 * setters convert numbers to decimal strings. writeToParcel and the Parcel constructor must handle
 * the fields in the same order, and CREATOR calls that constructor when the platform rebuilds an
 * instance.
 */
package com.bratanor.xst.model;

import android.os.Parcel;
import android.os.Parcelable;

public class ChangeParentMeetingBean implements Parcelable {

    int clazzId;
    int pmId;
    String clazzName;
    String endTime;
    String startTime;

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    public int getClazzId() {
        return clazzId;
    }

    public void setClazzId(int clazzId) {
        this.clazzId = clazzId;
    }

    public int getPmId() {
        return pmId;
    }

    public void setPmId(int pmId) {
        this.pmId = pmId;
    }

    public String getClazzName() {
        return clazzName;
    }

    public void setClazzName(String clazzName) {
        this.clazzName = clazzName;
    }

    public String getEndTime() {
        return endTime;
    }

    /**
     * Stores the number as decimal text, so 1500 becomes "1500", and getEndTime returns a String
     * whichever setter was used.
     */
    public void setEndTime(long endTime) {
        this.endTime = endTime+"";
    }

    public String getStartTime() {
        return startTime;
    }

    public void setStartTime(long startTime) {
        this.startTime = startTime+"";
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The fields go in as two ints, then three strings; the Parcel constructor reads them back
        // in this exact order, and changing either side alone would mix up the values.
        dest.writeInt(this.clazzId);
        dest.writeInt(this.pmId);
        dest.writeString(this.clazzName);
        dest.writeString(this.endTime);
        dest.writeString(this.startTime);
    }

    public ChangeParentMeetingBean() {
    }

    protected ChangeParentMeetingBean(Parcel in) {
        this.clazzId = in.readInt();
        this.pmId = in.readInt();
        this.clazzName = in.readString();
        this.endTime = in.readString();
        this.startTime = in.readString();
    }

    /**
     * newArray only allocates the array, so every slot starts as null.
     */
    public static final Parcelable.Creator<ChangeParentMeetingBean> CREATOR = new Parcelable.Creator<ChangeParentMeetingBean>() {
        @Override
        public ChangeParentMeetingBean createFromParcel(Parcel source) {
            return new ChangeParentMeetingBean(source);
        }

        @Override
        public ChangeParentMeetingBean[] newArray(int size) {
            return new ChangeParentMeetingBean[size];
        }
    };
}
