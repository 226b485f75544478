/*
 * Requests share data for a lesson given its numeric id, and flattens that single int into an
 * Android Parcel so the request can be handed between components.
 */
package com.bratanor.xst.model.request;

import android.os.Parcel;
import android.os.Parcelable;

public class GetMicroLesossonShareDataRequest extends BaseRequest implements Parcelable {

    private int lessonId;

    public GetMicroLesossonShareDataRequest(int lessonId) {

        this.lessonId = lessonId;
    }

    public int getLessonId() {
        return lessonId;
    }

    public void setLessonId(int lessonId) {
        this.lessonId = lessonId;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Only lessonId is written, and the Parcel constructor reads just one int back; both sides
     * must stay symmetric, as Parcel reads by position.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.lessonId);
    }

    /**
     * lessonId defaults to 0 until set.
     */
    public GetMicroLesossonShareDataRequest() {
    }

    protected GetMicroLesossonShareDataRequest(Parcel in) {
        this.lessonId = in.readInt();
    }

    public static final Parcelable.Creator<GetMicroLesossonShareDataRequest> CREATOR = new Parcelable.Creator<GetMicroLesossonShareDataRequest>() {
        @Override
        public GetMicroLesossonShareDataRequest createFromParcel(Parcel source) {
            return new GetMicroLesossonShareDataRequest(source);
        }

        @Override
        public GetMicroLesossonShareDataRequest[] newArray(int size) {
            return new GetMicroLesossonShareDataRequest[size];
        }
    };
}
