package com.drarano.sdk.uploadlibrary.callback;

import com.drarano.sdk.uploadlibrary.net.bean.VideoDetailsBean;

/**
 * 文件: MNVideoInfoCallback.java
 * 描述: 获取指定uuid的视频详情接口回调
 */
public interface MNVideoInfoCallback {
    /**
     * 成功回调
     *
     * @param videoDetailsBean 视频详情
     */
    void onSuccess(VideoDetailsBean videoDetailsBean);

    /**
     * 失败回调
     *
     * @param errCode 错误码
     * @param errMsg  日志
     */
    void onError(final int errCode, final String errMsg);
}
