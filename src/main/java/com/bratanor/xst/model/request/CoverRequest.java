/*
 * Describes a paged request with a page index and a type code, parcelable so it can travel between
 * Android components. Both ints follow whatever BaseRequest writes, so writing and reading chain
 * to the superclass first.
 */
package com.bratanor.xst.model.request;

import android.os.Parcel;
import android.os.Parcelable;

public class CoverRequest extends BaseRequest implements Parcelable{

    int pageIndex;
    int type;

    public CoverRequest(int pageIndex, int type) {
        this.pageIndex = pageIndex;
        this.type = type;
    }

    public int getPageIndex() {
        return pageIndex;
    }

    public void setPageIndex(int pageIndex) {
        this.pageIndex = pageIndex;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Superclass data goes first; the Parcel constructor calls super(in) before reading its
        // own ints, keeping positions aligned.
        super.writeToParcel(dest, flags);
        dest.writeInt(this.pageIndex);
        dest.writeInt(this.type);
    }

    /**
     * Leaves pageIndex and type at 0 until set.
     */
    public CoverRequest() {
    }

    /**
     * type stays 0 here.
     */
    public CoverRequest(int pageIndex) {
        this.pageIndex = pageIndex;
    }

    protected CoverRequest(Parcel in) {
        super(in);
        this.pageIndex = in.readInt();
        this.type = in.readInt();
    }

    public static final Parcelable.Creator<CoverRequest> CREATOR = new Parcelable.Creator<CoverRequest>() {
        @Override
        public CoverRequest createFromParcel(Parcel source) {
            return new CoverRequest(source);
        }

        @Override
        public CoverRequest[] newArray(int size) {
            return new CoverRequest[size];
        }
    };
}
