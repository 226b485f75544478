/*
 * Bundles a lesson id with either a selected tab or a watch time, plus an optional picture string
 * and a list position, so the set can be passed between components as a Parcelable. The
 * constructors cover different combinations of these values and leave the others at their
 * defaults. writeToParcel and the Parcel constructor use the same five-value order.
 */
package com.bratanor.xst.model;

import android.os.Parcel;
import android.os.Parcelable;

public class MicroLessonDetailConnVo implements Parcelable {
    private int bacStatus;
    int lessonId, selectTab;
    String watchTime;
    String pic;
    /**
     * Starts at -1 and changes only through the four-argument constructor or setPosition; the
     * value is parcelled, so -1 survives a round trip.
     */
    int position = -1;

    /**
     * Leaves lessonId and selectTab at 0, watchTime and pic null, and position at -1.
     */
    public MicroLessonDetailConnVo() {
    }

    /**
     * The selectTab constructors leave watchTime null, and the watchTime constructors leave
     * selectTab 0.
     */
    public MicroLessonDetailConnVo(int lessonId, int selectTab) {
        this.lessonId = lessonId;
        this.selectTab = selectTab;
    }

    public MicroLessonDetailConnVo(int lessonId, int selectTab, String pic) {
        this.lessonId = lessonId;
        this.selectTab = selectTab;
        this.pic = pic;
    }

    public MicroLessonDetailConnVo(int lessonId, String watchTime) {
        this.lessonId = lessonId;
        this.watchTime = watchTime;
    }

    public MicroLessonDetailConnVo(int lessonId, String watchTime, String pic) {
        this.lessonId = lessonId;
        this.watchTime = watchTime;
        this.pic = pic;
    }

    public MicroLessonDetailConnVo(int lessonId, String watchTime, String pic, int position) {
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

    /**
     * Writes lessonId, selectTab, watchTime, pic and position in that order; the Parcel
     * constructor must read in the same order.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {

        dest.writeInt(this.lessonId);
        dest.writeInt(this.selectTab);
        dest.writeString(this.watchTime);
        dest.writeString(this.pic);
        dest.writeInt(this.position);
    }


    protected MicroLessonDetailConnVo(Parcel in) {
        this.lessonId = in.readInt();
        this.selectTab = in.readInt();
        this.watchTime = in.readString();
        this.pic = in.readString();
        this.position = in.readInt();
    }

    /**
     * createFromParcel delegates to the protected Parcel constructor, and newArray returns an
     * array of nulls of the given size.
     */
    public static final Creator<MicroLessonDetailConnVo> CREATOR = new Creator<MicroLessonDetailConnVo>() {
        @Override
        public MicroLessonDetailConnVo createFromParcel(Parcel source) {
            return new MicroLessonDetailConnVo(source);
        }

        @Override
        public MicroLessonDetailConnVo[] newArray(int size) {
            return new MicroLessonDetailConnVo[size];
        }
    };
}
