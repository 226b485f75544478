/*
 * Request parameters for a question: a lessonId and a description, both strings, which can be
 * changed after construction. It travels as a Parcelable: writeToParcel lets BaseRequest write
 * first and then writes lessonId and description. The Parcel constructor reads them back in the
 * same order.
 */
package com.bratanor.xst.model.request;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 对微课提问
 */
public class AskQuestionRequest extends BaseRequest implements Parcelable {

    private String lessonId;
    private String description;

    public AskQuestionRequest(String lessonId, String description) {
        this.lessonId = lessonId;
        this.description = description;
    }

    public String getLessonId() {
        return lessonId;
    }

    public void setLessonId(String lessonId) {
        this.lessonId = lessonId;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Stays first, so the parent's part of the Parcel comes before this class's fields. This
        // matches super(in) in the reading constructor.
        super.writeToParcel(dest, flags);
        dest.writeString(this.lessonId);
        dest.writeString(this.description);
    }

    protected AskQuestionRequest(Parcel in) {
        super(in);
        this.lessonId = in.readString();
        this.description = in.readString();
    }

    public static final Creator<AskQuestionRequest> CREATOR = new Creator<AskQuestionRequest>() {
        @Override
        public AskQuestionRequest createFromParcel(Parcel source) {
            return new AskQuestionRequest(source);
        }

        @Override
        public AskQuestionRequest[] newArray(int size) {
            return new AskQuestionRequest[size];
        }
    };
}
