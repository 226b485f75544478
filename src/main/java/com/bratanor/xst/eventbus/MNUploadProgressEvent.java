/*
 * Carries the state of one upload to its subscribers as one of three kinds: success with the video
 * details and progress fixed at 100, a progress update with a percentage, or failure with an error
 * code and progress 0. The constructor is private, so instances come only from the three factory
 * methods, and each one sets the fields that don't apply to its kind to null.
 */
package com.bratanor.xst.eventbus;

import com.drarano.sdk.uploadlibrary.net.bean.VideoDetailsBean;

public class MNUploadProgressEvent {
	public final Type type;

	public String path;
	public VideoDetailsBean videoDetailsBean;
	public int progress;
	public String errCode;

	private MNUploadProgressEvent(Type type, String path, VideoDetailsBean videoDetailsBean, int progress, String errCode) {
		this.type = type;
		this.path = path;
		this.videoDetailsBean = videoDetailsBean;
		this.progress = progress;
		this.errCode = errCode;
	}

	public static MNUploadProgressEvent newSuccInstance(String path, VideoDetailsBean videoDetailsBean) {
		return new MNUploadProgressEvent(Type.TYPE_SUCC, path, videoDetailsBean, 100, null);
	}

	public static MNUploadProgressEvent newProgressInstance(String path, int progress) {
		return new MNUploadProgressEvent(Type.TYPE_PROGRESS, path, null, progress, null);
	}

	public static MNUploadProgressEvent newFailInstance(String path, String errCode) {
		return new MNUploadProgressEvent(Type.TYPE_FAIL, path, null, 0, errCode);
	}

	public Type getType() {
		return type;
	}

	public enum Type {
		TYPE_SUCC,
		TYPE_PROGRESS,
		TYPE_FAIL
	}
}
