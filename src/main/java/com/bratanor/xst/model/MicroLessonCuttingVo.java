/*
 * Carries one record's three int codes (formType, recordType, recordStatus), a set of string
 * fields and an isEditext flag, and lets Android move it between components as a Parcelable. An
 * instance starts from one of two constructors, which fix the int codes and optionally lessonId,
 * and setters fill in the rest. writeToParcel and the Parcel constructor mirror each other field
 * by field, and CREATOR links the two when unparcelling. There is no logic beyond storing and
 * copying values.
 */
package com.bratanor.xst.model;

import android.os.Parcel;
import android.os.Parcelable;

public class MicroLessonCuttingVo implements Parcelable {
    private String devCutTimeStr;
    private String length;
    private String coverUrl;

    /**
     * The only boolean field; it travels through the parcel as a single trailing byte.
     */
    private boolean isEditext;

    public boolean isEditext() {
        return isEditext;
    }

    public void setEditext(boolean editext) {
        isEditext = editext;
    }

    public String getLength() {
        return length;
    }


    public void setLength(String length) {
        this.length = length;
    }

    /**
     * These package-private strings stay null after either int-code constructor until a setter or
     * the Parcel constructor assigns them.
     */
    String sourceUrl, clsId, clsName, startTime, endTime;

    public String getSourceUrl() {
        return sourceUrl;
    }

    public String getDevCutTimeStr() {
        return devCutTimeStr;
    }

    public void setDevCutTimeStr(String devCutTimeStr) {
        this.devCutTimeStr = devCutTimeStr;
    }

    public void setSourceUrl(String sourceUrl) {
        this.sourceUrl = sourceUrl;
    }

    public String getClsId() {
        return clsId;
    }

    public void setClsId(String clsId) {
        this.clsId = clsId;
    }

    public String getClsName() {
        return clsName;
    }

    public void setClsName(String clsName) {
        this.clsName = clsName;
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

    public String getDraftId() {
        return draftId;
    }

    public void setDraftId(String draftId) {
        this.draftId = draftId;
    }

    String draftId;
    String clsRecId;
    /**
     * The three codes are stored and parcelled as given, with no range check.
     */
    int formType, recordType, recordStatus;
    String lessonId;

    /**
     * Leaves lessonId and every string null and isEditext false; use the four-argument form or
     * setLessonId when a lesson id is needed.
     */
    public MicroLessonCuttingVo(int formType, int recordType, int recordStatus) {
        this.formType = formType;
        this.recordType = recordType;
        this.recordStatus = recordStatus;
    }

    public MicroLessonCuttingVo(int formType, int recordType, int recordStatus, String lessonId) {
        this.formType = formType;
        this.recordType = recordType;
        this.recordStatus = recordStatus;
        this.lessonId = lessonId;
    }

    public String getClsRecId() {
        return clsRecId;
    }

    public void setClsRecId(String clsRecId) {
        this.clsRecId = clsRecId;
    }

    public int getFormType() {
        return formType;
    }

    public void setFormType(int formType) {
        this.formType = formType;
    }

    public int getRecordType() {
        return recordType;
    }

    public void setRecordType(int recordType) {
        this.recordType = recordType;
    }

    public int getRecordStatus() {
        return recordStatus;
    }

    public void setRecordStatus(int recordStatus) {
        this.recordStatus = recordStatus;
    }

    public String getLessonId() {
        return lessonId;
    }

    public void setLessonId(String lessonId) {
        this.lessonId = lessonId;
    }

    public String getCoverUrl() {
        return coverUrl;
    }

    public void setCoverUrl(String coverUrl) {
        this.coverUrl = coverUrl;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes three ints, then eleven strings, then one byte. The Parcel constructor reads in
     * exactly this order, so adding, removing or reordering a write without the matching read
     * shifts every later value into the wrong field.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {

        dest.writeInt(this.formType);
        dest.writeInt(this.recordType);
        dest.writeInt(this.recordStatus);
        dest.writeString(this.lessonId);
        dest.writeString(this.clsRecId);
        dest.writeString(this.clsId);
        dest.writeString(this.clsName);
        dest.writeString(this.startTime);
        dest.writeString(this.endTime);
        dest.writeString(this.sourceUrl);
        dest.writeString(this.draftId);
        dest.writeString(this.devCutTimeStr);
        dest.writeString(this.length);
        dest.writeString(this.coverUrl);
        // true is written as 1 and false as 0.
        dest.writeByte(this.isEditext ? (byte) 1 : (byte) 0);
    }


    /**
     * Reads back in the order written above, and any nonzero byte restores isEditext as true. A
     * null string written by writeString comes back as null through readString.
     */
    protected MicroLessonCuttingVo(Parcel in) {
        this.formType = in.readInt();
        this.recordType = in.readInt();
        this.recordStatus = in.readInt();
        this.lessonId = in.readString();
        this.clsRecId = in.readString();
        this.clsId = in.readString();
        this.clsName = in.readString();
        this.startTime = in.readString();
        this.endTime = in.readString();
        this.sourceUrl = in.readString();
        this.draftId = in.readString();
        this.devCutTimeStr = in.readString();
        this.length = in.readString();
        this.coverUrl = in.readString();
        this.isEditext = in.readByte() != 0;
    }

    /**
     * Android looks up this static field by name when rebuilding the object. createFromParcel
     * delegates to the Parcel constructor, and newArray returns an array of nulls of the requested
     * size.
     */
    public static final Creator<MicroLessonCuttingVo> CREATOR = new Creator<MicroLessonCuttingVo>() {
        @Override
        public MicroLessonCuttingVo createFromParcel(Parcel source) {
            return new MicroLessonCuttingVo(source);
        }

        @Override
        public MicroLessonCuttingVo[] newArray(int size) {
            return new MicroLessonCuttingVo[size];
        }
    };
}
