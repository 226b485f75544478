/*
 * Holds one subjective-aspect review: its category id, a name, a status and the review text, and
 * moves them through a Parcel in the order status, id, name, text.
 */
package com.bratanor.xst.model;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

public class SubjectiveAspectsVo implements Parcelable {

    /**
     * Package-private, unlike the other fields, so classes in this package can read it without the
     * getter.
     */
    int currentStatus;// 状态 1:未点评：0；点评：1

    public int getSubjectiveAspectId() {
        return subjectiveAspectId;
    }

    public void setSubjectiveAspectId(int subjectiveAspectId) {
        this.subjectiveAspectId = subjectiveAspectId;
    }

    public int getCurrentStatus() {
        return currentStatus;
    }

    public void setCurrentStatus(int currentStatus) {
        this.currentStatus = currentStatus;
    }

    public String getComment() {
        return comment;
    }

    public void setComment(String comment) {
        this.comment = comment;
    }

    /**
     * Reads the same comment field as getComment; setSubjectiveAspectContent likewise overwrites
     * it, so the two getter and setter pairs are interchangeable.
     */
    public String getSubjectiveAspectContent() {
        return comment;
    }

    public void setSubjectiveAspectContent(String comment) {
        this.comment = comment;
    }

    /**
     * Returns an empty string instead of null so callers can display the name without a null
     * check; a stored "" or null both come back as "".
     */
    public String getSubjectiveAspectName() {
        return TextUtils.isEmpty(subjectiveAspectName) ? "" : subjectiveAspectName;
    }

    public void setSubjectiveAspectName(String subjectiveAspectName) {
        this.subjectiveAspectName = subjectiveAspectName;
    }

    private int subjectiveAspectId;// 主观方面（老师、管理、服务等）类别id
    private String subjectiveAspectName;
    // 点评内容
    private String comment;


    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.currentStatus);
        dest.writeInt(this.subjectiveAspectId);
        dest.writeString(this.subjectiveAspectName);
        dest.writeString(this.comment);
    }

    public SubjectiveAspectsVo() {
    }

    /**
     * Reads the four values in the order writeToParcel wrote them; changing one side alone would
     * mix up status and id, which are both ints.
     */
    protected SubjectiveAspectsVo(Parcel in) {
        this.currentStatus = in.readInt();
        this.subjectiveAspectId = in.readInt();
        this.subjectiveAspectName = in.readString();
        this.comment = in.readString();
    }

    public static final Parcelable.Creator<SubjectiveAspectsVo> CREATOR = new Parcelable.Creator<SubjectiveAspectsVo>() {
        @Override
        public SubjectiveAspectsVo createFromParcel(Parcel source) {
            return new SubjectiveAspectsVo(source);
        }

        @Override
        public SubjectiveAspectsVo[] newArray(int size) {
            return new SubjectiveAspectsVo[size];
        }
    };
}
