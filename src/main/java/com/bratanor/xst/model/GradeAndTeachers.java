/*
 * Carries two lists from a response: class entries as TeacherGrageInfo under GCLIST, and group
 * entries as TeaherGroug under GULIST, each with a getter and setter.
 */
package com.bratanor.xst.model;

import java.io.Serializable;
import java.util.List;

/**
 * 接收班级老师信息实体类
 */
public class GradeAndTeachers implements Serializable {
    private List<TeacherGrageInfo> GCLIST;
    private List<TeaherGroug> GULIST;

    public List<TeacherGrageInfo> getGCLIST() {
        return GCLIST;
    }

    public void setGCLIST(List<TeacherGrageInfo> GCLIST) {
        this.GCLIST = GCLIST;
    }

    /**
     * This getter and the matching setter read and write the GULIST field.
     */
    public List<TeaherGroug> getTeaherGrougs() {
        return GULIST;
    }

    public void setTeaherGrougs(List<TeaherGroug> teaherGrougs) {
        this.GULIST = teaherGrougs;
    }
}
