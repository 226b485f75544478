/*
 * Holds one assessment lesson's details and passes them between Android components as a
 * Parcelable. The details are names, times, aspect and node lists, live URLs, a local file
 * reference and a cover. Plain getters and setters fill and read the fields. Only getTeacherName
 * and getClassName change what they return, turning null or empty into an empty string.
 * writeToParcel defines the parcel layout and the Parcel constructor reads it back field for
 * field, so both must change together.
 */
package com.bratanor.xst.model;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import java.util.ArrayList;

public class AssessDetialNoCommentVo implements Parcelable {
    private String systemTime;
    private String teacherName;
    private String className;
    /**
     * Kept as a String, not a boolean, and its values pass through without interpretation.
     */
    private String IsLive;
    private ArrayList<ObjectiveAspectsVo> objectiveAspects;
    private ArrayList<AssessNodeVo> assessNodes;
    private ArrayList<SubjectiveAspectsVo> subjectiveAspects;
    private ArrayList<LiveUrlBean> liveUrl;
    private String lessonStartTime;
    /**
     * A long, so it is parceled with writeLong and readLong.
     */
    private long progressTime;
    private int lessionId;

    /**
     * Returns the single localFileUrl object, despite the plural in the method name.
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

    /**
     * These two fields are declared after the accessors but written last in the parcel, after
     * isStart. Their position in writeToParcel sets the layout, not their position here.
     */
    private LocalFileUrl localFileUrl;
    private String coverUrl;//视频封面

    private boolean isStart;

    public boolean isStart() {
        return isStart;
    }

    public void setStart(boolean start) {
        isStart = start;
    }

    public int getLessionId() {
        return lessionId;
    }

    public void setLessionId(int lessionId) {
        this.lessionId = lessionId;
    }

    public String getTeacherName() {
        // TextUtils.isEmpty covers both null and "", so this getter never returns null.
        return TextUtils.isEmpty(teacherName) ? "" : teacherName;
    }


    public long getProgressTime() {
        return progressTime;
    }

    public void setProgressTime(long progressTime) {
        this.progressTime = progressTime;
    }

    public void setTeacherName(String teacherName) {
        this.teacherName = teacherName;
    }

    public String getClassName() {
        return TextUtils.isEmpty(className) ? "" : className;
    }

    public String getSystemTime() {
        return systemTime;
    }

    public void setSystemTime(String systemTime) {
        this.systemTime = systemTime;
    }

    public void setClassName(String className) {
        this.className = className;
    }

    public String getIsLive() {
        return IsLive;
    }

    public void setIsLive(String IsLive) {
        this.IsLive = IsLive;
    }

    public ArrayList<ObjectiveAspectsVo> getObjectiveAspects() {
        return objectiveAspects;
    }

    public void setObjectiveAspects(ArrayList<ObjectiveAspectsVo> objectiveAspects) {
        this.objectiveAspects = objectiveAspects;
    }

    public ArrayList<AssessNodeVo> getAssessNodes() {
        return assessNodes;
    }

    public void setAssessNodes(ArrayList<AssessNodeVo> assessNodes) {
        this.assessNodes = assessNodes;
    }

    public ArrayList<SubjectiveAspectsVo> getSubjectiveAspects() {
        return subjectiveAspects;
    }

    public void setSubjectiveAspects(ArrayList<SubjectiveAspectsVo> subjectiveAspects) {
        this.subjectiveAspects = subjectiveAspects;
    }

    public ArrayList<LiveUrlBean> getLiveUrl() {
        return liveUrl;
    }

    public void setLiveUrl(ArrayList<LiveUrlBean> liveUrl) {
        this.liveUrl = liveUrl;
    }

    public String getLessonStartTime() {
        return lessonStartTime;
    }

    public void setLessonStartTime(String lessonStartTime) {
        this.lessonStartTime = lessonStartTime;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.systemTime);
        dest.writeString(this.teacherName);
        dest.writeString(this.className);
        dest.writeString(this.IsLive);
        dest.writeTypedList(this.objectiveAspects);
        dest.writeTypedList(this.assessNodes);
        dest.writeTypedList(this.subjectiveAspects);
        dest.writeTypedList(this.liveUrl);
        dest.writeString(this.lessonStartTime);
        dest.writeLong(this.progressTime);
        dest.writeInt(this.lessionId);
        // isStart is written as a single byte, 1 for true and 0 for false, and the reader treats
        // any nonzero byte as true.
        dest.writeByte(this.isStart ? (byte) 1 : (byte) 0);
        // The nested Parcelable is written with its class name, so the reader needs LocalFileUrl's
        // class loader to find its CREATOR. A null field writes and reads back as null.
        dest.writeParcelable(this.localFileUrl, flags);
        dest.writeString(this.coverUrl);
    }

    /**
     * Leaves every field at its default: null for lists and strings, 0 for numbers, and false.
     */
    public AssessDetialNoCommentVo() {
    }

    protected AssessDetialNoCommentVo(Parcel in) {
        this.systemTime = in.readString();
        this.teacherName = in.readString();
        this.className = in.readString();
        this.IsLive = in.readString();
        // Each list is rebuilt with its element type's CREATOR, and a list written as null comes
        // back null, not empty.
        this.objectiveAspects = in.createTypedArrayList(ObjectiveAspectsVo.CREATOR);
        this.assessNodes = in.createTypedArrayList(AssessNodeVo.CREATOR);
        this.subjectiveAspects = in.createTypedArrayList(SubjectiveAspectsVo.CREATOR);
        this.liveUrl = in.createTypedArrayList(LiveUrlBean.CREATOR);
        this.lessonStartTime = in.readString();
        this.progressTime = in.readLong();
        this.lessionId = in.readInt();
        this.isStart = in.readByte() != 0;
        this.localFileUrl = in.readParcelable(LocalFileUrl.class.getClassLoader());
        this.coverUrl = in.readString();
    }

    public static final Creator<AssessDetialNoCommentVo> CREATOR = new Creator<AssessDetialNoCommentVo>() {
        @Override
        public AssessDetialNoCommentVo createFromParcel(Parcel source) {
            return new AssessDetialNoCommentVo(source);
        }

        @Override
        public AssessDetialNoCommentVo[] newArray(int size) {
            return new AssessDetialNoCommentVo[size];
        }
    };
}
