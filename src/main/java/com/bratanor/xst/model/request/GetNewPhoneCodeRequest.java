/*
 * Holds an old and a new phone number, which are set only through the constructor or the
 * package-visible fields. As a Parcelable it writes oldPhone and then newPhone, and reads them
 * back in that order. It does not chain to BaseRequest's parcel methods, but those write and read
 * nothing, so the byte layout is the same either way.
 */
package com.bratanor.xst.model.request;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Asks for a verification code sent to the new number when the user changes his phone; carries
 * the old and the new number (ChangePhoneFragment).
 */
public class GetNewPhoneCodeRequest extends BaseRequest implements Parcelable {
    String oldPhone;
    String newPhone;

    public GetNewPhoneCodeRequest(String oldPhone, String newPhone) {
        this.oldPhone = oldPhone;
        this.newPhone = newPhone;
    }

    public String getOldPhone() {
        return oldPhone;
    }

    public String getNewPhone() {
        return newPhone;
    }

    @Override
    public String toString() {
        // Prints both numbers exactly as given, each wrapped in single quotes; a null number
        // prints as null.
        return "GetNewPhoneCodeRequest{" +
                "oldPhone='" + oldPhone + '\'' +
                ", newPhone='" + newPhone + '\'' +
                '}';
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.oldPhone);
        dest.writeString(this.newPhone);
    }

    protected GetNewPhoneCodeRequest(Parcel in) {
        this.oldPhone = in.readString();
        this.newPhone = in.readString();
    }

    public static final Creator<GetNewPhoneCodeRequest> CREATOR = new Creator<GetNewPhoneCodeRequest>() {
        @Override
        public GetNewPhoneCodeRequest createFromParcel(Parcel source) {
            return new GetNewPhoneCodeRequest(source);
        }

        @Override
        public GetNewPhoneCodeRequest[] newArray(int size) {
            return new GetNewPhoneCodeRequest[size];
        }
    };
}
