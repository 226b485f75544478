/*
 * Event signalling that the current user's profile changed.
 */
package com.bratanor.xst.eventbus;

/**
 * 用户资料变化(meUpdate: 当前用户的头像或名字)
 */
public class UserInfoEvent {
	public enum Type {
		meUpdate
	}

	private final Type mType;

	public UserInfoEvent(Type type) {
		this.mType = type;
	}

	public Type getType() {
		return mType;
	}
}
