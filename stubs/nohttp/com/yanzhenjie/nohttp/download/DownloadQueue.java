// Stand-in for NoHttp's com.yanzhenjie.nohttp.download.DownloadQueue: runs downloads over okhttp3 on
// a fixed number of threads (the rest wait) and reports each step to its listener on the main thread.
package com.yanzhenjie.nohttp.download;

import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

import com.yanzhenjie.nohttp.Headers;
import com.yanzhenjie.nohttp.NoHttp;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class DownloadQueue {
    private final ExecutorService executor;
    private final Handler main = new Handler(Looper.getMainLooper());

    public DownloadQueue(int threadPoolSize) {
        executor = Executors.newFixedThreadPool(Math.max(1, threadPoolSize), r -> {
            Thread t = new Thread(r, "NoHttpDownload");
            t.setDaemon(true);
            return t;
        });
    }

    public void add(int what, DownloadRequest request, DownloadListener listener) {
        executor.execute(() -> run(what, request, listener));
    }

    private void run(int what, DownloadRequest request, DownloadListener listener) {
        File dir = new File(request.fileFolder);
        File target = new File(dir, request.fileName);
        File temp = new File(dir, request.fileName + ".nohttp");
        try {
            if (request.isCanceled()) {
                throw new CancelException();
            }
            if (!dir.isDirectory() && !dir.mkdirs()) {
                throw new IOException("Cannot create folder " + dir);
            }
            if (target.exists()) {
                if (!request.isDeleteOld) {
                    request.finish();
                    main.post(() -> listener.onFinish(what, target.getAbsolutePath()));
                    return;
                }
                target.delete();
            }
            long before = request.isRange && temp.exists() ? temp.length() : 0;
            if (!request.isRange) {
                temp.delete();
            }
            okhttp3.Request.Builder rb = new okhttp3.Request.Builder().url(request.url);
            for (Map.Entry<String, String> e : request.headers.entrySet()) {
                rb.header(e.getKey(), e.getValue());
            }
            if (before > 0) {
                rb.header("Range", "bytes=" + before + "-");
            }
            okhttp3.Call call = NoHttp.newCall(rb.build(), 0, 0);
            request.start(call);
            try (okhttp3.Response response = call.execute()) {
                if (!response.isSuccessful()) {
                    throw new IOException("HTTP " + response.code() + " for " + request.url);
                }
                boolean resume = before > 0 && response.code() == 206;
                if (!resume) {
                    before = 0;
                }
                long length = response.body().contentLength();
                long all = length < 0 ? -1 : before + length;
                final long rangeSize = before;
                final Headers headers = new Headers(response.headers());
                main.post(() -> listener.onStart(what, resume, rangeSize, headers, all));
                long done = before;
                long startTime = SystemClock.elapsedRealtime();
                int lastProgress = -1;
                byte[] buf = new byte[8192];
                try (InputStream in = response.body().byteStream();
                     FileOutputStream out = new FileOutputStream(temp, resume)) {
                    int n;
                    while ((n = in.read(buf)) != -1) {
                        if (request.isCanceled()) {
                            throw new CancelException();
                        }
                        out.write(buf, 0, n);
                        done += n;
                        int progress = all > 0 ? (int) (done * 100 / all) : 0;
                        if (progress != lastProgress) {
                            lastProgress = progress;
                            long ms = Math.max(1, SystemClock.elapsedRealtime() - startTime);
                            final long speed = (done - before) * 1000 / ms;
                            final int p = progress;
                            final long count = all;
                            main.post(() -> listener.onProgress(what, p, count, speed));
                        }
                    }
                }
            }
            if (request.isCanceled()) {
                throw new CancelException();
            }
            if (!temp.renameTo(target)) {
                throw new IOException("Cannot move " + temp + " to " + target);
            }
            request.finish();
            main.post(() -> listener.onFinish(what, target.getAbsolutePath()));
        } catch (Exception e) {
            request.finish();
            if (request.isCanceled()) {
                main.post(() -> listener.onCancel(what));
            } else {
                // The listener gets the raw exception thrown above, such as an IOException
                // carrying the HTTP code, unlike NoHttp, which hands over its own error types such
                // as ServerError or NetworkError.
                main.post(() -> listener.onDownloadError(what, e));
            }
        }
    }

    private static class CancelException extends IOException {
    }
}
