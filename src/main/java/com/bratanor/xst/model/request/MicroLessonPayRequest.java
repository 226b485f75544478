/*
 * Wraps a lesson id string as a parcelable request; the id is the only value written to and read
 * back from the Parcel.
 */
package com.bratanor.xst.model.request;

import android.os.Parcel;
import android.os.Parcelable;

public class MicroLessonPayRequest extends BaseRequest implements Parcelable {

    public String getLessonId() {
        return lessonId;
    }

    public void setLessonId(String lessonId) {
        this.lessonId = lessonId;
    }

    /**
     * Declared below its accessors; holds the id as text.
     */
    String lessonId;

    public MicroLessonPayRequest(String lessonId) {
        this.lessonId = lessonId;
    }



    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Keep in step with the Parcel constructor, which reads one string back; add a field on both
     * sides at the same position.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.lessonId);
    }

    protected MicroLessonPayRequest(Parcel in) {
        this.lessonId = in.readString();
    }

    public static final Parcelable.Creator<MicroLessonPayRequest> CREATOR = new Parcelable.Creator<MicroLessonPayRequest>() {
        @Override
        public MicroLessonPayRequest createFromParcel(Parcel source) {
            return new MicroLessonPayRequest(source);
        }

        @Override
        public MicroLessonPayRequest[] newArray(int size) {
            return new MicroLessonPayRequest[size];
        }
    };
}
