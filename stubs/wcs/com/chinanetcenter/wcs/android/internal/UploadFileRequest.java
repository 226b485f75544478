// Stand-in for the WCS upload SDK's com.chinanetcenter.wcs.android.internal.UploadFileRequest: the
// upload a progress report is about.
package com.chinanetcenter.wcs.android.internal;

import java.io.File;

public class UploadFileRequest {
    private final File file;

    public UploadFileRequest(File file) {
        this.file = file;
    }
}
