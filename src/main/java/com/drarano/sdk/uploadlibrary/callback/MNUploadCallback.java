package com.drarano.sdk.uploadlibrary.callback;

/**
 * 文件: MNUploadCallback.java
 * 描述: 文件上传回调
 */
public interface MNUploadCallback {
    /**
     * 上传文件进度回调
     * @param progress 文件上传进度
     */
    void onUploading(double progress);

    /**
     * 上传文件成功回调
     * @param videoUUID 视频uuid
     */
    void onSuccess(String videoUUID);

    /**
     * 上传文件失败
     *
     * @param errCode 错误码
     * @param errMsg  日志
     */
    void onError(final int errCode, final String errMsg);

}
