package com.bratanor.xst.model;

import com.google.gson.annotations.SerializedName;

/**
 * 管理员：在 UserVo 之外带学校
 */
public class AdminVo extends UserVo {

    @SerializedName("schId")
    private String schoolId;

    @SerializedName("schName")
    private String schoolName;

    public AdminVo() {
        super();
        setRoleId(1);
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
}
