/*
 * Carries a reply to a meeting question between Android components as a Parcel: the meeting id,
 * the question id, the replier's name and the content. There is no no-arg constructor. Callers
 * pick the two-argument form or the full form, and CREATOR uses the protected Parcel constructor.
 */
package com.bratanor.xst.model;

import android.os.Parcel;
import android.os.Parcelable;

public class ReplyParentMeetingVo implements Parcelable {
    int pmId;
    int questionId;
    String replyName;
    String content;

    public int getPmId() {
        return pmId;
    }

    public void setPmId(int pmId) {
        this.pmId = pmId;
    }

    public int getQuestionId() {
        return questionId;
    }

    public void setQuestionId(int questionId) {
        this.questionId = questionId;
    }

    public String getReplyName() {
        return replyName;
    }

    public void setReplyName(String replyName) {
        this.replyName = replyName;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    /**
     * Leaves questionId at 0 and replyName null, and both are still parcelled, as 0 and as a null
     * string.
     */
    public ReplyParentMeetingVo(int pmId, String content) {
        this.pmId = pmId;
        this.content = content;
    }

    public ReplyParentMeetingVo(int pmId, int questionId, String replyName, String content) {
        this.pmId = pmId;
        this.questionId = questionId;
        this.replyName = replyName;
        this.content = content;
    }



    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The order pmId, questionId, replyName, content must match the Parcel constructor below
        // exactly, or the ints and strings would be read into the wrong fields.
        dest.writeInt(this.pmId);
        dest.writeInt(this.questionId);
        dest.writeString(this.replyName);
        dest.writeString(this.content);
    }

    protected ReplyParentMeetingVo(Parcel in) {
        this.pmId = in.readInt();
        this.questionId = in.readInt();
        this.replyName = in.readString();
        this.content = in.readString();
    }

    public static final Parcelable.Creator<ReplyParentMeetingVo> CREATOR = new Parcelable.Creator<ReplyParentMeetingVo>() {
        @Override
        public ReplyParentMeetingVo createFromParcel(Parcel source) {
            return new ReplyParentMeetingVo(source);
        }

        @Override
        public ReplyParentMeetingVo[] newArray(int size) {
            return new ReplyParentMeetingVo[size];
        }
    };
}
