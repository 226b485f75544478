/*
 * Pairs a stream id with its stream URL and passes them between Android components as a
 * Parcelable; writeToParcel and the Parcel constructor both use id-then-URL order.
 */
package com.bratanor.xst.model;

import android.os.Parcel;
import android.os.Parcelable;

public class LiveUrlBean implements Parcelable {

    private String rtmpId;
    private String rtmpUrl;

    public String getRtmpId() {
        return rtmpId;
    }

    public void setRtmpId(String rtmpId) {
        this.rtmpId = rtmpId;
    }

    public String getRtmpUrl() {
        return rtmpUrl;
    }

    public void setRtmpUrl(String rtmpUrl) {
        this.rtmpUrl = rtmpUrl;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.rtmpId);
        dest.writeString(this.rtmpUrl);
    }

    public LiveUrlBean() {
    }
    /**
     * Sets only the URL; the id stays null until setRtmpId is called, and a null id is parcelled
     * and restored as null.
     */
    public LiveUrlBean(String rtmpUrl) {
        this.rtmpUrl = rtmpUrl;
    }

    protected LiveUrlBean(Parcel in) {
        this.rtmpId = in.readString();
        this.rtmpUrl = in.readString();
    }

    /**
     * Static creator that Android uses to rebuild the object from a Parcel.
     */
    public static final Parcelable.Creator<LiveUrlBean> CREATOR = new Parcelable.Creator<LiveUrlBean>() {
        @Override
        public LiveUrlBean createFromParcel(Parcel source) {
            return new LiveUrlBean(source);
        }

        @Override
        public LiveUrlBean[] newArray(int size) {
            return new LiveUrlBean[size];
        }
    };
}
