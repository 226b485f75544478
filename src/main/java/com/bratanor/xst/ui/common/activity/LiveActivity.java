/*
 * Live camera streaming screen built around MNLivePusher. onCreate fixes the orientation from
 * isPortrait, binds views, then builds a push config from the intent's definition and the beauty,
 * mute and orientation flags, and initialises the pusher on the CameraSurfaceView; it does not
 * start pushing. Pushing goes through startPushLiveStream, which needs a non-empty mPushUrl from
 * the "pushUrl" extra, setPushUrl or a created live. The toggle methods flip a local flag and
 * apply it to the pusher. onRestart re-initialises and restarts pushing, and onDestroy clears
 * pending posts before releasing the surface and the pusher.
 */
package com.bratanor.xst.ui.common.activity;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Rect;
import android.os.Bundle;
import android.os.Handler;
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
import com.bratanor.xst.R;

import me.yokeyword.fragmentation.SupportActivity;

import nativeInterface.CameraSurfaceView;

public class LiveActivity extends SupportActivity implements IMNLivePushListener, IMNLivePushSpeedListener {
    protected CameraSurfaceView mCameraSurfaceView;

    FrameLayout flRoot;
    RelativeLayout livesurfaceContainer;
    ImageView ivFocus;

    protected MNLivePusher mwLivePusher;

    private boolean isBeautyOn = false;  //是否开启美颜
    private boolean isFlash = false; //是否开启闪光灯
    private boolean isAudioOff = false;  //是否静音
    /**
     * Not reassigned in this class; it picks both the locked screen orientation and the picture
     * orientation of 90 or 0 in the push config.
     */
    private boolean isPortrait = true;  //竖屏直播 or 横屏直播
    /**
     * Quality level passed to getMNLivePushConfig; the intent extra "definition" overrides it,
     * with the same default of 2.
     */
    private int definition = 2; //视频质量

    private int deltaX = 0;
    private int downX = 0;
    private int upX = 0;
    private boolean isHidden = false;
    private int criticalValue = 120;
    private boolean isOnePointer = true;
    private float oldDist = 1f;

    private String mPushUrl;

    private String mLiveID;
    private String mPlayUrl;
    /**
     * Carries the delayed push restart and focus-marker hides; onDestroy removes everything it
     * still holds.
     */
    private Handler mhandler = new Handler();

    private boolean isTransCode = false;
    private boolean isRecord = false;

    private static final String TAG = LiveActivity.class.getSimpleName();
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_live);
        //横竖屏的判断..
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
        // With no intent, mPushUrl stays null and the default definition is used.
        if (intent != null) {
            mPushUrl = intent.getStringExtra("pushUrl");
            definition = intent.getIntExtra("definition", 2);
        }

        //在这里开启或者关闭某些设置
        MNLivePushConfig mnLivePushConfig = MNLivePushConfig.getMNLivePushConfig(definition)
                .setAppearanceLevel(isBeautyOn ? 1 : 0)   //美颜
                .setAudioMute(isAudioOff ? 1 : 0)         //静音
                .setPicOrientation(isPortrait ? 90 : 0)     //画面方向
        ;

        // Config, listeners and surface are attached before init. Default touch handling is turned
        // off, and clear-screen events go to onClearScreen.
        mwLivePusher = new MNLivePusher(this);
        mwLivePusher.setMNLivePushConfig(mnLivePushConfig)
                .setIMNLivePushListener(this)
                .setIMNLivePushSpeedListener(this)
                .setSurfaceView(mCameraSurfaceView)
                .setUseDefaultTouchFunc(false)//禁用默认的点击事件处理
                .setOnClearScreenListener(new MNLivePusher.OnClearScreenListener() {
                    @Override
                    public void onClearScreen(boolean isShow) {
                        LiveActivity.this.onClearScreen(isShow);
                    }
                });
        mwLivePusher.init();
    }

    private void handleZoom(boolean isZoomIn) {
        mwLivePusher.handleZoom(isZoomIn);
    }

    /**
     * Computes a focus area at scale 1 and a metering area at scale 1.5 around the touch point and
     * asks the pusher to focus, but only on the back camera. The marker is shifted 25 dp up and
     * left of the touch point and is hidden 500 ms after autofocus reports; on other cameras it is
     * only shown and hidden after 1000 ms. Any exception is swallowed.
     */
    private void handleFocusMetering(MotionEvent event) {
        try {
            if (null != mwLivePusher && mwLivePusher.isBackCamera()) {
                int viewWidth = mCameraSurfaceView.getWidth();
                int viewHeight = mCameraSurfaceView.getHeight();
                Rect focusRect = MNUtils.calculateTapArea(event.getX(), event.getY(), 1f, viewWidth, viewHeight);
                Rect meteringRect = MNUtils.calculateTapArea(event.getX(), event.getY(), 1.5f, viewWidth, viewHeight);
                mwLivePusher.handleFocusing(focusRect, meteringRect, new MNLivePusher.OnAutoFocus() {
                    @Override
                    public void onAutoFocus(boolean success) {
                        mhandler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                if (ivFocus != null)
                                    ivFocus.setVisibility(View.GONE);
                            }
                        }, 500);
                    }
                });

                if (ivFocus != null) {
                    ivFocus.setX(event.getX() - MNUtils.dip2px(this, 25));
                    ivFocus.setY(event.getY() - MNUtils.dip2px(this, 25));
                    ivFocus.setVisibility(View.VISIBLE);
                }
            } else {
                if (ivFocus != null) {
                    ivFocus.setX(event.getX() - MNUtils.dip2px(this, 25));
                    ivFocus.setY(event.getY() - MNUtils.dip2px(this, 25));
                    ivFocus.setVisibility(View.VISIBLE);
                }
                mhandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (ivFocus != null)
                            ivFocus.setVisibility(View.GONE);
                    }
                }, 1000);
            }
        } catch (Exception e) {
        }

    }


    /**
     * init runs again when the activity comes back, and pushing restarts one second later; nothing
     * is pushed if mPushUrl is still empty.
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

    /**
     * Pending posts are removed before release, so a delayed startPushLiveStream cannot reach the
     * pusher after it is destroyed and nulled.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        mhandler.removeCallbacksAndMessages(null);
        mCameraSurfaceView.release();
        mwLivePusher.destory();
        mwLivePusher = null;
    }


    public void switchCamera() {
        // 切换 前后置
        mwLivePusher.switchCamera(new MNLivePusher.SwitchCameraListener() {

            @Override
            public void doAfterSwitch(final boolean isBackCamera) {


                // The flag is updated on the UI thread; switching to the front camera clears
                // isFlash.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (!isBackCamera) {
                            isFlash = false;
                        }
                    }
                });
            }

            @Override
            public void onPostSwitchCamera(boolean success) {


            }

            @Override
            public void switchCamera() {

            }
        });
    }

    
    public void switchBeauty() {
        this.isBeautyOn = !this.isBeautyOn;
        mwLivePusher.setAppearanceLevel(this.isBeautyOn ? 1 : 0);
    }

    
    public void switchAudio() {
        this.isAudioOff = !this.isAudioOff;
        mwLivePusher.setAudioMute(this.isAudioOff ? 1 : 0);
    }

    
    public void switchFlash() {
        // The new state is read from the pusher's actual light state rather than the local flag,
        // so isFlash follows the hardware.
        this.isFlash = !mwLivePusher.isLightOpen();
        mwLivePusher.openLight(this.isFlash);
    }


    /**
     * Asks PanguManager to create a live, passing "1" or "0" from isRecord. On success with data,
     * it stores the push URL, live id and play URL and starts pushing at once; null data and
     * failures are ignored.
     */
    private void getPushUrl() {
        String token = "YOUR_TOKEN";
        PanguManager.getInstance().createLive(this, "test@demo.example", token, "自定义的直播名字", isRecord ? "1" : "0", "third_key", new IMNCreateLiveCallback() {
            @Override
            public void onLiveCreatedSuccess(MNLiveDataBean data) {
                if (data != null) {
                    mPushUrl = data.push_url;
                    mLiveID = data.live_id;
                    mPlayUrl = data.url;
                    //链接创建成功，立即推流！- 示例
                    startPushLiveStream();
                }
            }

            @Override
            public void onLiveCreatedFailed(String code,String msg) {
            }
        });
    }


    public void setPushUrl(String pushUrl) {
        mPushUrl = pushUrl;
    }

    /**
     * Does nothing until a push URL is set.
     */
    protected void startPushLiveStream() {
        if (!TextUtils.isEmpty(mPushUrl)) {
            mwLivePusher.start(mPushUrl);
        }
    }

    @Override
    public void onInfo(int what) {
        // Codes 1, 2 and 4 each show a short toast; any other code is only logged.
        Log.i(TAG, "onInfo=" + what);
        switch (what) {
            case 1:
                Toast.makeText(this, "推流成功", Toast.LENGTH_SHORT).show();
                break;
            case 2:

                Toast.makeText(this, "推流超时", Toast.LENGTH_SHORT).show();
                break;
            case 4:

                Toast.makeText(this, "推流等待中", Toast.LENGTH_SHORT).show();
                break;
        }
    }

    @Override
    public void onPushSpeedLevel(final int level) {
        Log.i(TAG, "onPushSpeedLevel=" + level);

    }


    private void onClearScreen(boolean clear) {
    }
}
