/*
 * Holds one timetable entry as filled by Gson from JSON: date and weekday, slot type and period
 * number, start and end times, subject title, teacher, and flags for live, notice and replay. Only
 * dayInWeek and seType have setters; the rest is read-only after parsing.
 */
package com.bratanor.xst.model;

import com.google.gson.annotations.SerializedName;

public class CourseVo {
    private String id;  //课程ID
    private String date;  //课程日期
    private int dayInWeek; //星期 (1:周一…..7: 周日)
    private int seType; // 课程类型(0.上课 1.下课休息10分钟 2.大课间休息20分钟)
    private int sectionInDay; //第几节课
    private String startTime;  //上课开始时间
    private String endTime;   //下课结束时间
    /**
     * The JSON key may be either "subjectName" or "title"; getTitle returns it under the title
     * name.
     */
    @SerializedName(alternate = "title", value = "subjectName")
    private String subjectName;  //课程名称

    private Integer isLive;   //是否直播
    @SerializedName("FileUrl")
    private String fileUrl;  //文件地址

    private Integer isNotice; // 1成功 0 未成功
    private Integer isBack; //1成功 0 未成功
    private String day;
    /**
     * 授课老师
     */
    @SerializedName("teacherName")
    private String mTchName;

    public String getId() {
        return id;
    }

    public String getDate() {
        return date;
    }

    public int getDayInWeek() {
        return dayInWeek;
    }

    public void setDayInWeek(int dayInWeek) {
        this.dayInWeek = dayInWeek;
    }

    public int getSeType() {
        return seType;
    }

    public void setSeType(int seType) {
        this.seType = seType;
    }

    public int getSectionInDay() {
        return sectionInDay;
    }

    public String getStartTime() {
        return startTime;
    }

    public String getEndTime() {
        return endTime;
    }

    public String getTitle() {
        return subjectName;
    }

    /**
     * True only when the stored value is exactly 1; 0 or any other number gives false. isNotice
     * and isBack follow the same rule.
     */
    public boolean isLive() {
        return 1 == isLive;
    }

    public String getFileUrl() {
        return fileUrl;
    }

    public boolean isNotice() {
        return 1 == isNotice;
    }

    public boolean isBack() {
        return 1 == isBack;
    }

    public String getDay() {
        return day;
    }

    public String getTchName() {
        return mTchName;
    }
}
