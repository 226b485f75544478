/*
 * Represents one entry in the information center. Gson maps the type code, title, content and time
 * from msgType, title, Cnt and time. An id and an unread flag sit alongside them, and toString
 * prints every field for logging.
 */
package com.bratanor.xst.model;

import com.google.gson.annotations.SerializedName;

/**
 * 信息中心
 */
public class InfoCenterVo {
    private int mId;
    @SerializedName("msgType")
    private int mMsgType;
    @SerializedName("title")
    private String mTitle;
    /**
     * The JSON key is the capitalised Cnt. Gson matches keys case-sensitively, so a key spelled
     * cnt would leave mContent null.
     */
    @SerializedName("Cnt")
    private String mContent;
    @SerializedName("time")
    private String mTime;
    private boolean mUnread;

    @Override
    public String toString() {
        return "mId=" + this.mId + "，mMsgType=" + this.mMsgType + "，mTitle="
                + this.mTitle + "，mContent=" + this.mContent + "，mTime="
                + this.mTime + "，mUnread=" + this.mUnread;
    }

    public int getId() {
        return mId;
    }

    public void setId(int mId) {
        this.mId = mId;
    }

    public int getMsgType() {
        return mMsgType;
    }

    public void setMsgType(int mMsgType) {
        this.mMsgType = mMsgType;
    }

    public String getTitle() {
        return mTitle;
    }

    public void setTitle(String mTitle) {
        this.mTitle = mTitle;
    }

    public String getContent() {
        return mContent;
    }

    public void setContent(String mContent) {
        this.mContent = mContent;
    }

    public String getTime() {
        return mTime;
    }

    public void setTime(String mTime) {
        this.mTime = mTime;
    }

    public boolean isUnread() {
        return mUnread;
    }

    public void setUnread(boolean mUnread) {
        this.mUnread = mUnread;
    }
}
