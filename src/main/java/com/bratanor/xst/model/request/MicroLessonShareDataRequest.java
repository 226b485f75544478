/*
 * Request for a lesson's basic share information; the lesson id is its only field. It parcels just
 * that one int, so writeToParcel and the Parcel constructor each handle a single value.
 */
package com.bratanor.xst.model.request;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 微课分享基本信息请求
 */

public class MicroLessonShareDataRequest extends BaseRequest implements Parcelable {

    /**
     * Takes the lesson id as an int. The no-arg constructor further down leaves it at 0.
     */
    public MicroLessonShareDataRequest(int lessonId) {
        this.lessonId = lessonId;
    }

    private int lessonId;

    public int getLessonId() {
        return lessonId;
    }

    public void setLessonId(int lessonId) {
        this.lessonId = lessonId;
    }

    /**
     * BaseRequest data is not written, and the Parcel constructor does not read any, so the parcel
     * holds exactly one int.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.lessonId);
    }

    public MicroLessonShareDataRequest() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Reads back the single int written by writeToParcel.
     */
    protected MicroLessonShareDataRequest(Parcel in) {
        this.lessonId = in.readInt();
    }

    public static final Creator<MicroLessonShareDataRequest> CREATOR = new Creator<MicroLessonShareDataRequest>() {
        @Override
        public MicroLessonShareDataRequest createFromParcel(Parcel source) {
            return new MicroLessonShareDataRequest(source);
        }

        @Override
        public MicroLessonShareDataRequest[] newArray(int size) {
            return new MicroLessonShareDataRequest[size];
        }
    };
}
