/*
 * Holds the classes offered for choice, each as an id and a name, and lets the list be passed
 * between Android components as a Parcelable. The outer object parcels only its list and hands
 * every entry to ClazzInfo's own writeToParcel and CREATOR.
 */
package com.bratanor.xst.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

//家长会可选班级
public class ParentMeetingOptionalClazzsVo implements Parcelable {

    private List<ClazzInfo> clazzList;

    public List<ClazzInfo> getClazzList() {
        return clazzList;
    }

    public void setClazzList(List<ClazzInfo> clazzList) {
        this.clazzList = clazzList;
    }

    //可选班级信息
    public static class ClazzInfo implements Parcelable {
        /**
         * The field is named id but is reached only through getClazzId and setClazzId, so both
         * names refer to the same value.
         */
        int id;
        String clazzName;

        public int getClazzId() {
            return id;
        }

        public void setClazzId(int clazzId) {
            this.id = clazzId;
        }

        /**
         * Unlike ParentsMeetListBean.getClazzName, this returns the stored value unchanged,
         * including null.
         */
        public String getClazzName() {
            return clazzName;
        }

        public void setClazzName(String clazzName) {
            this.clazzName = clazzName;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // The id is written before the name, and the Parcel constructor reads them in that
            // same order; swapping only one side would read an int where a string was written.
            dest.writeInt(this.id);
            dest.writeString(this.clazzName);
        }

        public ClazzInfo() {
        }

        protected ClazzInfo(Parcel in) {
            this.id = in.readInt();
            this.clazzName = in.readString();
        }

        public static final Parcelable.Creator<ClazzInfo> CREATOR = new Parcelable.Creator<ClazzInfo>() {
            @Override
            public ClazzInfo createFromParcel(Parcel source) {
                return new ClazzInfo(source);
            }

            @Override
            public ClazzInfo[] newArray(int size) {
                return new ClazzInfo[size];
            }
        };
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // A null list is written as a null marker, and createTypedArrayList then gives back null
        // rather than an empty list.
        dest.writeTypedList(this.clazzList);
    }

    public ParentMeetingOptionalClazzsVo() {
    }

    protected ParentMeetingOptionalClazzsVo(Parcel in) {
        this.clazzList = in.createTypedArrayList(ClazzInfo.CREATOR);
    }

    public static final Parcelable.Creator<ParentMeetingOptionalClazzsVo> CREATOR = new Parcelable.Creator<ParentMeetingOptionalClazzsVo>() {
        @Override
        public ParentMeetingOptionalClazzsVo createFromParcel(Parcel source) {
            return new ParentMeetingOptionalClazzsVo(source);
        }

        @Override
        public ParentMeetingOptionalClazzsVo[] newArray(int size) {
            return new ParentMeetingOptionalClazzsVo[size];
        }
    };
}
