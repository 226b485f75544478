/*
 * Holds the five string fields of one switch-bar item, namely avatar address, title, body, user id
 * and class id, set through setters and passed between components as a Parcel. writeToParcel and
 * the Parcel constructor handle the five strings in the same order.
 */
package com.bratanor.xst.model;

import android.os.Parcel;
import android.os.Parcelable;

public class SwitchBarItemVo implements Parcelable {
    /**
     * 头像
     */
    private String mHeadUrl;
    /**
     * 标题
     */
    private String mTitle;
    /**
     * 内容
     */
    private String mBody;
    /**
     * 用户id
     */
    private String mUid;
    /**
     * 班级id
     */
    private String mClassId;

    public String getHeadUrl() {
        return mHeadUrl;
    }

    public void setHeadUrl(String headUrl) {
        mHeadUrl = headUrl;
    }

    public String getTitle() {
        return mTitle;
    }

    public void setTitle(String title) {
        mTitle = title;
    }

    public String getBody() {
        return mBody;
    }

    public void setBody(String body) {
        mBody = body;
    }

    public String getUid() {
        return mUid;
    }

    public void setUid(String uid) {
        mUid = uid;
    }

    public String getClassId() {
        return mClassId;
    }

    public void setClassId(String classId) {
        mClassId = classId;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // All five values are strings, so only their position keeps them apart: swapping two
        // writes would silently hand, for example, the title to the body on the reading side.
        dest.writeString(this.mHeadUrl);
        dest.writeString(this.mTitle);
        dest.writeString(this.mBody);
        dest.writeString(this.mUid);
        dest.writeString(this.mClassId);
    }

    public SwitchBarItemVo() {
    }

    protected SwitchBarItemVo(Parcel in) {
        this.mHeadUrl = in.readString();
        this.mTitle = in.readString();
        this.mBody = in.readString();
        this.mUid = in.readString();
        this.mClassId = in.readString();
    }

    /**
     * Android finds this CREATOR by name when it unparcels an item, and uses newArray for arrays
     * of items.
     */
    public static final Creator<SwitchBarItemVo> CREATOR = new Creator<SwitchBarItemVo>() {
        @Override
        public SwitchBarItemVo createFromParcel(Parcel source) {
            return new SwitchBarItemVo(source);
        }

        @Override
        public SwitchBarItemVo[] newArray(int size) {
            return new SwitchBarItemVo[size];
        }
    };
}
