/*
 * Holds one opening entry (a link, a title, a cover image link and an integer id) and carries it
 * between Android components as a Parcelable. Values come in through either constructor plus the
 * setters, and only the title getter puts an empty string in place of a missing value.
 */
package com.bratanor.xst.model;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

public class OpeningVo implements Parcelable {
    //开机连url
    String openingUrl;
    //标题
    String openingTitle;
    //封面图
    String openingCoverUrl;
    //id
    int openingId;

    public OpeningVo(String openingUrl, String openingTitle) {
        this.openingUrl = openingUrl;
        this.openingTitle = openingTitle;
    }

    public OpeningVo() {

    }

    public String getOpeningUrl() {
        return openingUrl;
    }

    public void setOpeningUrl(String openingUrl) {
        this.openingUrl = openingUrl;
    }

    public String getOpeningTitle() {

        // Null and empty titles both come back as "", so callers can show the result without a
        // null check; the other getters return the stored value as it is.
        return checkData(openingTitle);
    }

    private String checkData(String data) {
        return TextUtils.isEmpty(data) ? "" : data;
    }

    public void setOpeningTitle(String openingTitle) {
        this.openingTitle = openingTitle;
    }

    public String getOpeningCoverUrl() {
        return openingCoverUrl;
    }

    public void setOpeningCoverUrl(String openingCoverUrl) {
        this.openingCoverUrl = openingCoverUrl;
    }

    public int getOpeningId() {
        return openingId;
    }

    public void setOpeningId(int openingId) {
        this.openingId = openingId;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.openingUrl);
        dest.writeString(this.openingTitle);
        dest.writeString(this.openingCoverUrl);
        dest.writeInt(this.openingId);
    }

    protected OpeningVo(Parcel in) {
        this.openingUrl = in.readString();
        this.openingTitle = in.readString();
        this.openingCoverUrl = in.readString();
        this.openingId = in.readInt();
    }

    public static final Creator<OpeningVo> CREATOR = new Creator<OpeningVo>() {
        public OpeningVo createFromParcel(Parcel source) {
            return new OpeningVo(source);
        }

        public OpeningVo[] newArray(int size) {
            return new OpeningVo[size];
        }
    };
}
