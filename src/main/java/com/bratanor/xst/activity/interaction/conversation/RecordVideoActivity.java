/*
 * Records a clip of up to twelve seconds with the Camera and MediaRecorder APIs on a full-screen
 * surface, hands the file to PlayVideoActivity and passes that screen's result back to the caller.
 * The surface holder callback controls the camera's lifetime: surfaceCreated opens the camera and
 * starts the preview, and surfaceDestroyed stops any recording and frees the camera and recorder.
 * The record button starts recording through initMediaRecorder and a Countdown; a second press or
 * the end of the countdown calls recordDone. An orientation listener rotates the overlay controls
 * and sets the recorder's orientation hint until recording begins.
 */
package com.bratanor.xst.activity.interaction.conversation;

import android.animation.ValueAnimator;
import android.annotation.SuppressLint;
import android.content.Intent;
import android.hardware.Camera;
import android.media.CamcorderProfile;
import android.media.MediaRecorder;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.PersistableBundle;
import android.util.Log;
import android.view.OrientationEventListener;
import android.view.Surface;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.InjectView;

import com.bratanor.util.DateUtil;
import com.bratanor.util.FileUtils;
import com.bratanor.util.L;
import com.bratanor.util.StringUtil;
import com.bratanor.util.WindowUtil;
import com.bratanor.xst.R;
import com.bratanor.xst.data.ConstData;
import com.bratanor.ygbase.YGFrameBaseActivity;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * 录制视频的Activity
 */
@SuppressLint("SetTextI18n")
public class RecordVideoActivity extends YGFrameBaseActivity implements View.OnClickListener {
    /**
     * Request code for PlayVideoActivity, checked in onActivityResult.
     */
    private static final int REQUEST_CODE = 2;
    @InjectView(R.id.tv_cancel)
    TextView mTvCancel;
    @InjectView(R.id.tv_time)
    TextView mTvTime;
    @InjectView(R.id.ib_camera)
    ImageButton mIbCamera;
    @InjectView(R.id.sv_video)
    SurfaceView mSurfaceView;
    @InjectView(R.id.btn_record)
    ImageButton mBtnRecord;
    private OrientationEventListener mOrientationEventListener;
    private List<Camera.Size> mSupportedVideoSizes;
    /**
     * Preview and recording frame size; initCamera replaces it with the first entry of the sorted
     * supported sizes, and initSurfaceSize and the recorder profile read it.
     */
    private int mVideoWidth = 1280;
    private int mVideoHeight = 720;
    private MediaRecorder mMediaRecorder = null;
    private SurfaceHolder mHolder = null;
    private Camera mCamera = null;
    private File mOutputFile = null;
    /**
     * True from a successful start in startRecord until stopRecord; recordDone, exitVideoDialog
     * and surfaceDestroyed branch on it.
     */
    private boolean mIsRecording = false;
    /**
     * True selects camera id 0 and false selects id 1, for Camera.open, CamcorderProfile.get and
     * getCameraInfo; false also mirrors the orientation hint.
     */
    private boolean mDefaultCamera = true;
    /**
     * Orientation hint in degrees for MediaRecorder; the listener sets it to 90, 0 or 180 when the
     * controls turn to 0, 90 or 270.
     */
    private int mMediaRecorderOrientation = 90;
    private int mViewRotation = 0;
    /**
     * A single timer instance: startRecord starts it and stopRecord cancels it.
     */
    private Countdown mCountdown = new Countdown();

    @Override
    public boolean isShowToolBar() {
        return false;
    }

    @Override
    public boolean isSwipeBack(){
        return false;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Hides the status bar for the recording screen; the flag is set before the base class's
        // onCreate runs.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onDestroy() {
        if (mOrientationEventListener != null) {
            mOrientationEventListener.disable();
            mOrientationEventListener = null;
        }
        super.onDestroy();
    }

    @Override
    protected int tellMeLayout() {
        return R.layout.activity_record_video;
    }

    @Override
    protected void initViews() {
        mTvCancel.setOnClickListener(this);
        // The switch button is shown only when the device reports more than one camera, since
        // toggling makes initCamera open id 1.
        if (Camera.getNumberOfCameras() <= 1) {
            mIbCamera.setVisibility(View.GONE);
        } else {
            mIbCamera.setVisibility(View.VISIBLE);
        }
        mIbCamera.setOnClickListener(this);
        mBtnRecord.setOnClickListener(this);
        mHolder = mSurfaceView.getHolder();
        // The camera lives only while the surface exists, so setPreviewDisplay and the recorder's
        // preview surface always have a valid holder.
        mHolder.addCallback(new SurfaceHolder.Callback() {
            @Override
            public void surfaceCreated(SurfaceHolder holder) {
                Log.d(TAG, "surfaceCreated..." + (mHolder == holder));
                initCamera();
            }

            @Override
            public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
                Log.d(TAG, "surfaceChanged..." + (mHolder == holder));
            }

            @Override
            public void surfaceDestroyed(SurfaceHolder holder) {
                Log.d(TAG, "surfaceDestroyed..." + (mHolder == holder));
                // Recording is stopped first, because the recorder draws on the camera and on the
                // surface that is going away.
                if (mIsRecording) {
                    stopRecord();
                }
                if (mCamera != null) {
                    try {
                        mCamera.setPreviewCallback(null);
                        mCamera.stopPreview();
                        mCamera.release();
                        mCamera = null;
                        releaseCamera();
                    } catch (Exception e) {
                        L.e(TAG, "释放Camera", e);
                    }
                }
                // Called last; releaseMediaRecorder does nothing when stopRecord has already
                // released the recorder.
                releaseMediaRecorder();
            }
        });
        initRotationListener();
    }

    /**
     * Opens camera 0 or 1 unless one is already open, picks the frame size, resizes the surface,
     * turns on continuous focus and starts the preview. A failed open shows a message and
     * finishes; a failure during setup releases the camera and finishes.
     */
    private void initCamera() {
        try {
            if (mCamera == null) {
                if (mDefaultCamera) {
                    mCamera = Camera.open(0);
                } else {
                    mCamera = Camera.open(1);
                }
            }
        } catch (Exception e) {
            L.e(TAG, "设置相机", e);
            com.bratanor.util.T.show("摄像头被占用，请重启手机");
            finish();
        }
        try {
            Camera.Parameters parameters = mCamera.getParameters();
            // getSupportedVideoSizes returns null when the camera has no separate video sizes; the
            // preview sizes are used then.
            mSupportedVideoSizes = parameters.getSupportedVideoSizes();
            if (mSupportedVideoSizes == null) {
                mSupportedVideoSizes = parameters.getSupportedPreviewSizes();
            }
            // After sorting, index 0 is the preferred size: 1280x720 if offered, otherwise the
            // size whose ratio lies closest to the screen's, as SizeComparator defines it.
            Collections.sort(mSupportedVideoSizes, new SizeComparator());
            //此处获取屏幕宽高比时，存在竖屏的情况
            float screenScale = (float) WindowUtil.getScreenHeight(getApplicationContext()) / WindowUtil.getScreenWidth(getApplicationContext());
            // This loop only logs each size and its ratio distance; the choice is made by the sort
            // above.
            for (Camera.Size size : mSupportedVideoSizes) {
                float tmp = Math.abs((((float) size.width) / size.height) - screenScale);
                L.d(TAG, "支持的分辨率=" + size.width + "x" + size.height + "，tmp=" + tmp + " screenScale=" + screenScale);
            }
            mVideoWidth = mSupportedVideoSizes.get(0).width;
            mVideoHeight = mSupportedVideoSizes.get(0).height;
            L.d(TAG, "mVideoWidth=" + mVideoWidth + " mVideoHeight=" + mVideoHeight);
            parameters.setPreviewSize(mVideoWidth, mVideoHeight);
            // Runs after mVideoWidth and mVideoHeight are updated, because the surface is scaled
            // to them.
            initSurfaceSize();
            // Continuous video focus is set only when the camera lists it; autoFocus has its own
            // try because some devices throw there.
            if (parameters.getSupportedFocusModes().contains(Camera.Parameters.FOCUS_MODE_CONTINUOUS_VIDEO)) {
                parameters.setFocusMode(Camera.Parameters.FOCUS_MODE_CONTINUOUS_VIDEO);
                try {
                    mCamera.autoFocus(new Camera.AutoFocusCallback() {
                        @Override
                        public void onAutoFocus(boolean success, Camera camera) {
                            L.v(TAG, "成功聚焦？" + success);
                        }
                    });
                } catch (Exception e) {
                    L.e(TAG, "某些手机无autoFocus功能", e);
                }
            }
            // The parameters are applied once every setter has run; the display orientation comes
            // from getCameraDisplayOrientation so the preview shows upright.
            mCamera.setParameters(parameters);
            mCamera.setDisplayOrientation(getCameraDisplayOrientation());
            mCamera.setPreviewDisplay(mHolder);
            mCamera.startPreview();
        } catch (Exception e) {
            L.e(TAG, "设置相机", e);
            com.bratanor.util.T.show("无法打开摄像头");
            releaseCamera();
            finish();
        }
    }

    /**
     * Shrinks the surface along one axis so it keeps the video's aspect in portrait, where the
     * video width runs along the view's height. Example: a measured 1080x1800 view with 1280x720
     * video gives widthScale 1.5 and heightScale 1.40625, so the width becomes 720*1.40625=1012;
     * at 1080x1920 both scales are 1.5 and nothing changes.
     */
    private void initSurfaceSize() {
        int measuredWidth = mSurfaceView.getMeasuredWidth();
        int measuredHeight = mSurfaceView.getMeasuredHeight();
        float widthScale = ((float) measuredWidth) / mVideoHeight;
        float heightScale = ((float) measuredHeight) / mVideoWidth;
        ViewGroup.LayoutParams layoutParams = mSurfaceView.getLayoutParams();
        if (widthScale > heightScale) {
            layoutParams.width = (int) (mVideoHeight * heightScale);
        } else if (widthScale < heightScale) {
            layoutParams.height = (int) (mVideoWidth * widthScale);
        }
        mSurfaceView.setLayoutParams(layoutParams);
        mSurfaceView.requestLayout();
    }

    /**
     * 开始录制视频
     */
    private void startRecord() {
        try {
            // On success the switch button is hidden, the stop icon and the full 12 s are shown,
            // and the countdown begins.
            if (initMediaRecorder()) {
                mIbCamera.setVisibility(View.GONE);
                mBtnRecord.setImageResource(R.drawable.btn_record_stop);
                mTvTime.setText(DateUtil.lengthTime(12000));
                mIsRecording = true;
                mCountdown.start();
            } else {
                // initMediaRecorder may have unlocked the camera and handed it to the recorder
                // before failing, so the camera is released and reopened to bring the preview
                // back.
                releaseMediaRecorder();
                releaseCamera();
                initCamera();
                mBtnRecord.setImageResource(R.drawable.btn_record_start);

            }
        } catch (Exception ex) {
            // Cleanup depends on how far startup got: a running recording is stopped before the
            // camera is released.
            if (mIsRecording) {
                stopRecord();
                L.e(TAG, " ", ex);
                releaseCamera();
            } else {
                releaseMediaRecorder();
                releaseCamera();
            }
            L.e(TAG, " ", ex);
        }
    }

    /**
     * 停止录制视频
     */
    private void stopRecord() {
        try {
            // MediaRecorder.stop throws when no valid data was captured, such as a stop right
            // after start; the partial file is then deleted and mOutputFile cleared, so recordDone
            // passes no path on.
            mMediaRecorder.stop();
        } catch (Exception e) {
            L.e(TAG, " ", e);
            if (mOutputFile != null && mOutputFile.exists()) {
                mOutputFile.delete();
                mOutputFile = null;
            }
        }
        // Runs whether stop succeeded or not, so the recorder is always freed and the button and
        // timer are reset.
        releaseMediaRecorder();
        mBtnRecord.setImageResource(R.drawable.btn_record_start);
        mIsRecording = false;
        mCountdown.cancel();
    }

    /**
     * Configures and starts a recorder on the open camera, returning true only after start
     * succeeds. It returns false when there is no camera or any step throws, and the recorder is
     * released in the throwing case. The calls follow MediaRecorder's required order: unlock and
     * setCamera, sources, profile, output, preview surface, hint, prepare, start.
     */
    private boolean initMediaRecorder() {
        boolean started = false;
        try {
            mMediaRecorder = new MediaRecorder();
            if (mCamera != null) {
                mCamera.unlock();
                mMediaRecorder.setCamera(mCamera);
                mMediaRecorder.setAudioSource(MediaRecorder.AudioSource.MIC);
                mMediaRecorder.setVideoSource(MediaRecorder.VideoSource.CAMERA);
                CamcorderProfile lowProfile;
                int lowCameraId = mDefaultCamera ? 0 : 1;
                int lowQuality = CamcorderProfile.QUALITY_LOW;
                lowProfile = CamcorderProfile.get(lowCameraId, lowQuality);
                int cameraId = mDefaultCamera ? 0 : 1;
                int quality = CamcorderProfile.QUALITY_480P;
                // The 480P profile is the base and its fields are overwritten: 12000 ms duration,
                // the chosen frame size, 15 fps, and a bitrate of 1.5 bits per pixel per second,
                // for example 1.5*1280*720 = 1382400 for 1280x720.
                CamcorderProfile profile = CamcorderProfile.get(cameraId, quality);
                profile.duration = 12000;//TODO 写死
                profile.videoFrameWidth = mVideoWidth;
                profile.videoFrameHeight = mVideoHeight;
                profile.videoBitRate = (int) (1.5 * mVideoWidth * mVideoHeight);//码率:每秒传送的数据量
                profile.videoFrameRate = 15;
                mMediaRecorder.setProfile(profile);
                // The file name carries the start time to the second, for example VID_ followed by
                // date_time and .mp4, under ConstData.CACHE_VIDEO_PATH.
                String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.getDefault()).format(new Date());
                mOutputFile = FileUtils.createFile(ConstData.CACHE_VIDEO_PATH, "VID_" + timeStamp + ".mp4");
                mMediaRecorder.setOutputFile(mOutputFile.getAbsolutePath());
                mMediaRecorder.setPreviewDisplay(mHolder.getSurface());
                if (mDefaultCamera) {
                    mMediaRecorder.setOrientationHint(mMediaRecorderOrientation);
                } else {
                    // The front camera gets the mirrored hint: 90 becomes 270, while 0 and 180
                    // stay as they are.
                    mMediaRecorder.setOrientationHint((360 - mMediaRecorderOrientation) % 360);
                }
                // Disabling the listener keeps the hint and the control rotation as they were when
                // recording began.
                mOrientationEventListener.disable();
                mMediaRecorder.prepare();
                mMediaRecorder.start();
                started = true;
            }
        } catch (Exception ex) {
            L.e(TAG, "initMediaRecorder", ex);
            releaseMediaRecorder();
            com.bratanor.util.T.show("无法录制视频");
        }
        return started;
    }

    /**
     * 完成录制
     */
    private void recordDone() {
        // Acts only while recording. It stops the recorder, then opens PlayVideoActivity with the
        // file path and flag 1 if getFreeDiskSpace reports at least 6000000; otherwise it deletes
        // the file and shows the low-storage message. If stopping failed, mOutputFile is null and
        // the intent carries no extras.
        if (mIsRecording) {
            stopRecord();
            if (FileUtils.getFreeDiskSpace() >= 6000000) {
                Intent data = new Intent(this, PlayVideoActivity.class);
                if (mOutputFile != null && !StringUtil.isEmpty(mOutputFile.getAbsolutePath())) {
                    data.putExtra("videoPath", mOutputFile.getAbsolutePath());
                    data.putExtra("flag", 1);
                }
                startActivityForResult(data, REQUEST_CODE);
            } else {
                if (mOutputFile != null) {
                    FileUtils.deleteFileWithPath(mOutputFile.getAbsolutePath());
                }
                com.bratanor.util.T.show(getString(R.string.lack_of_storage));
            }
        }
    }

    private void releaseMediaRecorder() {
        if (mMediaRecorder != null) {
            // reset returns the recorder to its idle state before release; nulling the field lets
            // other code test it and makes repeat calls harmless.
            mMediaRecorder.reset();
            mMediaRecorder.release();
            mMediaRecorder = null;
        }
    }

    private void releaseCamera() {
        if (mCamera != null) {
            mCamera.setPreviewCallback(null);
            mCamera.stopPreview();
            mCamera.release();
            mCamera = null;
        }
    }

    private void initRotationListener() {
        mOrientationEventListener = new OrientationEventListener(this) {
            @Override
            public void onOrientationChanged(int rotation) {
                // Sorts the device angle into three bands: 0–30 or 330 and up turns the controls
                // to 0 with hint 90, 230–310 to 90 with hint 0, and 31–94 to 270 with hint 180.
                // Angles from 95 to 229 and 311 to 329, and ORIENTATION_UNKNOWN (-1), leave the
                // state as it is; for example, an angle of 270 turns the controls to 90.
                if ((rotation >= 0 && rotation <= 30) || (rotation >= 330)) {
                    if (mViewRotation != 0) {
                        rotationAnimation(mViewRotation, 0);
                        mMediaRecorderOrientation = 90;
                        mViewRotation = 0;
                    }
                } else if (rotation >= 230 && rotation <= 310) {
                    if (mViewRotation != 90) {
                        rotationAnimation(mViewRotation, 90);
                        mMediaRecorderOrientation = 0;
                        mViewRotation = 90;
                    }
                } else if ((rotation > 30 && rotation < 95)) {
                    if (mViewRotation != 270) {
                        rotationAnimation(mViewRotation, 270);
                        mMediaRecorderOrientation = 180;
                        mViewRotation = 270;
                    }
                }
            }
        };
        // Enabling is posted to the UI thread, so it happens after initViews returns.
        mTvCancel.post(new Runnable() {
            @Override
            public void run() {
                mOrientationEventListener.enable();
            }
        });
    }

    /**
     * Animates the cancel label, the timer and the switch button from start to end degrees over
     * 200 ms; the record button and the surface do not turn.
     */
    private void rotationAnimation(int start, int end) {
        ValueAnimator progressAnimator = ValueAnimator.ofInt(start, end);
        progressAnimator.setDuration(200);
        progressAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                int currentAngle = (int) animation.getAnimatedValue();
                mTvCancel.setRotation(currentAngle);
                mTvTime.setRotation(currentAngle);
                mIbCamera.setRotation(currentAngle);
            }
        });
        progressAnimator.start();
    }

    /**
     * Works out the preview rotation from the sensor mounting and the display rotation. Back
     * camera mounted at 90 with ROTATION_0 gives (90-0+360)%360=90; front camera mounted at 270
     * gives (270+0)%360=270, mirrored to (360-270)%360=90. The default of 90 is returned when the
     * lookup throws.
     */
    public int getCameraDisplayOrientation() {
        int cameraRotate = 90;
        try {
            Camera.CameraInfo info = new Camera.CameraInfo();
            Camera.getCameraInfo(mDefaultCamera ? 0 : 1, info);
            int rotation = getWindowManager().getDefaultDisplay().getRotation();
            int degrees = 0;
            switch (rotation) {
                case Surface.ROTATION_0:
                    degrees = 0;
                    break;
                case Surface.ROTATION_90:
                    degrees = 90;
                    break;
                case Surface.ROTATION_180:
                    degrees = 180;
                    break;
                case Surface.ROTATION_270:
                    degrees = 270;
                    break;
            }
            if (info.facing == Camera.CameraInfo.CAMERA_FACING_FRONT) {
                cameraRotate = (info.orientation + degrees) % 360;
                cameraRotate = (360 - cameraRotate) % 360;  // compensate the mirror
            } else {
                // 后置摄像头
                cameraRotate = (info.orientation - degrees + 360) % 360;
            }
            L.d(TAG, "cameraRotate=" + cameraRotate);
        } catch (Exception e) {
            L.e(TAG, "getCameraDisplayOrientation", e);
        }
        return cameraRotate;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // An OK result forwards PlayVideoActivity's data as this activity's result; without data
        // it shows a message. A cancelled result with any request code also finishes; any other
        // result keeps the screen open.
        if (requestCode == REQUEST_CODE && resultCode == RESULT_OK) {
            if (data != null) {
                setResult(RESULT_OK, data);
            } else {
                com.bratanor.util.T.show("无效的视频地址");
            }
            finish();
        } else if (resultCode == RESULT_CANCELED) {
            finish();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_record:
                if (mIsRecording) {
                    mIbCamera.setVisibility(View.GONE);
                    recordDone();
                } else {
                    startRecord();
                }
                break;
            case R.id.ib_camera:
                // Switches between ids 0 and 1 and reopens the camera, which re-runs size
                // selection and the preview setup for the new camera.
                if (mDefaultCamera) {
                    mDefaultCamera = false;
                } else {
                    mDefaultCamera = true;
                }
                releaseCamera();
                initCamera();
                break;
            case R.id.tv_cancel:
                // 0 equals RESULT_CANCELED, so cancelling deletes any output file.
                exitVideoDialog(0, null);
                break;
            default:
                break;
        }
    }

    /**
     * Both branches finish the activity; with RESULT_CANCELED, the value both callers pass, the
     * current output file is deleted first, after any recording is stopped.
     */
    private void exitVideoDialog(int resultCode, Intent data) {
        if (mIsRecording) {
            stopRecord();
            if (resultCode == RESULT_CANCELED && mOutputFile != null && mOutputFile.exists()) {
                FileUtils.deleteFileWithPath(mOutputFile.getAbsolutePath());
            }
            finish();
        } else {
            if (resultCode == RESULT_CANCELED && mOutputFile != null && mOutputFile.exists()) {
                FileUtils.deleteFileWithPath(mOutputFile.getAbsolutePath());
            }
            finish();
        }
    }

    /**
     * Counts down 12000 ms in 100 ms ticks, updating the timer label; onFinish calls recordDone,
     * so recording ends at the same 12 s as profile.duration.
     */
    class Countdown extends CountDownTimer {

        Countdown() {
            super(12000, 100);
        }

        @Override
        public void onTick(long millisUntilFinished) {
            L.v(TAG, "" + millisUntilFinished);
            mTvTime.setText(DateUtil.lengthTime(millisUntilFinished));
        }

        @Override
        public void onFinish() {
            recordDone();
        }
    }

    @Override
    public void onBackPressed() {
        // Back behaves like the cancel label.
        exitVideoDialog(0, null);
    }

    @Override
    public void onSaveInstanceState(Bundle outState, PersistableBundle outPersistentState) {
        super.onSaveInstanceState(outState, outPersistentState);
        L.i(TAG, "onSaveInstanceState...");
    }

    /**
     * Sorts sizes with 1280x720 first, then by the distance between the size's width/height ratio
     * and the screen's height/width ratio, both scaled by 10000 in integer math, with the smaller
     * height first on ties. For a 1080x1920 screen the screen scale is 17777: 1920x1080 gives
     * distance 0 and 640x480 gives 13333, a distance of 4444. Screen size is read once, when the
     * comparator is built.
     */
    private class SizeComparator implements java.util.Comparator<Camera.Size> {
        private int mL;
        private int mR;
        private int screenWidth = WindowUtil.getScreenWidth(getApplicationContext());
        private int screenHeight = WindowUtil.getScreenHeight(getApplicationContext());
        //此处获取屏幕宽高比时，存在竖屏的情况
        private int screenScale = screenHeight * 10000 / screenWidth;

        @Override
        public int compare(Camera.Size lhs, Camera.Size rhs) {
            if (lhs.width == 1280 && lhs.height == 720) {
                return -1;
            } else if (rhs.width == 1280 && rhs.height == 720) {
                return 1;
            } else {
                mL = Math.abs((lhs.width * 10000 / lhs.height) - screenScale);
                mR = Math.abs((rhs.width * 10000 / rhs.height) - screenScale);
                // Example of a tie: 1920x1080 and 960x540 both give 17777, so 960x540 comes first
                // because its height is smaller.
                return (mL != mR ? (mL - mR) : lhs.height - rhs.height);
            }
        }
    }
}
