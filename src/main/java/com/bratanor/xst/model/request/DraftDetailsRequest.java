/*
 * Requests one draft by its id and carries that id across Android parcels, layering it after the
 * base request's own parcel data.
 */
package com.bratanor.xst.model.request;

import android.os.Parcel;
import android.os.Parcelable;

public class DraftDetailsRequest extends BaseRequest implements Parcelable {
    String draftId;

    public DraftDetailsRequest(String draftId) {
        this.draftId = draftId;
    }


    public String getDraftId() {
        return draftId;
    }

    public void setDraftId(String draftId) {
        this.draftId = draftId;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Base data is written before draftId, matching super(in) then readString in the
        // constructor below; reversing either side shifts every value read.
        super.writeToParcel(dest, flags);
        dest.writeString(this.draftId);
    }

    protected DraftDetailsRequest(Parcel in) {
        super(in);
        this.draftId = in.readString();
    }

    /**
     * CREATOR is the name Android looks up to rebuild instances.
     */
    public static final Parcelable.Creator<DraftDetailsRequest> CREATOR = new Parcelable.Creator<DraftDetailsRequest>() {
        @Override
        public DraftDetailsRequest createFromParcel(Parcel source) {
            return new DraftDetailsRequest(source);
        }

        @Override
        public DraftDetailsRequest[] newArray(int size) {
            return new DraftDetailsRequest[size];
        }
    };
}
