/*
 * Holds everything needed to publish or update a micro-lesson: class, grade, subject, recording
 * range and clip times, charging options, backup and source or cover URLs, and the upload objects
 * for a picked file. Callers fill it through the no-arg constructor and setters. writeToParcel
 * first lets BaseRequest write its own data, then writes this class's fields. The protected Parcel
 * constructor reads them back in exactly that order, and CREATOR calls it to rebuild the object.
 * The six flag ints start at -1, so a value that was never set can be told apart from a real code
 * 0.
 */
package com.bratanor.xst.model.request;

import android.os.Parcel;
import android.os.Parcelable;

import com.bratanor.xst.helper.MNUploadHelper;
import com.bratanor.xst.model.MicrolessonUploadFileBean;

/**
 * 微课发布
 */

public class MicroLessonPulishRequest extends BaseRequest implements Parcelable {

    /**
     * Leaves every field at its initializer. recordType, recordStatus, isFree, freeCrowd,
     * isTeacherFree and openingId start at -1, the other ints at 0 and every reference at null,
     * until setters fill them.
     */
    public MicroLessonPulishRequest() {
    }

    //微课所属类型 null-所有有权限班次（包括学校级）、1-表示仅云回放录像类别,2-手机录像，3-NVR录像
    private int recordType = -1;
    //录像状态 null-所有录播状态、0-老师暂停、1-已结束，不传值全部录播索引
    private int recordStatus = -1;
    //是否收费null-是、1-否，传空全部课程，不传值所有课程索引
    private int isFree = -1;
    //微课收费人群 1-全部、0-学生
    private int freeCrowd = -1;
    //老师是否可免费查看 1-免费、0-不免费
    private int isTeacherFree = -1;

    //0,未开通 1,已开通 2,已到期
    private int openingId = -1;
    //gradeId 年级
    private String gradeId;
    //subjectId 科目
    private String subjectId;
    /**
     * Unlike the flag fields above, rangeType, devCutCount, bacStatus and formType have no
     * initializer and start at 0, which can look like a chosen code.
     */
    private int rangeType;
    private String draftId;
    private String clsId;
    private int devCutCount;
    private String lessonName;
    private String gradeName;
    private String subjectName;
    private String kldPoint;
    private String clsName;
    private String startTime;
    private String endTime;
    private String devCutTimeStr;

    public String getDevCutTimeStrTo() {
        return devCutTimeStrTo;
    }

    /**
     * 折叠使用
     */
    public void setDevCutTimeStrTo(String devCutTimeStrTo) {
        this.devCutTimeStrTo = devCutTimeStrTo;
    }

    /**
     * Declared below its accessors but parcelled right after devCutTimeStr, so it sits in the
     * middle of the parcel order, not at the end.
     */
    private String devCutTimeStrTo;
    private String length;
    private String instroduction;
    private String clsRecId;
    /**
     * Kept as a String, so this class does no parsing or range check on the amount in fen;
     * whatever text is set is written to the parcel unchanged.
     */
    private String price;//收费价格，单位为分
    private String lessonId;//微课id，为空表示新发布，不为空表示更新

    public String getBacId() {
        return bacId;
    }

    public void setBacId(String bacId) {
        this.bacId = bacId;
    }

    private String bacId;//备份id,为空表示新发布，不为空表示更新
    /**
     * Parcelled as an int right after bacId, and starts at 0 when never set.
     */
    private int bacStatus;

    public int getBacStatus() {
        return bacStatus;
    }

    public void setBacStatus(int bacStatus) {
        this.bacStatus = bacStatus;
    }

    private String orgSourceUrl;//源文件地址

    /**
     * bacUrl, selectedFilePath, bean and fileBean are package-private and have no accessors in
     * this class. They are still written to and read from the parcel, so they survive being passed
     * through a Parcel.
     */
    String bacUrl;//备份url
    String selectedFilePath;//选择的文件的路径
    /**
     * bean and fileBean are written with writeParcelable, which accepts null and records the
     * concrete class. Both types must therefore be Parcelable for writing to work.
     */
    MicrolessonUploadFileBean bean;
    MNUploadHelper.FileBean fileBean;

    public String getSourceUrl() {
        return sourceUrl;
    }

    public void setSourceUrl(String sourceUrl) {
        this.sourceUrl = sourceUrl;
    }

    private String sourceUrl;


    public String getCoverUrl() {
        return coverUrl;
    }

    public void setCoverUrl(String coverUrl) {
        this.coverUrl = coverUrl;
    }

    private String coverUrl;


    /**
     * The constant groups reuse numbers. TYPE_ISFREE, TYPE_FILE_GENERATEING and TYPE_REC_BAC are
     * all 1, so a code only has meaning next to the field it is compared with.
     */
    public static final int TYPE_ISUNFREE = 0;
    public static final int TYPE_ISFREE = 1;
    /**
     * File or lesson state codes run from 1 to 11 with no gaps. Values 9 to 11 carry their meaning
     * in the trailing comments.
     */
    public static final int TYPE_FILE_GENERATEING = 1;
    public static final int TYPE_FILE_GENERATEED = 2;
    public static final int TYPE_FILE_NUGENERATE = 3;
    public static final int TYPE_FILE_PENDINGREVIEW = 4;
    public static final int TYPE_FILE_PASSED = 5;
    public static final int TYPE_FILE_PASSEDTOCHANGE = 6;
    public static final int TYPE_FILE_UNPASSEDTOCHANGE = 7;
    public static final int TYPE_FILE_REMOVED = 8;
    public static final int TYPE_FILE_UNPUBLISH = 9;//未发布
    public static final int TYPE_FILE_PENDINGREVIEWTOCHANGE = 10;//审核中的更改
    public static final int TYPE_FILE_NOTPASS = 11;//审核失败
    /**
     * Codes 1 to 3 line up with the cloud, phone and NVR values in the recordType field comment.
     * Codes 4 and 5 go past the values that comment lists.
     */
    public static final int TYPE_REC_BAC = 1;
    public static final int TYPE_REC_PHONE = 2;
    public static final int TYPE_REC_NVR = 3;
    public static final int TYPE_REC_WEB_SCHOOL = 4;
    public static final int TYPE_REC_WEB_SYS = 5;

    public int getFormType() {
        return formType;
    }

    public void setFormType(int formType) {
        this.formType = formType;
    }

    //0表示是新的,1表示从优测组新增,2表示重录
    int formType;


    public int getOpeningId() {
        return openingId;
    }

    public void setOpeningId(int openingId) {
        this.openingId = openingId;
    }

    public String getLessonId() {
        return lessonId;
    }

    public void setLessonId(String lessonId) {
        this.lessonId = lessonId;
    }

    public int getIsFree() {
        return isFree;
    }

    public void setIsFree(int isFree) {
        this.isFree = isFree;
    }

    public int getFreeCrowd() {
        return freeCrowd;
    }

    public void setFreeCrowd(int freeCrowd) {
        this.freeCrowd = freeCrowd;
    }

    public int getIsTeacherFree() {
        return isTeacherFree;
    }

    public void setIsTeacherFree(int isTeacherFree) {
        this.isTeacherFree = isTeacherFree;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public String getClsRecId() {
        return clsRecId;
    }

    public void setClsRecId(String clsRecId) {
        this.clsRecId = clsRecId;
    }


    public String getGradeId() {
        return gradeId;
    }

    public void setGradeId(String gradeId) {
        this.gradeId = gradeId;
    }

    public String getSubjectId() {
        return subjectId;
    }

    public void setSubjectId(String subjectId) {
        this.subjectId = subjectId;
    }

    public String getkldPoint() {
        return kldPoint;
    }

    public void setkldPoint(String kldPoint) {
        this.kldPoint = kldPoint;
    }

    public String getOrgSourceUrl() {
        return orgSourceUrl;
    }

    public void setOrgSourceUrl(String orgSourceUrl) {
        this.orgSourceUrl = orgSourceUrl;
    }

    public int getRangeType() {
        return rangeType;
    }

    public void setRangeType(int rangeType) {
        this.rangeType = rangeType;
    }

    public String getDraftId() {
        return draftId;
    }

    public void setDraftId(String draftId) {
        this.draftId = draftId;
    }

    public String getClsId() {
        return clsId;
    }

    public void setClsId(String clsId) {
        this.clsId = clsId;
    }

    public int getDevCutCount() {
        return devCutCount;
    }

    public void setDevCutCount(int devCutCount) {
        this.devCutCount = devCutCount;
    }

    public String getLessonName() {
        return lessonName;
    }

    public void setLessonName(String lessonName) {
        this.lessonName = lessonName;
    }

    public String getGradeName() {
        return gradeName;
    }

    public void setGradeName(String gradeName) {
        this.gradeName = gradeName;
    }

    public String getSubjectName() {
        return subjectName;
    }

    public void setSubjectName(String subjectName) {
        this.subjectName = subjectName;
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

    public String getLength() {
        return length;
    }

    public void setLength(String length) {
        this.length = length;
    }

    public String getInstroduction() {
        return instroduction;
    }

    public void setInstroduction(String instroduction) {
        this.instroduction = instroduction;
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


    /**
     * Must stay field-for-field and type-for-type in step with the Parcel constructor below.
     * super.writeToParcel runs first because super(in) is the first read there. To add a field,
     * append its write here and its read at the same position there. Otherwise every later read
     * gets another field's bytes, for example readInt consuming part of a string.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeString(this.gradeId);
        dest.writeString(this.subjectId);
        dest.writeInt(this.rangeType);
        dest.writeString(this.draftId);
        dest.writeString(this.clsId);
        dest.writeInt(this.devCutCount);
        dest.writeString(this.lessonName);
        dest.writeString(this.gradeName);
        dest.writeString(this.subjectName);
        dest.writeString(this.kldPoint);
        dest.writeString(this.clsName);
        dest.writeString(this.startTime);
        dest.writeString(this.endTime);
        dest.writeString(this.devCutTimeStr);
        dest.writeString(this.devCutTimeStrTo);
        dest.writeString(this.length);
        dest.writeString(this.instroduction);
        dest.writeInt(this.recordType);
        dest.writeInt(this.recordStatus);
        dest.writeString(this.clsRecId);
        dest.writeInt(this.isFree);
        dest.writeInt(this.freeCrowd);
        dest.writeInt(this.isTeacherFree);
        dest.writeString(this.price);
        dest.writeString(this.lessonId);
        dest.writeString(this.bacId);
        dest.writeInt(this.bacStatus);
        dest.writeString(this.orgSourceUrl);
        dest.writeInt(this.openingId);
        dest.writeString(this.bacUrl);
        dest.writeString(this.selectedFilePath);
        // The flags are passed on so nested Parcelables are written under the same parcelling mode
        // as this object.
        dest.writeParcelable(this.bean, flags);
        dest.writeParcelable(this.fileBean, flags);
        dest.writeString(this.sourceUrl);
        dest.writeString(this.coverUrl);
        // formType is the last value written, so it must also be the last value read.
        dest.writeInt(this.formType);
    }

    /**
     * Returns 0 because nothing written here is a file descriptor.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Rebuilds an instance from a Parcel. super(in) consumes BaseRequest's part before any field
     * of this class is read. The reads mirror writeToParcel one for one, so a change to either
     * method must be repeated in the other.
     */
    protected MicroLessonPulishRequest(Parcel in) {
        super(in);
        this.gradeId = in.readString();
        this.subjectId = in.readString();
        this.rangeType = in.readInt();
        this.draftId = in.readString();
        this.clsId = in.readString();
        this.devCutCount = in.readInt();
        this.lessonName = in.readString();
        this.gradeName = in.readString();
        this.subjectName = in.readString();
        this.kldPoint = in.readString();
        this.clsName = in.readString();
        this.startTime = in.readString();
        this.endTime = in.readString();
        this.devCutTimeStr = in.readString();
        this.devCutTimeStrTo = in.readString();
        this.length = in.readString();
        this.instroduction = in.readString();
        this.recordType = in.readInt();
        this.recordStatus = in.readInt();
        this.clsRecId = in.readString();
        this.isFree = in.readInt();
        this.freeCrowd = in.readInt();
        this.isTeacherFree = in.readInt();
        this.price = in.readString();
        this.lessonId = in.readString();
        this.bacId = in.readString();
        this.bacStatus = in.readInt();
        this.orgSourceUrl = in.readString();
        this.openingId = in.readInt();
        this.bacUrl = in.readString();
        this.selectedFilePath = in.readString();
        // readParcelable needs a class loader that can find the custom class; passing each bean
        // class's own loader lets it resolve MicrolessonUploadFileBean and
        // MNUploadHelper.FileBean. A null that was written comes back as null.
        this.bean = in.readParcelable(MicrolessonUploadFileBean.class.getClassLoader());
        this.fileBean = in.readParcelable(MNUploadHelper.FileBean.class.getClassLoader());
        this.sourceUrl = in.readString();
        this.coverUrl = in.readString();
        this.formType = in.readInt();
    }

    /**
     * Android finds this public static field by the name CREATOR when it unparcels.
     * createFromParcel delegates to the protected constructor, and newArray only allocates a typed
     * array of the given size filled with nulls.
     */
    public static final Creator<MicroLessonPulishRequest> CREATOR = new Creator<MicroLessonPulishRequest>() {
        @Override
        public MicroLessonPulishRequest createFromParcel(Parcel source) {
            return new MicroLessonPulishRequest(source);
        }

        @Override
        public MicroLessonPulishRequest[] newArray(int size) {
            return new MicroLessonPulishRequest[size];
        }
    };
}
