/*
 * Keeps the parent_of_child table, which links a child id cid to a parent id pid with a relation
 * code and an is_main flag, and reads it joined with the user table. Parent lookups join on
 * r.pid=u.id and child lookups on r.cid=u.id; the user fields of each joined row are filled by
 * UserDao.fillUserVo, then the relation columns are read. Writes go through addOrUpdateRelation,
 * which checks for an existing cid/pid row and then updates or inserts, so this path keeps at most
 * one row per pair. The list form runs all of its writes in one DbUtil transaction.
 */
package com.bratanor.xst.dao;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.bratanor.util.L;
import com.bratanor.xst.db.DbUtil;
import com.bratanor.xst.model.ParentVo;
import com.bratanor.xst.model.StudentVo;

import java.util.ArrayList;
import java.util.List;

/**
 * 功能描述：亲子关系数据库操作类
 */
public class RelationDao {
    private static final String TAG = RelationDao.class.getSimpleName();
    /**
     * Single shared instance from getInstance, created with the same double-checked locking as the
     * other DAOs.
     */
    private static RelationDao mInstance;

    private RelationDao() {
    }

    public static RelationDao getInstance() {
        if (mInstance == null) {
            synchronized (RelationDao.class) {
                if (mInstance == null) {
                    mInstance = new RelationDao();
                }
            }
        }
        return mInstance;
    }

    /**
     * Fetches only the cid column since only existence matters; the loop stops at the first row,
     * so any match yields true.
     */
    private boolean checkIfExist(String cid, String pid) {
        SQLiteDatabase db = DbUtil.getInstance().db;
        Cursor cursor = db.query(
                "parent_of_child", new String[]{"cid"},
                "cid=? AND pid=?",
                new String[]{cid, String.valueOf(pid)}, null, null, null);
        boolean result = false;
        while (cursor.moveToNext()) {
            result = true;
            break;
        }
        cursor.close();
        return result;
    }

    /**
     * Same existence test as checkIfExist with is_main=1 added; that flag is stored as 1 or 0, so
     * only main links match.
     */
    public boolean checkIfMain(String cid, String pid) {
        SQLiteDatabase db = DbUtil.getInstance().db;
        Cursor cursor = db.query(
                "parent_of_child", new String[]{"cid"},
                "cid=? AND pid=? AND is_main=1",
                new String[]{cid, String.valueOf(pid)}, null, null, null);
        boolean result = false;
        while (cursor.moveToNext()) {
            result = true;
            break;
        }
        cursor.close();
        return result;
    }

    /**
     * 根据孩子id和家长id获取家长信息
     */
    public ParentVo getParent(String cid, String pid) {
        // Returns null when the pair has no link or the parent has no user row, since the inner
        // join drops it; only the first joined row is used.
        ParentVo parentVo = null;
        SQLiteDatabase db = DbUtil.getInstance().db;
        String raw = "SELECT r.*, u.* FROM parent_of_child r,user u "
                + "WHERE r.cid=? AND r.pid=?"
                + " AND r.pid=u.id";
        Cursor cursor = db.rawQuery(raw, new String[]{cid, pid});
        while (cursor.moveToNext()) {
            parentVo = new ParentVo();
            UserDao.getInstance().fillUserVo(parentVo, cursor);
            fillParentVo(parentVo, cursor);
            break;
        }
        cursor.close();
        return parentVo;
    }

    /**
     * Returns an empty list when the child has no links; links whose parent has no user row are
     * left out by the join.
     */
    public List<ParentVo> getParentList(String cid) {
        List<ParentVo> parentList = new ArrayList<ParentVo>();
        SQLiteDatabase db = DbUtil.getInstance().db;
        String raw = "SELECT r.*, u.* FROM parent_of_child r,user u "
                + "WHERE r.cid=?"
                + " AND r.pid=u.id";
        Cursor cursor = db.rawQuery(raw, new String[]{cid});
        ParentVo parentVo;
        while (cursor.moveToNext()) {
            parentVo = new ParentVo();
            UserDao.getInstance().fillUserVo(parentVo, cursor);
            fillParentVo(parentVo, cursor);
            parentList.add(parentVo);
        }
        cursor.close();
        return parentList;
    }

    /**
     * 根据家长id和孩子id获取孩子信息
     */
    public StudentVo getStudent(String cid, String pid) {
        // Joins on the child's user row; is_main comes from the link row, but the relation code is
        // not read here.
        StudentVo studentVo = null;
        SQLiteDatabase db = DbUtil.getInstance().db;
        String raw = "SELECT r.*, u.* FROM parent_of_child r,user u "
                + "WHERE r.cid=? AND r.pid=?"
                + " AND r.cid=u.id";
        Cursor cursor = db.rawQuery(raw, new String[]{cid, pid});
        while (cursor.moveToNext()) {
            studentVo = new StudentVo();
            UserDao.getInstance().fillUserVo(studentVo, cursor);
            studentVo.setMain(cursor.getInt(cursor.getColumnIndex("is_main")) == 1);
            break;
        }
        cursor.close();
        return studentVo;
    }

    /**
     * Unlike getStudent, neither is_main nor relation is read into the returned students.
     */
    public List<StudentVo> getChildList(String pid) {
        List<StudentVo> studentList = new ArrayList<StudentVo>();
        SQLiteDatabase db = DbUtil.getInstance().db;
        String raw = "SELECT r.*, u.* FROM parent_of_child r,user u "
                + "WHERE r.pid=?"
                + " AND r.cid=u.id";
        Cursor cursor = db.rawQuery(raw, new String[]{pid});
        StudentVo student;
        while (cursor.moveToNext()) {
            student = new StudentVo();
            UserDao.getInstance().fillUserVo(student, cursor);
            studentList.add(student);
        }
        cursor.close();
        return studentList;
    }

    /**
     * Reads only the link columns, after fillUserVo has filled the user fields from the same row.
     */
    private void fillParentVo(ParentVo parentVo, Cursor cursor) {
        parentVo.setMain(cursor.getInt(cursor.getColumnIndex("is_main")) == 1);
        parentVo.setRelation(cursor.getInt(cursor.getColumnIndex("relation")));
    }

    /**
     * Runs each parent's upsert inside one transaction; successTransaction marks it for commit
     * before endTransaction closes it, and an empty list commits nothing.
     */
    public void addOrUpdateRelation(String cid, List<ParentVo> parentList) {
        DbUtil dbUtil = DbUtil.getInstance();
        dbUtil.beginTransaction();
        for (ParentVo parentVo : parentList) {
            addOrUpdateRelation(cid, parentVo);
        }
        dbUtil.successTransaction();
        dbUtil.endTransaction();
    }

    /**
     * The boolean is_main is stored by SQLite as 1 or 0, which is the value the readers and
     * checkIfMain compare against.
     */
    private void addRelation(String cid, ParentVo parentVo) {
        // 插入亲子关系
        ContentValues values = new ContentValues();
        values.put("cid", cid);
        values.put("pid", parentVo.getId());
        values.put("relation", parentVo.getRelation());
        values.put("is_main", parentVo.isMain());
        long result = DbUtil.getInstance().db.insert("parent_of_child", null, values);
        L.d(TAG, "用户[id=" + parentVo.getId()
                + "]添加孩子[id=" + cid
                + "，relation=" + parentVo.getRelation()
                + "，is_main=" + parentVo.isMain()
                + "]，结果=" + result);
    }

    /**
     * Whether the cid/pid row already exists decides between update and insert.
     */
    public void addOrUpdateRelation(String cid, ParentVo parentVo) {
        if (checkIfExist(cid, parentVo.getId())) {
            //存在更新
            updateRelation(cid, parentVo);
        } else {
            //不存在插入
            addRelation(cid, parentVo);
        }
    }

    /**
     * Changes only relation and is_main; cid and pid stay as they are and also select the row.
     */
    private void updateRelation(String cid, ParentVo parentVo) {
        ContentValues values = new ContentValues();
        values.put("relation", parentVo.getRelation());
        values.put("is_main", parentVo.isMain());
        long result = DbUtil.getInstance().db.update(
                "parent_of_child", values,
                "cid=? AND pid=?",
                new String[]{cid, parentVo.getId()});
        L.d(TAG, "用户[id=" + parentVo.getId()
                + "]更新孩子[id=" + cid
                + "，relation=" + parentVo.getRelation()
                + "，is_main=" + parentVo.isMain()
                + "]，结果=" + result);
    }

    /**
     * Removes every child link of one parent; the user rows themselves are left untouched.
     */
    public void deleteRelation(String pid) {
        int result = DbUtil.getInstance().db.delete("parent_of_child", "pid=?", new String[]{pid});
        L.d(TAG, "删除家长[id=" + pid
                + "]全部学生关联，结果=" + result);
    }

    /**
     * Removes only the single link between this child and this parent.
     */
    public void deleteRelation(String cid, String pid) {
        int result = DbUtil.getInstance().db.delete(
                "parent_of_child",
                "cid=? AND pid=?",
                new String[]{cid, pid});
        L.d(TAG, "删除学生[id=" + cid
                + "]与家长[id=" + pid + "]的关联，结果=" + result);
    }
}
