/*
 * Wraps one item that holds either a MicroLessonRoomVo draft entry or a publish entry, plus an int
 * type code and a top flag. Both bean slots are always present, and dataType tells which one
 * applies. The item is parceled in the order dataType, isTop, draftList, publishList, and the
 * protected constructor reads back in that order.
 */
package com.bratanor.xst.model;

import android.os.Parcel;
import android.os.Parcelable;

public class DraftOrPublishData implements Parcelable {
    /**
     * These four codes are static and not final, so setIsDraft and setIsPublish change the value
     * that every reader of the class sees, not just one instance. isDraftbox_Null and
     * isPublish_Null have no accessors.
     */
    public static int isDraft = 0;
    public static int isPublish = 1;
    public static int isDraftbox_Null = 2;
    public static int isPublish_Null = 3;
    int dataType;//0表示是草稿数据   1表示是发布数据
    /**
     * Package-private, so outside the package it is read through isTop and changed through setTop.
     */
    boolean isTop;
    private MicroLessonRoomVo.DraftListBean draftList;
    private MicroLessonRoomVo.PublishListBean publishList;

    public boolean isTop() {
        return isTop;
    }

    public void setTop(boolean top) {
        isTop = top;
    }

    @Override
    public String toString() {
        return "DraftOrPublishData{" +
                "dataType=" + dataType +
                ", isTop=" + isTop +
                ", draftList=" + draftList +
                ", publishList=" + publishList +
                '}';
    }

    public MicroLessonRoomVo.DraftListBean getDraftList() {
        return draftList;
    }

    public void setDraftList(MicroLessonRoomVo.DraftListBean draftListBean) {
        this.draftList = draftListBean;
    }

    public MicroLessonRoomVo.PublishListBean getPublishList() {
        return publishList;
    }

    public void setPublishList(MicroLessonRoomVo.PublishListBean publishListBean) {
        this.publishList = publishListBean;
    }

    public static int getIsDraft() {
        return isDraft;
    }

    public static void setIsDraft(int isDraft) {
        DraftOrPublishData.isDraft = isDraft;
    }

    public static int getIsPublish() {
        return isPublish;
    }

    public static void setIsPublish(int isPublish) {
        DraftOrPublishData.isPublish = isPublish;
    }

    public int getDataType() {
        return dataType;
    }

    public void setDataType(int dataType) {
        this.dataType = dataType;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.dataType);
        // A Parcel has no boolean write here, so the flag is stored as a byte: true becomes 1 and
        // false becomes 0.
        dest.writeByte(this.isTop ? (byte) 1 : (byte) 0);
        dest.writeParcelable(this.draftList, flags);
        // Both beans are written even when only one is in use; a null one is written as null and
        // read back as null.
        dest.writeParcelable(this.publishList, flags);
    }

    public DraftOrPublishData() {
    }

    protected DraftOrPublishData(Parcel in) {
        this.dataType = in.readInt();
        // Any nonzero byte reads back as true, matching the 1 written for true.
        this.isTop = in.readByte() != 0;
        // The class loader is passed so the Parcel can load the bean class named in the stream.
        this.draftList = in.readParcelable(MicroLessonRoomVo.DraftListBean.class.getClassLoader());
        this.publishList = in.readParcelable(MicroLessonRoomVo.PublishListBean.class.getClassLoader());
    }

    public static final Creator<DraftOrPublishData> CREATOR = new Creator<DraftOrPublishData>() {
        @Override
        public DraftOrPublishData createFromParcel(Parcel source) {
            return new DraftOrPublishData(source);
        }

        @Override
        public DraftOrPublishData[] newArray(int size) {
            return new DraftOrPublishData[size];
        }
    };
}
