/*
 * Command for the micro-lesson upload service: a type plus an optional payload. It is Parcelable
 * so it can be sent inside an Intent, and the parcel holds the enum name followed by the payload.
 */
package com.bratanor.xst.eventbus;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 微课上传服务的指令
 */
public class UploadEvent implements Parcelable {
	public enum Type {
		EXTRA_INIT, EXTRA_STOP_SERVICE, EXTRA_UPLOADVIDEOFILE, EXTRA_UPLOADVIDEO_WATCHTIME,
		EXTRA_PUSHCUTTINGTIME, EXTRA_ENCODING_AND_UPLOADVIDEOFILE, EXTRA_PUBLISH_DATA, EXTRA_DEL_VIDEO, EXTRA_UPLOAD_DATA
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

	/**
	 * 作为 Intent 的附加数据发给 MicrolessonUploadFilesService；data 须能写入 Parcel(如文件路径字符串)
	 */
	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// The enum is written by name and read back with valueOf, so renaming a constant makes
		// events parcelled under the old name fail to load.
		dest.writeString(mType.name());
		// writeValue accepts only types Parcel knows how to write, such as null, strings and
		// Parcelables. Any other payload makes writing throw.
		dest.writeValue(mData);
	}

	@Override
	public int describeContents() {
		return 0;
	}

	public static final Creator<UploadEvent> CREATOR = new Creator<UploadEvent>() {
		@Override
		public UploadEvent createFromParcel(Parcel source) {
			// Reads must follow the write order: the type name first, then the payload.
			Type type = Type.valueOf(source.readString());
			return new UploadEvent(type, source.readValue(UploadEvent.class.getClassLoader()));
		}

		@Override
		public UploadEvent[] newArray(int size) {
			return new UploadEvent[size];
		}
	};
}
