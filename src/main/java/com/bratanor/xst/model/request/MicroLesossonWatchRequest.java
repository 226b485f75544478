/*
 * Request describing a watch of a lesson, made of a lesson id, a watch time and a position, all
 * ints, with Parcelable support. Position defaults to -1, and only the three-argument constructor
 * or setPosition replaces it.
 */
package com.bratanor.xst.model.request;

import android.os.Parcel;
import android.os.Parcelable;

public class MicroLesossonWatchRequest extends BaseRequest implements Parcelable {
    private int lessonId;
    private int watchTime;
    /**
     * This initializer runs before each constructor body, so the constructors that take no
     * position keep -1 here.
     */
    private int position = -1;

    /**
     * Leaves lessonId and watchTime at 0 and position at -1.
     */
    public MicroLesossonWatchRequest() {
    }

    public MicroLesossonWatchRequest(int lessonId) {
        this.lessonId = lessonId;
    }

    /**
     * For example, new MicroLesossonWatchRequest(7, 30) holds lessonId 7, watchTime 30 and
     * position -1.
     */
    public MicroLesossonWatchRequest(int lessonId, int watchTime) {
        this.lessonId = lessonId;
        this.watchTime = watchTime;
    }

    public MicroLesossonWatchRequest(int lessonId, int watchTime, int position) {
        this.lessonId = lessonId;
        this.watchTime = watchTime;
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

    public int getWatchTime() {
        return watchTime;
    }

    public void setWatchTime(int watchTime) {
        this.watchTime = watchTime;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Written in the order the Parcel constructor reads them, and a -1 position is sent as is
        // and comes back as -1.
        dest.writeInt(this.lessonId);
        dest.writeInt(this.watchTime);
        dest.writeInt(this.position);
    }

    protected MicroLesossonWatchRequest(Parcel in) {
        this.lessonId = in.readInt();
        this.watchTime = in.readInt();
        this.position = in.readInt();
    }

    public static final Parcelable.Creator<MicroLesossonWatchRequest> CREATOR = new Parcelable.Creator<MicroLesossonWatchRequest>() {
        @Override
        public MicroLesossonWatchRequest createFromParcel(Parcel source) {
            return new MicroLesossonWatchRequest(source);
        }

        @Override
        public MicroLesossonWatchRequest[] newArray(int size) {
            return new MicroLesossonWatchRequest[size];
        }
    };
}
