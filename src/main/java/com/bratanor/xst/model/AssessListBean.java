/*
 * Wraps an assessment list response: a count of pending assessments, the list entries and a server
 * time string that has no setter.
 */
package com.bratanor.xst.model;

import java.util.List;

public class AssessListBean {


    private int unAssessNum;
    private List<AssessListVo> assessList;

    private String serviceTime;

    /**
     * Sets only the count. assessList and serviceTime stay null until they are filled in some
     * other way.
     */
    public AssessListBean(int unAssessNum){
        this.unAssessNum = unAssessNum;
    }

    public int getUnAssessNum() {
        return unAssessNum;
    }

    public void setUnAssessNum(int unAssessNum) {
        this.unAssessNum = unAssessNum;
    }

    public List<AssessListVo> getAssessList() {
        return assessList;
    }

    public void setAssessList(List<AssessListVo> assessList) {
        this.assessList = assessList;
    }

    public String getServiceTime() {
        return serviceTime;
    }




}
