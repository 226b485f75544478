/*
 * Comment record decoded by Gson from upper-case JSON keys and passed between Android components
 * as a Parcelable. The fields are private and have getters but no setters, so values arrive only
 * from JSON or from a Parcel. writeToParcel emits five strings and then the int type, and the
 * Parcel constructor, called through CREATOR, reads them back in that same order.
 */
package com.bratanor.xst.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class ClassCommentVo implements Parcelable {

    @SerializedName("ID")
    private String mId;
    @SerializedName("DATE")
    private String mDate;
    @SerializedName("SENDERNAME")
    private String mSenderName;
    /**
     * The key must match the server's spelling exactly; Gson leaves the field null when no key
     * matches.
     */
    @SerializedName("RECIVERNAME")
    private String mReciverName;
    @SerializedName("CONTENT")
    private String mContent;
    /**
     * Stays 0 when the key is absent, because Gson leaves primitives at their default value.
     */
    @SerializedName("TYPE")
    private int mType;

    public String getId() {
        return mId;
    }

    public String getDate() {
        return mDate;
    }

    public String getSenderName() {
        return mSenderName;
    }

    public String getReciverName() {
        return mReciverName;
    }

    public String getContent() {
        return mContent;
    }

    public int getType() {
        return mType;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.mId);
        dest.writeString(this.mDate);
        dest.writeString(this.mSenderName);
        dest.writeString(this.mReciverName);
        dest.writeString(this.mContent);
        dest.writeInt(this.mType);
    }

    /**
     * Gives Gson a no-arg constructor to create instances with.
     */
    public ClassCommentVo() {
    }

    /**
     * Order must match writeToParcel exactly; a mismatch shifts every later field.
     */
    protected ClassCommentVo(Parcel in) {
        this.mId = in.readString();
        this.mDate = in.readString();
        this.mSenderName = in.readString();
        this.mReciverName = in.readString();
        this.mContent = in.readString();
        this.mType = in.readInt();
    }

    public static final Creator<ClassCommentVo> CREATOR = new Creator<ClassCommentVo>() {
        @Override
        public ClassCommentVo createFromParcel(Parcel source) {
            return new ClassCommentVo(source);
        }

        @Override
        public ClassCommentVo[] newArray(int size) {
            return new ClassCommentVo[size];
        }
    };
}
