/*
 * Describes a paged lesson-list query, optionally filtered by grade and subject ids, a point
 * string and two further strings gra and sub. Four public constructors fill different subsets; any
 * id not given stays -1 and any string not given stays null. All six fields are parceled in a
 * fixed order and rebuilt by the Parcel constructor through CREATOR, and toString prints every
 * field.
 */
package com.bratanor.xst.model.request;

import android.os.Parcel;
import android.os.Parcelable;

public class MicroLessonIndexRequest extends BaseRequest implements Parcelable {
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

    /**
     * gradeId and subjectId stay -1 unless a constructor or setter changes them; every public
     * constructor takes pageIndex.
     */
    int pageIndex, gradeId = -1, subjectId = -1;
    String point = null, gra = null, sub = null;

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

    public MicroLessonIndexRequest(int pageIndex) {
        this.pageIndex = pageIndex;
    }

    public MicroLessonIndexRequest(int pageIndex, String point) {
        this.pageIndex = pageIndex;
        this.point = point;
    }

    /**
     * Sets all filters but gra and sub, which remain null.
     */
    public MicroLessonIndexRequest(int pageIndex, int gradeId, int subjectId, String point) {
        this.pageIndex = pageIndex;
        this.gradeId = gradeId;
        this.subjectId = subjectId;
        this.point = point;
    }

    /**
     * Grade only: (2, 3) gives page 2, grade 3, subject -1, point null.
     */
    public MicroLessonIndexRequest(int pageIndex, int gradeId) {
        this.pageIndex = pageIndex;
        this.gradeId = gradeId;
    }

    @Override
    public String toString() {
        return "MicroLessonIndexRequest{" +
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
        // Order is three ints, then point, gra, sub; Parcel.writeString accepts null and
        // readString returns it, so unset strings survive the round trip.
        dest.writeInt(this.pageIndex);
        dest.writeInt(this.gradeId);
        dest.writeInt(this.subjectId);
        dest.writeString(this.point);
        dest.writeString(this.gra);
        dest.writeString(this.sub);
    }

    /**
     * Reads in the exact order written; a mismatch would put, say, subjectId into gradeId.
     */
    protected MicroLessonIndexRequest(Parcel in) {
        this.pageIndex = in.readInt();
        this.gradeId = in.readInt();
        this.subjectId = in.readInt();
        this.point = in.readString();
        this.gra = in.readString();
        this.sub = in.readString();
    }

    public static final Parcelable.Creator<MicroLessonIndexRequest> CREATOR = new Parcelable.Creator<MicroLessonIndexRequest>() {
        @Override
        public MicroLessonIndexRequest createFromParcel(Parcel source) {
            return new MicroLessonIndexRequest(source);
        }

        @Override
        public MicroLessonIndexRequest[] newArray(int size) {
            return new MicroLessonIndexRequest[size];
        }
    };
}
