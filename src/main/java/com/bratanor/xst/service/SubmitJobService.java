/*
 * Runs each publish job as a chain of async callbacks. onStartCommand assigns an id and sends
 * START. uploadPic or uploadVid then upload the attachments while sending PROGRESS, and the
 * publish request follows with a JobPublishCallback. jobDone finally sends SUCC or FAIL.
 * mRunningJobs counts jobs between start and done, and the service stops itself once that count
 * reaches zero. Receivers see only what sendState puts in the broadcast, and SubmitJobReceiver
 * decodes those extras.
 */
package com.bratanor.xst.service;

import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;

import com.bratanor.xst.data.ConstData;
import com.bratanor.xst.exception.CommonException;
import com.bratanor.xst.helper.BaseHttpHelper;
import com.bratanor.xst.helper.MNUploadHelper;
import com.bratanor.xst.helper.MienHelper;
import com.bratanor.xst.helper.OSSHelper;
import com.bratanor.xst.model.PublishMienVo;
import com.bratanor.xst.model.submitjob.PublishMienJob;

import java.util.List;

/**
 * 后台发布校园风采：先上传附件(图片到文件服务器，视频到媒体云)，再发布。
 * 每个任务的开始、进度、成功、失败都以有序广播 intent.action.SUBMIT_JOB 通知，由 SubmitJobReceiver 接收。
 * 任务在 Intent 的 "ej" 中(PublishMienJob)。
 */
public class SubmitJobService extends Service {

    public static final String ACTION_SUBMIT_JOB = "intent.action.SUBMIT_JOB";
    public static final String EXTRA_JOB = "ej";

    private static final String EXTRA_STATE = "state";
    private static final String EXTRA_JOB_ID = "jobId";
    private static final String EXTRA_PROGRESS = "progress";
    private static final String EXTRA_ERROR = "error";

    private static final int STATE_START = 0;
    private static final int STATE_PROGRESS = 1;
    private static final int STATE_SUCC = 2;
    private static final int STATE_FAIL = 3;

    /**
     * Static, so ids keep increasing across service instances within the process. The first job
     * gets 1, while 0 is what a receiver reads when the extra is absent.
     */
    private static int sJobId;
    /**
     * Jobs started but not yet finished; only jobDone lowers it.
     */
    private int mRunningJobs;

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        PublishMienJob job = intent == null ? null : (PublishMienJob) intent.getParcelableExtra(EXTRA_JOB);
        // A job that is absent or has no attachments starts nothing. The service stops only if no
        // other job is running, and stopSelf(startId) also does nothing when a newer start request
        // has arrived.
        if (job == null || job.mAttachmentList == null || job.mAttachmentList.isEmpty()) {
            if (mRunningJobs == 0) {
                stopSelf(startId);
            }
            return START_NOT_STICKY;
        }
        // The id is set before any broadcast, and the callbacks below capture it, so every
        // broadcast for this job carries the same id.
        job.mId = ++sJobId;
        mRunningJobs++;
        sendState(job.mId, STATE_START, 0, null);
        // A video job uploads only its first attachment; a picture job starts its chain at index
        // 0.
        if (job.mVid) {
            uploadVid(job);
        } else {
            uploadPic(job, 0);
        }
        return START_NOT_STICKY;
    }

    /**
     * 依次上传图片；已有地址的跳过
     */
    private void uploadPic(final PublishMienJob job, final int index) {
        final List<PublishMienVo> list = job.mAttachmentList;
        // This ends the recursion: past the last index, every attachment has a url and the whole
        // list is published. With three pictures, index runs 0, 1 and 2, and then 3 triggers
        // publishPic.
        if (index == list.size()) {
            MienHelper.publishPic(job.mContent, job.mSchId, job.mClsList, job.mTagList, list, new JobPublishCallback(job.mId));
            return;
        }
        final PublishMienVo vo = list.get(index);
        // Items that already have a url skip the upload and move on without a progress broadcast.
        if (vo.mUrl != null && !vo.mUrl.isEmpty()) {
            uploadPic(job, index + 1);
            return;
        }
        // The next index starts only from onSuccess, so uploads run strictly one after another. A
        // failure ends the job, and later items are never uploaded.
        OSSHelper.uploadLocal(vo.mPath, new OSSHelper.Listener() {
            @Override
            public void onSuccess(String remoteFile) {
                vo.mUrl = remoteFile;
                uploadPic(job, index + 1);
            }

            @Override
            public void onFailed(String message) {
                jobDone(job.mId, STATE_FAIL, "图片上传失败：" + message);
            }

            @Override
            public void onProgress(double progress) {
                // Overall progress counts finished items plus the current fraction. With 4
                // pictures and progress 0.5 on index 2, it gives (2 + 0.5) / 4 = 0.625.
                sendState(job.mId, STATE_PROGRESS, (index + progress) / list.size(), null);
            }
        });
    }

    /**
     * 上传视频(第一个附件)到媒体云，得到播放地址、封面和视频ID后发布
     */
    private void uploadVid(final PublishMienJob job) {
        final PublishMienVo vo = job.mAttachmentList.get(0);
        MNUploadHelper.FileBean bean = new MNUploadHelper.FileBean();
        bean.path = vo.mPath;
        bean.folderName = ConstData.MN_VID_FOLDER_NAME;
        MNUploadHelper.uploadVid(bean, new MNUploadHelper.Callback() {
            @Override
            public void onSuccess(String videoId, String playUrl, String coverUrl) {
                // All three values returned by the upload are stored on the attachment before
                // publishVideo reads it.
                vo.mBacId = videoId;
                vo.mUrl = playUrl;
                vo.mPreviewUrl = coverUrl;
                MienHelper.publishVideo(job.mContent, job.mSchId, job.mClsList, job.mTagList, vo, new JobPublishCallback(job.mId));
            }

            @Override
            public void onError(String code, String msg) {
                jobDone(job.mId, STATE_FAIL, "视频上传失败：" + msg);
            }

            @Override
            public void onUploading(double progress) {
                // Video progress is passed on as reported, without the per-item scaling used for
                // pictures.
                sendState(job.mId, STATE_PROGRESS, progress, null);
            }
        });
    }

    /**
     * Keeps only the job id, so the publish request's success or failure maps to that job's final
     * broadcast.
     */
    private class JobPublishCallback extends BaseHttpHelper.OperateCallback {
        private final int mJobId;

        JobPublishCallback(int jobId) {
            mJobId = jobId;
        }

        @Override
        public void onSuccessMain(String msg) {
            jobDone(mJobId, STATE_SUCC, null);
        }

        @Override
        public void onFail(CommonException e) {
            jobDone(mJobId, STATE_FAIL, "发布失败：" + e.getMessage());
        }
    }

    private void jobDone(int jobId, int state, String error) {
        // Success reports progress 1 and failure reports 0. Once the count drops to zero the
        // service stops, and a later start creates a new instance while sJobId carries on.
        sendState(jobId, state, state == STATE_SUCC ? 1 : 0, error);
        mRunningJobs--;
        if (mRunningJobs <= 0) {
            stopSelf();
        }
    }

    private void sendState(int jobId, int state, double progress, String error) {
        Intent intent = new Intent(ACTION_SUBMIT_JOB);
        // setPackage keeps the broadcast inside this app. Ordered delivery hands it to receivers
        // one at a time by priority.
        intent.setPackage(getPackageName());
        intent.putExtra(EXTRA_JOB_ID, jobId);
        intent.putExtra(EXTRA_STATE, state);
        intent.putExtra(EXTRA_PROGRESS, progress);
        intent.putExtra(EXTRA_ERROR, error);
        sendOrderedBroadcast(intent, null);
    }

    /**
     * 接收任务状态的广播
     */
    public static abstract class SubmitJobReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            int jobId = intent.getIntExtra(EXTRA_JOB_ID, 0);
            // A missing state reads as -1, matches no case and is ignored.
            switch (intent.getIntExtra(EXTRA_STATE, -1)) {
                case STATE_START:
                    onStart(jobId);
                    break;
                case STATE_PROGRESS:
                    onProgress(jobId, intent.getDoubleExtra(EXTRA_PROGRESS, 0));
                    break;
                case STATE_SUCC:
                    onSucc(jobId);
                    break;
                case STATE_FAIL:
                    onFail(jobId, intent.getStringExtra(EXTRA_ERROR));
                    break;
            }
        }

        protected abstract void onStart(int jobId);

        protected abstract void onSucc(int jobId);

        protected abstract void onFail(int jobId, String error);

        /**
         * @param progress 0 到 1
         */
        protected abstract void onProgress(int jobId, double progress);
    }

    /**
     * 分步上传的回调
     */
    public interface SubmitJobCallback {
        void onSuccess();

        void onError(String message);

        /**
         * @param progress 0 到 1
         */
        void onUploading(double progress);
    }
}
