/*
 * Request body for changing a password, holding a mobile phone number, the new password and a vacd
 * value, each a String, with Parcelable support for passing it between Android components.
 */
package com.bratanor.xst.model.request;

import android.os.Parcel;
import android.os.Parcelable;

public class ChangePswRequest extends BaseRequest implements Parcelable {
    String mobilePhone;
    String pwd;
    String vacd;

    public String getMobilePhone() {
        return mobilePhone;
    }

    public void setMobilePhone(String mobilePhone) {
        this.mobilePhone = mobilePhone;
    }

    public String getPwd() {
        return pwd;
    }

    public void setPwd(String pwd) {
        this.pwd = pwd;
    }

    public String getVacd() {
        return vacd;
    }

    public void setVacd(String vacd) {
        this.vacd = vacd;
    }

    /**
     * Sets all three values at once; there is no no-arg constructor, so callers must supply them
     * here or rebuild from a Parcel.
     */
    public ChangePswRequest(String mobilePhone, String pwd, String vacd) {
        this.mobilePhone = mobilePhone;
        this.pwd = pwd;
        this.vacd = vacd;
    }

    @Override
    public String toString() {
        // Prints every field in single quotes, password included, and a null field appears as
        // null.
        return "ChangePswRequest{" +
                "mobilePhone='" + mobilePhone + '\'' +
                ", pwd='" + pwd + '\'' +
                ", vacd='" + vacd + '\'' +
                '}';
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Only the three fields declared here are written, in the order the Parcel constructor
        // reads them back.
        dest.writeString(this.mobilePhone);
        dest.writeString(this.pwd);
        dest.writeString(this.vacd);
    }

    protected ChangePswRequest(Parcel in) {
        this.mobilePhone = in.readString();
        this.pwd = in.readString();
        this.vacd = in.readString();
    }

    public static final Parcelable.Creator<ChangePswRequest> CREATOR = new Parcelable.Creator<ChangePswRequest>() {
        @Override
        public ChangePswRequest createFromParcel(Parcel source) {
            return new ChangePswRequest(source);
        }

        @Override
        public ChangePswRequest[] newArray(int size) {
            return new ChangePswRequest[size];
        }
    };
}
