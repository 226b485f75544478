/*
 * Holds sign-in statistics: counts and lists of the users who have and have not signed in, plus an
 * overall status flag. The outer class is Parcelable, but its list entries are SignInListBean
 * objects that are only Serializable. writeList therefore stores each entry through Java
 * serialization, and readList restores it using the supplied class loader. The Parcel constructor
 * reads the counts and status in write order, then fills two freshly created lists.
 */
package com.bratanor.xst.model;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.bratanor.util.ObjectUtils;

import java.io.Serializable;
import java.util.ArrayList;

public class ParentsSignInVo implements Parcelable {
    /**
     * Serializable rather than Parcelable, so each field, showSignNum included, goes through Java
     * serialization when the outer object is parcelled. With no serialVersionUID declared,
     * changing its fields changes the computed stream identity.
     */
    public static class SignInListBean implements Serializable {

        private int signOrUnSignNum;
        private int signUserId;
        private String signTime;
        private int signStatus;
        private String signUserName;
        private boolean showSignNum;//是否显示需要学校每天发放的签到成绩

        /**
         * Boolean view of signStatus, true only for 1; getIntSignStatus returns the raw int.
         */
        public boolean getSignStatus() {
            return signStatus == 1;
        }

        public int getSignOrUnSignNum() {
            return signOrUnSignNum;
        }

        public void setSignOrUnSignNum(int signOrUnSignNum) {
            this.signOrUnSignNum = signOrUnSignNum;
        }

        public int getSignUserId() {
            return signUserId;
        }

        public boolean isShowSignNum() {
            return showSignNum;
        }

        public void setShowSignNum(boolean showSignNum) {
            this.showSignNum = showSignNum;
        }

        public void setSignUserId(int signUserId) {
            this.signUserId = signUserId;
        }

        /**
         * The time is stored as a string but returned as a long. A null or empty string gives 0
         * without calling ObjectUtils; otherwise ObjectUtils.convertTolong is called with 0 as its
         * second argument.
         */
        public long getSignTime() {
            if (TextUtils.isEmpty(signTime)){
                return 0;
            }
            return ObjectUtils.convertTolong(signTime, 0);
        }

        public void setSignTime(String signTime) {
            this.signTime = signTime;
        }

        public int getIntSignStatus() {
            return signStatus;
        }

        public void setSignStatus(int signStatus) {
            this.signStatus = signStatus;
        }

        public String getSignUserName() {
            return signUserName;
        }

        public void setSignUserName(String signUserName) {
            this.signUserName = signUserName;
        }
    }

    private int signInCount;
    private int noSignCount;
    private int signStatus;
    private ArrayList<SignInListBean> signInList;
    private ArrayList<SignInListBean> noSignList;

    public boolean getSignStatus() {
        // Same rule as the entry-level status: true only when signStatus is exactly 1.
        return signStatus == 1;
    }

    public void setSignStatus(int signStatus) {
        this.signStatus = signStatus;
    }

    public ArrayList<SignInListBean> getSignInList() {
        return signInList;
    }

    public void setSignInList(ArrayList<SignInListBean> signInList) {
        this.signInList = signInList;
    }

    public ArrayList<SignInListBean> getNoSignList() {
        return noSignList;
    }


    public int getSignInCount() {
        return signInCount;
    }

    public void setSignInCount(int signInCount) {
        this.signInCount = signInCount;
    }

    public int getNoSignCount() {
        return noSignCount;
    }

    public void setNoSignCount(int noSignCount) {
        this.noSignCount = noSignCount;
    }

    /**
     * getSignInList and getSignInArrayList return the same field, as do getNoSignList and
     * getNoSignArrayList; setSignInList and setSignInArrayList both write signInList.
     */
    public ArrayList<SignInListBean> getSignInArrayList() {
        return signInList;
    }

    public void setSignInArrayList(ArrayList<SignInListBean> signInArrayList) {
        this.signInList = signInArrayList;
    }

    public ArrayList<SignInListBean> getNoSignArrayList() {
        return noSignList;
    }

    public void setNoSignList(ArrayList<SignInListBean> noSignArrayList) {
        this.noSignList = noSignArrayList;
    }

    public ParentsSignInVo() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.signInCount);
        dest.writeInt(this.noSignCount);
        dest.writeInt(this.signStatus);
        // writeList writes each element through writeValue, which uses Java serialization for a
        // Serializable element such as SignInListBean.
        dest.writeList(this.signInList);
        dest.writeList(this.noSignList);
    }

    protected ParentsSignInVo(Parcel in) {
        this.signInCount = in.readInt();
        this.noSignCount = in.readInt();
        this.signStatus = in.readInt();
        // Both lists are created before they are filled, so after unparcelling they are non-null
        // even when they hold no entries.
        this.signInList = new ArrayList<>();
        in.readList(this.signInList, SignInListBean.class.getClassLoader());
        this.noSignList = new ArrayList<>();
        in.readList(this.noSignList, SignInListBean.class.getClassLoader());
    }

    public static final Parcelable.Creator<ParentsSignInVo> CREATOR = new Parcelable.Creator<ParentsSignInVo>() {
        @Override
        public ParentsSignInVo createFromParcel(Parcel source) {
            return new ParentsSignInVo(source);
        }

        @Override
        public ParentsSignInVo[] newArray(int size) {
            return new ParentsSignInVo[size];
        }
    };
}
