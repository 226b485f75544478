/*
 * Maps a JSON response through Gson field names onto an unread count, an activity list, a role id
 * and a head URL, which are exposed through getters only.
 */
package com.bratanor.xst.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class MySpaceRespVo {

    @SerializedName("MsgNoReadQuan")
    private int mUnreadNum;
    @SerializedName("activityList")
    private List<ActivityInfoVo> mList;
    @SerializedName("roleId")
    private int mRoleId;
    @SerializedName("headUrl")
    private String mUnreadHead;

    /**
     * Sets only the count and the list, so roleId stays 0 and the head URL stays null.
     */
    public MySpaceRespVo(int unreadNum, List<ActivityInfoVo> list) {
        mUnreadNum = unreadNum;
        mList = list;
    }

    public int getUnreadNum() {
        return mUnreadNum;
    }

    public List<ActivityInfoVo> getList() {
        return mList;
    }

    public int getRoleId() {
        return mRoleId;
    }

    public String getUnreadHead() {
        return mUnreadHead;
    }
}
