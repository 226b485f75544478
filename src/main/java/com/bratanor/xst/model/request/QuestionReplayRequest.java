/*
 * Reply parameters: the int id of the question being answered and the reply text. Both are set in
 * the constructor and can be changed through setters. Parceling writes BaseRequest's part, then
 * questionId as an int and replyContent as a string. The Parcel constructor reads in that order,
 * so the type at each position must match.
 */
package com.bratanor.xst.model.request;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 回复提问
 */
public class QuestionReplayRequest extends BaseRequest implements Parcelable {

    private int questionId;
    private String replyContent;

    public QuestionReplayRequest(int questionId, String replyContent) {
        this.questionId = questionId;
        this.replyContent = replyContent;
    }

    public int getQuestionId() {
        return questionId;
    }

    public void setQuestionId(int questionId) {
        this.questionId = questionId;
    }

    public String getReplyContent() {
        return replyContent;
    }

    public void setReplyContent(String replyContent) {
        this.replyContent = replyContent;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeInt(this.questionId);
        dest.writeString(this.replyContent);
    }

    protected QuestionReplayRequest(Parcel in) {
        super(in);
        this.questionId = in.readInt();
        this.replyContent = in.readString();
    }

    /**
     * Rebuilds instances from a Parcel; newArray lets Android create typed arrays of this class.
     */
    public static final Creator<QuestionReplayRequest> CREATOR = new Creator<QuestionReplayRequest>() {
        @Override
        public QuestionReplayRequest createFromParcel(Parcel source) {
            return new QuestionReplayRequest(source);
        }

        @Override
        public QuestionReplayRequest[] newArray(int size) {
            return new QuestionReplayRequest[size];
        }
    };
}
