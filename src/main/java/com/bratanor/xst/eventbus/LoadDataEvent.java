/*
 * Progress report for a file transfer, identified by message id, with an integer type code and a
 * percentage; it cannot be changed after creation.
 */
package com.bratanor.xst.eventbus;

/**
 * 文件上传/下载进度
 */
public class LoadDataEvent {
	/** 1 进度，2 完成，3 下载失败 */
	private final int mType;
	private final String mMsgId;
	/**
	 * The value is stored as given, with no range check.
	 */
	private final int mPercent;

	public LoadDataEvent(int type, String msgId, int percent) {
		this.mType = type;
		this.mMsgId = msgId;
		this.mPercent = percent;
	}

	public int getType() {
		return mType;
	}

	public String getMsgId() {
		return mMsgId;
	}

	public int getPercent() {
		return mPercent;
	}
}
