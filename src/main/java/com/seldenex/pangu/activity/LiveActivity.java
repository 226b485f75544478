/*
 * Runs a camera live stream. onCreate binds the toggle buttons, sets up the native camera preview
 * and reads the intent. With extras, the credentials for a new channel are kept, and createLive
 * asks for a token whose callback stores the push address and calls startLive. With no extras, the
 * push address saved in preferences is reused. startLive hands the address to the preview. onInfo
 * receives the native connect notices and either marks the connection good or stops pushing, and
 * on a timeout it asks the server for the room status. The liveStarted and connectOk flags are
 * shared by onInfo, onStop, onRestart and liveRestartNotify to decide when pushing stops or
 * restarts.
 */
package com.seldenex.pangu.activity;

import android.animation.ObjectAnimator;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.design.widget.Snackbar;
import android.support.v4.app.Fragment;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;
import android.widget.ToggleButton;

import com.seldenex.pangu.R;
import com.seldenex.pangu.api.LiveApi;
import com.seldenex.pangu.bean.MNLiveResp;
import com.seldenex.pangu.bean.MNTokenResp;
import com.seldenex.pangu.bean.MNUserStatusResp;
import com.seldenex.pangu.listener.ApiCallback;
import com.seldenex.pangu.listener.OnLiveListener;
import com.seldenex.pangu.listener.OnSwitchCameraListener;
import com.seldenex.pangu.listener.ScreenListener;
import com.seldenex.pangu.utils.CommonUtil;
import com.seldenex.pangu.utils.DataManager;
import com.seldenex.pangu.utils.LogUtil;
import com.seldenex.pangu.player.utils.MNMD5Util;
import com.seldenex.pangu.player.utils.MNNetworkUtils;
import com.seldenex.pangu.utils.PanguConfig;
import com.seldenex.pangu.utils.SpUtils;

import nativeInterface.CameraPreviewInterface;
import nativeInterface.CameraSurfaceView;

public class LiveActivity extends AppCompatActivity implements 
		CompoundButton.OnCheckedChangeListener, View.OnTouchListener,
		CameraPreviewInterface.NetInfoListener,
		CameraSurfaceView.RestartCallback {
	private CameraPreviewInterface cameraPreview;
	private CameraSurfaceView surfaceView;
	private RelativeLayout liveSurfaceContainer;
	private ToggleButton audioSwitchButton;
	private ToggleButton beautySwitchButton;
	private ToggleButton flashSwitchButton;
	private ToggleButton cameraSwitchButton;
	private Bundle intentExtras;
	private String userName = "";
	private String password = "";
	private int captureHeight;
	private int captureWidth;
	private int captureFps;
	private int captureKbps;
	private FrameLayout rootLayout;
	private FrameLayout containerLayout;
	private Snackbar snackBar;
	/**
	 * Taken from the intent extras; only its MD5 digest is sent, in requestCreateLive.
	 */
	private String thirdKey = "";
	String createLiveName = "";
	String createLiveDesc = "";
	boolean isRecord = true;
	/**
	 * Push address handed to the native preview. It is filled by either API callback, or from
	 * preferences in handleIntent. When it is empty, startLive sets liveStarted but pushes
	 * nothing.
	 */
	String pushUrl = "";
	private String createTime;
	/**
	 * Set by startLive and cleared in onStop. With connectOk, it tells onInfo whether a connect
	 * notice belongs to a wanted stream, and tells liveRestartNotify whether to restart.
	 */
	private boolean liveStarted = false;
	private boolean connectOk = false;
	/**
	 * While true, onCheckedChanged and switchFlash skip openLight.
	 */
	private boolean frontCameraMode = false;
	/**
	 * Static, so it is shared by every instance and stays set after the activity finishes, until
	 * setListenerAndFragment replaces it.
	 */
	static OnLiveListener liveListener;
	private boolean flashOn = false;
	private boolean cameraSwitched = false;
	/**
	 * When non-null, bindViews adds it to fl_container and sets hasCustomView, which keeps
	 * handleIntent from calling createLive.
	 */
	private static Fragment customFragment = null;
	private static boolean hideOperFlag = false;
	/**
	 * Room from the last successful create or token response; checkUserStatus sends it.
	 */
	String roomId = "";
	private String lastPushUrl = "";
	private boolean hasCustomView = false;
	/**
	 * Set by the screen-off callback and consumed by onRestart, which then restarts pushing
	 * instead of re-initialising the preview.
	 */
	boolean screenOff = false;
	/**
	 * Starts false, but initCamera calls switchBeauty, so beauty is on once the camera is set up.
	 */
	private boolean beautyOn = false;
	/**
	 * Set in onStop when beauty was on and was switched off there; onRestart switches it back on
	 * once.
	 */
	private boolean restoreBeauty = false;
	RelativeLayout operViewsContainer;

	/**
	 * Applies the current beauty level to the preview for any message, whatever its what value.
	 */
	Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			cameraPreview.nativeSetAppearanceLevel(beautyOn ? 1 : 0);
		}
	};
	/**
	 * True when the intent had no extras; createLive then calls startLive directly, without a
	 * token request.
	 */
	boolean useLastLive = false;

	/**
	 * Result of the token request made by createLive. The exception can be null, hence the check
	 * before e.response is read.
	 */
	private ApiCallback<MNTokenResp> getTokenCallback = new ApiCallback<MNTokenResp>(
			LiveActivity.this, MNTokenResp.class) {
		@Override
		public void onCall(RxNetworkException e) {
			Log.e("LiveActivity",
					"onCall.err = " + (e == null ? "null response"
							: (e.response.message() + e.response.code())));
		}

		@Override
		public void onSuccess(MNTokenResp responseBean) {
			Log.e("LiveActivity",
					"onSuccess:roomName:" + responseBean.roomName);
			// The room and auth are stored, and the push address and time are saved in
			// preferences, so a later launch with no extras can reuse that address.
			roomId = responseBean.roomName;
			DataManager.getInstance().setAuth(responseBean.auth);
			SpUtils.saveString("LAST_LIVE_PUSH_URL", responseBean.pushRtmp);
			SpUtils.saveLong("LAST_CREATE_TIME", System.currentTimeMillis());
			pushUrl = responseBean.pushRtmp;
			// Cleared so that a later createLive requests a token again rather than reusing the
			// saved address.
			useLastLive = false;
			startLive();
		}

		public void onFailure(RxNetworkException e) {
			Log.e("LiveActivity",
					"onFailure.err = "
							+ (e == null ? "null response" : (e.response
									.message() + e.response.code())));
		}
	};

	/**
	 * Result of requestCreateLive. It works like getTokenCallback but reads roomId and pushIp, and
	 * leaves useLastLive untouched.
	 */
	private ApiCallback<MNLiveResp> liveCallback = new ApiCallback<MNLiveResp>(this,
			MNLiveResp.class) {
		@Override
		public void onCall(RxNetworkException e) {
			Log.i(LiveActivity.this.toString(), "onCall.err = " + e);
		}

		@Override
		public void onSuccess(MNLiveResp responseBean) {
			roomId = responseBean.roomId;
			DataManager.getInstance().setAuth(responseBean.auth);
			SpUtils.saveString("LAST_LIVE_PUSH_URL", responseBean.pushIp);
			pushUrl = responseBean.pushIp;
			SpUtils.saveLong("LAST_CREATE_TIME", System.currentTimeMillis());
			startLive();
		}

		@Override
		public void onFailure(RxNetworkException e) {
			Log.i(LiveActivity.this.toString(), "" + e);
			Log.i(LiveActivity.this.toString(), "onFailure:" + e);
		}
	};

	/**
	 * Sends the create request with the MD5 of thirdKey instead of the key itself; liveCallback
	 * then starts the stream.
	 */
	final void requestCreateLive(String token, String userName, String createTime,
			String liveName, String liveDesc, String isRecord) {
		LiveApi.getInstance().createLive(token, userName, createTime, liveName,
				liveDesc, isRecord, MNMD5Util.stringToMD5(thirdKey), liveCallback);
	}

	/**
	 * bindViews must run first: it sets hasCustomView, which handleIntent checks, and it sets up
	 * cameraPreview, which startLive uses.
	 */
	private void initUi() {
		bindViews();
		handleIntent();
	}

	private void bindViews() {
		surfaceView = (CameraSurfaceView) findViewById(R.id.camera_surfaceview);
		rootLayout = (FrameLayout) findViewById(R.id.fl_root);
		containerLayout = (FrameLayout) findViewById(R.id.fl_container);
		operViewsContainer = (RelativeLayout) findViewById(R.id.rl_oper_contaniner);
		liveSurfaceContainer = (RelativeLayout) findViewById(R.id.livesurface_container);
		audioSwitchButton = (ToggleButton) findViewById(R.id.tbtn_audio_switch);
		flashSwitchButton = (ToggleButton) findViewById(R.id.tbtn_flash_switch);
		cameraSwitchButton = (ToggleButton) findViewById(R.id.tbtn_camera_switch);
		beautySwitchButton = (ToggleButton) findViewById(R.id.tbtn_beauty_switch);
		audioSwitchButton.setOnCheckedChangeListener(this);
		flashSwitchButton.setOnCheckedChangeListener(this);
		cameraSwitchButton.setOnCheckedChangeListener(this);
		beautySwitchButton.setOnCheckedChangeListener(this);
		rootLayout.setOnTouchListener(this);
		if (customFragment != null) {
			hasCustomView = true;
			hideOperViews(hideOperFlag);
			CommonUtil.addFragment(this, R.id.fl_container, customFragment);
		}else {
			hasCustomView = false;
		}
		
		initCamera();
	}

	private void initCamera() {
		// Releases any earlier native instance before the shared instance is fetched again.
		if (cameraPreview != null) {
			cameraPreview.nativeReleaseInstance();
		}
		cameraPreview = CameraPreviewInterface.getInstance();
		captureHeight = PanguConfig.getInstance().getCaptureHeight();
		captureWidth = PanguConfig.getInstance().getCaptureWidth();
		captureKbps = PanguConfig.getInstance().getCaptureKBPS();
		captureFps = PanguConfig.getInstance().getCaptureFPS();
		PanguConfig.getInstance().setFromSetup(true);

		surfaceView.setRestartCallback(this);
		cameraPreview = CameraPreviewInterface.getInstance();
		cameraPreview.setNetInfoListener(this);
		// Capture size, frame rate and bit rate all come from PanguConfig; onRestart reuses the
		// same values.
		cameraPreview.init(this, liveSurfaceContainer, surfaceView,
				captureWidth, captureHeight, captureFps, captureKbps);
		// beautyOn starts false, so this toggle turns beauty on at level 1.
		switchBeauty();
	}

	private void handleIntent() {
		// With no intent nothing is read, the credentials stay empty, and createLive is not called
		// below.
		if (getIntent() == null) {
		} else {
			intentExtras = getIntent().getExtras();
			// With extras, the credentials and channel settings are read, using empty strings, and
			// true for is_record, as defaults.
			if (intentExtras != null) {
				Log.d("LiveActivity", "\u521b\u5efa\u65b0\u7684\u76f4\u64ad\u9891\u9053");
				userName = intentExtras.getString("username", "");
				password = intentExtras.getString("password", "");
				thirdKey = intentExtras.getString("third_key", "");
				createLiveName = intentExtras.getString("create_live_name", "");
				createLiveDesc = intentExtras.getString("create_live_desc", "");
				isRecord = intentExtras.getBoolean("is_record", true);

			} else {
				// With no extras, the push address saved by an earlier successful create is reused
				// and passed to getBestPushIP.
				Log.d("LiveActivity", "\u4f7f\u7528\u65e7\u7684\u76f4\u64ad\u9891\u9053");
				useLastLive = true;
				lastPushUrl = SpUtils.getString("LAST_LIVE_PUSH_URL", "");
				pushUrl = lastPushUrl;
				DataManager.getInstance().getBestPushIP(lastPushUrl);
			}
		}
		// A channel is requested only with both credentials and no host fragment. On the no-extras
		// path userName stays empty, so nothing starts here.
		if (!TextUtils.isEmpty(userName) && !TextUtils.isEmpty(password)
				&& !hasCustomView) {
			createLive();
		}
	}

	/**
	 * Called after a connect timeout. It maps the room status to a listener call plus a snackbar:
	 * 0 shows a bar whose action finishes the activity, 2 and 5 show a bar with no action, and 1
	 * or any other value does nothing.
	 */
	private void checkUserStatus() {
		LiveApi.getInstance().getUserStatus(roomId,
				new ApiCallback<MNUserStatusResp>(LiveActivity.this,
						MNUserStatusResp.class) {
					@Override
					public void onCall(RxNetworkException e) {
						Log.e("LiveActivity", "onCall.err = " + e);
					}

					@Override
					public void onSuccess(MNUserStatusResp responseBean) {
						switch (responseBean.status) {
						case 0:
							if (liveListener != null) {
								liveListener.onLiveStoped(LiveActivity.this);
							}
							// Stored in snackBar, so onBackPressed and a touch on the root layout
							// dismiss it.
							snackBar = Snackbar.make(operViewsContainer,
									"直播结束", Snackbar.LENGTH_INDEFINITE);
							snackBar.setAction("结束直播", new View.OnClickListener() {

								@Override
								public void onClick(View v) {
									dismissSnackBar();
									finish();
								}
							});
							snackBar.show();
							break;

						case 1:
							break;
						case 2:
							if (liveListener != null) {
								liveListener.onLiveForbid(LiveActivity.this);
							}
							snackBar = Snackbar.make(operViewsContainer,
									"频道已被关闭", Snackbar.LENGTH_INDEFINITE);
							snackBar.show();
							break;
						case 5:
							if (liveListener != null) {
								liveListener.onLiveDestroyed(LiveActivity.this);
							}
							snackBar = Snackbar.make(operViewsContainer,
									"频道已被删除", Snackbar.LENGTH_INDEFINITE);
							snackBar.show();
							break;

						default:
							break;
						}
					}

					@Override
					public void onFailure(RxNetworkException e) {
						Log.e("LiveActivity", "onFailure:" + e);
					}
				});
	}

	/**
	 * Does nothing when no snackbar has been made yet or when it is no longer shown or queued.
	 */
	private void dismissSnackBar() {
		if (snackBar != null) {
			if (snackBar.isShownOrQueued()) {
				snackBar.dismiss();
			}
		}
	}

	/**
	 * Must be called before the activity is started, because bindViews reads these static fields
	 * once in onCreate.
	 */
	public static void setListenerAndFragment(OnLiveListener listener,
			Fragment fragment, boolean hideOper) {
		liveListener = listener;
		customFragment = fragment;
		hideOperFlag = hideOper;
	}
	

	/**
	 * With useLastLive set, pushing goes straight to the saved address. Otherwise a token is
	 * requested with a fresh create time, and getTokenCallback starts the stream.
	 */
	public void createLive() {
		/*
		 * 首先调用本地保存的直播频道，如果本地没有保存，则重新创建
		 */
		if (useLastLive) {
			startLive();
		} else {
			createTime = CommonUtil.getCreateTime(System.currentTimeMillis());
			LiveApi.getInstance().getToken(userName, password, createTime,
					getTokenCallback);
		}
	}

	public void finishLive() {
		finish();
	}

	/**
	 * The null check means a call made before bindViews has no effect.
	 */
	public void hideOperViews(boolean hide) {
		if (operViewsContainer != null) {
			operViewsContainer.setVisibility(hide ? View.GONE : View.VISIBLE);
		}
	}

	public boolean isHasCustomView() {
		return hasCustomView;
	}

	/**
	 * Pushing restarts only when it is neither started nor connected, so a restart notice during a
	 * live push is ignored.
	 */
	@Override
	public void liveRestartNotify() {
		if (!connectOk && !liveStarted) {
			startLive();
		}

	}

	/**
	 * A shown or queued snackbar takes the first back press; only the next press leaves the
	 * activity.
	 */
	@Override
	public void onBackPressed() {
		if (snackBar != null) {
			if (snackBar.isShownOrQueued()) {
				snackBar.dismiss();
			} else {
				super.onBackPressed();
			}
		} else {
			super.onBackPressed();
		}
	}

	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		if (R.id.tbtn_audio_switch == buttonView.getId()) {
			// The mute state goes to the native layer as 1 or 0.
			cameraPreview.nativeSetAudioMute(isChecked ? 1 : 0);
			showSnackBar(isChecked ? "\u5df2\u5f00\u542f\u9759\u97f3" : "\u5df2\u5173\u95ed\u9759\u97f3");
		} else if (R.id.tbtn_flash_switch == buttonView.getId()) {
			/*
			 * 前置摄像头不能打开闪光灯
			 */
			if (!frontCameraMode) {
				cameraPreview.openLight(isChecked);
				frontCameraMode = false;
				showSnackBar(isChecked ? "\u95ea\u5149\u706f\u5df2\u5f00\u542f" : "\u95ea\u5149\u706f\u5df2\u5173\u95ed");
			}
		} else if (R.id.tbtn_camera_switch == buttonView.getId()) {
			// The camera switches at once. The flags below follow the button state, because this
			// callback is empty.
			cameraPreview.switchCamera(new CameraSwitchListener() {
				
				@Override
				public void onCameraSwitchDone(boolean frontMode) {
					
				}
			});
			// frontCameraMode is set before the flash toggle is unchecked, so the flash branch
			// that this uncheck triggers skips openLight. The flash button is then disabled while
			// the front camera is on.
			if (isChecked) {
				frontCameraMode = true;
				flashSwitchButton.setChecked(false);
			} else {
				frontCameraMode = false;
			}
			flashSwitchButton.setEnabled(cameraSwitchButton.isChecked() ? false
					: true);
			showSnackBar(isChecked ? "\u5df2\u5207\u6362\u4e3a\u524d\u6444" : "\u5df2\u5207\u6362\u4e3a\u540e\u6444");
		} else if (R.id.tbtn_beauty_switch == buttonView.getId()) {
			switchBeauty();
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_live);
		// The screen listener is registered here and unregistered in onDestroy.
		screenListener = new ScreenListener(this);
		screenListener.register(screenStateCallback);
		initUi();
		Log.d("LiveActivity", "onCreate");
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		screenListener.unregister();
		cameraPreview.doDestroy();
		Log.d("LiveActivity", "onDestroy");
	}

	@Override
	public void onInfo(int param) {
		switch (param) {
		case 1: { // connected
			if (liveListener != null) {
				liveListener.onLiveConnectSuccess(LiveActivity.this);
			}
			LogUtil.d("LiveActivity", "CameraPreviewInterface NOTIFY_CONNECT_OK");
			// A connection that arrives after onStop has cleared liveStarted is stopped at once
			// rather than kept.
			if (liveStarted) {
				connectOk = true;
			} else {
				connectOk = false;
				liveStarted = false;
				cameraPreview.stop();
			}
			break;
		}
		case 2: { // connect timeout
			if (liveListener != null) {
				liveListener.onLiveConnectFailed(LiveActivity.this, "CONNECT_TIMEOUT");
			}
			// After a timeout the push is stopped. With a network present, the server is asked
			// whether the channel still exists; without one, a toast is shown.
			cameraPreview.stop();
			if (!MNNetworkUtils.isNetworkAvailable(LiveActivity.this)) {
				Toast.makeText(LiveActivity.this,
						R.string.network_unavailable, Toast.LENGTH_SHORT)
						.show();
			} else {
				checkUserStatus();
			}
			break;
		}
		default:
			break;
		}
	}

	@Override
	protected void onPause() {
		super.onPause();
		Log.d("LiveActivity", "onPause");
	}

	/**
	 * After a screen-off, pushing restarts on the existing preview. Any other return only
	 * re-initialises the preview with the saved capture settings and does not call startLive.
	 */
	@Override
	protected void onRestart() {
		super.onRestart();
		if (screenOff) {
			screenOff = false;
			startLive();
		} else {
			cameraPreview.init(this, liveSurfaceContainer, surfaceView,
					captureWidth, captureHeight, captureFps, captureKbps);
		}
		// Beauty that onStop switched off is switched back on here, once.
		if (restoreBeauty) {
			restoreBeauty = false;
			switchBeauty();
		}
		Log.d("LiveActivity", "onRestart");
	}

	@Override
	protected void onResume() {
		super.onResume();
		liveSurfaceContainer.setVisibility(View.VISIBLE);
		Log.d("LiveActivity", "onResume");
	}

	/**
	 * The flash is unchecked first. A started and connected push is stopped, and beauty is
	 * switched off while restoreBeauty is remembered. Both flags are cleared in every case, so a
	 * later connect notice makes onInfo stop the stream.
	 */
	@Override
	protected void onStop() {
		super.onStop();
		flashSwitchButton.setChecked(false);
		PanguConfig.getInstance().setFromStop(true);
		if (connectOk && liveStarted) {
			cameraPreview.stop();
			Log.w("LiveActivity", "isScreenOff:" + screenOff);
			Log.d("LiveActivity", "isBeautyOn:" + beautyOn);
			if (beautyOn) {
				restoreBeauty = true;
				switchBeauty();
			}
		}
		connectOk = false;
		liveStarted = false;
		Log.d("LiveActivity", "onStop");
	}

	/**
	 * Returns false so the touch still reaches other handlers after the snackbar is closed.
	 */
	@Override
	public boolean onTouch(View v, MotionEvent event) {
		dismissSnackBar();
		return false;
	}

	/**
	 * One snackbar is made lazily and then reused with new text. While it shows, the control panel
	 * fades out over 180 ms, and it fades back in when the bar is dismissed.
	 */
	public void showSnackBar(String text) {
		if (snackBar == null) {
			snackBar = Snackbar.make(operViewsContainer, text,
					Snackbar.LENGTH_SHORT);
			snackBar.getView()
					.setBackgroundColor(
							getResources().getColor(R.color.half_black));
			snackBar.setDuration(Snackbar.LENGTH_SHORT);
			snackBar.setCallback(new Snackbar.Callback() {
				@Override
				public void onDismissed(Snackbar snackbar, int event) {
					ObjectAnimator.ofFloat(operViewsContainer, "alpha", 0f, 1f)
							.setDuration(180).start();
				}

				@Override
				public void onShown(Snackbar snackbar) {
				}
			});
		} else {
			snackBar.setText(text);
		}
		ObjectAnimator.ofFloat(operViewsContainer, "alpha", 1f, 0f)
				.setDuration(180).start();
		snackBar.show();
	}

	/**
	 * The resolved address is cached in realPushUrl and kept even if pushUrl changes later. If
	 * resolution gives an empty string, the raw pushUrl is used. If pushUrl is empty, the flag is
	 * still set but nothing is pushed.
	 */
	public void startLive() {
		Log.e("LiveActivity", "startLive:" + pushUrl);
		liveStarted = true;
		if(TextUtils.isEmpty(realPushUrl)){
			realPushUrl = DataManager.getInstance().getRealPushUrl(pushUrl);
		}
		if(!TextUtils.isEmpty(pushUrl)){
			Log.e("LiveActivity", "mRealPushAddr:"+realPushUrl);
			cameraPreview.start(TextUtils.isEmpty(realPushUrl) ? pushUrl : realPushUrl, 90);
		}
	}

	/**
	 * Kept apart from the audio toggle's checked state; only switchMute flips it.
	 */
	private boolean muted = false;
	private String realPushUrl = "";
	private ScreenListener screenListener;
	/**
	 * Only screen-off has an effect: it marks that the next onRestart should restart pushing.
	 */
	private ScreenListener.ScreenStateListener screenStateCallback = new ScreenListener.ScreenStateListener() {
		@Override
		public void onScreenOn() {

		}

		@Override
		public void onScreenOff() {
			LogUtil.w("LiveActivity", "onScreenOff()");
			screenOff = true;
		}
	};

	/**
	 * A pure toggle, so onStop and onRestart pair their calls to restore the earlier state.
	 */
	public void switchBeauty() {
		beautyOn = !beautyOn;
		cameraPreview.nativeSetAppearanceLevel(beautyOn ? 1 : 0);
	}

	/**
	 * Lets a host fragment switch the camera with flags kept apart from the toggle buttons.
	 * frontCameraMode becomes true only when cameraSwitched and flashOn are both true after the
	 * flip; otherwise it is cleared.
	 */
	public void switchCamera() {
		cameraSwitched = !cameraSwitched;
		if (cameraSwitched && flashOn) {
			frontCameraMode = true;
		} else {
			frontCameraMode = false;
		}
		cameraPreview.switchCamera(new CameraSwitchListener() {
			@Override
			public void onCameraSwitchDone(boolean frontMode) {
			}
		});
	}
	
	/**
	 * Same as switchCamera(), but reports the new cameraSwitched value to the listener before the
	 * native switch.
	 */
	public void switchCamera(final OnSwitchCameraListener listener) {
		cameraSwitched = !cameraSwitched;
		if (cameraSwitched && flashOn) {
			frontCameraMode = true;
		} else {
			frontCameraMode = false;
		}
		if(listener != null){
			listener.onCameraSwitched(cameraSwitched);
		}
		cameraPreview.switchCamera(new CameraSwitchListener() {
			@Override
			public void onCameraSwitchDone(boolean frontMode) {
			}
		});
	}

	/**
	 * flashOn flips on every call, but the light is driven only while frontCameraMode is false.
	 */
	public void switchFlash() {
		flashOn = !flashOn;
		if (!frontCameraMode) {
			cameraPreview.openLight(flashOn);
			frontCameraMode = false;
		}
	}

	public void switchMute() {
		muted = !muted;
		cameraPreview.nativeSetAudioMute(muted ? 1 : 0);
	}

}
