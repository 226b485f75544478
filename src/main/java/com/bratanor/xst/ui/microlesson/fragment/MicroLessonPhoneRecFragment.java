/*
 * Drives one camera and one MediaRecorder from a preview surface and a single record button. The
 * surface callbacks open the camera when the surface appears; when it goes away they stop any
 * recording first and then release the camera. The button toggles between startRecord and
 * stopRecord. Each stage reports a state number to the host through switchButtomState: 0 at start
 * and after a delete, 3 while recording, and 2 once a recording ends. UploadEvent messages
 * received after EventTools.register then either pass the file and its length on, or delete the
 * file.
 */
package com.bratanor.xst.ui.microlesson.fragment;

import android.app.Activity;
import android.hardware.Camera;
import android.media.MediaRecorder;
import android.os.SystemClock;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bratanor.util.DateUtil;
import com.bratanor.util.EventTools;
import com.bratanor.xst.R;
import com.bratanor.xst.eventbus.UploadEvent;
import com.bratanor.xst.ui.common.fragment.BaseFragment;
import com.bratanor.xst.ui.microlesson.activity.MicroLessonPhoneRecActivity;

import java.io.File;

/**
 * 手机录制微课: camera preview and a record button. Recording writes an mp4 into the app's
 * cache; stopping shows confirm/delete on the host (state 2). Confirm (EXTRA_PUBLISH_DATA) hands the
 * file and its length to the host, delete (EXTRA_DEL_VIDEO) removes the file.
 */
public class MicroLessonPhoneRecFragment extends BaseFragment implements View.OnClickListener {

    private OnFragmentInteractionListener mListener;
    private SurfaceView mSurfaceView;
    private ImageView mIvRec;
    private TextView mTvRecTime;
    private Camera mCamera;
    private MediaRecorder mMediaRecorder;
    /**
     * True only between a successful start and the next stopRecord; stopRecord checks it, so
     * repeat calls do nothing.
     */
    private boolean mRecording;
    /**
     * Taken from elapsedRealtime, so the measured length does not change if the wall clock is
     * adjusted.
     */
    private long mStartTime;
    /**
     * Length of the last recording in milliseconds; it is handed to the host on publish.
     */
    private int mTotal;
    /**
     * Absolute path of the latest output file; null after a delete, which makes later publish
     * events do nothing.
     */
    private String mVideoPath;

    public static MicroLessonPhoneRecFragment newInstance() {
        return new MicroLessonPhoneRecFragment();
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // Every mListener call in this class relies on this check, so a host that does not
        // implement the interface fails here, at attach time.
        if (activity instanceof OnFragmentInteractionListener) {
            mListener = (OnFragmentInteractionListener) activity;
        } else {
            throw new RuntimeException(activity.toString() + " must implement OnFragmentInteractionListener");
        }
    }

    @Override
    protected int tellMeLayout() {
        return R.layout.fragment_micro_lesson_phone_rec;
    }

    @Override
    protected boolean isShowToolbar() {
        return false;
    }

    @Override
    protected void initViews() {
        EventTools.register(this);
        mSurfaceView = (SurfaceView) mContentRootView.findViewById(R.id.sv_preview);
        mIvRec = (ImageView) mContentRootView.findViewById(R.id.iv_rec);
        mTvRecTime = (TextView) mContentRootView.findViewById(R.id.tv_rec_time);
        mIvRec.setOnClickListener(this);
        mSurfaceView.getHolder().addCallback(new SurfaceHolder.Callback() {
            @Override
            public void surfaceCreated(SurfaceHolder holder) {
                openCamera(holder);
            }

            @Override
            public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
            }

            @Override
            public void surfaceDestroyed(SurfaceHolder holder) {
                // Read before stopRecord, which clears mRecording, so state 2 is shown only when a
                // running recording was cut short by the surface going away.
                boolean wasRecording = mRecording;
                stopRecord();
                if (wasRecording) {
                    // 录制结束: confirm / delete
                    mListener.switchButtomState(2);
                }
                // The camera is released after the recorder because releaseMediaRecorder locks
                // mCamera again, and the camera must still be open for that.
                releaseCamera();
            }
        });
        mListener.switchButtomState(0);
    }

    private void openCamera(SurfaceHolder holder) {
        // Keeps surfaceCreated and startRecord from opening the camera a second time.
        if (mCamera != null) {
            return;
        }
        try {
            mCamera = Camera.open();
            mCamera.setPreviewDisplay(holder);
            mCamera.startPreview();
        } catch (Exception e) {
            e.printStackTrace();
            // If open itself failed, mCamera is still null and this does nothing; if a later step
            // failed, the half-set-up camera is released.
            releaseCamera();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_rec:
                if (mRecording) {
                    stopRecord();
                    // 录制结束: confirm / delete
                    mListener.switchButtomState(2);
                } else {
                    startRecord();
                }
                break;
        }
    }

    private void startRecord() {
        // Uses the external cache directory when it exists, otherwise the internal cache; the
        // millisecond timestamp gives each attempt its own file name.
        File dir = getContext().getExternalCacheDir() != null ? getContext().getExternalCacheDir() : getContext().getCacheDir();
        mVideoPath = new File(dir, "microlesson_" + System.currentTimeMillis() + ".mp4").getAbsolutePath();
        try {
            if (mCamera == null) {
                openCamera(mSurfaceView.getHolder());
            }
            mMediaRecorder = new MediaRecorder();
            if (mCamera != null) {
                // The camera must be unlocked before MediaRecorder can use it;
                // releaseMediaRecorder locks it again afterwards.
                mCamera.unlock();
                mMediaRecorder.setCamera(mCamera);
            }
            // MediaRecorder needs the sources before the output format, the encoders and output
            // file after it, and prepare before start; any other order makes it throw.
            mMediaRecorder.setAudioSource(MediaRecorder.AudioSource.MIC);
            mMediaRecorder.setVideoSource(MediaRecorder.VideoSource.CAMERA);
            mMediaRecorder.setOutputFormat(MediaRecorder.OutputFormat.MPEG_4);
            mMediaRecorder.setAudioEncoder(MediaRecorder.AudioEncoder.AAC);
            mMediaRecorder.setVideoEncoder(MediaRecorder.VideoEncoder.H264);
            mMediaRecorder.setOutputFile(mVideoPath);
            mMediaRecorder.setPreviewDisplay(mSurfaceView.getHolder().getSurface());
            mMediaRecorder.prepare();
            mMediaRecorder.start();
            mRecording = true;
            mStartTime = SystemClock.elapsedRealtime();
            mTvRecTime.setText(DateUtil.synthesisCountTimeByLong(0));
            mIvRec.setImageResource(R.drawable.btn_record_stop);
            mListener.switchButtomState(3);
        } catch (Exception e) {
            e.printStackTrace();
            // On any failure the recorder is released and mRecording stays false, so the button
            // keeps its start image.
            releaseMediaRecorder();
        }
    }

    private void stopRecord() {
        if (!mRecording) {
            return;
        }
        mRecording = false;
        mIvRec.setImageResource(R.drawable.btn_record_start);
        // Kept in milliseconds, while the display gets whole seconds: 65,300 ms is passed on as
        // 65.
        mTotal = (int) (SystemClock.elapsedRealtime() - mStartTime);
        mTvRecTime.setText(DateUtil.synthesisCountTimeByLong(mTotal / 1000));
        try {
            // stop throws when no usable data was recorded, for example right after start; the
            // error is only logged and the recorder is released anyway.
            mMediaRecorder.stop();
        } catch (Exception e) {
            e.printStackTrace();
        }
        releaseMediaRecorder();
    }

    private void releaseMediaRecorder() {
        if (mMediaRecorder != null) {
            mMediaRecorder.reset();
            mMediaRecorder.release();
            mMediaRecorder = null;
            if (mCamera != null) {
                mCamera.lock();
            }
        }
    }

    private void releaseCamera() {
        if (mCamera != null) {
            mCamera.stopPreview();
            mCamera.release();
            mCamera = null;
        }
    }

    public void onEventMainThread(UploadEvent event) {
        if (event.getType() == UploadEvent.Type.EXTRA_PUBLISH_DATA) {
            // Publishing needs both a recorded file and the concrete host activity; total is set
            // before getVideoPath, so the host already has the length when it receives the path.
            if (mVideoPath != null && getActivity() instanceof MicroLessonPhoneRecActivity) {
                MicroLessonPhoneRecActivity activity = (MicroLessonPhoneRecActivity) getActivity();
                activity.total = mTotal;
                activity.getVideoPath(mVideoPath);
            }
        } else if (event.getType() == UploadEvent.Type.EXTRA_DEL_VIDEO) {
            if (mVideoPath != null) {
                new File(mVideoPath).delete();
                mVideoPath = null;
            }
            mTvRecTime.setText("");
            mListener.switchButtomState(0);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Both calls do nothing if surfaceDestroyed has already stopped the recording and released
        // the camera.
        EventTools.unregister(this);
        stopRecord();
        releaseCamera();
    }

    public interface OnFragmentInteractionListener {
        void switchButtomState(int type);
    }
}
