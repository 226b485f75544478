/*
 * Read-only holder for a class entry and its student; with no setters, fields can only be filled
 * reflectively from outside.
 */
package com.bratanor.xst.model;

/**
 * 我的班课的实体类
 */

public class MyClassLiveVo {
    private String CLSID;
    private String CLSNAME;
    private String GRAID;
    private String stuId;
    private String stuName;

    public String getCLSID() {
        return CLSID;
    }

    public String getCLSNAME() {
        return CLSNAME;
    }

    public String getGRAID() {
        return GRAID;
    }

    public String getStuId() {
        return stuId;
    }

    public String getStuName() {
        return stuName;
    }

    public int getEndDays() {
        return endDays;
    }

    /**
     * Starts at 1, and nothing in this class changes it.
     */
    private int endDays =1 ;

}
