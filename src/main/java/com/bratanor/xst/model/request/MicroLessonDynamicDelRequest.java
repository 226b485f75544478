/*
 * Identifies a lesson record to delete, with an optional record status, record type and a
 * request-type marker chosen from OLD_REQUEST and NEW_REQUEST. Status and type start at -1 until
 * set, while request_type starts at 0, which equals OLD_REQUEST.
 */
package com.bratanor.xst.model.request;

import android.os.Parcel;
import android.os.Parcelable;

public class MicroLessonDynamicDelRequest extends BaseRequest implements Parcelable {
    int lessonId;
    /**
     * Values for request_type; the class itself never checks that request_type holds one of them.
     */
    public static final int OLD_REQUEST = 0;
    public static final int NEW_REQUEST = 1;
    /**
     * For example, new MicroLessonDynamicDelRequest(5) parcels as 5, -1, -1, 0.
     */
    int recordStatus = -1, recordType = -1, request_type;

    public int getRequest_type() {
        return request_type;
    }

    public void setRequest_type(int request_type) {
        this.request_type = request_type;
    }

    public MicroLessonDynamicDelRequest(int lessonId) {
        this.lessonId = lessonId;
    }

    public int getRecordStatus() {
        return recordStatus;
    }

    public void setRecordStatus(int recordStatus) {
        this.recordStatus = recordStatus;
    }

    public int getRecordType() {
        return recordType;
    }

    public void setRecordType(int recordType) {
        this.recordType = recordType;
    }

    public int getLessonId() {
        return lessonId;
    }

    public void setLessonId(int lessonId) {
        this.lessonId = lessonId;
    }

    protected MicroLessonDynamicDelRequest(Parcel in) {
        this.lessonId = in.readInt();
        this.recordStatus = in.readInt();
        this.recordType = in.readInt();
        this.request_type = in.readInt();
    }

    /**
     * Writes the four ints in field order; the protected constructor reads them in the same order,
     * so reordering one side swaps values, for instance status and type.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.lessonId);
        dest.writeInt(this.recordStatus);
        dest.writeInt(this.recordType);
        dest.writeInt(this.request_type);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Parcelable.Creator<MicroLessonDynamicDelRequest> CREATOR = new Parcelable.Creator<MicroLessonDynamicDelRequest>() {
        @Override
        public MicroLessonDynamicDelRequest createFromParcel(Parcel source) {
            return new MicroLessonDynamicDelRequest(source);
        }

        @Override
        public MicroLessonDynamicDelRequest[] newArray(int size) {
            return new MicroLessonDynamicDelRequest[size];
        }
    };
}
