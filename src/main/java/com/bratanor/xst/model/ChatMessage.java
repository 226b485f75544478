/*
 * Mutable record of a conversation's latest message, holding a user id, group id, notice id, text,
 * time string and media type, each read and written through a plain getter and setter with no
 * checks or conversion.
 */
package com.bratanor.xst.model;

/**
 * 会话列表中一个会话的最新消息(chat_message 表的一行)
 */
public class ChatMessage {
    private String userId;
    private String groupId;
    private int noticeId;
    private String content;
    private String time;
    private int mediaType;

    public ChatMessage() {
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

    public int getNoticeId() {
        return noticeId;
    }

    public void setNoticeId(int noticeId) {
        this.noticeId = noticeId;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public int getMediaType() {
        return mediaType;
    }

    public void setMediaType(int mediaType) {
        this.mediaType = mediaType;
    }

    @Override
    public String toString() {
        // Joins userId, groupId, noticeId, mediaType and time with full-width commas and leaves
        // content out, so unset fields show as null and 0, e.g.
        // userId=null，groupId=null，noticeId=0，mediaType=0，time=null.
        return "userId=" + userId + "，groupId=" + groupId + "，noticeId=" + noticeId + "，mediaType=" + mediaType + "，time=" + time;
    }
}
