/*
 * Reports an image-info request: the ImageInfo, or an int error code.
 */
package com.drarano.sdk.uploadlibrary.callback;

import com.drarano.sdk.uploadlibrary.net.bean.ImageInfo;

public interface MWImageInfoCallback {
    void onSuccess(ImageInfo result);

    void onError(int errorCode, String errorInfo);
}
