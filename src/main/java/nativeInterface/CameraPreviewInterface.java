/*
 * Drives a camera-based live push through a native library loaded in the static block, acting as
 * one shared instance obtained from getInstance. Callers set the pusher with setMWLivePusher
 * before init, because init reads its config. init then creates the native instance and onPrepared
 * writes a preview size into that config. CreateAndSetup builds the video and audio streams from
 * the config and fetches the capturer that the focus, zoom, flash and preview code works on. start
 * pushes to a URL, and a handler carries native info codes, focus-view messages and a
 * once-per-second push-speed poll. The default touch listener maps a tap to focus, a horizontal
 * swipe to clear-screen and a pinch to zoom, and watermark indexes returned by native code are
 * tracked so uninit can remove them.
 */
package nativeInterface;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.hardware.Camera;
import android.net.ConnectivityManager;
import android.os.Build;
import android.os.Message;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.util.Log;
import android.view.MotionEvent;
import android.view.Surface;
import android.view.View;

import com.seldenex.pangu.player.listener.IMNLivePushListener;
import com.seldenex.pangu.player.listener.IMNLivePushSpeedListener;
import com.seldenex.pangu.player.utils.MNCommonHandler;
import com.seldenex.pangu.player.utils.MNLivePusher;
import com.seldenex.pangu.player.utils.MNNetworkUtils;
import com.seldenex.pangu.player.utils.MNUtils;

import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.webrtc.VideoCapturerAndroid;

/**
 * 相机预览实现
 */
@SuppressWarnings("deprecation")
public class CameraPreviewInterface implements Runnable {
    private final static String TAG = "CameraPreviewInterface";
    /**
     * Shared instance, built lazily by getInstance and set back to null by uninit, so the next
     * getInstance after uninit builds a fresh one.
     */
    private static CameraPreviewInterface mInterface;
    /**
     * 是否正在预览
     */
    public boolean isPreviewing = false;
    private CameraSurfaceView mSurfaceView;
    private Context mContext;
    /**
     * Created in init and set to null in uninit, so anything posted before init or after uninit is
     * dropped.
     */
    private MNCommonHandler handler = null;
    private View mFocusView;
    /**
     * 是否为单指触摸屏幕
     */
    private boolean isOnePointer = true;
    private int mInstance;
    private OnStartPreviewListener onStartPreviewListener;
    private MNLivePusher mMWLivePusher;
    private IMNLivePushListener mIMNLivePushListener;
    private IMNLivePushSpeedListener mSpeedListener;
    private MNLivePusher.OnClearScreenListener onClearScreenListener;
    /*
     * @param oldDist 触摸屏幕上的两个点间的距离
     */
    private float oldDist = 1f;
    /**
     * Returns at once when no pusher is set, so every message, the focus-view ones included, is
     * ignored after uninit. Codes 1, 2 and 4 arrive from JNI_Callback and go to the info listener
     * unchanged.
     */
    private MNCommonHandler.HandlerCallBack mHandlerCallBack = new MNCommonHandler.HandlerCallBack() {
        @Override
        public void handleMessage(Message msg) {
            if (mMWLivePusher == null) {
                return;
            }
            Log.i(TAG, "onInfo.what=" + msg.what);
            switch (msg.what) {
                case SHOW_FOCUS_VIEW:
                    if (mFocusView != null) {
                        MotionEvent event = (MotionEvent) msg.obj;
                        // Moves the focus view's top-left corner 25dp up and 25dp left of the tap
                        // point, converting dp with MNUtils.dip2px.
                        mFocusView.setX(event.getX() - MNUtils.dip2px(mContext, 25));
                        mFocusView.setY(event.getY() - MNUtils.dip2px(mContext, 25));
                        mFocusView.setVisibility(View.VISIBLE);
                    }
                    break;
                case HIDE_FOCUS_VIEW:
                    if (mFocusView != null) {
                        mFocusView.setVisibility(View.GONE);
                    }
                    break;
                case 1:
                    if (mIMNLivePushListener != null) {
                        mIMNLivePushListener.onInfo(1);
                    }
                    break;
                case 2:
                    if (mIMNLivePushListener != null) {
                        mIMNLivePushListener.onInfo(2);
                    }
                    break;
                case 4:
                    if (mIMNLivePushListener != null) {
                        mIMNLivePushListener.onInfo(4);
                    }
                    break;
                // Reports a level and then posts itself again after 1000 ms, so the poll loops for
                // as long as a speed listener is set. Once the listener is cleared, the next tick
                // ends the loop.
                case MSG_CHECK_PUSH_SPEED:
                    if (mSpeedListener != null) {
                        mSpeedListener.onPushSpeedLevel(getCurrentPushSpeed());
                        handler.sendEmptyMessageDelayed(MSG_CHECK_PUSH_SPEED, 1000L);
                    }
                    break;
            }
        }
    };

    private CameraPreviewInterface() {
    }

    /**
     * Runs entirely under the class lock, so threads calling at the same time all get the same
     * instance.
     */
    public static CameraPreviewInterface getInstance() {
        synchronized (CameraPreviewInterface.class) {
            if (null == mInterface) {
                synchronized (CameraPreviewInterface.class) {
                    if (null == mInterface) {
                        mInterface = new CameraPreviewInterface();
                    }
                }
            }
            return mInterface;
        }
    }

    public void setMWLivePusher(MNLivePusher mMWLivePusher) {
        this.mMWLivePusher = mMWLivePusher;
    }

    public void setIMNLivePushListener(IMNLivePushListener listener) {
        mIMNLivePushListener = listener;
    }

    public void setIMNLivePushSpeedListener(IMNLivePushSpeedListener listener) {
        this.mSpeedListener = listener;
    }

    /**
     * The swipe threshold is set to 120dp, and the handler is created before the native instance
     * so native callbacks have somewhere to go. onPrepared then opens the camera to pick a size.
     * The method returns this so setup calls can be chained.
     */
    public CameraPreviewInterface init(Context context) {
        mContext = context;
        criticalValue = MNUtils.dip2px(mContext, 120);
        handler = new MNCommonHandler(mHandlerCallBack);
        initializeAndroidGlobals(mContext.getApplicationContext());
        nativeCreateInstance((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE));
        onPrepared();
        nativeSetAppearanceLevel(mMWLivePusher.getMWLivePushConfig().getAppearanceLevel());
        return this;
    }

    /**
     * Called from native code. sessionID becomes the message's what, so only values 1, 2 and 4
     * reach the info listener. msgID and data are not forwarded.
     */
    public void JNI_Callback(int sessionID, long msgID, String data) {
        Log.e("LIVEMSG", "start返回信息--->" + sessionID);
        Message msg = new Message();
        msg.what = sessionID;
        if (handler != null) {
            handler.sendMessage(msg);
        }
    }

    public CameraPreviewInterface setFocusView(View mFocusView) {
        this.mFocusView = mFocusView;
        return this;
    }

    /**
     * Clears the Java side: it releases the surface view and camera, removes native watermarks and
     * drops pending handler messages so no delayed focus hide or speed poll fires later. It also
     * resets the singleton. It does not stop or release the native stream; doDestroy does that
     * after calling it.
     */
    public void uninit() {
        mContext = null;
        capturer = null;
        isPreviewing = false;
        if (mSurfaceView != null) {
            mSurfaceView.release();
            mSurfaceView.setOnTouchListener(null);
        }
        removeAllMark();
        mSurfaceView = null;
        mFocusView = null;
        onClearScreenListener = null;
        isBackCamera = true;
        mInterface = null;
        onClearScreenListener = null;
        cameraOnTouchListener = null;
        mIMNLivePushListener = null;
        cameraParameters = null;
        if (mCamera != null) {
            mCamera.release();
        }
        mCamera = null;
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
        }
        handler = null;
        mMWLivePusher = null;
    }

    public void setOnStartPreviewListener(OnStartPreviewListener onStartPreviewListener) {
        this.onStartPreviewListener = onStartPreviewListener;
    }

    /**
     * prepare并获取相机最佳Size
     *
     */
    public void onPrepared() {
        // Without a pusher config it only logs and returns, so the config's width and height keep
        // their previous values.
        if (mMWLivePusher == null ||
                mMWLivePusher.getMWLivePushConfig() == null) {
            Log.e(TAG, "MNLivePushConfig uninit,please init config");
            return;
        }
        Log.i(TAG, "预设宽度=" + mMWLivePusher.getMWLivePushConfig().preW +
                ",预设高度=" + mMWLivePusher.getMWLivePushConfig().preH + ",帧率=" +
                mMWLivePusher.getMWLivePushConfig().fps + ",比特率=" +
                mMWLivePusher.getMWLivePushConfig().kbps);
        try {
            // The size list is cached once it is non-empty. An empty result, from a missing camera
            // permission or fewer than two cameras, is recomputed on the next call, and
            // getPictureSize then accepts every size.
            if (TextUtils.isEmpty(mSupportCamearSizes)) {
                mSupportCamearSizes = getCameraSupportedSize(mContext);
            }
            Log.d(TAG, "savedCameraSizes:" + mSupportCamearSizes);
            // Camera id is opened only to read its preview sizes and is released again. The camera
            // used for capture comes later from nativeGetCaptureObject.
            mCamera = Camera.open(id);
            cameraParameters = mCamera.getParameters();
            Camera.Size size = getPictureSize(cameraParameters, mMWLivePusher.getMWLivePushConfig().preW,
                    mMWLivePusher.getMWLivePushConfig().preH);
            mMWLivePusher.getMWLivePushConfig().setWidth(size.width);
            mMWLivePusher.getMWLivePushConfig().setHeight(size.height);
            if (mCamera != null) {
                mCamera.release();
            }
        } catch (Exception exception) {
            // Any failure, such as a camera that cannot be opened, is only logged, and the config
            // size stays as it was.
            Log.e(TAG, "onPrepared.e=" + exception.toString());
        }
    }

    public CameraPreviewInterface setSupportCamearSizes(String mSupportCamearSizes) {
        this.mSupportCamearSizes = mSupportCamearSizes;
        return this;
    }

    /**
     * Passed as the callback to capturer.switchCamera. It commits the new_id chosen in
     * switchCamera and reports the new position to native code.
     */
    @Override
    public void run() {
        // 切换摄像头
        id = new_id;
        setCameraPos();
    }

    public int id = 0;
    private VideoCapturerAndroid capturer;
    /**
     * The default touch listener is attached here only if it was already enabled.
     * setUseDefaultTouchFunc covers the opposite order of calls.
     */
    public void setSurfaceView(CameraSurfaceView surfaceView) {
        mSurfaceView = surfaceView;
        if (useDefaultTouchFunc && mSurfaceView!=null){
            mSurfaceView.setOnTouchListener(cameraOnTouchListener);
        }
    }


    /**
     * Next id wraps around the camera count. With 2 cameras, id 0 gives new_id 1 and id 1 gives 0.
     * With a single camera new_id equals id, and nothing happens; a null listener also does
     * nothing. isBackCamera flips at once, but id only changes later in run. The listener is kept
     * so that doStartPreview calls doAfterSwitch once.
     */
    public void switchCamera(MNLivePusher.SwitchCameraListener listener) {
        swit = false;
        int numberOfCameras = Camera.getNumberOfCameras();
        new_id = (id + 1) % numberOfCameras;
        if (id != new_id)
            swit = true;
        if (swit && listener != null) {
            mSwitchCameraListener = listener;
            listener.switchCamera();
            isBackCamera = !isBackCamera;
            listener.onPostSwitchCamera(isBackCamera);
            if (capturer != null) {
                capturer.switchCamera(this);
            }
        }
    }

    public boolean isBackCamera() {
        return isBackCamera;
    }

    /**
     * 闪光灯是否打开
     */
    public boolean isLightOpen() {
        // Only torch mode counts as on. With no capturer or camera it reports false.
        if (capturer != null && capturer.getCamera() != null) {
            Camera.Parameters params = capturer.getCamera().getParameters();
            String modeValue = params.getFlashMode();
            // 闪光灯打开
            boolean isLightOpen = Camera.Parameters.FLASH_MODE_TORCH.equals(modeValue);
            if (isLightOpen) {
                return true;
            }
        }
        return false;
    }

    /**
     * 开关闪光灯
     */
    public void openLight(boolean isOpen) {

        // Acts only on the back camera, so a request made on the front camera is ignored without
        // any signal.
        if (capturer != null && capturer.getCamera() != null && isBackCamera) {
            Camera.Parameters params = capturer.getCamera().getParameters();

            if (isOpen) {
                // 闪光灯打开
                params.setFlashMode(Camera.Parameters.FLASH_MODE_TORCH);
            } else {
                // 闪光灯关闭
                params.setFlashMode(Camera.Parameters.FLASH_MODE_OFF);
            }

            // Continuous-video focus is reapplied together with the flash change whenever the
            // camera supports it.
            if (params.getSupportedFocusModes().contains(
                    Camera.Parameters.FOCUS_MODE_CONTINUOUS_VIDEO)) {
                params.setFocusMode(Camera.Parameters.FOCUS_MODE_CONTINUOUS_VIDEO);
            }

            capturer.getCamera().setParameters(params);
        }
    }

    /**
     * Reset at the start of each switchCamera call and set only when the target id differs from
     * the current one.
     */
    boolean swit = false;


    /**
     * Needs capturer to be set by CreateAndSetup first. Focus prefers continuous-picture, then
     * auto, and otherwise keeps the camera's mode. The flash is forced off, so each preview starts
     * with the torch off. The switch listener is cleared after one doAfterSwitch call.
     */
    public void doStartPreview() {
        Log.i(TAG, "doStartPreview...");
        if (capturer.getCamera() != null) {
            Camera.Parameters paraet = capturer.getCamera().getParameters();
            List<String> camerafocusmodes = paraet.getSupportedFocusModes();
            if (camerafocusmodes.contains(Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE))
                paraet.setFocusMode(Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE);

            else if (camerafocusmodes.contains(Camera.Parameters.FOCUS_MODE_AUTO))
                paraet.setFocusMode(Camera.Parameters.FOCUS_MODE_AUTO);

            paraet.setFlashMode(Camera.Parameters.FLASH_MODE_OFF);

            capturer.getCamera().setParameters(paraet);
            capturer.getCamera().startPreview();
            isPreviewing = true;
            if (onStartPreviewListener != null) {
                onStartPreviewListener.onStartPreview();
            }
            if (mSwitchCameraListener != null) {
                mSwitchCameraListener.doAfterSwitch(isBackCamera);
                mSwitchCameraListener = null;
            }
            Log.d(TAG, "最终设置:PreviewSize--With = " + paraet.getPreviewSize().width
                    + "height = " + paraet.getPreviewSize().height);
            Log.d(TAG, "最终设置:PictureSize--With = " + paraet.getPictureSize().width
                    + "height = " + paraet.getPictureSize().height);
        }
    }


    public interface OnStartPreviewListener {
        void onStartPreview();
    }

    private Camera mCamera = null;
    private Camera.Parameters cameraParameters;

    private String mSupportCamearSizes = "";

    /**
     * Returns the preview size whose area is closest to w*h, considering only sizes listed in
     * mSupportCamearSizes when that list is non-empty. For a request of 1280x720 (921600),
     * 1280x720 differs by 0 and beats 960x720 (diff 230400). On a tie the first size in the list
     * wins, because the comparison is strict.
     */
    private Camera.Size getPictureSize(Camera.Parameters param, int w, int h) {
        int approach = w * h;
        List<Camera.Size> sizes = param.getSupportedPreviewSizes();
        int min = Integer.MAX_VALUE;
        Camera.Size nearestSize = null;
        for (Camera.Size size : sizes) {
            String curSize = size.width + "x" + size.height;
            if (TextUtils.isEmpty(mSupportCamearSizes) ||
                    (!TextUtils.isEmpty(mSupportCamearSizes) && mSupportCamearSizes.contains(curSize))) {
                int delt = Math.abs(approach - size.width *
                        size.height);
                if (delt < min) {
                    min = delt;
                    nearestSize = size;
                }
            }
        }

        Log.d(TAG, "bestSize.width:" + nearestSize.width);
        Log.d(TAG, "bestSize.height:" + nearestSize.height);
        return nearestSize;
    }

    /**
     * Builds a comma-terminated list such as "1280x720,640x480," of the preview sizes whose
     * width/height ratio lies strictly between 1.3 and 1.8 and that camera 0 and camera 1 both
     * report. For example, 1280x720 (1.78) and 640x480 (1.33) pass, while 352x288 (1.22) fails. It
     * returns an empty string without the CAMERA permission or with fewer than two cameras.
     */
    public static String getCameraSupportedSize(Context context) {

        if (ContextCompat.checkSelfPermission(context, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
            return "";
        }

        int numberOfCameras = Camera.getNumberOfCameras();
        Set<String> commonCameraSizesSet = new HashSet<>();
        List<String> savecameraSizesList = new ArrayList<>();
        if (numberOfCameras >= 2) {
            for (int i = 0; i < numberOfCameras; i++) {
                // Cameras are opened one after another and each is released before the next.
                // Cameras with an index of 2 or more are opened but add nothing to the result.
                Camera camera = Camera.open(i);
                List<Camera.Size> cameraSizes = camera.getParameters().getSupportedPreviewSizes();
                for (int j = 0; j < cameraSizes.size(); j++) {
                    double ratio = (double) (cameraSizes.get(j).width * 1.0) / cameraSizes.get(j).height;
                    if (ratio > 1.3 && ratio < 1.8) {
                        String cameraSize = cameraSizes.get(j).width + "x" + cameraSizes.get(j).height;
                        if (0 == i) {
                            commonCameraSizesSet.add(cameraSize);
                        } else if (1 == i) {
                            if (commonCameraSizesSet.contains(cameraSize)) {
                                savecameraSizesList.add(cameraSize);
                            }
                        }
                    }
                    Log.e("CommonUtils", "SupportedPreviewSizes : " + i + "," + cameraSizes.get(j).width + "x" + cameraSizes.get(j).height);
                }
                Log.d("CommonUtils", "\n");
                camera.release();
            }
        }
        StringBuffer sizeBuffer = new StringBuffer();
        for (String cameraSize : savecameraSizesList) {
            sizeBuffer.append(cameraSize + ",");
            Log.w("CommonUtils", "useful size:" + cameraSize);
        }
        return sizeBuffer.toString();
    }

    /**
     * 创建音视频流并完成初始化设置
     */
    public void CreateAndSetup() {
        // Width and height come from onPrepared's choice, and fps and kbps from the config. Audio
        // is fixed at 44100 Hz, 2 channels and 64 kbps. nativeSetup receives the capture device
        // name for the current id, and the capturer is fetched last. Preview, flash, focus and
        // zoom all need that capturer.
        if (mMWLivePusher == null ||
                mMWLivePusher.getMWLivePushConfig() == null) {
            Log.e(TAG, "CreateAndSetup mMWLivePushConfig uninit");
            return;
        }
        nativeCreateVideoStream(mMWLivePusher.getMWLivePushConfig().getWidth(),
                mMWLivePusher.getMWLivePushConfig().getHeight(),
                mMWLivePusher.getMWLivePushConfig().fps,
                mMWLivePusher.getMWLivePushConfig().kbps);
        nativeCreateAudioStream(44100, 2, 64);
        nativeSetup(VideoCapturerAndroid.getDeviceNames()[id],
                mMWLivePusher.getMWLivePushConfig().getPicOrientation());
        setCameraPos();
        capturer = nativeGetCaptureObject();
    }

    /**
     * Stops pushing and frees the streams. CreateAndSetup must run again before the next push.
     */
    public void unPrepared() {
        isPreviewing = false;
        nativeStop();
        nativeReleaseStream();
    }

    /**
     * 上次采样的上传速度与编码速度
     */
    private int mLastUploadSpeed = 0;
    private int mLastESSpeed = 0;
    /**
     * Level reported before any sample: 3. Later values are -1 (no network), 0 (both speeds zero)
     * or 1-4 from handlePushSpeed.
     */
    private int mCurrentPushSpeed = 3;

    /**
     * 获取当前推流速度级别
     *
     */
    public int getCurrentPushSpeed() {
        // Both speeds at zero give level 0. When both readings match the previous sample exactly,
        // the network is checked, and -1 is reported if it is unavailable. Any other sample is
        // graded by handlePushSpeed.
        int uploadSpeed = nativeGetUploadSpeed();
        int esSpeed = nativeGetESSpeed();
        if (uploadSpeed == 0 && esSpeed == 0) {
            mCurrentPushSpeed = 0;
        } else {
            if (uploadSpeed == mLastUploadSpeed
                    && esSpeed == mLastESSpeed) {
                if (MNNetworkUtils.isNetworkAvailable(mContext)) {
                    handlePushSpeed(uploadSpeed, esSpeed);
                } else {
                    //当前无网络
                    mCurrentPushSpeed = -1;
                }
            } else {
                handlePushSpeed(uploadSpeed, esSpeed);
            }
        }

        return mCurrentPushSpeed;
    }

    /**
     * 计算推流质量
     */
    private void handlePushSpeed(int uploadSpeed, int esSpeed) {
        // Grades upload speed against encode speed: at or above it gives 4, from 2/3 of it gives
        // 3, from 1/3 gives 2, and below 1/3 gives 1. With esSpeed 300, an upload of 250 (at least
        // 200) gives 3 and an upload of 90 (under 100) gives 1. The pair is saved for the next
        // comparison.
        if (uploadSpeed >= esSpeed) {
            mCurrentPushSpeed = 4;
        } else if (uploadSpeed < esSpeed
                && uploadSpeed >= esSpeed * 2.0 / 3.0) {
            mCurrentPushSpeed = 3;
        } else if (uploadSpeed < 2.0 * esSpeed / 3.0
                && uploadSpeed >= esSpeed * 1.0 / 3.0) {
            mCurrentPushSpeed = 2;
        } else if (uploadSpeed < esSpeed * 1.0 / 3.0) {
            mCurrentPushSpeed = 1;
        }
        mLastUploadSpeed = uploadSpeed;
        mLastESSpeed = esSpeed;
    }

    public void start(String url) {
        Log.i(TAG, "start被调用");
        // Stored before the pusher check, so resumeLiveStream can restart with this URL even if
        // this call returns early.
        mLiveURL = url;
        if (mMWLivePusher == null ||
                mMWLivePusher.getMWLivePushConfig() == null) {
            Log.e(TAG, "start mMWLivePusher == null");
            return;
        }
        // Stopping first lets a repeated start replace the running session instead of overlapping
        // it.
        nativeStop();
        nativeStart(url, mMWLivePusher.getMWLivePushConfig().getPicOrientation());
        setCameraPos();
        if (mSpeedListener != null) {
            // The first speed poll is queued 1 s after start, and only when a speed listener is
            // set. The handler then re-posts it itself.
            handler.sendEmptyMessageDelayed(MSG_CHECK_PUSH_SPEED, 1000L);
        }
    }

    public void setCameraPos() {
        // On the device model "Lenovo A516", id 1 is sent as 0. Every other model sends id
        // unchanged.
        if (Build.MODEL.equals("Lenovo A516")) {
            if (id == 1)
                nativeSetCameraPos(0);
            else
                nativeSetCameraPos(id);
        } else
            nativeSetCameraPos(id);
    }

    /**
     * Java state is torn down first through uninit, then the native surface, stream and instance.
     * id goes back to 0 so the next session starts on camera 0, matching the isBackCamera reset
     * that uninit performs.
     */
    public void doDestroy() {
        isPreviewing = false;
        id = 0;
        uninit();
        nativeSetSurface(null);
        nativeStop();
        nativeReleaseStream();
        nativeReleaseInstance();
    }

    /**
     * Handler codes kept apart from the native info codes 1, 2 and 4 that share the same callback
     * switch.
     */
    public static final int SHOW_FOCUS_VIEW = 0x1001;
    public static final int HIDE_FOCUS_VIEW = 0x1002;
    public static final int MSG_CHECK_PUSH_SPEED = 0x1003;

    /**
     * Target camera picked by switchCamera and copied into id only when run executes.
     */
    private int new_id;
    /**
     * Starts true for camera 0 and flips on each switch. It gates flash, tap focus and
     * handleFocusing.
     */
    boolean isBackCamera = true;
    private MNLivePusher.SwitchCameraListener mSwitchCameraListener;

    /**
     * Returns false while there is no capturer camera, so events pass to other handlers. One
     * pointer: DOWN records the raw X, and UP either toggles clear-screen after a long horizontal
     * swipe or treats the touch as a focus tap. Several pointers: a pinch zooms. For example, with
     * criticalValue 360 px, a swipe from raw X 100 to 500 gives deltaX 400 and hides the screen if
     * it is shown.
     */
    private View.OnTouchListener cameraOnTouchListener = new View.OnTouchListener() {
        @Override
        public boolean onTouch(View v, MotionEvent event) {
            if (capturer == null) {
                return false;
            }
            if (capturer.getCamera() == null) {
                return false;
            }
            if (event.getPointerCount() == 1) {
                Log.e(TAG, "event.getPointerCount():" + event.getPointerCount());
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        downX = (int) event.getRawX();//获取触摸事件触摸位置的原始X坐标
                        Log.i(TAG, "downX:" + downX);
                        break;
                    case MotionEvent.ACTION_UP:
                        upX = (int) event.getRawX();
                        deltaX = upX - downX;
                        Log.i(TAG, "deltaX:" + deltaX);
                        Log.d(TAG, "criticalValue:" + criticalValue);
                        // A swipe that passes the threshold in the direction that does not match
                        // the current hidden state does nothing: it neither toggles nor focuses.
                        if (onClearScreenListener != null && Math.abs(deltaX) >= criticalValue) {
                            if (!isHidden && deltaX > criticalValue) {
                                onClearScreenListener.onClearScreen(true);
                                isHidden = true;
                            } else if (isHidden && deltaX < (0 - criticalValue)) {
                                onClearScreenListener.onClearScreen(false);
                                isHidden = false;
                            }
                        } else {
                            //单指UP事件没有走多指DOWN，执行focus处理
                            if (isOnePointer) {
                                handleFocusMetering(event);
                            } else {
                                //reset属性值为默认单指触摸，即使中间间隔了多指DOWN，也不影响下一个UP事件
                                isOnePointer = true;
                            }
                        }
                        break;
                    default:
                        break;
                }
            } else {
                //此处isOnePointer状态为true时，只要有多指按下屏幕，就置为false
                isOnePointer = false;
                // Masking removes the pointer-index bits, so ACTION_POINTER_DOWN matches for
                // whichever finger lands.
                switch (event.getAction() & MotionEvent.ACTION_MASK) {
                    case MotionEvent.ACTION_MOVE:
                        float newDist = MNUtils.getFingerSpacing(event);
                        if (newDist > oldDist) {
                            handleZoom(true);
                        } else if (newDist < oldDist) {
                            handleZoom(false);
                        }
                        // The baseline moves on every MOVE, so each event zooms at most one step,
                        // no matter how far the fingers moved.
                        oldDist = newDist;
                        break;
                    case MotionEvent.ACTION_POINTER_DOWN:
                        // Sets the baseline distance when the extra finger lands, so the first
                        // MOVE compares against the real starting spread.
                        oldDist = MNUtils.getFingerSpacing(event);
                        break;
                    default:
                        break;
                }
            }
            return true;
        }
    };
    /*
     * @param deltaX 左移为负，右移为正；默认滑动结束距离为0
     */
    private int deltaX = 0;
    /*
     * @param downX 按下时触屏位置的原始X坐标
     */
    private int downX = 0;
    /*
     * @param upX 松手时触屏位置的原始X坐标
     */
    private int upX = 0;
    /*
     * @param isHidden 默认不隐藏
     */
    private boolean isHidden = false;
    /*
     * @param criticalValue 滑动隐藏屏幕临界值
     */
    private int criticalValue = 0;
    /*
     * 使用默认触摸功能
     */
    private boolean useDefaultTouchFunc = false;

    /**
     * Enabling attaches the listener now if a surface view exists. Disabling does not remove a
     * listener that is already attached. Returns this for chaining.
     */
    public CameraPreviewInterface setUseDefaultTouchFunc(boolean useDefaultTouchFunc){
        this.useDefaultTouchFunc = useDefaultTouchFunc;
        if(useDefaultTouchFunc&&mSurfaceView!=null){
            mSurfaceView.setOnTouchListener(cameraOnTouchListener);
        }
        return this;
    }

    /**
     * 对焦
     *
     * @param focus    对焦取值范围
     * @param metering 测光取值范围
     */
    public void handleFocusing(Rect focus, Rect metering, final MNLivePusher.OnAutoFocus callback) {
        // Works only on the back camera; on the front camera nothing happens and the callback is
        // not called. Any exception is logged and reported as onAutoFocus(false).
        if(capturer == null){
            return;
        }
        if(capturer.getCamera() == null){
            return;
        }
        try {
            Camera camera = capturer.getCamera();
            if (isBackCamera) {
                // Pending autofocus is cancelled before new areas are set, so the autoFocus call
                // below starts from the new tap.
                camera.cancelAutoFocus();
                Camera.Parameters parameters = camera.getParameters();
                if (parameters.getMaxNumFocusAreas() > 0) {
                    List<Camera.Area> focusAreas = new ArrayList<Camera.Area>();
                    // One focus area and one metering area, each with weight 800 on the camera
                    // API's 1-1000 scale, and each set only when the camera supports at least one
                    // area of that kind.
                    focusAreas.add(new Camera.Area(focus, 800));
                    parameters.setFocusAreas(focusAreas);
                } else {
                    Log.i(TAG, "focus areas not supported");
                }
                if (parameters.getMaxNumMeteringAreas() > 0) {
                    List<Camera.Area> meteringAreas = new ArrayList<Camera.Area>();
                    meteringAreas.add(new Camera.Area(metering, 800));
                    parameters.setMeteringAreas(meteringAreas);
                } else {
                    Log.i(TAG, "metering areas not supported");
                }

                final String currentFocusMode = parameters.getFocusMode();
                List<String> focusModes = parameters.getSupportedFocusModes();
                // Auto focus is used when supported. Otherwise camera 0 switches to macro focus and
                // any other id to fixed, each only when the camera supports it.
                if (focusModes != null && focusModes.contains(Camera.Parameters.FOCUS_MODE_AUTO)) {
                    parameters.setFocusMode(Camera.Parameters.FOCUS_MODE_AUTO);
                } else if (id == 0) {
                    if (focusModes != null && focusModes.contains(Camera.Parameters.FOCUS_MODE_MACRO)) {
                        parameters.setFocusMode(Camera.Parameters.FOCUS_MODE_MACRO);
                    }
                } else if (focusModes != null && focusModes.contains(Camera.Parameters.FOCUS_MODE_FIXED)) {
                    parameters.setFocusMode(Camera.Parameters.FOCUS_MODE_FIXED);
                }

                camera.setParameters(parameters);

                // The result arrives asynchronously through the camera callback, after this method
                // has returned.
                camera.autoFocus(new Camera.AutoFocusCallback() {

                    @Override
                    public void onAutoFocus(boolean success, Camera camera) {
                        if (null != callback) {
                            callback.onAutoFocus(success);
                        }
                        Log.d(TAG, "success:" + success);
                    }
                });
            }
        } catch (Exception e) {
            Log.e(TAG, "handleFocusing.e=" + e.toString());
            if (null != callback) {
                callback.onAutoFocus(false);
            }
        }
    }

    /**
     * 处理点击对焦
     */
    private void handleFocusMetering(MotionEvent event) {
        // On the back camera it builds a focus rectangle at scale 1 and a metering rectangle at
        // scale 1.5 around the tap, shows the focus view and hides it once autofocus reports. On
        // the front camera it only shows the view and hides it after 1000 ms. Exceptions are
        // swallowed.
        if(capturer == null){
            return;
        }
        if(capturer.getCamera() == null){
            return;
        }
        try {
            if (isBackCamera) {
                Rect focuRect;
                Rect meteringRect;

                int width = mSurfaceView.getWidth();
                int height = mSurfaceView.getHeight();

                focuRect = MNUtils.calculateTapArea(event.getX(), event.getY(), 1f, width, height);
                meteringRect = MNUtils.calculateTapArea(event.getX(), event.getY(), 1.5f, width, height);
                handleFocusing(focuRect, meteringRect, new MNLivePusher.OnAutoFocus() {
                    @Override
                    public void onAutoFocus(boolean focusSuccess) {
                        if (id == 1) {
                            // When autofocus reports, the view is hidden 500 ms later while id is
                            // 1, and at once for any other id.
                            handler.sendEmptyMessageDelayed(HIDE_FOCUS_VIEW, 500);
                        } else {
                            handler.sendEmptyMessage(HIDE_FOCUS_VIEW);
                        }
                    }
                });
                Message message = Message.obtain();
                message.what = SHOW_FOCUS_VIEW;
                message.obj = event;
                handler.sendMessage(message);
            } else {
                Message message = Message.obtain();
                message.what = SHOW_FOCUS_VIEW;
                message.obj = event;
                handler.sendMessage(message);
                handler.sendEmptyMessageDelayed(HIDE_FOCUS_VIEW, 1000);
            }
        } catch (Exception e) {
        }
    }

    /**
     * 通过放大或缩小
     * isZoomin是否为放大
     */
    public void handleZoom(boolean isZoomin) {
        // Moves zoom by one step, clamped to the range 0 to getMaxZoom. For example, zoom 5 with
        // max 5 stays 5 when zooming in, and zoom 0 stays 0 when zooming out.
        if(capturer == null || capturer.getCamera() == null){
            Log.i(TAG, "handleZoom->capturer == null || capturer.getCamera() == null");
            return;
        }
        Camera camera = capturer.getCamera();
        Camera.Parameters params = camera.getParameters();
        if (params.isZoomSupported()) {
            int maxZoom = params.getMaxZoom();
            int zoom = params.getZoom();
            if (isZoomin && zoom < maxZoom) {
                zoom++;
            } else if (!isZoomin && zoom > 0) {
                zoom--;
            }
            params.setZoom(zoom);
            camera.setParameters(params);
        } else {
            Log.i(TAG, "zoom not supported");
        }
    }

    /*
     * 清屏
     */
    public void setOnClearScreenListener(MNLivePusher.OnClearScreenListener onClearScreenListener) {
        this.onClearScreenListener = onClearScreenListener;
    }

    /**
     * 磨皮设置 可动态调整
     *
     * @param level 磨皮级别
     */
    public void setAppearanceLevel(int level) {
        // The native setters below run only while mContext is set, so calls made before init or
        // after uninit are ignored.
        if (mContext != null) {
            nativeSetAppearanceLevel(level);
        }
    }

    /**
     * 消除声音
     */
    public void setAudioMute(int level) {
        if (mContext != null) {
            nativeSetAudioMute(level);
        }
    }

    public void setSurface(Surface surface) {
        if (mContext != null) {
            nativeSetSurface(surface);
        }
    }

    /**
     * 释放流媒体工作状态
     */
    public void releaseInstance() {
        if (mContext != null) {
            nativeReleaseInstance();
        }
    }

    /**
     * Set by pauseLiveStream and cleared by resumeLiveStream, so each pause allows one resume.
     */
    private boolean isPausedLiveStream = false;
    private String mLiveURL;

    /**
     * 恢复直播
     */
    public void resumeLiveStream() {
        // Needs a URL from an earlier start, plus a surface view and handler, so it must follow
        // init and setSurfaceView. It re-applies the appearance level and calls start after 1 s;
        // start stops any session first.
        if (isPausedLiveStream && mMWLivePusher != null
                && !TextUtils.isEmpty(mLiveURL)) {
            mSurfaceView.setVisibility(View.VISIBLE);
            nativeSetAppearanceLevel(mMWLivePusher.getMWLivePushConfig().getAppearanceLevel());
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    start(mLiveURL);
                }
            }, 1000);
            isPausedLiveStream = false;
        }
    }

    /**
     * 断开直播
     */
    public void pauseLiveStream() {
        // Hides the preview and frees the native stream but keeps mLiveURL, which resumeLiveStream
        // later uses to start again.
        isPausedLiveStream = true;
        mSurfaceView.setVisibility(View.GONE);
        nativeStop();
        nativeReleaseStream();
    }

    /**
     * Indexes returned by nativeAddMark, kept so removeAllMark (and uninit through it) can remove
     * each one from native code.
     */
    private List<Integer> marks = new ArrayList<>();

    /**
     * 创建水印
     *
     * @param left       左边距px
     * @param up         上边距px
     * @param cameraW    预览视图宽
     * @param cameraH    预览视图高
     * @param bitmap     水印图片
     * @param scaleValue 水印大小缩放系数（resolution(渲染后宽高)=resolution(原图片宽高)*scaleValue）
     * @return 水印对象，推流器未设置时返回null
     */
    public Mark createMark(int left, int up, int cameraW, int cameraH, Bitmap bitmap, float scaleValue) {
        // Returns null without a pusher, because the scaling below reads the pusher's configured
        // output size.
        if (mMWLivePusher == null) {
            return null;
        }
        int btHeight = bitmap.getHeight();
        int btWidth = bitmap.getWidth();
        // Sized at 4 bytes per pixel, matching ARGB_8888 bitmaps; a 100x40 bitmap gives 16000
        // bytes. flip resets the position, and array returns the whole backing array.
        ByteBuffer buffer = ByteBuffer.allocate(btWidth * btHeight * 4);
        bitmap.copyPixelsToBuffer(buffer);
        buffer.flip();
        byte[] data = buffer.array();

        float[] vertex = new float[8];
        // 坐标(向右向上为正)
        Log.e(TAG, "createMark viewWidth = " + cameraW + " viewHeight = " + cameraH +
                " btWidth = " + btWidth + " btHeight = " + btHeight);
        int realW = 0;
        int realH = 0;
        // A portrait view swaps the config size, so the ratio follows the view's orientation.
        // Config 1280x720 in a 1080x2160 view gives realW 720, realH 1280 and ratio 0.5625. That
        // makes sw 1215 and sh 1920; since sw is not below 1080, sw becomes 1080. The result is
        // widthScaling 2160/1920 = 1.125 and heightScaling 1.
        if (cameraH > cameraW) {
            realW = mMWLivePusher.getMWLivePushConfig().getHeight();
            realH = mMWLivePusher.getMWLivePushConfig().getWidth();
        } else {
            realW = mMWLivePusher.getMWLivePushConfig().getWidth();
            realH = mMWLivePusher.getMWLivePushConfig().getHeight();
        }
        float ratio = (float) realW / realH;
        int sw = (int) (cameraH * ratio);
        int sh = (int) (cameraW / ratio);
        if (sw < cameraW) {
            sh = cameraH;
        } else {
            sw = cameraW;
        }
        float widthScaling = (float) cameraH / sh;
        float heightScaling = (float) cameraW / sw;
        Log.e(TAG, "ratio = " + ratio + " sw = " + sw + " sh = " + sh + " widthScaling = " + widthScaling +
                " heightScaling = " + heightScaling);
        // left and up stay ints, so the scaled value is truncated: left 100 times 1.125 becomes
        // 112.
        left *= widthScaling;
        up *= heightScaling;
        //左上
        float v0 = 1.0f * left / cameraW / widthScaling * 2 - 1;
        float v1 = -(1.0f * (up + btHeight * scaleValue) / cameraH / heightScaling * 2 - 1);
        //右下
        float v2 = 1.0f * (left + btWidth * scaleValue) / cameraW / widthScaling * 2 - 1;
        float v3 = -(1.0f * up / cameraH / heightScaling * 2 - 1);

        //顺时针保存[x0, y0, x1, y1, x2, y2, x3, y3]
        vertex[0] = v0;
        vertex[1] = v1;
        vertex[2] = v2;
        vertex[3] = v1;
        vertex[4] = v0;
        vertex[5] = v3;
        vertex[6] = v2;
        vertex[7] = v3;

        // The Mark holds the scaled left/up, the unscaled bitmap size, the pixel bytes and the
        // vertex array. Its four (x, y) pairs are left-bottom, right-bottom, left-top and
        // right-top in the y-up space above.
        Mark mark = new Mark(left, up, bitmap.getWidth(), bitmap.getHeight(),
                data, data.length, vertex);
        Log.i(TAG, "mark = " + mark.toString());
        Log.i(TAG, "vertex = " + Arrays.toString(vertex));
        return mark;
    }

    /**
     * 增加水印
     *
     * @param mark 水印对象
     */
    public int addMark(Mark mark) {
        // The index that native code returns is both recorded in marks and returned, and
        // removeMark and changeMark take that same value.
        int index = nativeAddMark(mark.markWidth, mark.markHeight, mark.data_length,
                mark.data, mark.vertex);
        marks.add(index);
        return index;
    }

    /**
     * 移除所有水印
     */
    public void removeAllMark() {
        // Always removes element 0. removeMark drops it from the list, so size iterations empty
        // the list.
        int size = marks.size();
        for (int i = 0; i < size; i++) {
            removeMark(marks.get(0));
        }
    }

    /**
     * 移除水印
     *
     * @param index 水印序号
     */
    public void removeMark(int index) {
        // Boxing selects List.remove(Object), which removes the index by value rather than by
        // position.
        marks.remove(Integer.valueOf(index));
        nativeRemoveMark(index);
    }

    /**
     * 修改水印参数
     *
     * @param mark    水印对象
     * @param index   修改对象
     */
    public void changeMark(int index, Mark mark) {
        // Replaces the native parameters of an existing mark. The marks list is unchanged because
        // the index stays the same.
        nativeChangeMark(mark.markWidth, mark.markHeight, mark.data_length,
                mark.data, mark.vertex, index);
    }

    // load library
    static {
        // Runs when the class initializes, before getInstance can return an instance, so the
        // libraries are loaded before any native method is called.
        System.loadLibrary("openh264");
        System.loadLibrary("FraunhoferAAC");
        System.loadLibrary("rtmp");
        System.loadLibrary("FFMPEG");
        System.loadLibrary("videoLive");
    }

    // 初始化资源
    public static native boolean initializeAndroidGlobals(Object context);

    // 创建实例
    public native int nativeCreateInstance(ConnectivityManager context);

    // 释放工作状态
    public native void nativeReleaseInstance();

    // 创建视频流参数
    public native int nativeCreateVideoStream(int width, int height, int frameRate, int bitrateK);

    // 创建音频流参数
    public native int nativeCreateAudioStream(int sampleRate, int channelCount, int bitrateK);

    /**
     * CreateAndSetup passes the capture device name for the current id together with the
     * configured picture orientation.
     */
    public native void nativeSetup(String audioDeviceName, int videoLandScape);

    // 开始推流
    public native void nativeStart(String rtmpUrl, int videoLandScape);

    // 获取采集对象
    public native VideoCapturerAndroid nativeGetCaptureObject();

    // 设置前后摄像头
    public native void nativeSetCameraPos(int type);

    public native void nativeSetPlayerSurface(long userData, Surface surface);

    // 获取上传速度
    public native int nativeGetUploadSpeed();

    // 获取编码速度
    public native int nativeGetESSpeed();

    // 消除声音
    public native void nativeSetAudioMute(int level);

    // 设置磨皮级别
    public native void nativeSetAppearanceLevel(int level);

    // 停止推流
    public native void nativeStop();

    // 释放流
    public native void nativeReleaseStream();

    public native void nativeOnPause();

    public native void nativeOnResume();

    public native void nativeOnDestroy();

    public native void nativeOnCreate();

    public native void nativeSetSurface(Surface surface);

    public native int nativeInterVideoSubmitRequest(String filterJson);

    // 获取pitch值
    public native int nativeGetPitch();

    // 设置pitch值
    public native void nativeSetPitch(int pitch);

    // 设置reverb值
    public native void nativeSetReverb(float reverb);

    // 获取reverb值
    public native float nativeGetReverb();

    // 设置混音参数
    public native void nativeSetMixerParamaters(float bgm, float voice);

    // 获取背景音乐混音参数
    public native float nativeGetMixerBGMParamater();

    // 获取人声混音参数
    public native float nativeGetMixerVoiceParamater();

    public native void nativeStopBackgroundMusic();

    public native void nativeStartBackgroundMusic(String resource_filePath, int delays_time, String aux_filePath);

    public native int nativeGetBackgroundMusicLength();

    public native int nativeGetBackgroundMusicTime();

    public native int nativeGetBackgroundMusicStatus();

    public native void nativeSetBackgroundMusicEffect(int level);

    public native int nativeGetBackgroundMusicEffect();

    /**
     * Returns a long; nativeStopPlay and nativeSetPlayerSurface each take a long userData
     * parameter.
     */
    public native long nativeStartPlay(String playUrl, Surface surface);

    public native void nativeStopPlay(long userData);

    /**
     * w and h are the bitmap's pixel size, and length is the byte count of data. The returned int
     * is the index that addMark records.
     */
    public native int nativeAddMark(int w, int h, int length, byte[] data, float[] vertex);

    public native void nativeRemoveMark(int index);

    public native void nativeChangeMark(int w, int h, int length, byte[] data, float[] vertex, int index);

}
