package com.bratanor.xst.model;

import android.os.Parcel;
import android.os.Parcelable;

public class AssessDetialMyCommentVo implements Parcelable {
    private String question;
    private String comment;

    public String getQuestion() {
        return question;
    }

    public String getComment() {
        return comment;
    }

    public AssessDetialMyCommentVo() {
    }

    protected AssessDetialMyCommentVo(Parcel in) {
        this.question = in.readString();
        this.comment = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(question);
        dest.writeString(comment);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<AssessDetialMyCommentVo> CREATOR = new Creator<AssessDetialMyCommentVo>() {
        @Override
        public AssessDetialMyCommentVo createFromParcel(Parcel source) {
            return new AssessDetialMyCommentVo(source);
        }

        @Override
        public AssessDetialMyCommentVo[] newArray(int size) {
            return new AssessDetialMyCommentVo[size];
        }
    };
}
