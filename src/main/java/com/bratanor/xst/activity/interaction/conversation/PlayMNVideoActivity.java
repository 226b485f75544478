/*
 * Shows a player screen for a video URL and a cover-image URL carried in the launching intent. The
 * static start helper packs both extras, and onCreate reads them before calling the base onCreate.
 * initViews sets up the player, shows the cover and schedules playback half a second later on the
 * safe handler. Lifecycle callbacks are forwarded to the player. A layout listener pins the
 * player's height while the keyboard is down, and a configuration change clears that height so it
 * is captured again.
 */
package com.bratanor.xst.activity.interaction.conversation;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Rect;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.InjectView;

import com.bratanor.util.KeyboardHelper;
import com.bratanor.util.L;
import com.bratanor.util.StringUtil;
import com.bratanor.xst.R;
import com.bratanor.ygbase.YGFrameBaseActivity;
import com.bratanor.ygbase.utils.SafeHandler;
import com.bratanor.ygbase.view.MNPlayer;

import nativeInterface.playerView;

public class PlayMNVideoActivity extends YGFrameBaseActivity implements
		View.OnClickListener, Handler.Callback {

	private static final String EXTRA_URL = "eu";
	private static final String EXTRA_PREVIEW_URL = "epu";
	@InjectView(R.id.video_player)
	MNPlayer mVideoPlayer;
	@InjectView(R.id.tv_cancel)
	TextView mtvCancel;

	protected String mUrl;
	private String mPreviewUrl;
	private View mDecorView;
	private int mSurfaceViewHeight;
	private SafeHandler mSafeHandler = new SafeHandler(this);

	@Override
	protected void onCreate(@Nullable Bundle savedInstanceState) {
		if (getIntent() != null) {
			// getStringExtra returns null when a key is absent, leaving the field null.
			mUrl = getIntent().getStringExtra(EXTRA_URL);
			mPreviewUrl = getIntent().getStringExtra(EXTRA_PREVIEW_URL);
		}
		super.onCreate(savedInstanceState);
	}

	@Override
	public void onResume() {
		super.onResume();
		mVideoPlayer.onResume();
	}

	@Override
	public void onPause() {
		mVideoPlayer.onPause();
		super.onPause();
	}

	@Override
	public void onDestroy() {
		// Removing pending runnables first stops a delayed play or start from reaching the
		// destroyed player.
		mSafeHandler.removeCallbacksAndMessages(null);
		mVideoPlayer.onDestroy();
		super.onDestroy();
	}

	@Override
	public boolean isShowToolBar() {
		return false;
	}

	@Override
	public boolean isSwipeBack() {
		return false;
	}

	@Override
	protected int tellMeLayout() {
		return R.layout.activity_play_mn_video;
	}

	@Override
	protected void initViews() {
		initVideoPlayer();

		mtvCancel.setOnClickListener(this);
		mDecorView = getWindow().getDecorView();
		mVideoPlayer.getViewTreeObserver().addOnGlobalLayoutListener(
				new ViewTreeObserver.OnGlobalLayoutListener() {
					@Override
					public void onGlobalLayout() {
						Rect r = new Rect();
						mDecorView.getWindowVisibleDisplayFrame(r);
						// 进行判断当前布局是否为键盘弹起状态
						if (mDecorView.getHeight() - r.bottom < 100
								&& mVideoPlayer.getHeight() > 0
								&& mVideoPlayer.getHeight() != mSurfaceViewHeight) {
							// Runs only when the keyboard is down, meaning the visible frame's
							// bottom is within 100 px of the decor height, and the player has a
							// new positive height. For example, decor 1920 and bottom 1900 give 20
							// < 100, so the current height is stored and written into the layout
							// params.
							mSurfaceViewHeight = mVideoPlayer.getHeight();
							ViewGroup.LayoutParams lp = mVideoPlayer
									.getLayoutParams();
							lp.height = mSurfaceViewHeight;
						}
					}
				});

		if (!StringUtil.isEmpty(mPreviewUrl)) {
			mVideoPlayer.setVideoCover(mPreviewUrl);
		}

		if (!StringUtil.isEmpty(mUrl)) {
			// Posting through the safe handler lets onDestroy cancel this before it runs.
			mSafeHandler.postDelayed(new Runnable() {
				@Override
				public void run() {
					playVideo();
				}
			}, 500);
		}
	}

	protected void initVideoPlayer() {
		mVideoPlayer.init();
		LinearLayout llTop = (LinearLayout) mVideoPlayer
				.findViewById(R.id.fullscreen_top_bar);
		ViewGroup.LayoutParams layoutParams2 = llTop.getLayoutParams();
		// A zero height collapses the top bar, and the fullscreen icon is removed outright.
		layoutParams2.height = 0;
		mVideoPlayer.findViewById(R.id.iv_fullscreen).setVisibility(View.GONE);

		mVideoPlayer.setPlayListener(new playerView.NetPlayListener() {
			@Override
			public void onPlay(int netid) {
				// Only status 55 triggers anything; every other value is ignored.
				switch (netid) {
				case 55:
					// 渲染开始后稍后再次调用 start
					mSafeHandler.postDelayed(new Runnable() {
						@Override
						public void run() {
							mVideoPlayer.start();
						}
					}, 100);
					break;
				}

			}
		});
	}

	protected void playVideo() {
		L.d(TAG, "mUrl=" + mUrl);
		mVideoPlayer.setVideoPath(mUrl, false);
		mVideoPlayer.start();
	}

	@Override
	public void onClick(View v) {
		if (v == mtvCancel) {
			finish();
		}
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		KeyboardHelper.hide(this);
		// With the stored height cleared, any positive player height differs from it, so the
		// listener records the height for the new layout.
		mSurfaceViewHeight = 0;
		super.onConfigurationChanged(newConfig);
		mVideoPlayer.configurationChanged(newConfig);
	}

	@Override
	public boolean handleMessage(Message msg) {
		// Returning false leaves each message to the handler's default processing.
		return false;
	}

	/**
	 * 播放视频
	 * 
	 * @param activity
	 * @param url 视频url
	 * @param previewUrl 视频预览图url
	 */
	public static void start(Activity activity, String url,
			String previewUrl) {
		// Both extras use the same keys that onCreate reads back.
		Intent intent = new Intent(activity.getApplicationContext(),
				PlayMNVideoActivity.class);
		intent.putExtra(EXTRA_URL, url);
		intent.putExtra(EXTRA_PREVIEW_URL, previewUrl);

		activity.startActivity(intent);
	}
}
