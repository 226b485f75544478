/*
 * Keeps version stamps in the data_version table, keyed by the pair of id and type. The code uses
 * type 1 for contacts and type 2 for groups. Both readers return 0 when no matching row exists.
 * The writer checks whether the key already has a row, then either inserts it or rewrites only its
 * modification value.
 */
package com.bratanor.xst.dao;

import android.content.ContentValues;
import android.database.Cursor;

import com.bratanor.util.L;
import com.bratanor.xst.db.DbUtil;

public class ModificationDao {

	private static final String TAG = ModificationDao.class.getSimpleName();
	private static ModificationDao mInstance;

	private ModificationDao() {
	}

	public static ModificationDao getInstance() {
		if (mInstance == null) {
			synchronized (ModificationDao.class) {
				if (mInstance == null) {
					mInstance = new ModificationDao();
				}
			}
		}
		return mInstance;
	}

	/**
	 * Ignores id and takes the largest modification among all type 1 rows, so contacts get a
	 * single overall version. It returns 0 when there are none.
	 */
	public long getContactsModification() {
		long contactsModification = 0;
		String sql = "SELECT modification FROM data_version WHERE type=1 ORDER BY modification DESC LIMIT 1";
		Cursor cursor = DbUtil.getInstance().db.rawQuery(sql, null);
		if (cursor.moveToNext()) {
			contactsModification = cursor.getLong(0);
		}
		cursor.close();

		return contactsModification;
	}
	
	/**
	 * If several rows share this id and type 2, only the first row the query returns is used.
	 */
	public long getGroupModification(String groupId) {
		long groupModification = 0;
		String sql = "SELECT modification FROM data_version WHERE id=? AND type=2";
		Cursor cursor = DbUtil.getInstance().db.rawQuery(sql, new String[] { groupId });
		if (cursor.moveToNext()) {
			groupModification = cursor.getLong(0);
		}
		cursor.close();

		return groupModification;
	}

	/**
	 * Probes with SELECT 1 because only the existence of the id and type pair matters. The update
	 * path changes just the modification column, so the key columns stay as they are.
	 */
	public void addOrUpdateModification(String id, int type, long modification) {
		Cursor cursor = DbUtil.getInstance().db.rawQuery("SELECT 1 FROM data_version WHERE id=? AND type=?",
											new String[] {id, String.valueOf(type)});
		boolean exist = cursor.moveToNext();

		cursor.close();

		if (!exist) {
			ContentValues values = new ContentValues();
			values.put("id", id);
			values.put("type", type);
			values.put("modification", modification);

			long result = DbUtil.getInstance().db.insert("data_version", null, values);
			L.d(TAG, "添加数据版本[id=" + id + "，type=" + type + "，modification=" + modification + "]，结果=" + result);
		} else {
			ContentValues values = new ContentValues();
			values.put("modification", modification);
			int result = DbUtil.getInstance().db.update("data_version", values, "id=? AND type=?",
																					new String[] {id, String.valueOf(type)});
			L.d(TAG, "更新数据版本[id=" + id + "，type=" + type + "，modification=" + modification + "]，结果=" + result);
		}
	}

	public void deleteModification(String id, int type) {
		String[] whereArgs = new String[]{id, String.valueOf(type)};
		
		int result = DbUtil.getInstance().db.delete("data_version", "id=? AND type=?", whereArgs);
		L.d(TAG, "删除数据版本[id="+id+"，type="+type+"]，结果="+result);
	}

}
