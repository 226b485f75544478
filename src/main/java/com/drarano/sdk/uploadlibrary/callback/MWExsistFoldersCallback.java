/*
 * Reports an existing-folder query: a list of folder beans, or a string error code.
 */
package com.drarano.sdk.uploadlibrary.callback;

import com.drarano.sdk.uploadlibrary.net.bean.FolderBean;

import java.util.List;

public interface MWExsistFoldersCallback {
    void onSuccess(List<FolderBean> folderBeens);

    void onError(String errorCode, String errorInfo);
}
