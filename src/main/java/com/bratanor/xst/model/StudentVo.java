/*
 * Extends UserVo with a student's class, school, parent list and package details, filled by Gson
 * from the annotated JSON keys. The constructor fixes the role id, and the int flags are returned
 * raw except mMain, which isMain turns into a boolean.
 */
package com.bratanor.xst.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class StudentVo extends UserVo {

    @SerializedName("clsId")
    private String classId;

    @SerializedName("schId")
    private String schoolId;

    @SerializedName("clsName")
    private String className;

    @SerializedName("schName")
    private String schoolName;

    @SerializedName("parentList")
    private List<ParentVo> mParentVoList;

    @SerializedName("schLogo")
    private String schoolLogo;

    /**
     * Without an annotation, Gson matches this field by its own name under its default naming.
     */
    private String emergencyTel;


    @SerializedName("isMain")
    private int mMain;

    @SerializedName("endDays")
    private int mEndDays;

    @SerializedName("isExpired")
    private int mExpired;

    @SerializedName("status")
    private int mStatus;

    @SerializedName("packageId")
    private int mMealId;

    @SerializedName("packageName")
    private String mMealName;

    /**
     * Gson calls a no-argument constructor when one exists, so parsed students also start with
     * role id 3 before the JSON fields are applied.
     */
    public StudentVo() {
        super();
        setRoleId(3);
    }

    @Override
    public String toString() {
        // Shows the parent list only as its size, printing 0 when the list is null instead of
        // failing.
        return super.toString() + "，emergencyTel=" + emergencyTel + "，schoolId=" + schoolId
                + "，schoolName=" + schoolName + "，classId=" + classId
                + "，className=" + className + "，parentList size=" + (null == mParentVoList ? 0 : mParentVoList.size());
    }

    public String getEmergencyTel() {
        return emergencyTel;
    }

    public void setEmergencyTel(String emergencyTel) {
        this.emergencyTel = emergencyTel;
    }

    public String getSchoolId() {
        return schoolId;
    }

    public void setSchoolId(String schoolId) {
        this.schoolId = schoolId;
    }

    public String getSchoolName() {
        return schoolName;
    }

    public void setSchoolName(String schoolName) {
        this.schoolName = schoolName;
    }

    public String getSchoolLogo() {
        return schoolLogo;
    }

    public void setSchoolLogo(String schoolLogo) {
        this.schoolLogo = schoolLogo;
    }

    public String getClassId() {
        return classId;
    }

    public void setClassId(String classId) {
        this.classId = classId;
    }

    public String getClassName() {
        return className;
    }

    public void setClassName(String className) {
        this.className = className;
    }

    public List<ParentVo> getParentVoList() {
        return mParentVoList;
    }

    public void setParentVoList(List<ParentVo> parentVoList) {
        mParentVoList = parentVoList;
    }

    /**
     * True only when the stored value is exactly 1; 0 or any other number gives false.
     */
    public boolean isMain() {
        return mMain == 1;
    }

    /**
     * Stores 1 for true and 0 for false, so isMain returns what was set.
     */
    public void setMain(boolean isMain) {
        mMain = isMain ? 1 : 0;
    }

    public int getEndDays() {
        return mEndDays;
    }

    public int getIsExpired() {
        return mExpired;
    }

    public int getStatus() {
        return mStatus;
    }

    public int getMealId() {
        return mMealId;
    }

    public String getMealName() {
        return mMealName;
    }
}
