/*
 * Stores groups in the local "sun_group" table and serves both a group view and a class view of
 * the same rows. Rows with room_type 1 act as classes: the class queries match on special_id, and
 * fillClassInfo maps special_id to the class id and owner_id to the advisor id.
 * addOrUpdateGroupInfo checks for the id and then either inserts every field or updates all fields
 * except receive. Single-field setters change receive, name, owner or moderation.
 * deleteGroupExcept prunes the rows whose ids are absent from a fresh list.
 */
package com.bratanor.xst.dao;

import android.content.ContentValues;
import android.database.Cursor;

import com.bratanor.util.L;
import com.bratanor.util.ListUtils;
import com.bratanor.util.StringUtil;
import com.bratanor.xst.data.CurrUserData;
import com.bratanor.xst.db.DbUtil;
import com.bratanor.xst.model.AdminVo;
import com.bratanor.xst.model.ClassInfo;
import com.bratanor.xst.model.GroupInfo;
import com.bratanor.xst.model.TeacherVo;
import com.bratanor.xst.model.UserVo;

import java.util.ArrayList;
import java.util.List;

public class GroupDao {
	private static GroupDao mInstance = null;

	private GroupDao() {}

	/**
	 * The instance is created once; the check repeated inside the lock keeps two racing threads
	 * from each creating one.
	 */
	public static GroupDao getInstance() {
		if (mInstance == null) {
			synchronized (GroupDao.class) {
				if (mInstance == null) {
					mInstance = new GroupDao();
				}
			}
		}
		return mInstance;
	}

	private static final String TAG = GroupDao.class.getSimpleName();

	public boolean checkIfExist(String groupId) {
		boolean exist = false;

		Cursor cursor = DbUtil.getInstance().db.query("sun_group",
				new String[]{"id"}, "id=?",
				new String[]{ groupId }, null, null, null);

		// The first row sets the flag and breaks, so the loop is an existence test.
		while (cursor.moveToNext()) {
			exist = true;
			break;
		}
		cursor.close();

		return exist;
	}

	/**
	 * 根据群id获取群信息
	 *
	 * @param groupId
	 */
	public GroupInfo getGroupInfoById(String groupId) {
		GroupInfo info = null;

		Cursor cursor = DbUtil.getInstance().db.query("sun_group",
				null, "id=?", new String[]{ groupId }, null, null, null);

		if (cursor.moveToNext()) {
			info = fillGroupInfo(cursor);
		}

		cursor.close();

		return info;
	}

	/**
	 * 填充群信息
	 *
	 * @param cursor
	 */
	private GroupInfo fillGroupInfo(Cursor cursor) {
		GroupInfo info = new GroupInfo();
		info.setId(cursor.getString(cursor.getColumnIndex("id")));
		info.setName(cursor.getString(cursor.getColumnIndex("name")));
		info.setPhotoUrl(cursor.getString(cursor.getColumnIndex("photo_url")));
		info.setReceive(cursor.getInt(cursor.getColumnIndex("receive")));
		info.setRoomType(cursor.getInt(cursor.getColumnIndex("room_type")));
		// Only a stored 1 counts as moderated. The boolean written by addGroupInfo and
		// updateGroupModerated is stored by SQLiteDatabase as 1 or 0.
		info.setModerated(cursor.getInt(cursor.getColumnIndex("is_moderated")) == 1);
		info.setSpecialId(cursor.getString(cursor.getColumnIndex("special_id")));
		info.setSchId(cursor.getString(cursor.getColumnIndex("sch_id")));

		return info;
	}

	/**
	 * 获取群信息列表
	 */
	public List<GroupInfo> getGroupList() {
		List<GroupInfo> list = new ArrayList<GroupInfo>();

		// Rows are sorted by special_id and then by name. SQLite sorts NULL first in ascending
		// order, so groups without a special_id lead the list.
		Cursor cursor = DbUtil.getInstance().db.query("sun_group", null, null, null, null, null,
				"special_id, name");

		while (cursor.moveToNext()) {
			list.add(fillGroupInfo(cursor));
		}
		cursor.close();

		return list;
	}

	public String getGroupIdByClassId(String classId) {
		String groupId = null;

		// A class's group is the room_type 1 row whose special_id equals the class id. There is no
		// ORDER BY, so if several rows match, which one is returned is not defined.
		Cursor cursor = DbUtil.getInstance().db.query("sun_group",
				new String[]{ "id" },
				"special_id=? AND (room_type=1)",
				new String[]{ classId }, null, null, null);

		if (cursor.moveToNext()) {
			groupId = cursor.getString(0);
		}

		cursor.close();
		return groupId;
	}

	/**
	 * 获取班级信息
	 *
	 * @param classId
	 */
	public ClassInfo getClassInfo(String classId) {
		ClassInfo info = null;

		if (classId == null) {
			return null;
		}

		Cursor cursor = DbUtil.getInstance().db.query("sun_group", null,
				"(room_type=1) AND special_id=?",
				new String[]{String.valueOf(classId)}, null, null, null);

		if (cursor.moveToNext()) {
			info = fillClassInfo(cursor);
		}
		cursor.close();

		return info;
	}

	/**
	 * 填充班级信息
	 *
	 * @param cursor
	 */
	private ClassInfo fillClassInfo(Cursor cursor) {
		ClassInfo info = new ClassInfo();
		// The class id comes from special_id, not from the group's own id. The advisor comes from
		// owner_id, which in this class only updateGroupOwner writes.
		info.setId(cursor.getString(cursor
				.getColumnIndex("special_id")));
		info.setName(cursor.getString(cursor
				.getColumnIndex("name")));
		info.setAdvisorId(cursor.getString(cursor
				.getColumnIndex("owner_id")));
		info.setSchoolID(cursor.getString(cursor
				.getColumnIndex("sch_id")));

		return info;
	}

	/**
	 * 获取班级列表
	 */
	public List<ClassInfo> getClassInfoList() {
		List<ClassInfo> list = new ArrayList<ClassInfo>();

		// The LENGTH check drops rows whose special_id is NULL (LENGTH gives NULL, which IFNULL
		// turns into 0) or empty (LENGTH gives 0). Only class groups that carry a class id are
		// kept.
		Cursor cursor = DbUtil.getInstance().db.query("sun_group", null,
				"(room_type=1) AND IFNULL(LENGTH(special_id), 0)>0",
				null, null, null, null);

		while (cursor.moveToNext()) {
			list.add(fillClassInfo(cursor));
		}

		cursor.close();

		return list;
	}

	/**
	 * 是否拥有班级
	 */
	public boolean checkHasClass() {
		// If no user record exists for the current user id, the method returns false whatever the
		// role.
		UserVo userVo = UserDao.getInstance().getUser(CurrUserData.getInstance().getUserID());

		boolean hasClass = false;

		if (userVo != null) {
			int roleId = CurrUserData.getInstance().getRoleId();
			// Role ids 1, 2 and 5 decide by the school id on the user record, cast to AdminVo for
			// 1 and to TeacherVo for 2 and 5. Ids 3 and 4 decide by whether any class group is
			// stored locally. Any other role leaves the result false.
			switch (roleId) {
				case 1:
					hasClass = !StringUtil.isEmpty(((AdminVo)userVo).getSchoolId());
					break;
				case 2:
					hasClass = !StringUtil.isEmpty(((TeacherVo)userVo).getSchoolId());
					break;
				case 3:
				case 4:
					hasClass = !ListUtils.isEmpty(GroupDao.getInstance().getClassInfoList());
					break;
				case 5:
					hasClass = !StringUtil.isEmpty(((TeacherVo)userVo).getSchoolId());
					break;
			}
		}

		return hasClass;
	}

	public void addOrUpdateGroupInfo(GroupInfo groupInfo) {
		if (groupInfo == null) {
			return;
		}
		// An existing id goes through the update that leaves receive alone, so a locally changed
		// receive setting survives a refresh. A new id gets every field, receive included.
		if (checkIfExist(groupInfo.getId())) {
			updateGroupInfoBesidesReceive(groupInfo);
		} else {
			addGroupInfo(groupInfo);
		}
	}

	public void addOrUpdateGroupInfo(List<GroupInfo> groupList) {
		if (ListUtils.isEmpty(groupList)) {
			return;
		}
		for (int i = 0; i < groupList.size(); ++i) {
			addOrUpdateGroupInfo(groupList.get(i));
		}
	}

	// 数据库操作
	private void addGroupInfo(GroupInfo groupInfo) {
		ContentValues cv = new ContentValues();
		cv.put("id", groupInfo.getId());
		cv.put("name", groupInfo.getName());
		cv.put("photo_url", groupInfo.getPhotoUrl());
		cv.put("receive", groupInfo.getReceive());
		cv.put("room_type", groupInfo.getRoomType());
		cv.put("is_moderated", groupInfo.isModerated());
		cv.put("special_id", groupInfo.getSpecialId());
		cv.put("sch_id", groupInfo.getSchId());

		long result = DbUtil.getInstance().db.insert("sun_group", null, cv);
		L.d(TAG, "添加群[" + groupInfo.toString()
				+ "]，结果=" + result);
	}

	/**
	 * Neither receive nor owner_id is written here, so both keep their stored values.
	 */
	private void updateGroupInfoBesidesReceive(GroupInfo groupInfo) {
		ContentValues cv = new ContentValues();
		cv.put("name", groupInfo.getName());
		cv.put("photo_url", groupInfo.getPhotoUrl());
		cv.put("room_type", groupInfo.getRoomType());
		cv.put("special_id", groupInfo.getSpecialId());
		cv.put("sch_id", groupInfo.getSchId());
		cv.put("is_moderated", groupInfo.isModerated());

		int result = DbUtil.getInstance().db.update("sun_group", cv,
				"id=?", new String[]{ groupInfo.getId() });
		L.d(TAG, "更新群["
				+ groupInfo.toString() + "]，结果="
				+ result);
	}

	public void updateGroupOwner(String groupId, String ownerId) {
		ContentValues cv = new ContentValues();
		cv.put("owner_id", ownerId);

		int result = DbUtil.getInstance().db.update("sun_group", cv,
				"id=?", new String[]{groupId});
		L.d(TAG, "更新群主[groupId=" + groupId
				+ "，ownerId=" + ownerId
				+ "]，结果=" + result);
	}

	public void updateGroupInfo(String groupId, int receive) {
		ContentValues cv = new ContentValues();
		cv.put("receive", receive);

		int result = DbUtil.getInstance().db.update("sun_group", cv,
				"id=?", new String[]{groupId});

		L.d(TAG, "修改群免打扰[id=" + groupId
				+ "，receive=" + receive
				+ "]，结果=" + result);

	}

	public void updateGroupName(GroupInfo groupInfo) {
		if (groupInfo == null) {
			return;
		}

		ContentValues cv = new ContentValues();
		cv.put("name", groupInfo.getName());

		int result = DbUtil.getInstance().db.update("sun_group", cv,
				"id=?", new String[]{groupInfo.getId()});
		L.d(TAG, "修改群名字[id=" + groupInfo.getId()
				+ "，name=" + groupInfo.getName()
				+ "]，结果=" + result);
	}

	public void updateGroupModerated(String groupId, boolean isModerated) {
		ContentValues cv = new ContentValues();
		cv.put("is_moderated", isModerated);

		int result = DbUtil.getInstance().db.update("sun_group", cv,
				"id=?", new String[]{groupId});
		L.d(TAG, "修改群禁言[id=" + groupId
				+ "，isModerated=" + isModerated
				+ "]，结果=" + result);
	}

	// 删除群
	public void deleteGroupInfo(String id) {
		if (StringUtil.isEmpty(id)) {
			return;
		}

		int result = DbUtil.getInstance().db.delete("sun_group",
				"id=?", new String[]{id});
		L.d(TAG, "删除群[id=" + id
				+ "]，结果=" + result);
	}

	// 删除不在列表中的群
	public void deleteGroupExcept(List<GroupInfo> groupList) {
		// A list that ListUtils.isEmpty accepts returns at once, so an empty list never turns this
		// into a delete of every group.
		if (ListUtils.isEmpty(groupList)) {
			return;
		}

		StringBuilder groupIds = new StringBuilder();
		for (int i = 0; i < groupList.size(); ++i) {
			groupIds.append("'");
			// Each id is wrapped in single quotes with any inner quotes doubled, as SQL string
			// literals require. For example, ids a and b'c give 'a','b''c'. A null id becomes the
			// text null through String.valueOf.
			groupIds.append(String.valueOf(groupList.get(i).getId()).replace("'", "''"));
			groupIds.append("'");
			if (i != groupList.size() - 1) {
				groupIds.append(",");
			}
		}
		String clause = "id NOT IN ("
				+ groupIds.toString()
				+ ")";

		// No bind arguments are passed because the ids are written into the clause itself; the log
		// reuses the same quoted list.
		int result = DbUtil.getInstance().db.delete("sun_group", clause, null);
		L.d(TAG, "删除除了[id=" + groupIds.toString()
				+ "]的群，结果=" + result);
	}
}
