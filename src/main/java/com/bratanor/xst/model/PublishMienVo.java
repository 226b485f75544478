/*
 * Carries one media item between Android components as a Parcel: paths, URLs, preview paths and
 * URLs, a video duration and a background id. All fields are public and mutable. writeToParcel and
 * the Parcel constructor handle them in the same order, with mVideoDuration as the only long, so
 * the two must change together.
 */
package com.bratanor.xst.model;

import android.os.Parcel;
import android.os.Parcelable;

public class PublishMienVo implements Parcelable {
    public String mPath;
    public String mUrl;
    public String mPreviewPath;
    public String mPreviewUrl;
    public long mVideoDuration;

    //后台编号
    public String mBacId;

    public PublishMienVo() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Wire order: mPath, mUrl, mPreviewPath, mPreviewUrl, then the long mVideoDuration, then
        // mBacId.
        dest.writeString(this.mPath);
        dest.writeString(this.mUrl);
        dest.writeString(this.mPreviewPath);
        dest.writeString(this.mPreviewUrl);
        dest.writeLong(this.mVideoDuration);
        dest.writeString(this.mBacId);
    }

    protected PublishMienVo(Parcel in) {
        this.mPath = in.readString();
        this.mUrl = in.readString();
        this.mPreviewPath = in.readString();
        this.mPreviewUrl = in.readString();
        this.mVideoDuration = in.readLong();
        this.mBacId = in.readString();
    }

    public static final Parcelable.Creator<PublishMienVo> CREATOR = new Parcelable.Creator<PublishMienVo>() {
        @Override
        public PublishMienVo createFromParcel(Parcel source) {
            return new PublishMienVo(source);
        }

        @Override
        public PublishMienVo[] newArray(int size) {
            return new PublishMienVo[size];
        }
    };
}
