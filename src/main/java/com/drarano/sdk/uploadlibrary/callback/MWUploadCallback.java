/*
 * Reports upload progress, the resulting video ID, or an int error.
 */
package com.drarano.sdk.uploadlibrary.callback;

public interface MWUploadCallback {
    void onSuccess(String videoId);

    void onUploading(double percent);

    void onError(int errorCode, String errorInfo);
}
