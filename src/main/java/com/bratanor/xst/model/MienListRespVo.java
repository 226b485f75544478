/*
 * Holds one page of the activity feed response. It carries an unread-message count and the head
 * URL that goes with it, the user's role id, the server time and the list of MienInfoVo entries,
 * all read by Gson from the keys shown. The constructor sets only the unread count and the list;
 * role, head URL and server time stay 0 or null.
 */
package com.bratanor.xst.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class MienListRespVo {
    @SerializedName("MsgNoReadQuan")
    private int mUnreadNum;

    @SerializedName("headUrl")
    private String mUnreadHead;

    @SerializedName("roleId")
    private int mRoleId;

    @SerializedName("serviceTime")
    private String mServiceTime;

    @SerializedName("activityList")
    private List<MienInfoVo> mList;

    public int getUnreadNum() {
        return mUnreadNum;
    }

    public MienListRespVo(int unreadNum, List<MienInfoVo> list) {
        this.mUnreadNum = unreadNum;
        this.mList = list;
    }

    public List<MienInfoVo> getList() {
        return mList;
    }

    public int getRoleId() {
        return mRoleId;
    }

    /**
     * Returns the stored value as it is; unlike the avatar getters in MienInfoVo and
     * MienCommentVo, this getter does not add the file server prefix to a relative path.
     */
    public String getUnreadHead() {
        return mUnreadHead;
    }

    public String getServiceTime() {
        return mServiceTime;
    }
}
