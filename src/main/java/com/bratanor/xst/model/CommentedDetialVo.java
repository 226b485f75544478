/*
 * Carries the details of an assessed lesson between Android components as a Parcelable: counts,
 * score, assessors, groups, live and replay links, and a cover image. Several string getters turn
 * null or empty into "", so callers can display them directly. getAssessGroup also turns comma
 * separators into line breaks. writeToParcel and the Parcel constructor must handle all seventeen
 * fields in the same order with matching types. This includes the three typed lists, whose element
 * types supply their own CREATORs.
 */
package com.bratanor.xst.model;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import java.util.ArrayList;

public class CommentedDetialVo implements Parcelable {
    /**
     * Stays -1 until setLessionId or a parcel sets it, so an object built with the no-arg
     * constructor reports -1 rather than 0.
     */
    private int lessionId = -1;
    private int commentQuan;
    private String score;
    private String assessTime;
    private String teacherName;
    private String assessGroup;
    private int nodeQuan;// 该评价课堂下的教案数
    private int assessId;
    private String clazzName;
    private String deadLine;
    private ArrayList<AspectScoreBean> aspectScore;
    private ArrayList<AsessTeacherVo> assessTeacher;
    private String IsLive; // 是否直播标记
    private ArrayList<LiveUrlBean> liveUrl;
    /**
     * Travels through the parcel as a single byte.
     */
    private boolean isDel;
    private LocalFileUrl localFileUrl; // 直播回放地址-多码流
    private String coverUrl;

    public CommentedDetialVo() {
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

    public LocalFileUrl getLocalFileUrls() {
        return localFileUrl;
    }

    public void setLocalFileUrls(LocalFileUrl localFileUrl) {
        this.localFileUrl = localFileUrl;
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

    public String getScore() {
        return score;
    }

    public void setScore(String score) {
        this.score = score;
    }

    /**
     * Null and "" both come back as "", so this getter never hands out null.
     */
    public String getAssessTime() {
        return TextUtils.isEmpty(assessTime) ? "" : assessTime;
    }

    public void setAssessTime(String assessTime) {
        this.assessTime = assessTime;
    }

    public String getDeadLine() {
        // Same rule as getAssessTime: a missing deadline is returned as "".
        return TextUtils.isEmpty(deadLine) ? "" : deadLine;
    }

    public void setDeadLine(String deadLine) {
        this.deadLine = deadLine;
    }

    public String getAssessGroup() {
        // Every comma becomes a line break, so "A,B,C" is returned as "A\nB\nC". A null or empty
        // value yields "".
        return TextUtils.isEmpty(assessGroup) ? "" : assessGroup.replace(",", "\n");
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
        // Null or empty class names are returned as "".
        return TextUtils.isEmpty(clazzName) ? "" : clazzName;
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
        // Null or empty teacher names are returned as "".
        return TextUtils.isEmpty(teacherName) ? "" : teacherName;
    }

    public void setTeacherName(String teacherName) {
        this.teacherName = teacherName;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order differs from the declaration order: commentQuan and nodeQuan come first,
        // and lessionId follows assessId. The Parcel constructor repeats this exact sequence. A
        // new field must go into both methods at the same position.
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
        // writeTypedList writes a null list as a marker that createTypedArrayList turns back into
        // null, so an unset list stays null after the round trip.
        dest.writeTypedList(this.aspectScore);
        dest.writeTypedList(this.assessTeacher);
        dest.writeString(this.IsLive);
        dest.writeTypedList(this.liveUrl);
        // The flag is stored as byte 1 or 0. On reading, any non-zero byte counts as true.
        dest.writeByte(this.isDel ? (byte) 1 : (byte) 0);
        // Written with the caller's flags. The reader below relies on LocalFileUrl's class loader
        // to locate its CREATOR.
        dest.writeParcelable(this.localFileUrl, flags);
        dest.writeString(this.coverUrl);
    }

    /**
     * Reads every field in the same order and type as writeToParcel. A mismatch shifts every later
     * value, for example an int read where a string was written.
     */
    protected CommentedDetialVo(Parcel in) {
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
        // Each list is rebuilt through its element type's CREATOR, so AspectScoreBean,
        // AsessTeacherVo and LiveUrlBean must be Parcelable.
        this.aspectScore = in.createTypedArrayList(AspectScoreBean.CREATOR);
        this.assessTeacher = in.createTypedArrayList(AsessTeacherVo.CREATOR);
        this.IsLive = in.readString();
        this.liveUrl = in.createTypedArrayList(LiveUrlBean.CREATOR);
        this.isDel = in.readByte() != 0;
        this.localFileUrl = in.readParcelable(LocalFileUrl.class.getClassLoader());
        this.coverUrl = in.readString();
    }

    public static final Parcelable.Creator<CommentedDetialVo> CREATOR = new Parcelable.Creator<CommentedDetialVo>() {
        @Override
        public CommentedDetialVo createFromParcel(Parcel source) {
            return new CommentedDetialVo(source);
        }

        @Override
        public CommentedDetialVo[] newArray(int size) {
            return new CommentedDetialVo[size];
        }
    };
}
