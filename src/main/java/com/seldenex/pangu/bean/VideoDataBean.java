/*
 * Serializable holder for one video entry: a numeric duration, plus string fields for a file path,
 * id, record time, source, cover URL and name. Each field has a plain getter and setter.
 */
package com.seldenex.pangu.bean;

import java.io.Serializable;

public class VideoDataBean implements Serializable {

    /**
     * Stored as a double, so fractional values are kept. It defaults to 0.0 when never set.
     */
    public double duration;
    public String file_path;
    public String id;
    /**
     * Kept as a string, so this class does no time parsing or validation.
     */
    public String record_time;
    public String source;
    public String video_cover_url;
    public String video_name;

    public double getDuration() {
        return duration;
    }

    public String getFile_path() {
        return file_path;
    }

    public String getId() {
        return id;
    }

    public String getRecord_time() {
        return record_time;
    }

    public String getSource() {
        return source;
    }

    public String getVideo_cover_url() {
        return video_cover_url;
    }

    public String getVideo_name() {
        return video_name;
    }

    public void setDuration(double duration) {
        this.duration = duration;
    }

    public void setFile_path(String file_path) {
        this.file_path = file_path;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setRecord_time(String record_time) {
        this.record_time = record_time;
    }

    public void setSource(String source) {
        this.source = source;
    }

    public void setVideo_cover_url(String video_cover_url) {
        this.video_cover_url = video_cover_url;
    }

    public void setVideo_name(String video_name) {
        this.video_name = video_name;
    }
}
