/*
 * Runs a full-screen camera screen: a short press on the record button takes a photo, a long press
 * records a clip of up to 12 seconds, and the result is shown for review before its path is
 * returned to the caller. The preview is drawn on one TextureView. When its surface is ready, the
 * camera is opened and a MediaPlayer is created; when the surface is destroyed, recorder, player,
 * camera and surface are all released. A photo passes through the picture callback and a
 * background thread that saves it. A clip passes through MediaRecorder, paced by a countdown
 * timer. mState, set only by switchState, decides what the close, back and confirm actions do, and
 * the caller gets RESULT_OK with path extras only on confirm.
 */
package com.bratanor.xst.ui.common.activity;

import android.animation.ValueAnimator;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.graphics.PointF;
import android.graphics.RectF;
import android.graphics.SurfaceTexture;
import android.hardware.Camera;
import android.media.CamcorderProfile;
import android.media.MediaPlayer;
import android.media.MediaRecorder;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.PersistableBundle;
import android.os.SystemClock;
import android.support.v4.view.MotionEventCompat;
import android.util.Log;
import android.view.MotionEvent;
import android.view.OrientationEventListener;
import android.view.Surface;
import android.view.TextureView;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.bratanor.util.DateUtil;
import com.bratanor.util.DensityUtil;
import com.bratanor.util.FileUtils;
import com.bratanor.util.ImageUtil;
import com.bratanor.util.L;
import com.bratanor.util.PhotoProcess;
import com.bratanor.util.StringUtil;
import com.bratanor.util.WindowUtil;
import com.bratanor.widget.ProgressWheel;
import com.bratanor.xst.R;
import com.bratanor.xst.data.ConstData;
import com.bratanor.xst.data.CurrUserData;

import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.List;
import java.util.Locale;

@SuppressLint("SetTextI18n")
public class CameraActivity extends Activity implements View.OnClickListener {

    /**
     * Fields below are bound by ButterKnife.inject in onCreate, so they are null until then and
     * must not be touched before initViews runs.
     */
    @InjectView(R.id.sv_video)
    TextureView mTextureView;
    @InjectView(R.id.ib_close)
    ImageButton mIbClose;
    @InjectView(R.id.ib_camera)
    ImageButton mIbCamera;
    @InjectView(R.id.tv_tip)
    TextView mTvTip;
    @InjectView(R.id.tv_time)
    TextView mTvTime;
    @InjectView(R.id.btn_record)
    ImageButton mBtnRecord;
    @InjectView(R.id.pw_time)
    ProgressWheel mPwTime;
    @InjectView(R.id.iv_pic_preview)
    ImageView mIvPicPreview;
    @InjectView(R.id.ib_back)
    ImageButton mIbBack;
    @InjectView(R.id.ib_confirm)
    ImageButton mIbConfirm;
    private final String TAG = CameraActivity.class.getSimpleName();
    private SurfaceTexture mSurfaceTexture;
    private Surface mSurface;
    /**
     * 短按和长按的分界线
     */
    private final long PRE_REC = 350L;
    /**
     * Open camera handle or null. It is released before video playback and on switching lenses,
     * and reopened by initCamera, so every user checks for null or runs only in states where it is
     * open.
     */
    private Camera mCamera;
    private OrientationEventListener mOrientationEventListener;
    private Camera.PictureCallback mPicCallback;
    /**
     * File name only, not a path, of the last photo; it is joined to ConstData.CACHE_IMAGE_PATH
     * when returned or deleted.
     */
    private String mSavePicName;
    /**
     * Clip length in milliseconds as reported by the player in onPrepared; it is sent back with
     * the video path on confirm.
     */
    private long mVideoDuration;
    /**
     * Screen mode, written only by switchState: 0 is shooting, 2 is photo preview and 4 is video
     * preview.
     */
    private int mState;
    /**
     * 视频分辨率
     */
    private int mVideoWidth = 1280;
    private int mVideoHeight = 720;
    /**
     * 最长录制时间
     */
    private final int MAX_VID_DURATION = 12000;
    /**
     * true 是后摄像头
     * false 是前摄像头
     */
    private boolean mDefaultCamera = true;
    /**
     * Pair kept in step by the orientation listener: the angle given to the camera or recorder for
     * the output, and the angle by which a landscape clip is turned during playback. Portrait
     * gives 90 and 0.
     */
    private int mCameraRotation = 90;
    private int mViewRotation = 0;


    /**
     * 相机分辨率对比器
     */
    private class SizeComparator implements Comparator<Camera.Size> {

        /**
         * Scratch values for compare: the distance of each size's aspect ratio from the screen's,
         * scaled by 10000.
         */
        private int mL;
        private int mR;

        // 获取到屏幕的宽和高
        private int screenWidth = WindowUtil.getScreenWidth(getApplicationContext());
        private int screenHeight = WindowUtil.getScreenHeight(getApplicationContext());
        // 屏幕h/w的比例放大10000倍，以便取整数类型
        private int screenScale = (screenHeight * 10000) / screenWidth;

        /**
         * Orders sizes so that 1280x720 is first and the rest follow by closeness to the screen's
         * height/width ratio, with ties going to the smaller height. For a 1080x1920 screen,
         * screenScale is 19200000/1080 = 17777, so 1920x1080 gives 17777 and a distance of 0,
         * while 640x480 gives 13333 and a distance of 4444. Camera sizes are landscape, so
         * width/height is set against the screen's height/width.
         */
        @Override
        public int compare(Camera.Size lhs, Camera.Size rhs) {

            // 16:9标准分辨率优先
            if (lhs.width == 1280 && lhs.height == 720) {
                return -1;
            } else if (rhs.width == 1280 && rhs.height == 720) {
                return 1;
            }

            // 按与屏幕宽高比的差值排
            mL = Math.abs((lhs.width * 10000) / lhs.height - screenScale);
            mR = Math.abs((rhs.width * 10000) / rhs.height - screenScale);
            if (mL != mR) {
                // 按h/w比例排序
                return mL - mR;
            } else {
                // Equal distance means equal aspect ratio, so the lower resolution comes first.
                return lhs.height - rhs.height;
            }

        }
    }

    // ===========================Video相关===============================
    private MediaRecorder mMediaRecorder = null;
    private File mOutputFile = null;
    // 按住录像是否开始
    private boolean mIsRecording = false;
    // 拍摄类型：0 拍照和录像，1 只拍照，2 只录像
    private int mType;
    private static final String EXTRA_TYPE = "et";
    // 媒体播放器，播放录制的视频
    private MediaPlayer mPlayer;
    private Countdown mCountdown = new Countdown();
    // 用于终止初始化录像的延时调用，如果延时调用没有被移除，会调用fun：initMediaRecorder（）
    private Runnable mRecRunnable;
    // 触屏或按键的时间戳
    private long mTimestamp;
    // TextureView原始的变换矩阵
    private Matrix mOrigTransform;
    public static final String EXTRA_PIC_PATH = "name_key";
    public static final String EXTRA_VID_PATH = "name_key_2";
    public static final String EXTRA_VID_DURATION = "name_key_3";
    private Thread mSavePicThread;


    /**
     * The fullscreen flag is set before setContentView so the first layout already fills the
     * screen.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_camera);
        ButterKnife.inject(this);
        initViews();
    }

    /**
     * Stops sensor callbacks and interrupts a photo save that is still running. Camera, recorder
     * and player are released in onSurfaceTextureDestroyed, not here.
     */
    @Override
    protected void onDestroy() {
        if (mOrientationEventListener != null) {
            mOrientationEventListener.disable();
            mOrientationEventListener = null;
        }
        if (mSavePicThread != null) {
            mSavePicThread.interrupt();
            mSavePicThread = null;
        }
        super.onDestroy();
    }

    protected void initViews() {
        mIbClose.setOnClickListener(this);
        // 判断物理设备是否支持前后摄像头切换
        if (Camera.getNumberOfCameras() <= 1) {
            mIbCamera.setVisibility(View.GONE);
        } else {
            mIbCamera.setVisibility(View.VISIBLE);
            mIbCamera.setOnClickListener(this);
        }
        // Shooting type from the launching intent; 0 is the default when the caller gave none.
        mType = getIntent().getIntExtra(EXTRA_TYPE, 0);

        // 短按拍照，长按录像
        mBtnRecord.setOnTouchListener(new View.OnTouchListener() {
            // Tells a tap from a hold by time. DOWN stamps mTimestamp and schedules mRecRunnable
            // 350 ms later. An UP sooner than that cancels it and takes a photo, unless the type
            // is video only. An UP later than that cancels it and, if a recording is running and
            // the type allows video, finishes the clip. The listener returns true so it receives
            // the rest of the gesture.
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (MotionEventCompat.getActionMasked(event)) {
                    case MotionEvent.ACTION_DOWN:
                        mTimestamp = SystemClock.elapsedRealtime();
                        // 350毫秒后执行Runnable，过早松开则移除Runnable
                        mBtnRecord.postDelayed(mRecRunnable, PRE_REC);
                        break;
                    case MotionEvent.ACTION_UP:
                    case MotionEvent.ACTION_CANCEL:
                        // CANCEL is handled like UP, so a gesture taken away by the system still
                        // ends a recording instead of leaving it running.
                        if (SystemClock.elapsedRealtime() - mTimestamp < PRE_REC) {
                            // 不开始录制
                            mBtnRecord.removeCallbacks(mRecRunnable);
                            if (mType != 2) {
                                mTvTip.setVisibility(View.GONE);
                                // 拍照
                                takePhoto();
                            }
                        } else {
                            // Removing here covers the case where the delayed start has not run
                            // yet, so a late callback cannot start a recording after the finger is
                            // up.
                            mBtnRecord.removeCallbacks(mRecRunnable);
                            // 结束录制
                            if (mIsRecording && mType != 1) {
                                recordDone();
                            }
                        }
                        break;
                }
                return true;
            }
        });
        // 触屏超过350毫秒时 执行此方法
        mRecRunnable = new Runnable() {
            // Checks the elapsed time again and checks mIsRecording, so a second posting or an
            // already running recording cannot start a new MediaRecorder.
            @Override
            public void run() {
                long diff = SystemClock.elapsedRealtime() - mTimestamp;
                if (diff >= PRE_REC && !mIsRecording && mType != 1) {
                    mTvTip.setVisibility(View.GONE);
                    startRecord();
                }
            }
        };
        mIbBack.setOnClickListener(this);
        mIbConfirm.setOnClickListener(this);
        mTextureView.setSurfaceTextureListener(new TextureView.SurfaceTextureListener() {

            // The camera preview and later video playback both need this SurfaceTexture, so the
            // camera is first opened here, not in onCreate.
            @Override
            public void onSurfaceTextureAvailable(SurfaceTexture surface, int width, int height) {
                Log.d(TAG, "onSurfaceTextureAvailable...width=" + width + ", height=" + height);
                mSurfaceTexture = surface;
                mSurface = new Surface(mSurfaceTexture);
                initCamera();
                initMediaPlayer();
            }

            @Override
            public void onSurfaceTextureSizeChanged(SurfaceTexture surface, int width, int height) {
                Log.d(TAG, "onSurfaceTextureSizeChanged...width=" + width + ", height=" + height);
            }

            // Returning true lets the TextureView release the SurfaceTexture itself. A recording
            // is abandoned, its file deleted, and everything drawing into it is released first.
            @Override
            public boolean onSurfaceTextureDestroyed(SurfaceTexture surface) {
                Log.d(TAG, "onSurfaceTextureDestroyed...");
                exitRecord();
                releaseMediaPlayer();
                releaseMediaRecorder();
                releaseCamera();
                mSurface.release();
                return true;
            }

            @Override
            public void onSurfaceTextureUpdated(SurfaceTexture surface) {
            }
        });
        initRotationListener();
        initPicCallback();
        // Puts the controls in the shooting layout; the camera opens later, when the surface
        // appears.
        switchState(0);
    }

    /**
     * Sets the visible controls for a mode. State 0 also cancels the countdown, clears the photo
     * preview and turns the orientation listener back on, since recording turned it off. States 2
     * and 4 hide the shutter and slide in back and confirm.
     */
    private void switchState(int state) {
        mState = state;
        switch (state) {
            case 0: // 拍摄前
                mIsRecording = false;
                mIbClose.setVisibility(View.VISIBLE);
                if (mIbCamera.getVisibility() != View.GONE)
                    mIbCamera.setVisibility(View.VISIBLE);
                mTvTip.setVisibility(View.VISIBLE);
                mTvTime.setVisibility(View.VISIBLE);
                mBtnRecord.setVisibility(View.VISIBLE);

                mPwTime.setVisibility(View.GONE);
                mIbBack.setVisibility(View.GONE);
                mIbConfirm.setVisibility(View.GONE);

                // Enabling is posted to the UI thread's queue instead of being done inline.
                mIbClose.post(new Runnable() {
                    @Override
                    public void run() {
                        mOrientationEventListener.enable();
                    }
                });

                mTvTip.setText(getTipText());
                mTvTime.setText(null);
                mBtnRecord.setImageResource(R.drawable.btn_record_start);
                mPwTime.setProgress(0);

                mCountdown.cancel();
                mIvPicPreview.setVisibility(View.GONE);
                mIvPicPreview.setImageResource(0);
                break;
            case 2: // 图片预览
                mIbClose.setVisibility(View.GONE);
                mBtnRecord.setVisibility(View.GONE);

                animateButton();
                mIvPicPreview.setVisibility(View.VISIBLE);
                break;
            case 4: // 视频预览
                mIsRecording = false;
                mIbClose.setVisibility(View.GONE);
                mTvTime.setVisibility(View.GONE);
                mBtnRecord.setVisibility(View.GONE);

                mPwTime.setVisibility(View.GONE);

                animateButton();
                break;
        }
    }

    /**
     * Hint text matching mType: photo only, video only, or both for 0 or any other value.
     */
    private String getTipText() {
        String s;
        switch (mType) {
            case 1:
                s = "点击拍照";
                break;
            case 2:
                s = "长按摄像";
                break;
            default:
                s = "点击拍照，长按摄像";
                break;
        }
        return s;
    }

    /**
     * 设置相机
     */
    private void initCamera() {
        // Opens the lens chosen by mDefaultCamera only when no camera is held, so a second call
        // during a preview reuses the open one.
        try {
            if (mCamera == null) {
                if (mDefaultCamera) {
                    mCamera = Camera.open(Camera.CameraInfo.CAMERA_FACING_BACK);
                } else {
                    mCamera = Camera.open(Camera.CameraInfo.CAMERA_FACING_FRONT);
                }
            }
        } catch (Exception e) {
            L.e(TAG, "设置相机", e);
            com.bratanor.util.T.show("摄像头被占用，请重启手机");
            finish();
        }

        // Picks one size for picture and preview from the sorted list, turns on continuous video
        // focus when it is offered, sets the output and display rotation, and starts the preview
        // on the TextureView. On any failure the camera is released and the screen closes.
        try {
            Camera.Parameters parameters = mCamera.getParameters();
            // 相机支持的视频分辨率
            List<Camera.Size> sizeList = parameters.getSupportedVideoSizes();
            // Some devices report no separate video sizes, and then preview sizes are used.
            if (sizeList == null) {
                sizeList = parameters.getSupportedPreviewSizes();
            }
            // 对相机分辨率进行排序
            Collections.sort(sizeList, new SizeComparator());
            // 打印支持的分辨率与屏幕宽高比的差值
            float screenScale = (float) WindowUtil.getScreenHeight(getApplicationContext()) /
                    WindowUtil.getScreenWidth(getApplicationContext());
            float tmp;
            for (Camera.Size size : sizeList) {
                tmp = Math.abs((float) size.width / size.height - screenScale);
                L.d(TAG, "支持的分辨率=" + size.width + "x" + size.height + "，tmp=" + tmp + " screenScale=" + screenScale);
            }
            // 取出排序后的第一个分辨率
            mVideoWidth = sizeList.get(0).width;
            // The first entry after sorting is 1280x720 when the device lists it, otherwise the
            // closest match to the screen ratio; the recorder also uses this size.
            mVideoHeight = sizeList.get(0).height;
            L.d(TAG, "mVideoWidth=" + mVideoWidth + " mVideoHeight=" + mVideoHeight);
            parameters.setPictureSize(mVideoWidth, mVideoHeight);
            parameters.setPreviewSize(mVideoWidth, mVideoHeight);

            // 对焦使用连续对焦模式
            List<String> focusModes = parameters.getSupportedFocusModes();
            if (focusModes.contains(Camera.Parameters.FOCUS_MODE_CONTINUOUS_VIDEO)) {
                parameters.setFocusMode(Camera.Parameters.FOCUS_MODE_CONTINUOUS_VIDEO);
                // A failing autoFocus only logs, so the preview still starts.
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

            // The same computed angle sets both the JPEG rotation and the preview display, so
            // saved photos match what was on screen until takePhoto replaces it with the
            // sensor-based angle.
            parameters.setRotation(getCameraDisplayOrientation());
            mCamera.setParameters(parameters);
            mCamera.setDisplayOrientation(getCameraDisplayOrientation());
            // 使用SurfaceTexture而非SurfaceHolder预览
            mCamera.setPreviewTexture(mSurfaceTexture);
            mCamera.startPreview();
        } catch (Exception e) {
            L.e(TAG, "设置相机", e);
            com.bratanor.util.T.show("无法打开摄像头");
            releaseCamera();
            finish();
        }
    }

    /**
     * Sorts device angles into bands: 0 to 30 or 330 and up is portrait, 230 to 310 is landscape
     * with view rotation 90, and 31 to 94 is landscape with view rotation 270. Angles in between,
     * and the unknown value -1, keep the last setting.
     */
    private void initRotationListener() {
        mOrientationEventListener = new OrientationEventListener(this) {
            @Override
            public void onOrientationChanged(int orientation) {
                /* 竖屏 */
                if ((orientation >= 0 && orientation <= 30) || orientation >= 330) {
                    // Writing only on a change keeps the pair stable while the angle stays within
                    // a band.
                    if (mViewRotation != 0) {
                        mCameraRotation = 90;
                        mViewRotation = 0;
                    }
                }
                /* 横屏 */
                else if (orientation >= 230 && orientation <= 310) {
                    if (mViewRotation != 90) {
                        mCameraRotation = 0;
                        mViewRotation = 90;
                    }
                } else if (orientation > 30 && orientation < 95) {
                    if (mViewRotation != 270) {
                        mCameraRotation = 180;
                        mViewRotation = 270;
                    }
                }
            }
        };
    }

    /**
     * Resets both buttons to the centre, then over 200 ms moves back left and confirm right by up
     * to 80 dp, so each preview starts from the same place.
     */
    private void animateButton() {
        mIbBack.setTranslationX(0);
        mIbConfirm.setTranslationX(0);
        mIbBack.setVisibility(View.VISIBLE);
        mIbConfirm.setVisibility(View.VISIBLE);

        ValueAnimator progressAnimator = ValueAnimator.ofInt(0,
                DensityUtil.dp2px(getApplicationContext(), 80));
        progressAnimator.setDuration(200);
        progressAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                int value = (Integer) animation.getAnimatedValue();
                // Equal and opposite offsets keep the two buttons symmetric about their start
                // point.
                mIbBack.setTranslationX(-value);
                mIbConfirm.setTranslationX(value);
            }
        });
        progressAnimator.start();
    }

    /**
     * Angle between the display and the sensor, computed from CameraInfo and the window's current
     * rotation. It falls back to 90 if the lookup throws.
     */
    public int getCameraDisplayOrientation() {

        int info = 90;
        try {
            int degrees = 0;
            android.hardware.Camera.CameraInfo cameraInfo = new android.hardware.Camera.CameraInfo();
            // The lens is looked up by index, 0 for mDefaultCamera and 1 otherwise, not by facing.
            android.hardware.Camera.getCameraInfo(mDefaultCamera ? 0 : 1, cameraInfo);
            int rotation = this.getWindowManager().getDefaultDisplay().getRotation();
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
            // Front lens with sensor orientation 270 in portrait: (270 + 0) % 360 = 270, then (360
            // - 270) % 360 = 90. The subtraction undoes the mirroring of front previews.
            if (cameraInfo.facing == Camera.CameraInfo.CAMERA_FACING_FRONT) {
                info = (cameraInfo.orientation + degrees) % 360;
                info = (360 - info) % 360;
            } else {
                // Back lens with orientation 90: (90 - 0 + 360) % 360 = 90 in portrait. With the
                // display turned 90 degrees it gives 0.
                info = (cameraInfo.orientation - degrees + 360) % 360;
            }
            L.d(TAG, "cameraRotate=" + info);
        } catch (Exception e) {
            L.e(TAG, "getCameraDisplayOrientation", e);
        }
        return info;
    }

    /**
     * Close and back share exit, which acts by mode. Switching lenses releases the camera, flips
     * mDefaultCamera and reopens it. Confirm returns the saved file for the current preview.
     */
    @Override
    public void onClick(View v) {
        if (v == mIbClose || v == mIbBack) {
            exit();
        } else if (v == mIbCamera) {
            // The old camera must be released before initCamera, because it only opens a camera
            // when mCamera is null.
            releaseCamera();
            mDefaultCamera = !mDefaultCamera;
            initCamera();
        } else if (v == mIbConfirm) {
            Intent data = new Intent();
            // The photo path is built without a separator, while exitPicPreview joins the same
            // parts with File.separator.
            if (mState == 2) {
                data.putExtra(EXTRA_PIC_PATH, ConstData.CACHE_IMAGE_PATH + mSavePicName);
                // In any other state the activity finishes without a result, which the caller
                // sees as cancelled.
                setResult(Activity.RESULT_OK, data);
            } else if (mState == 4) {
                data.putExtra(EXTRA_VID_PATH, mOutputFile.getAbsolutePath());
                data.putExtra(EXTRA_VID_DURATION, mVideoDuration);
                setResult(Activity.RESULT_OK, data);
            }
            finish();
        }
    }

    /**
     * 销毁相机
     */
    private void releaseCamera() {
        // Clears any preview callback and stops the preview before release. Nulling the field lets
        // initCamera open it again.
        if (mCamera != null) {
            mCamera.setPreviewCallback(null);
            mCamera.stopPreview();
            mCamera.release();
            mCamera = null;
        }
    }

    /**
     * 点击关闭按钮的处理
     */
    private void exit() {
        // Leaves a photo or video preview, or an active recording, and returns to shooting; in
        // other cases it deletes any clip file left behind and closes the screen.
        if (mState == 2) {
            exitPicPreview();
        } else if (mState == 3 && mIsRecording) {
            exitRecord();
        } else if (mState == 4) {
            exitVidPreview();
        } else {
            if (mOutputFile != null && mOutputFile.exists()) {
                FileUtils.deleteFileWithPath(mOutputFile.getAbsolutePath());
            }
            finish();
        }
    }

    /**
     * 拍照回调
     */
    private void initPicCallback() {
        // Runs on the main thread after takePicture. The camera stops its preview after a capture,
        // so each path that returns to shooting calls startPreview again.
        mPicCallback = new Camera.PictureCallback() {
            @Override
            public void onPictureTaken(final byte[] data, Camera camera) {
                // 存入图片
                mSavePicName = PhotoProcess.makeTempPhoto(ConstData.CACHE_IMAGE_PATH);
                // A missing temp name means no file can be written, so the shot is dropped at
                // once.
                if (mSavePicName == null || mSavePicName.equals("")) {
                    com.bratanor.util.T.show("拍摄失败");
                    switchState(0);
                    camera.startPreview();
                    return;
                }
                // Decoding, mirroring and writing the full JPEG run on a separate thread; only the
                // view and mode changes are posted back to the UI thread.
                mSavePicThread = new Thread(new Runnable() {
                    @Override
                    public void run() {
                        Bitmap bitmap = BitmapFactory.decodeByteArray(data, 0, data.length);
                        // Only the front lens is flipped, matching the mirrored live preview.
                        if (mDefaultCamera == false) {
                            // 前置摄像头的图片需要水平镜像
                            Matrix matrix = new Matrix();
                            // preScale(-1, 1) mirrors left to right. createBitmap then makes a new
                            // bitmap with the same width and height.
                            matrix.preScale(-1f, 1f);
                            bitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, false);
                        }
                        try {
                            // Written at quality 100 under the temp name chosen above.
                            ImageUtil.saveImageToSD(getApplication(),
                                    ConstData.CACHE_IMAGE_PATH, mSavePicName, bitmap, 100);
                            final Bitmap finalBitmap = bitmap;
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    mIvPicPreview.setImageBitmap(finalBitmap);
                                    // 切换状态
                                    switchState(2);
                                    // Cleared on the UI thread once the save is done, so onDestroy
                                    // does not interrupt a finished thread.
                                    mSavePicThread = null;
                                }
                            });
                        } catch (IOException e) {
                            // A failed save logs and returns to shooting; switchState(2) is not reached.
                            L.e(TAG, "存储图片", e);
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    com.bratanor.util.T.show("拍摄失败");
                                    switchState(0);
                                    if (mCamera != null) {
                                        mCamera.startPreview();
                                    }
                                }
                            });
                        }
                    }
                });
                mSavePicThread.start();
            }
        };

    }

    // ===========================Photo相关===============================

    /**
     * 拍照
     */
    private void takePhoto() {
        // The shutter is hidden during capture so it cannot be pressed twice; it returns on
        // failure or via switchState(0).
        mBtnRecord.setVisibility(View.GONE);
        Camera mCamera = this.mCamera;
        try {
            if (mCamera != null) {
                Camera.Parameters mParameters = this.mCamera.getParameters();
                // 设置照片方向与预览方向相同，照片显示才不会倒置
                if (mDefaultCamera) {
                    // The rotation comes from the orientation listener, not the display, so a
                    // photo taken with the phone turned is saved upright.
                    mParameters.setRotation(mCameraRotation);
                } else {
                    // The front lens uses the opposite angle: 90 becomes 270, while 0 and 180 stay
                    // the same.
                    mParameters.setRotation((360 - mCameraRotation) % 360);
                }
                this.mCamera.setParameters(mParameters);
                this.mCamera.takePicture(null, null, mPicCallback);
            }
        } catch (Exception e) {
            com.bratanor.util.T.show("拍摄失败");
            mBtnRecord.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 退出图片预览
     */
    private void exitPicPreview() {
        // 删除照片
        if (!StringUtil.isEmpty(mSavePicName)) {
            // Deletes the discarded photo before going back to shooting; a retaken photo gets a
            // new name from makeTempPhoto.
            FileUtils.deleteFileWithPath(ConstData.CACHE_IMAGE_PATH + File.separator
                    + mSavePicName);
        }
        // 切换状态，重置界面
        switchState(0);
        // The preview stopped at capture and is restarted for the next shot.
        mCamera.startPreview();
    }

    /**
     * 开始录制
     */
    private void startRecord() {
        // Starts the recorder; on success it swaps the controls to recording mode and starts the
        // 12-second countdown. When setup fails, the recorder is dropped and the camera reopened,
        // since initMediaRecorder may already have unlocked it.
        try {
            if (initMediaRecorder()) {
                if (mIbCamera.getVisibility() != View.GONE) {
                    // INVISIBLE, not GONE, hides the lens switch during recording and keeps its
                    // GONE marker for devices with one lens, which switchState(0) checks.
                    mIbCamera.setVisibility(View.INVISIBLE);
                }
                mBtnRecord.setImageResource(R.drawable.btn_record_stop);
                mTvTime.setText(DateUtil.lengthTime(MAX_VID_DURATION));
                mIsRecording = true;
                mPwTime.setVisibility(View.VISIBLE);
                mCountdown.start();
            } else {
                releaseMediaRecorder();
                releaseCamera();
                initCamera();
                mBtnRecord.setImageResource(R.drawable.btn_record_start);
            }
        } catch (Exception e) {
            // When a recording started before the exception, the recorder is stopped and the
            // camera released; otherwise only the recorder and camera are released.
            if (mIsRecording) {
                stopRecord();
                L.e(TAG, " ", e);
                releaseCamera();
            } else {
                releaseMediaRecorder();
                releaseCamera();
            }
            L.e(TAG, " ", e);
        }
    }

    /**
     * 停止录制
     */
    private void stopRecord() {
        try {
            // MediaRecorder.stop throws if no valid data was captured, for example after a very
            // short hold.
            mMediaRecorder.stop();
        } catch (Exception e) {
            L.e(TAG, "停止录制", e);
            // Deleting the partial file and nulling mOutputFile tells recordDone that there is no
            // clip to preview.
            if (mOutputFile != null && mOutputFile.exists()) {
                mOutputFile.delete();
                mOutputFile = null;
            }
        }
        // The recorder is released, the shutter icon reset and the countdown cancelled, whether or
        // not stop succeeded.
        releaseMediaRecorder();
        mBtnRecord.setImageResource(R.drawable.btn_record_start);
        mIsRecording = false;
        mCountdown.cancel();
    }

    /**
     * 初始化录像相机
     *
     * @return 是否初始化成功
     */
    private boolean initMediaRecorder() {
        // Sets up and starts a MediaRecorder on the open camera. It returns true only when start()
        // succeeds; with no camera it returns false without recording.
        boolean success = false;
        try {
            mMediaRecorder = new MediaRecorder();
            if (mCamera != null) {
                // The camera must be unlocked before MediaRecorder.setCamera for the recorder to
                // use it.
                mCamera.unlock(); // 解锁相机交给录像机
                mMediaRecorder.setCamera(mCamera);

                // Audio and video sources must be set before setProfile, which sets the formats
                // and encoders from the profile.
                mMediaRecorder.setAudioSource(MediaRecorder.AudioSource.MIC);
                mMediaRecorder.setVideoSource(MediaRecorder.VideoSource.CAMERA);

                CamcorderProfile.get(!mDefaultCamera ? Camera.CameraInfo.CAMERA_FACING_FRONT
                        : Camera.CameraInfo.CAMERA_FACING_BACK, CamcorderProfile.QUALITY_LOW);
                // The 480p profile for the active lens serves as a template; its size, rate and
                // length are then overwritten.
                CamcorderProfile profile480 = CamcorderProfile.get(!mDefaultCamera ? Camera.CameraInfo.CAMERA_FACING_FRONT
                        : Camera.CameraInfo.CAMERA_FACING_BACK, CamcorderProfile.QUALITY_480P);

                // 微调视频参数
                profile480.duration = MAX_VID_DURATION;
                // The frame size matches the preview size chosen in initCamera, so the recorder
                // uses the size already set on the camera.
                profile480.videoFrameWidth = mVideoWidth;
                profile480.videoFrameHeight = mVideoHeight;
                // About 1.5 bits per pixel per second: 1280x720 gives 1382400 bits per second.
                profile480.videoBitRate = (int) (1.5 * mVideoWidth * mVideoHeight);
                profile480.videoFrameRate = 15;
                mMediaRecorder.setProfile(profile480);

                String timeStamp = new SimpleDateFormat("yyyyMMddHHmmss", Locale.getDefault())
                        .format(new Date());
                String fileName = "VID-" + CurrUserData.getInstance().getUserID() + "-"
                        + timeStamp + ".mp4";
                // Named from the user ID and a second-precision timestamp under the video cache
                // folder.
                mOutputFile = FileUtils.createFile(ConstData.CACHE_VIDEO_PATH, fileName);
                mMediaRecorder.setOutputFile(mOutputFile.getAbsolutePath());
                // The recorder stores rotation only as a hint in the file; the front lens again
                // uses the opposite angle.
                if (mDefaultCamera) {
                    mMediaRecorder.setOrientationHint(mCameraRotation);
                } else {
                    mMediaRecorder.setOrientationHint((360 - mCameraRotation) % 360);
                }

                // Freezes mCameraRotation and mViewRotation for the clip, so playback rotation
                // matches the recorded hint; switchState(0) enables it again.
                mOrientationEventListener.disable();

                // prepare() must come after every setter and before start().
                mMediaRecorder.prepare();
                mMediaRecorder.start();
                success = true;
            }
        } catch (Exception e) {
            L.e(TAG, "initMediaRecorder", e);
            releaseMediaRecorder();
            com.bratanor.util.T.show("无法录制视频");
        }
        return success;
    }

    /**
     * 保存录像
     */
    private void recordDone() {
        // Called on finger release and by the countdown when time runs out; the mIsRecording guard
        // makes a second call after the first do nothing.
        if (mIsRecording) {
            stopRecord();
            // FileUtils.getFreeDiskSpace is in bytes: below about 6 MB free the clip is deleted
            // and no preview opens. A failed stop has cleared mOutputFile: back to shooting.
            if (mOutputFile == null) {
                switchState(0);
            } else if (FileUtils.getFreeDiskSpace() >= 6000000L) {
                switchState(4);
                // The camera is released before playback so that the player can draw on the
                // TextureView's surface.
                releaseCamera();
                // 预览视频
                preVideo(mOutputFile.getAbsolutePath());
            } else {
                FileUtils.deleteFileWithPath(mOutputFile.getAbsolutePath());
                com.bratanor.util.T.show(getString(R.string.lack_of_storage));
            }
        }
    }

    /**
     * 销毁录像机
     */
    private void releaseMediaRecorder() {
        // reset before release returns the recorder to its idle state first; nulling it lets
        // stopRecord and startRecord's error path call this again without harm.
        if (mMediaRecorder != null) {
            mMediaRecorder.reset();
            mMediaRecorder.release();
            mMediaRecorder = null;
        }
    }

    /**
     * 退出视频录制
     */
    private void exitRecord() {
        // Abandons an active recording: stops it, deletes the file and returns to shooting. It
        // does nothing when no recording is running.
        if (mIsRecording) {
            stopRecord();
            if (mOutputFile != null && mOutputFile.exists()) {
                FileUtils.deleteFileWithPath(mOutputFile.getAbsolutePath());
            }
            switchState(0);
        }
    }

    // ==================================Video相关===================================

    private void initMediaPlayer() {
        // One player is created per surface and reused for each clip preview; exitVidPreview
        // resets it so it accepts a new data source.
        mPlayer = new MediaPlayer();
        mPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {
                // Read after prepareAsync completes, so the duration returned on confirm is the
                // decoded length, not the timer value.
                mVideoDuration = mPlayer.getDuration();
                L.d(TAG, "onPrepared...Duration=" + DateUtil.lengthTime(mVideoDuration));
                L.d(TAG, "onPrepared...VideoWidth=" + mPlayer.getVideoWidth()
                        + ", VideoHeight=" + mPlayer.getVideoHeight());
                // Only clips recorded with the phone turned get a new transform; portrait clips
                // play with the view unchanged.
                if (mViewRotation != 0) {
                    changeTextureViewSize(mPlayer.getVideoWidth(), mPlayer.getVideoHeight());
                }
                playVideo();
            }
        });
        mPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                // Restarting on completion loops the clip until the user confirms or goes back.
                mPlayer.start();
            }
        });
        mPlayer.setOnVideoSizeChangedListener(new MediaPlayer.OnVideoSizeChangedListener() {
            @Override
            public void onVideoSizeChanged(MediaPlayer mp, int width, int height) {
                L.d(TAG, "onVideoSizeChanged " + width + " " + height);
            }
        });
    }

    /**
     * 设置视频文件，并开始播放
     *
     * @param videoPath 视频文件路径
     */
    private void preVideo(String videoPath) {
        // Starts preparing the clip in the background; onPrepared then plays it. An empty path or
        // a failing setDataSource closes the screen.
        if (!StringUtil.isEmpty(videoPath)) {
            L.d(TAG, "videoPath=" + videoPath);
            try {
                // setDataSource is only valid on an idle player, which is why exitVidPreview calls
                // reset.
                mPlayer.setDataSource(videoPath);
                mPlayer.prepareAsync();
                return;
            } catch (IllegalArgumentException | SecurityException | IOException | IllegalStateException e) {
                L.e(TAG, "playVideo", e);
            }
        }
        com.bratanor.util.T.show("加载视频，出现错误！");
        finish();
    }

    /**
     * 播放录制的视频
     */
    private void playVideo() {
        // The surface is set here, after preparation, once the camera has let go of it.
        mPlayer.setSurface(mSurface);
        mPlayer.start();
    }

    /**
     * 针对横屏录制的视频进行旋转
     *
     * @param videoWidth  视频宽度
     * @param videoHeight 视频高度
     */
    private void changeTextureViewSize(int videoWidth, int videoHeight) {
        // The current transform is saved so exitVidPreview can restore the camera preview's
        // mapping.
        mOrigTransform = mTextureView.getTransform(null);
        Matrix holder = new Matrix();
        // View and video rectangles are centred on the same point, so scale and rotation use a
        // single pivot.
        RectF viewRect = new RectF(0, 0, mTextureView.getWidth(), mTextureView.getHeight());
        RectF bufferRect = new RectF(0, 0, videoWidth, videoHeight);
        PointF center = new PointF(viewRect.centerX(), viewRect.centerY());
        // 横屏时才修改变换
        if (mViewRotation == 90 || mViewRotation == 270) {
            // view里的buffer旋90/270度后再映射到view
            bufferRect.offset(center.x - bufferRect.centerX(), center.y - bufferRect.centerY());
            // Maps the view rectangle onto the centred buffer, then scales and turns the buffer
            // about the view centre.
            holder.setRectToRect(viewRect, bufferRect, Matrix.ScaleToFit.FILL);
            // For a 1080x1920 view and a 1280x720 clip, max(1920/1280, 1080/1280) = 1.5.
            float scale = Math.max((float) mTextureView.getHeight() / videoWidth,
                    (float) mTextureView.getWidth() / videoWidth);
            holder.postScale(scale, scale, center.x, center.y);
            // Turns by 90 or 270 according to how the phone was held while recording.
            holder.postRotate(mViewRotation, center.x, center.y);
        }
        // With view rotation 0 the holder is still identity.
        mTextureView.setTransform(holder);
    }

    /**
     * 重录视频，退出视频预览
     */
    private void exitVidPreview() {
        // stop and reset return the player to idle so the next clip can be loaded, then the clip
        // is deleted and the transform restored.
        mPlayer.stop();
        mPlayer.reset();
        if (mOutputFile != null && mOutputFile.exists()) {
            FileUtils.deleteFileWithPath(mOutputFile.getAbsolutePath());
        }
        if (mOrigTransform != null) {
            mTextureView.setTransform(mOrigTransform);
            mOrigTransform = null;
        }
        switchState(0);
        // The camera was released for playback in recordDone, so it is reopened here for the next
        // shot.
        initCamera();
    }

    /**
     * Called when the surface is destroyed; later previews cannot play after this, because the
     * player is set up again only when a new surface appears.
     */
    private void releaseMediaPlayer() {
        if (mPlayer != null) {
            mPlayer.stop();
            mPlayer.release();
            mPlayer = null;
        }
    }

    /**
     * Counts 12000 ms in 100 ms steps and drives both the time label and the progress ring. Its
     * start and cancel calls come from startRecord, stopRecord and switchState(0).
     */
    private class Countdown extends CountDownTimer {

        Countdown() {
            super(MAX_VID_DURATION, 100);
        }

        @Override
        public void onTick(long millisUntilFinished) {
            L.v(TAG, "" + millisUntilFinished);
            mTvTime.setText(DateUtil.lengthTime(millisUntilFinished));
            // The ring goes from 0 to 360: with 3000 ms left, (12000 - 3000) * 360 / 12000 = 270.
            mPwTime.setProgress((int) ((MAX_VID_DURATION - millisUntilFinished) * 360 / MAX_VID_DURATION));
        }

        @Override
        public void onFinish() {
            mTvTime.setText("00:00");
            mPwTime.setProgress(360);
            // Time running out ends the clip just like lifting the finger.
            recordDone();
        }
    }

    /**
     * The back key uses the same per-mode path as the close button, so it first leaves a preview
     * or recording instead of closing at once.
     */
    @Override
    public void onBackPressed() {
        exit();
    }

    /**
     * Nothing extra is saved, so on recreation the screen starts again in shooting mode.
     */
    @Override
    public void onSaveInstanceState(Bundle outState, PersistableBundle outPersistentState) {
        super.onSaveInstanceState(outState, outPersistentState);
        L.i(TAG, "onSaveInstanceState...");
    }

    /**
     * Type 0 allows photo and video, 1 photo only and 2 video only; the result comes back to the
     * activity under reqCode.
     */
    public static void start(Activity activity, int type, int reqCode) {
        Intent intent = new Intent(activity, CameraActivity.class);
        intent.putExtra(EXTRA_TYPE, type);
        activity.startActivityForResult(intent, reqCode);
    }

    /**
     * ctx is an Activity or a support Fragment; the result comes back to it under reqCode.
     */
    public static <T> void startAty(T ctx, int type, int reqCode) {
        // Any other type of ctx starts nothing.
        if (ctx instanceof Activity) {
            start((Activity) ctx, type, reqCode);
        } else if (ctx instanceof android.support.v4.app.Fragment) {
            android.support.v4.app.Fragment fragment = (android.support.v4.app.Fragment) ctx;
            Intent intent = new Intent(fragment.getActivity(), CameraActivity.class);
            intent.putExtra(EXTRA_TYPE, type);
            fragment.startActivityForResult(intent, reqCode);
        }
    }

}
