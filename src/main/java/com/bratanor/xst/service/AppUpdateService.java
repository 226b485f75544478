/*
 * Downloads an update APK into the app's external downloads folder while an ongoing notification
 * shows progress and offers one button. The static start() launches the service with a URL, and
 * onStartCommand registers the button receiver and begins the download. The static status and
 * isDownLoading fields are shared by start(), the download callbacks and the button receiver. A
 * click pauses while DOWNLOADING, restarts on PAUSE or FAIL, and opens the installer on SUCCESS. A
 * finished file is installed only if it carries this app's package name and the same signatures as
 * the installed app; otherwise it is deleted and reported as a failure.
 */
package com.bratanor.xst.service;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.os.IBinder;
import android.support.v4.content.FileProvider;
import android.support.v4.app.NotificationCompat;
import android.text.TextUtils;
import android.widget.RemoteViews;

import com.bratanor.util.UIUtils;
import com.bratanor.util.Utils;
import com.bratanor.xst.R;
import com.bratanor.xst.eventbus.AppUpdateEvent;
import com.bratanor.xst.helper.DownloadHelper;
import com.yanzhenjie.nohttp.download.DownloadRequest;
import com.ypy.eventbus.EventBus;

import java.io.File;
import java.util.Arrays;

/**
 * app升级时下载Service
 */
public class AppUpdateService extends Service {

    private final int REQUEST_CODE_BROADCAST = 1;
    /**
     * Action of the broadcast the notification button sends; MyBroadcastReceiver only reacts to
     * this action.
     */
    private final String BROADCAST_ACTION_CLICK = "servicetask";
    private final int NOTIFICATION_ID = 1;
    private final String CHANNEL_NAME = "APP更新";
    private final String CHANNEL_DESC = "APP更新通知";
    private final String CHANNEL_ID = "2";
    private NotificationManager notificationManager;
    private Notification notification;
    private RemoteViews mRemoteViews;
    private File mSaveFile;
    private MyBroadcastReceiver myBroadcastReceiver;
    /**
     * Class name that start() passes to Utils.isServiceRunning to check whether this service is
     * already running.
     */
    public static String packageName = "com.bratanor.xst.service.AppUpdateService";
    String url;

    public void onCreate() {
        super.onCreate();
    }

    /**
     * When the last run ended in SUCCESS or FAIL the service is stopped first so that it can be
     * started again; if it is still running in another state, no new intent is sent and this url
     * is not used.
     */
    public static void start(Context context, String url) {
        if (status == Status.SUCCESS || status == Status.FAIL) {
            AppUpdateService.stopService(context);
        }

        boolean isRuning = Utils.isServiceRunning(context, packageName);
        if (!isRuning) {
            Intent intent = new Intent(context, AppUpdateService.class);
            intent.putExtra("url", url);
            context.startService(intent);
        }
    }

    public static void stopService(Context context) {
        Intent intent = new Intent(context, AppUpdateService.class);
        context.stopService(intent);

    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // This path matches the directory and file name that download() hands to DownloadHelper,
        // so deleteApk, the signature check and the install intent all refer to the downloaded
        // file.
        mSaveFile = new File(getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS), getApplicationInfo().packageName + ".apk");

        registerBroadCast();

        // A null intent leaves url null, and download() then returns without showing a
        // notification or starting a request.
        url = intent != null ? intent.getStringExtra("url") : null;
        download();

        return super.onStartCommand(intent, flags, startId);
    }


    private void registerBroadCast() {
        myBroadcastReceiver = new MyBroadcastReceiver();
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(BROADCAST_ACTION_CLICK);
        this.registerReceiver(myBroadcastReceiver, intentFilter);
    }

    /**
     * Only a request that has started and not yet finished is cancelled; the request and the flag
     * are then cleared so a later download() can start a new one.
     */
    protected void pauseDownLoad() {
        if (null != mDownloadRequest
            && mDownloadRequest.isStarted()
            && !mDownloadRequest.isFinished()) {
            mDownloadRequest.cancel();
            mDownloadRequest = null;
            isDownLoading = false;
        }
    }

    /**
     * Being static, the flag is shared by every instance and keeps its value after the service is
     * destroyed within the same process; while it is true, download() starts no second request.
     */
    protected static boolean isDownLoading = false;
    private DownloadRequest mDownloadRequest;

    /**
     * An empty url or one not starting with "http" is rejected before the notification is touched.
     * Otherwise the notification is rebuilt on every call, even when a request is already running
     * and no new one is made.
     */
    protected void download() {
        if (TextUtils.isEmpty(url) || !url.startsWith("http")) {
            return;
        }
        showNotificationProgress(this);
        if (!isDownLoading) {
            isDownLoading = true;
            mDownloadRequest = DownloadHelper.download(url,
                getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS).getAbsolutePath(),
                getApplicationInfo().packageName + ".apk", new DownloadHelper.Listener() {
                    @Override
                    public void onDownloadError(Exception e) {
                        isDownLoading = false;
                        deleteApk();
                        downloadFail();
                    }

                    @Override
                    public void onProgress(int progress, long fileCount) {
                        // Every progress callback sets status back to DOWNLOADING, and that value
                        // decides what the next button click does.
                        status = Status.DOWNLOADING;
                        updateNotification(progress);
                    }

                    @Override
                    public void onFinish(String path) {
                        isDownLoading = false;
                        // The file is checked against this app's package and signatures before
                        // success is reported or the installer is opened; on a mismatch it is
                        // deleted and handled like a download error.
                        if (!isSignedAsThisApp(mSaveFile)) {
                            deleteApk();
                            downloadFail();
                            return;
                        }
                        downloadSuccess();
                        callInstallApk();

                    }

                    @Override
                    public void onCancel() {
                        // A cancelled request ends as FAIL and clears the flag so download() may
                        // start again.
                        status = Status.FAIL;
                        isDownLoading = false;
                    }
                });
        }
    }

    private void deleteApk() {
        if (mSaveFile.exists()) {
            mSaveFile.delete();
        }
    }

    /**
     * Returns false when the archive cannot be parsed, has no signatures or names another package,
     * or when this app's own package info is missing. Otherwise it compares both signature arrays
     * element by element, in order, with Arrays.equals.
     */
    private boolean isSignedAsThisApp(File apk) {
        PackageManager pm = getPackageManager();
        String ownPackage = getApplicationInfo().packageName;
        PackageInfo archive = pm.getPackageArchiveInfo(apk.getAbsolutePath(), PackageManager.GET_SIGNATURES);
        if (archive == null || archive.signatures == null || !ownPackage.equals(archive.packageName)) {
            return false;
        }
        try {
            PackageInfo installed = pm.getPackageInfo(ownPackage, PackageManager.GET_SIGNATURES);
            return installed.signatures != null && Arrays.equals(archive.signatures, installed.signatures);
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }


    public void callInstallApk() {
        startActivity(getInstallIntent());
    }

    /**
     * From API 24 the file is shared through the FileProvider authority, with read permission
     * granted to the installer; older versions use a plain file URI. NEW_TASK is required because
     * the activity is started from a service context.
     */
    public Intent getInstallIntent() {
        isDownLoading = false;
        Intent intent = new Intent();
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.setAction(Intent.ACTION_VIEW);
        if (Build.VERSION.SDK_INT >= 24) {
            Uri uri = FileProvider.getUriForFile(getApplicationContext(),
                    "com.bratanor.xst.fileprovider",
                    mSaveFile);
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            intent.setDataAndType(uri, "application/vnd.android.package-archive");
        } else {
            intent.setDataAndType(Uri.fromFile(mSaveFile), "application/vnd.android.package-archive");
        }
        return intent;
    }


    public enum Status {
        DOWNLOADING,
        PAUSE,
        FAIL,
        SUCCESS,
    }

    /**
     * Static state read by start() and by the button receiver. It begins as DOWNLOADING and is
     * changed by the download callbacks and by button clicks.
     */
    public static Status status = Status.DOWNLOADING;

    /**
     * On Android O and later a notification needs its channel to exist before notify(), so the
     * channel is created here on every call. The FLAG_NO_CLEAR flag keeps the user from swiping
     * the notification away.
     */
    public void showNotificationProgress(Context mContext) {
        notificationManager = (NotificationManager) mContext.getSystemService(NOTIFICATION_SERVICE);
        NotificationCompat.Builder builder = new NotificationCompat.Builder(mContext);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationChannel notificationChannel = new NotificationChannel(CHANNEL_ID, CHANNEL_NAME, NotificationManager.IMPORTANCE_DEFAULT);
            notificationChannel.setDescription(CHANNEL_DESC);
            notificationChannel.enableLights(true);
            notificationChannel.enableVibration(false);
            notificationChannel.setLightColor(Color.GREEN);
            notificationManager.createNotificationChannel(notificationChannel);
            builder.setChannelId(CHANNEL_ID);
        }
        builder.setOngoing(true);
        builder.setSmallIcon(R.drawable.logo);
        mRemoteViews = getRemoteViews(mContext);
        builder.setContent(mRemoteViews);
        builder.setTicker("开始下载...");

        notification = builder.build();
        notification.flags = Notification.FLAG_NO_CLEAR;
        notificationManager.notify(NOTIFICATION_ID, notification);
    }

    /**
     * Builds the custom layout at 0 of 100 with a pause button. A click on it broadcasts
     * BROADCAST_ACTION_CLICK to the receiver registered in onStartCommand.
     */
    private RemoteViews getRemoteViews(Context context) {
        RemoteViews remoteViews = new RemoteViews(context.getPackageName(), R.layout.updata_notification);
        remoteViews.setTextViewText(R.id.tv_name, UIUtils.getString(R.string.app_name));
        remoteViews.setProgressBar(R.id.pb, 100, 0, false);
        remoteViews.setTextViewText(R.id.tv_message, "下载中...");
        remoteViews.setTextViewText(R.id.bt, "暂停");
        remoteViews.setImageViewResource(R.id.iv, R.drawable.logo);

        Intent intent = new Intent(BROADCAST_ACTION_CLICK);
        remoteViews.setOnClickPendingIntent(R.id.bt, PendingIntent.getBroadcast(context, REQUEST_CODE_BROADCAST, intent, 0));

        return remoteViews;
    }

    /**
     * progress is read as 0 to 100, so 42 shows "42%" and fills the bar to 42 of 100. The same
     * notification object is posted again so the changed RemoteViews are displayed.
     */
    private void updateNotification(int progress) {
        mRemoteViews.setTextViewText(R.id.tv_progress, progress + "%");
        mRemoteViews.setProgressBar(R.id.pb, 100, progress, false);
        notificationManager.notify(NOTIFICATION_ID, notification);
    }


    /**
     * Sets FAIL so the next button click retries, relabels the button and message, and notifies
     * listeners through EventBus.
     */
    private void downloadFail() {
        status = Status.FAIL;
        mRemoteViews.setTextViewText(R.id.bt, "重试");
        mRemoteViews.setTextViewText(R.id.tv_message, "下载失败");
        notificationManager.notify(NOTIFICATION_ID, notification);
        EventBus.getDefault().post(new AppUpdateEvent(AppUpdateEvent.Type.ERROR));
    }

    /**
     * Sets SUCCESS so the next button click dismisses the notification and opens the installer,
     * and posts a success event.
     */
    private void downloadSuccess() {
        status = Status.SUCCESS;
        mRemoteViews.setTextViewText(R.id.bt, "完成");
        mRemoteViews.setTextViewText(R.id.tv_message, "下载完成");
        notificationManager.notify(NOTIFICATION_ID, notification);
        EventBus.getDefault().post(new AppUpdateEvent(AppUpdateEvent.Type.SUCCESS));
    }

    public void onDestroy() {
        // The receiver is registered only in onStartCommand, so it is null when no start command
        // ever ran.
        if (myBroadcastReceiver != null) {
            this.unregisterReceiver(myBroadcastReceiver);
        }
        super.onDestroy();

    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    private class MyBroadcastReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (!BROADCAST_ACTION_CLICK.equals(action)) {
                return;
            }

            // The button's effect depends on status. DOWNLOADING cancels the request and shows a
            // resume label; FAIL and PAUSE call download() again and show the pause label; SUCCESS
            // removes the notification and starts the installer.
            switch (status) {
                case DOWNLOADING:
                    pauseDownLoad();
                    mRemoteViews.setTextViewText(R.id.bt, "下载");
                    mRemoteViews.setTextViewText(R.id.tv_message, "暂停中...");
                    status = Status.PAUSE;
                    notificationManager.notify(NOTIFICATION_ID, notification);
                    break;
                case FAIL:
                case PAUSE:
                    download();
                    mRemoteViews.setTextViewText(R.id.bt, "暂停");
                    mRemoteViews.setTextViewText(R.id.tv_message, "下载中...");
                    status = Status.DOWNLOADING;
                    notificationManager.notify(NOTIFICATION_ID, notification);
                    break;
                case SUCCESS:
                    notificationManager.cancel(NOTIFICATION_ID);
                    callInstallApk();
                    break;
            }

        }
    }
}
