/*
 * Paged request for a lesson list chosen by a type code, optionally for a given user id. Several
 * constructors cover different subsets of page, type and user, and fields they skip keep their
 * defaults. Unlike the share, take-down and watch requests, this class calls BaseRequest's parcel
 * write and read before its own three fields.
 */
package com.bratanor.xst.model.request;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 观看与支付列表请求
 */

public class MicroLessonWatchAndPayRequest extends BaseRequest implements Parcelable {

    /**
     * Leaves userId null, so the parcel carries a null string for it.
     */
    public MicroLessonWatchAndPayRequest(int pageIndex, int type) {
        this.pageIndex = pageIndex;
        this.type = type;
    }

    public MicroLessonWatchAndPayRequest(int pageIndex, int type, String userId) {
        this.pageIndex = pageIndex;
        this.type = type;
        this.userId = userId;
    }

    String userId;
    int pageIndex;

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }


    public int getPageIndex() {
        return pageIndex;
    }

    public void setPageIndex(int pageIndex) {
        this.pageIndex = pageIndex;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    //课件类型，表示最近查看0、已付费1、免费2、微课计划3、优质4、微课5、学习周报6
    int type;

    /**
     * Here type stays 0, which the type comment lists as recently viewed. For example, new
     * MicroLessonWatchAndPayRequest(2) gives pageIndex 2, type 0 and userId null.
     */
    public MicroLessonWatchAndPayRequest() {
    }

    /**
     * Sets page and user but not type, so the list type falls back to 0.
     */
    public MicroLessonWatchAndPayRequest(int pageIndex, String userId) {
        this.pageIndex = pageIndex;
        this.userId = userId;
    }

    public MicroLessonWatchAndPayRequest(int pageIndex) {
        this.pageIndex = pageIndex;
    }

    /**
     * super.writeToParcel goes first because the Parcel constructor calls super(in) before reading
     * pageIndex, type and userId. The three field writes must keep this order.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeInt(this.pageIndex);
        dest.writeInt(this.type);
        dest.writeString(this.userId);
    }

    /**
     * Reads BaseRequest's part first, then int, int and string, in the same order as
     * writeToParcel.
     */
    protected MicroLessonWatchAndPayRequest(Parcel in) {
        super(in);
        this.pageIndex = in.readInt();
        this.type = in.readInt();
        this.userId = in.readString();
    }

    /**
     * createFromParcel hands the Parcel to the protected constructor. newArray only sizes an empty
     * array.
     */
    public static final Creator<MicroLessonWatchAndPayRequest> CREATOR = new Creator<MicroLessonWatchAndPayRequest>() {
        @Override
        public MicroLessonWatchAndPayRequest createFromParcel(Parcel source) {
            return new MicroLessonWatchAndPayRequest(source);
        }

        @Override
        public MicroLessonWatchAndPayRequest[] newArray(int size) {
            return new MicroLessonWatchAndPayRequest[size];
        }
    };
}
