/*
 * Holds one student's permission record as parsed by Gson: identifiers, the student's name, and
 * two pairs of start and end times kept as strings. Only the four time values have setters; the
 * rest are read-only after parsing.
 */
package com.bratanor.xst.model;

import com.google.gson.annotations.SerializedName;

public class StuPermissionVo {

    @SerializedName("id")
    private String mId;

    @SerializedName("stuId")
    private String mStuId;

    @SerializedName("realName")
    private String mStuName;

    @SerializedName("clazzId")
    private String mClsId;

    @SerializedName("schId")
    private String mSchId;

    /**
     * The JSON keys end in Str and the values stay strings; nothing here parses or compares them
     * as dates.
     */
    @SerializedName("clsStarttimeStr")
    private String mRangeStartTime;

    @SerializedName("clsEndtimeStr")
    private String mRangeEndTime;

    @SerializedName("validStarttimeStr")
    private String mValidTermStartTime;

    @SerializedName("validEndtimeStr")
    private String mValidTermEndTime;

    public String getId() {
        return mId;
    }

    public String getStuId() {
        return mStuId;
    }

    public String getStuName() {
        return mStuName;
    }

    public String getClsId() {
        return mClsId;
    }

    public String getSchId() {
        return mSchId;
    }

    public String getRangeStartTime() {
        return mRangeStartTime;
    }

    public String getRangeEndTime() {
        return mRangeEndTime;
    }

    public String getValidTermStartTime() {
        return mValidTermStartTime;
    }

    public String getValidTermEndTime() {
        return mValidTermEndTime;
    }

    /**
     * Each setter stores the given value as is, with no format check and no ordering check against
     * the matching end time.
     */
    public void setRangeStartTime(String rangeStartTime) {
        mRangeStartTime = rangeStartTime;
    }

    public void setRangeEndTime(String rangeEndTime) {
        mRangeEndTime = rangeEndTime;
    }

    public void setValidTermStartTime(String validTermStartTime) {
        mValidTermStartTime = validTermStartTime;
    }

    public void setValidTermEndTime(String validTermEndTime) {
        mValidTermEndTime = validTermEndTime;
    }

}
