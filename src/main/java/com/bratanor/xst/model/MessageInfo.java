/*
 * Mutable, Serializable record of one chat message that only stores values set through its
 * accessors. Content and time tag start as empty strings while the ids start as null, so callers
 * reading the ids must allow for null.
 */
package com.bratanor.xst.model;

import java.io.Serializable;

public class MessageInfo implements Serializable{

	/**
	 * Explicit serialization version; changing it makes previously serialized messages unreadable.
	 */
	private static final long serialVersionUID = 1L;
	private String msgId;
	private String userId;// 所属
	private String groupId;// 群id
	private int directiom;// 0对外文本    1正在输入   2对内文本  3对内xml
	private String content = "";// 内容
	private String timeTag = "";// 时间标记yyyyMMdd HH:mm:ss
	private int mediaType;// 媒体类型1、文本 2、文件
	/**
	 * Stays 0 until set; this class does not compute it from timeTag.
	 */
	private int timeSpan = 0;// 两条消息发送间隔时间（毫秒）
	private boolean unread;// 对内消息是否未读
	/**
	 * An int, not a boolean; this class assigns no meaning to its values and it starts at 0.
	 */
	private int sendSuccess;//发送成功

	public String getMsgId() {
		return msgId;
	}

	public void setMsgId(String msgId) {
		this.msgId = msgId;
	}

	public String getUserId() {
		return userId;
	}

	public void setUserId(String userId) {
		this.userId = userId;
	}

	public String getGroupId() {
		return groupId;
	}

	public void setGroupId(String groupId) {
		this.groupId = groupId;
	}

	public int getDirectiom() {
		return directiom;
	}

	public void setDirectiom(int directiom) {
		this.directiom = directiom;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public String getTimeTag() {
		return timeTag;
	}

	public void setTimeTag(String timeTag) {
		this.timeTag = timeTag;
	}

	public int getMediaType() {
		return mediaType;
	}

	public void setMediaType(int mediaType) {
		this.mediaType = mediaType;
	}

	public int getTimeSpan() {
		return timeSpan;
	}

	public void setTimeSpan(int timeSpan) {
		this.timeSpan = timeSpan;
	}

	public boolean isUnread() {
		return unread;
	}

	public void setUnread(boolean unread) {
		this.unread = unread;
	}

	public int getSendSuccess() {
		return sendSuccess;
	}

	public void setSendSuccess(int sendSuccess) {
		this.sendSuccess = sendSuccess;
	}

	/**
	 * Lists all ten fields in declaration order on one line, with the content printed in full.
	 */
	@Override
	public String toString() {
		return "msgId=" + msgId + ", userId=" + userId + ", groupId="
				+ groupId + ", directiom=" + directiom + ", content=" + content
				+ ", timeTag=" + timeTag + ", mediaType=" + mediaType
				+ ", timeSpan=" + timeSpan + ", unread=" + unread + ", sendSuccess=" + sendSuccess;
	}

}
