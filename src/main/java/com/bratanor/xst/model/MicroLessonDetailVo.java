/*
 * Holds one micro lesson's detail and can cross between Android components as a Parcelable. The
 * detail is a ListBean with the lesson's names, price, purchase, collect, source URL and watch
 * time fields, plus a list of attached documents as DocListBean entries. Each of the three types
 * writes its fields to the Parcel and reads them back in its protected constructor in exactly the
 * same order and width. The outer object sends the ListBean as a nested Parcelable and the
 * documents as a typed list. The only mutators are setIsCollect, which keeps isCollect and collect
 * in step, and setIsBuy.
 */
package com.bratanor.xst.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

public class MicroLessonDetailVo implements Parcelable {
    private ListBean list;
    /**
     * Typed as ArrayList because createTypedArrayList in the Parcel constructor returns one; a
     * null list written by writeTypedList comes back null, an empty one comes back empty.
     */
    private ArrayList<DocListBean> docList;

    public ListBean getList() {
        return list;
    }

    public ArrayList<DocListBean> getDocList() {
        return docList;
    }

    public static class DocListBean implements Parcelable {
        private String fileType;
        private String name;
        /**
         * Written with writeStringList and rebuilt by createStringArrayList as a new ArrayList, so
         * a null list survives as null and the order of image entries is kept.
         */
        private List<String> imgsArray;

        public String getFileType() {
            return fileType;
        }

        public String getName() {
            return name;
        }

        public List<String> getImgsArray() {
            return imgsArray;
        }

        public DocListBean() {
        }

        /**
         * Reads fileType, name, then the image list, mirroring writeToParcel; changing one order
         * without the other shifts every later value.
         */
        protected DocListBean(Parcel in) {
            this.fileType = in.readString();
            this.name = in.readString();
            this.imgsArray = in.createStringArrayList();
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(fileType);
            dest.writeString(name);
            dest.writeStringList(imgsArray);
        }

        @Override
        public int describeContents() {
            return 0;
        }

        public static final Creator<DocListBean> CREATOR = new Creator<DocListBean>() {
            @Override
            public DocListBean createFromParcel(Parcel source) {
                return new DocListBean(source);
            }

            @Override
            public DocListBean[] newArray(int size) {
                return new DocListBean[size];
            }
        };
    }

    public static class ListBean implements Parcelable {
        private String point;
        private String lessonId;
        private String publishGraName;
        private String viewNum;
        private String publishSubName;
        /**
         * Holds the same collect state as the int collect field; setIsCollect updates both, but
         * the Parcel writes them as separate values, so they come back exactly as they were
         * written even if they differ.
         */
        private boolean isCollect;
        private String buyNum;
        private String income;
        /**
         * Changed only by setIsBuy, which leaves every other field untouched.
         */
        private boolean buy;
        private int userId;
        private String lessonName;
        private String price;
        private String instroduction;
        private String createTime;
        private String name;
        private String schName;
        private String subject;
        private String headUrl;
        private boolean isOwn;
        /**
         * 1 when collected and 0 otherwise when set through setIsCollect; e.g. setIsCollect(true)
         * makes collect 1 and getIsCollect true.
         */
        private int collect;
        private String schId;
        private String sourceUrl;
        private String watchTime;
        private int bacStatus;

        public String getSchId() {
            return schId;
        }

        public String getSourceUrl() {
            return sourceUrl;
        }

        public String getWatchTime() {
            return watchTime;
        }

        public int getBacStatus() {
            return bacStatus;
        }

        public String getPoint() {
            return point;
        }

        public String getLessonId() {
            return lessonId;
        }

        public String getPublishGraName() {
            return publishGraName;
        }

        public String getViewNum() {
            return viewNum;
        }

        public String getPublishSubName() {
            return publishSubName;
        }

        public boolean getIsCollect() {
            return isCollect;
        }

        /** Also the collect value the next collect request is built from, so collect and uncollect alternate. */
        public void setIsCollect(boolean isCollect) {
            this.isCollect = isCollect;
            this.collect = isCollect ? 1 : 0;
        }

        public String getBuyNum() {
            return buyNum;
        }

        public String getIncome() {
            return income;
        }

        public boolean getBuy() {
            return buy;
        }

        public int getUserId() {
            return userId;
        }

        public String getLessonName() {
            return lessonName;
        }

        public String getPrice() {
            return price;
        }

        public String getInstroduction() {
            return instroduction;
        }

        public String getCreateTime() {
            return createTime;
        }

        public String getName() {
            return name;
        }

        public String getSchName() {
            return schName;
        }

        public String getSubject() {
            return subject;
        }

        public String getHeadUrl() {
            return headUrl;
        }

        public boolean getIsOwn() {
            return isOwn;
        }

        public int getCollect() {
            return collect;
        }

        public void setIsBuy(boolean isBuy) {
            this.buy = isBuy;
        }

        public ListBean() {
        }

        /**
         * Reads the 24 fields in the order writeToParcel writes them: strings with readString,
         * ints with readInt and each boolean from one byte, where any nonzero byte reads as true.
         * A new field must go in at the same position in both methods, or every later value is
         * read from the wrong slot.
         */
        protected ListBean(Parcel in) {
            this.point = in.readString();
            this.lessonId = in.readString();
            this.publishGraName = in.readString();
            this.viewNum = in.readString();
            this.publishSubName = in.readString();
            this.isCollect = in.readByte() != 0;
            this.buyNum = in.readString();
            this.income = in.readString();
            this.buy = in.readByte() != 0;
            this.userId = in.readInt();
            this.lessonName = in.readString();
            this.price = in.readString();
            this.instroduction = in.readString();
            this.createTime = in.readString();
            this.name = in.readString();
            this.schName = in.readString();
            this.subject = in.readString();
            this.headUrl = in.readString();
            this.isOwn = in.readByte() != 0;
            this.collect = in.readInt();
            this.schId = in.readString();
            this.sourceUrl = in.readString();
            this.watchTime = in.readString();
            this.bacStatus = in.readInt();
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(point);
            dest.writeString(lessonId);
            dest.writeString(publishGraName);
            dest.writeString(viewNum);
            dest.writeString(publishSubName);
            // Booleans go out as a single byte, 1 for true and 0 for false, since they are read
            // back with readByte.
            dest.writeByte(isCollect ? (byte) 1 : (byte) 0);
            dest.writeString(buyNum);
            dest.writeString(income);
            dest.writeByte(buy ? (byte) 1 : (byte) 0);
            dest.writeInt(userId);
            dest.writeString(lessonName);
            dest.writeString(price);
            dest.writeString(instroduction);
            dest.writeString(createTime);
            dest.writeString(name);
            dest.writeString(schName);
            dest.writeString(subject);
            dest.writeString(headUrl);
            dest.writeByte(isOwn ? (byte) 1 : (byte) 0);
            // collect is written on its own after isOwn, not derived from isCollect, so a reader
            // gets the int back unchanged.
            dest.writeInt(collect);
            dest.writeString(schId);
            dest.writeString(sourceUrl);
            dest.writeString(watchTime);
            dest.writeInt(bacStatus);
        }

        /**
         * 0 tells Android the content holds no file descriptors; every field here is a plain
         * string, int or byte.
         */
        @Override
        public int describeContents() {
            return 0;
        }

        public static final Creator<ListBean> CREATOR = new Creator<ListBean>() {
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

    public MicroLessonDetailVo() {
    }

    /**
     * Reads list first and docList second, the order writeToParcel uses; the ListBean class loader
     * lets readParcelable resolve the class name it finds in the stream.
     */
    protected MicroLessonDetailVo(Parcel in) {
        this.list = in.readParcelable(ListBean.class.getClassLoader());
        this.docList = in.createTypedArrayList(DocListBean.CREATOR);
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // writeParcelable stores the ListBean's class name before its fields, which is why the
        // reading side needs a class loader; a null list is written as a null marker and read back
        // as null.
        dest.writeParcelable(list, flags);
        // writeTypedList stores a count and then each entry without a class name, so reading
        // relies on DocListBean.CREATOR rather than a class loader.
        dest.writeTypedList(docList);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<MicroLessonDetailVo> CREATOR = new Creator<MicroLessonDetailVo>() {
        @Override
        public MicroLessonDetailVo createFromParcel(Parcel source) {
            return new MicroLessonDetailVo(source);
        }

        @Override
        public MicroLessonDetailVo[] newArray(int size) {
            return new MicroLessonDetailVo[size];
        }
    };
}
