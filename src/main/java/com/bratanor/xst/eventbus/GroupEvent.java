/*
 * Group change event with a type fixed at construction. The group info and the id of the user who
 * made the change are optional, set afterwards, and stay null if the sender leaves them out.
 */
package com.bratanor.xst.eventbus;

import com.bratanor.xst.model.GroupInfo;

/**
 * 群组
 */
public class GroupEvent {
	public enum Type {
		add, outdated, delete, beKicked, moderated, rename
	}

	private final Type mType;
	private GroupInfo mGroupInfo;
	private String mOptUserId;

	public GroupEvent(Type type) {
		this.mType = type;
	}

	public Type getType() {
		return mType;
	}

	public GroupInfo getGroupInfo() {
		return mGroupInfo;
	}

	public void setGroupInfo(GroupInfo groupInfo) {
		this.mGroupInfo = groupInfo;
	}

	public String getOptUserId() {
		return mOptUserId;
	}

	public void setOptUserId(String optUserId) {
		this.mOptUserId = optUserId;
	}
}
