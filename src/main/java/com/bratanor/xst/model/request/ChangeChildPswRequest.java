/*
 * Carries a child's id and a new password as a request, and lets Android pass it between
 * components by flattening both strings into a Parcel and rebuilding it through CREATOR.
 */
package com.bratanor.xst.model.request;

import android.os.Parcel;
import android.os.Parcelable;

public class ChangeChildPswRequest extends BaseRequest implements Parcelable {

    String childId;
    String newPwd;

    public ChangeChildPswRequest(String childId, String newPwd) {
        this.childId = childId;
        this.newPwd = newPwd;
    }


    public String getChildId() {
        return childId;
    }

    public void setChildId(String childId) {
        this.childId = childId;
    }

    public String getNewPwd() {
        return newPwd;
    }

    public void setNewPwd(String newPwd) {
        this.newPwd = newPwd;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes childId then newPwd; the Parcel constructor reads them in the same order, so adding a
     * field means changing both in step.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.childId);
        dest.writeString(this.newPwd);
    }

    protected ChangeChildPswRequest(Parcel in) {
        this.childId = in.readString();
        this.newPwd = in.readString();
    }

    /**
     * Android finds this factory by the field name CREATOR when unparceling; newArray serves typed
     * arrays.
     */
    public static final Parcelable.Creator<ChangeChildPswRequest> CREATOR = new Parcelable.Creator<ChangeChildPswRequest>() {
        @Override
        public ChangeChildPswRequest createFromParcel(Parcel source) {
            return new ChangeChildPswRequest(source);
        }

        @Override
        public ChangeChildPswRequest[] newArray(int size) {
            return new ChangeChildPswRequest[size];
        }
    };
}
