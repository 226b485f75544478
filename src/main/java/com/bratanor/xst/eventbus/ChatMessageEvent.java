/*
 * Event describing a chat change. Only the type is fixed at construction; the user id, group id,
 * chat message and message info are optional and set afterwards. Which of them are filled depends
 * on the sender, and the rest stay null.
 */
package com.bratanor.xst.eventbus;

import com.bratanor.xst.model.ChatMessage;
import com.bratanor.xst.model.MessageInfo;

/**
 * 聊天消息
 */
public class ChatMessageEvent {
	public enum Type {
		addChatMessage, addMessageInfo, delete, deleteAll, deleteSingle, offlineMessageDone
	}

	/**
	 * This is the only required field; every other field stays null until its setter is called.
	 */
	private final Type mType;
	private String mUserId;
	private String mGroupId;
	private ChatMessage mChatMessage;
	private MessageInfo mMessageInfo;

	public ChatMessageEvent(Type type) {
		this.mType = type;
	}

	public Type getType() {
		return mType;
	}

	public String getUserId() {
		return mUserId;
	}

	public void setUserId(String userId) {
		this.mUserId = userId;
	}

	public String getGroupId() {
		return mGroupId;
	}

	public void setGroupId(String groupId) {
		this.mGroupId = groupId;
	}

	public ChatMessage getChatMessage() {
		return mChatMessage;
	}

	public void setChatMessage(ChatMessage chatMessage) {
		this.mChatMessage = chatMessage;
	}

	public MessageInfo getMessageInfo() {
		return mMessageInfo;
	}

	public void setMessageInfo(MessageInfo messageInfo) {
		this.mMessageInfo = messageInfo;
	}
}
