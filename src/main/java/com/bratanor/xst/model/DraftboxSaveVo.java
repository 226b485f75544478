/*
 * Carries an int oldTTid, a bacId and a playUrl between components through a Parcel. The three
 * constructors each set a different subset, and any field not passed keeps its default.
 */
package com.bratanor.xst.model;

import android.os.Parcel;
import android.os.Parcelable;

public class DraftboxSaveVo implements Parcelable {

    private int oldTTid;
    private String bacId;
    private String playUrl;

    /**
     * bacId and playUrl stay null.
     */
    public DraftboxSaveVo(int oldTTid) {
        this.oldTTid = oldTTid;
    }

    /**
     * oldTTid stays 0.
     */
    public DraftboxSaveVo(String bacId, String playUrl) {
        this.bacId = bacId;
        this.playUrl = playUrl;
    }

    public DraftboxSaveVo(int oldTTid, String bacId, String playUrl) {
        this.oldTTid = oldTTid;
        this.bacId = bacId;
        this.playUrl = playUrl;
    }

    public int getOldTTid() {
        return oldTTid;
    }

    public void setOldTTid(int oldTTid) {
        this.oldTTid = oldTTid;
    }

    public String getBacId() {
        return bacId;
    }

    public void setBacId(String bacId) {
        this.bacId = bacId;
    }

    public String getPlayUrl() {
        return playUrl;
    }

    public void setPlayUrl(String playUrl) {
        this.playUrl = playUrl;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * The order is int, then bacId, then playUrl; the Parcel constructor reads back in this exact
     * order.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.oldTTid);
        dest.writeString(this.bacId);
        dest.writeString(this.playUrl);
    }

    /**
     * Uses the order from writeToParcel; reordering only one of the two methods would put values
     * in the wrong fields.
     */
    protected DraftboxSaveVo(Parcel in) {
        this.oldTTid = in.readInt();
        this.bacId = in.readString();
        this.playUrl = in.readString();
    }

    public static final Creator<DraftboxSaveVo> CREATOR = new Creator<DraftboxSaveVo>() {
        @Override
        public DraftboxSaveVo createFromParcel(Parcel source) {
            return new DraftboxSaveVo(source);
        }

        @Override
        public DraftboxSaveVo[] newArray(int size) {
            return new DraftboxSaveVo[size];
        }
    };
}
