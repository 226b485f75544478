/*
 * Carries a single cover URL and can be passed between Android components as a Parcelable, whose
 * Parcel holds just that one string.
 */
package com.bratanor.xst.model;

import android.os.Parcel;
import android.os.Parcelable;

public class CoverVo implements Parcelable {
    private String coverUrl;

    public String getCoverUrl() {
        return coverUrl;
    }

    public CoverVo() {
    }

    protected CoverVo(Parcel in) {
        this.coverUrl = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(coverUrl);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Android rebuilds instances through this static field; createFromParcel hands the Parcel to
     * the protected constructor, which reads the string back.
     */
    public static final Creator<CoverVo> CREATOR = new Creator<CoverVo>() {
        @Override
        public CoverVo createFromParcel(Parcel source) {
            return new CoverVo(source);
        }

        @Override
        public CoverVo[] newArray(int size) {
            return new CoverVo[size];
        }
    };
}
