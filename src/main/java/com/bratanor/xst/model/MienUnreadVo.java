/*
 * Holds one unread notice about a like or a comment, as Gson fills it from JSON. Each private
 * field is bound to a server key through @SerializedName, and the Java names differ from those
 * keys: operatorId goes to mReviewerId, beCommentedId to mReplierId and activityId to mMienId.
 * There are no setters, so values arrive only through deserialization and leave through read-only
 * getters. The avatar getter is the only one that changes its value.
 */
package com.bratanor.xst.model;

import com.google.gson.annotations.SerializedName;
import com.bratanor.xst.data.CurrUserData;

public class MienUnreadVo {
    /** "commentId" : 评论id或点赞id */
    @SerializedName("commentId")
    private String mCommentId;
    /** "operatorId" : 操作者id（回复id） */
    @SerializedName("operatorId")
    private String mReviewerId;
    /** "beCommentedId" : 被回复者id */
    @SerializedName("beCommentedId")
    private String mReplierId;
    /** "beCommentedName" : 被回复者名 */
    @SerializedName("beCommentedName")
    private String mReplierName;
    /** "beCommentedContent" : 被评论内容 */
    @SerializedName("beCommentedContent")
    private String mReplierContent;
    /** "operatorName" : 操作者（评论、点赞）名字 */
    @SerializedName("operatorName")
    private String mReviewerName;
    /** "roleId" : operatorId的角色 */
    @SerializedName("roleId")
    private int mReviewerRoleId;
    /** "activityId" : 活动id */
    @SerializedName("activityId")
    private String mMienId;
    /** "type" : 0表示点赞；1表示展现评论 */
    @SerializedName("type")
    private int mType;
    /** "headUrl" : 头像url */
    @SerializedName("headUrl")
    private String mReviewerHead;
    /** "content" : 评论内容 */
    @SerializedName("content")
    private String mContent;
    /** "activityCoverUrl" : 活动封面url全路径 */
    @SerializedName("activityCoverUrl")
    private String mPreviewUrl;
    /** "opreateTime" : 时间 */
    @SerializedName("opreateTime")
    private String mTime;
    /** "publisherId" : 发布者id */
    @SerializedName("publisherId")
    private String mPublisherId;
    /** "publisherName" : 发布者名字 */
    @SerializedName("publisherName")
    private String mPublisherName;


    public String getMienId() {
        return mMienId;
    }

    public String getPublisherId() {
        return mPublisherId;
    }

    public String getPublisherName() {
        return mPublisherName;
    }

    public int getReviewerRoleId() {
        return mReviewerRoleId;
    }

    public String getReviewerHead() {
        // A path starting with "/" is treated as relative to the file server, so "/head/1.png"
        // becomes getFileServerUrl() followed by "/head/1.png". The field itself is overwritten,
        // and later calls return the prefixed value. Null or absolute values pass through
        // unchanged.
        if (mReviewerHead != null && mReviewerHead.startsWith("/")) {
            mReviewerHead = CurrUserData.getInstance().getFileServerUrl() + mReviewerHead;
        }
        return mReviewerHead;
    }

    public String getReviewerName() {
        return mReviewerName;
    }

    public int getType() {
        return mType;
    }

    public String getContent() {
        return mContent;
    }

    /**
     * Returns the raw string from the key opreateTime, with no parsing; the key must match the
     * server's spelling exactly.
     */
    public String getTime() {
        return mTime;
    }

    public String getPreviewUrl() {
        return mPreviewUrl;
    }

    public String getCommentId() {
        return mCommentId;
    }

    public String getReviewerId() {
        return mReviewerId;
    }

    public String getReplierId() {
        return mReplierId;
    }

    public String getReplierName() {
        return mReplierName;
    }

    public String getReplierContent() {
        return mReplierContent;
    }
}
