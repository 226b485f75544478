/*
 * Instant messaging status event: a fixed type plus an optional message text, which stays null
 * unless setMessage is called.
 */
package com.bratanor.xst.eventbus;

/**
 * 即时通讯的连接和同步状态
 */
public class ImStatusEvent {
	public enum Type {
		syncSuccess, syncFail, authFail, connectClose
	}

	private final Type mType;
	private String mMessage;

	public ImStatusEvent(Type type) {
		this.mType = type;
	}

	public Type getType() {
		return mType;
	}

	public String getMessage() {
		return mMessage;
	}

	public void setMessage(String message) {
		this.mMessage = message;
	}
}
