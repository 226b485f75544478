/*
 * Carries one int, recordType, as a Parcelable request parameter. writeToParcel lets BaseRequest
 * write first and then writes recordType. The Parcel constructor mirrors this with super(in) and
 * then readInt, so the two must keep the same order.
 */
package com.bratanor.xst.model.request;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 年级学科列表，recordType 0 为全部
 */
public class MicroLessonGrandSublistRequest extends BaseRequest implements Parcelable {

    private int recordType;

    public MicroLessonGrandSublistRequest(int recordType) {
        this.recordType = recordType;
    }

    public int getRecordType() {
        return recordType;
    }

    public void setRecordType(int recordType) {
        this.recordType = recordType;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeInt(this.recordType);
    }

    protected MicroLessonGrandSublistRequest(Parcel in) {
        super(in);
        this.recordType = in.readInt();
    }

    /**
     * Android uses CREATOR to rebuild the object from a Parcel; it must be public static final and
     * carry this name.
     */
    public static final Creator<MicroLessonGrandSublistRequest> CREATOR = new Creator<MicroLessonGrandSublistRequest>() {
        @Override
        public MicroLessonGrandSublistRequest createFromParcel(Parcel source) {
            return new MicroLessonGrandSublistRequest(source);
        }

        @Override
        public MicroLessonGrandSublistRequest[] newArray(int size) {
            return new MicroLessonGrandSublistRequest[size];
        }
    };
}
