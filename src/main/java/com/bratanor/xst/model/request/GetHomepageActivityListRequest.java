/*
 * Asks for a page of homepage activities by creator, holding both the creator id and the page
 * index as strings. It is parcelable: base request data is written first, then createBy and
 * pageIndex, and the Parcel constructor reads them back in that order.
 */
package com.bratanor.xst.model.request;

import android.os.Parcel;
import android.os.Parcelable;

public class GetHomepageActivityListRequest extends BaseRequest implements
        Parcelable {
    String createBy;
    /**
     * Page index is kept as a String, so callers convert a number such as 1 to "1" before passing
     * it.
     */
    String pageIndex;

    public String getCreateBy() {
        return createBy;
    }

    public void setCreateBy(String createBy) {
        this.createBy = createBy;
    }

    public String getPageIndex() {
        return pageIndex;
    }

    public void setPageIndex(String pageIndex) {
        this.pageIndex = pageIndex;
    }

    public GetHomepageActivityListRequest(String createBy, String pageIndex) {
        this.createBy = createBy;
        this.pageIndex = pageIndex;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Must stay first so positions match super(in).
        super.writeToParcel(dest, flags);
        dest.writeString(this.createBy);
        dest.writeString(this.pageIndex);
    }

    protected GetHomepageActivityListRequest(Parcel in) {
        super(in);
        this.createBy = in.readString();
        this.pageIndex = in.readString();
    }

    public static final Parcelable.Creator<GetHomepageActivityListRequest> CREATOR = new Parcelable.Creator<GetHomepageActivityListRequest>() {
        @Override
        public GetHomepageActivityListRequest createFromParcel(Parcel source) {
            return new GetHomepageActivityListRequest(source);
        }

        @Override
        public GetHomepageActivityListRequest[] newArray(int size) {
            return new GetHomepageActivityListRequest[size];
        }
    };
}
