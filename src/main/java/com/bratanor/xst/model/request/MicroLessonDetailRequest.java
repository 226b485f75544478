/*
 * Requests one lesson's details by its int id; the id alone is written to and read from the
 * Parcel, and toString renders it as MicroLessonDetailRequest{lessonId=7} for an id of 7.
 */
package com.bratanor.xst.model.request;

import android.os.Parcel;
import android.os.Parcelable;

public class MicroLessonDetailRequest extends BaseRequest implements Parcelable {

    public int getLessonId() {
        return lessonId;
    }

    public void setLessonId(int lessonId) {
        this.lessonId = lessonId;
    }

    int lessonId;

    public MicroLessonDetailRequest(int lessonId) {
        this.lessonId = lessonId;
    }

    @Override
    public String toString() {
        return "MicroLessonDetailRequest{" +
                "lessonId=" + lessonId +
                '}';
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * A single int goes out; the Parcel constructor reads exactly one int back, so any added field
     * must be written and read at the same position.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.lessonId);
    }

    protected MicroLessonDetailRequest(Parcel in) {
        this.lessonId = in.readInt();
    }

    public static final Parcelable.Creator<MicroLessonDetailRequest> CREATOR = new Parcelable.Creator<MicroLessonDetailRequest>() {
        @Override
        public MicroLessonDetailRequest createFromParcel(Parcel source) {
            return new MicroLessonDetailRequest(source);
        }

        @Override
        public MicroLessonDetailRequest[] newArray(int size) {
            return new MicroLessonDetailRequest[size];
        }
    };
}
