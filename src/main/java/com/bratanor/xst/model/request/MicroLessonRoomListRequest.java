/*
 * Paged list query holding pageIndex, pageSize and status, all ints. They are given together in
 * the constructor and can be changed through setters. writeToParcel writes BaseRequest's part and
 * then the three ints in that order, and the Parcel constructor reads them back the same way.
 */
package com.bratanor.xst.model.request;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 微课空间列表：status 1 为草稿箱，其它为已发布
 */
public class MicroLessonRoomListRequest extends BaseRequest implements Parcelable {

    private int pageIndex;
    private int pageSize;
    private int status;

    /**
     * Example: new MicroLessonRoomListRequest(1, 20, 1) asks for the draft box at page index 1
     * with 20 items. The same call with status 2 asks for published items instead.
     */
    public MicroLessonRoomListRequest(int pageIndex, int pageSize, int status) {
        this.pageIndex = pageIndex;
        this.pageSize = pageSize;
        this.status = status;
    }

    public int getPageIndex() {
        return pageIndex;
    }

    public void setPageIndex(int pageIndex) {
        this.pageIndex = pageIndex;
    }

    public int getPageSize() {
        return pageSize;
    }

    public void setPageSize(int pageSize) {
        this.pageSize = pageSize;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeInt(this.pageIndex);
        dest.writeInt(this.pageSize);
        // status is written last. Reordering these writes without changing the reading constructor
        // would swap pageSize and status on arrival.
        dest.writeInt(this.status);
    }

    protected MicroLessonRoomListRequest(Parcel in) {
        super(in);
        this.pageIndex = in.readInt();
        this.pageSize = in.readInt();
        this.status = in.readInt();
    }

    public static final Creator<MicroLessonRoomListRequest> CREATOR = new Creator<MicroLessonRoomListRequest>() {
        @Override
        public MicroLessonRoomListRequest createFromParcel(Parcel source) {
            return new MicroLessonRoomListRequest(source);
        }

        @Override
        public MicroLessonRoomListRequest[] newArray(int size) {
            return new MicroLessonRoomListRequest[size];
        }
    };
}
