/*
 * Carries a search request's subject and grade choices, building on BaseRequest and made
 * Parcelable so it can move between Android components. When parcelled, BaseRequest's own data
 * goes first, then the subject list, then the grade list. The Parcel constructor reads them back
 * in that same order. Each nested bean holds an id, a display name and an int selection flag. Only
 * the value 1 in that flag counts as selected; the flag can be set either from a boolean or as a
 * raw int.
 */
package com.bratanor.xst.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.bratanor.xst.model.request.BaseRequest;

import java.util.List;

public class MicroLessonSearchVo extends BaseRequest implements Parcelable {

    /**
     * 学科
     */
    private List<SubjectBean> subjectList;

    /**
     * Returns the list object held in subjectList itself, so a caller that changes it changes this
     * request's data too.
     */
    public List<SubjectBean> getSubject() {
        return subjectList;
    }

    public void setSubject(List<SubjectBean> subject) {
        this.subjectList = subject;
    }

    /**
     * 年级
     */
    private List<GradeBean> gradeList;

    public List<GradeBean> getGrade() {
        return gradeList;
    }

    public void setGrade(List<GradeBean> grade) {
        this.gradeList = grade;
    }

    public MicroLessonSearchVo() {
    }


    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The superclass must write first so that the parcel starts with BaseRequest's data, which
        // the super(in) call in the Parcel constructor expects to find there.
        super.writeToParcel(dest, flags);

        // If either list is null, it comes back as null from createTypedArrayList on the reading
        // side.
        dest.writeTypedList(this.subjectList);
        dest.writeTypedList(this.gradeList);
    }


    /**
     * The reads must keep the write order: superclass data, then subjects, then grades. Swapping
     * the two list reads would decode subject entries with GradeBean's creator.
     */
    protected MicroLessonSearchVo(Parcel in) {
        super(in);

        this.subjectList = in.createTypedArrayList(SubjectBean.CREATOR);
        this.gradeList = in.createTypedArrayList(GradeBean.CREATOR);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<MicroLessonSearchVo> CREATOR = new Creator<MicroLessonSearchVo>() {
        @Override
        public MicroLessonSearchVo createFromParcel(Parcel source) {
            return new MicroLessonSearchVo(source);
        }

        @Override
        public MicroLessonSearchVo[] newArray(int size) {
            return new MicroLessonSearchVo[size];
        }
    };

    public static class SubjectBean implements Parcelable {

        private String subId;
        private String subName;
        /**
         * Raw selection flag: setIsSelect(boolean) stores only 1 or 0, but setIsSelect(int) and
         * the Parcel constructor store any value unchanged.
         */
        int isSelect;//0   1

        //添加自定义属性
        public boolean getIsSelect() {
            // Only an exact 1 reads as selected; for example, a stored 2 or -1 returns false.
            return isSelect==1;
        }

        public void setIsSelect(boolean select) {
            if (select){
                this.isSelect = 1;
            }else {
                this.isSelect = 0;
            }
        }

        /**
         * isSelect is left at its default of 0, so a bean made here starts out not selected.
         */
        public SubjectBean(String subId, String subName) {
            this.subId = subId;
            this.subName = subName;
        }

        public SubjectBean(String subId, String subName, boolean isSelect) {
            this.subId = subId;
            this.subName = subName;
            if (isSelect){
                this.isSelect = 1;
            }else {
                this.isSelect = 0;
            }
        }



        public String getSubId() {
            return subId;
        }

        public void setSubId(String subId) {
            this.subId = subId;
        }
        //添加自定义属性
        public void setIsSelect(int isSelect) {
            this.isSelect = isSelect;
        }

        public String getSubName() {
            return subName;
        }

        public void setSubName(String subName) {
            this.subName = subName;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // The Parcel constructor reads these three values back in the same order: subId,
            // subName, isSelect.
            dest.writeString(this.subId);
            dest.writeString(this.subName);
            dest.writeInt(this.isSelect);
        }

        protected SubjectBean(Parcel in) {
            this.subId = in.readString();
            this.subName = in.readString();
            this.isSelect = in.readInt();
        }

        public static final Creator<SubjectBean> CREATOR = new Creator<SubjectBean>() {
            @Override
            public SubjectBean createFromParcel(Parcel source) {
                return new SubjectBean(source);
            }

            @Override
            public SubjectBean[] newArray(int size) {
                return new SubjectBean[size];
            }
        };

        @Override
        public int describeContents() {
            return 0;
        }
    }

    /**
     * Same pattern as SubjectBean, except that the id is an int rather than a string.
     */
    public static class GradeBean implements Parcelable {
        /**
         * graId : 1
         * graName : 一年级
         */

        private int graId;
        private String graName;
        int isSelect;//0   1

        public boolean getIsSelect() {
            return isSelect==1;
        }

        public void setIsSelect(boolean select) {
            if (select){
                this.isSelect = 1;
            }else {
                this.isSelect = 0;
            }
        }

        /**
         * No constructor takes a selection state, so a new grade starts with isSelect 0, which
         * means not selected.
         */
        public GradeBean(int graId, String graName) {
            this.graId = graId;
            this.graName = graName;
        }

        public int getGraId() {
            return graId;
        }

        public void setGraId(int graId) {
            this.graId = graId;
        }

        public String getGraName() {
            return graName;
        }

        //添加自定义属性
        public void setIsSelect(int isSelect) {
            this.isSelect = isSelect;
        }

        public void setGraName(String graName) {
            this.graName = graName;
        }

        /**
         * Prints the raw isSelect int rather than the boolean view, so values other than 0 or 1
         * show up as they are.
         */
        @Override
        public String toString() {
            return "GradeBean{" +
                    "graId=" + graId +
                    ", graName='" + graName + '\'' +
                    ", isSelect=" + isSelect +
                    '}';
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // The Parcel constructor below reads back in this order: graId, graName, isSelect.
            dest.writeInt(this.graId);
            dest.writeString(this.graName);
            dest.writeInt(this.isSelect);
        }

        protected GradeBean(Parcel in) {
            this.graId = in.readInt();
            this.graName = in.readString();
            this.isSelect = in.readInt();
        }

        public static final Creator<GradeBean> CREATOR = new Creator<GradeBean>() {
            @Override
            public GradeBean createFromParcel(Parcel source) {
                return new GradeBean(source);
            }

            @Override
            public GradeBean[] newArray(int size) {
                return new GradeBean[size];
            }
        };

        @Override
        public int describeContents() {
            return 0;
        }
    }
}
