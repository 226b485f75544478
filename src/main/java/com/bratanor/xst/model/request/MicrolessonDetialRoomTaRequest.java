/*
 * Request for one user's lesson-space page, holding an int userId and an int pageIndex. It parcels
 * BaseRequest's part, then userId and pageIndex, and CREATOR reads them back in that order.
 */
package com.bratanor.xst.model.request;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 某老师的微课空间
 */
public class MicrolessonDetialRoomTaRequest extends BaseRequest implements Parcelable {

    /**
     * userId is an int here, while UserVo and UserInfoVo hold ids as strings, so a caller with a
     * string id has to parse it first.
     */
    private int userId;
    private int pageIndex;

    public MicrolessonDetialRoomTaRequest(int userId, int pageIndex) {
        this.userId = userId;
        this.pageIndex = pageIndex;
    }

    public int getUserId() {
        return userId;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }

    public int getPageIndex() {
        return pageIndex;
    }

    public void setPageIndex(int pageIndex) {
        this.pageIndex = pageIndex;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeInt(this.userId);
        // pageIndex follows userId. The reader takes both by position, not by name, and both are
        // ints, so a swap would go unnoticed.
        dest.writeInt(this.pageIndex);
    }

    protected MicrolessonDetialRoomTaRequest(Parcel in) {
        super(in);
        this.userId = in.readInt();
        this.pageIndex = in.readInt();
    }

    public static final Creator<MicrolessonDetialRoomTaRequest> CREATOR = new Creator<MicrolessonDetialRoomTaRequest>() {
        @Override
        public MicrolessonDetialRoomTaRequest createFromParcel(Parcel source) {
            return new MicrolessonDetialRoomTaRequest(source);
        }

        @Override
        public MicrolessonDetialRoomTaRequest[] newArray(int size) {
            return new MicrolessonDetialRoomTaRequest[size];
        }
    };
}
