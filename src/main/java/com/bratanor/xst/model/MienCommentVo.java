/*
 * Holds one comment on an activity as read by Gson. It carries the reviewer's id, name, role and
 * avatar, the comment text and time, and the person being replied to with their text. No setters
 * are provided, so values only come in through deserialization.
 */
package com.bratanor.xst.model;

import com.google.gson.annotations.SerializedName;
import com.bratanor.xst.data.CurrUserData;

public class MienCommentVo {
    @SerializedName("id")
    private String mId;

    @SerializedName("activityId")
    private String mActivityId;

    @SerializedName("reviewerId")
    private String mReviewerId;

    @SerializedName("reviewer")
    private String mReviewerName;

    @SerializedName("roleId")
    private int mReviewerRoleId;

    @SerializedName("headUrl")
    private String mReviewerHead;

    @SerializedName("content")
    private String mContent;

    @SerializedName("createTime")
    private String mTime;
    //回复人
    @SerializedName("replyPeopleId")
    private String mReplierId ;

    @SerializedName("replyPeopleName")
    private String mReplierName ;

    @SerializedName("replyPeopleContent")
    private String mReplierContent ;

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
        // A relative avatar path that starts with "/" gets the file server URL from CurrUserData
        // put in front of it. For example, "/h/1.png" becomes the server URL followed by
        // "/h/1.png". The result is saved back into the field, so later calls see an absolute
        // value and do not add the prefix again. Null values and values not starting with "/" are
        // returned as they are.
        if (mReviewerHead != null && mReviewerHead.startsWith("/")) {
            mReviewerHead = CurrUserData.getInstance().getFileServerUrl() + mReviewerHead;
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
