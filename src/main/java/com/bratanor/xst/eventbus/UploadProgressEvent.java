/*
 * Micro-lesson upload event with a type and, depending on the constructor, either a list position
 * or a data object. The one not set stays 0 or null.
 */
package com.bratanor.xst.eventbus;

/**
 * 微课上传进度
 */
public class UploadProgressEvent {
	public enum Type {
		TYPE_MICROLESSON_ROOM_PROGRESS_TYPE_UPLOAD, TYPE_PUSH_MICROLESSON_DRAFTBOX_DATA_LIST, TYPE_MICROLESSON_GETBACDATA
	}

	private final Type mType;
	private int mUploadPosition;
	private Object mData;

	public UploadProgressEvent(Type type) {
		this.mType = type;
	}

	public UploadProgressEvent(Type type, int uploadPosition) {
		this.mType = type;
		this.mUploadPosition = uploadPosition;
	}

	public UploadProgressEvent(Type type, Object data) {
		this.mType = type;
		this.mData = data;
	}

	public Type getType() {
		return mType;
	}

	/**
	 * Returns 0 when the event was built without a position, which looks the same as a real first
	 * position.
	 */
	public int getUploadPosition() {
		return mUploadPosition;
	}

	public Object getData() {
		return mData;
	}
}
