/*
 * Holds the detail of one assessment: scores, class and teacher names, node entries, per-aspect
 * scores, the user's comments, live stream URLs and playback progress. It can travel between
 * Android components as a Parcelable. writeToParcel and the Parcel constructor must handle the
 * sixteen fields in the same order. The nested lists rely on the CREATOR of AssessNodeVo,
 * AspectScoreBean, AssessDetialMyCommentVo and LiveUrlBean to rebuild their elements. Two getters,
 * for the teacher and class names, swap null or empty text for "" so callers can display them
 * directly, while every other getter returns the stored value unchanged.
 */
package com.bratanor.xst.model;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import java.util.ArrayList;

public class AssessDetialCommentedVo implements Parcelable{


    private String teacherName;

    /**
     * Returns "" for both null and empty text, so callers never see null here. The raw value,
     * which may be null, is still what goes into the Parcel.
     */
    public String getTeacherName() {
        if (TextUtils.isEmpty(teacherName)) {
            return "";
        }
        return teacherName;
    }

    public void setTeacherName(String teacherName) {
        this.teacherName = teacherName;
    }

    private String isDelete;
    private String myScore;
    private String localFileUrl;
    private int assessScore;
    private String className;
    private String IsLive;
    private int assessId;



    /**
     * The lists keep the exact instances passed to their setters, and each stays null until it is
     * set or read back from a Parcel.
     */
    private ArrayList<AssessNodeVo> nodeassess;
    private ArrayList<AspectScoreBean> aspectScore;
    private ArrayList<AssessDetialMyCommentVo> myComment;
    private int commentQuan;
    private int nodeQuan;
    /**
     * Stored as a long and written with writeLong, so values beyond the int range survive a round
     * trip through a Parcel.
     */
    private long progressTime;

    public long getProgressTime() {
        return progressTime;
    }

    public void setProgressTime(long progressTime) {
        this.progressTime = progressTime;
    }

    private ArrayList<LiveUrlBean> liveUrl;


    private int lessionId;



    public int getLessionId() {
        return lessionId;
    }

    public void setLessionId(int lessionId) {
        this.lessionId = lessionId;
    }

    public ArrayList<LiveUrlBean> getLiveUrl() {
        return liveUrl;
    }

    public void setLiveUrl(ArrayList<LiveUrlBean> liveUrl) {
        this.liveUrl = liveUrl;
    }

    public String getIsDelete() {
        return isDelete;
    }

    public void setIsDelete(String isDelete) {
        this.isDelete = isDelete;
    }

    public String getMyScore() {
        return myScore;
    }

    public void setMyScore(String myScore) {
        this.myScore = myScore;
    }

    public String getLocalFileUrl() {
        return localFileUrl;
    }

    public void setLocalFileUrl(String localFileUrl) {
        this.localFileUrl = localFileUrl;
    }

    public int getAssessScore() {
        return assessScore;
    }

    public void setAssessScore(int assessScore) {
        this.assessScore = assessScore;
    }

    /**
     * Like getTeacherName, returns "" when the class name is null or empty.
     */
    public String getClassName() {
        if (TextUtils.isEmpty(className)) {
            return "";
        }
        return className;
    }

    public void setClassName(String className) {
        this.className = className;
    }

    public String getIsLive() {
        return IsLive;
    }

    public void setIsLive(String isLive) {
        IsLive = isLive;
    }

    public int getAssessId() {
        return assessId;
    }

    public void setAssessId(int assessId) {
        this.assessId = assessId;
    }

    public ArrayList<AssessNodeVo> getNodeassess() {
        return nodeassess;
    }

    public void setNodeassess(ArrayList<AssessNodeVo> nodeassess) {
        this.nodeassess = nodeassess;
    }

    public ArrayList<AspectScoreBean> getAspectScore() {
        return aspectScore;
    }

    public void setAspectScore(ArrayList<AspectScoreBean> aspectScore) {
        this.aspectScore = aspectScore;
    }

    public ArrayList<AssessDetialMyCommentVo> getMyComment() {
        return myComment;
    }

    public void setMyComment(ArrayList<AssessDetialMyCommentVo> myComment) {
        this.myComment = myComment;
    }

    public int getCommentQuan() {
        return commentQuan;
    }

    public void setCommentQuan(int commentQuan) {
        this.commentQuan = commentQuan;
    }

    public int getNodeQuan() {
        return nodeQuan;
    }

    public void setNodeQuan(int nodeQuan) {
        this.nodeQuan = nodeQuan;
    }

    public AssessDetialCommentedVo() {
    }

    /**
     * Sets only the summary fields. The teacher name, the node, comment and live URL lists,
     * progressTime and lessionId keep their defaults: null, 0 or 0L.
     */
    public AssessDetialCommentedVo(String myScore, int assessId, String className, ArrayList<AspectScoreBean> aspectScore, int commentQuan, int nodeQuan){
        this.myScore = myScore;
        this.className = className;
        this.aspectScore = aspectScore;
        this.assessId = assessId;
        this.commentQuan = commentQuan;
        this.nodeQuan = nodeQuan;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.teacherName);
        dest.writeString(this.isDelete);
        dest.writeString(this.myScore);
        dest.writeString(this.localFileUrl);
        dest.writeInt(this.assessScore);
        dest.writeString(this.className);
        dest.writeString(this.IsLive);
        dest.writeInt(this.assessId);
        dest.writeTypedList(this.nodeassess);
        dest.writeTypedList(this.aspectScore);
        dest.writeTypedList(this.myComment);
        dest.writeInt(this.commentQuan);
        dest.writeInt(this.nodeQuan);
        dest.writeTypedList(this.liveUrl);
        dest.writeLong(this.progressTime);
        dest.writeInt(this.lessionId);
    }

    /**
     * Reads the fields in exactly the order writeToParcel wrote them. A list that was null when
     * written is read back as null, not as an empty list.
     */
    protected AssessDetialCommentedVo(Parcel in) {
        this.teacherName = in.readString();
        this.isDelete = in.readString();
        this.myScore = in.readString();
        this.localFileUrl = in.readString();
        this.assessScore = in.readInt();
        this.className = in.readString();
        this.IsLive = in.readString();
        this.assessId = in.readInt();
        this.nodeassess = in.createTypedArrayList(AssessNodeVo.CREATOR);
        this.aspectScore = in.createTypedArrayList(AspectScoreBean.CREATOR);
        this.myComment = in.createTypedArrayList(AssessDetialMyCommentVo.CREATOR);
        this.commentQuan = in.readInt();
        this.nodeQuan = in.readInt();
        this.liveUrl = in.createTypedArrayList(LiveUrlBean.CREATOR);
        this.progressTime = in.readLong();
        this.lessionId = in.readInt();
    }

    /**
     * Android uses this to rebuild instances and arrays of them from a Parcel, for example when
     * the object is passed in an Intent or Bundle.
     */
    public static final Creator<AssessDetialCommentedVo> CREATOR = new Creator<AssessDetialCommentedVo>() {
        @Override
        public AssessDetialCommentedVo createFromParcel(Parcel source) {
            return new AssessDetialCommentedVo(source);
        }

        @Override
        public AssessDetialCommentedVo[] newArray(int size) {
            return new AssessDetialCommentedVo[size];
        }
    };
}
