/*
 * Describes one row of an assessment list: grade, subject, class, teacher, a set of lesson and
 * assessment time strings, and a status code. It can be passed between Android components as a
 * Parcelable. The public constants name the status values for three list contexts. writeToParcel
 * and the protected Parcel constructor must stay in the same field order. The grade, subject and
 * teacher getters go through checkData and return "" instead of null or empty text. The class name
 * and time getters return whatever was stored.
 */
package com.bratanor.xst.model;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

public class AssessListVo implements Parcelable{


    /**
     * graName : 高中
     * subName : 语文
     * lessonId : 1
     * classId : 1
     * className : asfasdfv
     * lessonStartTime : 2017-09-15 17:35:41
     * lessonEndTime : 2017-09-15 18:35:41
     * startTime : 2017-09-20 08:00:54
     * endTime : 2017-09-25 08:00:00
     * deadline : 4天后48:00
     * lessonTimeDes : 课程安排
     * endTimeDes : 结束时间
     * assessEndTime : 评价结束时间1
     * status : 0
     */

    public final static String COMMENTED_WAIT = "0";//待评
    /**
     * The three groups reuse the same codes. For example, "1" means completed in the first group,
     * live in the second and playing in the third, so a status must be compared against the
     * constants of the list being shown.
     */
    public final static String COMMENTED_COMPLETE = "1";//已评

    public final static String MYCREATE_LIVE = "1";//直播中
    public final static String MYCREATE_END = "2";//已结束
    public final static String MYCREATE_WAIT = "3";//待开始

    /**
     * In this group, 2 is an item that has content but no assessment yet, and 3 is an item that
     * has no content and so cannot be assessed.
     */
    public final static String GOCOMMENT_PLAYING = "1"; // 播放中
    public final static String GOCOMMENT_NO_COMMENT = "2"; // 未评价(有条文，没评)
    public final static String GOCOMMENT_WAIT = "3";// 待评（无条文，不能评）
    public final static String GOCOMMENT_COMMENTED = "4";//已评
    public final static String GOCOMMENT_END = "5";//过期

    private String graName;

    public String getGraName() {
        return checkData(graName);
    }

    public String getSubName() {
        return checkData(subName);
    }

    public void setGraName(String graName) {
        this.graName = graName;
    }

    public void setSubName(String subName) {
        this.subName = subName;
    }

    private String subName;


    public String getClassName() {
        return className;
    }

    public void setClassName(String className) {
        this.className = className;
    }

    private String className;


    public String getTeacherName() {
        return checkData(teacherName);
    }

    /**
     * Returns "" for null or empty input and returns any other value unchanged. Only the grade,
     * subject and teacher getters use it.
     */
    private String checkData(String value) {
        return TextUtils.isEmpty(value)? "": value;
    }

    public void setTeacherName(String teacherName) {
        this.teacherName = teacherName;
    }

    private String teacherName;



    public String getStartTime() {
        return startTime;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }


    private String startTime;


    public String getLessonStartTime() {
        return lessonStartTime;
    }

    public void setLessonStartTime(String lessonStartTime) {
        this.lessonStartTime = lessonStartTime;
    }

    /*课程开始时间*/
    private String lessonStartTime;


    public String getEndTime() {
        return endTime;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    private String endTime;

    public String getLessonEndTime() {
        return lessonEndTime;
    }

    public void setLessonEndTime(String lessonEndTime) {
        this.lessonEndTime = lessonEndTime;
    }

    private String lessonEndTime;

    public String getDeadline() {
        return deadline;
    }

    public void setDeadline(String deadline) {
        this.deadline = deadline;
    }

    private String deadline;

    public String getEndTimeDes() {
        return endTimeDes;
    }

    public void setEndTimeDes(String endTimeDes) {
        this.endTimeDes = endTimeDes;
    }

    public String getLessonTimeDes() {
        return lessonTimeDes;
    }

    public void setLessonTimeDes(String lessonTimeDes) {
        this.lessonTimeDes = lessonTimeDes;
    }

    private String lessonTimeDes;
    private String endTimeDes;

    public String getAssessEndTime() {
        return assessEndTime;
    }

    public void setAssessEndTime(String assessEndTime) {
        this.assessEndTime = assessEndTime;
    }

    private String assessEndTime;




    private int lessionId;

    public int getLessionId() {
        return lessionId;
    }

    public void setLessionId(int lessionId) {
        this.lessionId = lessionId;
    }

    public int getClassId() {
        return classId;
    }

    public void setClassId(int classId) {
        this.classId = classId;
    }

    private int classId;

    /**
     * The string concatenation turns a null status into the four-character text "null" rather than
     * "" or null. Comparisons against the constants above therefore never match an unset status.
     */
    public String getStatus() {
        return ""+status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    private String status;



    public AssessListVo(){

    }

    /**
     * Fills only the two ids. All text fields stay null, so the getters that use checkData return
     * "" and the rest return null.
     */
    public AssessListVo(int lessionId, int classId){
        this.lessionId = lessionId;
        this.classId = classId;
    }


    public static final Creator<AssessListVo> CREATOR = new Creator<AssessListVo>() {
        @Override
        public AssessListVo createFromParcel(Parcel source) {
            return new AssessListVo(source);
        }

        @Override
        public AssessListVo[] newArray(int size) {
            return new AssessListVo[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.lessionId);
        dest.writeInt(this.classId);
        dest.writeString(this.className);
        dest.writeString(this.teacherName);
        dest.writeString(this.lessonStartTime);
        dest.writeString(this.lessonEndTime);
        dest.writeString(this.startTime);
        dest.writeString(this.endTime);
        dest.writeString(this.deadline);
        dest.writeString(this.lessonTimeDes);
        dest.writeString(this.endTimeDes);
        dest.writeString(this.assessEndTime);
        dest.writeString(this.status);
        dest.writeString(this.graName);
        dest.writeString(this.subName);
    }

    /**
     * Restores the fields in the order writeToParcel wrote them, including status, graName and
     * subName at the end.
     */
    protected AssessListVo(Parcel in) {
        this.lessionId = in.readInt();
        this.classId = in.readInt();
        this.className = in.readString();
        this.teacherName = in.readString();
        this.lessonStartTime = in.readString();
        this.lessonEndTime = in.readString();
        this.startTime = in.readString();
        this.endTime = in.readString();
        this.deadline = in.readString();
        this.lessonTimeDes = in.readString();
        this.endTimeDes = in.readString();
        this.assessEndTime = in.readString();
        this.status = in.readString();
        this.graName = in.readString();
        this.subName = in.readString();
    }
}
