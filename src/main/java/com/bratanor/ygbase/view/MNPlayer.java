/*
 * Embeds a native playerView in the video area of the control view inherited from
 * PlayerControlView and connects the two in both directions. The parent drives playback through
 * the Callback set in _initView, and the native player reports status codes back through the
 * NetPlayListener set in _initMediaPlayer. That listener updates the stay timer, the mute state,
 * the video size and the on-screen notices through _switchStatus, then passes each code on to the
 * caller's listener. setVideoPath stores the URL that the Callback's start reads, and start does
 * nothing while that URL is empty. onPause marks a background state, so the next resume restarts
 * from the saved position.
 */
package com.bratanor.ygbase.view;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.seldenex.pangu.player.bean.MNPlayerConstants;
import com.bratanor.edusunlib.R;
import com.bratanor.util.L;

import nativeInterface.playerView;

public class MNPlayer extends PlayerControlView implements View.OnClickListener {

    /**
     * Created in _initView; every playback call and query in this class goes through it.
     */
    public playerView mPlayerView;

    /**
     * Read only when VPC_NOTIFY_MEDIA_INFO arrives, so changing it later takes effect at the next
     * such notification.
     */
    private boolean mNoSound;

    /**
     * Optional; receives every status code after this class has handled it.
     */
    private playerView.NetPlayListener mPlayListener;
    /**
     * A null or empty value blocks start and is the condition for showing the video-generating
     * views.
     */
    private String mUrl;

    private ImageView mIvVideoGenerating;
    private TextView mTvVideoGeneratingDesc;

    /**
     * Only chooses which notice VPC_NO_PLAY_OBJECT shows.
     */
    private boolean mLive;

    private boolean mShowVideoGenerating;
    private String mVideoGeneratingDesc;
    /**
     * Holds the last status code from the listener, or the value written by pause and resume.
     */
    private int mStatus;
    /**
     * Set by onPause and cleared by the next resume.
     */
    private boolean mBackground;

    public MNPlayer(Context context) {
        this(context, null);
    }

    public MNPlayer(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void _initView(Context context) {
        super._initView(context);

        // Index 0 puts the player view under the later children of mFlVideoBox, so the controls
        // and notices draw over the video.
        mPlayerView = new playerView(context);
        mPlayerView.setPlayerType(MNPlayerConstants.PlayerType.Player_DRARANO);
        // 插到第一个
        mFlVideoBox.addView(mPlayerView,0,new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));

        setCallback(new Callback() {

            @Override
            public int getVideoWidth() {
                return mVideoWidth;
            }

            @Override
            public int getVideoHeight() {
                return mVideoHeight;
            }

            @Override
            public void start(int msec) {
                // Plays the stored mUrl from the given offset in milliseconds; the third argument
                // is always the same constant.
                mPlayerView.start(mUrl, msec, 1024);
            }

            @Override
            public void seekTo(int msec) {
                mPlayerView.seekTo(msec);
            }

            @Override
            public void pause() {
                mPlayerView.pause();
                mStatus = 0;
            }

            @Override
            public void resume() {
                // After onPause the native view is started again at the parent's mCurPosition,
                // instead of having resume called on it.
                if (mBackground) {
                    start(mCurPosition);
                } else {
                    mPlayerView.resume();
                    mStatus = 54;
                }
                // Cleared in both branches, so only the first resume after onPause takes the
                // restart path.
                mBackground = false;
            }

            @Override
            public void stop() {
                mPlayerView.stop();
            }

            @Override
            public boolean isPlaying() {
                return mPlayerView.isPlaying();
            }

            @Override
            public int getCurrentTime() {
                return mPlayerView.getCurrentTime();
            }

            @Override
            public int getDuration() {
                return mPlayerView.getDuration();
            }

            @Override
            public int getBufferPercentage() {
                return mPlayerView.getBufferPercentage();
            }

        });

        // showVideoGenerating dereferences these views, so setVideoPath must not be called before
        // _initView has run.
        mIvVideoGenerating = (ImageView) findViewById(R.id.iv_video_generating);
        mTvVideoGeneratingDesc = (TextView) findViewById(R.id.tv_video_generating_desc);
    }

    @Override
    protected void _initMediaPlayer() {
        super._initMediaPlayer();
        mPlayerView.setPlayListener(new playerView.NetPlayListener() {

            @Override
            public void onPlay(int status) {
                // Only VPC_START_PLAY and VPC_PRE_PLAY can start the timer, and only when
                // isOpenStatisticalStayDuration is set. Every other code destroys it, including
                // purely informational ones such as VPC_OK or VPC_DELETE_FRAME.
                if (status == MNPlayerConstants.VPC_START_PLAY || status == MNPlayerConstants.VPC_PRE_PLAY) {
                    if (isOpenStatisticalStayDuration) {
                        initTotalTimer();
                    }
                } else {
                    destroyTotalTimer();
                }
                // Codes that only log here (VPC_DELETE_FRAME, VPC_OK, VPC_NOTIFY_MEDIA_INFO,
                // VPC_START_BUFFER_DATA) never reach _switchStatus, so they change no notices.
                switch (status) {
                    case MNPlayerConstants.VPC_CONNECT_SERVER: // 正在连接服务器
                        L.w(TAG, "----正在连接服务器----");
                        _switchStatus(status);
                        break;
                    case MNPlayerConstants.VPC_MEDIA_SPEC_ERROR: // 媒体格式错误
                        L.w(TAG, "----媒体格式错误----");
                        _switchStatus(status);
                        break;
                    case MNPlayerConstants.VPC_NETWORK_ERROR: // 网络错误
                        L.w(TAG, "----网络错误----");
                        _switchStatus(status);
                        break;
                    case MNPlayerConstants.VPC_NET_TIME_OUT: // 网络超时
                        L.w(TAG, "----网络超时----");
                        _switchStatus(status);
                        break;
                    case MNPlayerConstants.VPC_NO_PLAY_OBJECT: // 无播放对象
                        L.w(TAG, "----无播放对象----");
                        _switchStatus(status);
                        break;
                    case MNPlayerConstants.VPC_OUT_OF_MEMORY: // 内存不足
                        L.w(TAG, "----内存不足----");
                        _switchStatus(status);
                        break;
                    case MNPlayerConstants.VPC_NO_SOURCE_DEMUX: // 无法处理播放地址
                        L.w(TAG, "----无法处理播放地址----");
                        _switchStatus(status);
                        break;
                    case MNPlayerConstants.VPC_DELETE_FRAME: // 发生丢帧
                        L.w(TAG, "----发生丢帧----");
                        break;
                    /* 正常状态 */
                    case MNPlayerConstants.VPC_OK: // VPC_OK状态说明正常
                        L.w(TAG, "----VPC_OK----");
                        break;
                    case MNPlayerConstants.VPC_NOTIFY_MEDIA_INFO: // 媒体信息通知消息
                        L.w(TAG, "----媒体信息通知消息----");
                        // Mute is applied here because this is the point where media info becomes
                        // known. The width and height are cached for the Callback's getVideoWidth
                        // and getVideoHeight.
                        mPlayerView.setMute(mNoSound ? 1.0F : 0.0F);
                        mVideoWidth = mPlayerView.nativeGetVideoWidth();
                        mVideoHeight = mPlayerView.nativeGetVideoHeight();
                        break;
                    case MNPlayerConstants.VPC_PRE_PLAY: // 即将开始播放
                        L.w(TAG, "----即将开始播放----");
                        _switchStatus(status);
                        break;
                    case MNPlayerConstants.VPC_START_PLAY: // 开始播放
                        _switchStatus(status);
                        break;
                    case MNPlayerConstants.VPC_PLAY_FINISH: // 播放完成
                        L.w(TAG, "----播放完成----");
                        _switchStatus(status);
                        break;
                    case MNPlayerConstants.VPC_START_BUFFER_DATA: // 开始缓冲数据
                        L.w(TAG, "----开始缓冲数据----");
                        break;
                    case MNPlayerConstants.VPC_PLAY_BUFFER: // 直播缓冲中
                        L.w(TAG, "----直播缓冲中----");
                        _switchStatus(status);
                        break;
                    default:
                        break;
                }
                // Recorded after the UI handling, and just before the external listener is called.
                mStatus = status;
                if (mPlayListener != null) {
                    mPlayListener.onPlay(status);
                }
            }
        });
        mPlayerView.setScaleType(MNPlayerConstants.VIDEO_SCALE_FIT);
    }

    @Override
    protected void _releaseMediaPlayer() {
        super._releaseMediaPlayer();
        // Runs the parent's release first, then frees the native player.
        mPlayerView.release(true);
    }

    @Override
    public void onPause() {
        super.onPause();
        mBackground = true;
    }

    /**
     * Stores the URL and live flag, calls noticeReady, then decides the generating views from the
     * new URL. Returns this so calls can be chained.
     */
    public MNPlayer setVideoPath(String url, boolean live) {
        mUrl = url;
        mLive = live;
        noticeReady();
        showVideoGenerating();
        return this;
    }

    /** An on-demand (not live) video. */
    public MNPlayer setVideoPath(String url) {
        return setVideoPath(url, false);
    }

    private void showVideoGenerating() {
        // The views are shown only when the feature is enabled and the URL is empty. For example,
        // setShowVideoGenerating(true, d) followed by setVideoPath("") shows both views, while
        // setVideoPath("a") hides both. An empty desc leaves the text view showing whatever text
        // it already had.
        if (!mShowVideoGenerating || !TextUtils.isEmpty(mUrl)) {
            mTvVideoGeneratingDesc.setVisibility(View.GONE);
            mIvVideoGenerating.setVisibility(View.GONE);
        } else {
            mTvVideoGeneratingDesc.setVisibility(View.VISIBLE);
            if (!TextUtils.isEmpty(mVideoGeneratingDesc)) {
                mTvVideoGeneratingDesc.setText(mVideoGeneratingDesc);
            }
            mIvVideoGenerating.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void start() {
        // With no URL there is nothing to play, so the parent's start is skipped entirely.
        if (TextUtils.isEmpty(mUrl)) {
            return;
        }
        super.start();
    }

    @Override
    public void stop() {
        super.stop();
        // In the generating state, stop also hides the thumbnail and both play buttons, so that
        // only the generating image and text remain.
        if (mShowVideoGenerating && TextUtils.isEmpty(mUrl)) {
            mPlayerThumb.setVisibility(View.GONE);
            mIvPlay.setVisibility(View.GONE);
            mIvPlayCircle.setVisibility(View.GONE);
        }
    }

    /**
     * These three queries read the native view directly and bypass the Callback.
     */
    public boolean isPlaying() {
        return mPlayerView.isPlaying();
    }

    public int getDuration() {
        return mPlayerView.getDuration();
    }

    public int getCurPosition() {
        return mPlayerView.getCurrentTime();
    }

    public void setNoSound(boolean noSound) {
        mNoSound = noSound;
    }

    /**
     * Maps a status code to loading, notice and danmaku changes; codes without a case leave the UI
     * unchanged.
     */
    private void _switchStatus(int status) {
        Log.i(TAG, "status " + status);
        switch (status) {
            case MNPlayerConstants.VPC_CONNECT_SERVER: // 连接服务器中
                showLoading(true);
                _pauseDanmaku();
                break;
            case MNPlayerConstants.VPC_NETWORK_ERROR: // 网络错误
                _pauseDanmaku();
                showLoading(false);
                // The reload listener is given the position read when the error arrives.
                showNotice(getContext().getString(R.string.bad_net), getContext().getString(R.string.reload), new
                        ReloadOnClickListener(getCurPosition()));
                break;
            case MNPlayerConstants.VPC_NO_PLAY_OBJECT: // 无播放对象
                _pauseDanmaku();
                showLoading(false);
                // A live stream offers no reload button, while on-demand video shows the
                // transcoding notice with a reload button.
                if (mLive) {
                    showNotice(getContext().getString(R.string.bad_net));
                } else {
                    showNotice(getContext().getString(R.string.load_transcoding), getContext().getString(R.string
                            .reload), new ReloadOnClickListener(getCurPosition()));
                }
                break;
            case MNPlayerConstants.VPC_START_BUFFER_DATA: // 缓冲中
                noticeStartBuffer();
                break;
            case MNPlayerConstants.VPC_OUT_OF_MEMORY: // 内存不足
            case MNPlayerConstants.VPC_NO_SOURCE_DEMUX: // 无法处理播放地址
            case MNPlayerConstants.VPC_MEDIA_SPEC_ERROR: // 媒体格式错误
            case MNPlayerConstants.VPC_NET_TIME_OUT: // 网络超时
                _pauseDanmaku();
                showLoading(false);
                // The notice text is err_code_is filled with the load_fail string and the numeric
                // status, so each of these four errors shows its own code.
                showNotice(getContext().getString(R.string.err_code_is, getContext().getString(R.string
                        .load_fail), status), getContext().getString(R.string.reload), new
                                   ReloadOnClickListener(getCurPosition()));
                break;
            /* 正常状态 可以播放 */
            case MNPlayerConstants.VPC_START_PLAY:
                noticeStartPlay();
                break;
            case MNPlayerConstants.VPC_PLAY_FINISH:
                noticePlayFinish();
                break;
            default:
                break;
        }
    }

    public void setPlayerType(boolean preferExo) {
        // On API 22 and below Player_DRARANO is always used. Otherwise true selects
        // Player_DRARANO and false selects Player_TEXTURE.
        if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.LOLLIPOP_MR1) {
            mPlayerView.setPlayerType(MNPlayerConstants.PlayerType.Player_DRARANO);
        } else {
            mPlayerView.setPlayerType(preferExo ? MNPlayerConstants.PlayerType.Player_DRARANO : MNPlayerConstants
                    .PlayerType.Player_TEXTURE);
        }
    }

    /**
     * Replaces any earlier listener; pass null to stop forwarding.
     */
    public void setPlayListener(playerView.NetPlayListener listener) {
        mPlayListener = listener;
    }

    /**
     * Takes effect only at the next setVideoPath call, because visibility is decided there.
     */
    public void setShowVideoGenerating(boolean show, String desc) {
        mShowVideoGenerating = show;
        mVideoGeneratingDesc = desc;
    }
}
