/*
 * Result of uploading a micro-lesson watch time: the outcome, the list position (-1 for none) and
 * the watch time text. It cannot be changed after creation.
 */
package com.bratanor.xst.eventbus;

/**
 * 微课观看时长上传的结果，pos 为列表中的位置(-1 为无)
 */
public class UploadWatchEvent {
	public enum Type {
		SUCCESS, FAIL
	}

	private final Type mType;
	private final int mPos;
	private final String mWatchTime;

	public UploadWatchEvent(Type type, int pos, String watchTime) {
		this.mType = type;
		this.mPos = pos;
		this.mWatchTime = watchTime;
	}

	public Type getType() {
		return mType;
	}

	public int getPos() {
		return mPos;
	}

	public String getWatchTime() {
		return mWatchTime;
	}
}
