/*
 * Holds one recorded-lesson entry for a class: lesson, class and term ids, sales and view counts,
 * times, status codes, local and remote paths, and progress. Most accessors are plain, but a few
 * shape values for display. getWeekday adds two trailing spaces, getLength falls back to "00:00",
 * and getLessonName and getClsName return an empty string instead of null. getClassName and
 * getClsName share the clsName field, and getUrl and setUrl work on coverUrl.
 */
package com.bratanor.xst.model;

import android.text.TextUtils;

/**
 * 描述：课中录课napi部分
 */
public class HybridRoomlistVo {

    /**
     * Named values for status. Only 1 and 3 have constants in this class.
     */
    public static final int STATE_CUTTING = 1;
    public static final int STATE_PUBLISH = 3;

    /**
     * These first five fields are package-private, so other code in this package can read or write
     * them without the accessors.
     */
    int buyNum;
    double amount;
    String clsName;//班级名称
    String clsId;//班级id
    String clsRecId;//期id
    private String lessonName;
    private int viewNum;
    private String endTime;
    private String createTime;
    private int status;
    private int price;
    private String length;
    private int lessonId;
    private String coverUrl;
    private int quanNum;
    private String locationPath;//本地地址
    private int createBy;
    private String draftId;
    private String sourceUrl;
    private String startTime;
    private int bacStatus;
    private String weekday;//扩展字段:周几上课
    private int recordType;
    private int recordStatus;//录课状态
    private String crDate;//创建日期
    private String bacId;//线下录课id
    private int progress;//进度

    public int getBuyNum() {
        return buyNum;
    }

    public void setBacStatus(int bacStatus) {
        this.bacStatus = bacStatus;
    }

    public int getLessonId() {
        return lessonId;
    }

    public void setLessonId(int lessonId) {
        this.lessonId = lessonId;
    }

    public void setBuyNum(int buyNum) {
        this.buyNum = buyNum;
    }

    public double getAmount() {
        return amount;
    }

    public void setAmount(double amount) {
        this.amount = amount;
    }

    public String getCrDate() {
        return crDate;
    }

    public void setCrDate(String crDate) {
        this.crDate = crDate;
    }

    public String getClsId() {
        return clsId;
    }

    public void setClsId(String clsId) {
        this.clsId = clsId;
    }

    /**
     * Returns clsName raw, while getClsName passes it through checkData. Both getters read the
     * same field, and both setters write it.
     */
    public String getClassName() {

        return clsName;
    }

    public void setClassName(String className) {
        this.clsName = className;
    }

    public String getClsRecId() {
        return clsRecId;
    }

    public void setClsRecId(String clsRecId) {
        this.clsRecId = clsRecId;
    }

    public int getProgress() {
        return progress;
    }

    public void setProgress(int progress) {
        this.progress = progress;
    }

    /**
     * Example: "Mon" returns "Mon" followed by two spaces. Null or an empty value returns "" with
     * no padding.
     */
    public String getWeekday() {
        if (TextUtils.isEmpty(weekday))
            return "";
        return weekday + "  ";
    }


    public void setWeekday(String weekday) {
        this.weekday = weekday;
    }

    public int getRecordType() {
        return recordType;
    }

    public void setRecordType(int recordType) {
        this.recordType = recordType;
    }

    public int getRecordStatus() {
        return recordStatus;
    }

    public void setRecordStatus(int recordStatus) {
        this.recordStatus = recordStatus;
    }

    public String getBacId() {
        return bacId;
    }

    public void setBacId(String bacId) {
        this.bacId = bacId;
    }

    /**
     * Exposes coverUrl under the name getUrl; setUrl writes the same field.
     */
    public String getUrl() {
        return coverUrl;
    }

    public void setUrl(String url) {
        this.coverUrl = url;
    }

    public String getDraftId() {
        return draftId;
    }

    public void setDraftId(String draftId) {
        this.draftId = draftId;
    }

    public int getCreateBy() {
        return createBy;
    }

    public void setCreateBy(int createBy) {
        this.createBy = createBy;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public String getLength() {
        // A null or empty length reads as "00:00", so this never returns null. Any other value is
        // returned unchanged, with no format check.
        if (TextUtils.isEmpty(length)) {
            return "00:00";
        }
        return length;
    }

    public void setLength(String length) {
        this.length = length;
    }

    public String getLessonName() {
        // Goes through checkData, so a missing name comes back as an empty string rather than
        // null.
        return checkData(lessonName);
    }

    public void setLessonName(String lessonName) {

        this.lessonName = lessonName;
    }

    public int getPrice() {
        return price;
    }

    public void setPrice(int price) {
        this.price = price;
    }

    public int getQuanNum() {
        return quanNum;
    }

    public void setQuanNum(int quanNum) {
        this.quanNum = quanNum;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public int getViewNum() {
        return viewNum;
    }

    public void setViewNum(int viewNum) {
        this.viewNum = viewNum;
    }

    public String getSourceUrl() {
        return sourceUrl;
    }

    public void setSourceUrl(String sourceUrl) {
        this.sourceUrl = sourceUrl;
    }

    /**
     * Maps null and empty text to "" and passes every other value through unchanged. getLessonName
     * and getClsName both use it.
     */
    private String checkData(String data){
        return TextUtils.isEmpty(data)?"":data;

    }

    public String getClsName() {
        return checkData(clsName);
    }

    public void setClsName(String clsName) {
        this.clsName = clsName;
    }

    public String getStartTime() {
        return startTime;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    public String getEndTime() {
        return endTime;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    public String getLocationPath() {
        return locationPath;
    }

    public void setLocationPath(String locationPath) {
        this.locationPath = locationPath;
    }

    /**
     * Returns bacStatus as set; this class defines no constants for its values.
     */
    public int getBacStatus() {
        return bacStatus;
    }


}
