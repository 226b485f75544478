/*
 * Manages the parent_of_child link table, in which each row pairs a child id (cid) with a parent
 * id (pid). Every query and write limits pid to the current user's id from CurrUserData. Child
 * details come from joining with the user table and filling a StudentVo through
 * UserDao.fillUserVo. The list-sync method saves each given child and then deletes the current
 * user's links to any child missing from that list, all inside one transaction.
 */
package com.bratanor.xst.dao;

import android.content.ContentValues;
import android.database.Cursor;

import com.bratanor.util.L;
import com.bratanor.xst.data.CurrUserData;
import com.bratanor.xst.db.DbUtil;
import com.bratanor.xst.model.StudentVo;

import java.util.ArrayList;
import java.util.List;

public class MyChildDao {
	private static final String TAG = MyChildDao.class.getSimpleName();
	private static MyChildDao mInstance;

	private MyChildDao() {
	}

	public static MyChildDao getInstance() {
		if (mInstance == null) {
			synchronized (MyChildDao.class) {
				if (mInstance == null) {
					mInstance = new MyChildDao();
				}
			}
		}
		return mInstance;
	}

	/**
	 * Fetches only the cid column, since only whether a row exists matters. Returns true when this
	 * child is linked to the current user.
	 */
	public boolean checkIfExist(String userId) {
		boolean exist = false;

		Cursor cursor = DbUtil.getInstance().db.query("parent_of_child", new String[] { "cid" },
											"cid=? AND pid=?",
											new String[] {userId, CurrUserData.getInstance().getUserID()}, null, null, null);
		exist = cursor.moveToNext();
		cursor.close();

		return exist;
	}
	
	/**
	 * True when the current user has at least one linked child.
	 */
	public boolean checkHasChild() {
		boolean hasEvent = false;

		Cursor cursor = DbUtil.getInstance().db.query("parent_of_child", new String[] { "cid" },
											"pid=?",
											new String[] {CurrUserData.getInstance().getUserID()}, null, null, null);
		hasEvent = cursor.moveToNext();
		cursor.close();

		return hasEvent;
	}
	
	/**
	 * Joins the link rows with the user table and copies each joined user row into a new
	 * StudentVo. Returns an empty list when the user has no children.
	 */
	public List<StudentVo> getMyChildList() {
    	List<StudentVo> students = new ArrayList<StudentVo>();
        StudentVo student = null;
    	
    	String sql = "SELECT u.* FROM parent_of_child r,user u WHERE r.pid=? AND r.cid=u.id";
        Cursor cursor = DbUtil.getInstance().db.rawQuery(sql, new String[]{CurrUserData.getInstance().getUserID()});
        while (cursor.moveToNext()) {
        	student = new StudentVo();
        	UserDao.getInstance().fillUserVo(student, cursor);

        	students.add(student);
        }
        cursor.close();
        
        return students;
    }

	/**
	 * If RelationDao.getParent for this child and the current user returns null, a new link row is
	 * inserted. Otherwise the existing row's relation and is_main are updated.
	 */
	public void addOrUpdateMyChild(String userId, int relation, boolean isMain) {
		if (RelationDao.getInstance().getParent(userId, CurrUserData.getInstance().getUserID()) == null) {
			addMyChild(userId, relation, isMain);
		} else {
			updateMyChild(userId, relation, isMain);
		}
	}

	/**
	 * Every child is saved with relation 0. All saves and the outdated-child cleanup run between
	 * beginTransaction and successTransaction, so they commit together at endTransaction.
	 */
	public void addOrUpdateMyChild(List<StudentVo> students) {
		DbUtil.getInstance().beginTransaction();

		for (StudentVo student : students) {
			addOrUpdateMyChild(student.getId(), 0, student.isMain());
		}
		
		// 删除当前用户下不在列表中的孩子
		deleteMyOutdatedChild(students);

		DbUtil.getInstance().successTransaction();
		DbUtil.getInstance().endTransaction();
	}

	/**
	 * 添加指定的孩子
	 */
	private void addMyChild(String userId, int relation, boolean isMain) {
		ContentValues values = new ContentValues(4);
		values.put("cid", userId);
		values.put("pid", CurrUserData.getInstance().getUserID());
		values.put("relation", relation);
		values.put("is_main", isMain);

		long result = DbUtil.getInstance().db.insert("parent_of_child", null, values);
		L.d(TAG, "添加我的孩子[cid=" + userId + "，relation=" + relation + "，is_main=" + isMain + "]，结果=" + result);
	}
	
	/**
	 * Changes only relation and is_main on the row that matches both the child id and the current
	 * user as pid.
	 */
	private void updateMyChild(String userId, int relation, boolean isMain) {
        ContentValues values = new ContentValues(2);
        values.put("relation", relation);
        values.put("is_main", isMain);
        
        StringBuilder sb = new StringBuilder();
        sb.append("cid");
        sb.append("=? AND ");
        sb.append("pid");
        sb.append("=?");
        String where = sb.toString();
        
        String[] whereArgs = { userId, CurrUserData.getInstance().getUserID() };

        long result = DbUtil.getInstance().db.update("parent_of_child", values, where, whereArgs);
        L.d(TAG, "更新我的孩子[cid=" + userId + "，relation=" + relation + "，is_main=" + isMain + "]，结果=" + result);
    }
	
	public void deleteMyChild(String userId) {
		StringBuilder sb = new StringBuilder();
		sb.append("cid");
		sb.append("=? AND ");
		sb.append("pid");
		sb.append("=?");
		String where = sb.toString();

		String[] selectionArgs = { userId, CurrUserData.getInstance().getUserID() };

		int result = DbUtil.getInstance().db.delete("parent_of_child", where, selectionArgs);
		L.d(TAG, "删除我的孩子[id=" + userId + "]，结果=" + result);
	}
	
	/**
	 * 删除当前用户下不在列表中的孩子
	 */
	private void deleteMyOutdatedChild(List<StudentVo> students) {
        // For children a and b this builds "?,?", giving the clause "cid NOT IN (?,?) AND pid=?"
        // with arguments [a, b, currentUserId]. With an empty list, the clause becomes "cid NOT IN
        // () AND pid=?" and the user id is the only argument.
        String ids = "";
		StringBuilder idsSb = new StringBuilder();
		// 孩子id作为绑定参数，最后一个参数为当前用户id
		String[] whereArgs = new String[students.size() + 1];
		
		for (int i = 0; i < students.size(); i++) {
			idsSb.append("?");
			whereArgs[i] = String.valueOf(students.get(i).getId());
			if (i != students.size()-1) {
				idsSb.append(",");
			}
		}
		ids = idsSb.toString();

		StringBuilder sb = new StringBuilder();
		sb.append("cid");
		sb.append(" NOT IN (");
		sb.append(ids);
		sb.append(") AND ");
		sb.append("pid");
		sb.append("=?");
		String whereClause = sb.toString();

		// The user id goes in the last slot so it binds to the trailing pid=? after all the child
		// placeholders.
		whereArgs[students.size()] = CurrUserData.getInstance().getUserID();

		int result = DbUtil.getInstance().db.delete("parent_of_child", whereClause, whereArgs);
		L.d(TAG, "删除我的过期的孩子，结果=" + result);
	}

}
