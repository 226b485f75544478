/*
 * Request for a page of a lesson index, filtered by an optional grade id, subject id and point
 * string, plus gra and sub strings. The public constructors set different subsets of these: unset
 * ints stay -1, unset strings stay null, and gra and sub are set only through their setters. All
 * six fields go through toString and the Parcel round trip.
 */
package com.bratanor.xst.model.request;

import android.os.Parcel;
import android.os.Parcelable;

public class MicrollessonIndexRequest extends BaseRequest implements Parcelable {
    /**
     * Only the page index is set, so gradeId and subjectId keep -1 and every string stays null.
     */
    public MicrollessonIndexRequest(int pageIndex) {
        this.pageIndex = pageIndex;
    }
    public MicrollessonIndexRequest(int pageIndex,int gradeId) {
        this.pageIndex = pageIndex;
        this.gradeId = gradeId;
    }

    public MicrollessonIndexRequest(int pageIndex,int gradeId,int subjectId,String point) {
        this.pageIndex = pageIndex;
        this.gradeId = gradeId;
        this.subjectId = subjectId;
        this.point = point;
    }

    /**
     * Sets a point without a grade or subject, so both ids remain -1.
     */
    public MicrollessonIndexRequest(int pageIndex,String point) {
        this.pageIndex = pageIndex;
        this.point = point;
    }

    /**
     * These initializers run before every constructor body, which then overwrites only the fields
     * it takes.
     */
    int gradeId = -1;
    int pageIndex;
    int subjectId = -1;
    String point = null;
    String gra = null;
    String sub = null;

    public String getGra() {
        return gra;
    }

    public void setGra(String gra) {
        this.gra = gra;
    }

    public String getSub() {
        return sub;
    }

    public void setSub(String sub) {
        this.sub = sub;
    }

    public int getPageIndex() {
        return pageIndex;
    }

    public void setPageIndex(int pageIndex) {
        this.pageIndex = pageIndex;
    }

    public int getGradeId() {
        return gradeId;
    }

    public void setGradeId(int gradeId) {
        this.gradeId = gradeId;
    }

    public int getSubjectId() {
        return subjectId;
    }

    public void setSubjectId(int subjectId) {
        this.subjectId = subjectId;
    }

    public String getPoint() {
        return point;
    }

    public void setPoint(String point) {
        this.point = point;
    }

    @Override
    public String toString() {
        // Strings are quoted even when null, so page 1 with point "x" gives pageIndex=1,
        // gradeId=-1, subjectId=-1, point='x', gra='null', sub='null'.
        return "MicrollessonIndexRequest{" +
                "pageIndex=" + pageIndex +
                ", gradeId=" + gradeId +
                ", subjectId=" + subjectId +
                ", point='" + point + '\'' +
                ", gra='" + gra + '\'' +
                ", sub='" + sub + '\'' +
                '}';
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Write order is pageIndex, gradeId, subjectId, point, gra, sub, which is not the
        // declaration order, and the Parcel constructor must read in this same sequence.
        dest.writeInt(this.pageIndex);
        dest.writeInt(this.gradeId);
        dest.writeInt(this.subjectId);
        dest.writeString(this.point);
        dest.writeString(this.gra);
        dest.writeString(this.sub);
    }

    protected MicrollessonIndexRequest(Parcel in) {
        this.pageIndex = in.readInt();
        this.gradeId = in.readInt();
        this.subjectId = in.readInt();
        this.point = in.readString();
        this.gra = in.readString();
        this.sub = in.readString();
    }

    public static final Parcelable.Creator<MicrollessonIndexRequest> CREATOR = new Parcelable.Creator<MicrollessonIndexRequest>() {
        @Override
        public MicrollessonIndexRequest createFromParcel(Parcel source) {
            return new MicrollessonIndexRequest(source);
        }

        @Override
        public MicrollessonIndexRequest[] newArray(int size) {
            return new MicrollessonIndexRequest[size];
        }
    };
}
