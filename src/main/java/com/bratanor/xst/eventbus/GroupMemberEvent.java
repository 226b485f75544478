/*
 * Group member change event with a type fixed at construction. The member info and the id of the
 * user who made the change are set afterwards, and each stays null if the sender does not set it.
 */
package com.bratanor.xst.eventbus;

import com.bratanor.xst.model.GroupMemberInfo;

/**
 * 群成员
 */
public class GroupMemberEvent {
	public enum Type {
		add, beKicked, roleChange, affiliationChange
	}

	private final Type mType;
	private GroupMemberInfo mMemberInfo;
	private String mOptUserId;

	public GroupMemberEvent(Type type) {
		this.mType = type;
	}

	public Type getType() {
		return mType;
	}

	public GroupMemberInfo getMemberInfo() {
		return mMemberInfo;
	}

	public void setMemberInfo(GroupMemberInfo memberInfo) {
		this.mMemberInfo = memberInfo;
	}

	public String getOptUserId() {
		return mOptUserId;
	}

	public void setOptUserId(String optUserId) {
		this.mOptUserId = optUserId;
	}
}
