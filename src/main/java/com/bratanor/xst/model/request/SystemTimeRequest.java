/*
 * Carries one int, type, as a request for the server time and makes it Parcelable on top of
 * BaseRequest's own fields.
 */
package com.bratanor.xst.model.request;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 取服务器时间
 */
public class SystemTimeRequest extends BaseRequest implements Parcelable {

    private int type;

    public SystemTimeRequest(int type) {
        this.type = type;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The superclass fields are written first and type last; the Parcel constructor must read
        // in that same order, or type would read bytes that belong to a base field.
        super.writeToParcel(dest, flags);
        dest.writeInt(this.type);
    }

    protected SystemTimeRequest(Parcel in) {
        super(in);
        this.type = in.readInt();
    }

    public static final Creator<SystemTimeRequest> CREATOR = new Creator<SystemTimeRequest>() {
        @Override
        public SystemTimeRequest createFromParcel(Parcel source) {
            return new SystemTimeRequest(source);
        }

        @Override
        public SystemTimeRequest[] newArray(int size) {
            return new SystemTimeRequest[size];
        }
    };
}
