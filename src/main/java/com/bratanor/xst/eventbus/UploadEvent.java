package com.bratanor.xst.eventbus;

/**
 * 微课上传服务的指令
 */
public class UploadEvent {
	public enum Type {
		EXTRA_INIT, EXTRA_STOP_SERVICE, EXTRA_UPLOADVIDEOFILE, EXTRA_UPLOADVIDEO_WATCHTIME,
		EXTRA_PUSHCUTTINGTIME, EXTRA_ENCODING_AND_UPLOADVIDEOFILE, EXTRA_PUBLISH_DATA, EXTRA_DEL_VIDEO
	}

	private final Type mType;
	private Object mData;

	public UploadEvent(Type type) {
		this.mType = type;
	}

	public UploadEvent(Type type, Object data) {
		this.mType = type;
		this.mData = data;
	}

	public Type getType() {
		return mType;
	}

	public Object getData() {
		return mData;
	}
}
