/*
 * Carries a lesson id and an integer collect flag as a parcelable request. Writing chains to the
 * base request first, then the id string and the flag int; the Parcel constructor reads the same
 * three parts in the same order.
 */
package com.bratanor.xst.model.request;

import android.os.Parcel;
import android.os.Parcelable;

public class MicroLessonCollectRequest extends BaseRequest implements
        Parcelable {

    String lessonId;
    /**
     * Stored as an int rather than a boolean; the class passes any value through unchanged, so its
     * meaning rests with caller and receiver.
     */
    int isCollect;

    public int getIsCollect() {
        return isCollect;
    }

    public void setIsCollect(int isCollect) {
        this.isCollect = isCollect;
    }

    public MicroLessonCollectRequest(String lessonId, int isCollect) {
        this.lessonId = lessonId;
        this.isCollect = isCollect;
    }

    public String getLessonId() {
        return lessonId;
    }

    public void setLessonId(String lessonId) {
        this.lessonId = lessonId;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeString(this.lessonId);
        dest.writeInt(this.isCollect);
    }

    protected MicroLessonCollectRequest(Parcel in) {
        // Reads base fields before its own, mirroring writeToParcel.
        super(in);
        this.lessonId = in.readString();
        this.isCollect = in.readInt();
    }

    public static final Parcelable.Creator<MicroLessonCollectRequest> CREATOR = new Parcelable.Creator<MicroLessonCollectRequest>() {
        @Override
        public MicroLessonCollectRequest createFromParcel(Parcel source) {
            return new MicroLessonCollectRequest(source);
        }

        @Override
        public MicroLessonCollectRequest[] newArray(int size) {
            return new MicroLessonCollectRequest[size];
        }
    };
}
