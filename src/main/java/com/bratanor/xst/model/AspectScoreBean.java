package com.bratanor.xst.model;

import android.os.Parcel;
import android.os.Parcelable;

public class AspectScoreBean implements Parcelable {
    private String aspectName;
    private float percent;

    public String getAspectName() {
        return aspectName;
    }

    public float getPercent() {
        return percent;
    }

    public AspectScoreBean() {
    }

    protected AspectScoreBean(Parcel in) {
        this.aspectName = in.readString();
        this.percent = in.readFloat();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(aspectName);
        dest.writeFloat(percent);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<AspectScoreBean> CREATOR = new Creator<AspectScoreBean>() {
        @Override
        public AspectScoreBean createFromParcel(Parcel source) {
            return new AspectScoreBean(source);
        }

        @Override
        public AspectScoreBean[] newArray(int size) {
            return new AspectScoreBean[size];
        }
    };
}
