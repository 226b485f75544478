/*
 * Pairs an aspect id with a list of AspectDetailsRequestVo items and carries them across Android
 * components as a Parcelable. The list is written with writeTypedList and read back with
 * createTypedArrayList using AspectDetailsRequestVo.CREATOR, so each element is flattened through
 * its own Parcelable code without recording its class name.
 */
package com.bratanor.xst.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class ObjectiveAspectsRequestVo implements Parcelable {
    private int aspectId;
    private List<AspectDetailsRequestVo> aspectDetails;

    public int getAspectId() {
        return aspectId;
    }

    public void setAspectId(int aspectId) {
        this.aspectId = aspectId;
    }

    public List<AspectDetailsRequestVo> getAspectDetails() {
        return aspectDetails;
    }

    public void setAspectDetails(List<AspectDetailsRequestVo> aspectDetails) {
        this.aspectDetails = aspectDetails;
    }


    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.aspectId);
        // A null list is written as a marker and createTypedArrayList returns null for it.
        dest.writeTypedList(this.aspectDetails);
    }

    public ObjectiveAspectsRequestVo() {
    }

    /**
     * Stores the given list reference directly, so later changes to the caller's list show through
     * this object.
     */
    public ObjectiveAspectsRequestVo(int aspectId,List<AspectDetailsRequestVo> aspectDetails){
        this.aspectId=aspectId;
        this.aspectDetails=aspectDetails;
    }

    protected ObjectiveAspectsRequestVo(Parcel in) {
        this.aspectId = in.readInt();
        // Must use the same element creator that matches writeTypedList; the aspect id is read
        // first because it was written first.
        this.aspectDetails = in.createTypedArrayList(AspectDetailsRequestVo.CREATOR);
    }

    public static final Creator<ObjectiveAspectsRequestVo> CREATOR = new Creator<ObjectiveAspectsRequestVo>() {
        @Override
        public ObjectiveAspectsRequestVo createFromParcel(Parcel source) {
            return new ObjectiveAspectsRequestVo(source);
        }

        @Override
        public ObjectiveAspectsRequestVo[] newArray(int size) {
            return new ObjectiveAspectsRequestVo[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }
}
