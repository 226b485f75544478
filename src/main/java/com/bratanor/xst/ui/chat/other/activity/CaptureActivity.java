/*
 * Scans QR codes from the camera preview or from a gallery image and opens the person or group
 * that the code names. onResume opens the camera once the preview surface exists, either directly
 * or through surfaceCreated, and builds a CaptureActivityHandler. onPause stops that handler and
 * closes the camera, so each resume starts fresh. Decoded results arrive in handleDecode, which
 * beeps and vibrates, parses the text as a JSON map of strings and acts on its codeType and keyID.
 * The toolbar is made transparent and laid over the preview, and its album button sends a picked
 * image through QrHelper into the same handleDecode.
 */
package com.bratanor.xst.ui.chat.other.activity;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.res.AssetFileDescriptor;
import android.graphics.Bitmap;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Handler;
import android.os.Vibrator;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.widget.RelativeLayout;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.Result;
import com.bratanor.util.L;
import com.bratanor.util.ListUtils;
import com.bratanor.util.PermissionUtils;
import com.bratanor.util.StringUtil;
import com.bratanor.util.T;
import com.bratanor.widget.scan_qr_code.camera.CameraManager;
import com.bratanor.widget.scan_qr_code.decoding.CaptureActivityHandler;
import com.bratanor.widget.scan_qr_code.decoding.InactivityTimer;
import com.bratanor.widget.scan_qr_code.view.ViewfinderView;
import com.bratanor.xst.R;
import com.bratanor.xst.eventbus.PermissinEvent;
import com.bratanor.xst.file.FileInfo;
import com.bratanor.xst.helper.BaseJiGuangHelper;
import com.bratanor.xst.helper.GroupHelper;
import com.bratanor.xst.helper.QrHelper;
import com.bratanor.xst.model.GroupInfo;
import com.bratanor.xst.ui.chat.contacts.activity.DetailActivity;
import com.bratanor.xst.ui.chat.group.activity.GroupInfoActivity;
import com.bratanor.xst.ui.common.activity.BaseActivity;
import com.bratanor.xst.ui.common.activity.SelectGalleryListActivity;
import com.ypy.eventbus.EventBus;

import java.io.IOException;
import java.util.List;
import java.util.Map;
import java.util.Vector;

/**
 * 扫描二维码
 *
 */
public class CaptureActivity extends BaseActivity implements SurfaceHolder.Callback {

    /**
     * Request code for the gallery picker; onActivityResult matches on it.
     */
    private static final int REQ_CODE_LOCAL = 1;
    private static final long VIBRATE_DURATION = 200L;
    /**
     * Relative volume passed to MediaPlayer.setVolume, on a 0 to 1 scale.
     */
    private static final float BEEP_VOLUME = 0.10f;
    private CaptureActivityHandler handler;
    private ViewfinderView viewfinderView;
    /**
     * True between surfaceCreated and surfaceDestroyed; it decides whether onResume can open the
     * camera at once.
     */
    private boolean hasSurface;
    private Vector<BarcodeFormat> decodeFormats;
    private String characterSet;
    private InactivityTimer inactivityTimer;
    private MediaPlayer mediaPlayer;
    /**
     * Set again on each resume: playBeep is false unless the ringer mode is normal, while vibrate
     * is always set true.
     */
    private boolean playBeep;
    private boolean vibrate;

    @Override
    protected void onResume() {
        super.onResume();
        SurfaceView surfaceView = (SurfaceView) findViewById(R.id.preview_view);
        SurfaceHolder surfaceHolder = surfaceView.getHolder();
        if (hasSurface) {
            // activity在paused时但不会stopped,因此surface仍旧存在；
            // surfaceCreated()不会调用，因此在这里初始化camera
            initCamera(surfaceHolder);
        } else {
            // 重置callback，等待surfaceCreated()来初始化camera
            surfaceHolder.addCallback(this);
            // Marks the surface as push-buffer type, which camera preview needed on early Android
            // releases; later releases set the type themselves.
            surfaceHolder.setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);
        }
        // Null formats and a null character set are passed as they are to the handler, leaving the
        // choice of barcode formats and text encoding to it.
        decodeFormats = null;
        characterSet = null;

        playBeep = true;
        AudioManager audioService = (AudioManager) getSystemService(AUDIO_SERVICE);
        // A silent or vibrate ringer mode turns the beep off until the next resume.
        if (audioService.getRingerMode() != AudioManager.RINGER_MODE_NORMAL) {
            playBeep = false;
        }
        initBeepSound();
        vibrate = true;
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (handler != null) {
            // The handler is stopped and dropped before the camera closes, because initCamera
            // builds a new one only while this field is null.
            handler.quitSynchronously();
            handler = null;
        }
        CameraManager.get().closeDriver();
    }

    @Override
    protected void onDestroy() {
        // Shuts down the timer created in initViews and frees the beep player.
        inactivityTimer.shutdown();
        if (mediaPlayer != null) {
            mediaPlayer.release();
            mediaPlayer = null;
        }
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    public static void startAty(final Activity activity) {
        // Opens the scanner only once camera permission is granted; on failure nothing happens and
        // the caller stays where it is.
        PermissionUtils.getInstance().checkOtherPermission(activity, Manifest.permission.CAMERA, new PermissionUtils.ReadPermissionListener() {
            @Override
            public void onSuccess(Object obj) {
                startAtyByCls(activity, CaptureActivity.class, null, -1);
            }

            @Override
            public void onFailed(String msg) {
            }
        });
    }

    @Override
    protected void initViews() {
        // Pairs with the unregister in onDestroy; while registered, a PermissinEvent closes the
        // scanner.
        EventBus.getDefault().register(this);
        mToolbar.setTitle(getString(R.string.scan_scan));
        mToolbar.setRightBtn(-1, "相册", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SelectGalleryListActivity.startSelectPic(CaptureActivity.this, 1, REQ_CODE_LOCAL);
            }
        });

        mToolbar.setBackgroundResource(android.R.color.transparent);
        mToolbar.getLeftBtn().setImageResource(R.drawable.btn_toolbar_back_white);
        mToolbar.getTitleView().setTextColor(getResources().getColor(android.R.color.white));
        mToolbar.setRightTextColor(android.R.color.white);

        ((RelativeLayout.LayoutParams) mContentRootView.getLayoutParams()).removeRule(RelativeLayout.BELOW);
        mRootView.bringChildToFront(mToolbar);

        //初始化CameraManager
        CameraManager.init(getApplication());

        viewfinderView = (ViewfinderView) findViewById(R.id.viewfinder_view);
        hasSurface = false;
        inactivityTimer = new InactivityTimer(this);
    }

    @Override
    protected int tellMeLayout() {
        return R.layout.activity_capture;
    }

    private void initCamera(SurfaceHolder surfaceHolder) {
        // If the driver cannot be opened, either exception ends the call with no handler, so no
        // decoding starts and no message is shown.
        try {
            CameraManager.get().openDriver(surfaceHolder);
        } catch (IOException ioe) {
            return;
        } catch (RuntimeException e) {
            return;
        }
        // Keeps an existing handler; onPause nulls it, so each resume gets a new one.
        if (handler == null) {
            handler = new CaptureActivityHandler(this, decodeFormats, characterSet);
        }
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        // Guards against a repeated callback opening the camera twice.
        if (!hasSurface) {
            hasSurface = true;
            initCamera(holder);
        }
    }

    @SuppressWarnings("unused")
    public void onEventMainThread(PermissinEvent event) {
        T.show("无法启动摄像头，请确认是否赋予权限。");
        finish();
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        // The next onResume will wait for surfaceCreated instead of opening the camera at once.
        hasSurface = false;

    }

    public ViewfinderView getViewfinderView() {
        return viewfinderView;
    }

    /**
     * Null while paused, since onPause clears it.
     */
    public Handler getHandler() {
        return handler;
    }

    public void drawViewfinder() {
        viewfinderView.drawViewfinder();
    }

    /**
     * 激活检测器
     *
     * @param result 返回的扫描结果
     */
    public void handleDecode(Result result, Bitmap barcode) {
        // Every decode reports activity to the timer and gives beep and vibration feedback before
        // the text is parsed, so even an unrecognized code beeps.
        inactivityTimer.onActivity();
        playBeepSoundAndVibrate();

        // Stays 0 on every path except an unknown codeType or non-JSON text, so only those paths
        // show the toast below.
        int res = 0;
        try {
            String text = result.getText();
            // Expects a flat JSON object of string values, e.g. {"codeType":"2","keyID":"g1"};
            // text Gson cannot read as such a map throws JsonSyntaxException and is reported as
            // unrecognized.
            Map<String, String> map = new Gson().fromJson(text, new TypeToken<Map<String, String>>() {
            }.getType());
            String codeType = map.get("codeType");//类型
            String keyID = map.get("keyID");//用户或群组id

            // A code missing either key returns silently, with no toast, and the scanner stays
            // open.
            if (StringUtil.isEmpty(codeType) || StringUtil.isEmpty(keyID)) {
                return;
            }

            // Opens the person's detail screen and closes the scanner at once.
            if ("1".equals(codeType)) {//个人
                DetailActivity.startAty(this, keyID, null);
                finish();
            } else if ("2".equals(codeType)) {//群组
                // The group lookup is asynchronous: the scanner closes only after the group is
                // found, and on failure it stays open and shows a toast.
                GroupHelper.getGroupInfo(keyID, new BaseJiGuangHelper.DataCallback<GroupInfo>() {
                    @Override
                    public void onSuccessMain(GroupInfo groupInfo) {
                        GroupInfoActivity.startAty(CaptureActivity.this, groupInfo, -1);
                        finish();
                    }

                    @Override
                    public void onFail(int i, String s) {
                        showBarToast("找不到群组", false);
                    }
                });
            } else {
                res = R.string.unrecognized;
            }
        } catch (JsonSyntaxException e) {
            L.e(TAG, "二维码解析出错，text=" + result.getText(), e);
            res = R.string.unrecognized;
        }

        if (res != 0) showBarToast(getString(res), false);
    }

    private void initBeepSound() {
        // Creates the player once per activity and later resumes reuse it; a failed setup leaves
        // it null, so no beep plays.
        if (playBeep && mediaPlayer == null) {
            // 提示音在音乐流上播放
            setVolumeControlStream(AudioManager.STREAM_MUSIC);
            mediaPlayer = new MediaPlayer();
            mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
            mediaPlayer.setOnCompletionListener(beepListener);

            AssetFileDescriptor file = getResources().openRawResourceFd(R.raw.beep);
            try {
                mediaPlayer.setDataSource(file.getFileDescriptor(), file.getStartOffset(), file.getLength());
                // The descriptor can be closed once setDataSource has returned.
                file.close();
                mediaPlayer.setVolume(BEEP_VOLUME, BEEP_VOLUME);
                // Prepared synchronously here so playBeepSoundAndVibrate can call start directly.
                mediaPlayer.prepare();
            } catch (IOException e) {
                mediaPlayer = null;
            }
        }
    }

    private void playBeepSoundAndVibrate() {
        if (playBeep && mediaPlayer != null) {
            mediaPlayer.start();
        }
        // Vibration does not depend on the ringer check, since vibrate is set true on every
        // resume.
        if (vibrate) {
            Vibrator vibrator = (Vibrator) getSystemService(VIBRATOR_SERVICE);
            vibrator.vibrate(VIBRATE_DURATION);
        }
    }

    /**
     * BEEP
     */
    private final MediaPlayer.OnCompletionListener beepListener = new MediaPlayer.OnCompletionListener() {
        // Rewinding after each play lets the next decode's start replay the beep from the
        // beginning.
        public void onCompletion(MediaPlayer mediaPlayer) {
            mediaPlayer.seekTo(0);
        }
    };

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Other request codes, cancelled picks and null data go to the base class.
        if (requestCode == REQ_CODE_LOCAL && resultCode == Activity.RESULT_OK && data != null) {
            List<FileInfo> mFileInfoList = data.getParcelableArrayListExtra("name_key");
            if (ListUtils.isEmpty(mFileInfoList)) return;

            // Only the first picked file is decoded; a null result means no code was found in it.
            Result result = QrHelper.scanningImage(mFileInfoList.get(0).getPath());
            if (result != null) {
                // A null bitmap is acceptable because handleDecode does not read its barcode
                // argument.
                handleDecode(result, null);
            } else {
                showBarToast("解析失败", false);
            }
        } else {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    protected boolean isDarkStatusBarText() {
        return false;
    }
}
