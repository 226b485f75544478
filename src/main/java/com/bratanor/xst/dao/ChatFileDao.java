/*
 * Keeps chat file-message records, each linking a message ID to a user or group with a timestamp,
 * in the shared database from DbUtil. One lazily created instance serves all callers. getList
 * pages records newest first, add inserts one row, and del removes the rows of one user or group.
 */
package com.bratanor.xst.dao;

import android.content.ContentValues;
import android.database.Cursor;

import com.bratanor.util.L;
import com.bratanor.xst.db.DbUtil;
import com.bratanor.xst.model.ChatInfo;

import java.util.ArrayList;
import java.util.List;

public class ChatFileDao {

	private final static String TAG = ChatFileDao.class.getSimpleName();

	private static ChatFileDao mInstance;

	private ChatFileDao() {
	}

	/**
	 * Creates the instance on the first call. The second null check inside the lock stops two
	 * threads that both passed the first check from each creating one.
	 */
	public static ChatFileDao getInstance() {
		if (mInstance == null) {
			synchronized (ChatFileDao.class) {
				if (mInstance == null) {
					mInstance = new ChatFileDao();
				}
			}
		}
		return mInstance;
	}

	/**
	 * 取消息文件记录列表
	 * 
	 * @param page 页数
	 * @return 按时间倒序的消息文件列表，无记录时为null
	 */
	public List<ChatInfo> getList(int page) {
		// 每页50条记录
		int limit = (page - 1) * 50;
		// The limit string is 'offset,count': page 1 gives '0,50' and page 3 gives '100,50'.
		Cursor cursor = DbUtil.getInstance().db.query("chat_file_msg", null, null, null, null, null, "time DESC", limit + ",50");
		List<ChatInfo> list = null;
		while (cursor.moveToNext()) {
			if (list == null) {
				list = new ArrayList<ChatInfo>();
			}
			ChatInfo chatInfo = new ChatInfo();
			chatInfo.setMsgId(cursor.getString(cursor.getColumnIndex("msg_id")));
			chatInfo.setSid(cursor.getString(cursor.getColumnIndex("user_id")));
			chatInfo.setGid(cursor.getString(cursor.getColumnIndex("group_id")));
			list.add(chatInfo);
		}
		cursor.close();
		return list;
	}

	/**
	 * 添加消息文件记录
	 * 
	 * @param userId 用户ID
	 * @param groupId 群组ID
	 * @param msgId 消息ID
	 * @param time 时间
	 */
	public void add(String userId, String groupId, String msgId, long time) {
		ContentValues values = new ContentValues();
		values.put("user_id", userId);
		values.put("group_id", groupId);
		values.put("msg_id", msgId);
		values.put("time", time);
		long result = DbUtil.getInstance().db.insert("chat_file_msg", null, values);
		L.d(TAG, "添加消息文件记录[userId:" + userId + "，groupId:" + groupId + "，msgId:" + msgId + "，time=" + time + "]，结果=" + result);
	}

	/**
	 * 删除消息文件记录
	 * 
	 * @param userId 用户ID
	 * @param groupId 群组ID
	 */
	public void del(String userId, String groupId) {
		// userId takes precedence over groupId. With both null, the where clause stays null and
		// delete removes every row in the table.
		String whereClause = null;
		String[] whereArgs = null;
		if (userId != null) {
			whereClause = "user_id=?";
			whereArgs = new String[] { userId };
		} else if (groupId != null) {
			whereClause = "group_id=?";
			whereArgs = new String[] { groupId };
		}
		int result = DbUtil.getInstance().db.delete("chat_file_msg", whereClause, whereArgs);
		L.d(TAG, "删除消息文件记录[userId:" + userId + "，groupId:" + groupId + "，结果=" + result);
	}
}
