/*
 * Data holder for a request that bundles a source type, a class id and name, a start and end time,
 * cut and deviation values, background and cover values, and two upload file beans. Callers build
 * it through one of three constructors and fill the rest with setters. It can then be passed as a
 * Parcelable. writeToParcel and the Parcel constructor both handle the BaseRequest part first and
 * then the same fields in the same order, which keeps the two in step.
 */
package com.bratanor.xst.model.request;

import android.os.Parcel;
import android.os.Parcelable;

import com.bratanor.xst.helper.MNUploadHelper;
import com.bratanor.xst.model.MicrolessonUploadFileBean;

public class PushRecDataRequest  extends BaseRequest implements Parcelable {

    /**
     * Values 0 to 4 that formType is meant to take, per its field comment; the constructor and
     * setFormType accept any int without checking it against these.
     */
    public static final int FORMTYPE_REPALY=0;
    public static final int FORMTYPE_DRAFTBOX=1;
    public static final int FORMTYPE_PUBLISHED=2;
    public static final int FORMTYPE_NVR=3;
    public static final int FORMTYPE_PHONE=4;

    int formType; //来源类型，取值见 FORMTYPE_* 常量
    String clsId; //班级id
    String clsName;
    String startTime;
    String endTime;
    String devCutTimeStr;
   String devCutTimeStrTo;
    String devCutCount;
    int oldDeviationTime;
   String draftId;
    String lessonId;
    String clsRecId;
    int deviationTime;
    String bacId;
    String bacUrl;
    String length;
    int recordType;

    int recordStatus;//录制状态

    String selectedFilePath;

    /**
     * Both beans are written with writeParcelable, so their types must be Parcelable; either may
     * be null, and the parcel records it and restores it as null.
     */
    MicrolessonUploadFileBean bean;
    MNUploadHelper.FileBean fileBean;

    String sourceUrl;
    private  String coverUrl;
    private int bacStatus;

    public int getBacStatus() {
        return bacStatus;
    }

    public void setBacStatus(int bacStatus) {
        this.bacStatus = bacStatus;
    }
    public String getCoverUrl() {
        return coverUrl;
    }

    public void setCoverUrl(String coverUrl) {
        this.coverUrl = coverUrl;
    }

    public String getSelectedFilePath() {
        return selectedFilePath;
    }
    public void setSelectedFilePath(String selectedFilePath) {
        this.selectedFilePath = selectedFilePath;
    }


    /**
     * Sets only the source type, record type and record status; every other field keeps its
     * default (null for strings and beans, 0 for ints) until a setter fills it.
     */
    public PushRecDataRequest(int formType, int recordType, int recordStatus){
        this.formType=formType;
        this.recordType=recordType;
        this.recordStatus=recordStatus;
    }

    public int getFormType() {
        return formType;
    }

    public void setFormType(int formType) {
        this.formType = formType;
    }

    public String getSourceUrl() {
        return sourceUrl;
    }

    public void setSourceUrl(String sourceUrl) {
        this.sourceUrl = sourceUrl;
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

    public String getClsRecId() {
        return clsRecId;
    }

    public void setClsRecId(String clsRecId) {
        this.clsRecId = clsRecId;
    }

    public String getBacId() {
        return bacId;
    }

    public void setBacId(String bacId) {
        this.bacId = bacId;
    }

    public String getBacUrl() {
        return bacUrl;
    }



    public void setBacUrl(String bacUrl) {
        this.bacUrl = bacUrl;
    }

    public String getLength() {
        return length;
    }

    public void setLength(String length) {
        this.length = length;
    }

    public int getDeviationTime() {
        return deviationTime;
    }

    public void setDeviationTime(int deviationTime) {
        this.deviationTime = deviationTime;
    }
    /**
     * Empty constructor for callers that fill every field through setters.
     */
    public PushRecDataRequest(){


    }
    public String getDraftId() {
        return draftId;
    }

    public void setDraftId(String draftId) {
        this.draftId = draftId;
    }

    public String getLessonId() {
        return lessonId;
    }

    public void setLessonId(String lessonId) {
        this.lessonId = lessonId;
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

    public String getDevCutTimeStr() {
        return devCutTimeStr;
    }

    public void setDevCutTimeStr(String devCutTimeStr) {
        this.devCutTimeStr = devCutTimeStr;
    }

    public String getDevCutCount() {
        return devCutCount;
    }

    public void setDevCutCount(String devCutCount) {
        this.devCutCount = devCutCount;
    }

    /**
     * Exposes the field bean under the longer name MicrolessonUploadFileBean.
     */
    public MicrolessonUploadFileBean getMicrolessonUploadFileBean() {
        return bean;
    }

    public void setMicrolessonUploadFileBean(MicrolessonUploadFileBean bean) {
        this.bean = bean;
    }
    public MNUploadHelper.FileBean getFileBean() {
        return fileBean;
    }

    public void setFileBean(MNUploadHelper.FileBean fileBean) {
        this.fileBean = fileBean;
    }

    public String getDevCutTimeStrTo() {
        return devCutTimeStrTo;
    }



    public void setDevCutTimeStrTo(String devCutTimeStrTo) {
        this.devCutTimeStrTo = devCutTimeStrTo;
    }

    /**
     * Fills the class and time-span fields plus devCutTimeStr and devCutCount; formType stays 0,
     * which equals FORMTYPE_REPALY, and devCutTimeStrTo, the ids and both beans stay null.
     */
    public PushRecDataRequest(String clsId, String clsName, String startTime, String endTime, String devCutTimeStr, String devCutCount) {
        this.clsId = clsId;
        this.clsName = clsName;
        this.startTime = startTime;
        this.endTime = endTime;
        this.devCutTimeStr = devCutTimeStr;
        this.devCutCount = devCutCount;
    }

    public int getOldDeviationTime() {
        return oldDeviationTime;
    }

    public void setOldDeviationTime(int oldDeviationTime) {
        this.oldDeviationTime = oldDeviationTime;
    }



    /**
     * Android looks up this static CREATOR by name to rebuild instances from a Parcel; it hands
     * the parcel to the protected Parcel constructor.
     */
    public static final Creator<PushRecDataRequest> CREATOR = new Creator<PushRecDataRequest>() {
        @Override
        public PushRecDataRequest createFromParcel(Parcel in) {
            return new PushRecDataRequest(in);
        }

        @Override
        public PushRecDataRequest[] newArray(int size) {
            return new PushRecDataRequest[size];
        }
    };

    /**
     * 0 means no special objects such as file descriptors are flagged for this parcel content.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes the BaseRequest state first and then each field in a fixed order. Adding, removing or
     * reordering a field here needs the same change in the Parcel constructor, or every later read
     * picks up values meant for other fields.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeInt(this.formType);
        dest.writeString(this.clsId);
        dest.writeString(this.clsName);
        dest.writeString(this.startTime);
        dest.writeString(this.endTime);
        dest.writeString(this.devCutTimeStr);
        dest.writeString(this.devCutTimeStrTo);
        dest.writeString(this.devCutCount);
        dest.writeInt(this.oldDeviationTime);
        dest.writeString(this.draftId);
        dest.writeString(this.lessonId);
        dest.writeString(this.clsRecId);
        dest.writeInt(this.deviationTime);
        dest.writeString(this.bacId);
        dest.writeString(this.bacUrl);
        dest.writeString(this.length);
        dest.writeInt(this.recordType);
        dest.writeInt(this.recordStatus);
        dest.writeString(this.selectedFilePath);
        // flags is passed on so the nested beans are written with the same write context as this
        // object.
        dest.writeParcelable(this.bean, flags);
        dest.writeParcelable(this.fileBean, flags);
        dest.writeString(this.sourceUrl);
        dest.writeString(this.coverUrl);
        dest.writeInt(this.bacStatus);
    }

    /**
     * Mirror of writeToParcel: super(in) must consume the BaseRequest part before any field here
     * is read.
     */
    protected PushRecDataRequest(Parcel in) {
        super(in);
        this.formType = in.readInt();
        this.clsId = in.readString();
        this.clsName = in.readString();
        this.startTime = in.readString();
        this.endTime = in.readString();
        this.devCutTimeStr = in.readString();
        this.devCutTimeStrTo = in.readString();
        this.devCutCount = in.readString();
        this.oldDeviationTime = in.readInt();
        this.draftId = in.readString();
        this.lessonId = in.readString();
        this.clsRecId = in.readString();
        this.deviationTime = in.readInt();
        this.bacId = in.readString();
        this.bacUrl = in.readString();
        this.length = in.readString();
        this.recordType = in.readInt();
        this.recordStatus = in.readInt();
        this.selectedFilePath = in.readString();
        // Each bean type's own class loader is handed to readParcelable so that class's creator
        // can be found when unmarshalling; a null written earlier comes back as null.
        this.bean = in.readParcelable(MicrolessonUploadFileBean.class.getClassLoader());
        this.fileBean = in.readParcelable(MNUploadHelper.FileBean.class.getClassLoader());
        this.sourceUrl = in.readString();
        this.coverUrl = in.readString();
        this.bacStatus = in.readInt();
    }
}
