/*
 * Keeps the new_friend table in step with NewFriend objects, using the shared database handle held
 * by DbUtil. Lookups and deletes treat each given NewFriend as an example: every field it sets
 * becomes an equality condition joined with AND, and an example that sets none is skipped. Inserts
 * accept only records with a user id and a positive status. Updates write only the fields that
 * carry a value and match rows by id, group_id and students, with missing values matched as NULL.
 * Student lists are stored and compared as the XML string from genStudentListToXml, so a filter on
 * students only matches rows whose stored string is exactly the same.
 */
package com.bratanor.xst.dao;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.bratanor.util.L;
import com.bratanor.util.ListUtils;
import com.bratanor.util.StringUtil;
import com.bratanor.xst.db.DbUtil;
import com.bratanor.xst.model.NewFriend;

import java.util.ArrayList;
import java.util.List;

/**
 * 功能描述：新朋友数据库操作类
 */
public class NewFriendDao {
    private static final String TAG = NewFriendDao.class.getSimpleName();
    /**
     * Single shared instance created lazily by getInstance; the class keeps no other state, so
     * every call reads and writes through DbUtil.
     */
    private static NewFriendDao mInstance;

    private NewFriendDao() {
    }

    /**
     * The outer null test skips locking once the instance exists; the inner test, made under the
     * class lock, stops a thread that waited for the lock from creating a second instance.
     */
    public static NewFriendDao getInstance() {
        if (mInstance == null) {
            synchronized (NewFriendDao.class) {
                if (mInstance == null) {
                    mInstance = new NewFriendDao();
                }
            }
        }
        return mInstance;
    }

    /**
     * Results from all examples are appended in argument order into one list, each example's rows
     * ordered newest datestamp first, so a row matching two examples appears twice. A null array
     * returns an empty list.
     */
    public List<NewFriend> getNewFriendList(NewFriend... newFriends) {
        List<NewFriend> newFriendList = new ArrayList<>();
        if (newFriends == null) {
            return newFriendList;
        }

        DbUtil dbUtil = DbUtil.getInstance();
        SQLiteDatabase db = dbUtil.db;
        Cursor cursor;
        for (NewFriend newFriend : newFriends) {
            StringBuilder where = new StringBuilder();
            List<String> whereArgs = new ArrayList<>();
            // Each set field appends "column=? AND " and adds its value in the same order, keeping
            // placeholders and arguments aligned; status counts only when above zero, so a status
            // of 0 means any status.
            if (!StringUtil.isEmpty(newFriend.getUserId())) {
                where.append("id").append("=?").append(" AND ");
                whereArgs.add(newFriend.getUserId());
            }
            if (!ListUtils.isEmpty(newFriend.getStudentList())) {
                where.append("students").append("=?").append(" AND ");
                whereArgs.add(newFriend.genStudentListToXml(newFriend.getStudentList()));
            }
            if (!StringUtil.isEmpty(newFriend.getGroupId())) {
                where.append("group_id").append("=?").append(" AND ");
                whereArgs.add(newFriend.getGroupId());
            }
            if (newFriend.getStatus() > 0) {
                where.append("status").append("=?").append(" AND ");
                whereArgs.add(String.valueOf(newFriend.getStatus()));
            }

            // Skipping here keeps a query with no filter from running, which would return every
            // row of the table.
            if (whereArgs.size() == 0) {
                continue;
            }

            // Cuts the trailing " AND " left by the last condition, e.g. "id=? AND status=? AND "
            // becomes "id=? AND status=?" with arguments [id, "2"].
            StringBuilder rawSql = where.delete(where.lastIndexOf(" AND "), where.length());
            String[] args = new String[whereArgs.size()];
            whereArgs.toArray(args);

            cursor = db.query("new_friend", null, rawSql.toString(), args, null, null, "datestamp" + " DESC");

            while (cursor.moveToNext()) {
                // The loop variable is pointed at a fresh object for each row, so the caller's
                // example objects are not changed.
                newFriend = new NewFriend();
                newFriend.setUserId(cursor.getString(cursor.getColumnIndex("id")));
                newFriend.setUsername(cursor.getString(cursor.getColumnIndex("name")));
                newFriend.setRoleId(cursor.getInt(cursor.getColumnIndex("role_id")));
                newFriend.setHeadUrl(cursor.getString(cursor.getColumnIndex("head_url")));
                String students = cursor.getString(cursor.getColumnIndex("students"));
                // The stored XML string is turned back into a student list, the reverse of what
                // addNewFriend stores.
                newFriend.setStudentList(newFriend.genXmlToStudentList(students));
                newFriend.setGroupId(cursor.getString(cursor.getColumnIndex("group_id")));
                newFriend.setStatus(cursor.getInt(cursor.getColumnIndex("status")));
                newFriend.setReason(cursor.getString(cursor.getColumnIndex("reason")));
                newFriend.setGroupApproval(cursor.getString(cursor.getColumnIndex("group_approval")));
                newFriend.setDateStamp(cursor.getString(cursor.getColumnIndex("datestamp")));
                newFriend.setAgreedDateStamp(cursor.getString(cursor.getColumnIndex("agreed_date_stamp")));
                newFriendList.add(newFriend);
            }
            // Each example's cursor is closed before the next example's query opens a new one.
            cursor.close();
        }

        return newFriendList;
    }

    /**
     * agreed_date_stamp is not written here and can only be set later through updateNewFriend. The
     * insert result, a row id or -1 on failure, is only logged and never returned to the caller.
     */
    public void addNewFriend(NewFriend newFriend) {
        if (newFriend == null) {
            return;
        }
        // 只保存有用户id且状态大于0的记录
        if (StringUtil.isEmpty(newFriend.getUserId()) || newFriend.getStatus() <= 0) {
            return;
        }

        ContentValues values = new ContentValues();
        values.clear();
        values.put("id", newFriend.getUserId());
        values.put("name", newFriend.getUsername());
        values.put("role_id", newFriend.getRoleId());
        values.put("head_url", newFriend.getHeadUrl());
        // Serialized once so the same string goes into the row and the log line.
        String students = newFriend.genStudentListToXml(newFriend.getStudentList());
        values.put("students", students);
        values.put("group_id", newFriend.getGroupId());
        values.put("status", newFriend.getStatus());
        values.put("reason", newFriend.getReason());
        values.put("group_approval", newFriend.getGroupApproval());
        values.put("datestamp", newFriend.getDateStamp());
        long result = DbUtil.getInstance().db.insert(
                "new_friend", null, values);

        L.d(TAG, "添加新朋友[id=" + newFriend.getUserId()
                + "，group_id=" + newFriend.getGroupId()
                + "，students=" + students
                + "，name=" + newFriend.getUsername()
                + "，role_id=" + newFriend.getRoleId()
                + "，reason=" + newFriend.getReason()
                + "]，结果=" + result);
    }

    /**
     * Only fields that carry a value are written, so a caller can change, say, the status alone by
     * passing the row's id, group and students plus the new status. A role id or status of 0 and
     * empty name or head url cannot be written through this method, while the two datestamps are
     * written whenever they are non-null, even if empty.
     */
    public void updateNewFriend(NewFriend newFriend) {
        if (newFriend == null) {
            return;
        }
        if (StringUtil.isEmpty(newFriend.getUserId())) {
            return;
        }

        ContentValues values = new ContentValues();
        values.clear();
        if (newFriend.getRoleId() != 0) {
            values.put("role_id", newFriend.getRoleId());
        }
        if (!StringUtil.isEmpty(newFriend.getHeadUrl())) {
            values.put("head_url", newFriend.getHeadUrl());
        }
        if (newFriend.getStatus() != 0) {
            values.put("status", newFriend.getStatus());
        }
        if (!StringUtil.isEmpty(newFriend.getUsername())) {
            values.put("name", newFriend.getUsername());
        }
        if (newFriend.getDateStamp() != null) {
            values.put("datestamp", newFriend.getDateStamp());
        }
        if (newFriend.getAgreedDateStamp() != null) {
            values.put("agreed_date_stamp", newFriend.getAgreedDateStamp());
        }

        // 按id、group_id和students匹配记录，空值按NULL匹配
        String where;
        String[] whereArgs = null;
        String students = null;
        // Without a group id the student list is ignored and only rows with NULL group_id and
        // students match; with a group id, an empty serialized list still matches NULL students,
        // and otherwise all three columns must equal the given values. Each branch sizes the
        // argument array to its placeholder count.
        if (StringUtil.isEmpty(newFriend.getGroupId())) {
            where = "id" + "=?"
                    + " AND " + "group_id" + " is NULL"
                    + " AND " + "students" + " is NULL";
            whereArgs = new String[1];
        } else {
            students = newFriend.genStudentListToXml(newFriend.getStudentList());
            if (StringUtil.isEmpty(students)) {
                where = "id" + "=?"
                        + " AND " + "group_id" + "=?"
                        + " AND " + "students" + " is NULL";
                whereArgs = new String[2];
                whereArgs[1] = newFriend.getGroupId();
            } else {
                where = "id" + "=?"
                        + " AND " + "group_id" + "=?"
                        + " AND " + "students" + "=?";
                whereArgs = new String[3];
                whereArgs[1] = newFriend.getGroupId();
                whereArgs[2] = students;
            }
        }
        // The id is the first placeholder in all three conditions, so it is filled once after the
        // branch.
        whereArgs[0] = newFriend.getUserId();

        // Returns the number of rows changed; when none match, 0 is logged and nothing is
        // inserted.
        int result = DbUtil.getInstance().db.update(
                "new_friend", values, where, whereArgs);

        L.d(TAG, "更新新朋友[id=" + newFriend.getUserId()
                + "，students=" + students
                + "，group_id=" + newFriend.getGroupId()
                + "，name=" + newFriend.getUsername()
                + "，role_id=" + newFriend.getRoleId()
                + "，head_url=" + newFriend.getHeadUrl()
                + "，status=" + newFriend.getStatus()
                + "]，结果=" + result);
    }

    /**
     * Builds the same example filter as getNewFriendList and runs one delete per example; an
     * example with no usable field is skipped, so it cannot clear the whole table. A null array
     * deletes nothing.
     */
    public void deleteNewFriend(NewFriend... newFriends) {
        if (newFriends == null) {
            return;
        }

        String rawSql;
        String[] whereArgs;
        List<String> whereArgList = new ArrayList<>();
        int result;
        for (NewFriend newFriend : newFriends) {
            StringBuilder where = new StringBuilder();
            // The argument list is shared across iterations and cleared here so values from the
            // previous example do not leak into this filter.
            whereArgList.clear();
            if (!StringUtil.isEmpty(newFriend.getUserId())) {
                where.append("id").append("=?").append(" AND ");
                whereArgList.add(newFriend.getUserId());
            }
            if (!ListUtils.isEmpty(newFriend.getStudentList())) {
                where.append("students").append("=?").append(" AND ");
                whereArgList.add(newFriend.genStudentListToXml(newFriend.getStudentList()));
            }
            if (!StringUtil.isEmpty(newFriend.getGroupId())) {
                where.append("group_id").append("=?").append(" AND ");
                whereArgList.add(newFriend.getGroupId());
            }
            if (newFriend.getStatus() > 0) {
                where.append("status").append("=?").append(" AND ");
                whereArgList.add(String.valueOf(newFriend.getStatus()));
            }

            if (whereArgList.size() == 0) {
                continue;
            }

            // Removes the trailing " AND " so the clause ends on the last condition.
            rawSql = where.delete(where.lastIndexOf(" AND "), where.length()).toString();
            whereArgs = new String[whereArgList.size()];
            whereArgList.toArray(whereArgs);

            // The count of deleted rows is only logged.
            result = DbUtil.getInstance().db.delete("new_friend", rawSql, whereArgs);

            L.d(TAG, "删除新朋友[id=" + newFriend.getUserId()
                    + "，students=" + newFriend.genStudentListToXml(newFriend.getStudentList())
                    + "，group_id=" + newFriend.getGroupId()
                    + "，status=" + newFriend.getStatus()
                    + "]，结果=" + result);
        }
    }
}
