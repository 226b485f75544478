/*
 * Status event for server connection, login and sync. The type is fixed, and the optional message,
 * null by default, is attached with setMessage.
 */
package com.bratanor.xst.eventbus;

/**
 * 即时通讯服务器的连接、登录、同步状态
 */
public class ServerStatusEvent {
	public enum Type {
		connectSuccess, connectFail, connectClose, authSuccess, authFail, syncSuccess, syncFail
	}

	private final Type mType;
	private String mMessage;

	public ServerStatusEvent(Type type) {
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
