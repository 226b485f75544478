/*
 * Request to take a lesson down, carrying only its int id. The parcel holds that one int, written
 * by writeToParcel and read back by the protected constructor that CREATOR calls.
 */
package com.bratanor.xst.model.request;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 微课下架请求
 */

public class MicroLessonUnPublishRequest extends BaseRequest implements Parcelable {
    public MicroLessonUnPublishRequest(int lessonId) {
        this.lessonId = lessonId;
    }

    /**
     * Package-private, so same-package code can change it without calling setLessonId.
     */
    int lessonId;

    public int getLessonId() {
        return lessonId;
    }

    public void setLessonId(int lessonId) {
        this.lessonId = lessonId;
    }

    /**
     * Writes no BaseRequest data, matching the Parcel constructor, which reads only this int.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.lessonId);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Mirrors writeToParcel by reading one int.
     */
    protected MicroLessonUnPublishRequest(Parcel in) {
        this.lessonId = in.readInt();
    }

    public static final Creator<MicroLessonUnPublishRequest> CREATOR = new Creator<MicroLessonUnPublishRequest>() {
        @Override
        public MicroLessonUnPublishRequest createFromParcel(Parcel source) {
            return new MicroLessonUnPublishRequest(source);
        }

        @Override
        public MicroLessonUnPublishRequest[] newArray(int size) {
            return new MicroLessonUnPublishRequest[size];
        }
    };
}
