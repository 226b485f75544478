// Stand-in for NoHttp's com.yanzhenjie.nohttp.download.DownloadRequest: one file to fetch into a
// folder, resumable from a partial file (isRange) and replacing an older copy (isDeleteOld).
package com.yanzhenjie.nohttp.download;

import java.util.LinkedHashMap;
import java.util.Map;

public class DownloadRequest {
    final String url;
    final String fileFolder;
    final String fileName;
    final boolean isRange;
    final boolean isDeleteOld;
    final Map<String, String> headers = new LinkedHashMap<>();
    private volatile boolean started;
    private volatile boolean finished;
    private volatile boolean canceled;
    private volatile okhttp3.Call call;

    public DownloadRequest(String url, String fileFolder, String fileName, boolean isRange, boolean isDeleteOld) {
        this.url = url;
        this.fileFolder = fileFolder;
        this.fileName = fileName;
        this.isRange = isRange;
        this.isDeleteOld = isDeleteOld;
    }

    public void addHeader(String key, String value) {
        headers.put(key, value);
    }

    public boolean isStarted() {
        return started;
    }

    public boolean isFinished() {
        return finished;
    }

    public boolean isCanceled() {
        return canceled;
    }

    /** Stops the download; the queue reports onCancel and keeps the partial file for a resume. */
    public void cancel() {
        canceled = true;
        okhttp3.Call c = call;
        if (c != null) {
            c.cancel();
        }
    }

    void start(okhttp3.Call c) {
        call = c;
        started = true;
        if (canceled) {
            c.cancel();
        }
    }

    void finish() {
        finished = true;
    }
}
