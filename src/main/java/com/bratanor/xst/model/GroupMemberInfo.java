/*
 * Describes one member of a group: ids, names, avatar path, affiliation and role.
 * getMemberDisplayName picks the first non-empty value among remark, nickname and user name, and
 * falls back to the member id. getHeadUrl turns a server-relative avatar path into a full URL
 * using the file server address from CurrUserData.
 */
package com.bratanor.xst.model;

import com.bratanor.util.StringUtil;
import com.bratanor.xst.data.CurrUserData;

import java.io.Serializable;

/**
 * 群成员信息对象，连接表ORIGINAL
 */
public class GroupMemberInfo implements Serializable {
    private static final String TAG = GroupMemberInfo.class.getSimpleName();
    // 群成员关系，房主
    public static final int AFFILIATION_OWNER = 1, AFFILIATION_ADMIN = 2, AFFILIATION_MEMBER = 3;
    // 群成员角色，参与者
    public static final int ROLE_MODERATOR = 1, ROLE_PARTICIPANT = 2, ROLE_VISITOR = 3;

    private static final long serialVersionUID = 3440206870315465301L;
    private String mMemberId; // 人id 4
    private String mGroupId; //群id 2
    private String mMemberName; //用户名 3
    private String mMemberNickName; //昵称 6
    private String mHeadUrl; // 头像地址 8
    private int mAffiliation; // 在群组中的关系 9  0 不确定 1 房主 2 管理员 3 成员
    @Deprecated
    private int mRole; // 在群组中的角色 17 0 不确定 1 主持人 2 参与者 3 游客
    /**
     * Kept separate from the deprecated mRole field; toString reports only this id.
     */
    private int mRoleId; // 在群组中的角色Id
    private String mMemberRemark;// 备注昵称 17 remark

    /**
     * 方法名：getMemberDisplayName
     * 功    能：获取群成员显示的名称
     * 参    数：
     * 返回值：String
     */
    public String getMemberDisplayName() {
        // Each candidate is skipped when StringUtil.isEmpty reports it empty, checked in the order
        // remark, nickname, user name. When all three are empty, the member id is returned as
        // stored, even if it is null.
        if (!StringUtil.isEmpty(this.mMemberRemark)) {
            return this.mMemberRemark;
        }
        if (!StringUtil.isEmpty(this.mMemberNickName)) {
            return this.mMemberNickName;
        }
        if (!StringUtil.isEmpty(this.mMemberName)) {
            return this.mMemberName;
        }
        return this.mMemberId;

    }

    @Override
    public String toString() {
        return "group_id=" + this.mGroupId + "，member_id=" + this.mMemberId + "，mMemberName="
                + this.mMemberName + "，affiliation=" + this.mAffiliation + "，roleId=" + this.mRoleId;
    }

    public String getGroupId() {
        return mGroupId;
    }

    /**
     * The parameter name differs, but the value stored is the group id.
     */
    public void setGroupId(String mIsRoom) {
        this.mGroupId = mIsRoom;
    }

    public String getMemberId() {
        return mMemberId;
    }

    public void setMemberId(String mMemberId) {
        this.mMemberId = mMemberId;
    }

    public String getMemberName() {
        return mMemberName;
    }

    public void setMemberName(String mMemberName) {
        this.mMemberName = mMemberName;
    }

    public String getMemberNickName() {
        return mMemberNickName;
    }

    public void setMemberNickName(String mMemberNickName) {
        this.mMemberNickName = mMemberNickName;
    }

    public int getRoleId() {
        return mRoleId;
    }

    public void setRoleId(int roleId) {
        this.mRoleId = roleId;
    }

    public String getHeadUrl() {
        // A path that starts with "/" gets the file server URL put in front of it, for example
        // "/img/a.png" becomes that server URL followed by "/img/a.png". The result is written
        // back into mHeadUrl, so the stored field itself changes. Values that do not start with
        // "/" are returned as stored.
        if (!StringUtil.isEmpty(this.mHeadUrl) && this.mHeadUrl.startsWith("/")) {
            CurrUserData data = CurrUserData.getInstance();
            this.mHeadUrl = data.getFileServerUrl() + this.mHeadUrl;
        }
        return this.mHeadUrl;
    }

    public void setHeadUrl(String mHeadUrl) {
        this.mHeadUrl = mHeadUrl;
    }

    public int getAffiliation() {
        return mAffiliation;
    }

    public void setAffiliation(int mAffiliation) {
        this.mAffiliation = mAffiliation;
    }

    public int getRole() {
        return mRole;
    }

    public void setRole(int mRole) {
        this.mRole = mRole;
    }

    public String getMemberRemark() {
        return mMemberRemark;
    }

    public void setMemberRemark(String mMemberRemark) {
        this.mMemberRemark = mMemberRemark;
    }
}
