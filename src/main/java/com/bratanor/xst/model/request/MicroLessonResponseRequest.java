/*
 * Paged request that holds status, pageIndex and lessonId. The two constructors differ only in
 * whether status is given, and lessonId is set only through its setter. It parcels BaseRequest's
 * part, then status, pageIndex and lessonId, and reads them back in the same order.
 */
package com.bratanor.xst.model.request;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 微课问答列表
 */
public class MicroLessonResponseRequest extends BaseRequest implements Parcelable {

    private int status;
    private int pageIndex;
    private String lessonId;

    public MicroLessonResponseRequest(int status, int pageIndex) {
        this.status = status;
        this.pageIndex = pageIndex;
    }

    /**
     * Leaves status at 0 and lessonId null. A null lessonId still parcels, because
     * Parcel.writeString accepts null and readString gives null back.
     */
    public MicroLessonResponseRequest(int pageIndex) {
        this.pageIndex = pageIndex;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public int getPageIndex() {
        return pageIndex;
    }

    public void setPageIndex(int pageIndex) {
        this.pageIndex = pageIndex;
    }

    public String getLessonId() {
        return lessonId;
    }

    /**
     * The only way to set lessonId. Call it before the object is parceled, because writeToParcel
     * writes the value the field holds at that moment.
     */
    public void setLessonId(String lessonId) {
        this.lessonId = lessonId;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeInt(this.status);
        dest.writeInt(this.pageIndex);
        dest.writeString(this.lessonId);
    }

    protected MicroLessonResponseRequest(Parcel in) {
        super(in);
        this.status = in.readInt();
        this.pageIndex = in.readInt();
        this.lessonId = in.readString();
    }

    public static final Creator<MicroLessonResponseRequest> CREATOR = new Creator<MicroLessonResponseRequest>() {
        @Override
        public MicroLessonResponseRequest createFromParcel(Parcel source) {
            return new MicroLessonResponseRequest(source);
        }

        @Override
        public MicroLessonResponseRequest[] newArray(int size) {
            return new MicroLessonResponseRequest[size];
        }
    };
}
