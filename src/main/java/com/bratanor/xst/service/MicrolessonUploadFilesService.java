/*
 * Uploads one video file for a microlesson on the IntentService worker thread and reports progress
 * and the result on EventBus. startService puts an UploadEvent into the intent, and onHandleIntent
 * either uploads the file path carried as its data or stops the service. MNUploadHelper callbacks
 * post progress as a value from 0 to 100. On success they post a final 100 and the returned video
 * ID, play URL and cover URL, then stop the service.
 */
package com.bratanor.xst.service;

import android.app.IntentService;
import android.content.Context;
import android.content.Intent;

import com.bratanor.util.L;
import com.bratanor.util.T;
import com.bratanor.xst.data.ConstData;
import com.bratanor.xst.eventbus.MNUploadProgressEvent;
import com.bratanor.xst.eventbus.UploadEvent;
import com.bratanor.xst.eventbus.UploadProgressEvent;
import com.bratanor.xst.helper.MNUploadHelper;
import com.bratanor.xst.model.response.MNRespVo;
import com.ypy.eventbus.EventBus;

public class MicrolessonUploadFilesService extends IntentService {
    public static String packageName = "com.bratanor.xst.service.MicrolessonUploadFilesService";
    private static final String TAG = "wwz";


    public MicrolessonUploadFilesService() {
        super("MicrolessonUploadFilesService");
    }

    public static void startService(Context context, UploadEvent uploadEvent) {
        Intent intent = new Intent(context, MicrolessonUploadFilesService.class);
        // The UploadEvent travels as a Parcelable under "name_key", the same key onHandleIntent
        // reads it from.
        intent.putExtra("name_key", uploadEvent);
        context.startService(intent);
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        L.e(TAG, "onHandleIntent");
        if (intent != null) {
            UploadEvent uploadEvent = intent.getParcelableExtra("name_key");
            if (uploadEvent == null) {
                return;
            }
            switch (uploadEvent.getType()) {
                case EXTRA_UPLOAD_DATA:
                    // For EXTRA_UPLOAD_DATA, the event's data must be a String file path, or the
                    // cast throws.
                    upLoadData((String) uploadEvent.getData());
                    break;
                case EXTRA_STOP_SERVICE:
                    // stopSelf() without a start ID stops the service even when further intents
                    // are still queued.
                    stopSelf();
                    break;
            }
        }
    }

    @Override
    public void onCreate() {
        L.e(TAG, "onCreate");
        super.onCreate();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        L.e(TAG, "onStartCommand");
        return super.onStartCommand(intent, flags, startId);
    }

    @Override
    public void onDestroy() {
        L.e(TAG, "onDestroy");
        super.onDestroy();
    }

    private void upLoadData(String filePath) {
        MNUploadHelper.FileBean fileBean = new MNUploadHelper.FileBean();
        fileBean.folderName = ConstData.MN_VID_FOLDER_NAME;
        fileBean.path = filePath;
        MNUploadHelper.uploadVid(fileBean, new MNUploadHelper.Callback() {
            @Override
            public void onSuccess(String videoId, String playUrl, String coverUrl) {
                EventBus.getDefault().post(new UploadProgressEvent(
                    UploadProgressEvent.Type.TYPE_MICROLESSON_ROOM_PROGRESS_TYPE_UPLOAD, 100));
                EventBus.getDefault().post(new UploadProgressEvent(
                    UploadProgressEvent.Type.TYPE_MICROLESSON_GETBACDATA, new MNRespVo(videoId, playUrl, coverUrl)));
                stopSelf();
            }

            @Override
            public void onError(String code, String message) {
                // An empty code only shows a toast and leaves the service running. Any other code
                // is posted as a failed upload of this file, and then stops the service.
                if ("".equals(code)) {
                    T.show("视频不存在～");
                } else {
                    EventBus.getDefault().post(MNUploadProgressEvent.newFailInstance(filePath, code));
                    stopSelf();
                }
            }

            @Override
            public void onUploading(double progress) {
                // progress is a fraction, so 0.375 becomes (int) 37.5 = 37; the percentage is
                // truncated, not rounded.
                EventBus.getDefault().post(new UploadProgressEvent(
                    UploadProgressEvent.Type.TYPE_MICROLESSON_ROOM_PROGRESS_TYPE_UPLOAD,
                    (int) (progress * 100)));
            }
        });
    }
}
