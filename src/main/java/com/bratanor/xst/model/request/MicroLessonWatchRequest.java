/*
 * Reports viewing of a lesson by its id, the watch time and a position. The constructors fill
 * progressively more of these three values, and position defaults to -1 when none is given. Only
 * these three ints are parcelled, in the order lessonId, watchTime, position, with no BaseRequest
 * data.
 */
package com.bratanor.xst.model.request;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 微课观看请求
 */

public class MicroLessonWatchRequest extends BaseRequest implements Parcelable {
    /**
     * Leaves lessonId and watchTime at 0 and position at -1.
     */
    public MicroLessonWatchRequest() {
    }

    /**
     * Only the id is set, so watchTime is 0 and position keeps -1.
     */
    public MicroLessonWatchRequest(int lessonId) {
        this.lessonId = lessonId;
    }

    public MicroLessonWatchRequest(int lessonId, int watchTime) {
        this.lessonId = lessonId;
        this.watchTime = watchTime;
    }

    public MicroLessonWatchRequest(int lessonId, int watchTime, int position) {
        this.lessonId = lessonId;
        this.watchTime = watchTime;
        this.position = position;
    }

    /**
     * -1 is the default for every constructor that takes no position argument.
     */
    private int position = -1;

    public int getPosition() {
        return position;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    private int lessonId;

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

    //观看时间
    private int watchTime;

    /**
     * BaseRequest data is not written, and the Parcel constructor does not read it. Any new field
     * must be added at the same place in both methods.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.lessonId);
        dest.writeInt(this.watchTime);
        dest.writeInt(this.position);
    }

    /**
     * Reads the three ints in write order. A position of -1 that was written comes back as -1.
     */
    protected MicroLessonWatchRequest(Parcel in) {
        this.lessonId = in.readInt();
        this.watchTime = in.readInt();
        this.position = in.readInt();
    }

    /**
     * Android looks up this field by name to rebuild the request on the receiving side.
     */
    public static final Creator<MicroLessonWatchRequest> CREATOR = new Creator<MicroLessonWatchRequest>() {
        @Override
        public MicroLessonWatchRequest createFromParcel(Parcel source) {
            return new MicroLessonWatchRequest(source);
        }

        @Override
        public MicroLessonWatchRequest[] newArray(int size) {
            return new MicroLessonWatchRequest[size];
        }
    };

    /**
     * Returns 0 because the parcel holds only ints and no file descriptors.
     */
    @Override
    public int describeContents() {
        return 0;
    }
}
