/*
 * Holds the local paths, remote URLs, video duration and an id for a piece of media to be
 * published, as public mutable fields, and parcels them so it can travel between Android
 * components.
 */
package com.bratanor.xst.model;

import android.os.Parcel;
import android.os.Parcelable;

public class PublishActivityVo implements Parcelable {

    public String mPath;
    public String mUrl;
    public String mPreviewPath;
    public String mPreviewUrl;
    public long mVideoDuration;
    public String mBacId;

    public PublishActivityVo() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Write order must match the reads in the Parcel constructor one for one; the long
        // duration sits between the strings, so a mismatch there corrupts the later values.
        dest.writeString(this.mPath);
        dest.writeString(this.mUrl);
        dest.writeString(this.mPreviewPath);
        dest.writeString(this.mPreviewUrl);
        dest.writeLong(this.mVideoDuration);
        dest.writeString(this.mBacId);
    }

    protected PublishActivityVo(Parcel in) {
        this.mPath = in.readString();
        this.mUrl = in.readString();
        this.mPreviewPath = in.readString();
        this.mPreviewUrl = in.readString();
        this.mVideoDuration = in.readLong();
        this.mBacId = in.readString();
    }

    public static final Parcelable.Creator<PublishActivityVo> CREATOR = new Parcelable.Creator<PublishActivityVo>() {
        @Override
        public PublishActivityVo createFromParcel(Parcel source) {
            return new PublishActivityVo(source);
        }

        @Override
        public PublishActivityVo[] newArray(int size) {
            return new PublishActivityVo[size];
        }
    };
}
