/*
 * Runs file downloads on one shared NoHttp download queue, created once with 2 as its size
 * argument. Each download call builds a request, tags it with a number taken from the time of day,
 * adds it to the queue with its own listener, and returns the request. That listener logs each
 * event. It passes errors, progress, finish and cancel, but not start, to the caller's optional
 * Listener, and ignores any event whose tag differs.
 */
package com.bratanor.xst.helper;

import android.util.Log;

import com.bratanor.util.L;
import com.yanzhenjie.nohttp.Headers;
import com.yanzhenjie.nohttp.NoHttp;
import com.yanzhenjie.nohttp.download.DownloadListener;
import com.yanzhenjie.nohttp.download.DownloadQueue;
import com.yanzhenjie.nohttp.download.DownloadRequest;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class DownloadHelper {
    private static final String TAG = DownloadHelper.class.getSimpleName();

    /**
     * Shared by every download call for the life of the class, and set once in the static block
     * below.
     */
    private static DownloadQueue mDownloadQueue;

    static {
        mDownloadQueue = NoHttp.newDownloadQueue(2);
    }

    public static DownloadRequest download(String url, String fileFolder, String fileName, Listener listener) {
        DownloadRequest downloadRequest = NoHttp.createDownloadRequest(url,
                fileFolder, fileName, true, true);
        // Asks the server to close the connection after the transfer instead of keeping it alive.
        downloadRequest.addHeader("Connection", "close");
        // Tag built from hour, minute, second and millisecond: 14:05:09.123 gives 140509123. The
        // largest value, 235959999, still fits in an int. Two calls in the same millisecond get
        // the same tag.
        final int what = Integer.valueOf(
                new SimpleDateFormat("HHmmssSSS", Locale.getDefault())
                        .format(new Date()));
        mDownloadQueue.add(what, downloadRequest, new DownloadListener() {
            @Override
            public void onDownloadError(int _what, Exception exception) {
                // Only events that carry this request's tag go further; the same check guards
                // progress, finish and cancel.
                if (_what != what) {
                    return;
                }

                Log.e(TAG, "下载失败 _what=" + what, exception);
                // The caller may pass no listener, in which case events are only logged.
                if (null != listener) {
                    listener.onDownloadError(exception);
                }
            }

            @Override
            public void onStart(int _what, boolean isResume, long beforeLength,
                                Headers headers, long allCount) {
                // Start is logged for any tag and is never forwarded, because Listener has no
                // start method.
                L.d(TAG, "开始下载 _what=" + what);
            }

            @Override
            public void onProgress(int _what, int progress, long fileCount,
                                   long speed) {
                if (_what != what) {
                    return;
                }

                Log.d(TAG, "下载进度 _what=" + what + " progress=" + progress
                        + " fileCount=" + fileCount);
                if (null != listener) {
                    listener.onProgress(progress, fileCount);
                }
            }

            @Override
            public void onFinish(int _what, String filePath) {
                if (_what != what) {
                    return;
                }

                Log.d(TAG, "下载完成 _what=" + what);
                if (null != listener) {
                    listener.onFinish(filePath);
                }
            }

            @Override
            public void onCancel(int _what) {
                if (_what != what) {
                    return;
                }

                Log.d(TAG, "下载取消 _what=" + what);
                if (null != listener) {
                    listener.onCancel();
                }
            }
        });

        return downloadRequest;
    }

    /**
     * 下载监听接口<br>
     * 回调直接在下载队列的回调中调用，不切换到UI线程
     */
    public interface Listener {
        void onDownloadError(Exception exception);

        /**
         * Receives progress and fileCount as the queue reports them; the reported speed is
         * dropped.
         */
        void onProgress(int progress, long fileCount);

        void onFinish(String filePath);

        void onCancel();
    }
}
