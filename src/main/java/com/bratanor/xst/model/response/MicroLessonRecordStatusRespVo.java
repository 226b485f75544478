/*
 * Holds a record status code and a source URL, the pair shown in the SUCCESS part of the sample
 * reply above, and carries both through a Parcel. A reply in that shape matches RespVo's RET and
 * SUCCESS layout, where getData returns the SUCCESS object.
 */
package com.bratanor.xst.model.response;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * {
 *     "RET":["0", "执行成功"],
 *     "SUCCESS":{"recordStatus":0, "sourceUrl":""}
 * }
 */
public class MicroLessonRecordStatusRespVo implements Parcelable {
    /**
     * Status code as an int; this class checks no values and it stays 0 unless it is set.
     */
    int recordStatus;
    String sourceUrl;

    public String getSourceUrl() {
        return sourceUrl;
    }

    public void setSourceUrl(String sourceUrl) {
        this.sourceUrl = sourceUrl;
    }

    public MicroLessonRecordStatusRespVo(int recordStatus, String sourceUrl) {
        this.recordStatus = recordStatus;
        this.sourceUrl = sourceUrl;
    }

    /**
     * Leaves sourceUrl null; writeString writes the null string and readString returns null, so a
     * copy rebuilt from a Parcel keeps the null.
     */
    public MicroLessonRecordStatusRespVo(int recordStatus) {
        this.recordStatus = recordStatus;
    }

    public int getRecordStatus() {
        return recordStatus;
    }

    public void setRecordStatus(int recordStatus) {
        this.recordStatus = recordStatus;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Both recordStatus and sourceUrl are written, so a copy rebuilt from a Parcel keeps them.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.recordStatus);
        dest.writeString(this.sourceUrl);
    }

    /**
     * Must stay in step with writeToParcel, which writes one int and then one string.
     */
    protected MicroLessonRecordStatusRespVo(Parcel in) {
        this.recordStatus = in.readInt();
        this.sourceUrl = in.readString();
    }

    public static final Parcelable.Creator<MicroLessonRecordStatusRespVo> CREATOR = new Parcelable.Creator<MicroLessonRecordStatusRespVo>() {
        @Override
        public MicroLessonRecordStatusRespVo createFromParcel(Parcel source) {
            return new MicroLessonRecordStatusRespVo(source);
        }

        @Override
        public MicroLessonRecordStatusRespVo[] newArray(int size) {
            return new MicroLessonRecordStatusRespVo[size];
        }
    };
}
