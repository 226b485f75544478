/*
 * Serializable holder for the ids of one uploaded file, filled by Gson as VideoInfoResp.data; Gson
 * binds by field name, so renaming a field breaks parsing of that JSON key.
 */
package com.drarano.sdk.uploadlibrary.net.bean;

import java.io.Serializable;

public class FileInfo implements Serializable {

    /**
     * videoRid and imageRid mirror the videoRid/imageRid split that uploadCompleted sends for the
     * two media types.
     */
    private String videoRid;
    private String imageRid;
    private String sourcePath;
    private String userId;
    private String userRid;

    public String getImageRid() {
        return imageRid;
    }

    public String getSourcePath() {
        return sourcePath;
    }

    public String getUserId() {
        return userId;
    }

    public String getUserRid() {
        return userRid;
    }

    public String getVideoRid() {
        return videoRid;
    }

    public void setImageRid(String imageRid) {
        this.imageRid = imageRid;
    }

    public void setSourcePath(String sourcePath) {
        this.sourcePath = sourcePath;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setUserRid(String userRid) {
        this.userRid = userRid;
    }

    public void setVideoRid(String videoRid) {
        this.videoRid = videoRid;
    }
}
