/*
 * Shows an update dialog for the version described by the VersionRespVo in the "evr" extra,
 * downloads its APK into the app's files directory and then starts the system installer. Download
 * progress is kept in SharedPreferences under a key built from the version code, so a reopened
 * dialog shows the saved percentage, and a saved 100 makes confirm install at once. Confirm
 * toggles between starting and pausing the download using the static isDownLoading flag, while
 * cancel stops any download, sets result 1 or 2 from the level string and closes both dialog and
 * activity. The install intent uses a FileProvider URI from Android N on and a file URI before.
 */
package com.bratanor.xst.activity.publics;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.content.FileProvider;
import android.text.TextUtils;

import com.bratanor.util.T;
import com.bratanor.xst.ui.dialog.UpdateDialog;
import com.bratanor.xst.helper.DownloadHelper;
import com.bratanor.xst.model.VersionRespVo;
import com.yanzhenjie.nohttp.download.DownloadRequest;

import java.io.File;

public class UpdateDialogActivity extends Activity {

    /**
     * Full APK path under getFilesDir(), used by deleteApk and the install intent.
     */
    private String savePath;
    private String filename;
    private static final String SP_NAME = "DOWN_LOAD";
    private SharedPreferences sp = null;
    /**
     * "Schedule" plus the version code, so each version keeps its own saved progress.
     */
    private static String SCHEDULE;
    public static final String EXTRA_VERSION_RESP = "evr";

    private UpdateDialog mDialog;
    private DownloadRequest mDownloadRequest;
    /**
     * Last progress the download listener reported; saveSchedule writes this value.
     */
    private int loadSchedule = -1;
    /**
     * Static, so the download state is shared by every instance of this activity.
     */
    private static boolean isDownLoading = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        VersionRespVo versionResp = (VersionRespVo) getIntent().getSerializableExtra(
                EXTRA_VERSION_RESP);
        final String contentStr = versionResp.getContent();
        final String levelStr = versionResp.getLevel();
        final String upUrlStr = versionResp.getUpUrl();
        // The file name is the URL's last path segment with ".apk" added when missing, e.g. a URL
        // ending in /app-release gives app-release.apk.
        filename = upUrlStr.substring(upUrlStr.lastIndexOf("/") + 1);
        if (!filename.endsWith(".apk")) {
            filename = filename + ".apk";
        }

        savePath = getFilesDir() + File.separator + filename;
        sp = getSharedPreferences(SP_NAME, MODE_PRIVATE);// 初始化sp对象
        SCHEDULE = "Schedule" + versionResp.getVersionCode();
        // Connects download events to the dialog: progress moves the bar and percentage text,
        // finish relabels the confirm button for installing.
        final Callback callback = new Callback() {

            @Override
            public void progress(int progress) {
                // 显示下载进度
                mDialog.getProgressBar().setProgress(progress);
                mDialog.getTvProgress().setText((progress + "%"));
            }

            @Override
            public void finish() {
                mDialog.getBtnConfirm().setText("开始安装");
            }
        };
        final UpdateDialog.Callback cb = new UpdateDialog.Callback() {

            @Override
            public void confirm() {
                // A saved progress of 100 means an earlier download completed, so confirm installs
                // right away; otherwise it pauses a running download or starts one.
                if (loadSchedule() == 100) {
                    callInstallApk();
                } else {
                    if (isDownLoading) {
                        mDialog.getBtnConfirm().setText("开始下载");
                        pauseDownLoad();
                    } else {
                        mDialog.getBtnConfirm().setText("暂停下载");
                        // A download starts only for a non-empty URL beginning with "http"; the
                        // button has already been relabelled either way.
                        if (!TextUtils.isEmpty(upUrlStr) && upUrlStr.startsWith("http")) {
                            startDownLoad(upUrlStr, callback);
                        } else {
                            T.show("无效的下载地址");
                        }
                    }
                }
            }

            @Override
            public void cancel() {
                cancelDownLoad();
                // Level "2" gives result code 1, any other level gives 2.
                if ("2".equals(levelStr))
                    setResult(1);
                else
                    setResult(2);
                // 关闭Dialog
                mDialog.dismiss();
                UpdateDialogActivity.this.finish();
            }
        };


        int s = loadSchedule();
        // A saved value of -1 means no progress was recorded, so the dialog starts at 0.
        mDialog = new UpdateDialog(UpdateDialogActivity.this, levelStr, contentStr, s != -1 ? s : 0, cb);
        mDialog.show();
    }

    @Override
    public void onBackPressed() {}

    protected void startDownLoad(final String url, final Callback callback) {
        // The flag stops a second request from starting while one is running.
        if (!isDownLoading) {
            isDownLoading = true;

            DownloadHelper.Listener listener = new DownloadHelper.Listener() {

                @Override
                public void onDownloadError(Exception exception) {
                    // On error the partial file is deleted and the shown progress reset to 0.
                    isDownLoading = false;
                    deleteApk();
                    mDialog.getBtnConfirm().setText("开始下载");
                    callback.progress(0);
                    T.show("下载失败，请重试");
                }

                @Override
                public void onProgress(int progress, long fileCount) {
                    loadSchedule = progress;
                    callback.progress(progress);
                }

                @Override
                public void onFinish(String filePath) {
                    // Saves the last reported progress; when that is 100, a later confirm installs
                    // without downloading again.
                    saveSchedule();
                    callback.finish();
                    isDownLoading = false;
                    callInstallApk();
                }

                @Override
                public void onCancel() {
                    isDownLoading = false;
                }
            };
            // The request is kept so cancelDownLoad and pauseDownLoad can stop it.
            mDownloadRequest = DownloadHelper.download(url, getFilesDir().toString(), filename, listener);
        }
    }

    /**
     * 取消下载
     */
    protected void cancelDownLoad() {
        if (mDownloadRequest != null && mDownloadRequest.isStarted()
                && !mDownloadRequest.isFinished()) {
            mDownloadRequest.cancel();
            mDownloadRequest = null;
            isDownLoading = false;
        }
    }

    /**
     * 暂停下载
     */
    protected void pauseDownLoad() {
        if (mDownloadRequest != null && mDownloadRequest.isStarted()
                && !mDownloadRequest.isFinished()) {
            // Pausing cancels the request like cancelDownLoad but also saves the progress, so a
            // reopened dialog shows that percentage.
            mDownloadRequest.cancel();
            mDownloadRequest = null;
            isDownLoading = false;
            saveSchedule();
        }
    }

    // 删除下载的apk文件.
    private void deleteApk() {
        File dtFile = new File(savePath);
        if (dtFile.exists()) {
            dtFile.delete();
        }
    }

    public Intent getInstallIntent() {
        isDownLoading = false;
        File apkFile = new File(savePath);
        if (apkFile.exists()) {
            // Makes the APK readable by all users, not only its owner.
            apkFile.setReadable(true, false);
        }
        Intent intent = new Intent();
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.setAction(Intent.ACTION_VIEW);
        //Android 7.0适配
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            intent.setDataAndType(FileProvider.getUriForFile(getApplicationContext(), "com.bratanor.xst.fileprovider", apkFile),
                    "application/vnd.android.package-archive");
        } else {
            intent.setDataAndType(Uri.fromFile(new File(savePath)),
                    "application/vnd.android.package-archive");
        }
        return intent;
    }

    public void callInstallApk() {
        startActivity(getInstallIntent());
    }

    public void saveSchedule() {
        SharedPreferences.Editor editor = sp.edit();
        editor.putInt(SCHEDULE, loadSchedule);
        editor.commit();
    }

    public int loadSchedule() {
        return sp.getInt(SCHEDULE, -1);

    }

    /**
     * Clears every key in the DOWN_LOAD preferences, including saved progress for all versions.
     */
    public void clearCache() {
        SharedPreferences.Editor editor = sp.edit();
        editor.clear();
        editor.commit();
    }

    /**
     * Receives download progress in percent and a finish signal for updating the dialog.
     */
    public static interface Callback {

        void progress(int progress);

        void finish();
    }
}
