/*
 * Requests a user's information by the id of the user being accessed, optionally with a page
 * index. The three public constructors differ only in which fields they set; anything not passed
 * stays null or 0. Parceling writes base data, then the id string, then the page int, and the
 * Parcel constructor reads in the same sequence.
 */
package com.bratanor.xst.model.request;

import android.os.Parcel;
import android.os.Parcelable;

public class GetUserInfoRequest extends BaseRequest implements Parcelable {
    String accessUserId;
    int pageIndex;

    public String getAccessUserId() {
        return accessUserId;
    }

    /**
     * pageIndex is left at 0 here, so new GetUserInfoRequest("42") parcels as id "42", page 0.
     */
    public GetUserInfoRequest(String accessUserId) {
        this.accessUserId = accessUserId;
    }

    public GetUserInfoRequest(String accessUserId, int pageIndex) {
        this.accessUserId = accessUserId;
        this.pageIndex = pageIndex;
    }

    public int getPageIndex() {
        return pageIndex;
    }

    public void setPageIndex(int pageIndex) {
        this.pageIndex = pageIndex;
    }

    public void setAccessUserId(String accessUserId) {
        this.accessUserId = accessUserId;
    }

    public GetUserInfoRequest() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Keep first to match super(in).
        super.writeToParcel(dest, flags);
        dest.writeString(this.accessUserId);
        dest.writeInt(this.pageIndex);
    }

    protected GetUserInfoRequest(Parcel in) {
        super(in);
        this.accessUserId = in.readString();
        this.pageIndex = in.readInt();
    }

    public static final Parcelable.Creator<GetUserInfoRequest> CREATOR = new Parcelable.Creator<GetUserInfoRequest>() {
        @Override
        public GetUserInfoRequest createFromParcel(Parcel source) {
            return new GetUserInfoRequest(source);
        }

        @Override
        public GetUserInfoRequest[] newArray(int size) {
            return new GetUserInfoRequest[size];
        }
    };
}
