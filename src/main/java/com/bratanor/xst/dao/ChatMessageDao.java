/*
 * Maintains the interaction list, holding one summary row per conversation in chat_message. A row
 * is keyed by notice ID for activity notices, by group ID for group chats, or by user ID with an
 * empty group ID for private messages. addOrUpdateChatMessage looks for a matching row and then
 * updates it or inserts one, so each conversation normally keeps a single row. getChatMessage and
 * getLastChatMessages read rows back through fillChatMessage, and the remove methods delete by the
 * same keys. All access goes through the shared database from DbUtil via one lazily created
 * instance.
 */
package com.bratanor.xst.dao;

import android.content.ContentValues;
import android.database.Cursor;

import com.bratanor.util.L;
import com.bratanor.util.StringUtil;
import com.bratanor.xst.db.DbUtil;
import com.bratanor.xst.model.ChatMessage;
import com.bratanor.xst.model.MessageInfo;

import java.util.ArrayList;
import java.util.List;

public class ChatMessageDao {

	private final static String TAG = ChatMessageDao.class.getSimpleName();

	private static ChatMessageDao mInstance;

	private ChatMessageDao() {
	}

	/**
	 * Lazily creates the single instance; the inner check under the lock stops two racing first
	 * callers from each creating one.
	 */
	public static ChatMessageDao getInstance() {
		if (mInstance == null) {
			synchronized (ChatMessageDao.class) {
				if (mInstance == null) {
					mInstance = new ChatMessageDao();
				}
			}
		}
		return mInstance;
	}

	/**
	 * 判断聊天消息是否存在
	 * 
	 * @param chatMessage 消息
	 */
	private boolean checkIfExist(ChatMessage chatMessage) {
		String whereClause = null;
		String[] whereArgs = null;
		// A non-zero notice ID wins over a group ID, which wins over a user ID. updateChatMessage
		// and removeChatMessage use the same order, so a lookup and the later write hit the same
		// row.
		if (chatMessage.getNoticeId() != 0) {
			// 活动通知
			whereClause = "notice_id=?";
			whereArgs = new String[] { String.valueOf(chatMessage.getNoticeId()) };
		} else if (!StringUtil.isEmpty(chatMessage.getGroupId())) {
			// 群组聊天
			whereClause = "group_id=?";
			whereArgs = new String[] { chatMessage.getGroupId() };
		} else if (!StringUtil.isEmpty(chatMessage.getUserId())) {
			// 私信
			whereClause = "user_id=? AND IFNULL(LENGTH(group_id), 0)=0";
			whereArgs = new String[] { chatMessage.getUserId() };
		}
		Cursor cursor = DbUtil.getInstance().db.query("chat_message", new String[] { "id" }, whereClause, whereArgs, null, null, null);
		boolean result = cursor.moveToNext();
		cursor.close();
		return result;
	}

	/**
	 * 取最近一条聊天消息
	 * 
	 * @param userId 用户ID（私信）
	 * @param groupId 群组ID，为空时按私信查询
	 */
	public ChatMessage getChatMessage(String userId, String groupId) {
		// A non-empty groupId selects the group conversation and userId is ignored. Otherwise
		// the private chat for userId is used.
		String selectSql = "SELECT * FROM chat_message WHERE "
				+ (StringUtil.isEmpty(groupId) ? "user_id=? AND IFNULL(LENGTH(group_id), 0)=0" : "group_id=?")
				+ " ORDER BY time DESC LIMIT 1";
		// String.valueOf turns a null userId into the text 'null', so the query binds that text
		// rather than a null argument.
		String[] selectionArgs = { String.valueOf(StringUtil.isEmpty(groupId) ? userId : groupId) };
		ChatMessage chatMessage = null;
		Cursor cursor = DbUtil.getInstance().db.rawQuery(selectSql, selectionArgs);
		if (cursor.moveToNext()) {
			chatMessage = fillChatMessage(cursor);
		}
		cursor.close();
		return chatMessage;
	}

	/**
	 * Maps the current cursor row without moving or closing the cursor. The query must return all
	 * six columns, as SELECT * does, because getColumnIndex gives -1 for a missing one.
	 */
	private ChatMessage fillChatMessage(Cursor cursor) {
		ChatMessage chatInfo = new ChatMessage();
		chatInfo.setUserId(cursor.getString(cursor.getColumnIndex("user_id")));
		chatInfo.setGroupId(cursor.getString(cursor.getColumnIndex("group_id")));
		chatInfo.setNoticeId(cursor.getInt(cursor.getColumnIndex("notice_id")));
		chatInfo.setMediaType(cursor.getInt(cursor.getColumnIndex("media_type")));
		chatInfo.setContent(cursor.getString(cursor.getColumnIndex("content")));
		chatInfo.setTime(cursor.getString(cursor.getColumnIndex("time")));
		return chatInfo;
	}

	/**
	 * 取最近的聊天消息
	 */
	public List<ChatMessage> getLastChatMessages() {
		List<ChatMessage> chatMessages = new ArrayList<ChatMessage>();
		// Rows are ordered by insert id rather than by time, so an updated conversation keeps the
		// position of its first insert in this list.
		Cursor cursor = DbUtil.getInstance().db.rawQuery("SELECT * FROM chat_message ORDER BY id DESC", null);
		while (cursor.moveToNext()) {
			ChatMessage chatMessage = fillChatMessage(cursor);
			if (chatMessage.getNoticeId() != 60000) {
				// noticeId为60000的记录不显示
				chatMessages.add(chatMessage);
			}
		}
		cursor.close();
		return chatMessages;
	}

	/**
	 * 添加聊天消息
	 * 
	 * @param chatMessage 消息
	 */
	private void addChatMessage(ChatMessage chatMessage) {
		ContentValues values = new ContentValues();
		values.put("user_id", chatMessage.getUserId());
		// Null group or user IDs are stored as NULL, which the private-chat condition treats the
		// same as an empty group ID.
		values.put("group_id", chatMessage.getGroupId());
		values.put("notice_id", chatMessage.getNoticeId());
		values.put("media_type", chatMessage.getMediaType());
		values.put("content", chatMessage.getContent());
		values.put("time", chatMessage.getTime());
		long result = DbUtil.getInstance().db.insert("chat_message", null, values);
		L.d(TAG, "添加互动列表消息[" + chatMessage.toString() + "]，结果=" + result);
	}

	/**
	 * 添加或更新聊天消息
	 * 
	 * @param chatMessage 消息
	 */
	public void addOrUpdateChatMessage(ChatMessage chatMessage) {
		// With no key set, checkIfExist has a null where clause and reports true whenever the
		// table has any row. updateChatMessage then returns without writing, so such a message is
		// neither inserted nor updated.
		if (checkIfExist(chatMessage)) {
			updateChatMessage(chatMessage);
		} else {
			addChatMessage(chatMessage);
		}
	}

	/**
	 * 更新聊天消息
	 * 
	 * @param chatMessage 消息
	 */
	public void updateChatMessage(ChatMessage chatMessage) {
		ContentValues values = new ContentValues();
		String whereClause = null;
		String[] whereArgs = null;
		// Activity notices update only content and time. Group chats also overwrite the sender
		// user_id and the media type, and private chats the media type.
		if (chatMessage.getNoticeId() != 0) {
			// 活动通知
			whereClause = "notice_id=?";
			whereArgs = new String[] { String.valueOf(chatMessage.getNoticeId()) };
		} else if (!StringUtil.isEmpty(chatMessage.getGroupId())) {
			// 群组聊天
			values.put("user_id", chatMessage.getUserId());
			values.put("media_type", chatMessage.getMediaType());
			whereClause = "group_id=?";
			whereArgs = new String[] { chatMessage.getGroupId() };
		} else if (!StringUtil.isEmpty(chatMessage.getUserId())) {
			// 私信
			values.put("media_type", chatMessage.getMediaType());
			whereClause = "user_id=? AND IFNULL(LENGTH(group_id), 0)=0";
			whereArgs = new String[] { chatMessage.getUserId() };
		} else {
			// With no key there is no row to target, so nothing is written.
			return;
		}
		values.put("content", chatMessage.getContent());
		values.put("time", chatMessage.getTime());
		int result = DbUtil.getInstance().db.update("chat_message", values, whereClause, whereArgs);
		L.d(TAG, "更新互动列表消息[" + chatMessage.toString() + "]，结果=" + result);
	}

	/**
	 * 根据消息体更新聊天消息
	 * 
	 * @param messageInfo 消息体
	 */
	public void updateChatMessage(MessageInfo messageInfo) {
		String whereClause = null;
		String[] whereArgs = null;
		ContentValues values = new ContentValues();
		// Uses the same keys as the ChatMessage overload but has no notice branch. Media type is
		// always written, and the time comes from getTimeTag.
		if (!StringUtil.isEmpty(messageInfo.getGroupId())) {
			// 群组聊天
			values.put("user_id", messageInfo.getUserId());
			whereClause = "group_id=?";
			whereArgs = new String[] { messageInfo.getGroupId() };
		} else if (!StringUtil.isEmpty(messageInfo.getUserId())) {
			// 私信
			whereClause = "user_id=? AND IFNULL(LENGTH(group_id), 0)=0";
			whereArgs = new String[] { messageInfo.getUserId() };
		} else {
			return;
		}
		values.put("media_type", messageInfo.getMediaType());
		values.put("content", messageInfo.getContent());
		values.put("time", messageInfo.getTimeTag());

		int result = DbUtil.getInstance().db.update("chat_message", values, whereClause, whereArgs);
		// whereClause cannot be null here because the no-key branch returned. The log fills in the
		// argument, so group g1 logs as 'group_id=g1'.
		L.d(TAG,
				"更新互动列表消息[" + whereClause.replace("?", whereArgs[0]).replace(" AND ", "，") + "，media_type=" + messageInfo.getMediaType() + "，content="
						+ messageInfo.getContent() + "，time=" + messageInfo.getTimeTag() + "]，结果=" + result);
	}

	/**
	 * 删除聊天消息
	 * 
	 * @param userId 用户ID
	 * @param groupId 群组ID
	 * @param noticeId 通知ID
	 */
	public void removeChatMessage(String userId, String groupId, int noticeId) {
		String whereClause = null;
		String[] whereArgs = null;
		// Same key precedence as checkIfExist but taken from separate arguments; a noticeId of 0
		// means no notice.
		if (noticeId != 0) {
			// 活动通知
			whereClause = "notice_id=?";
			whereArgs = new String[] { String.valueOf(noticeId) };
		} else if (!StringUtil.isEmpty(groupId)) {
			// 群组聊天
			whereClause = "group_id=?";
			whereArgs = new String[] { groupId };
		} else if (!StringUtil.isEmpty(userId)) {
			// 私信
			whereClause = "user_id=? AND IFNULL(LENGTH(group_id), 0)=0";
			whereArgs = new String[] { userId };
		} else {
			return;
		}
		int result = DbUtil.getInstance().db.delete("chat_message", whereClause, whereArgs);
		L.d(TAG, "删除互动列表消息[" + whereClause.replace("?", whereArgs[0]).replace(" AND", "，") + "]，结果=" + result);
	}

	/**
	 * 删除聊天消息
	 * 
	 * @param chatMessage 消息
	 */
	public void removeChatMessage(ChatMessage chatMessage) {
		String whereClause = null;
		String[] whereArgs = null;
		if (chatMessage.getNoticeId() != 0) {
			// 活动通知
			whereClause = "notice_id=?";
			whereArgs = new String[] { String.valueOf(chatMessage.getNoticeId()) };
		} else if (!StringUtil.isEmpty(chatMessage.getGroupId())) {
			// 群组聊天
			whereClause = "group_id=?";
			whereArgs = new String[] { chatMessage.getGroupId() };
		} else if (!StringUtil.isEmpty(chatMessage.getUserId())) {
			// 私信
			whereClause = "user_id=? AND IFNULL(LENGTH(group_id), 0)=0";
			whereArgs = new String[] { chatMessage.getUserId() };
		} else {
			return;
		}
		int result = DbUtil.getInstance().db.delete("chat_message", whereClause, whereArgs);
		L.d(TAG, "删除互动列表消息[" + whereClause.replace("?", whereArgs[0]).replace(" AND", "，") + "]，结果=" + result);
	}

	/**
	 * 删除全部消息
	 */
	public void removeAllChatMessage() {
		// A null where clause makes delete remove every row and return the number of rows removed.
		int result = DbUtil.getInstance().db.delete("chat_message", null, null);
		L.d(TAG, "删除全部互动列表消息，结果=" + result);
	}
}
