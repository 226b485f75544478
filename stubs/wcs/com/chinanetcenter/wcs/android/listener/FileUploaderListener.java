// Stand-in for the WCS upload SDK's com.chinanetcenter.wcs.android.listener.FileUploaderListener:
// progress, success (HTTP status, reply) or failure of a whole-file upload, on the main thread.
package com.chinanetcenter.wcs.android.listener;

import com.chinanetcenter.wcs.android.entity.OperationMessage;
import com.chinanetcenter.wcs.android.internal.UploadFileRequest;

import org.json.JSONObject;

public abstract class FileUploaderListener {
    public abstract void onSuccess(int status, JSONObject responseJson);

    public abstract void onFailure(OperationMessage operationMessage);

    public void onProgress(UploadFileRequest request, long currentSize, long totalSize) {
    }
}
