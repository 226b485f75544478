/*
 * Holds a micro lesson room's contents and can cross between Android components as a Parcelable:
 * draft entries, published lessons, watch, question and buy numbers, and an income string. The two
 * lists are written as typed lists and the numbers as ints, and each of the three types reads its
 * Parcel back in its protected constructor in the same order its writeToParcel uses. Only
 * DraftListBean can be changed after construction, and only its recordStatus and progress, through
 * setters.
 */
package com.bratanor.xst.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class MicroLessonRoomVo implements Parcelable {
    private List<DraftListBean> draftList;
    private List<PublishListBean> publishList;
    /**
     * An int here, while PublishListBean keeps its own watchNum as a String, so the two need a
     * conversion before they can be compared.
     */
    private int watchNum;
    private int questionNum;
    private int buyNum;
    private String income;

    public List<DraftListBean> getDraftList() {
        return draftList;
    }

    public List<PublishListBean> getPublishList() {
        return publishList;
    }

    public int getWatchNum() {
        return watchNum;
    }

    public int getQuestionNum() {
        return questionNum;
    }

    public int getBuyNum() {
        return buyNum;
    }

    public String getIncome() {
        return income;
    }

    /**
     * One draft entry with 17 fields; recordStatus and progress have setters so an existing entry
     * can be updated in place, while the other fields are only read.
     */
    public static class DraftListBean implements Parcelable {
        private int recordStatus;
        private int recordType;
        private String sourceUrl;
        /**
         * An int, separate from the string ids lessonId, draftId, bacId, clsRecId and clsId.
         */
        private int id;
        private String lessonId;
        private String length;
        /**
         * Plain int with no range check; setProgress stores any value it is given and the Parcel
         * carries it as an int.
         */
        private int progress;
        private String startTime;
        private String endTime;
        private String clsName;
        private String bacId;
        private String clsRecId;
        private String clsId;
        private String date;
        private String week;
        private String draftId;
        private int bacStatus;

        public int getRecordStatus() {
            return recordStatus;
        }

        public void setRecordStatus(int recordStatus) {
            this.recordStatus = recordStatus;
        }

        public int getRecordType() {
            return recordType;
        }

        public String getSourceUrl() {
            return sourceUrl;
        }

        public int getId() {
            return id;
        }

        public String getLessonId() {
            return lessonId;
        }

        public String getLength() {
            return length;
        }

        public int getProgress() {
            return progress;
        }

        public void setProgress(int progress) {
            this.progress = progress;
        }

        public String getStartTime() {
            return startTime;
        }

        public String getEndTime() {
            return endTime;
        }

        public String getClsName() {
            return clsName;
        }

        public String getBacId() {
            return bacId;
        }

        public String getClsRecId() {
            return clsRecId;
        }

        public String getClsId() {
            return clsId;
        }

        public String getDate() {
            return date;
        }

        public String getWeek() {
            return week;
        }

        public String getDraftId() {
            return draftId;
        }

        public int getBacStatus() {
            return bacStatus;
        }

        public DraftListBean() {
        }

        /**
         * Reads the 17 fields in the order writeToParcel writes them, ints with readInt and
         * strings with readString; a field added to one method but not the other shifts every
         * later value.
         */
        protected DraftListBean(Parcel in) {
            this.recordStatus = in.readInt();
            this.recordType = in.readInt();
            this.sourceUrl = in.readString();
            this.id = in.readInt();
            this.lessonId = in.readString();
            this.length = in.readString();
            this.progress = in.readInt();
            this.startTime = in.readString();
            this.endTime = in.readString();
            this.clsName = in.readString();
            this.bacId = in.readString();
            this.clsRecId = in.readString();
            this.clsId = in.readString();
            this.date = in.readString();
            this.week = in.readString();
            this.draftId = in.readString();
            this.bacStatus = in.readInt();
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // Writes the current values, so a recordStatus or progress set earlier through the
            // setters is what the receiving side sees.
            dest.writeInt(recordStatus);
            dest.writeInt(recordType);
            dest.writeString(sourceUrl);
            dest.writeInt(id);
            dest.writeString(lessonId);
            dest.writeString(length);
            dest.writeInt(progress);
            dest.writeString(startTime);
            dest.writeString(endTime);
            dest.writeString(clsName);
            dest.writeString(bacId);
            dest.writeString(clsRecId);
            dest.writeString(clsId);
            dest.writeString(date);
            dest.writeString(week);
            dest.writeString(draftId);
            dest.writeInt(bacStatus);
        }

        @Override
        public int describeContents() {
            return 0;
        }

        /**
         * Android rebuilds draft entries through this field; the outer object's
         * createTypedArrayList calls it once per entry.
         */
        public static final Creator<DraftListBean> CREATOR = new Creator<DraftListBean>() {
            @Override
            public DraftListBean createFromParcel(Parcel source) {
                return new DraftListBean(source);
            }

            @Override
            public DraftListBean[] newArray(int size) {
                return new DraftListBean[size];
            }
        };
    }

    /**
     * One published lesson with 11 fields and no setters; here lessonId is an int, unlike the
     * string lessonId in DraftListBean.
     */
    public static class PublishListBean implements Parcelable {
        private int lessonId;
        private int recordStatus;
        private String coverUrl;
        private int recordType;
        private int buyNum;
        /**
         * A double, sent with writeDouble and read with readDouble so no precision is lost in the
         * Parcel.
         */
        private double buyPrice;
        private String length;
        private String tId;
        private String lessonName;
        private String date;
        private String watchNum;

        public int getLessonId() {
            return lessonId;
        }

        public int getRecordStatus() {
            return recordStatus;
        }

        public String getCoverUrl() {
            return coverUrl;
        }

        public int getRecordType() {
            return recordType;
        }

        public int getBuyNum() {
            return buyNum;
        }

        public double getBuyPrice() {
            return buyPrice;
        }

        public String getLength() {
            return length;
        }

        public String gettId() {
            return tId;
        }

        public String getLessonName() {
            return lessonName;
        }

        public String getDate() {
            return date;
        }

        public String getWatchNum() {
            return watchNum;
        }

        public PublishListBean() {
        }

        /**
         * Reads the 11 fields in writeToParcel's order; buyPrice sits between buyNum and length
         * and must stay there on both sides.
         */
        protected PublishListBean(Parcel in) {
            this.lessonId = in.readInt();
            this.recordStatus = in.readInt();
            this.coverUrl = in.readString();
            this.recordType = in.readInt();
            this.buyNum = in.readInt();
            this.buyPrice = in.readDouble();
            this.length = in.readString();
            this.tId = in.readString();
            this.lessonName = in.readString();
            this.date = in.readString();
            this.watchNum = in.readString();
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeInt(lessonId);
            dest.writeInt(recordStatus);
            dest.writeString(coverUrl);
            dest.writeInt(recordType);
            dest.writeInt(buyNum);
            dest.writeDouble(buyPrice);
            dest.writeString(length);
            dest.writeString(tId);
            dest.writeString(lessonName);
            dest.writeString(date);
            dest.writeString(watchNum);
        }

        @Override
        public int describeContents() {
            return 0;
        }

        /**
         * Used by createTypedArrayList in the outer constructor to build each published entry.
         */
        public static final Creator<PublishListBean> CREATOR = new Creator<PublishListBean>() {
            @Override
            public PublishListBean createFromParcel(Parcel source) {
                return new PublishListBean(source);
            }

            @Override
            public PublishListBean[] newArray(int size) {
                return new PublishListBean[size];
            }
        };
    }

    public MicroLessonRoomVo() {
    }

    /**
     * Reads draftList, publishList, the three ints, then income, matching writeToParcel; a list
     * written as null comes back null and an empty one comes back empty.
     */
    protected MicroLessonRoomVo(Parcel in) {
        this.draftList = in.createTypedArrayList(DraftListBean.CREATOR);
        this.publishList = in.createTypedArrayList(PublishListBean.CREATOR);
        this.watchNum = in.readInt();
        this.questionNum = in.readInt();
        this.buyNum = in.readInt();
        this.income = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // writeTypedList stores a count and each entry without its class name, so reading depends
        // on the matching CREATOR rather than a class loader.
        dest.writeTypedList(draftList);
        dest.writeTypedList(publishList);
        dest.writeInt(watchNum);
        dest.writeInt(questionNum);
        dest.writeInt(buyNum);
        dest.writeString(income);
    }

    /**
     * 0 means no file descriptors are carried; all fields are ints, doubles, strings or lists of
     * such entries.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Android rebuilds room objects through this static field when it unparcels them.
     */
    public static final Creator<MicroLessonRoomVo> CREATOR = new Creator<MicroLessonRoomVo>() {
        @Override
        public MicroLessonRoomVo createFromParcel(Parcel source) {
            return new MicroLessonRoomVo(source);
        }

        @Override
        public MicroLessonRoomVo[] newArray(int size) {
            return new MicroLessonRoomVo[size];
        }
    };
}
