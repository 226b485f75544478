package com.bratanor.xst.eventbus;

/**
 * 未读数变化，type 为模块号(如 10000 聊天、10001 新朋友、90000 通知)
 */
public class UnreadEvent {
	private final int mType;
	private String mId;

	public UnreadEvent(int type) {
		this.mType = type;
	}

	public UnreadEvent(int type, String id) {
		this.mType = type;
		this.mId = id;
	}

	public int getType() {
		return mType;
	}

	/**
	 * 与 getType 相同：事件所属的模块号
	 */
	public int getObject() {
		return mType;
	}

	public String getId() {
		return mId;
	}
}
