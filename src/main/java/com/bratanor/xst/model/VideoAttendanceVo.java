/*
 * Public fields that Gson fills from the keys coverUrl, url, silence, title and startTime.
 * startTime stays a string and is not parsed here.
 */
package com.bratanor.xst.model;

import com.google.gson.annotations.SerializedName;

/**
 * 视频考勤的一段录像
 */
public class VideoAttendanceVo {
    @SerializedName("coverUrl")
    public String mCoverUrl;
    @SerializedName("url")
    public String mUrl;
    /** 1 静音播放 */
    @SerializedName("silence")
    public int mSilence;
    @SerializedName("title")
    public String mTitle;
    @SerializedName("startTime")
    public String mStartTime;
}
