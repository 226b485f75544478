/*
 * Holds five string tags for a user (school, role, class, group and advisor) and carries them
 * between Android components as a Parcelable. Setters fill the object, writeToParcel flattens the
 * five strings in a fixed order, and the Parcel constructor, reached through CREATOR, reads them
 * back in that same order.
 */
package com.bratanor.xst.model;

import android.os.Parcel;
import android.os.Parcelable;

public class JPushTag implements Parcelable {
    private String schoolTag;//学校ID
    private String roleTag;//角色
    private String classTag;//班级Id
    private String addressTag;//群组Id
    private String advisor;//班主任,如果角色是班主任的话，那么班级Id是老师的拆分，若不是班主任，那么班级id是用逗号拼接

    public String getAdvisor() {
        return advisor;
    }

    public void setAdvisor(String advisor) {
        this.advisor = advisor;
    }

    public String getSchoolTag() {
        return schoolTag;
    }

    public void setSchoolTag(String schoolTag) {
        this.schoolTag = schoolTag;
    }

    public String getRoleTag() {
        return roleTag;
    }

    public void setRoleTag(String roleTag) {
        this.roleTag = roleTag;
    }

    public String getClassTag() {
        return classTag;
    }

    public void setClassTag(String classTag) {
        this.classTag = classTag;
    }

    public String getAddressTag() {
        return addressTag;
    }

    public void setAddressTag(String addressTag) {
        this.addressTag = addressTag;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes the fields in the order school, role, class, address, advisor; the Parcel constructor
     * must read in exactly this order, so any added field goes at the same position in both.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.schoolTag);
        dest.writeString(this.roleTag);
        dest.writeString(this.classTag);
        dest.writeString(this.addressTag);
        dest.writeString(this.advisor);
    }

    public JPushTag() {
    }

    protected JPushTag(Parcel in) {
        this.schoolTag = in.readString();
        this.roleTag = in.readString();
        this.classTag = in.readString();
        this.addressTag = in.readString();
        this.advisor = in.readString();
    }

    /**
     * Android looks up this static field by name to rebuild instances; createFromParcel delegates
     * to the protected constructor.
     */
    public static final Parcelable.Creator<JPushTag> CREATOR = new Parcelable.Creator<JPushTag>() {
        @Override
        public JPushTag createFromParcel(Parcel source) {
            return new JPushTag(source);
        }

        @Override
        public JPushTag[] newArray(int size) {
            return new JPushTag[size];
        }
    };
}
