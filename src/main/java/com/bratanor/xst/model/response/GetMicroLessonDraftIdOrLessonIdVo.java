/*
 * Carries a draft id and a lesson id that can be set after construction and passed through a
 * Parcel. Both are plain ints, written in the order draftId then lessonId and read back in that
 * same order.
 */
package com.bratanor.xst.model.response;

import android.os.Parcel;
import android.os.Parcelable;

/**
 *   "data":{
        "draftId": 14,
        "lessonId": 21
     }
 */
public class GetMicroLessonDraftIdOrLessonIdVo implements Parcelable {
    int draftId;
    int lessonId;

    /**
     * Leaves lessonId at the int default of 0, so getLessonId() returns 0 until setLessonId is
     * called.
     */
    public GetMicroLessonDraftIdOrLessonIdVo(int draftId) {
        this.draftId = draftId;
    }

    public GetMicroLessonDraftIdOrLessonIdVo(int draftId, int lessonId) {
        this.draftId = draftId;
        this.lessonId = lessonId;
    }

    public int getDraftId() {
        return draftId;
    }

    public int getLessonId() {
        return lessonId;
    }

    public void setLessonId(int lessonId) {
        this.lessonId = lessonId;
    }

    public void setDraftId(int draftId) {
        this.draftId = draftId;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Order matters: the Parcel constructor reads draftId first, so swapping these two lines
        // would swap the ids on the receiving side.
        dest.writeInt(this.draftId);
        dest.writeInt(this.lessonId);
    }

    protected GetMicroLessonDraftIdOrLessonIdVo(Parcel in) {
        this.draftId = in.readInt();
        this.lessonId = in.readInt();
    }

    public static final Parcelable.Creator<GetMicroLessonDraftIdOrLessonIdVo> CREATOR = new Parcelable.Creator<GetMicroLessonDraftIdOrLessonIdVo>() {
        @Override
        public GetMicroLessonDraftIdOrLessonIdVo createFromParcel(Parcel source) {
            return new GetMicroLessonDraftIdOrLessonIdVo(source);
        }

        @Override
        public GetMicroLessonDraftIdOrLessonIdVo[] newArray(int size) {
            return new GetMicroLessonDraftIdOrLessonIdVo[size];
        }
    };
}
