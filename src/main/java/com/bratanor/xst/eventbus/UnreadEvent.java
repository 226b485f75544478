/*
 * Unread-count change event tagged with a module number. It can also carry an id or an object, but
 * each constructor sets at most one of the two.
 */
package com.bratanor.xst.eventbus;

/**
 * 未读数变化，type 为模块号(如 10000 聊天、10001 新朋友、90000 通知)
 */
public class UnreadEvent {
	private final int mType;
	private String mId;
	private Object mObject;

	public UnreadEvent(int type) {
		this.mType = type;
	}

	public UnreadEvent(int type, String id) {
		this.mType = type;
		this.mId = id;
	}

	/**
	 * object 随事件带出(如图片预览页当前的位置)，由 getObject 取回
	 */
	public UnreadEvent(int type, Object object) {
		this.mType = type;
		this.mObject = object;
	}

	public int getType() {
		return mType;
	}

	/**
	 * 随事件带出的对象；未带对象时与 getType 相同：事件所属的模块号
	 */
	public Object getObject() {
		// Returns the boxed type when no object was set, so callers receive an Integer such as
		// 10000.
		return mObject != null ? mObject : mType;
	}

	public String getId() {
		return mId;
	}
}
