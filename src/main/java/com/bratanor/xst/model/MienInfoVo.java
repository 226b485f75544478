/*
 * Describes one activity entry in a feed. Its type is live, video, replay or picture, and its
 * source is phone, classroom camera or a third-party device. It holds publisher details, like,
 * collect and comment counts, media URLs, a live list, pictures, tags, and reservation and task
 * status. Gson fills it from JSON, and several keys accept an alternate name. The three public
 * constructors instead build a new live entry for the current user from CurrUserData. It is
 * Parcelable: writeToParcel and the Parcel constructor carry every field as one fixed ordered
 * sequence.
 */
package com.bratanor.xst.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;
import com.bratanor.xst.data.CurrUserData;

import java.util.List;

public class MienInfoVo implements Parcelable {
    /**
     * Values stored in mType; every public constructor sets TYPE_LIVE.
     */
    public static final int TYPE_LIVE = 1;//直播
    public static final int TYPE_VIDEO = 2;//点播
    public static final int TYPE_REPLAY = 3;//回播
    public static final int TYPE_PIC = 4;//图片

    /**
     * Values stored in mSource; each public constructor picks a different one of these three.
     */
    public static final int SOURCE_PHONE = 1;//手机小拍
    public static final int SOURCE_CLS_CAMERA = 2;//云课堂录播
    public static final int SOURCE_THIRD_DEVICE = 3;//第三方录播

    /**
     * Gson accepts either "id" or "activityId" for this field; the same pattern is used for the
     * publisher, head and cover fields below.
     */
    @SerializedName(value = "id", alternate = "activityId")
    private String mId;

    @SerializedName("title")
    private String mTitle;

    @SerializedName("description")
    private String mContent;

    @SerializedName(value = "createBy", alternate = "publisherId")//动态发布者id
    private String mPublisherId;

    @SerializedName(value = "createByName", alternate = "publisherName")
    private String mPublisherName;

    @SerializedName(value = "publisherHeadUrl", alternate = "headUrl")
    private String mPublisherHead;

    /**
     * The "" default holds for the public constructors. An object read from a Parcel takes
     * whatever string was written, which can be null.
     */
    @SerializedName("url")
    private String mUrl = "";

    @SerializedName("liveClassId")//直播班级Id
    private String mClsId;

    @SerializedName("clsName")
    private String mClsName;

    @SerializedName("type")
    private int mType;

    @SerializedName("collectionNum")
    private int mCollectorNum;

    @SerializedName("commentQuan")
    private int mCommentNum;

    @SerializedName("enjoyQuan")
    private int mLikeNum;

    @SerializedName("createTime")
    private String mCreateTime;

    @SerializedName(value = "activityCoverUrl", alternate = "coverUrl")
    private String mPreviewUrl = "";

    @SerializedName("source")
    private int mSource;

    /**
     * Stored as an int, but read and written through isLike and setLike as a boolean.
     */
    @SerializedName("isLike")
    private int mLike;

    @SerializedName("howLong")
    private String mDuration;

    @SerializedName("publisherRoleId")
    private int mPublisherRoleId;

    @SerializedName("isCollection")
    private int mCollect;

    @SerializedName("liveVoList")
    private List<LiveVo> mLiveList;

    @SerializedName("height")
    private int mHeight;

    @SerializedName("width")
    private int mWidth;

    @SerializedName("imgList")//图片Url列表
    private List<String> mPicList;

    /**
     * Public and without a getter, so callers read the tag list straight from this field.
     */
    @SerializedName("categoryTagList")//分类标签列表
    public List<MienCategoryTagVo> mTagList;

    /**
     * 预约时间
     */
    @SerializedName("reserveStartTime")
    private String mStartTime;

    @SerializedName("reserveEndTime")
    private String mEndTime;

    /**
     * 预约状态信息
     */
    @SerializedName("msg")
    private String mMsg;

    /**
     * 预约状态
     */
    @SerializedName("status")
    private int mStatus = 0;//0 等待，1 进行中 ，2 结束

    /**
     * 任务状态
     */
    @SerializedName("bacStatus")
    private int mBacStatus;

    @SerializedName("isClassDirector")
    private int mAdvisor;

    @SerializedName("serviceTime")
    private String mServiceTime;

    /**
     * The reads must follow writeToParcel slot for slot. If any read is added, dropped or moved,
     * every later field decodes from the wrong slot, for example an int read where a string was
     * written. Lists come back through their creators, LiveVo.CREATOR and
     * MienCategoryTagVo.CREATOR, or as a string list for the pictures.
     */
    protected MienInfoVo(Parcel in) {
        this.mId = in.readString();
        this.mTitle = in.readString();
        this.mContent = in.readString();
        this.mPublisherId = in.readString();
        this.mPublisherName = in.readString();
        this.mUrl = in.readString();
        this.mClsId = in.readString();
        this.mClsName = in.readString();
        this.mType = in.readInt();
        this.mCollectorNum = in.readInt();
        this.mCommentNum = in.readInt();
        this.mLikeNum = in.readInt();
        this.mCreateTime = in.readString();
        this.mPreviewUrl = in.readString();
        this.mSource = in.readInt();
        this.mLike = in.readInt();
        this.mDuration = in.readString();
        this.mPublisherRoleId = in.readInt();
        this.mPublisherHead = in.readString();
        this.mCollect = in.readInt();
        this.mLiveList = in.createTypedArrayList(LiveVo.CREATOR);

        this.mHeight = in.readInt();
        this.mWidth = in.readInt();
        this.mPicList = in.createStringArrayList();
        this.mTagList = in.createTypedArrayList(MienCategoryTagVo.CREATOR);

        this.mStartTime = in.readString();
        this.mEndTime = in.readString();
        this.mMsg = in.readString();
        this.mStatus = in.readInt();

        this.mBacStatus = in.readInt();

        this.mAdvisor = in.readInt();
        this.mServiceTime = in.readString();
    }

    /**
     * Builds a phone-source live entry with no id. The publisher id and name are copied from
     * CurrUserData when the object is built, so a later change of user does not update them.
     */
    public MienInfoVo(String mTitle) {
        this.mTitle = mTitle;
        this.mType = TYPE_LIVE;
        this.mSource = SOURCE_PHONE;

        this.mPublisherId = CurrUserData.getInstance().getUserID();
        this.mPublisherName = CurrUserData.getInstance().getRealName();
    }

    /**
     * Builds a classroom-camera live entry with its class and the given live list; the list
     * reference is stored, not copied.
     */
    public MienInfoVo(String id, String mTitle, String mClsId, String mClsName, List<LiveVo> liveList) {
        this.mId = id;
        this.mTitle = mTitle;
        this.mType = TYPE_LIVE;
        this.mSource = SOURCE_CLS_CAMERA;

        this.mClsId = mClsId;
        this.mClsName = mClsName;
        this.mLiveList = liveList;

        this.mPublisherId = CurrUserData.getInstance().getUserID();
        this.mPublisherName = CurrUserData.getInstance().getRealName();
    }

    /**
     * Builds a third-party-device live entry. The editUrl argument goes into mUrl, replacing its
     * "" default.
     */
    public MienInfoVo(String id, String mTitle, String editUrl) {
        this.mId = id;
        this.mTitle = mTitle;
        this.mType = TYPE_LIVE;
        this.mSource = SOURCE_THIRD_DEVICE;

        this.mUrl = editUrl;

        this.mPublisherId = CurrUserData.getInstance().getUserID();
        this.mPublisherName = CurrUserData.getInstance().getRealName();
    }

    public String getId() {
        return mId;
    }

    public void setId(String id) {
        this.mId = id;
    }

    public String getTitle() {
        return mTitle;
    }

    public String getContent() {
        return mContent;
    }

    public String getPublisherId() {
        return mPublisherId;
    }

    public void setPublisherId(String publisherId) {
        this.mPublisherId = publisherId;
    }

    public String getPublisherName() {
        return mPublisherName;
    }

    public void setPublisherName(String publisherName) {
        this.mPublisherName = publisherName;
    }

    public String getUrl() {
        return mUrl;
    }

    public void setUrl(String url) {
        this.mUrl = url;
    }

    public String getClsId() {
        return mClsId;
    }

    public String getClsName() {
        return mClsName;
    }

    public int getType() {
        return mType;
    }

    public int getCollectorNum() {
        return mCollectorNum;
    }

    public void setCollectorNum(int CollectorNum) {
        this.mCollectorNum = CollectorNum;
    }

    public int getCommentNum() {
        return mCommentNum;
    }

    public void setCommentNum(int mCommentNum) {
        this.mCommentNum = mCommentNum;
    }

    public int getLikeNum() {
        return mLikeNum;
    }

    public void setLikeNum(int likeNum) {
        this.mLikeNum = likeNum;
    }

    public String getCreateTime() {
        return mCreateTime;
    }

    public String getPreviewUrl() {
        return mPreviewUrl;
    }

    public void setPreviewUrl(String previewUrl) {
        this.mPreviewUrl = previewUrl;
    }

    public int getSource() {
        return mSource;
    }


    public boolean isLike() {
        // Any non-zero stored value counts as liked, while setLike only ever writes 1 or 0.
        return mLike != 0;
    }

    public void setLike(boolean like) {
        this.mLike = like ? 1 : 0;
    }

    public String getDuration() {
        return mDuration;
    }

    public void setDuration(String duration) {
        this.mDuration = duration;
    }

    public int getPublisherRoleId() {
        return mPublisherRoleId;
    }

    public String getPublisherHead() {
        // Works the same way as the comment avatar: a path starting with "/" gets the file server
        // URL put in front of it once, and the result is saved in the field.
        if (mPublisherHead != null && mPublisherHead.startsWith("/")) {
            mPublisherHead = CurrUserData.getInstance().getFileServerUrl() + mPublisherHead;
        }
        return mPublisherHead;
    }

    public boolean isCollect() {
        // Like isLike, any non-zero value reads as collected.
        return mCollect != 0;
    }

    public void setCollect(boolean collect) {
        this.mCollect = collect ? 1 : 0;
    }

    public List<LiveVo> getLiveList() {
        return mLiveList;
    }

    public int getHeight() {
        return mHeight;
    }

    public int getWidth() {
        return mWidth;
    }

    public List<String> getPicList() {
        return mPicList;
    }

    public String getStartTime() {
        return mStartTime;
    }

    public String getEndTime() {
        return mEndTime;
    }

    public String getMsg() {
        return mMsg;
    }

    public int getStatus() {
        return mStatus;
    }

    public int getBacStatus() {
        return mBacStatus;
    }

    public boolean isAdvisor() {
        // Unlike isLike and isCollect, only an exact 1 counts here; for example, a value of 2
        // gives false.
        return mAdvisor == 1;
    }

    public String getServiceTime() {
        return mServiceTime;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.mId);
        dest.writeString(this.mTitle);
        dest.writeString(this.mContent);
        dest.writeString(this.mPublisherId);
        dest.writeString(this.mPublisherName);
        dest.writeString(this.mUrl);
        dest.writeString(this.mClsId);
        dest.writeString(this.mClsName);
        dest.writeInt(this.mType);
        dest.writeInt(this.mCollectorNum);
        dest.writeInt(this.mCommentNum);
        dest.writeInt(this.mLikeNum);
        dest.writeString(this.mCreateTime);
        dest.writeString(this.mPreviewUrl);
        dest.writeInt(this.mSource);
        dest.writeInt(this.mLike);
        dest.writeString(this.mDuration);
        dest.writeInt(this.mPublisherRoleId);
        dest.writeString(this.mPublisherHead);
        dest.writeInt(this.mCollect);
        // The live list and tag list are written with writeTypedList and the pictures with
        // writeStringList. The Parcel constructor must read them with the matching create methods,
        // in this same order.
        dest.writeTypedList(this.mLiveList);

        dest.writeInt(this.mHeight);
        dest.writeInt(this.mWidth);
        dest.writeStringList(this.mPicList);
        dest.writeTypedList(this.mTagList);

        dest.writeString(this.mStartTime);
        dest.writeString(this.mEndTime);
        dest.writeString(this.mMsg);
        dest.writeInt(this.mStatus);

        dest.writeInt(this.mBacStatus);

        dest.writeInt(this.mAdvisor);
        dest.writeString(this.mServiceTime);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<MienInfoVo> CREATOR = new Creator<MienInfoVo>() {
        @Override
        public MienInfoVo createFromParcel(Parcel source) {
            return new MienInfoVo(source);
        }

        @Override
        public MienInfoVo[] newArray(int size) {
            return new MienInfoVo[size];
        }
    };
}
