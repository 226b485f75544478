/*
 * Bundles the arguments for a lesson detail view and passes them as a Parcelable: lesson id,
 * selected tab, watch time, picture and list position. Overloaded constructors each set a
 * different subset, and every field left out keeps its default. Callers can change any value
 * afterwards through setters. writeToParcel and the Parcel constructor move five fields in one
 * shared order.
 */
package com.bratanor.xst.model;

import android.os.Parcel;
import android.os.Parcelable;

public class MicrLessonDetialConnVo implements Parcelable {

    private int bacStatus;
    /**
     * Stays -1 unless the four-argument constructor or setPosition sets it. The -1 is carried
     * through the parcel unchanged, so a receiver sees -1 when no position was given.
     */
    int position = -1;
    int lessonId;
    int selectTab;
    String watchTime;
    String pic;

    public MicrLessonDetialConnVo() {
    }

    /**
     * Constructors whose second argument is an int set the tab. Those whose second argument is a
     * String set the watch time instead, so the other field keeps 0 or null.
     */
    public MicrLessonDetialConnVo(int lessonId, int selectTab) {
        this.lessonId = lessonId;
        this.selectTab = selectTab;
    }

    public MicrLessonDetialConnVo(int lessonId, int selectTab, String pic) {
        this.lessonId = lessonId;
        this.selectTab = selectTab;
        this.pic = pic;
    }

    public MicrLessonDetialConnVo(int lessonId, String watchTime) {
        this.lessonId = lessonId;
        this.watchTime = watchTime;
    }

    public MicrLessonDetialConnVo(int lessonId, String watchTime, String pic) {
        this.lessonId = lessonId;
        this.watchTime = watchTime;
        this.pic = pic;
    }

    /**
     * The only constructor that sets position. For example, (5, "12:30", pic, 3) gives lessonId 5
     * and position 3 while selectTab stays 0.
     */
    public MicrLessonDetialConnVo(int lessonId, String watchTime, String pic, int position) {
        this.lessonId = lessonId;
        this.watchTime = watchTime;
        this.pic = pic;
        this.position = position;
    }

    public int getPosition() {
        return position;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public int getLessonId() {
        return lessonId;
    }

    public void setLessonId(int lessonId) {
        this.lessonId = lessonId;
    }

    public int getSelectTab() {
        return selectTab;
    }

    public void setSelectTab(int selectTab) {
        this.selectTab = selectTab;
    }

    public String getWatchTime() {
        return watchTime;
    }

    public void setWatchTime(String watchTime) {
        this.watchTime = watchTime;
    }

    public String getPic() {
        return pic;
    }

    public void setPic(String pic) {
        this.pic = pic;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The order is lessonId, selectTab, watchTime, pic, then position. The Parcel constructor
        // reads the same sequence, and any new parcelled field must be added to both methods in
        // matching positions.
        dest.writeInt(this.lessonId);
        dest.writeInt(this.selectTab);
        dest.writeString(this.watchTime);
        dest.writeString(this.pic);
        dest.writeInt(this.position);
    }

    protected MicrLessonDetialConnVo(Parcel in) {
        this.lessonId = in.readInt();
        this.selectTab = in.readInt();
        this.watchTime = in.readString();
        this.pic = in.readString();
        this.position = in.readInt();
    }

    public static final Parcelable.Creator<MicrLessonDetialConnVo> CREATOR = new Parcelable.Creator<MicrLessonDetialConnVo>() {
        @Override
        public MicrLessonDetialConnVo createFromParcel(Parcel source) {
            return new MicrLessonDetialConnVo(source);
        }

        @Override
        public MicrLessonDetialConnVo[] newArray(int size) {
            return new MicrLessonDetialConnVo[size];
        }
    };
}
