/*
 * Holds a person's head image URL and real name together with a list of lesson entries, and makes
 * the whole set Parcelable so it can cross component boundaries. Each nested ListBean stores one
 * lesson's text fields, price, free and bought flags, counts, URLs, status and id, and parcels
 * itself field by field. The outer object writes its two strings and then the list through
 * writeList. Its Parcel constructor reads them back into a freshly allocated ArrayList.
 */
package com.bratanor.xst.model;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.bratanor.xst.model.request.BaseRequest;

import java.util.ArrayList;
import java.util.List;

public class MicroLessonDetailRoomTaVo extends BaseRequest implements Parcelable {

    private String headUrl;
    private String realName;
    private List<ListBean> list;

    public String getHeadUrl() {
        return headUrl;
    }

    public void setHeadUrl(String headUrl) {
        this.headUrl = headUrl;
    }

    public String getRealName() {
        return realName;
    }

    public void setRealName(String realName) {
        this.realName = realName;
    }

    public List<ListBean> getList() {
        return list;
    }

    public void setList(List<ListBean> list) {
        this.list = list;
    }

    /**
     * Two accessor pairs share a field: getId/setId and getLessonId/setLessonId both use lessonId,
     * and getCreateBy/setCreateBy and getCreateByName/setCreateByName both use createByName.
     * Setting one pair therefore changes what the other returns.
     */
    public static class ListBean implements Parcelable {

        private String createByName;
        private String createTime;
        private String instroduction;
        private String length;
        private String lessonName;
        /**
         * price, isFree and isBuy are plain ints with no range check here.
         */
        private int price;
        private int quanNum;
        private String sourceUrl;
        private String coverUrl;
        private int status;
        private int viewNum;
        private int lessonId;
        private int isFree;
        private int isBuy;

        public String getCoverUrl() {
            return coverUrl;
        }

        public void setCoverUrl(String coverUrl) {
            this.coverUrl = coverUrl;
        }

        public int getId() {
            return lessonId;
        }

        public void setId(int lessonId) {
            this.lessonId = lessonId;
        }

        public String getCreateBy() {
            return createByName;
        }

        public void setCreateBy(String createByName) {
            this.createByName = createByName;
        }

        public String getCreateTime() {
            return createTime;
        }

        public void setCreateTime(String createTime) {
            this.createTime = createTime;
        }

        public String getInstroduction() {
            return instroduction;
        }

        public void setInstroduction(String instroduction) {
            this.instroduction = instroduction;
        }

        public String getLength() {
            return length;
        }

        public void setLength(String length) {
            this.length = length;
        }

        /**
         * Normalises both null and "" to "", so callers can use the result without a null check;
         * for example, a null name reads as "".
         */
        public String getLessonName() {
            if (TextUtils.isEmpty(lessonName)) {
                return "";
            } else {
                return lessonName;
            }
        }

        public void setLessonName(String lessonName) {
            this.lessonName = lessonName;
        }

        public int getPrice() {
            return price;
        }

        public void setPrice(int price) {
            this.price = price;
        }

        public int getQuanNum() {
            return quanNum;
        }

        public void setQuanNum(int quanNum) {
            this.quanNum = quanNum;
        }

        public String getSourceUrl() {
            return sourceUrl;
        }

        public void setSourceUrl(String sourceUrl) {
            this.sourceUrl = sourceUrl;
        }

        public int getStatus() {
            return status;
        }

        public void setStatus(int status) {
            this.status = status;
        }

        public int getViewNum() {
            return viewNum;
        }

        public void setViewNum(int viewNum) {
            this.viewNum = viewNum;
        }

        public String getCreateByName() {
            return createByName;
        }

        public void setCreateByName(String createByName) {
            this.createByName = createByName;
        }

        public int getIsFree() {
            return isFree;
        }

        public void setIsFree(int isFree) {
            this.isFree = isFree;
        }

        public int getIsBuy() {
            return isBuy;
        }

        public void setIsBuy(int isBuy) {
            this.isBuy = isBuy;
        }

        public int getLessonId() {
            return lessonId;
        }

        public void setLessonId(int lessonId) {
            this.lessonId = lessonId;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        /**
         * Writes five strings, then price, isFree and isBuy, then quanNum, the two URLs, status,
         * viewNum and lessonId. This is not the field declaration order, so the Parcel constructor
         * must copy this exact sequence.
         */
        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(this.createByName);
            dest.writeString(this.createTime);
            dest.writeString(this.instroduction);
            dest.writeString(this.length);
            dest.writeString(this.lessonName);
            dest.writeInt(this.price);
            dest.writeInt(this.isFree);//是否收费
            dest.writeInt(this.isBuy);
            dest.writeInt(this.quanNum);
            dest.writeString(this.sourceUrl);
            dest.writeString(this.coverUrl);
            dest.writeInt(this.status);
            dest.writeInt(this.viewNum);
            dest.writeInt(this.lessonId);
        }

        /**
         * Leaves every string null and every int 0.
         */
        public ListBean() {
        }

        /**
         * Reads back in the same order writeToParcel uses; a mismatch would shift values between
         * fields of the same type without any error.
         */
        protected ListBean(Parcel in) {
            this.createByName = in.readString();
            this.createTime = in.readString();
            this.instroduction = in.readString();
            this.length = in.readString();
            this.lessonName = in.readString();
            this.price = in.readInt();
            this.isFree = in.readInt();//是否收费
            this.isBuy = in.readInt();
            this.quanNum = in.readInt();
            this.sourceUrl = in.readString();
            this.coverUrl = in.readString();
            this.status = in.readInt();
            this.viewNum = in.readInt();
            this.lessonId = in.readInt();
        }

        /**
         * Reads a ListBean back through the Parcel constructor; newArray returns an array of
         * nulls.
         */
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

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.headUrl);
        dest.writeString(this.realName);
        // writeList tags each element with its class name so readList can rebuild it. That is why
        // the reader passes a class loader able to find ListBean.
        dest.writeList(this.list);
    }

    public MicroLessonDetailRoomTaVo() {
    }

    /**
     * The list is always allocated here before readList fills it, so an unparcelled object never
     * has a null list, though the list may be empty.
     */
    protected MicroLessonDetailRoomTaVo(Parcel in) {
        this.headUrl = in.readString();
        this.realName = in.readString();
        this.list = new ArrayList<ListBean>();
        in.readList(this.list, ListBean.class.getClassLoader());
    }

    public static final Creator<MicroLessonDetailRoomTaVo> CREATOR = new Creator<MicroLessonDetailRoomTaVo>() {
        @Override
        public MicroLessonDetailRoomTaVo createFromParcel(Parcel source) {
            return new MicroLessonDetailRoomTaVo(source);
        }

        @Override
        public MicroLessonDetailRoomTaVo[] newArray(int size) {
            return new MicroLessonDetailRoomTaVo[size];
        }
    };
}
