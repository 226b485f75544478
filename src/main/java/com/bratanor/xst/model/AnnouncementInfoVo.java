/*
 * Holds one announcement as parsed from JSON and passes it between Android components as a
 * Parcelable. Gson fills the fields from the annotated keys, and in three cases it accepts either
 * of two key names. The publisher head getter turns a server-relative path into a full link using
 * the current user's file server address, then keeps the result. writeToParcel and the Parcel
 * constructor handle the fields in one fixed order, which both must keep.
 */
package com.bratanor.xst.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;
import com.bratanor.xst.data.CurrUserData;

import java.util.List;

public class AnnouncementInfoVo implements Parcelable {

    @SerializedName("id")
    private String mId;                  //通知id
    @SerializedName("content")
    private String mContent;             //通知内容
    /**
     * With alternate, Gson accepts either createBy or publisherId when reading, and it writes
     * createBy.
     */
    @SerializedName(value = "createBy", alternate = "publisherId")
    private String mPublisherId;         //通知发布人id
    @SerializedName(value = "createByName", alternate = "publisherName")
    private String mPublisherName;       //通知发布人名字
    @SerializedName(value = "publisherHeadUrl", alternate = "headUrl")
    private String mPublisherHead;      //通知发布人头像
    @SerializedName("publisherSub")
    private String mPublisherSub;        //通知发布人科目
    @SerializedName("isClassDirector")
    private int mAdviser;                //是否班主任发布，通知类型
    @SerializedName("createTime")
    private String mCreateTime;          //通知创建时间
    @SerializedName("imgList")
    private List<String> mPicList;      //通知内容图片链接
    @SerializedName("clsList")
    private List<Class1Vo> mClsList;    //通知发布班级列表


    public AnnouncementInfoVo(String id, String content, String publisherId, String publisherName, String publisherHead, String publisherSub, int adviser, List<String> picList, List<Class1Vo> clsList, String createTime) {
        mId = id;
        mContent = content;
        mPublisherId = publisherId;
        mPublisherName = publisherName;
        mPublisherHead = publisherHead;
        mPublisherSub = publisherSub;
        mAdviser = adviser;
        mPicList = picList;
        mClsList = clsList;
        mCreateTime = createTime;
    }

    public String getId() {
        return mId;
    }
    public String getContent() {
        return mContent;
    }
    public String getPublisherId() {
        return mPublisherId;
    }
    public String getPublisherName() {
        return mPublisherName;
    }

    public String getPublisherSub() {
        return mPublisherSub;
    }

    /**
     * Only the exact value 1 counts, so 0, 2 or -1 all give false.
     */
    public boolean isAdviser() {
        return mAdviser == 1;
    }
    public List<String> getPicList() {
        return mPicList;
    }
    public List<Class1Vo> getClsList() {
        return mClsList;
    }
    public String getCreateTime() {
        return mCreateTime;
    }


    /**
     * A path starting with "/" gets CurrUserData's file server URL put in front and is written
     * back into the field, so "/a.png" becomes that URL followed by "/a.png". The stored value is
     * what later calls and writeToParcel see. null, and any value not starting with "/", is
     * returned unchanged.
     */
    public String getPublisherHead() {
        if (mPublisherHead != null && mPublisherHead.startsWith("/")) {
            mPublisherHead = CurrUserData.getInstance().getFileServerUrl() + mPublisherHead;
        }
        return mPublisherHead;
    }
    public void setContent(String content) {
        mContent = content;
    }
    public void setPicList(List<String> picList) {
        mPicList = picList;
    }
    public void setClsList(List<Class1Vo> clsList) {
        mClsList = clsList;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.mId);
        dest.writeString(this.mContent);
        dest.writeString(this.mPublisherId);
        dest.writeString(this.mPublisherName);
        dest.writeString(this.mPublisherHead);
        dest.writeString(this.mPublisherSub);
        dest.writeInt(this.mAdviser);
        // mCreateTime is written here, after mAdviser and before the lists, not in constructor
        // order; the Parcel constructor reads it in this same place.
        dest.writeString(this.mCreateTime);
        dest.writeStringList(this.mPicList);
        // writeList writes each element as a tagged value; readArrayList needs Class1Vo's class
        // loader to rebuild them.
        dest.writeList(this.mClsList);
    }

    /**
     * Leaves every field null and mAdviser 0.
     */
    public AnnouncementInfoVo() {
    }

    protected AnnouncementInfoVo(Parcel in) {
        this.mId = in.readString();
        this.mContent = in.readString();
        this.mPublisherId = in.readString();
        this.mPublisherName = in.readString();
        this.mPublisherHead = in.readString();
        this.mPublisherSub = in.readString();
        this.mAdviser = in.readInt();
        this.mCreateTime = in.readString();
        this.mPicList = in.createStringArrayList();
        this.mClsList = in.readArrayList(Class1Vo.class.getClassLoader());
    }

    public static final Parcelable.Creator<AnnouncementInfoVo> CREATOR = new Parcelable.Creator<AnnouncementInfoVo>() {
        @Override
        public AnnouncementInfoVo createFromParcel(Parcel source) {
            return new AnnouncementInfoVo(source);
        }

        @Override
        public AnnouncementInfoVo[] newArray(int size) {
            return new AnnouncementInfoVo[size];
        }
    };
}
