/*
 * Holds one lesson entry: an int lessonId plus string watch and browse times, cover URL, length,
 * price and name, with watchTime the only field that has a setter.
 */
package com.bratanor.xst.model;

public class MicroLessonWatchOrPayListVo {
    private int lessonId;
    private String watchTime;
    private String coverUrl;
    private String length;
    private String browseTime;
    private String price;
    private String lessonName;

    public int getLessonId() {
        return lessonId;
    }

    public String getWatchTime() {
        return watchTime;
    }

    /**
     * Replaces watchTime only; every other field keeps its value.
     */
    public void setWatchTime(String watchTime) {
        this.watchTime = watchTime;
    }

    public String getCoverUrl() {
        return coverUrl;
    }

    public String getLength() {
        return length;
    }

    public String getBrowseTime() {
        return browseTime;
    }

    public String getPrice() {
        return price;
    }

    public String getLessonName() {
        return lessonName;
    }
}
