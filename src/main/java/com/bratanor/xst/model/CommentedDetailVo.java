/*
 * Carries the details of one assessed lesson (counts, score, times, teachers, per-aspect scores,
 * replay links and a local recording entry) and can be flattened into an Android Parcel and
 * rebuilt from one through CREATOR. Several text getters turn a null or empty value into "" so
 * callers can show them without null checks, and getAssessGroup also splits a comma list into
 * lines. The other getters hand back the stored value or list as is, so callers can receive null.
 */
package com.bratanor.xst.model;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import java.util.ArrayList;

/**
 * 已评课程详情
 */

public class CommentedDetailVo implements Parcelable {

    private int commentQuan;//评论数
    private int nodeQuan;//答疑数
    private String score;//得分
    private String assessTime;//评课时间
    private String teacherName;//授课老师
    private String assessGroup;//评价老师
    private int assessId;//课程评价规则ID

    /**
     * Starts at -1, not 0, and keeps that value until setLessionId or the Parcel constructor
     * assigns one; the no-argument constructor leaves it at -1.
     */
    private int lessionId= -1;//课程id

    private String clazzName;//班级名称

    private String deadLine;//评课截止时间

    private  ArrayList<AspectScoreBean> aspectScore;//评课项评价

    private ArrayList<LiveUrlBean> liveUrl;//课程回放地址

    private  String IsLive;//是否直播
    private  ArrayList<AsessTeacherVo> assessTeacher;//评价教师数组

    private boolean isDel;   //缺课时间是否已删除
    private LocalFileUrl localFileUrl;   //缺课的文件地址
    private String coverUrl;   //缺课录播封面

    //科目年级
    private String graName;
    private String subName;

    public String getGraName() {
        return checkData(graName);
    }

    public void setGraName(String graName) {
        this.graName = graName;
    }

    public String getSubName() {
        return checkData(subName);
    }

    public void setSubName(String subName) {
        this.subName = subName;
    }

    /**
     * TextUtils.isEmpty is true for both null and a zero-length string, so either one maps to "";
     * any other value, even one made only of spaces, is returned unchanged.
     */
    private String checkData(String name) {
        if (TextUtils.isEmpty(name)){
            return "";
        }

        return name;
    }

    public boolean isDel() {
        return isDel;
    }

    public void setDel(boolean del) {
        isDel = del;
    }

    public String getIsLive() {
        return IsLive;
    }

    public void setIsLive(String isLive) {
        IsLive = isLive;
    }

    /**
     * Returns the single localFileUrl field despite the plural name; it is null if never set or if
     * a null was parcelled.
     */
    public LocalFileUrl getLocalFileUrls() {
        return localFileUrl;
    }

    public void setLocalFileUrls(LocalFileUrl localFileUrls) {
        this.localFileUrl = localFileUrls;
    }

    public String getCoverUrl() {
        return coverUrl;
    }

    public void setCoverUrl(String coverUrl) {
        this.coverUrl = coverUrl;
    }

    public ArrayList<LiveUrlBean> getLiveUrl() {
        return liveUrl;
    }

    public void setLiveUrl(ArrayList<LiveUrlBean> liveUrl) {
        this.liveUrl = liveUrl;
    }

    public int getLessionId() {
        return lessionId;
    }

    public void setLessionId(int lessionId) {
        this.lessionId = lessionId;
    }

    public int getCommentQuan() {
        return commentQuan;
    }

    public void setCommentQuan(int commentQuan) {
        this.commentQuan = commentQuan;
    }

    /**
     * Unlike the text getters that go through an emptiness check, returns the raw score, so null
     * passes straight through.
     */
    public String getScore() {
        return score;
    }

    public void setScore(String score) {
        this.score = score;
    }

    public String getAssessTime() {
        if (TextUtils.isEmpty(assessTime)){
            return "";
        }
        return assessTime;
    }

    public void setAssessTime(String assessTime) {
        this.assessTime = assessTime;
    }

    public String getDeadLine() {
        if (TextUtils.isEmpty(deadLine)){
            return "";
        }
        return deadLine;
    }

    public void setDeadLine(String deadLine) {
        this.deadLine = deadLine;
    }

    /**
     * Null or empty gives ""; otherwise every comma becomes a newline, so a stored "A,B,C" comes
     * back as three lines. The field itself keeps its commas, and that raw form is what
     * writeToParcel sends.
     */
    public String getAssessGroup() {
        if (TextUtils.isEmpty(assessGroup)){
            return "";
        }
        return assessGroup.replace(",","\n");
    }

    public void setAssessGroup(String assessGroup) {
        this.assessGroup = assessGroup;
    }

    public int getNodeQuan() {
        return nodeQuan;
    }

    public void setNodeQuan(int nodeQuan) {
        this.nodeQuan = nodeQuan;
    }

    public int getAssessId() {
        return assessId;
    }

    public void setAssessId(int assessId) {
        this.assessId = assessId;
    }

    public String getClazzName() {
        if (TextUtils.isEmpty(clazzName)){
            return "";
        }
        return clazzName;
    }

    public void setClazzName(String clazzName) {
        this.clazzName = clazzName;
    }

    public ArrayList<AspectScoreBean> getAspectScore() {
        return aspectScore;
    }

    public void setAspectScore(ArrayList<AspectScoreBean> aspectScore) {
        this.aspectScore = aspectScore;
    }

    public ArrayList<AsessTeacherVo> getAssessTeacher() {
        return assessTeacher;
    }

    public void setAssessTeacher(ArrayList<AsessTeacherVo> assessTeacher) {
        this.assessTeacher = assessTeacher;
    }

    public String getTeacherName() {
        return checkData(teacherName);
    }

    public void setTeacherName(String teacherName) {
        this.teacherName = teacherName;
    }

    public CommentedDetailVo() {

    }

    /**
     * Fields are written in a fixed order that the Parcel constructor reads back one for one.
     * Adding, dropping or moving a field on one side only shifts every later read into the wrong
     * slot. graName and subName are written last, after coverUrl.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.commentQuan);
        dest.writeInt(this.nodeQuan);
        dest.writeString(this.score);
        dest.writeString(this.assessTime);
        dest.writeString(this.teacherName);
        dest.writeString(this.assessGroup);
        dest.writeInt(this.assessId);
        dest.writeInt(this.lessionId);
        dest.writeString(this.clazzName);
        dest.writeString(this.deadLine);
        // writeTypedList records a null list as a length of -1, which createTypedArrayList turns
        // back into null, so a missing list stays null instead of becoming empty.
        dest.writeTypedList(this.aspectScore);
        dest.writeTypedList(this.assessTeacher);
        dest.writeString(this.IsLive);
        dest.writeTypedList(this.liveUrl);
        // The boolean travels as one byte, 1 or 0; the reader treats any non-zero byte as true.
        dest.writeByte(this.isDel ? (byte) 1 : (byte) 0);
        // writeParcelable stores the object's class name before its data and accepts null.
        dest.writeParcelable(this.localFileUrl, flags);
        dest.writeString(this.coverUrl);
        dest.writeString(this.graName);
        dest.writeString(this.subName);
    }

    /**
     * Rebuilds an instance by reading the exact sequence writeToParcel produced; CREATOR calls it.
     */
    protected CommentedDetailVo(Parcel in) {
        this.commentQuan = in.readInt();
        this.nodeQuan = in.readInt();
        this.score = in.readString();
        this.assessTime = in.readString();
        this.teacherName = in.readString();
        this.assessGroup = in.readString();
        this.assessId = in.readInt();
        this.lessionId = in.readInt();
        this.clazzName = in.readString();
        this.deadLine = in.readString();
        this.aspectScore = in.createTypedArrayList(AspectScoreBean.CREATOR);
        this.assessTeacher = in.createTypedArrayList(AsessTeacherVo.CREATOR);
        this.IsLive = in.readString();
        this.liveUrl = in.createTypedArrayList(LiveUrlBean.CREATOR);
        this.isDel = in.readByte() != 0;
        // Passing LocalFileUrl's class loader lets the Parcel resolve the class name written by
        // writeParcelable; a null written there comes back as null.
        this.localFileUrl = in.readParcelable(LocalFileUrl.class.getClassLoader());
        this.coverUrl = in.readString();
        this.graName = in.readString();
        this.subName = in.readString();
    }

    @Override
    public int describeContents() {
        // 0 declares that the parcelled data holds no file descriptors.
        return 0;
    }

    /**
     * The platform finds this static field by name to recreate instances; createFromParcel
     * delegates to the Parcel constructor and newArray only allocates an empty array of the
     * requested size.
     */
    public static final Creator<CommentedDetailVo> CREATOR = new Creator<CommentedDetailVo>() {
        @Override
        public CommentedDetailVo createFromParcel(Parcel source) {
            return new CommentedDetailVo(source);
        }

        @Override
        public CommentedDetailVo[] newArray(int size) {
            return new CommentedDetailVo[size];
        }
    };
}
