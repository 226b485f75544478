/*
 * Gson maps a comment-list response onto these classes. The outer object holds the comments and a
 * total count, and each nested CommentVo holds one comment with its author and the reply it
 * answers. The Java field names differ from the JSON keys, so the @SerializedName values, not the
 * Java names, must match the server. Apart from the head URL, the getters return stored values
 * unchanged.
 */
package com.bratanor.xst.model;

import com.google.gson.annotations.SerializedName;
import com.bratanor.xst.data.CurrUserData;

import java.util.List;

/**
 * 活动评论
 *
 */
public class ActivityCommentRespVo {

    /**
     * 评论列表
     */
    @SerializedName("commentList")
    private List<CommentVo> mList;
    /**
     * 总条数
     */
    @SerializedName("commentQuan")
    private int mNum;

    public List<CommentVo> getList() {
        return mList;
    }

    /**
     * The total is read from the JSON key commentQuan as given, not counted from the list, so it
     * need not equal the list size.
     */
    public int getNum() {
        return mNum;
    }

    public static class CommentVo {

        /**
         * 评论ID
         */
        @SerializedName("id")
        private String mId;
        /**
         * 	活动ID
         */
        @SerializedName("activityId")
        private String mActivityId;
        /**
         * 	评论人ID
         */
        @SerializedName("reviewerId")
        private String mReviewerId;
        /**
         * 评论者名称
         */
        @SerializedName("reviewer")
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
         * 评论内容
         */
        @SerializedName("content")
        private String mContent;
        /**
         * 创建时间
         */
        @SerializedName("createTime")
        private String mTime;
        /**
         * 回复人ID
         */
        @SerializedName("replyPeopleId")
        private String mReplierId;
        /**
         * 回复人名称
         */
        @SerializedName("replyPeopleName")
        private String mReplierName;
        /**
         * 回复人的评论内容
         */
        @SerializedName("replyPeopleContent")
        private String mReplierContent;

        public String getId() {
            return mId;
        }

        public String getActivityId() {
            return mActivityId;
        }

        public String getReviewerId() {
            return mReviewerId;
        }

        public String getReviewerName() {
            return mReviewerName;
        }

        public int getReviewerRoleId() {
            return mReviewerRoleId;
        }

        public String getReviewerHead() {
            // A leading "/" marks a path on the file server. The path gets the server URL prefixed
            // and is written back, so later calls return the stored absolute value. For example,
            // "/a.png" becomes the server URL followed by "/a.png". A value without a leading "/"
            // is returned as is.
            if (mReviewerHead.startsWith("/")) {
                mReviewerHead =  CurrUserData.getInstance().getFileServerUrl() + mReviewerHead;
            }
            return mReviewerHead;
        }

        public String getContent() {
            return mContent;
        }

        public String getTime() {
            return mTime;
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
