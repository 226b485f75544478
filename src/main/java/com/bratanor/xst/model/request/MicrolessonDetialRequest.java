/*
 * Request carrying a single lesson id, with a readable toString and Parcelable support that moves
 * just that int.
 */
package com.bratanor.xst.model.request;

import android.os.Parcel;
import android.os.Parcelable;

public class MicrolessonDetialRequest extends BaseRequest implements Parcelable {
    public int getLessonId() {
        return lessonId;
    }

    public void setLessonId(int lessonId) {
        this.lessonId = lessonId;
    }

    int lessonId;

    /**
     * This is the only public constructor, so a lesson id must be given when the request is
     * created.
     */
    public MicrolessonDetialRequest(int lessonId) {
        this.lessonId = lessonId;
    }

    @Override
    public String toString() {
        // For lessonId 42 this gives MicrolessonDetialRequest{lessonId=42}.
        return "MicrolessonDetialRequest{" +
                "lessonId=" + lessonId +
                '}';
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.lessonId);
    }

    protected MicrolessonDetialRequest(Parcel in) {
        // Reads back the one int that writeToParcel wrote.
        this.lessonId = in.readInt();
    }

    /**
     * Android rebuilds instances from a Parcel through this CREATOR.
     */
    public static final Parcelable.Creator<MicrolessonDetialRequest> CREATOR = new Parcelable.Creator<MicrolessonDetialRequest>() {
        @Override
        public MicrolessonDetialRequest createFromParcel(Parcel source) {
            return new MicrolessonDetialRequest(source);
        }

        @Override
        public MicrolessonDetialRequest[] newArray(int size) {
            return new MicrolessonDetialRequest[size];
        }
    };
}
