/*
 * A TextureView that plays a URI through one of two backends: a JNI engine when the player type is
 * Player_DRARANO, or an Android MediaPlayer otherwise. Each public control (start, pause, resume,
 * seekTo, stop, release, getDuration and the rest) branches on isDraranoVideoType and keeps
 * mCurrentState and mTargetState up to date. On the MediaPlayer path, start records the URI and
 * offset but builds the player only once a Surface exists. That happens either immediately or
 * later in onSurfaceTextureAvailable, and onPrepared then applies the pending seek and starts.
 * Codes handed to JNI_Callback go through MNCommonHandler to handleMessage, which updates state
 * and forwards every code to the NetPlayListener.
 */
package nativeInterface;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.TypedArray;
import android.graphics.Matrix;
import android.graphics.SurfaceTexture;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Message;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Surface;
import android.view.TextureView;

import com.seldenex.pangu.R;
import com.seldenex.pangu.player.bean.MNPlayerConstants;
import com.seldenex.pangu.player.utils.MNCommonHandler;
import com.seldenex.pangu.player.utils.MNLogUtil;

import java.io.IOException;

/**
 * Registers itself as its own surface texture listener in initView and receives handler messages
 * through handleMessage.
 */
public class playerView extends TextureView implements TextureView.SurfaceTextureListener,
		MNCommonHandler.HandlerCallBack {
	// all possible internal states
	public static final String TAG = "playerView";
	/**
	 * mCurrentState holds what the player is doing now, and mTargetState holds what the caller
	 * last asked for. The gap between them lets onPrepared start playback only when the target is
	 * still PLAYING.
	 */
	public static final int STATE_ERROR = -1;
	public static final int STATE_IDLE = 0;
	public static final int STATE_PREPARING = 1;
	public static final int STATE_PREPARED = 2;
	public static final int STATE_PLAYING = 3;
	public static final int STATE_PAUSED = 4;
	public static final int STATE_PLAYBACK_COMPLETED = 5;
	private int mCurrentState = STATE_IDLE;
	private int mTargetState = STATE_IDLE;
	private MediaPlayer mMediaPlayer = null;
	/**
	 * Defaults to the native engine, so unless a playertype attribute or setPlayerType picks
	 * another type, every control goes through the native methods.
	 */
	private MNPlayerConstants.PlayerType mVideoType = MNPlayerConstants.PlayerType.Player_DRARANO;
	/**
	 * Scale mode used by updateTextureViewSize (FIT or FILL) and passed to the native start, load
	 * and scale calls.
	 */
	public int mSacleType = MNPlayerConstants.VIDEO_SCALE_FILL;
	
	/**
	 * Ensures nativeOnCreate runs once; the native branch of release resets it so the next surface
	 * or start can initialise again.
	 */
	private boolean hasCallNativeOnCreate = false;
	
	/**
	 * Receives MNPlayerConstants VPC_ codes from both backends: MediaPlayer listeners translate
	 * their events into these codes, and handleMessage forwards native codes unchanged.
	 */
	public interface NetPlayListener {
		void onPlay(int type);
	}
	
	private NetPlayListener playListener;
	private int mVideoWidth;
	private int mVideoHeight;
	private int mSurfaceWidth;
	private int mSurfaceHeight;
	private AudioManager mAudioManager = null;

	public interface OnVideoSizeChangedListener {
		/**
		 * 画面尺寸改变，返回true表示自行处理画面缩放，否则由playerView处理画面缩放
		 */
		boolean onSizeChanged(int width, int height);
	}

	OnVideoSizeChangedListener sizeListener = null;

	/**
	 * Stores the new video size first, then lets sizeListener decide; when that listener is absent
	 * or returns false, the view applies its own matrix.
	 */
	MediaPlayer.OnVideoSizeChangedListener mSizeChangedListener = new MediaPlayer.OnVideoSizeChangedListener() {
		public void onVideoSizeChanged(MediaPlayer mp, int width, int height) {
			MNLogUtil.i(TAG, "onVideoSizeChanged.mVideoWidth=" + mVideoWidth
					+ ",mVideoHeight=" + height);
			mVideoWidth = width;
			mVideoHeight = height;
			if (sizeListener != null) {
				if (!sizeListener.onSizeChanged(width, height)) {
					updateTextureViewSize();
				}
			} else {
				updateTextureViewSize();
			}
		}
	};

	public void setScaleType(int type) {
		mSacleType = type;
	}

	public void setPlayListener(NetPlayListener listener) {
		this.playListener = listener;
	}

	/**
	 * Setting PREPARED before seeking makes isInPlaybackState true, so seekTo and start act on the
	 * player instead of deferring again. For example, start(uri, 5000) stores 5000 as the pending
	 * seek, and this callback seeks to 5000 ms and then starts.
	 */
	MediaPlayer.OnPreparedListener mPreparedListener = new MediaPlayer.OnPreparedListener() {
		public void onPrepared(MediaPlayer mp) {
			mCurrentState = STATE_PREPARED;
			if(playListener != null){
				playListener.onPlay(MNPlayerConstants.VPC_PRE_PLAY);
			}
			mVideoWidth = mp.getVideoWidth();
			mVideoHeight = mp.getVideoHeight();

			int seekToPosition = mSeekWhenPrepared; // mSeekWhenPrepared may be
													// changed after seekTo()
													// call
			if (seekToPosition != 0) {
				seekTo(seekToPosition);
			}

			// If pause() ran while preparing, the target is PAUSED, and the player stays prepared
			// without starting.
			if (mTargetState == STATE_PLAYING) {
				start();
			}
		}
	};

	/**
	 * Setting both states to COMPLETED keeps onSurfaceTextureAvailable from rebuilding the player,
	 * because it only does so when the target is PLAYING.
	 */
	private MediaPlayer.OnCompletionListener mCompletionListener = new MediaPlayer.OnCompletionListener() {
		public void onCompletion(MediaPlayer mMediaPlayer) {
			mCurrentState = STATE_PLAYBACK_COMPLETED;
			mTargetState = STATE_PLAYBACK_COMPLETED;
			if(playListener != null){
				playListener.onPlay(MNPlayerConstants.VPC_PLAY_FINISH);
			}
		}
	};

	/**
	 * Maps buffering start and end to VPC codes; returning true marks the info as handled.
	 */
	private MediaPlayer.OnInfoListener mInfoListener = new MediaPlayer.OnInfoListener() {
		@Override
		public boolean onInfo(MediaPlayer mp, int what, int extra) {
			if(playListener != null){
				if(what == MediaPlayer.MEDIA_INFO_BUFFERING_START){
					playListener.onPlay(MNPlayerConstants.VPC_START_BUFFER_DATA);
				}
				else if(what == MediaPlayer.MEDIA_INFO_BUFFERING_END){
					playListener.onPlay(MNPlayerConstants.VPC_START_PLAY);
				}
			}
			return true;
		}
	};

	/**
	 * Returning true tells MediaPlayer the error was handled, so it does not go on to call the
	 * completion listener.
	 */
	private MediaPlayer.OnErrorListener mErrorListener = new MediaPlayer.OnErrorListener() {
		public boolean onError(MediaPlayer mp, int framework_err, int impl_err) {
			MNLogUtil.d(TAG, "Error: " + framework_err + "," + impl_err);
			mCurrentState = STATE_ERROR;
			mTargetState = STATE_ERROR;
			if(playListener != null){
				playListener.onPlay(MNPlayerConstants.VPC_NO_PLAY_OBJECT);
			}
			return true;
		}
	};

	/**
	 * Stores the 0–100 percent that getBufTime and getBufferPercentage read on the MediaPlayer
	 * path.
	 */
	private MediaPlayer.OnBufferingUpdateListener mBufferingUpdateListener = new MediaPlayer.OnBufferingUpdateListener() {
		public void onBufferingUpdate(MediaPlayer mp, int percent) {
			MNLogUtil.i(TAG, "getBufferPercentage.mCurrentBufferPercentage="
					+ mCurrentBufferPercentage + ",dur=" + getDuration());
			mCurrentBufferPercentage = percent;
			if(playListener != null){
				playListener.onPlay(MNPlayerConstants.VPC_PLAY_BUFFER);
			}
		}
	};

	/**
	 * When true, JNI_Callback drops incoming codes; the native branch of release sets it, and
	 * start clears it.
	 */
	private boolean isDestroyed = false;
	public Surface mSurface = null;
	/**
	 * Zero means no seek is pending; seekTo clears it once the seek reaches the player.
	 */
	private int mSeekWhenPrepared; // recording the seek position while
									// preparing
	private int mCurrentBufferPercentage = 0;
	/**
	 * Stays 0 until the first MediaPlayer is created, then is reused so every later player shares
	 * the same audio session id.
	 */
	private int mAudioSession;

	private Context mContext;

	MNCommonHandler mHandler;

	public playerView(Context context) {
		this(context, null);
	}

	public playerView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	/**
	 * Each constructor funnels into initView, so attribute parsing and listener registration
	 * happen once per instance.
	 */
	public playerView(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		initView(context, attrs);
	}

	public playerView(Context context, AttributeSet attrs, int defStyleAttr,
			int defStyleRes) {
		super(context, attrs, defStyleAttr, defStyleRes);
		initView(context, attrs);
	}

	/**
	 * The playertype attribute is used as an index into PlayerType.values(). -1 means the
	 * attribute is absent and keeps the default type, while an index past the enum's size throws
	 * ArrayIndexOutOfBoundsException.
	 */
	private void initView(Context context, AttributeSet attrs) {
		int playertype = -1;
		TypedArray a = context.obtainStyledAttributes(attrs,
				R.styleable.PlayerType);
		if (a != null) {
			playertype = a.getInt(R.styleable.PlayerType_playertype, -1);
			a.recycle();
		}
		mContext = context;
		mVideoWidth = 0;
		mVideoHeight = 0;
		mCurrentState = STATE_IDLE;
		mTargetState = STATE_IDLE;
		// The handler is built with this view as its callback, which routes JNI_Callback messages
		// into handleMessage.
		mHandler = new MNCommonHandler(this);
		if (playertype != -1) {
			mVideoType = MNPlayerConstants.PlayerType.values()[playertype];
			if (isDraranoVideoType()) {
				MNLogUtil.i(TAG, "自研播放器");
				onCreateMWPlayer();
			}
		} else {
			MNLogUtil.i(TAG, "不确定播放器");
		}
		// Surface callbacks drive playback: they bind the native surface or create the pending
		// MediaPlayer.
		setSurfaceTextureListener(this);
	}

	/**
	 * One-time native initialisation with the ConnectivityManager. When hosted in an Activity, it
	 * also routes the hardware volume keys to the music stream. It is called from initView,
	 * setPlayerType and onSurfaceTextureAvailable.
	 */
	private void onCreateMWPlayer() {
		if (!hasCallNativeOnCreate) {
			hasCallNativeOnCreate = true;
			ConnectivityManager mConnectivityManager = (ConnectivityManager) mContext
					.getSystemService(Context.CONNECTIVITY_SERVICE);
			nativeOnCreate(mConnectivityManager);
			if (mContext instanceof Activity) {
				((Activity) mContext)
						.setVolumeControlStream(AudioManager.STREAM_MUSIC);
			}
		}
	}

	/**
	 * set the player type.
	 */
	public void setPlayerType(MNPlayerConstants.PlayerType type) {
		mVideoType = type;
		if (isDraranoVideoType()) {
			onCreateMWPlayer();
		}
	}

	public MNPlayerConstants.PlayerType getPlayerType() {
		return mVideoType;
	}

	/**
	 * Only logs; the video transform is recomputed in onSurfaceTextureSizeChanged and the video
	 * size listener.
	 */
	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);
		MNLogUtil.i(TAG, "onSizeChanged.w=" + w + ",h=" + h + ",oldw=" + oldw
				+ ",oldh=" + oldh);
	}

	/**
	 * just for MediaPlayer
	 */
	private void createMediaPlayer() {
		// release(false) drops any previous player without reset() before a new one is built.
		// Audio focus for the music stream is requested with no listener, and all callbacks are
		// attached before startPlayWithPrepare so that prepare events reach them.
		MNLogUtil.i(TAG, "createMediaPlayer");
		release(false);
		mAudioManager = (AudioManager) mContext
				.getSystemService(Context.AUDIO_SERVICE);
		mAudioManager.requestAudioFocus(null, AudioManager.STREAM_MUSIC,
				AudioManager.AUDIOFOCUS_GAIN);
		try {
			mMediaPlayer = new MediaPlayer();
			if (mAudioSession != 0) {
				mMediaPlayer.setAudioSessionId(mAudioSession);
			} else {
				mAudioSession = mMediaPlayer.getAudioSessionId();
			}
			// Resets the buffer percentage so a value from a previous player is not reported for
			// the new one.
			mCurrentBufferPercentage = 0;
			mMediaPlayer.setOnPreparedListener(mPreparedListener);
			mMediaPlayer
					.setOnVideoSizeChangedListener(mSizeChangedListener);
			mMediaPlayer.setOnCompletionListener(mCompletionListener);
			mMediaPlayer.setOnErrorListener(mErrorListener);
			mMediaPlayer.setOnInfoListener(mInfoListener);
			mMediaPlayer.setOnBufferingUpdateListener(mBufferingUpdateListener);
			mMediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
			mMediaPlayer.setScreenOnWhilePlaying(true);
			startPlayWithPrepare();
		} catch (Exception e) {
			// Any exception while building or preparing ends in ERROR and is reported through
			// mErrorListener as VPC_NO_PLAY_OBJECT.
			mCurrentState = STATE_ERROR;
			mTargetState = STATE_ERROR;
			mErrorListener.onError(mMediaPlayer, MediaPlayer.MEDIA_ERROR_UNKNOWN, 0);
			return;
		}
	}

	public AudioManager getAudioManager() {
		return mAudioManager;
	}

	public void setSizeListener(OnVideoSizeChangedListener listener) {
		sizeListener = listener;
	}

	/**
	 * TextureView stretches the frame to the view, and this matrix scales one axis back toward the
	 * video's aspect. For example, in a 1000x500 view with 1920x1080 video, propX is 1.92 and
	 * propY is 2.16. FIT then scales X by 500/1080*1920/1000 ≈ 0.889, giving 889x500. FILL scales
	 * Y by 1.125, giving 1000x562.5 cropped at the edges.
	 */
	private void updateTextureViewSize() {
		float surfaceWidth = this.getWidth();
		float surfaceHeight = this.getHeight();
		// Without this check there would be a division by zero before layout or before the video
		// size is known; the previous transform stays in place.
		if (surfaceWidth == 0 || surfaceHeight == 0 || mVideoWidth == 0
				|| mVideoHeight == 0) {
			return;
		}
		// The view centre is the pivot, so the scaled frame stays centred.
		int transleftX = (int) (surfaceWidth / 2);
		int transleftY = (int) (surfaceHeight / 2);

		Matrix matrix = new Matrix();
		float screenPropX = mVideoWidth / surfaceWidth;
		float screenPropY = mVideoHeight / surfaceHeight;
		// scale on one axis that restores the video's aspect ratio
		float scaleY = surfaceWidth / mVideoWidth * mVideoHeight / surfaceHeight;
		float scaleX = surfaceHeight / mVideoHeight * mVideoWidth / surfaceWidth;

		// Any scale type other than FIT or FILL leaves the identity matrix, so the frame stretches
		// over the whole view.
		switch (mSacleType) {
		case MNPlayerConstants.VIDEO_SCALE_FIT:
			if (screenPropX > screenPropY) {
				matrix.setScale(1, scaleY, transleftX, transleftY);
			} else {
				matrix.setScale(scaleX, 1, transleftX, transleftY);
			}
			break;
		case MNPlayerConstants.VIDEO_SCALE_FILL:
			if (screenPropX > screenPropY) {
				matrix.setScale(scaleX, 1, transleftX, transleftY);
			} else {
				matrix.setScale(1, scaleY, transleftX, transleftY);
			}
			break;
		}
		this.setTransform(matrix);
	}

	/**
	 * Fixes the buffer size of the view's surface texture, e.g. to the video resolution.
	 */
	public void setHolderFixedSize(int width, int height) {
		// Does nothing until the surface texture exists.
		SurfaceTexture texture = getSurfaceTexture();
		if (texture != null) {
			texture.setDefaultBufferSize(width, height);
		}
	}

	/*
	 * release the media player in any state
	 */
	public void release(boolean cleartargetstate) {
		// Native path: marks the view destroyed so later JNI_Callback codes are dropped, stops
		// playback and detaches the surface. MediaPlayer path: resets the player only when
		// cleartargetstate is true, then releases it and gives up audio focus.
		if (isDraranoVideoType()) {
			hasCallNativeOnCreate = false;
			setDestroyed(true);
			nativePlayerStop();
			nativeSetSurface(null);
			mCurrentState = STATE_IDLE;
			mTargetState = STATE_IDLE;
		} else {
			if (mMediaPlayer != null) {
				if (cleartargetstate) {
					mMediaPlayer.reset();
				}
				mMediaPlayer.release();
				mMediaPlayer = null;
				mCurrentState = STATE_IDLE;
				mTargetState = STATE_IDLE;
				if (mAudioManager != null) {
					mAudioManager.abandonAudioFocus(null);
					mAudioManager = null;
				}
			}
		}
	}

	/**
	 * get the current time
	 */
	public int getCurrentTime() {
		return getCurrentPosition();
	}

	/**
	 * Native path returns the engine's position as-is. MediaPlayer path reports 0 unless the
	 * player is prepared, playing, paused or completed.
	 */
	private int getCurrentPosition() {
		if (isDraranoVideoType()) {
			return nativePlayerGetPlayPos();
		} else {
			if (isInPlaybackState() && mMediaPlayer != null) {
				return mMediaPlayer.getCurrentPosition();
			}
		}
		return 0;
	}

	/**
	 * get the cur player state.
	 */
	public int getCurPlayerState() {
		return mCurrentState;
	}

	/**
	 * Before preparation this only records PLAYING as the target, and onPrepared later calls it
	 * again to actually start.
	 */
	private void start() {
		MNLogUtil.i(TAG, "start()");
		if (isInPlaybackState()) {
			MNLogUtil.i(TAG, "start2()");
			mMediaPlayer.start();
			mCurrentState = STATE_PLAYING;
			if(playListener != null){
				playListener.onPlay(MNPlayerConstants.VPC_START_PLAY);
			}
		}
		mTargetState = STATE_PLAYING;
	}

	public void start(String uri, int offsettime) {
		// The 500 goes into the native start's lBufferTime parameter.
		start(uri, offsettime, 500);
	}

	private String mUri;

	/**
	 * start play from url.
	 */
	public void start(String uri, int offsettime, int timeout) {
		// A null uri is ignored. The native path stops any current stream before starting the new
		// one. The MediaPlayer path stores the offset as a pending seek and, when no Surface
		// exists yet, leaves creation to onSurfaceTextureAvailable.
		MNLogUtil.i(TAG, "start: offsetTime=" + offsettime
				+ ",isDraranoVideoType()=" + isDraranoVideoType());
		if (uri == null) {
			MNLogUtil.e(TAG, "start.uri==null");
			return;
		}
		mUri = uri;
		setDestroyed(false);
		if (isDraranoVideoType()) {
			MNLogUtil.i(TAG, "start.mSurface=" + mSurface);
			nativePlayerStop();
			nativePlayerStart(uri, offsettime, timeout, mSacleType);
			mCurrentState = STATE_PREPARING;
			mTargetState = STATE_PLAYING;
		} else {
			mSeekWhenPrepared = offsettime;
			mTargetState = STATE_PLAYING;
			if (mSurface != null)
				createMediaPlayer();
		}
	}
	
	/**
	 * Needs a player, a non-empty URI and a Surface. prepareAsync returns at once, and onPrepared
	 * finishes the start later. An IOException becomes an ERROR state, while other exceptions
	 * propagate to createMediaPlayer's catch.
	 */
	private void startPlayWithPrepare() {
		MNLogUtil.i(TAG, "startPlayWithPrepare");
		if(mMediaPlayer != null && !TextUtils.isEmpty(mUri)){
			if(mSurface == null){
				return;
			}
			try {
				mMediaPlayer.setDataSource(mContext, Uri.parse(mUri));
				if (mSurface != null){
					mMediaPlayer.setSurface(mSurface);
				}
				mMediaPlayer.prepareAsync();
				mCurrentState = STATE_PREPARING;
				mTargetState = STATE_PLAYING;
			} catch (IOException e) {
				e.printStackTrace();
				mErrorListener.onError(mMediaPlayer, MediaPlayer.MEDIA_ERROR_UNKNOWN, 0);
			}
		}
	}

	/**
	 * loading and enter buffer state
	 */
	public void load(String uri, int lTime, int LBufferTime) {
		// Native only: broadcasts a pause command to the music service, then calls release(true)
		// before loading. release sets isDestroyed, so JNI_Callback drops codes until the next
		// start clears it.
		if (isDraranoVideoType()) {
			if (uri == null) {
				return;
			}
			Intent pauseMusic = new Intent("com.android.music.musicservicecommand");
			pauseMusic.putExtra("command", "pause");
			mContext.sendBroadcast(pauseMusic);
			release(true);
			nativePlayerLoad(uri, lTime, LBufferTime, mSacleType);
		} else {
			MNLogUtil.e(TAG, "system player not support load!!!");
		}
	}

	/**
	 * Wraps the state code as a Message.what and posts it to mHandler; interpretation happens in
	 * handleMessage.
	 */
	public void JNI_Callback(int state) {
		MNLogUtil.e(TAG, "play_state:" + state);
		MNLogUtil.e(TAG, "isDestroyed:" + isDestroyed);
		if (isDestroyed == true) {
			return;
		}
		if (mHandler != null) {
			Message msg = new Message();
			msg.what = state;
			MNLogUtil.d(TAG, "JNI_Callback::" + state);
			mHandler.sendMessage(msg);
		}
	}

	private void setDestroyed(boolean bDestroyed) {
		isDestroyed = bDestroyed;
	}

	/**
	 * stop the play
	 */
	public void stop() {
		// On the MediaPlayer path, this releases the player and abandons focus but keeps the
		// mAudioManager reference, whereas release clears it.
		if (isDraranoVideoType()) {
			nativePlayerStop();
			mCurrentState = STATE_IDLE;
			mTargetState = STATE_IDLE;
		} else {
			if (mMediaPlayer != null) {
				mMediaPlayer.stop();
				mMediaPlayer.release();
				mMediaPlayer = null;
				mCurrentState = STATE_IDLE;
				mTargetState = STATE_IDLE;
				if (mAudioManager != null) {
					mAudioManager.abandonAudioFocus(null);
				}
			}
		}
	}

	/**
	 * Native pause is unconditional. On the MediaPlayer path the target becomes PAUSED even while
	 * preparing, so onPrepared will not start playback.
	 */
	public void pause() {
		if (isDraranoVideoType()) {
			nativePlayerPause(0);
			mCurrentState = STATE_PAUSED;
			mTargetState = STATE_PAUSED;
		} else {
			if (isInPlaybackState()) {
				if (mMediaPlayer.isPlaying()) {
					mMediaPlayer.pause();
					mCurrentState = STATE_PAUSED;
				}
			}
			mTargetState = STATE_PAUSED;
		}
	}

	/**
	 * If the MediaPlayer is still preparing, only the target changes, and onPrepared starts
	 * playback once ready.
	 */
	public void resume() {
		if (isDraranoVideoType()) {
			nativePlayerResume();
			mCurrentState = STATE_PLAYING;
			mTargetState = STATE_PLAYING;
		} else {
			if (isInPlaybackState()) {
				mMediaPlayer.start();
				mCurrentState = STATE_PLAYING;
			}
			mTargetState = STATE_PLAYING;
		}
	}

	private boolean isDraranoVideoType() {
		return (mVideoType == MNPlayerConstants.PlayerType.Player_DRARANO);
	}

	/**
	 * Before preparation the position is kept as mSeekWhenPrepared; for example, seekTo(8000)
	 * while preparing makes onPrepared seek to 8000 ms.
	 */
	public void seekTo(int msec) {
		if (isDraranoVideoType()) {
			nativePlayerSeek(msec);
		} else {
			if (isInPlaybackState()) {
				mMediaPlayer.seekTo(msec);
				mSeekWhenPrepared = 0;
			} else {
				mSeekWhenPrepared = msec;
			}
		}
	}

	/**
	 * The MediaPlayer value is derived from the percent: 40% of a 300000 ms duration gives 120000.
	 * A duration of -1 (not prepared) or 0 returns 0.
	 */
	public int getBufTime() {
		if (isDraranoVideoType()) {
			return nativePlayerGetBufTime();
		} else {
			if (mMediaPlayer != null
					&& getDuration() > 0) {
				return (int) (mCurrentBufferPercentage / 100f * getDuration());
			}
			return 0;
		}
	}

	/**
	 * The native percent counts played plus buffered time: with buf 20000, pos 40000 and duration
	 * 120000, the ratio is 0.5, giving 50. A ratio above 0.99444 is reported as 100.
	 */
	public int getBufferPercentage() {
		if (isDraranoVideoType()) {
			if (getDuration() == 0) {
				return 0;
			} else {
				double per = (getBufTime() + getCurrentPosition())
						/ (getDuration() * 1.0);
				if (per > 0.99444) {
					per = 1.0;
				}
				int percent = (int) (per * 100);
				return getDuration() == 0 ? 0 : percent;
			}
		} else {
			if (mMediaPlayer != null) {
				return mCurrentBufferPercentage;
			}
			return 0;
		}
	}

	/**
	 * The native engine rescales itself, while the MediaPlayer path recomputes the matrix and
	 * redraws.
	 */
	public void setVideoScale(int scaletype) {
		mSacleType = scaletype;
		if (isDraranoVideoType()) {
			nativePlayerVideoScale(scaletype);
		} else {
			updateTextureViewSize();
			invalidate();
		}
	}

	/**
	 * get the video duration
	 */
	public int getDuration() {
		// Returns -1 when the MediaPlayer is not yet prepared, which getBufTime treats as no
		// duration.
		if (isDraranoVideoType()) {
			return nativePlayerGetLength();
		} else {
			if (isInPlaybackState()) {
				return mMediaPlayer.getDuration();
			}
		}
		return -1;
	}

	/**
	 * Native state comes only from mCurrentState as set by the calls and handler codes, whereas
	 * MediaPlayer state is queried from the player.
	 */
	public boolean isPlaying() {
		if (isDraranoVideoType()) {
			return mCurrentState == STATE_PLAYING;
		} else {
			return isInPlaybackState() && mMediaPlayer != null
					&& mMediaPlayer.isPlaying();
		}

	}

	public boolean isPaused() {
		return mCurrentState == STATE_PAUSED;
	}

	/**
	 * True for PREPARED, PLAYING, PAUSED and PLAYBACK_COMPLETED with a player present, so it is
	 * always false on the native path, where mMediaPlayer stays null.
	 */
	private boolean isInPlaybackState() {
		return (mMediaPlayer != null && mCurrentState != STATE_ERROR
				&& mCurrentState != STATE_IDLE && mCurrentState != STATE_PREPARING);
	}

	/**
	 * The float is used as the volume for both MediaPlayer channels, but it is truncated to an int
	 * for the native call, so 0.5 becomes 0.
	 */
	public void setMute(float bnummute) {
		if (isDraranoVideoType()) {
			nativePlayerMute((int) bnummute);
		} else {
			if (mMediaPlayer != null) {
				mMediaPlayer.setVolume(bnummute, bnummute);
			}
		}
	}

	@Override
	public void handleMessage(Message msg) {
		MNLogUtil.i(TAG, "handleMessage=" + msg.what);
		switch (msg.what) {
		case MNPlayerConstants.VPC_NOTIFY_MEDIA_INFO: // 媒体信息通知消息
			// Caches the native video size reported with the media info code.
			mVideoWidth = nativeGetVideoWidth();
			mVideoHeight = nativeGetVideoHeight();
			MNLogUtil.e(TAG, "媒体信息通知消息.");
			break;
		case MNPlayerConstants.VPC_PRE_PLAY: // 即将开始播放
			mCurrentState = STATE_PREPARED;
			MNLogUtil.e(TAG, "即将开始播放.");
			break;
		case MNPlayerConstants.VPC_START_BUFFER_DATA: // 开始缓冲数据...
			MNLogUtil.e(TAG, "开始缓冲数据...");
			break;
		case MNPlayerConstants.VPC_START_PLAY: // 开始播放
			mCurrentState = STATE_PLAYING;
			mTargetState = STATE_PLAYING;
			MNLogUtil.e(TAG, "开始播放");
			break;
		case MNPlayerConstants.VPC_PLAY_FINISH: // 播放完成
			mCurrentState = STATE_PLAYBACK_COMPLETED;
			mTargetState = STATE_PLAYBACK_COMPLETED;
			// For the native type, stop() resets both states to IDLE, so COMPLETED does not
			// persist after this message.
			stop();
			MNLogUtil.e(TAG, "播放完成.");
			break;
		case MNPlayerConstants.VPC_PLAY_BUFFER: // 播放过程中缓冲数据
			MNLogUtil.e(TAG, "播放过程中缓冲数据.");
			break;
		case MNPlayerConstants.VPC_OUT_OF_MEMORY: // 内存不足
			mCurrentState = STATE_ERROR;
			MNLogUtil.e(TAG, "内存不足");
			break;
		case MNPlayerConstants.VPC_NO_SOURCE_DEMUX: // 没有数据处理器
			MNLogUtil.e(TAG, "没有数据处理器.");
			mCurrentState = STATE_ERROR;
			break;
		case MNPlayerConstants.VPC_NO_PLAY_OBJECT: // 无播放对象
			MNLogUtil.e(TAG, "无播放对象.");
			mCurrentState = STATE_ERROR;
			break;
		case MNPlayerConstants.VPC_NET_TIME_OUT: // 网络超时
			MNLogUtil.e(TAG, "网络超时.");
			mCurrentState = STATE_ERROR;
			break;
		case MNPlayerConstants.VPC_MEDIA_SPEC_ERROR: // 数据格式错误
			MNLogUtil.e(TAG, "数据格式错误.");
			mCurrentState = STATE_ERROR;
			break;
		default:
			break;
		}
		if(playListener != null){
			playListener.onPlay(msg.what);
		}
	}

	@Override
	public void onSurfaceTextureAvailable(SurfaceTexture surface, int width,
			int height) {
		// Native path: re-initialises if released, binds the new Surface and reapplies the scale.
		// MediaPlayer path: attaches the surface to a live player, or builds the player deferred
		// by start when a URI is pending and the target is PLAYING.
		mSurface = new Surface(surface);
		MNLogUtil.i(TAG, "onSurfaceTextureAvailable.mSurface=" + mSurface);
		if (isDraranoVideoType()) {
			onCreateMWPlayer();
			nativeSetSurface(mSurface);
			setVideoScale(mSacleType);
		} else {
			if (mMediaPlayer != null) {
				mMediaPlayer.setSurface(mSurface);
			}
			if(!TextUtils.isEmpty(mUri) && mTargetState == STATE_PLAYING && !isPlaying()){
				createMediaPlayer();
			}
		}

	}

	@Override
	public void onSurfaceTextureSizeChanged(SurfaceTexture surface, int width,
			int height) {
		// The native engine is told the surface changed and the scale is reapplied; the
		// MediaPlayer path lets sizeListener veto its own rescale.
		if (isDraranoVideoType()) {
			MNLogUtil.i(TAG, "onSurfaceTextureSizeChanged--0.width=" + width
					+ ",height=" + height + ",mTargetState=" + mTargetState);
			nativeSurfaceChanged(mSurface);
			setVideoScale(mSacleType);// 此处需要设置图像缩放
		} else {
			MNLogUtil.i(TAG, "onSurfaceTextureSizeChanged--1.width=" + width
					+ ",height=" + height + ",mTargetState=" + mTargetState);
			if (sizeListener != null) {
				if (!sizeListener.onSizeChanged(width, height)) {
					updateTextureViewSize();
				}
			} else {
				updateTextureViewSize();
			}
			invalidate();
		}
	}

	@Override
	public boolean onSurfaceTextureDestroyed(SurfaceTexture surface) {
		MNLogUtil.i(TAG, "onSurfaceTextureDestroyed");
		// The player is released before the Surface, so it stops drawing into it first. mSurface
		// then becomes null, making a later start defer player creation.
		release(true);
		if (mSurface != null) {
			mSurface.release();
			mSurface = null;
		}
		// Returning true lets the view release the SurfaceTexture.
		return true;
	}

	@Override
	public void onSurfaceTextureUpdated(SurfaceTexture surface) {
	}

	static {
		// Loaded in this order when the class initialises, before any native method can run; a
		// missing library throws UnsatisfiedLinkError.
		System.loadLibrary("FraunhoferAAC");
		System.loadLibrary("rtmp");
		System.loadLibrary("FFMPEG");
		System.loadLibrary("playercorejni");
	}

	// Public JNI Functions
	public native void nativeOnCreate(ConnectivityManager manager);

	public native void nativeOnPause();

	public native void nativeOnResume();

	public native void nativeOnDelete();

	/**
	 * Receives the scale mode with the URI, so the native engine scales from the first frame.
	 */
	public native void nativePlayerStart(String uri, int iOffSet, int lBufferTime,
			int mSacleType);

	public native void nativePlayerStop();

	public native void nativePlayerPause(int p);

	public native void nativePlayerResume();

	public native void nativePlayerLoad(String uri, int nPos, int nTime, int mSacleType);

	public native int nativePlayerGetLength();

	public native int nativePlayerGetPlayPos();

	public native void nativePlayerSeek(int Pos);

	public native int nativePlayerGetBufTime();

	public native int nativePlayerMute(int mute);

	public native int nativeGetVideoWidth();

	public native int nativeGetVideoHeight();

	public native void nativeSetSurface(Surface surface);

	public native void nativeSurfaceChanged(Surface surface);

	public native int nativePlayerVideoMirror(int flag);

	public native int nativePlayerVideoScale(int scaletype);
}
