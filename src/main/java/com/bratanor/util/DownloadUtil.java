/*
 * Downloads a URL to a local file in the background with OkHttp and reports progress, success or
 * failure through an OnDownloadListener. get() lazily creates one shared instance that holds one
 * OkHttpClient, and download() enqueues a request on it. The callback creates the target folder,
 * streams the response body into the file in 2048-byte chunks and reports a percentage after each
 * chunk when the server sends a length.
 */
package com.bratanor.util;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * 文件下载
 */
public class DownloadUtil {
    /**
     * Shared instance, created by the first call to get() and returned by every later call.
     */
    private static DownloadUtil downloadUtil;
    /**
     * One client serves every download, so its connection pool is reused across calls.
     */
    private final OkHttpClient okHttpClient;

    public static DownloadUtil get() {
        if (downloadUtil == null) {
            downloadUtil = new DownloadUtil();
        }
        return downloadUtil;
    }

    private DownloadUtil() {
        okHttpClient = new OkHttpClient();
    }

    /**
     * @param url
     * @param destFileDir 本地存储文件夹
     * @param destFileName 本地存储文件名
     * @param listener 下载监听
     */
    public void download(String url, final String destFileDir, final String destFileName, final OnDownloadListener listener) {
        Request request = new Request.Builder().url(url).build();
        // enqueue returns at once; onFailure and onResponse run on OkHttp's worker threads, so
        // listener methods are not called on the caller's thread.
        okHttpClient.newCall(request).enqueue(new Callback()
        {
            @Override
            public void onFailure(Call call, IOException e) {
                // 下载失败
                listener.onDownloadFailed(e);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                InputStream is = null;
                byte[] buf = new byte[2048];
                int len;
                FileOutputStream fos = null;
                // 储存下载文件的目录
                File dir = new File(destFileDir);
                // The folder is created before the HTTP status is checked, so it can exist even
                // when the download then fails.
                if (!dir.exists()) {
                    dir.mkdirs();
                }
                File file = new File(dir, destFileName);
                try {
                    // A non-2xx status closes the body and throws; the catch below turns that into
                    // onDownloadFailed, and no file is opened.
                    if (!response.isSuccessful()) {
                        response.body().close();
                        throw new IOException("Unexpected HTTP status " + response.code());
                    }
                    is = response.body().byteStream();
                    // contentLength() is -1 when the server sends no length; the total > 0 test
                    // below then skips every progress callback.
                    long total = response.body().contentLength();
                    fos = new FileOutputStream(file);
                    long sum = 0;
                    while ((len = is.read(buf)) != -1) {
                        fos.write(buf, 0, len);
                        sum += len;
                        if (total > 0) {
                            // The float math avoids integer division, which would give 0 until the
                            // end; for example, sum 512000 of total 1024000 gives 0.5 * 100 = 50.
                            int progress = (int) (sum * 1.0f / total * 100);
                            // 下载中
                            listener.onDownloading(progress);
                        }
                    }
                    // onDownloadSuccess is reached only after the loop has read the stream to its
                    // end and the bytes have been flushed.
                    fos.flush();
                    // 下载完成
                    listener.onDownloadSuccess(file);
                } catch (Exception e) {
                    // Any exception in the try block lands here, including one thrown by a
                    // listener method, so onDownloading calls may come before a failure.
                    listener.onDownloadFailed(e);
                } finally {
                    // Close errors are ignored so that they cannot replace the result already
                    // reported to the listener.
                    if (is != null) {
                        try {
                            is.close();
                        } catch (IOException e) {
                        }
                    }
                    if (fos != null) {
                        try {
                            fos.close();
                        } catch (IOException e) {
                        }
                    }
                }
            }
        });
    }

    /**
     * Callbacks for a single download: progress values from 0 to 100, followed by success or
     * failure.
     */
    public interface OnDownloadListener {
        /**
         * 下载成功
         */
        void onDownloadSuccess(File file);

        /**
         * @param progress 下载进度
         */
        void onDownloading(int progress);

        /**
         * 下载失败
         */
        void onDownloadFailed(Exception e);
    }
}
