/*
 * Plays a live stream from the intent's live_url and checks whether the stream is still on air.
 * startPlayer schedules a status check 5 s ahead on the handler. A prepared callback cancels that
 * check, while network errors and successful checks schedule another. A failed check shows the
 * stop view and tells the listener. playStarted links startPlayer, onStop and onRestart, so
 * playback stops when the screen leaves and starts again on return. A host sets the static
 * listener, fragment and hide flag through setListenerAndFragment before launch.
 */
package com.seldenex.pangu.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.seldenex.pangu.R;
import com.seldenex.pangu.api.LiveApi;
import com.seldenex.pangu.bean.MNLiveStatusResp;
import com.seldenex.pangu.listener.ApiCallback;
import com.seldenex.pangu.listener.OnWatchListener;
import com.seldenex.pangu.utils.CommonUtil;
import com.seldenex.pangu.utils.DataManager;

import nativeInterface.playerView;

public class WatchLiveActivity extends AppCompatActivity {
	private playerView playerView;
	private Button backButton;
	private RelativeLayout extraView;
	LinearLayout progressBarLayout;
	private FrameLayout containerLayout;
	private Bundle intentExtras;
	private boolean playStarted = false;
	private String liveUrl = "";
	private String liveName = "";
	static OnWatchListener watchListener;
	private RelativeLayout playerContainer;
	private static Fragment customFragment = null;
	private static boolean hideOperFlag = false;
	RelativeLayout liveStopView;
	private String liveId = "";

	/**
	 * Every message runs a status check. All posts use what 0, so removeMessages(0) cancels
	 * pending checks.
	 */
	private Handler handler = new Handler() {
		public void handleMessage(android.os.Message msg) {
			checkLiveStatus();
		};
	};
	/**
	 * Cleared for each new intent so the next startPlayer resolves the address again; it is kept
	 * across onRestart.
	 */
	private String realPullUrl = "";

	private void initUi() {
		bindViews();
		handleIntent(getIntent());
	}

	private void handleIntent(Intent intent) {
		// With no intent, the previous liveUrl stays and playback is tried with it.
		if (intent == null) {

		} else {
			intentExtras = intent.getExtras();
			liveUrl = intentExtras.getString("live_url", "");
			realPullUrl = "";
			liveName = intentExtras.getString("live_name", "");
		}
		showProgressAndPlay();
	}

	private void showProgressAndPlay() {
		// Does nothing while playback is running, so onNewIntent during playback only updates the
		// URL and name fields.
		if (!TextUtils.isEmpty(liveUrl) && !playStarted) {
			progressBarLayout.setVisibility(View.VISIBLE);
			// The id is the text between the first '?', or the end of the URL when there is none,
			// and the last '/' before it. For example, ".../room42?k=v" gives "room42".
			int idEnd = liveUrl.indexOf("?") < 0 ? liveUrl.length() : liveUrl.indexOf("?");
			liveId = liveUrl.substring(liveUrl.lastIndexOf("/", idEnd) + 1, idEnd);
			startPlayer();
		}
	}

	private void startPlayer() {
		// This check covers the case where playback is never prepared.
		handler.sendEmptyMessageDelayed(0, 5 * 1000);
		playStarted = true;
		if (TextUtils.isEmpty(realPullUrl)) {
			realPullUrl = DataManager.getInstance().getRealPullUrl(liveUrl);
		}
		Log.e("WatchLiveActivity", "mRealPullIP:" + realPullUrl);
		// Falls back to the raw live URL when no real pull address could be resolved.
		playerView.start(TextUtils.isEmpty(realPullUrl) ? liveUrl : realPullUrl, 0, 500);
	}

	private void bindViews() {
		extraView = (RelativeLayout) findViewById(R.id.rl_extra_view);
		liveStopView = (RelativeLayout) findViewById(R.id.rl_live_stop);
		backButton = (Button) findViewById(R.id.btn_back);
		playerContainer = (RelativeLayout) findViewById(R.id.rl_playerview_container);
		containerLayout = (FrameLayout) findViewById(R.id.fl_container);
		progressBarLayout = (LinearLayout) findViewById(R.id.progress_bar_layout);
		playerView = (playerView) findViewById(R.id.playerview);

		// The host fragment goes into fl_container. hideOperFlag only hides the extra view, and a
		// tap on the player container shows it again.
		if (customFragment != null) {
			if (hideOperFlag) {
				extraView.setVisibility(View.GONE);
			}
			CommonUtil.addFragment(this, R.id.fl_container, customFragment);
		}
		if (watchListener != null) {
			watchListener.onPrePlay(this);
		}

		bindListeners();
	}

	private void bindListeners() {
		playerContainer.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (extraView.getVisibility() == View.GONE) {
					extraView.setVisibility(View.VISIBLE);
				}
			}
		});

		backButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		});

		playerView.setPlayListener(new com.seldenex.pangu.activity.PlayListener() {
			@Override
			public void onVideoPerpared(int param) {
				onPlayStarted();
			}

			@Override
			public void onNetworkError(long rspCode) {
				Log.e("WatchLiveActivity", "onNetworkError(code:" + rspCode
						+ ")");
				// Both branches schedule the same status check 5 s later; only the log line
				// differs.
				if (0 == rspCode) {
					if (handler != null) {
						handler.sendEmptyMessageDelayed(0, 5 * 1000);
					}
				} else {
					Log.e("WatchLiveActivity", "onNetworkError<" + rspCode
							+ ">, restart play");
					if (handler != null) {
						handler.sendEmptyMessageDelayed(0, 5 * 1000);
					}
				}
			}
		});
	}

	/**
	 * Cancels the pending status check, so checks stop once playback is prepared, and hides the
	 * progress and stop views.
	 */
	final void onPlayStarted() {
		handler.removeMessages(0);
		progressBarLayout.setVisibility(View.GONE);
		liveStopView.setVisibility(View.GONE);
		Log.w("WatchLiveActivity", "\u5f00\u59cb\u64ad\u653e");
	}

	/**
	 * Queries the id cut from the URL. Either kind of failed request is treated as the stream
	 * having stopped.
	 */
	final void checkLiveStatus() {
		LiveApi.getInstance().getLiveStatus(liveId, new ApiCallback<MNLiveStatusResp>(
				WatchLiveActivity.this, MNLiveStatusResp.class) {
			@Override
			public void onCall(RxNetworkException e) {
				Log.e("WatchLiveActivity",
						"onCall.err = "
								+ (e == null ? "null response" : (e.response
										.message() + e.response.code())));
				if (watchListener != null) {
					watchListener.onLiveStopped();
				}
				progressBarLayout.setVisibility(View.GONE);
				liveStopView.setVisibility(View.VISIBLE);
			}

			@Override
			public void onSuccess(MNLiveStatusResp responseBean) {
				Log.e("WatchLiveActivity",
						"onSuccess getLiveStatus:" + responseBean);
				// The status call succeeded, so another check runs in 5 s. The loop ends when
				// playback is prepared, a request fails or the screen stops.
				if (handler != null && playStarted) {
					handler.sendEmptyMessageDelayed(0, 5 * 1000);
				}
			}

			@Override
			public void onFailure(RxNetworkException e) {
				Log.e("WatchLiveActivity",
						"onFailure:"
								+ (e == null ? "null response" : (e.response
										.message() + e.response.code())));
				if (watchListener != null) {
					watchListener.onLiveStopped();
				}
				progressBarLayout.setVisibility(View.GONE);
				liveStopView.setVisibility(View.VISIBLE);
			}
		});
	}

	public static void setListenerAndFragment(OnWatchListener listener,
			Fragment fragment, boolean hideOper) {
		watchListener = listener;
		customFragment = fragment;
		hideOperFlag = hideOper;
	}

	/**
	 * Clears every pending message before finishing, so no status check runs after exit.
	 */
	public void exitWatchLive() {
		handler.removeCallbacksAndMessages(null);
		finish();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_watch_live);
		initUi();
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		handleIntent(intent);
	}

	@Override
	protected void onRestart() {
		super.onRestart();
		playerView.setVisibility(View.GONE);
		playerView.setVisibility(View.VISIBLE);
		// Playback starts again only if onStop stopped it and a URL is known.
		if (!playStarted && !TextUtils.isEmpty(liveUrl)) {
			startPlayer();
		}
	}

	@Override
	protected void onStop() {
		super.onStop();
		// Pending checks are cancelled and the player is stopped. Clearing playStarted lets
		// onRestart or a new intent start it again.
		handler.removeMessages(0);
		if (playStarted) {
			playerView.stop();
			playStarted = false;
		}
	}
}
