/*
 * Holds one aspect, with its id, name, score and a list of AspectDetailsVo entries, and parcels it
 * for passing between Android components. Unlike the request form, the list goes through writeList
 * and readList, which store each element as a generic value and resolve its class with
 * AspectDetailsVo's class loader. toString prints all four fields.
 */
package com.bratanor.xst.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

public class ObjectiveAspectsVo implements Parcelable {
    private int aspectId;
    private String aspectName;
    private int aspectScore;
    private List<AspectDetailsVo> aspectDetails;

    /**
     * Sets only id and details; aspectName stays null and aspectScore stays 0.
     */
    public ObjectiveAspectsVo(int aspectId, List<AspectDetailsVo> aspectDetails) {
        this.aspectId = aspectId;
        this.aspectDetails = aspectDetails;
    }

    public int getAspectId() {
        return aspectId;
    }

    public void setAspectId(int aspectId) {
        this.aspectId = aspectId;
    }

    public String getAspectName() {
        return aspectName;
    }

    public void setAspectName(String aspectName) {
        this.aspectName = aspectName;
    }

    public int getAspectScore() {
        return aspectScore;
    }

    public void setAspectScore(int aspectScore) {
        this.aspectScore = aspectScore;
    }

    public List<AspectDetailsVo> getAspectDetails() {
        return aspectDetails;
    }

    public void setAspectDetails(List<AspectDetailsVo> aspectDetails) {
        this.aspectDetails = aspectDetails;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.aspectId);
        dest.writeString(this.aspectName);
        dest.writeInt(this.aspectScore);
        // writeList stores each element through Parcel.writeValue, so every entry must be a type
        // Parcel can write.
        dest.writeList(this.aspectDetails);
    }

    public ObjectiveAspectsVo() {
    }

    protected ObjectiveAspectsVo(Parcel in) {
        this.aspectId = in.readInt();
        this.aspectName = in.readString();
        this.aspectScore = in.readInt();
        // A fresh ArrayList is created first because readList fills the given list in place, so
        // after unparcelling this field is a non-null list.
        this.aspectDetails = new ArrayList<AspectDetailsVo>();
        in.readList(this.aspectDetails, AspectDetailsVo.class.getClassLoader());
    }

    public static final Creator<ObjectiveAspectsVo> CREATOR = new Creator<ObjectiveAspectsVo>() {
        @Override
        public ObjectiveAspectsVo createFromParcel(Parcel source) {
            return new ObjectiveAspectsVo(source);
        }

        @Override
        public ObjectiveAspectsVo[] newArray(int size) {
            return new ObjectiveAspectsVo[size];
        }
    };

    @Override
    public String toString() {
        // The details part uses the list's own toString, so it shows whatever AspectDetailsVo
        // prints for each entry.
        return "ObjectiveAspectsVo{" +
                "aspectId=" + aspectId +
                ", aspectName='" + aspectName + '\'' +
                ", aspectScore=" + aspectScore +
                ", aspectDetails=" + aspectDetails +
                '}';
    }
}
