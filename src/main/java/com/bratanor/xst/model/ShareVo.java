/*
 * Read-only share data: a link, title, text content and picture URL. It has getters only, so
 * nothing inside the class can set them.
 */
package com.bratanor.xst.model;

public class ShareVo {
    private String url;
    private String title;
    private String content;
    private String picUrl;

    public String getUrl() {
        return url;
    }

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }

    public String getPicUrl() {
        return picUrl;
    }
}
