/*
 * Receives a video basic-info result: the response on success, else an int code and message.
 */
package com.drarano.sdk.uploadlibrary.callback;

import com.drarano.sdk.uploadlibrary.net.bean.VideoBasicInfoResp;

public interface MWBaseInfoCallback {
    void onSuccess(VideoBasicInfoResp videoBasicInfoResp);
    void onError(int errorCode, String errorInfo);
}
