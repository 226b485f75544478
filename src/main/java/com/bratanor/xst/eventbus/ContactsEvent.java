/*
 * Contact change event. The add, update or delete type is fixed when it is built, and the affected
 * user is attached later with setUserInfo.
 */
package com.bratanor.xst.eventbus;

import com.bratanor.xst.model.UserVo;

/**
 * 联系人
 */
public class ContactsEvent {
	public enum Type {
		add, update, delete
	}

	private final Type mType;
	private UserVo mUserInfo;

	public ContactsEvent(Type type) {
		this.mType = type;
	}

	public Type getType() {
		return mType;
	}

	public UserVo getUserInfo() {
		return mUserInfo;
	}

	public void setUserInfo(UserVo userInfo) {
		this.mUserInfo = userInfo;
	}
}
