/*
 * Event that only reports whether the app update download succeeded or failed; it cannot be
 * changed after creation.
 */
package com.bratanor.xst.eventbus;

/**
 * 应用更新下载结果
 */
public class AppUpdateEvent {
	public enum Type {
		SUCCESS, ERROR
	}

	private final Type mType;

	public AppUpdateEvent(Type type) {
		this.mType = type;
	}

	public Type getType() {
		return mType;
	}
}
