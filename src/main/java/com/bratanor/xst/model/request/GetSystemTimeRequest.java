/*
 * Carries a server time string as a parcelable request, appending it after the base request's
 * parcel data.
 */
package com.bratanor.xst.model.request;

import android.os.Parcel;
import android.os.Parcelable;

public class GetSystemTimeRequest extends BaseRequest implements Parcelable{
    /**
     * Held as text; the class never parses it, so its format is whatever the caller supplies.
     */
    String serverTime;

    public GetSystemTimeRequest(String serverTime) {
        this.serverTime = serverTime;
    }

    public String getServerTime() {
        return serverTime;
    }

    public void setServerTime(String serverTime) {
        this.serverTime = serverTime;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Base data first, then serverTime; the Parcel constructor mirrors this with super(in)
        // then readString.
        super.writeToParcel(dest, flags);
        dest.writeString(this.serverTime);
    }

    protected GetSystemTimeRequest(Parcel in) {
        super(in);
        this.serverTime = in.readString();
    }

    /**
     * Android rebuilds instances through this field, found by the name CREATOR.
     */
    public static final Parcelable.Creator<GetSystemTimeRequest> CREATOR = new Parcelable.Creator<GetSystemTimeRequest>() {
        @Override
        public GetSystemTimeRequest createFromParcel(Parcel source) {
            return new GetSystemTimeRequest(source);
        }

        @Override
        public GetSystemTimeRequest[] newArray(int size) {
            return new GetSystemTimeRequest[size];
        }
    };
}
