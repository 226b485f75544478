/*
 * A Parcelable holder of the fields set one by one before creating an assessment: ids, names,
 * times, template and aspect ids, a description, two more names and a device type. writeToParcel
 * writes every field in a fixed order, and the protected Parcel constructor reads them back in
 * that same order, so the two must change together. CREATOR uses that constructor to rebuild
 * instances from a Parcel. Most getters return the raw field, which may be null, but
 * getTeacherName, getGraName and getSubName pass through checkData and return "" instead.
 */
package com.bratanor.xst.model;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

public class CreateAssessVo implements Parcelable {

   public int getDeviceType() {
        return deviceType;
    }

    public void setDeviceType(int deviceType) {
        this.deviceType = deviceType;
    }

    /**
     * NOMAL_NVR_TYPE 代表NVR设备
     * NOMAL_THIRDDEVICE_TYPE 代表第三方设备
     */
    public static final int NOMAL_NVR_TYPE=0;
    /**
     * Allowed values for deviceType; nothing in this class checks that a stored value is one of
     * them.
     */
    public static final int NOMAL_THIRDDEVICE_TYPE=1;
    
    /**
     * Public and also reachable through the accessors above. A new object holds 0 here, which
     * equals NOMAL_NVR_TYPE, so an instance that never sets this field counts as that type.
     */
    public int deviceType;

    private String graName;
    private String subName;

    /**
     * TextUtils.isEmpty is true for both null and a zero-length string, so null gives "", "" gives
     * "", and "abc" gives "abc". The three getters that use it never return null.
     */
    private String checkData(String data) {
        return  TextUtils.isEmpty(data) ? "" : data;
    }

    public void setGraName(String graName) {
        this.graName = graName;
    }

    public void setSubName(String subName) {
        this.subName = subName;
    }

    /**
     * Unlike getTeacherId and the other plain getters, this one maps a null or empty mTeacherName
     * to "".
     */
    public String getTeacherName() {
        return checkData(mTeacherName);
    }

    public String getGraName() {
        return checkData(graName);
    }

    public String getSubName() {
        return checkData(subName);
    }



    public String getId() {
        return mId;
    }

    public void setId(String mId) {
        this.mId = mId;
    }

    public String getSchId() {
        return mSchId;
    }

    public void setSchId(String mSchId) {
        this.mSchId = mSchId;
    }

    public String getClassId() {
        return mClassId;
    }

    public void setClassId(String mClassId) {
        this.mClassId = mClassId;
    }

    public String getClassName() {
        return mClassName;
    }

    public void setClassName(String mClassName) {
        this.mClassName = mClassName;
    }

    public String getTeacherId() {
        return mTeacherId;
    }

    public void setTeacherId(String mTeacherId) {
        this.mTeacherId = mTeacherId;
    }

    public void setTeacherName(String mTeacherName) {
        this.mTeacherName = mTeacherName;
    }

    public String getAssessTeacherIds() {
        return mAssessTeacherIds;
    }

    /**
     * The parameter name differs from the field, but the value is stored in mAssessTeacherIds as
     * is.
     */
    public void setAssessTeacherIds(String aessTeacherIds) {
        this.mAssessTeacherIds = aessTeacherIds;
    }

    public String getAssessGroup() {
        return mAssessGroup;
    }

    /**
     * The parameter is named mTeachingType, but the value goes into mAssessGroup, which
     * getAssessGroup returns.
     */
    public void setAssessGroup(String mTeachingType) {
        this.mAssessGroup = mTeachingType;
    }

    public String getStartTime() {
        return mStartTime;
    }

    public void setStartTime(String mStartTime) {
        this.mStartTime = mStartTime;
    }

    public String getEndTime() {
        return mEndTime;
    }

    public void setEndTime(String mEndTime) {
        this.mEndTime = mEndTime;
    }

    public String getSubjectId() {
        return mSubjectId;
    }

    public void setSubjectId(String mSubjectId) {
        this.mSubjectId = mSubjectId;
    }

    public String getAssessTempId() {
        return mAssessTempId;
    }

    public void setAssessTempId(String mAssessTempId) {
        this.mAssessTempId = mAssessTempId;
    }

    public String getAspectIds() {
        return mAspectIds;
    }

    public void setAspectIds(String mAspectIds) {
        this.mAspectIds = mAspectIds;
    }

    public String getGradeId() {
        return mGradeId;
    }

    public void setGradeId(String mGradeId) {
        this.mGradeId = mGradeId;
    }

    public String getDescription() {
        return mDescription;
    }

    public void setDescription(String mDescription) {
        this.mDescription = mDescription;
    }

    public String getJudgeEndTime() {
        return mJudgeEndTime;
    }

    public void setJudgeEndTime(String mJudgeEndTime) {
        this.mJudgeEndTime = mJudgeEndTime;
    }

    /**
     * Every string field starts as null. Parcel.writeString accepts null and readString returns
     * it, so an unset field is still null after a round trip.
     */
    private String mId;
    private String mSchId;
    private String mClassId;
    private String mClassName;
    private String mTeacherId;
    private String mTeacherName;
    private String mAssessTeacherIds;
    private String mAssessGroup;
    private String mStartTime;
    private String mEndTime;
    private String mSubjectId;
    private String mAssessTempId;
    private String mAspectIds;
    private String mGradeId;
    private String mDescription;
    private String mJudgeEndTime;

    /**
     * Leaves all strings null and deviceType at 0; callers fill the object through the setters.
     */
    public CreateAssessVo() {
    }


    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.mId);
        dest.writeString(this.mSchId);
        dest.writeString(this.mClassId);
        dest.writeString(this.mClassName);
        dest.writeString(this.mTeacherId);
        dest.writeString(this.mTeacherName);
        dest.writeString(this.mAssessTeacherIds);
        dest.writeString(this.mAssessGroup);
        dest.writeString(this.mStartTime);
        dest.writeString(this.mEndTime);
        dest.writeString(this.mSubjectId);
        dest.writeString(this.mAssessTempId);
        dest.writeString(this.mAspectIds);
        dest.writeString(this.mGradeId);
        dest.writeString(this.mDescription);
        dest.writeString(this.mJudgeEndTime);
        dest.writeString(this.graName);
        dest.writeString(this.subName);
        dest.writeInt(this.deviceType);
    }

    /**
     * Mirrors writeToParcel field for field. A read out of order would place values in the wrong
     * fields, and a missing read would shift every later value.
     */
    protected CreateAssessVo(Parcel in) {
        this.mId = in.readString();
        this.mSchId = in.readString();
        this.mClassId = in.readString();
        this.mClassName = in.readString();
        this.mTeacherId = in.readString();
        this.mTeacherName = in.readString();
        this.mAssessTeacherIds = in.readString();
        this.mAssessGroup = in.readString();
        this.mStartTime = in.readString();
        this.mEndTime = in.readString();
        this.mSubjectId = in.readString();
        this.mAssessTempId = in.readString();
        this.mAspectIds = in.readString();
        this.mGradeId = in.readString();
        this.mDescription = in.readString();
        this.mJudgeEndTime = in.readString();
        this.graName = in.readString();
        this.subName = in.readString();
        this.deviceType = in.readInt();
    }

    /**
     * Android finds this static field by its name CREATOR to unparcel the class. newArray only
     * allocates an empty array of the requested size.
     */
    public static final Creator<CreateAssessVo> CREATOR = new Creator<CreateAssessVo>() {
        @Override
        public CreateAssessVo createFromParcel(Parcel source) {
            return new CreateAssessVo(source);
        }

        @Override
        public CreateAssessVo[] newArray(int size) {
            return new CreateAssessVo[size];
        }
    };
}
