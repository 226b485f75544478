/*
 * Holds a school name, its total view and lesson counts, and a list of per-entry rows, each with a
 * creator id, lesson count, name and view count. Both levels are Parcelable. The outer object
 * writes its scalar fields and then the rows as a typed list, and its Parcel constructor rebuilds
 * them through ListBean.CREATOR in the same order.
 */
package com.bratanor.xst.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.bratanor.xst.model.request.BaseRequest;

import java.util.List;

public class MicroLessonRankingListVo extends BaseRequest implements Parcelable {

    private String schName;
    private int viewQuan;
    private int lessonQuan;
    private List<ListBean> list;

    public String getSchName() {
        return schName;
    }

    public void setSchName(String schName) {
        this.schName = schName;
    }

    public int getViewQuan() {
        return viewQuan;
    }

    public void setViewQuan(int viewQuan) {
        this.viewQuan = viewQuan;
    }

    public int getLessonQuan() {
        return lessonQuan;
    }

    public void setLessonQuan(int lessonQuan) {
        this.lessonQuan = lessonQuan;
    }

    public List<ListBean> getList() {
        return list;
    }

    public void setList(List<ListBean> list) {
        this.list = list;
    }

    public static class ListBean implements Parcelable {

        private int createBy;
        private int lessonQuan;
        private String name;
        private int viewQuan;

        public int getCreateBy() {
            return createBy;
        }

        public void setCreateBy(int createBy) {
            this.createBy = createBy;
        }

        public int getLessonQuan() {
            return lessonQuan;
        }

        public void setLessonQuan(int lessonQuan) {
            this.lessonQuan = lessonQuan;
        }

        /**
         * Only null is normalised to ""; an empty string is returned as stored.
         */
        public String getName() {
            return name == null ? "" : name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public int getViewQuan() {
            return viewQuan;
        }

        public void setViewQuan(int viewQuan) {
            this.viewQuan = viewQuan;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        /**
         * Writes createBy, lessonQuan, name and viewQuan in that order; the Parcel constructor
         * must read them in the same order.
         */
        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeInt(this.createBy);
            dest.writeInt(this.lessonQuan);
            dest.writeString(this.name);
            dest.writeInt(this.viewQuan);
        }

        /**
         * Leaves the ints at 0 and name null.
         */
        public ListBean() {
        }

        protected ListBean(Parcel in) {
            this.createBy = in.readInt();
            this.lessonQuan = in.readInt();
            this.name = in.readString();
            this.viewQuan = in.readInt();
        }

        /**
         * createTypedArrayList in the outer Parcel constructor uses this creator to rebuild each
         * row.
         */
        public static final Parcelable.Creator<ListBean> CREATOR = new Parcelable.Creator<ListBean>() {
            @Override
            public ListBean createFromParcel(Parcel source) {
                return new ListBean(source);
            }

            @Override
            public ListBean[] newArray(int size) {
                return new ListBean[size];
            }
        };
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes schName, viewQuan and lessonQuan, then the rows, in the order the Parcel constructor
     * reads them.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.schName);
        dest.writeInt(this.viewQuan);
        dest.writeInt(this.lessonQuan);
        // writeTypedList stores no class names, only a count and each element's own fields, so the
        // reader must supply ListBean.CREATOR. A null list is written as a count of -1.
        dest.writeTypedList(this.list);
    }

    public MicroLessonRankingListVo() {
    }

    protected MicroLessonRankingListVo(Parcel in) {
        this.schName = in.readString();
        this.viewQuan = in.readInt();
        this.lessonQuan = in.readInt();
        // createTypedArrayList returns null for a count of -1, so a null list stays null after a
        // round trip, while an empty list comes back empty.
        this.list = in.createTypedArrayList(ListBean.CREATOR);
    }

    public static final Parcelable.Creator<MicroLessonRankingListVo> CREATOR = new Parcelable.Creator<MicroLessonRankingListVo>() {
        @Override
        public MicroLessonRankingListVo createFromParcel(Parcel source) {
            return new MicroLessonRankingListVo(source);
        }

        @Override
        public MicroLessonRankingListVo[] newArray(int size) {
            return new MicroLessonRankingListVo[size];
        }
    };
}
