/*
 * Reports folder creation: the new folder's ID, or a string error code.
 */
package com.drarano.sdk.uploadlibrary.callback;

public interface MWCreateFolderCallback {

    /**
     * 创建成功会返回文件夹ID
     * @param folderId
     */
    void onSuccess(String folderId);

    void onError(String errorCode, String errorInfo);
}
