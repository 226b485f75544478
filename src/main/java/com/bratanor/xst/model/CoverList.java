/*
 * Wraps a list of CoverVo so the whole list can be put in a Parcel and rebuilt through CREATOR.
 */
package com.bratanor.xst.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class CoverList implements Parcelable {
    private List<CoverVo> coverList;

    public List<CoverVo> getCoverList() {
        return coverList;
    }

    public void setCoverList(List<CoverVo> coverList) {
        this.coverList = coverList;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Element order is kept, and a null list is written as -1 and read back as null rather
        // than as an empty list.
        dest.writeTypedList(this.coverList);
    }

    public CoverList() {
    }

    protected CoverList(Parcel in) {
        this.coverList = in.createTypedArrayList(CoverVo.CREATOR);
    }

    public static final Parcelable.Creator<CoverList> CREATOR = new Parcelable.Creator<CoverList>() {
        @Override
        public CoverList createFromParcel(Parcel source) {
            return new CoverList(source);
        }

        @Override
        public CoverList[] newArray(int size) {
            return new CoverList[size];
        }
    };
}
