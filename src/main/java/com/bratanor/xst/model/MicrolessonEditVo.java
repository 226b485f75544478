/*
 * Read-only holder for the fields of a lesson edit: type, price, class and record ids, video and
 * timing strings, title, name, introduction, point, grade, subject and free flags. The class has
 * only getters and no setters or constructors, so every value has to be filled from outside, for
 * example by reflection-based JSON parsing. Price and all times are kept as text, and no
 * conversion happens here.
 */
package com.bratanor.xst.model;

public class MicrolessonEditVo {
    private int type;
    private String price;
    private int clsId;
    private String clsRecId;
    private String videoUrl;
    private String devCutTimeStr;
    private String startTime;
    private String endTime;
    private String openingTitle;
    private String lessonName;
    private String instroduction;
    private String point;
    private int freeTeacher;
    private int freeCrowd;
    private int gradeId;
    private int subjectId;
    private boolean isFreeTeacher;

    public int getType() {
        return type;
    }

    public String getPrice() {
        return price;
    }

    public int getClsId() {
        return clsId;
    }

    public String getClsRecId() {
        return clsRecId;
    }

    public String getVideoUrl() {
        return videoUrl;
    }

    public String getDevCutTimeStr() {
        return devCutTimeStr;
    }

    public String getStartTime() {
        return startTime;
    }

    public String getEndTime() {
        return endTime;
    }

    public String getOpeningTitle() {
        return openingTitle;
    }

    public String getLessonName() {
        return lessonName;
    }

    public String getInstroduction() {
        return instroduction;
    }

    public String getPoint() {
        return point;
    }

    public int getFreeTeacher() {
        return freeTeacher;
    }

    public int getFreeCrowd() {
        return freeCrowd;
    }

    public int getGradeId() {
        return gradeId;
    }

    public int getSubjectId() {
        return subjectId;
    }

    /**
     * Returns the boolean field isFreeTeacher, which is separate from the int freeTeacher; this
     * class does not keep the two in step.
     */
    public boolean getIsFreeTeacher() {
        return isFreeTeacher;
    }
}
