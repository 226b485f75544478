/*
 * Reports a play-info request: the VideoInfo, or an int error code.
 */
package com.drarano.sdk.uploadlibrary.callback;

import com.drarano.sdk.uploadlibrary.net.bean.VideoInfo;

public interface MWPlayInfoCallback {
    void onSuccess(VideoInfo videoInfo);

    void onError(int errorCode, String errorInfo);
}
