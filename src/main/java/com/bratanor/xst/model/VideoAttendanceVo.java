package com.bratanor.xst.model;

import com.google.gson.annotations.SerializedName;

public class VideoAttendanceVo {
    @SerializedName("coverUrl")
    public String mCoverUrl;
    @SerializedName("url")
    public String mUrl;
    @SerializedName("silence")
    public int mSilence;
    @SerializedName("title")
    public String mTitle;
    @SerializedName("startTime")
    public String mStartTime;
    private String title;
    private String startTime;
    private long url;

    public String getTitle() {
        return title;
    }

    public String getStartTime() {
        return startTime;
    }

    public long getUrl() {
        return url;
    }
}
