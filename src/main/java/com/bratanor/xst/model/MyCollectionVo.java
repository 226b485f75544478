/*
 * Serializable record for one saved favourite, with a plain getter and setter for each field. The
 * SOURCE_* codes are strings, so checking the SOURCE field against them needs equals rather than
 * ==.
 */
package com.bratanor.xst.model;

import java.io.Serializable;

public class MyCollectionVo implements Serializable {
    /**
     * The codes are not in declaration order and there is no "3"; match on the constant, never on
     * its position.
     */
    public static final String SOURCE_GRSS = "2"; // 个人学术收藏
    public static final String SOURCE_BJQ = "1"; // 班级圈评论收藏
    public static final String SOURCE_PYQ = "0"; // 评优特收藏
    public static final String SOURCE_JYZX = "4"; // 教研资源收藏
    public static final String SOURCE_JYBD = "5"; // 教育博客收藏
    public static final String SOURCE_XXFC = "6"; // 校信封测收藏

    /**
     * Fixed version id for Java serialization; changing it stops data written under the old value
     * from deserializing.
     */
    private static final long serialVersionUID = 1L;

    /** 收藏ID */
    private String COLID;
    /** 收藏信息来源 */
    private String SOURCE;
    /** 用户名 */
    private String USERNAME;
    /** 用户头像 */
    private String HEADURL;
    /** 内容 */
    private String CONTENT;
    /** 附加信息 */
    private String CTTYPE;
    /** 时间 */
    private String TIME;
    /** 标题 */
    private String TITLE;

    public String getCOLID() {
        return COLID;

    }

    public void setCOLID(String cOLID) {
        this.COLID = cOLID;
    }

    public String getSOURCE() {
        return SOURCE;

    }

    public void setSOURCE(String sOURCE) {
        this.SOURCE = sOURCE;
    }

    public String getUSERNAME() {
        return USERNAME;

    }

    public void setUSERNAME(String uSERNAME) {
        this.USERNAME = uSERNAME;
    }

    public String getHEADURL() {
        return HEADURL;

    }

    public void setHEADURL(String hEADURL) {
        this.HEADURL = hEADURL;
    }

    public String getCONTENT() {
        return CONTENT;

    }

    public void setCONTENT(String cONTENT) {
        this.CONTENT = cONTENT;
    }

    public String getCTTYPE() {
        return CTTYPE;

    }

    public void setCTTYPE(String cTTYPE) {
        this.CTTYPE = cTTYPE;
    }

    public String getTIME() {
        return TIME;

    }

    public void setTIME(String tIME) {
        this.TIME = tIME;
    }

    public String getTITLE() {
        return TITLE;
    }

    public void setTITLE(String TITLE) {
        this.TITLE = TITLE;
    }
}
