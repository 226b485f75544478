/*
 * Pairs an image path with its selected flag, both fixed at construction because the class has no
 * setters.
 */
package com.bratanor.xst.model;

/**
 * 相册中的一张图片及是否选中
 */
public class ImageInfo {
    private String path;
    private boolean selected;

    public ImageInfo(String path, boolean selected) {
        this.path = path;
        this.selected = selected;
    }

    public String getPath() {
        return path;
    }

    public boolean isSelected() {
        return selected;
    }
}
