/*
 * Models a chat group: its identity, display data, members, owner, administrators, the current
 * user's own membership, and settings such as message receiving and muting. Most fields are plain
 * state set through setters, and toString builds a log line that shows the owner only by id. Two
 * accessors derive values. getClassId returns specialId only for class groups, and the owner id
 * lives inside a GroupMemberInfo built by setOwnerId. Call setId before setOwnerId so that member
 * carries the group id.
 */
package com.bratanor.xst.model;

import java.io.Serializable;
import java.util.List;

/**
 * 群组信息实体，对应表MD
 */
public class GroupInfo implements Serializable {

    private static final long serialVersionUID = 3621348282963289740L;
    private static final String TAG = GroupInfo.class.getSimpleName();
    private String id;               //群组id，存数据库
    private String name;             //群名称，存数据库
    private String description;      //群描述，存数据库
    private long modification;      //群修改时间，存数据库
    private String photoUrl;        //头像url，存数据库
    /**
     * Members are held as a list in whatever order the setter received them; this class does no
     * lookup or ordering on it.
     */
    private List<GroupMemberInfo> memberList;     //成员map
    private GroupMemberInfo owner;    //群主，存数据库
    private List<GroupMemberInfo> adminList;//管理员
    private GroupMemberInfo me;       //本人，存数据库
    private int receive;              //接收全部消息，存数据库
    public static final int TYPE_SYS = 1; //班群
    public static final int TYPE_NORMAL = 2;    //普通群组
    /**
     * New objects start as ordinary groups. Only TYPE_SYS (1) makes getClassId return a value.
     */
    private int roomType = TYPE_NORMAL;  // 默认为普通群组，1：代表班级群组
    private boolean isModerated; // 是否设置禁言
    @Deprecated
    private String specialId; // 班级唯一标识
    @Deprecated
    private String schId;    //所属学校,存数据库

    @Override
    public String toString() {
        // The owner may be null, so its member id is printed behind a null check. Other fields
        // print their raw values, including null.
        return "id=" + this.id + "，name=" + this.name + "，description="
                + this.description + "，photoUrl=" + this.photoUrl
                + "，modification=" + this.modification + "，ownerId="
                + (this.owner == null ? null : this.owner.getMemberId()) + "，receive="
                + this.receive + "，roomType=" + this.roomType
                + "，isModerated=" + this.isModerated + "，specialId=" + specialId
                + "，schId=" + schId;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public long getModification() {
        return modification;
    }

    public void setModification(long modification) {
        this.modification = modification;
    }

    public String getPhotoUrl() {
        return photoUrl;
    }

    public void setPhotoUrl(String photoUrl) {
        this.photoUrl = photoUrl;
    }

    public List<GroupMemberInfo> getMemberList() {
        return memberList;
    }

    public void setMemberList(List<GroupMemberInfo> memberList) {
        this.memberList = memberList;
    }

    public GroupMemberInfo getOwner() {
        return owner;
    }

    public void setOwner(GroupMemberInfo owner) {
        this.owner = owner;
    }

    public List<GroupMemberInfo> getAdminList() {
        return adminList;
    }

    public void setAdminList(List<GroupMemberInfo> adminList) {
        this.adminList = adminList;
    }

    public GroupMemberInfo getMe() {
        return me;
    }

    public void setMe(GroupMemberInfo me) {
        this.me = me;
    }

    public int getReceive() {
        return receive;
    }

    public void setReceive(int receive) {
        this.receive = receive;
    }

    public String getSchId() {
        return schId;
    }

    public void setSchId(String schId) {
        this.schId = schId;
    }

    /**
     * 获取群聊类型
     *
     * @return 1：班群，2：普通群聊
     */
    public int getRoomType() {
        return roomType;
    }

    public void setRoomType(int roomType) {
        this.roomType = roomType;
    }

    public boolean isModerated() {
        return isModerated;
    }

    public void setModerated(boolean moderated) {
        isModerated = moderated;
    }

    public String getSpecialId() {
        return specialId;
    }

    public void setSpecialId(String specialId) {
        this.specialId = specialId;
    }

    /**
     * 获取班级id，非班群时为null
     */
    public String getClassId() {
        String result = null;
        // Example: roomType 1 with specialId "c9" returns "c9"; roomType 2 returns null whatever
        // specialId holds.
        if (roomType == TYPE_SYS) {
            result = specialId;
        }
        return result;
    }

    /**
     * 群主id; the owner is kept as a member, so the id is read from and written to it.
     */
    public String getOwnerId() {
        // Returns null when no owner has been set.
        return owner == null ? null : owner.getMemberId();
    }

    public void setOwnerId(String ownerId) {
        // Replaces any previous owner with a new member that holds only the member id, group id
        // and owner affiliation. Name, head URL and role from the old owner are dropped, and
        // passing null still creates an owner, with a null id.
        GroupMemberInfo info = new GroupMemberInfo();
        info.setMemberId(ownerId);
        // Copies the group id as it is now. If setId runs later, this owner keeps the old value.
        info.setGroupId(id);
        info.setAffiliation(GroupMemberInfo.AFFILIATION_OWNER);
        this.owner = info;
    }
}
