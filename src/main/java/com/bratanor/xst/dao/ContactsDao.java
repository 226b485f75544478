/*
 * Reads and writes the local "contacts" table, whose rows are keyed by user id and carry a remark,
 * through the shared database handle from DbUtil. A single lazily created instance serves every
 * caller. Reads test for a row, fetch a remark, or join contacts with the user table to build
 * UserVo objects. Writes insert, rewrite the remark or delete rows, and log the database result.
 * addOrUpdateContacts first calls checkIfExist and then inserts or updates, as two separate
 * statements.
 */
package com.bratanor.xst.dao;

import android.content.ContentValues;
import android.database.Cursor;

import com.bratanor.util.L;
import com.bratanor.util.ListUtils;
import com.bratanor.util.StringUtil;
import com.bratanor.xst.db.DbUtil;
import com.bratanor.xst.model.UserVo;

import java.util.ArrayList;
import java.util.List;

public class ContactsDao {

	private static ContactsDao mInstance = null;

	private ContactsDao() {
	}

	/**
	 * The instance is created on the first call only; the second null check inside the lock stops
	 * two threads that both saw null from each building one.
	 */
	public static ContactsDao getInstance() {
		if (mInstance == null) {
			synchronized (ContactsDao.class) {
				if (mInstance == null) {
					mInstance = new ContactsDao();
				}
			}
		}
		return mInstance;
	}

	private static final String TAG = ContactsDao.class.getSimpleName();

	/**
	 * 是否存在通讯录
	 * 
	 * @param userId
	 * @return true：存在,false:不存在
	 */
	public boolean checkIfExist(String userId) {
		boolean exist = false;

		Cursor cursor = DbUtil.getInstance().db.query("contacts",
				new String[]{"id"},
				"id=?",
				new String[]{userId}, null, null,
				null);

		// The body runs at most once, because the first row sets the flag and breaks; this is an
		// existence test that reads no columns.
		while (cursor.moveToNext()) {
			exist = true;
			break;
		}
		cursor.close();

		return exist;
	}

	/**
	 * 获取本地通讯录列表
	 */
	public List<UserVo> getAllContacts() {
		List<UserVo> userList = new ArrayList<UserVo>();

		String sql;
		// The comma join keeps only contacts that also have a user row with the same id, so
		// contact ids with no user row are left out. The remark comes from contacts; every other
		// field comes from user.
		sql = "SELECT user.id, user.name, user.photo_url, user.name_py, contacts.remark, user.user_type, user.signature"
				+ " FROM user, contacts"
				+ " WHERE user.id=contacts.id";
		Cursor cursor = DbUtil.getInstance().db.rawQuery(sql, null);
		while (cursor.moveToNext()) {
			UserVo userVo = new UserVo();
			userVo.setId(cursor.getString(cursor
					.getColumnIndex("id")));
			userVo.setRealName(cursor.getString(cursor
					.getColumnIndex("name")));
			userVo.setNamePy(cursor.getString(cursor
					.getColumnIndex("name_py")));
			userVo.setHeadUrl(cursor.getString(cursor
					.getColumnIndex("photo_url")));
			userVo.setRemark(cursor.getString(cursor
					.getColumnIndex("remark")));
			userVo.setRoleId(cursor.getInt(cursor
					.getColumnIndex("user_type")));
			userVo.setSignature(cursor.getString(cursor
					.getColumnIndex("signature")));
			userList.add(userVo);
		}
		cursor.close();

		return userList;
	}

	/**
	 * 获取本地通讯录中的用户
	 * 
	 * @param userId
	 * @return 不在通讯录中时为null
	 */
	public UserVo getContacts(String userId) {
		if (StringUtil.isEmpty(userId)) {
			return null;
		}

		UserVo userVo = null;
		Cursor cursor = DbUtil.getInstance().db.query("contacts",
				null, "id=?", new String[]{userId}, null,
				null, null);

		// The contacts row only gates the lookup and none of its columns are read; the returned
		// object is whatever UserDao.getUser builds for the id.
		if (cursor.moveToNext()) {
			userVo = UserDao.getInstance().getUser(userId);
		}
		
		cursor.close();
		return userVo;
	}

	/**
	 * 获取通讯录备注
	 * 
	 * @param id
	 */
	public String getRemark(String id) {
		String remark = null;
		Cursor cursor = DbUtil.getInstance().db.query("contacts",
				new String[]{"remark"}, "id=?", new String[]{id}, null, null,
				null);

		// The result is null both when the id has no contacts row and when its remark column is
		// NULL.
		if (cursor.moveToNext()) {
			remark = cursor.getString(cursor
					.getColumnIndex("remark"));
		}
		cursor.close();
		return remark;
	}

	/**
	 * 添加或更新联系人信息
	 */
	public void addOrUpdateContacts(UserVo vo) {
		if (vo == null) {
			return;
		}
		// Any exception from the check, the insert or the update is logged and swallowed, so one
		// bad entry does not stop the list overload below.
		try {
			if (checkIfExist(vo.getId())) {
				updateContacts(vo);
			} else {
				addContacts(vo);
			}
		} catch (Exception ex) {
			L.e(TAG, "插入通讯录", ex);
		}
	}

	/**
	 * 添加或更新联系人信息
	 */
	public void addOrUpdateContacts(List<UserVo> list) {
		if (ListUtils.isEmpty(list)) {
			return;
		}
		for (UserVo vo : list) {
			addOrUpdateContacts(vo);
		}
	}

	/**
	 * 更新通讯录备注
	 */
	public boolean updateUserRemarkByUserId(UserVo userVo) {
		if (userVo == null) {
			return false;
		}

		ContentValues cv = new ContentValues();
		String key = "remark";
		cv.put(key, userVo.getRemark());
		// This only updates: an id without a contacts row changes 0 rows and the method returns
		// false instead of inserting.
		int result = DbUtil.getInstance().db.update("contacts", cv,
				"id=?", new String[]{userVo.getId()});
		L.d(TAG, "修改通讯录[id=" + userVo.getId() + "]备注="
				+ userVo.getRemark() + "，结果=" + result);
		return (result > 0);
	}

	/**
	 * 添加一条联系人
	 */
	public void addContacts(String userId) {
		// Only the id is inserted and remark is left unset, unlike the private overload that
		// addOrUpdateContacts uses.
		ContentValues cv = new ContentValues();
		String key = "id";
		cv.put(key, userId);
		long result = DbUtil.getInstance().db.insert("contacts", null, cv);
		L.d(TAG, "添加通讯录[id=" + userId + "]，结果=" + result);
	}

	/**
	 * 添加一条联系人
	 */
	private void addContacts(UserVo vo) {
		ContentValues cv = new ContentValues();
		String key = "id";
		cv.put(key, vo.getId());
		key = "remark";
		cv.put(key, vo.getRemark());
		long result = DbUtil.getInstance().db.insert("contacts", null, cv);
		L.d(TAG, "添加通讯录[id=" + vo.getId() + "，" + key + "="
				+ vo.getRemark() + "]，结果=" + result);
	}

	/**
	 * 更新联系人信息
	 */
	private void updateContacts(UserVo vo) {
		ContentValues cv = new ContentValues();
		cv.put("remark", vo.getRemark());
		long result = DbUtil.getInstance().db.update("contacts", cv,
				"id=?", new String[]{vo.getId()});
		L.d(TAG, "更新通讯录[id=" + vo.getId() + "，remark="
				+ vo.getRemark() + "]，结果=" + result);
	}

	public void deleteContacts(String... userIds) {
		for (String id : userIds) {
			int result = DbUtil.getInstance().db.delete("contacts",
					"id=?", new String[]{id});
			L.d(TAG, "删除通讯录[id=" + id + "]，结果=" + result);
		}
	}

	/** 删除联系人表所有数据 */
	public void deleteAll() {
		// A null where clause deletes every row, and the logged result is the count of deleted
		// rows.
		int result = DbUtil.getInstance().db.delete("contacts", null, null);
		L.d(TAG, "删除通讯录ALL，结果=" + result);
	}
}
