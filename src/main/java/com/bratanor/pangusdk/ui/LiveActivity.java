/*
 * Runs a camera live-stream push screen built on MNLivePusher. onCreate fixes the orientation,
 * finds the views and builds the pusher from the intent's definition level plus the beauty, mute
 * and orientation flags, then calls init. Pushing itself begins only in startPushLiveStream, which
 * needs a non-empty push URL. That URL comes from the intent, setPushUrl, or the create-live
 * callback in getPushUrl. The toggle methods flip a flag and forward it to the pusher. onRestart
 * re-initialises the pusher and resumes pushing, and onDestroy tears everything down. The pusher
 * reports status and speed back through onInfo and onPushSpeedLevel.
 */
package com.bratanor.pangusdk.ui;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Rect;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.seldenex.pangu.bean.MNLiveDataBean;
import com.seldenex.pangu.listener.IMNCreateLiveCallback;
import com.seldenex.pangu.player.bean.MNLivePushConfig;
import com.seldenex.pangu.player.listener.IMNLivePushListener;
import com.seldenex.pangu.player.listener.IMNLivePushSpeedListener;
import com.seldenex.pangu.player.utils.MNLivePusher;
import com.seldenex.pangu.player.utils.MNUtils;
import com.seldenex.pangu.utils.PanguManager;
import com.bratanor.pangusdk.R;

import nativeInterface.CameraSurfaceView;

public class LiveActivity extends AppCompatActivity implements IMNLivePushListener, IMNLivePushSpeedListener {
    private static final String TAG = LiveActivity.class.getSimpleName();

    /**
     * Created in initLive and set to null in onDestroy, so calls made after destruction find no
     * pusher.
     */
    protected MNLivePusher mwLivePusher;

    private String mPushUrl;
    private String mPlayUrl;
    private String mLiveID;   // 直播ID
    private boolean isBeautyOn = false;
    private boolean isFlash = false;
    private boolean isAudioOff = false;
    /**
     * Never changed in the shown code, so the screen stays portrait and the pushed picture
     * orientation is 90.
     */
    private boolean isPortrait = true;
    /**
     * Default quality level passed to MNLivePushConfig.getMNLivePushConfig, replaced by the
     * intent's "definition" extra when present.
     */
    private int definition = 2;

    private int deltaX = 0;
    private int downX = 0;
    private int upX = 0;
    private boolean isHidden = false;
    private int criticalValue = 120;
    ImageView ivFocus;

    private boolean isOnePointer = true;
    private float oldDist = 1f;

    /**
     * Created without a looper argument during construction, so its posted runnables run on the
     * thread that created the activity.
     */
    private Handler mhandler = new Handler();


    protected CameraSurfaceView mCameraSurfaceView;
    RelativeLayout livesurfaceContainer;
    FrameLayout flRoot;
    private boolean isTransCode = false; // 是否转码
    /**
     * Sent to createLive as "1" when true and "0" when false.
     */
    private boolean isRecord = false; // 是否录播



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_live);
        // Orientation is requested before the views and pusher are set up.
        setRequestedOrientation(isPortrait ? ActivityInfo.SCREEN_ORIENTATION_PORTRAIT : ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        initView();
        initLive();
    }

    private void initView() {
        mCameraSurfaceView = (CameraSurfaceView) findViewById(R.id.camera_surfaceview);
        livesurfaceContainer = (RelativeLayout) findViewById(R.id.livesurface_container);
        flRoot = (FrameLayout) findViewById(R.id.fl_root);


    }

    private void initLive() {
        Intent intent = getIntent();
        if (null != intent) {
            mPushUrl = intent.getStringExtra("pushUrl");
            // getIntExtra falls back to 2 when the extra is absent, matching the field default.
            definition = intent.getIntExtra("definition", 2);
        }
        // Initial beauty and mute come from the flags (both off at creation), and portrait maps to
        // a picture orientation of 90 degrees.
        MNLivePushConfig pushConfig = MNLivePushConfig.getMNLivePushConfig(definition);
        pushConfig.setAppearanceLevel(isBeautyOn ? 1 : 0)
                .setAudioMute(isAudioOff ? 1 : 0)
                .setPicOrientation(isPortrait ? 90 : 0);
        mwLivePusher = new MNLivePusher(this);
        mwLivePusher.setMNLivePushConfig(pushConfig)
                .setIMNLivePushListener(this)
                .setIMNLivePushSpeedListener(this)
                .setSurfaceView(mCameraSurfaceView)
                .setUseDefaultTouchFunc(false)
                .setOnClearScreenListener(new MNLivePusher.OnClearScreenListener() {
                    @Override
                    public void onClearScreen(boolean isClear) {
                        LiveActivity.this.onClearScreen(isClear);
                    }
                });
        // init prepares the pusher only; nothing is pushed until start is called with a URL.
        mwLivePusher.init();
    }


    private void onClearScreen(boolean isClear) {

    }


    private void handleZoom(boolean isZoomIn) {
        mwLivePusher.handleZoom(isZoomIn);
    }

    /**
     * On the back camera, a focus area at scale 1 and a larger metering area at scale 1.5 are
     * computed around the tap. The indicator then hides 500 ms after autofocus reports. On any
     * other camera, only the indicator is shown, for 1000 ms. Exceptions thrown anywhere in here
     * are discarded.
     */
    private void handleFocusMetering(MotionEvent event) {
        try {
            if (mwLivePusher != null && mwLivePusher.isBackCamera()) {
                // 后置摄像头：对焦并测光
                int viewWidth = mCameraSurfaceView.getWidth();
                int viewHeight = mCameraSurfaceView.getHeight();
                Rect rect = MNUtils.calculateTapArea(event.getX(), event.getY(), 1f, viewWidth, viewHeight);
                Rect meteringRect = MNUtils.calculateTapArea(event.getX(), event.getY(), 1.5f, viewWidth, viewHeight);
                mwLivePusher.handleFocusing(rect, meteringRect, new MNLivePusher.OnAutoFocus() {
                    @Override
                    public void onAutoFocus(boolean success) {
                        mhandler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                if (ivFocus != null) {
                                    ivFocus.setVisibility(View.GONE);
                                }
                            }
                        }, 500);
                    }
                });
                if (ivFocus != null) {
                    // Positions the indicator 25 dp left of and above the tap point.
                    ivFocus.setX(event.getX() - MNUtils.dip2px(LiveActivity.this, 25));
                    ivFocus.setY(event.getY() - MNUtils.dip2px(LiveActivity.this, 25));
                    ivFocus.setVisibility(View.VISIBLE);
                }
            } else {
                // 显示一个点击位置
                if (ivFocus != null) {
                    ivFocus.setX(event.getX() - MNUtils.dip2px(LiveActivity.this, 25));
                    ivFocus.setY(event.getY() - MNUtils.dip2px(LiveActivity.this, 25));
                    ivFocus.setVisibility(View.VISIBLE);
                }
                mhandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (ivFocus != null) {
                            ivFocus.setVisibility(View.GONE);
                        }
                    }
                }, 1000);
            }
        } catch (Exception e) {

        }
    }


    /**
     * Re-initialises the existing pusher and retries pushing after 1000 ms. This does nothing if
     * onDestroy already cleared the pusher.
     */
    @Override
    protected void onRestart() {
        super.onRestart();
        if (mwLivePusher != null) {
            mwLivePusher.init();
            mhandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    startPushLiveStream();
                }
            }, 1000);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancels pending focus-hide and delayed-start runnables; a delayed startPushLiveStream
        // running after the pusher is set to null below would dereference null.
        mhandler.removeCallbacksAndMessages(null);
        mCameraSurfaceView.release();
        mwLivePusher.destory();
        mwLivePusher = null;
    }


    /**
     * The switch result may arrive off the UI thread, so the flash flag is reset through
     * runOnUiThread. Switching to the front camera marks the flash as off.
     */
    public void switchCamera() {
        mwLivePusher.switchCamera(new MNLivePusher.SwitchCameraListener() {
            @Override
            public void doAfterSwitch(final boolean isBackCamera) {
                LiveActivity.this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (!isBackCamera) {
                            isFlash = false;
                        }
                    }
                });
            }

            @Override
            public void onPostSwitchCamera(boolean isBackCamera) {

            }

            @Override
            public void switchCamera() {

            }
        });
    }

    public void switchBeauty() {
        isBeautyOn = !isBeautyOn;
        mwLivePusher.setAppearanceLevel(isBeautyOn ? 1 : 0);
    }

    public void switchAudio() {
        isAudioOff = !isAudioOff;
        mwLivePusher.setAudioMute(isAudioOff ? 1 : 0);
    }

    public void switchFlash() {
        // Reads the pusher's actual light state instead of trusting isFlash, so the toggle stays
        // correct even if the flag drifted.
        isFlash = !mwLivePusher.isLightOpen();
        mwLivePusher.openLight(isFlash);
    }


    /**
     * 获取推流地址
     */
    private void getPushUrl() {

        // The record flag is sent as "1" or "0". A failure callback does nothing, so no push
        // starts.
        PanguManager.getInstance().createLive(this, "user@example.com", "YOUR_ACCOUNT", "自定义的直播名字", isRecord ? "1" : "0", "third_key", new IMNCreateLiveCallback() {

            @Override
            public void onLiveCreatedSuccess(MNLiveDataBean dataBean) {
                // A null result is ignored; otherwise the push URL, live ID and play URL are
                // stored and pushing starts at once.
                if (null != dataBean) {
                    mPushUrl = dataBean.push_url;
                    mLiveID = dataBean.live_id;
                    mPlayUrl = dataBean.url;
                    startPushLiveStream();
                }

            }

            @Override
            public void onLiveCreatedFailed(String num, String error) {

            }
        });

    }

    public void setPushUrl(String pushUrl) {
        mPushUrl = pushUrl;
    }

    /**
     * 开始推流
     */
    protected void startPushLiveStream() {
        // An empty or null URL makes this a no-op, so calling it before a URL is known is
        // harmless.
        if (!TextUtils.isEmpty(mPushUrl)) {
            mwLivePusher.start(mPushUrl);
        }
    }


    @Override
    public void onPushSpeedLevel(int i) {
        Log.i(TAG, "onPushSpeedLevel=" + i);
    }

    @Override
    public void onInfo(int i) {
        Log.i(TAG, "onInfo=" + i);
        // Code 1 shows a push-succeeded toast, 4 a waiting toast and 2 a timeout toast. Every
        // other code is only logged.
        switch (i) {
            case 1:
                Toast.makeText(LiveActivity.this, "推流成功", Toast.LENGTH_SHORT).show();
                break;
            case 4:
                Toast.makeText(LiveActivity.this, "推流等待中", Toast.LENGTH_SHORT).show();
                break;
            case 2:
                Toast.makeText(LiveActivity.this, "推流超时", Toast.LENGTH_SHORT).show();
                break;
            default:
                break;
        }
    }

}
