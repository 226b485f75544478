/*
 * Wraps a single UserInfoVo so it can travel in a Parcel, written and read as a nested Parcelable.
 */
package com.bratanor.xst.model.response;

import android.os.Parcel;
import android.os.Parcelable;

import com.bratanor.xst.model.UserInfoVo;

public class HomePageUserInfoVo implements Parcelable {
    UserInfoVo userInfo;

    public HomePageUserInfoVo(UserInfoVo userInfo) {
        this.userInfo = userInfo;
    }

    public UserInfoVo getUserInfo() {
        return userInfo;
    }

    public void setUserInfo(UserInfoVo userInfo) {
        this.userInfo = userInfo;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // writeParcelable records the class name ahead of the object's data, which is why the
        // reader needs a class loader; a null userInfo is written as null.
        dest.writeParcelable(this.userInfo, flags);
    }

    protected HomePageUserInfoVo(Parcel in) {
        // UserInfoVo's own class loader resolves the recorded class name, and a null written on
        // the other side comes back as null.
        this.userInfo = in.readParcelable(UserInfoVo.class.getClassLoader());
    }

    public static final Parcelable.Creator<HomePageUserInfoVo> CREATOR = new Parcelable.Creator<HomePageUserInfoVo>() {
        @Override
        public HomePageUserInfoVo createFromParcel(Parcel source) {
            return new HomePageUserInfoVo(source);
        }

        @Override
        public HomePageUserInfoVo[] newArray(int size) {
            return new HomePageUserInfoVo[size];
        }
    };
}
