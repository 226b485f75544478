// Stand-in for the WCS upload SDK's com.chinanetcenter.wcs.android.listener.SliceUploaderBase64Listener:
// progress, success (the reply as JSON text) or the errors of a block-by-block upload, on the main thread.
package com.chinanetcenter.wcs.android.listener;

import java.util.HashSet;

public abstract class SliceUploaderBase64Listener {
    public abstract void onSliceUploadSucceed(String responseJson);

    public abstract void onSliceUploadFailured(HashSet<String> errorMessages);

    public void onProgress(long uploaded, long fileSize) {
    }
}
