/*
 * Shows an update dialog for the VersionRespVo passed in the intent, downloads the APK into the
 * app's external Downloads folder, and hands the file to the system installer. The confirm button
 * first checks the install permission and then the storage permission. After that it installs if
 * the stored progress is 100, pauses a running download, or starts a new one. Progress is kept
 * both in fields and in SharedPreferences keyed by version code, so a reopened dialog shows the
 * saved percent. Cancel stops the download, sets result 1 for level "2" and 2 otherwise, and
 * finishes.
 */
package com.bratanor.xst.ui.common.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.support.v4.app.Fragment;
import android.support.v4.content.FileProvider;
import android.text.TextUtils;

import com.bratanor.util.PermissionUtils;
import com.bratanor.util.T;
import com.bratanor.xst.helper.DownloadHelper;
import com.bratanor.xst.model.VersionRespVo;
import com.bratanor.xst.ui.dialog.CommonDialog;
import com.bratanor.xst.ui.dialog.UpdateDialog;
import com.yanzhenjie.nohttp.download.DownloadRequest;

import java.io.File;

/**
 * 自定义升级提醒：APP内部下载并安装
 */
public class UpdateDialogActivity extends Activity {

    private static final String EXTRA_VERSION_RESP = "name_key";
    private static final String SP_NAME = "DOWN_LOAD";
    /**
     * Static and reassigned in each onCreate, so every instance uses the key of the most recently
     * created screen.
     */
    private static String SCHEDULE;
    private boolean isDownLoading = false;
    private UpdateDialog mDialog;
    private String mFilename;
    private File mSaveFile;
    private SharedPreferences mSp = null;
    /**
     * Last percent reported by the downloader; -1 means nothing has been reported yet. It is
     * distinct from the loadSchedule() method, which reads the stored value.
     */
    private int loadSchedule = -1;
    private DownloadRequest mDownloadRequest;

    /**
     * For an Activity the intent is built with the application context, for a support Fragment
     * with the fragment's context; any other type of t launches nothing.
     */
    public static <T> void startAty(T t, VersionRespVo update, int requestCode) {
        Context context;
        if (t instanceof Activity) {
            Activity activity = (Activity) t;
            context = activity.getApplicationContext();
            Intent intent = new Intent(context, UpdateDialogActivity.class);
            intent.putExtra(EXTRA_VERSION_RESP, update);
            activity.startActivityForResult(intent, requestCode);
        } else if (t instanceof Fragment) {
            Fragment fragment = (Fragment) t;
            context = fragment.getContext();
            Intent intent = new Intent(context, UpdateDialogActivity.class);
            intent.putExtra(EXTRA_VERSION_RESP, update);
            fragment.startActivityForResult(intent, requestCode);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The extra must be present; a null VersionRespVo throws NullPointerException on the next
        // line.
        VersionRespVo versionRespVo = (VersionRespVo) getIntent().getSerializableExtra(EXTRA_VERSION_RESP);
        String content = versionRespVo.getContent();
        final String level = versionRespVo.getLevel();
        final String upUrl = versionRespVo.getUpUrl();

        // The file name is the last path segment of the URL with ".apk" added if it is missing,
        // e.g. "a/b/app_v2" gives "app_v2.apk"; with no slash, lastIndexOf returns -1 and the
        // whole URL is used.
        mFilename = upUrl.substring(upUrl.lastIndexOf("/") + 1);
        if (!mFilename.endsWith(".apk")) {
            mFilename = mFilename + ".apk";
        }
        mSaveFile = new File(getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS), mFilename);

        mSp = getSharedPreferences(SP_NAME, MODE_PRIVATE);
        // For example, version code 12 gives the key "Schedule12", so progress from another
        // version is not picked up.
        SCHEDULE = "Schedule" + versionRespVo.getVersionCode();//用版本号标记下载进度

        final Callback downLoadCallback = new Callback() {
            @Override
            public void progress(int progress) {
                mDialog.getProgressBar().setProgress(progress);
                mDialog.getTvProgress().setText(progress + "%");
            }

            @Override
            public void finish() {
                mDialog.getBtnConfirm().setText("开始安装");
            }
        };
        UpdateDialog.Callback callback = new UpdateDialog.Callback() {
            @Override
            public void confirm() {
                final Activity activity = UpdateDialogActivity.this;
                CommonDialog dialog = new CommonDialog(UpdateDialogActivity.this);
                PermissionUtils.getInstance().checkInstallPermission(activity, dialog, new PermissionUtils.ReadPermissionListener() {
                    @Override
                    public void onSuccess(Object object) {
                        PermissionUtils.getInstance().checkFileReadAndWritePermission(activity, new PermissionUtils.ReadPermissionListener() {
                            @Override
                            public void onSuccess(Object object) {
                                // 100 is only stored by saveSchedule after the last reported
                                // progress reached 100, so a finished file is installed without
                                // downloading again.
                                if (loadSchedule() == 100) {
                                    callInstallApk();
                                } else {
                                    // The same button toggles: a running download is paused and
                                    // its label goes back to start, otherwise a download starts.
                                    if (isDownLoading) {
                                        mDialog.getBtnConfirm().setText("开始下载");
                                        pauseDownLoad();
                                    } else {
                                        mDialog.getBtnConfirm().setText("暂停下载");
                                        // Only URLs starting with "http" are accepted, which also
                                        // admits "https".
                                        if (!TextUtils.isEmpty(upUrl) && upUrl.startsWith("http")) {
                                            startDownLoad(upUrl, downLoadCallback);
                                        } else {
                                            T.show("无效的下载地址");
                                        }
                                    }
                                }
                            }

                            @Override
                            public void onFailed(String message) {
                                T.show("无法存储安装包");
                            }
                        });
                    }

                    @Override
                    public void onFailed(String message) {

                    }
                });
            }

            @Override
            public void cancel() {
                cancelDownLoad();
                // Any level other than "2", including null, yields result 2.
                if ("2".equals(level)) {
                    setResult(1);
                } else {
                    setResult(2);
                }
                mDialog.dismiss();
                finish();
            }
        };

        int loadSchedule = loadSchedule();
        // A stored -1 (no progress) is shown as 0 percent.
        mDialog = new UpdateDialog(this, level, content, loadSchedule == -1 ? 0 : loadSchedule, callback);
        mDialog.show();
    }

    protected void startDownLoad(String downUrl, final Callback callback) {
        // The guard stops a second request while one is running; the flag is cleared on error,
        // finish, cancel, pause and in getInstallIntent.
        if (!isDownLoading) {
            isDownLoading = true;
            mDownloadRequest = DownloadHelper.download(downUrl, getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS).getAbsolutePath(), mFilename, new DownloadHelper.Listener() {
                @Override
                public void onDownloadError(Exception e) {
                    // On error the partial file is deleted and the bar reset to 0, but the stored
                    // progress key is left as it was.
                    isDownLoading = false;
                    deleteApk();
                    mDialog.getBtnConfirm().setText("开始下载");
                    callback.progress(0);
                    T.show("下载失败，请重试");
                }

                @Override
                public void onProgress(int progress, long downCount) {
                    loadSchedule = progress;
                    callback.progress(progress);
                }

                @Override
                public void onFinish(String path) {
                    // Progress is saved before installing, so a later confirm goes straight to
                    // callInstallApk.
                    saveSchedule();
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
    }

    /**
     * 取消下载
     */
    protected void cancelDownLoad() {
        // Only a request that has started and not finished is cancelled; otherwise the request and
        // the flag are left unchanged.
        if (mDownloadRequest != null && mDownloadRequest.isStarted() && !mDownloadRequest.isFinished()) {
            mDownloadRequest.cancel();
            mDownloadRequest = null;
            isDownLoading = false;
        }
    }

    /**
     * 暂停下载
     */
    protected void pauseDownLoad() {
        if (mDownloadRequest != null && mDownloadRequest.isStarted() && !mDownloadRequest.isFinished()) {
            mDownloadRequest.cancel();
            mDownloadRequest =  null;
            isDownLoading = false;
            // Unlike cancelDownLoad, pausing also stores the last reported percent under the
            // current version key.
            saveSchedule();
        }
    }

    private void deleteApk() {
        if (mSaveFile.exists()) {
            mSaveFile.delete();
        }
    }

    private Intent getInstallIntent() {
        // Building the install intent also marks the download as no longer running.
        isDownLoading = false;
        Intent intent = new Intent();
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.setAction(Intent.ACTION_VIEW);
        //Android 7.0适配
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.N) {
            // From API 24 a content URI from FileProvider is used, whose authority must match a
            // provider declared in the manifest; the read grant flag lets the installer open the
            // file.
            Uri apkFileUri = FileProvider.getUriForFile(getApplicationContext(), "com.bratanor.xst.fileprovider", mSaveFile);
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            intent.setDataAndType(apkFileUri, "application/vnd.android.package-archive");
        } else {
            // Below API 24 a plain file URI is used.
            intent.setDataAndType(Uri.fromFile(mSaveFile), "application/vnd.android.package-archive");
        }
        return intent;
    }

    /**
     * 调用系统安装应用处理安装事件
     */
    private void callInstallApk() {
        startActivity(getInstallIntent());
    }

    //保存下载进度
    private void saveSchedule() {
        SharedPreferences.Editor edit = mSp.edit();
        edit.putInt(SCHEDULE, loadSchedule);
        // commit writes synchronously, so the value is on disk before the following steps run.
        edit.commit();
    }

    //加载下载进度
    private int loadSchedule() {
        return mSp.getInt(SCHEDULE, -1);
    }

    //清除进度缓存
    public void clearCache() {
        SharedPreferences.Editor edit = mSp.edit();
        // Clears every key in the DOWN_LOAD preferences, not only the current version's progress.
        edit.clear();
        edit.commit();
    }

    /**
     * Receives download events to update the dialog's progress bar, label and button text.
     */
    public interface Callback {
        // 下载中
        void progress(int progress);

        // 下载完毕
        void finish();
    }

    @Override
    protected void onDestroy() {
        // A download of this screen does not outlive it; a recreated screen starts its own.
        pauseDownLoad();
        super.onDestroy();
    }

    /**
     * With the back key ignored, the screen finishes through the dialog's cancel, which also sets
     * a result.
     */
    @Override
    public void onBackPressed() {
        //禁止返回键
    }
}
