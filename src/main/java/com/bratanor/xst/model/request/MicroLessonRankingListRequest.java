/*
 * Parcelable query for a ranked micro-lesson list. It carries a page index, a start and end date
 * string, a sort code, and grade, subject and teacher ids. Every value is set once through the
 * public constructor and exposed only by getters. writeToParcel and the Parcel constructor move
 * the seven fields in one shared order.
 */
package com.bratanor.xst.model.request;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 微课点赞专用
 */

public class MicroLessonRankingListRequest extends BaseRequest implements Parcelable {

    /**
     * Stores the arguments as given, with no range or null check. A null id or date is kept as
     * null and written to the parcel as a null string.
     */
    public MicroLessonRankingListRequest(int pageIndex, String startDt, String endDt, int sortType, String gradeId, String subId, String teacherId) {
        this.pageIndex = pageIndex;
        this.startDt = startDt;
        this.endDt = endDt;
        this.sortType = sortType;
        this.gradeId = gradeId;
        this.subId = subId;
        this.teacherId = teacherId;
    }

    /**
     * Package-private and without setters, so after construction only code in this package can
     * change them.
     */
    int pageIndex;
    String startDt;
    String endDt;
    int sortType;
    String gradeId;
    String subId;
    String teacherId;

    public int getPageIndex() {
        return pageIndex;
    }

    public String getStartDt() {
        return startDt;
    }

    public String getEndDt() {
        return endDt;
    }

    public int getSortType() {
        return sortType;
    }

    public String getGradeId() {
        return gradeId;
    }

    public String getSubId() {
        return subId;
    }

    public String getTeacherId() {
        return teacherId;
    }

    /**
     * Writes only these seven fields and no BaseRequest data. The Parcel constructor likewise
     * reads none, so the two stay aligned.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {

        dest.writeInt(this.pageIndex);
        dest.writeString(this.startDt);
        dest.writeString(this.endDt);
        dest.writeInt(this.sortType);
        dest.writeString(this.gradeId);
        dest.writeString(this.subId);
        dest.writeString(this.teacherId);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Reads in the write order: int, two strings, int, three strings. BaseRequest is built through
     * its no-arg constructor here, not from the parcel.
     */
    protected MicroLessonRankingListRequest(Parcel in) {
        this.pageIndex = in.readInt();
        this.startDt = in.readString();
        this.endDt = in.readString();
        this.sortType = in.readInt();
        this.gradeId = in.readString();
        this.subId = in.readString();
        this.teacherId = in.readString();
    }

    /**
     * Required static field that Android uses to turn a Parcel back into this type.
     */
    public static final Creator<MicroLessonRankingListRequest> CREATOR = new Creator<MicroLessonRankingListRequest>() {
        @Override
        public MicroLessonRankingListRequest createFromParcel(Parcel source) {
            return new MicroLessonRankingListRequest(source);
        }

        @Override
        public MicroLessonRankingListRequest[] newArray(int size) {
            return new MicroLessonRankingListRequest[size];
        }
    };
}
