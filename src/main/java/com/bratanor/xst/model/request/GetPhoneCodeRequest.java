/*
 * Wraps a single mobile phone number as a parcelable request; the number is written and read back
 * as one string through the Parcel constructor reached by CREATOR.
 */
package com.bratanor.xst.model.request;

import android.os.Parcel;
import android.os.Parcelable;

public class GetPhoneCodeRequest extends BaseRequest implements Parcelable {
    public String getMobilePhone() {
        return mobilePhone;
    }

    public void setMobilePhone(String mobilePhone) {
        this.mobilePhone = mobilePhone;
    }

    /**
     * Declared after its accessors; field order in the source has no effect on parcel order, which
     * writeToParcel alone fixes.
     */
    String mobilePhone;

    @Override
    public int describeContents() {
        return 0;
    }

    public GetPhoneCodeRequest(String mobilePhone) {
        this.mobilePhone = mobilePhone;
    }

    /**
     * Quotes the number, so a null prints as 'null' inside quotes.
     */
    @Override
    public String toString() {
        return "GetPhoneCodeRequest{" +
                "mobilePhone='" + mobilePhone + '\'' +
                '}';
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.mobilePhone);
    }

    protected GetPhoneCodeRequest(Parcel in) {
        this.mobilePhone = in.readString();
    }

    public static final Creator<GetPhoneCodeRequest> CREATOR = new Creator<GetPhoneCodeRequest>() {
        @Override
        public GetPhoneCodeRequest createFromParcel(Parcel source) {
            return new GetPhoneCodeRequest(source);
        }

        @Override
        public GetPhoneCodeRequest[] newArray(int size) {
            return new GetPhoneCodeRequest[size];
        }
    };
}
