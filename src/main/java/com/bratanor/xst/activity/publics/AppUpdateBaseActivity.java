/*
 * Downloads an APK into the app's private files directory, reports progress through Callback,
 * stores progress values in SharedPreferences and then launches the system installer on the
 * finished file. onCreate must run before any other method here, because it sets savePath and sp.
 * The static isDownLoading flag is shared by every instance and subclass, so only one download can
 * be in flight at a time. startDownLoad hands a listener to DownloadHelper. Error, cancel and
 * finish events each clear the flag, and finish saves progress and then calls callInstallApk,
 * which starts the intent built by getInstallIntent.
 */
package com.bratanor.xst.activity.publics;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.content.FileProvider;

import com.bratanor.xst.helper.DownloadHelper;
import com.yanzhenjie.nohttp.download.DownloadRequest;

import java.io.File;
import java.io.IOException;

public class AppUpdateBaseActivity extends Activity {
    /**
     * Receives progress on each listener progress event, and finish once the download has
     * completed, just before installation is started.
     */
    public interface Callback {
        void progress(int value);

        void finish();
    }

    /**
     * Full path of the downloaded APK. It must name the same directory and file that startDownLoad
     * passes to DownloadHelper, because deleteApk and getInstallIntent rely on it.
     */
    private String savePath;
    private static final String SP_NAME = "DOWN_LOAD";
    private SharedPreferences sp = null;
    private static final String SCHEDULE = "Schedule";
    /**
     * Stays -1 until the first progress event, matching the -1 default that loadSchedule and
     * loadCurrent return.
     */
    private int loadSchedule = -1;
    private static final String CURRENT = "Current";
    private long loadCurrent = -1;

    /**
     * Static, so the guard holds across activity instances; error, cancel, finish, pause and
     * getInstallIntent set it back to false.
     */
    protected static boolean isDownLoading = false;

    private DownloadRequest mDownloadRequest;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        savePath = getFilesDir() + File.separator + getApplicationInfo().packageName + ".apk";

        //更新前数据sp
        sp = getSharedPreferences(SP_NAME, MODE_PRIVATE);

    }

    protected void startDownLoad(final String downUrl, final Callback callback) {
        // A second call while a download runs is ignored, so its callback never receives events.
        if (isDownLoading) {
            return;
        }
        // Set before the request is created, so a repeated call arriving during setup is also
        // rejected.
        isDownLoading = true;
        mDownloadRequest = DownloadHelper.download(downUrl, getFilesDir().toString(), getApplicationInfo().packageName + ".apk", new DownloadHelper.Listener() {
            @Override
            public void onDownloadError(Exception e) {
                isDownLoading = false;
                // Removes the partial file so a later install cannot pick up a broken APK.
                deleteApk();
            }

            @Override
            public void onProgress(int progress, long fileCount) {
                loadCurrent = progress;
                loadSchedule = progress;
                callback.progress(progress);
            }

            @Override
            public void onFinish(String filePath) {
                // Values are persisted before the callback and the installer run, so they are
                // already stored when the install screen opens.
                saveCurrent(loadCurrent);
                saveSchedule(loadSchedule);
                callback.finish();
                isDownLoading = false;
                callInstallApk();
            }

            @Override
            public void onCancel() {
                isDownLoading = false;
            }
        });
    }

    protected void cancelDownLoad() {
        if (mDownloadRequest == null) {
            return;
        }
        // Does nothing for a request that has not started or has already finished; in that case
        // the flag is left as it is.
        if (!mDownloadRequest.isStarted() || mDownloadRequest.isFinished()) {
            return;
        }
        mDownloadRequest.cancel();
        mDownloadRequest = null;
        isDownLoading = false;
    }

    /**
     * Stops the request the same way cancelDownLoad does, but also stores the last progress value
     * so loadSchedule can return it later.
     */
    protected void pauseDownLoad() {
        if (mDownloadRequest == null) {
            return;
        }
        if (!mDownloadRequest.isStarted() || mDownloadRequest.isFinished()) {
            return;
        }
        mDownloadRequest.cancel();
        mDownloadRequest = null;
        isDownLoading = false;
        saveSchedule(loadSchedule);
    }

    private void deleteApk() {
        File file = new File(savePath);
        if (file.exists()) {
            file.delete();
        }
    }

    /**
     * update app , install Apk
     */
    public Intent getInstallIntent() {
        isDownLoading = false;
        try {
            // Sets mode 644 on the file so another process, such as the package installer reading
            // a file Uri, can read it from the private directory. A failure is only printed.
            String command = "chmod " + "644" + " " + savePath;
            Runtime runtime = Runtime.getRuntime();
            runtime.exec(command);
        } catch (IOException e) {
            e.printStackTrace();
        }
        Intent installIntent = new Intent();
        // Needed because the intent may be started from a non-activity context holding only this
        // intent.
        installIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        installIntent.setAction(Intent.ACTION_VIEW);
        //Android 7.0适配
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            installIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            installIntent.setDataAndType(FileProvider.getUriForFile(getApplicationContext(), "com.bratanor.xst.fileprovider", new File(savePath)),
                    "application/vnd.android.package-archive");
        } else {
            installIntent.setDataAndType(Uri.fromFile(new File(savePath)),
                    "application/vnd.android.package-archive");
        }
        return installIntent;
    }

    public void callInstallApk() {
        startActivity(getInstallIntent());
    }

    /*------程序更新------*/
    /**
     * 保存安装下载进度
     *
     * @param schedule
     */
    public void saveSchedule(int schedule) {
        SharedPreferences.Editor editor = sp.edit();
        editor.putInt(SCHEDULE, schedule);
        // commit writes synchronously on the calling thread, and its boolean result is ignored.
        editor.commit();
    }

    /**
     * @return the schedule of download apk
     */
    public int loadSchedule() {
        // Returns -1 if nothing was saved or after clearCache.
        return sp.getInt(SCHEDULE, -1);
    }

    /**
     * 保存下载文件大小
     *
     * @param current
     */
    public void saveCurrent(long current) {
        SharedPreferences.Editor editor = sp.edit();
        editor.putLong(CURRENT, current);
        editor.commit();
    }

    /**
     * @return the size of download apk before
     */
    public long loadCurrent() {
        return sp.getLong(CURRENT, -1);
    }

    /**
     * 清除缓存
     */
    public void clearCache() {
        SharedPreferences.Editor editor = sp.edit();
        // Removes both the schedule and current keys, so both loaders fall back to -1.
        editor.clear();
        editor.commit();
    }

}
