/*
 * UserVo subtype that adds a school id and a school name. Gson reads them from the JSON keys schId
 * and schName.
 */
package com.bratanor.xst.model;

import com.google.gson.annotations.SerializedName;

/**
 * 老师：在 UserVo 之外带学校
 */
public class TeacherVo extends UserVo {

    @SerializedName("schId")
    private String schoolId;

    @SerializedName("schName")
    private String schoolName;

    /**
     * Presets roleId to 2. Gson uses this no-arg constructor, so the value stays 2 unless the JSON
     * carries its own roleId.
     */
    public TeacherVo() {
        super();
        setRoleId(2);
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
