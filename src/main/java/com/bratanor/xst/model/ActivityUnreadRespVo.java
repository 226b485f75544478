package com.bratanor.xst.model;

import com.google.gson.annotations.SerializedName;
import com.bratanor.xst.data.CurrUserData;

import java.util.List;

/**
 * 未读消息
 *
 */
public class ActivityUnreadRespVo {

    /**
     * 未读消息列表
     */
    @SerializedName("unreadMsgList")
    private List<ActivityUnreadVo> mList;

    /**
     * Null when the response has no "unreadMsgList" key.
     */
    public List<ActivityUnreadVo> getList() {
        return mList;
    }

    /**
     * 未读消息
     */
    public static class ActivityUnreadVo {

        /**
         * 	活动ID
         */
        @SerializedName("activityId")
        private String mActivityId;
        /**
         * 活动标题
         */
        @SerializedName("content")
        private String mContent;
        /**
         * 1：评论活动
         * 2：回复评论
         * 3：点赞活动
         * 4：点赞回复评论
         */
        @SerializedName("type")
        private int mType;
        /**
         * 创建时间
         */
        @SerializedName("opreateTime")
        private String mTime;
        /**
         * 封面图
         */
        @SerializedName("activityCoverUrl")
        private String mPreviewUrl;
        /**
         * 发布者人ID
         */
        @SerializedName("publisherId")
        private String mPublisherId;
        /**
         * 发布者名称
         */
        @SerializedName("publisherName")
        private String mPublisherName;
        /**
         * 评论ID
         */
        @SerializedName("commentId")
        private String mCommentId;
        /**
         * 评论者ID
         */
        @SerializedName("operatorId")
        private String mReviewerId;
        /**
         * 评论者名称
         */
        @SerializedName("operatorName")
        private String mReviewerName;
        /**
         * 评论者角色ID
         */
        @SerializedName("roleId")
        private int mReviewerRoleId;
        /**
         * 评论者头像
         */
        @SerializedName("headUrl")
        private String mReviewerHead;
        /**
         * 被回复人ID
         */
        @SerializedName("beCommentedId")
        private String mReplierId;
        /**
         * 被回复人名称
         */
        @SerializedName("beCommentedName")
        private String mReplierName;
        /**
         * 被回复人的评论内容
         */
        @SerializedName("beCommentedContent")
        private String mReplierContent;

        public String getActivityId() {
            return mActivityId;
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

        /**
         * mReviewerHead must be non-null here. A leading "/" gets the file server URL prefixed,
         * and the stored result stops it being applied twice.
         */
        public String getReviewerHead() {
            if (mReviewerHead.startsWith("/")) {
                mReviewerHead =  CurrUserData.getInstance().getFileServerUrl() + mReviewerHead;
            }
            return mReviewerHead;
        }

        public String getReviewerName() {
            return mReviewerName;
        }

        /**
         * 1 is a comment on the activity, 2 a reply to a comment, 3 a like of the activity, 4 a
         * like of a reply.
         */
        public int getType() {
            return mType;
        }

        /**
         * Despite the name, this holds the activity title from the "content" key.
         */
        public String getContent() {
            return mContent;
        }

        /**
         * Parsed from the "opreateTime" key. The annotation, not the field name, decides which key
         * is read.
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
}
