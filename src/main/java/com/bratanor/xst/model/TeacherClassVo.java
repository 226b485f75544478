/*
 * Holds a list of Class1Vo together with subjectName and tchName. getClsList returns the stored
 * list itself, so a caller that changes the list changes this object too.
 */
package com.bratanor.xst.model;

import java.util.List;

public class TeacherClassVo {
    private List<Class1Vo> clsList;
    private String subjectName;
    private String tchName;

    public List<Class1Vo> getClsList() {
        return clsList;
    }

    public String getSubjectName() {
        return subjectName;
    }

    public String getTchName() {
        return tchName;
    }
}
