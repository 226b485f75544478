/*
 * Holds one group message with its send time, sender id and sender name. Gson maps these from msg,
 * sTime, sendUserId and sendUserName, or the constructor sets them once; there are no setters
 * afterwards.
 */
package com.bratanor.xst.model;

import com.google.gson.annotations.SerializedName;

public class GroupSmsVo {
    @SerializedName("msg")
    private String mContent;
    /**
     * The time stays a string exactly as received; nothing here parses it.
     */
    @SerializedName("sTime")
    private String mDate;
    @SerializedName("sendUserId")
    private String mUserId;
    @SerializedName("sendUserName")
    private String mUsername;

    public GroupSmsVo(String content, String date, String userId, String username) {
        mContent = content;
        mDate = date;
        mUserId = userId;
        mUsername = username;
    }

    public String getContent() {
        return mContent;
    }

    public String getDate() {
        return mDate;
    }

    public String getUserId() {
        return mUserId;
    }

    public String getUsername() {
        return mUsername;
    }
}
