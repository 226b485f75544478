package com.bratanor.xst.model;

public class BannerVo {
    private String picUrl;
    private int contentType;
    private String contentId;
    private String contentUrl;

    public String getPicUrl() {
        return picUrl;
    }

    public int getContentType() {
        return contentType;
    }

    public String getContentId() {
        return contentId;
    }

    public String getContentUrl() {
        return contentUrl;
    }
}
