/*
 * Plays a recorded video from the intent's video_url, with play and pause buttons, a seek bar and
 * control bars that hide themselves. The handler carries two messages. What 0 toggles the top and
 * bottom bars and re-arms itself 10 s later when it shows them. What 1 polls the native player
 * every 500 ms to update the bar and the watched time until the end. isPlaying, needsStart and
 * playPosition decide whether a play request starts the player from a stored position or resumes
 * it. onResume starts playback only while isPlaying is still true; onPause clears it, so later
 * resumes show the play button and wait for a tap.
 */
package com.seldenex.pangu.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.seldenex.pangu.R;
import com.seldenex.pangu.utils.SpUtils;
import com.seldenex.pangu.utils.TimeUtils;

import nativeInterface.playerView;

public class WatchRecordingActivity extends AppCompatActivity implements View.OnClickListener{
	ImageView playButton;
	private ImageView closeButton;
	playerView videoPlayer;
	private TextView totalHoursText;
	TextView watchedHoursText;
	SeekBar progressSeekBar;
	ImageView playPauseButton;
	LinearLayout loadingLayout;
	private TextView titleText;
	private String videoUrl;
	/**
	 * Position passed to start(). onPause saves it, and it is reset to 0 when the video ends.
	 */
	private int playPosition = 0;
	boolean isPlaying = true;
	/**
	 * These three values stay -1 until the player reports them.
	 */
	int totalLength = -1;
	int playedLength = -1;
	int bufferedLength = -1;
	protected boolean isStarted;
	/**
	 * True when the player must be started afresh instead of resumed: after a resume with playback
	 * off, and after the video ends.
	 */
	boolean needsStart;
	private RelativeLayout playViewContainer;
	private LinearLayout topView;
	private LinearLayout bottomView;
	boolean isActive;
	Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 0:
				// 检测控制界面是否显示
				if (topView != null && bottomView != null) {
					// Showing the bars schedules this message again 10 s later so they hide;
					// hiding schedules nothing.
					if (topView.getVisibility() == View.VISIBLE
							&& bottomView.getVisibility() == View.VISIBLE) {
						topView.setVisibility(View.GONE);
						bottomView.setVisibility(View.GONE);
					} else {
						topView.setVisibility(View.VISIBLE);
						bottomView.setVisibility(View.VISIBLE);
						handler.sendEmptyMessageDelayed(0, 10 * 1000L);
					}
				}
				break;

			case 1:
				playedLength = videoPlayer.nativePlayerGetPlayPos();
				bufferedLength = videoPlayer.nativePlayerGetBufTime();
				// Buffered time is added to the play position, and the first positive sum hides
				// the loading view.
				playedLength += bufferedLength;
				if (playedLength > 0) {
					loadingLayout.setVisibility(View.GONE);
					isStarted = true;
					totalLength = videoPlayer.nativePlayerGetLength();
					bufferedLength = videoPlayer.nativePlayerGetBufTime();
					if (totalLength > 0) {
						// Clamped so the bar never passes 1000 and the time never passes the
						// total.
						playedLength = playedLength >= totalLength ? totalLength
								: playedLength;
						// For example, 600 of a total of 2400 gives 250. The product is computed
						// as a long so it cannot overflow int.
						int progess = (int) (((long) playedLength * 1000) / totalLength);
						progressSeekBar.setProgress(progess);
					}
					watchedHoursText.setText(TimeUtils.formatTime(playedLength+500));
				}
				// Polling continues while the total is unknown or not yet reached. At the end it
				// stops, and showPausedUi resets the start position to 0.
				if (!(totalLength > 0 && playedLength >= totalLength)) {
					startRefreshPlayProgress();
				} else {
					handler.removeMessages(1);
					showPausedUi();
				}
				break;
			}
		};
	};
	private SeekBar.OnSeekBarChangeListener seekBarListener = new SeekBar.OnSeekBarChangeListener() {

		
		// Releasing the bar schedules the toggle 10 s later, which hides the bars if they are
		// shown.
		@Override
		public void onStopTrackingTouch(SeekBar seekBar) {
			handler.sendEmptyMessageDelayed(0, 10 * 1000);
		}

		@Override
		public void onStartTrackingTouch(SeekBar seekBar) {
			// Dragging cancels any pending auto-hide so the bars stay visible.
			handler.removeMessages(0);
		}

		@Override
		public void onProgressChanged(SeekBar seekBar, int progress,
				boolean fromUser) {
			// Maps the 0 to 1000 scale back to time; for example, progress 250 with a total of
			// 2400 gives 600. Only user moves seek, and only once the total is known.
			if (fromUser && totalLength > 0) {
				int playedTime = (int) (((long) progress * totalLength) / 1000);
				setPlaySeekTo(playedTime);
				watchedHoursText.setText(TimeUtils.formatTime(playedTime));
			}

		}
	};

	private void setControlsVisible(boolean visible) {
		if (topView != null && bottomView != null) {
			topView.setVisibility(visible ? View.VISIBLE : View.GONE);
			bottomView.setVisibility(visible ? View.VISIBLE : View.GONE);
		}
	}

	private void initData() {
		bindViews();
		if (SpUtils.getBoolean("audience_watch_record", false)) {
			SpUtils.saveBoolean("audience_watch_record", false);
		}
		// The bar works in thousandths of the total length, the scale the handler uses for
		// progress.
		progressSeekBar.setMax(1000);
		progressSeekBar.setProgress(35);
		Intent intent = getIntent();
		if (intent != null && intent.getExtras() != null) {
			videoUrl = intent.getExtras().getString("video_url");
		}
	}

	private void bindViews() {
		videoPlayer = (playerView) findViewById(R.id.mobile_playview);
		playViewContainer = (RelativeLayout) findViewById(R.id.rl_mobile_playview);
		closeButton = (ImageView) findViewById(R.id.watch_recording_iv_close);
		watchedHoursText = (TextView) findViewById(R.id.watch_recording_look_hours);
		titleText = (TextView) findViewById(R.id.watch_recording_tv_name);
		totalHoursText = (TextView) findViewById(R.id.watch_recording_Total_hours);
		playPauseButton = (ImageView) findViewById(R.id.watch_recording_start);
		playButton = (ImageView) findViewById(R.id.watch_recording_iv_play);
		progressSeekBar = (SeekBar) findViewById(R.id.seekBar);
		loadingLayout = (LinearLayout) findViewById(R.id.progress_bar_layout);
		topView = (LinearLayout) findViewById(R.id.watch_recording_top_view);
		bottomView = (LinearLayout) findViewById(R.id.watch_recording_bottom_view);
	}

	private void bindListeners() {
		playPauseButton.setOnClickListener(this);
		progressSeekBar.setOnSeekBarChangeListener(seekBarListener);
		closeButton.setOnClickListener(this);
		playButton.setOnClickListener(this);
		playViewContainer.setOnClickListener(this);
		videoPlayer.setPlayListener(new com.seldenex.pangu.activity.PlayListener() {
			// On prepare, the total is read, 500 ms polling starts and loading is hidden.
			@Override
			public void onVideoPerpared(int param) {
				updateTotalLength();
				startRefreshPlayProgress();
				loadingLayout.setVisibility(View.GONE);
				onPlayerReady();
			}

			@Override
			public void onNetworkError(long arg) {
			}
		});
	}

	final void onPlayerReady() {
	}

	private void toggleControls() {
		// Any pending auto-hide is cancelled first, so at most one timer set here is live.
		handler.removeMessages(0);
		if (topView != null && bottomView != null) {
			if (topView.getVisibility() == View.VISIBLE
					&& bottomView.getVisibility() == View.VISIBLE) {
				topView.setVisibility(View.GONE);
				bottomView.setVisibility(View.GONE);
			} else {
				topView.setVisibility(View.VISIBLE);
				bottomView.setVisibility(View.VISIBLE);
				handler.sendEmptyMessageDelayed(0, 10 * 1000);
			}
		}
	}

	private void updateTotalLength() {
		// The length is read only while it is not yet known. The total text is written only while
		// it still shows 00:00, so it is set once.
		if (totalLength <= 0) {
			totalLength = videoPlayer.nativePlayerGetLength();
			if (totalLength > 0 && "00:00".equals(totalHoursText.getText().toString())) {
				totalHoursText.setText(TimeUtils.formatTime(totalLength+500));
			}
		}
	}

	/**
	 * Runs when the video ends. It resets the position to 0 and sets needsStart, so the play
	 * buttons restart from the beginning. If the top bar sits above the screen, the controls are
	 * toggled.
	 */
	protected void showPausedUi() {
		playPauseButton.setImageResource(R.drawable.icon_video_play_start);
		playButton.setVisibility(View.VISIBLE);
		isPlaying = false;
		needsStart = true;
		playPosition = 0;
		isActive = true;
		if (topView.getY() < 0) {
			toggleControls();
		}
	}

	public void finishPlay() {
		finish();
	}


	/**
	 * Each getter reads a fresh value when the player exists and otherwise returns the last cached
	 * value.
	 */
	public int getBufferedLength() {
		if (videoPlayer != null) {
			bufferedLength = videoPlayer.nativePlayerGetBufTime();
		}
		return bufferedLength;
	}

	public int getPlayedLength() {
		if (videoPlayer != null) {
			playedLength = videoPlayer.nativePlayerGetPlayPos();
		}
		return playedLength;
	}

	public int getTotalLength() {
		if (videoPlayer != null) {
			totalLength = videoPlayer.nativePlayerGetLength();
		}
		return totalLength;
	}

	@Override
	public void onClick(View v) {
		// The pause button flips between pausePlay and resumePlay. The big play button starts or
		// resumes. A tap on the video toggles the controls.
		if (v.getId() == R.id.watch_recording_start) {
			if (isPlaying) {
				pausePlay();
			} else {
				resumePlay();
			}
		} else if (v.getId() == R.id.watch_recording_iv_play) {
			playButton.setVisibility(View.GONE);
			playPauseButton.setImageResource(R.drawable.icon_video_play_pause);
			isPlaying = true;
			// Starts from playPosition and begins polling 500 ms later; a plain resume here
			// schedules no poll.
			if (needsStart) {
				videoPlayer.start(videoUrl, playPosition,3000);
				handler.sendEmptyMessageDelayed(1, 500);
				needsStart = false;
			} else {
				videoPlayer.nativePlayerResume();
			}
		} else if (v.getId() == R.id.watch_recording_iv_close) {
			finish();
		}else if(v.getId() == R.id.rl_mobile_playview){
			toggleControls();
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		setContentView(R.layout.activity_watch_recording);
		// initData binds the views, so it must run before bindListeners.
		initData();
		bindListeners();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		videoPlayer.stop();
		// Removes pending toggles and progress polls alike.
		handler.removeCallbacksAndMessages(null);
	}

	@Override
	protected void onPause() {
		super.onPause();
		// The position is saved before pausing so a later start continues from there.
		playPosition = videoPlayer.nativePlayerGetPlayPos();
		pausePlay();
	}

	@Override
	protected void onRestart() {
		videoPlayer.setVisibility(View.GONE);
		videoPlayer.setVisibility(View.VISIBLE);
		setControlsVisible(true);
		super.onRestart();
	}

	@Override
	protected void onResume() {
		super.onResume();
		if (isPlaying) {
			startPlay();
		} else {
			playButton.setVisibility(View.VISIBLE);
			needsStart = true;
		}
	}

	@Override
	protected void onStop() {
		// The player is stopped and isPlaying cleared, so onResume sets needsStart and the next
		// play starts the player rather than resuming it.
		super.onStop();
		loadingLayout.setVisibility(View.GONE);
		playPauseButton.setImageResource(R.drawable.icon_video_play_start);
		isPlaying = false;
		videoPlayer.stop();
		isActive = false;
	}

	/**
	 * Polling stops while paused.
	 */
	public void pausePlay() {
		playPauseButton.setImageResource(R.drawable.icon_video_play_start);
		playButton.setVisibility(View.VISIBLE);
		isPlaying = false;
		videoPlayer.nativePlayerPause(0);
		handler.removeMessages(1);
	}

	public void resumePlay() {
		playButton.setVisibility(View.GONE);
		playPauseButton.setImageResource(R.drawable.icon_video_play_pause);
		isPlaying = true;
		if (needsStart) {
			videoPlayer.start(videoUrl, playPosition,3000);
			needsStart = false;
		} else {
			videoPlayer.nativePlayerResume();
		}
		// Polling is scheduled both after a fresh start and after a resume.
		handler.sendEmptyMessageDelayed(1, 500);
	}

	/**
	 * A stopped player is started at the chosen position instead of being asked to seek.
	 */
	public void setPlaySeekTo(int positionSeconds) {
		if (needsStart) {
			videoPlayer.start(videoUrl, positionSeconds,3000);
			handler.sendEmptyMessageDelayed(1, 500);
			needsStart = false;
		} else {
			videoPlayer.seekTo(positionSeconds);
		}
	}

	public void startPlay() {
		// Does nothing without a URL.
		if (!TextUtils.isEmpty(videoUrl)) {
			loadingLayout.setVisibility(View.VISIBLE);
			Log.i("vivi", videoUrl + "   " + playPosition);
			videoPlayer.start(videoUrl, playPosition,3000);
			startRefreshPlayProgress();
			needsStart = false;
		}
	}

	/**
	 * Refreshes the total if it is still unknown and schedules one poll 500 ms later; each poll
	 * re-arms the next.
	 */
	public void startRefreshPlayProgress() {
		updateTotalLength();
		handler.sendEmptyMessageDelayed(1, 500);
	}
}
