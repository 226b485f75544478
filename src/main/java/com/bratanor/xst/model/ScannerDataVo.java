/*
 * Pairs a media file's name and path, fixed at construction, with a length that starts at 0. The
 * length changes only when setVideoLength is called, so entries that never get that call keep 0.
 */
package com.bratanor.xst.model;

/**
 * 媒体库中的一张图片或一段视频：文件名、路径、时长(毫秒，只有视频有)
 */
public class ScannerDataVo {
    private String name;
    private String path;
    private int videoLength;

    public ScannerDataVo(String name, String path) {
        this.name = name;
        this.path = path;
    }

    public String getName() {
        return name;
    }

    public String getPath() {
        return path;
    }

    public int getVideoLength() {
        return videoLength;
    }

    public void setVideoLength(int videoLength) {
        this.videoLength = videoLength;
    }
}
