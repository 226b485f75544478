/*
 * Describes one recorded lesson file, holding its local path, name, id, length, upload status,
 * start and end times, and recording source and state. It also holds a list position, a bac id, a
 * play URL and a lesson id. Each constructor fills a different subset of these; the rest keep
 * their defaults: recordType and recordStatus 2, id 0, and other ints 0 and strings null. The
 * class is Parcelable: writeToParcel and the Parcel constructor carry all fourteen fields as a
 * fixed sequence of string and int slots.
 */
package com.bratanor.xst.model;

import android.os.Parcel;
import android.os.Parcelable;

public class MicrolessonUploadFileBean implements Parcelable {

    /**
     * 录制端：1.教拍仪  2手机录播
     */
    public static final int TYPE_REC_PHONE = 2;
    /**
     * 录制状态：0。开始录制，1.录制完成   2已生成中
     */
    public static final int TYPE_FILE_GENERATEED = 2;
    String playUrl;
    String bacId;
    /**
     * The literal 2 equals TYPE_REC_PHONE and the next default equals TYPE_FILE_GENERATEED.
     * Changing a constant does not change these defaults.
     */
    int recordType = 2;//default are phone
    int recordStatus = 2;//default generated
    String endTime;
    int position;
    String devCutTimeStr;
    /**
     * 目录路径
     */
    String locationPath ;
    /**
     * 目录名字
     */
    String fileName ;
    /**
     * 试题id
     */
    int id  = 0 ;
    /**
     * 视频长度
     */
    String length ;
    /**
     * 状态 ：0,没有上传 |1.以上传的
     */
    int  status ;

    String startTime;


    /**
     * 课程id
     */
    int lessionId ;

    /**
     * Sets only the id; recordType and recordStatus keep 2, position stays 0, and every string
     * field stays null.
     */
    public MicrolessonUploadFileBean(int id) {

        this.id = id;
    }

    /**
     * The position goes through setPosition, which only assigns it, so the result is the same as a
     * direct field write.
     */
    public MicrolessonUploadFileBean(int id,int position) {
        this.id = id;
        this.setPosition(position);
    }

    public int getPosition() {
        return position;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    /**
     * The read order must match writeToParcel exactly: locationPath, fileName, id, length, status,
     * startTime, recordType, recordStatus, endTime, devCutTimeStr, position, bacId, playUrl,
     * lessionId. A new
     * field has to go in at the same place on both sides.
     */
    protected MicrolessonUploadFileBean(Parcel in) {
        this.locationPath = in.readString();
        this.fileName = in.readString();
        this.id = in.readInt();
        this.length = in.readString();
        this.status = in.readInt();
        this.startTime = in.readString();
        this.recordType = in.readInt();
        this.recordStatus = in.readInt();
        this.endTime = in.readString();
        this.devCutTimeStr = in.readString();

        this.position = in.readInt();
        this.bacId = in.readString();
        this.playUrl = in.readString();
        this.lessionId = in.readInt();
    }

    public String getBacId() {
        return bacId;
    }

    public void setBacId(String bacId) {
        this.bacId = bacId;
    }

    public String getPlayUrl() {
        return playUrl;
    }

    public void setPlayUrl(String playUrl) {
        this.playUrl = playUrl;
    }

    public String getStartTime() {
        return startTime;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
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

    public String getEndTime() {
        return endTime;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    public String getDevCutTimeStr() {
        return devCutTimeStr;
    }

    public void setDevCutTimeStr(String devCutTimeStr) {
        this.devCutTimeStr = devCutTimeStr;
    }


    public int getLessionId() {
        return lessionId;
    }

    public void setLessionId(int lessionId) {
        this.lessionId = lessionId;
    }

    /**
     * Leaves position 0, lessionId 0, and recordType and recordStatus at 2; bacId, playUrl,
     * endTime and devCutTimeStr stay null.
     */
    public MicrolessonUploadFileBean(String locationPath, String fileName, int id, String startTime, String length, int status) {
        this.locationPath = locationPath;
        this.fileName = fileName;
        this.id = id;
        this.startTime = startTime;
        this.length = length;
        this.status = status;
    }

    /**
     * The devLessionId argument is stored in lessionId. fileName, length and startTime stay null,
     * and status stays 0.
     */
    public MicrolessonUploadFileBean(String locationPath, int id, int devLessionId,String bacId) {
        this.locationPath = locationPath;
        this.id = id;
        this.lessionId = devLessionId;
        this.bacId = bacId;
    }


    public String getLocationPath() {
        return locationPath;
    }

    public void setLocationPath(String locationPath) {
        this.locationPath = locationPath;
    }

    public String getFileName() {
        return fileName;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getLength() {
        return length;
    }

    public void setLength(String length) {
        this.length = length;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Strings may be null here; Parcel.writeString accepts null and readString returns it as
        // null, so unset fields survive the trip.
        dest.writeString(this.locationPath);
        dest.writeString(this.fileName);
        dest.writeInt(this.id);
        dest.writeString(this.length);
        dest.writeInt(this.status);
        dest.writeString(this.startTime);
        dest.writeInt(this.recordType);
        dest.writeInt(this.recordStatus);
        dest.writeString(this.endTime);
        dest.writeString(this.devCutTimeStr);
        dest.writeInt(this.position);

        dest.writeString(this.bacId);
        dest.writeString(this.playUrl);
        // lessionId is the last slot; any field added after it must be read after lessionId on the
        // other side as well.
        dest.writeInt(this.lessionId);

    }

    public static final Creator<MicrolessonUploadFileBean> CREATOR = new Creator<MicrolessonUploadFileBean>() {
        @Override
        public MicrolessonUploadFileBean createFromParcel(Parcel in) {
            return new MicrolessonUploadFileBean(in);
        }

        @Override
        public MicrolessonUploadFileBean[] newArray(int size) {
            return new MicrolessonUploadFileBean[size];
        }
    };

    @Override
    public int describeContents() {
        // Returns 0 because none of the parcelled values are file descriptors.
        return 0;
    }
}
