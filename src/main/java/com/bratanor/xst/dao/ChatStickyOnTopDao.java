/*
 * Records when a chat was pinned to the top, keyed by user ID for private chats or by group ID for
 * groups. add stamps the current time, and getTime returns the latest stamp, or 0 when the chat
 * has none. del removes all stamps for the chat.
 */
package com.bratanor.xst.dao;

import android.content.ContentValues;
import android.database.Cursor;

import com.bratanor.util.L;
import com.bratanor.xst.db.DbUtil;

public class ChatStickyOnTopDao {

	private final static String TAG = ChatStickyOnTopDao.class.getSimpleName();

	private static ChatStickyOnTopDao mInstance;

	private ChatStickyOnTopDao() {
	}

	public static ChatStickyOnTopDao getInstance() {
		if (mInstance == null) {
			synchronized (ChatStickyOnTopDao.class) {
				if (mInstance == null) {
					mInstance = new ChatStickyOnTopDao();
				}
			}
		}
		return mInstance;
	}

	/**
	 * 取会话置顶的时间
	 * 
	 * @param userId 用户ID
	 * @param groupId 群组ID
	 */
	public long getTime(String userId, String groupId) {
		long time = 0;
		String selection = null;
		String[] selectionArgs = null;
		// userId takes precedence: when both IDs are given, only user_id is matched, the same as
		// in add and del. With both null, getTime returns 0 without querying.
		if (userId != null) {
			selection = "user_id=?";
			selectionArgs = new String[] { userId };
		} else if (groupId != null) {
			selection = "group_id=?";
			selectionArgs = new String[] { groupId };
		} else {
			return time;
		}
		Cursor cursor = DbUtil.getInstance().db
				.query("chat_sticky_on_top", new String[] { "time" }, selection, selectionArgs, null, null, "time DESC", "1");
		if (cursor.moveToNext()) {
			time = cursor.getLong(0);
		}
		cursor.close();
		return time;
	}

	/**
	 * 添加聊天会话置顶记录
	 * 
	 * @param userId 用户ID
	 * @param groupId 群组ID
	 */
	public void add(String userId, String groupId) {
		ContentValues values = new ContentValues();
		// Only one key is stored: a given userId leaves group_id unset even if groupId is also
		// passed.
		if (userId != null) {
			values.put("user_id", userId);
		} else if (groupId != null) {
			values.put("group_id", groupId);
		} else {
			return;
		}
		values.put("time", System.currentTimeMillis());
		long result = DbUtil.getInstance().db.insert("chat_sticky_on_top", null, values);
		L.d(TAG, "添加聊天会话置顶[userId=" + userId + "，groupId=" + groupId + "]，结果=" + result);
	}

	/**
	 * 删除聊天会话置顶记录
	 * 
	 * @param userId 用户ID
	 * @param groupId 群组ID
	 */
	public void del(String userId, String groupId) {
		String whereClause = null;
		String[] whereArgs = null;
		// Deletes every stamp for the chat, not just the newest one.
		if (userId != null) {
			whereClause = "user_id=?";
			whereArgs = new String[] { userId };
		} else if (groupId != null) {
			whereClause = "group_id=?";
			whereArgs = new String[] { groupId };
		} else {
			return;
		}
		int result = DbUtil.getInstance().db.delete("chat_sticky_on_top", whereClause, whereArgs);
		L.d(TAG, "删除聊天会话置顶[userId=" + userId + "，groupId=" + groupId + "]，结果=" + result);
	}
}
