/*
 * Keeps each group's members in the local "group_member" table, where rows are looked up by the
 * pair of group_id and member_id. Reads return one group's members or member ids, or pick out
 * given members. getMemberIdListByClassId first resolves a class id to its group through GroupDao.
 * addOrUpdateGroupMember checks the pair and then inserts the member or updates its nickname,
 * affiliation and role. Deletes remove one member, all of a group's members, or, through
 * deleteGroupMemberExcept, the members of one group that are missing from a fresh list.
 */
package com.bratanor.xst.dao;

import android.content.ContentValues;
import android.database.Cursor;

import com.bratanor.util.L;
import com.bratanor.util.ListUtils;
import com.bratanor.xst.db.DbUtil;
import com.bratanor.xst.model.GroupMemberInfo;

import java.util.ArrayList;
import java.util.List;

public class GroupMemberDao {
    private static GroupMemberDao mInstance = null;

    private GroupMemberDao() {
    }

    /**
     * The instance is created on first use only; the check repeated inside the lock keeps racing
     * threads from each creating one.
     */
    public static GroupMemberDao getInstance() {
        if (mInstance == null) {
            synchronized (GroupMemberDao.class) {
                if (mInstance == null) {
                    mInstance = new GroupMemberDao();
                }
            }
        }
        return mInstance;
    }

    private static final String TAG = GroupMemberDao.class.getSimpleName();

    public boolean checkIfExist(String groupId, String memberId) {
        boolean exist = false;
        Cursor cursor = DbUtil.getInstance().db.query("group_member",
                new String[]{"group_id"},
                "group_id=? AND member_id=?",
                new String[]{groupId, memberId},
                null,
                null,
                null);

        // The first matching row for the group and member pair sets the flag and ends the loop.
        while (cursor.moveToNext()) {
            exist = true;
            break;
        }
        cursor.close();

        return exist;
    }


    /**
     * 根据群获取群成员列表
     *
     * @param groupId
     */
    public List<GroupMemberInfo> getGroupMemberList(String groupId) {
        List<GroupMemberInfo> memberList = new ArrayList<>();

        // Members are ordered by affiliation and then by member_id, the same order that
        // getGroupMemberIdList uses.
        Cursor cursor = DbUtil.getInstance().db.query("group_member",
                null,
                "group_id=?",
                new String[]{groupId}, null, null,
                "affiliation, member_id");

        while (cursor.moveToNext()) {
            memberList.add(fillGroupMemberInfo(cursor));
        }
        cursor.close();

        return memberList;
    }

    private GroupMemberInfo fillGroupMemberInfo(Cursor cursor) {
        GroupMemberInfo info = new GroupMemberInfo();
        info.setGroupId(cursor.getString(cursor.getColumnIndex("group_id")));
        info.setMemberId(cursor.getString(cursor.getColumnIndex("member_id")));
        info.setMemberNickName(cursor.getString(cursor.getColumnIndex("nickname")));
        info.setAffiliation(cursor.getInt(cursor.getColumnIndex("affiliation")));
        info.setRole(cursor.getInt(cursor.getColumnIndex("role")));

        return info;
    }

    /**
     * 根据群获取群成员id列表
     *
     * @param groupId
     */
    public List<String> getGroupMemberIdList(String groupId) {
        List<String> memberIdList = new ArrayList<>();

        Cursor cursor = DbUtil.getInstance().db.query("group_member",
                new String[]{"member_id"},
                "group_id=?",
                new String[]{groupId},
                null,
                null,
                "affiliation, member_id");

        while (cursor.moveToNext()) {
            // Column 0 is member_id, the only column requested.
            memberIdList.add(cursor.getString(0));
        }
        cursor.close();

        return memberIdList;
    }

    public List<String> getMemberIdListByClassId(String classId) {
        List<String> memberIdList = new ArrayList<>();

        // The class is resolved to its group first. When no room_type 1 group exists for the
        // class, the result is an empty list, not null.
        String groupId = GroupDao.getInstance().getGroupIdByClassId(classId);
        if (groupId != null) {
            // Unlike getGroupMemberIdList, this query has no ORDER BY, so the ids come back in
            // whatever order SQLite returns them.
            Cursor cursor = DbUtil.getInstance().db.query("group_member",
                    new String[]{"member_id"},
                    "group_id=?",
                    new String[]{groupId},
                    null,
                    null,
                    null);
            while (cursor.moveToNext()) {
                memberIdList.add(cursor.getString(0));
            }
            cursor.close();
        }
        return memberIdList;
    }

    /**
     * 根据群和成员id获取群成员列表
     *
     * @param groupId
     * @param list 成员id列表
     */
    public List<GroupMemberInfo> getGroupMemberList(String groupId, List<String> list) {
        List<GroupMemberInfo> groupMemberList = new ArrayList<>();

        StringBuilder ids = new StringBuilder();
        // The list must be non-null. Each id is quoted with inner single quotes doubled, so u1 and
        // o'k become 'u1','o''k'. The ids are written straight into the IN clause, while groupId
        // stays a bind argument.
        for (int i = 0; i < list.size(); ++i) {
            ids.append("'");
            ids.append(String.valueOf(list.get(i)).replace("'", "''"));
            ids.append("'");
            if (i != list.size() - 1) {
                ids.append(",");
            }
        }

        Cursor cursor = DbUtil.getInstance().db.query("group_member",
                null,
                "group_id=? AND member_id IN (" + ids.toString() + ")",
                new String[]{groupId}, null, null, null);

        while (cursor.moveToNext()) {
            groupMemberList.add(fillGroupMemberInfo(cursor));
        }
        cursor.close();

        return groupMemberList;
    }

    public GroupMemberInfo getGroupMember(String groupId, String userId) {
        GroupMemberInfo info = null;

        Cursor cursor = DbUtil.getInstance().db.query("group_member",
                null,
                "group_id=? AND member_id=?",
                new String[]{groupId, userId},
                null,
                null,
                null);

        // Only the first matching row is used; if the member is not in the group, the result is
        // null.
        if (cursor.moveToNext()) {
            info = fillGroupMemberInfo(cursor);
        }
        cursor.close();

        return info;
    }

    public void addOrUpdateGroupMember(GroupMemberInfo memberInfo) {
        if (memberInfo == null) {
            return;
        }
        // The group and member pair decides between update and insert, so the same member in
        // another group is a separate row.
        if (checkIfExist(memberInfo.getGroupId(), memberInfo.getMemberId())) {
            updateGroupMember(memberInfo);
        } else {
            addGroupMember(memberInfo);
        }
    }

    public void addOrUpdateGroupMember(List<GroupMemberInfo> list) {
        if (ListUtils.isEmpty(list)) {
            return;
        }
        // Each entry is checked and written on its own. If two entries share a pair, the first is
        // inserted and the second then finds it and updates it.
        for (int i = 0; i < list.size(); ++i) {
            addOrUpdateGroupMember(list.get(i));
        }
    }

    private void addGroupMember(GroupMemberInfo memberInfo) {
        ContentValues cv = new ContentValues();
        cv.put("group_id", memberInfo.getGroupId());
        cv.put("member_id", memberInfo.getMemberId());
        cv.put("nickname", memberInfo.getMemberNickName());
        cv.put("affiliation", memberInfo.getAffiliation());
        cv.put("role", memberInfo.getRole());

        long result = DbUtil.getInstance().db.insert("group_member", null, cv);
        L.d(TAG, "添加群成员[" + memberInfo.toString()
                + "]，结果=" + result);
    }

    private void updateGroupMember(GroupMemberInfo memberInfo) {
        ContentValues cv = new ContentValues();
        // group_id and member_id serve as the match key and are not rewritten.
        cv.put("nickname", memberInfo.getMemberNickName());
        cv.put("affiliation", memberInfo.getAffiliation());
        cv.put("role", memberInfo.getRole());

        int result = DbUtil.getInstance().db.update("group_member",
                cv, "group_id=? AND member_id=?",
                new String[]{memberInfo.getGroupId(), memberInfo.getMemberId()});
        L.d(TAG, "更新群成员["
                + memberInfo.toString() + "]，结果="
                + result);
    }

    /**
     * This removes every member row of the given group.
     */
    public void deleteGroupMember(String groupId) {
        int result = DbUtil.getInstance().db.delete("group_member",
                "group_id=?", new String[]{groupId});
        L.d(TAG, "删除群成员[group_id=" + groupId
                + "]，结果=" + result);
    }

    public void deleteGroupMember(String groupId, String memberId) {
        int result = DbUtil.getInstance().db.delete("group_member",
                "group_id=? AND member_id=?",
                new String[]{groupId, memberId});
        L.d(TAG, "删除群成员[group_id=" + groupId
                + "，member_id=" + memberId
                + "]，结果=" + result);
    }

    public void deleteGroupMemberExcept(String groupId, List<GroupMemberInfo> memberList) {
        // A list that ListUtils.isEmpty accepts returns without deleting, so this method never
        // empties a group.
        if (ListUtils.isEmpty(memberList)) {
            return;
        }
        StringBuilder builder = new StringBuilder();
        for (int i = 0; i < memberList.size(); ++i) {
            builder.append("'");
            builder.append(String.valueOf(memberList.get(i).getMemberId()).replace("'", "''"));
            builder.append("'");
            if (i != memberList.size() - 1) {
                builder.append(",");
            }
        }

        // Member ids are inlined as quoted literals while group_id is bound, so only rows of this
        // group are pruned. For example, group g1 with the list u1 and u2 deletes the g1 rows
        // whose member_id is neither 'u1' nor 'u2'. A null member id becomes the text null.
        String clause = "member_id NOT IN (" + builder.toString() + ") AND group_id=?";

        int result = DbUtil.getInstance().db.delete("group_member", clause, new String[]{groupId});
        L.d(TAG, "删除群[id=" + groupId
                + "]里除了[id=" + builder.toString()
                + "]的群成员，结果=" + result);
    }
}
