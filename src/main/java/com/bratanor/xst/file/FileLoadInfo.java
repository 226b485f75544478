/*
 * Holder linking a local file to the id of the message it belongs to and, after upload, to its
 * server URL.
 */
package com.bratanor.xst.file;

import java.io.File;

/**
 * 待上传的文件，及其所属消息；上传后 url 为服务器地址，失败时为空串
 */
public class FileLoadInfo {
	private File file;
	private String msgId;
	private String url;

	public File getFile() {
		return file;
	}

	public void setFile(File file) {
		this.file = file;
	}

	public String getMsgId() {
		return msgId;
	}

	public void setMsgId(String msgId) {
		this.msgId = msgId;
	}

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}
}
