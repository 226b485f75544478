/*
 * Holds lesson data matching the sample block above: teacher, class, aspects to rate, assessment
 * nodes, live links, start and server times, local courseware and cover. Only lessionId and
 * isStart have setters, and the only public constructor is empty, so the other fields are filled
 * from outside the class. Several text getters turn null into "" for display, while list, time and
 * URL getters return the raw value, possibly null. The object travels between Android components
 * as a Parcelable, with writeToParcel and the Parcel constructor handling all seventeen fields in
 * one order.
 */
package com.bratanor.xst.model;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import java.util.ArrayList;

public class AssessDetailNoCommentVo implements Parcelable {

    /**
     * systemTime : 2016-08-26 14:08:10
     * teacherName :
     * className :
     * IsLive : /data/live/434b1d08-c934-452d-85d9-9b2885b08601
     * objectiveAspects : [{"aspectDetails":[{"aspectDetailId":9,"aspectDetailName":"准时上下课","aspectDetailScore":1,"isMarkedBlack":false},{"aspectDetailId":10,"aspectDetailName":"不随意调停课","aspectDetailScore":1,"isMarkedBlack":false},{"aspectDetailId":11,"aspectDetailName":"不私自调课","aspectDetailScore":1,"isMarkedBlack":false}],"aspectId":3,"aspectName":"准时上下课、准时调停课程、不私自调课等客观问题"}]
     * assessNodes : [{"Score":9,"NodeName":"声音效果","DefScore":9,"Contents":[{"ContentName":"声音效果acterous","Score":9},{"ContentName":"声音效","Score":9},{"ContentName":"声音效果","Score":9}]}]
     * subjectiveAspects : [{"aspectDetails":[{"aspectDetailId":17,"aspectDetailName":"板书美观规范","aspectDetailScore":1,"isMarkedBlack":false},{"aspectDetailId":18,"aspectDetailName":"课上分配热情、有耐心","aspectDetailScore":1,"isMarkedBlack":false},{"aspectDetailId":19,"aspectDetailName":"解答参经细致","aspectDetailScore":1,"isMarkedBlack":false},{"aspectDetailId":20,"aspectDetailName":"耐心细致备课","aspectDetailScore":1,"isMarkedBlack":false},{"aspectDetailId":21,"aspectDetailName":"穿着得体","aspectDetailScore":1,"isMarkedBlack":false},{"aspectDetailId":22,"aspectDetailName":"面带微笑，热情与少交互","aspectDetailScore":1,"isMarkedBlack":false},{"aspectDetailId":23,"aspectDetailName":"精神饱满","aspectDetailScore":1,"isMarkedBlack":false},{"aspectDetailId":24,"aspectDetailName":"课堂氛围和谐、有趣","aspectDetailScore":1,"isMarkedBlack":false}],"aspectId":4,"aspectName":"老师穿着得体、精神饱满、热情洋溢、精心组织的课堂氛围等较为主观的问题"}]
     * liveUrl:[{"LiveUrl":"...","LiveName":"网课"}]
     * lessonStartTime:"2016-11-10 10:45:00"
     * progressTime:84
     * localFileUrl:{"localCoursewareType":6,"localCoursewareURL":"/storage/emulated/0/bratanor/xst/file/CW/60798ef5-5403-4471-9c4b-65851f44fd94.zip"}
     * coverUrl:"..."
     * serviceTime:"2017-02-17 13:53:11"
     *
     */

    private String systemTime;
    private String teacherName;
    private String className;
    /**
     * The sample shows a path string for this key; getIsLive returns it as stored.
     */
    private String IsLive;
    private ArrayList<ObjectiveAspectsVo> objectiveAspects;
    private ArrayList<AssessNodeVo> assessNodes;
    private ArrayList<SubjectiveAspectsVo> subjectiveAspects;
    private ArrayList<LiveUrlBean> liveUrl;
    private String lessonStartTime;
    /**
     * Parcelled with writeLong and readLong, so values beyond the int range survive the round
     * trip.
     */
    private long progressTime;
    private int lessionId;
    private boolean isStart;
    private String subName;
    private String graName;
    /**
     * A single nested Parcelable, returned by getLocalFileUrls.
     */
    private LocalFileUrl localFileUrl;
    private String coverUrl;
    private String serviceTime;

    /**
     * null becomes "", but an empty string is returned as it is. teacherName and className use
     * TextUtils.isEmpty instead, which covers both cases.
     */
    public String getSubName() {
        return subName == null ? "" : subName;
    }

    public String getGraName() {
        return graName == null ? "" : graName;
    }

    public LocalFileUrl getLocalFileUrls() {
        return localFileUrl;
    }

    public String getCoverUrl() {
        return coverUrl;
    }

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

    /**
     * TextUtils.isEmpty is true for both null and "", so either one gives "".
     */
    public String getTeacherName() {
        if (TextUtils.isEmpty(teacherName)) return "";
        return teacherName;
    }

    public long getProgressTime() {
        return progressTime;
    }

    public String getClassName() {
        if (TextUtils.isEmpty(className)) return "";
        return className;
    }

    public String getSystemTime() {
        return systemTime;
    }

    public String getIsLive() {
        return IsLive;
    }

    /**
     * Returns the list as held. It may be null if the field was never filled or if a null list was
     * parcelled.
     */
    public ArrayList<ObjectiveAspectsVo> getObjectiveAspects() {
        return objectiveAspects;
    }

    public ArrayList<AssessNodeVo> getAssessNodes() {
        return assessNodes;
    }

    public ArrayList<SubjectiveAspectsVo> getSubjectiveAspects() {
        return subjectiveAspects;
    }

    public ArrayList<LiveUrlBean> getLiveUrl() {
        return liveUrl;
    }

    public String getLessonStartTime() {
        return lessonStartTime;
    }

    public String getServiceTime() {
        return serviceTime;
    }

    /**
     * Leaves every field null, 0 or false. This constructor and the Parcel constructor are the
     * only ways to create an instance.
     */
    public AssessDetailNoCommentVo() {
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
        // writeTypedList marks a null list, so createTypedArrayList on the reading side returns
        // null instead of an empty list. Each element type supplies its own CREATOR for the read.
        dest.writeTypedList(this.objectiveAspects);
        dest.writeTypedList(this.assessNodes);
        dest.writeTypedList(this.subjectiveAspects);
        dest.writeTypedList(this.liveUrl);
        dest.writeString(this.lessonStartTime);
        dest.writeLong(this.progressTime);
        dest.writeInt(this.lessionId);
        // isStart is sent as one byte, 1 or 0, and any nonzero byte reads back as true.
        dest.writeByte(this.isStart ? (byte) 1 : (byte) 0);
        dest.writeString(this.subName);
        dest.writeString(this.graName);
        // Written with the caller's flags. Reading needs LocalFileUrl's class loader to find its
        // CREATOR.
        dest.writeParcelable(this.localFileUrl, flags);
        dest.writeString(this.coverUrl);
        dest.writeString(this.serviceTime);
    }

    /**
     * Must read each field with the same type and in the same order as writeToParcel. One mismatch
     * shifts every later read; reading progressTime as an int, for example, would misplace
     * lessionId and everything after it.
     */
    protected AssessDetailNoCommentVo(Parcel in) {
        this.systemTime = in.readString();
        this.teacherName = in.readString();
        this.className = in.readString();
        this.IsLive = in.readString();
        this.objectiveAspects = in.createTypedArrayList(ObjectiveAspectsVo.CREATOR);
        this.assessNodes = in.createTypedArrayList(AssessNodeVo.CREATOR);
        this.subjectiveAspects = in.createTypedArrayList(SubjectiveAspectsVo.CREATOR);
        this.liveUrl = in.createTypedArrayList(LiveUrlBean.CREATOR);
        this.lessonStartTime = in.readString();
        this.progressTime = in.readLong();
        this.lessionId = in.readInt();
        this.isStart = in.readByte() != 0;
        this.subName = in.readString();
        this.graName = in.readString();
        this.localFileUrl = in.readParcelable(LocalFileUrl.class.getClassLoader());
        this.coverUrl = in.readString();
        this.serviceTime = in.readString();
    }

    public static final Creator<AssessDetailNoCommentVo> CREATOR = new Creator<AssessDetailNoCommentVo>() {
        @Override
        public AssessDetailNoCommentVo createFromParcel(Parcel source) {
            return new AssessDetailNoCommentVo(source);
        }

        @Override
        public AssessDetailNoCommentVo[] newArray(int size) {
            return new AssessDetailNoCommentVo[size];
        }
    };
}
