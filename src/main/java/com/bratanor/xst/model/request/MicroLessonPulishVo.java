/*
 * Parcelable carrier for the recording a lesson is made from (class id and name, source URL, time
 * range, clip times, draft id, record type and status), plus a flag for whether a check-and-save
 * step succeeded. It does not extend BaseRequest, so its parcel holds only its own eleven fields.
 * writeToParcel and the protected constructor must keep one shared order, and CREATOR uses that
 * constructor to rebuild instances.
 */
package com.bratanor.xst.model.request;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 微课的格式,假冒的
 */

public class MicroLessonPulishVo implements Parcelable {
    public MicroLessonPulishVo() {
    }

    /**
     * Starts false. Its setter is named setCheckSaveSuccess and its getter isCheckSaveSuccess, so
     * bean tools that map properties by name see a property called checkSaveSuccess.
     */
    boolean isCheckSaveSuccess;

    public boolean isCheckSaveSuccess() {
        return isCheckSaveSuccess;
    }

    public void setCheckSaveSuccess(boolean checkSaveSuccess) {
        isCheckSaveSuccess = checkSaveSuccess;
    }

    public int getClsRecId() {
        return clsRecId;
    }

    public void setClsRecId(int clsRecId) {
        this.clsRecId = clsRecId;
    }

    /**
     * clsRecId and clsId are ints starting at -1 here, while MicroLessonPulishRequest stores the
     * same-named values as Strings. Copying between the two classes therefore needs a conversion,
     * and -1 would become the text "-1".
     */
    private int clsRecId = -1;
    private int clsId = -1;
    private String devCutTimeStr;
    private String clsName;
    private String sourceUrl;
    private String startTime;
    private String endTime;
    private String draftId;
    //微课所属类型 null-所有有权限班次（包括学校级）、1-表示仅云回放录像类别,2-手机录像，3-NVR录像
    private int recordType = -1;
    //录像状态 null-所有录播状态、0-老师暂停、1-已结束，不传值全部录播索引
    private int recordStatus = -1;

    public int getClsId() {
        return clsId;
    }

    public void setClsId(int clsId) {
        this.clsId = clsId;
    }

    public String getDevCutTimeStr() {
        return devCutTimeStr;
    }

    public void setDevCutTimeStr(String devCutTimeStr) {
        this.devCutTimeStr = devCutTimeStr;
    }

    public String getClsName() {
        return clsName;
    }

    public void setClsName(String clsName) {
        this.clsName = clsName;
    }

    public String getSourceUrl() {
        return sourceUrl;
    }

    public void setSourceUrl(String sourceUrl) {
        this.sourceUrl = sourceUrl;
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

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order does not follow the declaration order. clsId comes first and clsRecId
        // near the end, and the constructor below follows this write order, not the field list.
        dest.writeInt(this.clsId);
        dest.writeString(this.devCutTimeStr);
        dest.writeString(this.clsName);
        dest.writeString(this.sourceUrl);
        dest.writeString(this.startTime);
        dest.writeString(this.endTime);
        dest.writeString(this.draftId);
        dest.writeInt(this.recordType);
        dest.writeInt(this.recordStatus);
        dest.writeInt(this.clsRecId);
        // Parcel has no boolean write here, so the flag goes out as byte 1 or 0. The reader treats
        // any nonzero byte as true.
        dest.writeByte(this.isCheckSaveSuccess ? (byte) 1 : (byte) 0);
    }

    protected MicroLessonPulishVo(Parcel in) {
        this.clsId = in.readInt();
        this.devCutTimeStr = in.readString();
        this.clsName = in.readString();
        this.sourceUrl = in.readString();
        this.startTime = in.readString();
        this.endTime = in.readString();
        this.draftId = in.readString();
        this.recordType = in.readInt();
        this.recordStatus = in.readInt();
        this.clsRecId = in.readInt();
        this.isCheckSaveSuccess = in.readByte() != 0;
    }

    /**
     * createFromParcel delegates to the protected constructor, so its read order decides the
     * result. newArray returns an array of nulls of the requested size.
     */
    public static final Parcelable.Creator<MicroLessonPulishVo> CREATOR = new Parcelable.Creator<MicroLessonPulishVo>() {
        @Override
        public MicroLessonPulishVo createFromParcel(Parcel source) {
            return new MicroLessonPulishVo(source);
        }

        @Override
        public MicroLessonPulishVo[] newArray(int size) {
            return new MicroLessonPulishVo[size];
        }
    };
}
