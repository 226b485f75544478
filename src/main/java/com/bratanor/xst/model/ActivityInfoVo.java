/*
 * Holds one activity post, which is a live stream, video, replay or picture set. Gson reads it
 * from server JSON, and it passes between Android components as a Parcelable. Several fields
 * accept two JSON keys through @SerializedName alternates, so the class can read differently
 * shaped responses. The two public constructors build a local live activity with the current user
 * from CurrUserData as publisher; they differ in source and class data. Flag values are stored as
 * ints, and writeToParcel and the Parcel constructor share one field order that must stay in step.
 */
package com.bratanor.xst.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;
import com.bratanor.xst.data.CurrUserData;

import java.util.List;

/**
 * 活动信息
 *
 */
public class ActivityInfoVo implements Parcelable {

    /**
     * Values for mSource, matching its comment: phone, class camera, other.
     */
    public static final int SOURCE_PHONE = 1;
    public static final int SOURCE_CLS_CAMERA = 2;
    public static final int SOURCE_OTHER = 3;

    /**
     * Values for mType, matching its comment: live, video, replay, picture.
     */
    public static final int TYPE_LIVE = 1;
    public static final int TYPE_VIDEO = 2;
    public static final int TYPE_REPLAY = 3;
    public static final int TYPE_PIC = 4;

    /**
     * 活动ID
     */
    @SerializedName(alternate = {"activityId"}, value = "id")
    private String mId;
    /**
     * 活动标题
     */
    @SerializedName("title")
    private String mTitle;
    /**
     * Body text of the activity, read from the JSON key description and returned by getContent.
     */
    @SerializedName("description")
    private String mContent;
    /**
     * 发布者人ID
     */
    @SerializedName(alternate = {"publisherId"}, value = "createBy")
    private String mPublisherId;
    /**
     * 发布者名称
     */
    @SerializedName(alternate = {"publisherName"}, value = "createByName")
    private String mPublisherName;

    /**
     * 视频地址
     */
    @SerializedName("url")
    private String mUrl = "";
    /**
     * 班级ID
     */
    @SerializedName("liveClassId")
    private String mClsId;
    /**
     * 班级名称
     */
    @SerializedName("clsName")
    private String mClsName;
    /**
     * 类型
     * 1：直播
     * 2：视频
     * 3：回放
     * 4：图片
     */
    @SerializedName("type")
    private int mType;
    /**
     * 评论总条数
     */
    @SerializedName("commentQuan")
    private int mCommentNum;
    /**
     * 点赞总条数
     */
    @SerializedName("enjoyQuan")
    private int mLikeNum;
    /**
     * 创建时间
     */
    @SerializedName("createTime")
    private String mCreateTime;
    /**
     * 封面图
     */
    @SerializedName(alternate = {"coverUrl"}, value = "activityCoverUrl")
    private String mPreviewUrl = "";

    /**
     * Status code from the server, only returned by getStatus; no code here interprets its values.
     */
    @SerializedName("status")
    private int mStatus = 0;
    /**
     * 活动来源
     * 1：手机
     * 2：班级摄像头
     * 3：其他
     */
    @SerializedName("source")
    private int mSource;

    /**
     * Server message text; it is carried and parceled but not interpreted here.
     */
    @SerializedName("msg")
    private String mMsg;

    /**
     * A second server status value, returned by getBacStatus without interpretation.
     */
    @SerializedName("bacStatus")
    private int mBacStatus;

    /**
     * Stored as an int to match the JSON; isLike treats any nonzero value as liked, and setLike
     * writes back 1 or 0.
     */
    @SerializedName("isLike")
    private int mLike;
    /**
     * 时长，直播没有时长
     */
    @SerializedName("howLong")
    private String mDuration;

    /**
     * 发布者角色ID
     */
    @SerializedName("publisherRoleId")
    private int mPublisherRoleId;
    /**
     * 发布者头像
     */
    @SerializedName(alternate = {"headUrl"}, value = "publisherHeadUrl")
    private String mPublisherHead;
    /**
     * 是否收藏
     */
    @SerializedName("isCollection")
    private int mCollect;

    /**
     * 直播班级列表
     */
    @SerializedName("liveVoList")
    private List<LiveVo> mLiveList;
    /**
     *
     * 图片高
     */
    @SerializedName("height")
    private int mHeight;
    /**
     * 图片宽
     */
    @SerializedName("width")
    private int mWidth;
    /**
     * 图片链接
     */
    @SerializedName("imgList")
    private List<String> mPicList;

    /**
     * Public, unlike the other fields, so callers read or replace it directly. It has no getter
     * and is parceled with ActivityCategoryTagVo.CREATOR.
     */
    @SerializedName("categoryTagList")
    public List<ActivityCategoryTagVo> mTagList;

    /**
     * Read by isAdvisor, which counts only the exact value 1, unlike isLike and isCollect.
     */
    @SerializedName(value = "isClassDirector")
    private int mAdvisor;

    /**
     * Builds a phone-sourced live activity from just a title, with the current user as publisher.
     * The id, class fields and live list stay null; setId can add the id later.
     */
    public ActivityInfoVo(String title) {
        mTitle = title;
        mType = TYPE_LIVE;
        mSource = SOURCE_PHONE;
        mPublisherId = CurrUserData.getInstance().getUserID();
        mPublisherName = CurrUserData.getInstance().getRealName();
    }

    /**
     * Builds a live activity fed by class cameras for the given class. It keeps the caller's
     * LiveVo list as passed and sets the current user as publisher.
     */
    public ActivityInfoVo(String id, String title, String clsId, String clsName, List<LiveVo> list) {
        mId = id;
        mTitle = title;
        mType = TYPE_LIVE;
        mSource = SOURCE_CLS_CAMERA;
        mClsId = clsId;
        mClsName = clsName;
        mLiveList = list;
        mPublisherId = CurrUserData.getInstance().getUserID();
        mPublisherName = CurrUserData.getInstance().getRealName();
    }

    public String getId() {
        return mId;
    }

    public void setId(String id) {
        mId = id;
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
        mPublisherId = publisherId;
    }

    public String getPublisherName() {
        return mPublisherName;
    }

    public void setPublisherName(String publisherName) {
        mPublisherName = publisherName;
    }

    public String getUrl() {
        return mUrl;
    }

    public void setUrl(String url) {
        mUrl = url;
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

    public int getCommentNum() {
        return mCommentNum;
    }

    public void setCommentNum(int commentNum) {
        mCommentNum = commentNum;
    }

    public int getLikeNum() {
        return mLikeNum;
    }

    public void setLikeNum(final int likeNum) {
        mLikeNum = likeNum;
    }

    public String getCreateTime() {
        return mCreateTime;
    }

    public String getPreviewUrl() {
        return mPreviewUrl;
    }

    public void setPreviewUrl(String previewUrl) {
        mPreviewUrl = previewUrl;
    }

    public int getSource() {
        return mSource;
    }

    public boolean isLike() {
        // Any nonzero value counts as liked, so a server value of 2 also gives true.
        return mLike != 0;
    }

    public void setLike(boolean isLike) {
        mLike = isLike ? 1 : 0;
    }

    public String getDuration() {
        return mDuration;
    }

    public void setDuration(String duration) {
        mDuration = duration;
    }

    public int getPublisherRoleId() {
        return mPublisherRoleId;
    }

    public String getPublisherHead() {
        // Uses the same rule as the comment head URL: a leading "/" gets the file server URL
        // prefixed. The result is stored, so the prefix is added only once.
        if (mPublisherHead.startsWith("/")) {
            mPublisherHead =  CurrUserData.getInstance().getFileServerUrl() + mPublisherHead;
        }
        return mPublisherHead;
    }

    public boolean isCollect() {
        return mCollect != 0;
    }

    public void setCollect(final boolean isCollect) {
        mCollect = isCollect ? 1 : 0;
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
        // Uses strict equality, so 2 gives false here, though isLike and isCollect treat 2 as
        // true.
        return mAdvisor == 1;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order defines the parcel layout and must match the Parcel constructor read for
        // read. Lists go through writeTypedList or writeStringList, which also accept null, and a
        // null list comes back as null.
        dest.writeString(this.mId);
        dest.writeString(this.mTitle);
        dest.writeString(this.mContent);
        dest.writeString(this.mPublisherId);
        dest.writeString(this.mPublisherName);
        dest.writeString(this.mUrl);
        dest.writeString(this.mClsId);
        dest.writeString(this.mClsName);
        dest.writeInt(this.mType);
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
        // Each LiveVo writes itself through its own writeToParcel, and LiveVo.CREATOR rebuilds the
        // list on read.
        dest.writeTypedList(this.mLiveList);
        dest.writeInt(this.mHeight);
        dest.writeInt(this.mWidth);
        dest.writeStringList(this.mPicList);
        dest.writeTypedList(mTagList);
        dest.writeString(this.mMsg);
        dest.writeInt(this.mStatus);
        dest.writeInt(this.mBacStatus);
        dest.writeInt(this.mAdvisor);
    }

    public static final Creator<ActivityInfoVo> CREATOR = new Creator<ActivityInfoVo>() {
        @Override
        public ActivityInfoVo createFromParcel(Parcel source) {
            return new ActivityInfoVo(source);
        }

        @Override
        public ActivityInfoVo[] newArray(int size) {
            return new ActivityInfoVo[size];
        }
    };

    /**
     * Reads the fields in exactly the order writeToParcel wrote them; any mismatch shifts every
     * later value onto the wrong field.
     */
    protected ActivityInfoVo(Parcel in) {
        this.mId = in.readString();
        this.mTitle = in.readString();
        this.mContent = in.readString();
        this.mPublisherId = in.readString();
        this.mPublisherName = in.readString();
        this.mUrl = in.readString();
        this.mClsId = in.readString();
        this.mClsName = in.readString();
        this.mType = in.readInt();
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
        // createTypedArrayList returns null when a null list was written, so getLiveList can
        // return null after a round trip.
        this.mLiveList = in.createTypedArrayList(LiveVo.CREATOR);
        this.mHeight = in.readInt();
        this.mWidth = in.readInt();
        this.mPicList = in.createStringArrayList();
        this.mTagList = in.createTypedArrayList(ActivityCategoryTagVo.CREATOR);
        this.mMsg = in.readString();
        this.mStatus = in.readInt();
        this.mBacStatus = in.readInt();
        this.mAdvisor = in.readInt();
    }
}
