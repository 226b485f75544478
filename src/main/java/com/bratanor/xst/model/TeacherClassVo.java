package com.bratanor.xst.model;

public class TeacherClassVo {
    private String clsList;
    private String subjectName;
    private String tchName;

    public String getClsList() {
        return clsList;
    }

    public String getSubjectName() {
        return subjectName;
    }

    public String getTchName() {
        return tchName;
    }
}
