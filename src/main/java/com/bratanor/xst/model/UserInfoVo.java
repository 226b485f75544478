/*
 * User profile snapshot that can be sent between Android components as a Parcelable. Only userId
 * has a setter; the other eight fields are read-only here and are filled from outside. All nine
 * fields travel through the Parcel in this order: userId, integral, headUrl, userName, roleId,
 * schName, subjectName, likeNum, collectNum.
 */
package com.bratanor.xst.model;

import android.os.Parcel;
import android.os.Parcelable;

public class UserInfoVo implements Parcelable {
    private String userId;
    /**
     * integral is held as a string, while likeNum and collectNum are ints.
     */
    private String integral;
    private String headUrl;
    private String userName;
    private int roleId;
    private String schName;
    private String subjectName;
    private int likeNum;
    private int collectNum;

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getIntegral() {
        return integral;
    }

    public String getHeadUrl() {
        return headUrl;
    }

    public String getUserName() {
        return userName;
    }

    public int getRoleId() {
        return roleId;
    }

    public String getSchName() {
        return schName;
    }

    public String getSubjectName() {
        return subjectName;
    }

    public int getLikeNum() {
        return likeNum;
    }

    public int getCollectNum() {
        return collectNum;
    }

    public UserInfoVo() {
    }

    /**
     * Reads in exactly the order writeToParcel writes. A new field has to go into the same
     * position in both methods; otherwise every later value is read from the wrong slot.
     */
    protected UserInfoVo(Parcel in) {
        this.userId = in.readString();
        this.integral = in.readString();
        this.headUrl = in.readString();
        this.userName = in.readString();
        this.roleId = in.readInt();
        this.schName = in.readString();
        this.subjectName = in.readString();
        this.likeNum = in.readInt();
        this.collectNum = in.readInt();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(userId);
        dest.writeString(integral);
        dest.writeString(headUrl);
        dest.writeString(userName);
        dest.writeInt(roleId);
        dest.writeString(schName);
        dest.writeString(subjectName);
        dest.writeInt(likeNum);
        dest.writeInt(collectNum);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Lets Android rebuild the object from a Parcel or an Intent extra. The field must be public
     * static final and named CREATOR for Android to find it.
     */
    public static final Creator<UserInfoVo> CREATOR = new Creator<UserInfoVo>() {
        @Override
        public UserInfoVo createFromParcel(Parcel source) {
            return new UserInfoVo(source);
        }

        @Override
        public UserInfoVo[] newArray(int size) {
            return new UserInfoVo[size];
        }
    };
}
