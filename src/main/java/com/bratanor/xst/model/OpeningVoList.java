/*
 * Wraps a list of OpeningVo so the whole list can be passed as one Parcelable.
 */
package com.bratanor.xst.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class OpeningVoList implements Parcelable {


    private List<OpeningVo> openingList;

    public List<OpeningVo> getOpeningList() {
        return openingList;
    }

    public void setOpeningList(List<OpeningVo> openingList) {
        this.openingList = openingList;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Each element is written through OpeningVo.writeToParcel, and a null list is marked as
        // null; the Parcel constructor rebuilds the list with OpeningVo.CREATOR and gives back
        // null for a null list.
        dest.writeTypedList(this.openingList);
    }

    public OpeningVoList() {
    }

    protected OpeningVoList(Parcel in) {
        this.openingList = in.createTypedArrayList(OpeningVo.CREATOR);
    }

    public static final Parcelable.Creator<OpeningVoList> CREATOR = new Parcelable.Creator<OpeningVoList>() {
        @Override
        public OpeningVoList createFromParcel(Parcel source) {
            return new OpeningVoList(source);
        }

        @Override
        public OpeningVoList[] newArray(int size) {
            return new OpeningVoList[size];
        }
    };
}
