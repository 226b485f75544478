/*
 * Carries one search string, point, as a Parcelable request. It writes BaseRequest's part and then
 * the string, and the Parcel constructor reads in the same order. A null point comes back as null
 * after the round trip.
 */
package com.bratanor.xst.model.request;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 搜索知识点
 */
public class PointRequest extends BaseRequest implements Parcelable {

    private String point;

    /**
     * Accepts any string, including an empty one or null; this class does no checking.
     */
    public PointRequest(String point) {
        this.point = point;
    }

    public String getPoint() {
        return point;
    }

    public void setPoint(String point) {
        this.point = point;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeString(this.point);
    }

    protected PointRequest(Parcel in) {
        super(in);
        this.point = in.readString();
    }

    public static final Creator<PointRequest> CREATOR = new Creator<PointRequest>() {
        @Override
        public PointRequest createFromParcel(Parcel source) {
            return new PointRequest(source);
        }

        @Override
        public PointRequest[] newArray(int size) {
            return new PointRequest[size];
        }
    };
}
