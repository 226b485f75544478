/*
 * Bundles a verification code with the new and old phone numbers as a request object that Android
 * can parcel. writeToParcel flattens the three strings, and the Parcel constructor, reached
 * through CREATOR, reads them back in the same order to rebuild the request.
 */
package com.bratanor.xst.model.request;

import android.os.Parcel;
import android.os.Parcelable;

public class ChangePhoneRequest extends BaseRequest implements Parcelable {
    String vcode;
    String newPhone;
    String oldPhone;
    public ChangePhoneRequest(String vcode, String newPhone, String oldPhone) {
        this.vcode = vcode;
        this.newPhone = newPhone;
        this.oldPhone = oldPhone;
    }

    public String getVcode() {
        return vcode;
    }

    public void setVcode(String vcode) {
        this.vcode = vcode;
    }

    public String getNewPhone() {
        return newPhone;
    }

    public void setNewPhone(String newPhone) {
        this.newPhone = newPhone;
    }

    @Override
    public String toString() {
        return "ChangePhoneRequest{" +
                "vcode='" + vcode + '\'' +
                ", newPhone='" + newPhone + '\'' +
                '}';
    }

    public String getOldPhone() {
        return oldPhone;
    }

    public void setOldPhone(String oldPhone) {
        this.oldPhone = oldPhone;
    }

    /**
     * Zero means the parcel holds no file descriptors.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Order is vcode, newPhone, oldPhone; the protected constructor below must read in exactly
     * this order, since Parcel stores values by position and not by name.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.vcode);
        dest.writeString(this.newPhone);
        dest.writeString(this.oldPhone);
    }

    protected ChangePhoneRequest(Parcel in) {
        this.vcode = in.readString();
        this.newPhone = in.readString();
        this.oldPhone = in.readString();
    }

    /**
     * Looked up by this name when unparceling.
     */
    public static final Creator<ChangePhoneRequest> CREATOR = new Creator<ChangePhoneRequest>() {
        @Override
        public ChangePhoneRequest createFromParcel(Parcel source) {
            return new ChangePhoneRequest(source);
        }

        @Override
        public ChangePhoneRequest[] newArray(int size) {
            return new ChangePhoneRequest[size];
        }
    };
}
