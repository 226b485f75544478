/*
 * Plays one video full screen on a SurfaceView, with a play button, a chronometer for elapsed
 * time, a seek bar and cancel/send actions. initViews reads the "flag" extra to pick a recorded
 * clip (1), a local file (2) or a remote file (3); a remote file is reused from its cache path or
 * downloaded there first. Each of these paths ends in playVideo, which prepares the shared
 * MediaPlayer asynchronously. The prepared, completion, touch, seek and pause callbacks keep the
 * player, the playing flag, mRecordTime and the chronometer base in step, and updateViewByStatus
 * turns each state into view visibility. mHandler carries thumbnail, download-finished and
 * orientation work onto the main thread.
 */
package com.bratanor.xst.activity.interaction.conversation;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.media.MediaPlayer;
import android.media.ThumbnailUtils;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.SystemClock;
import android.util.DisplayMetrics;
import android.view.MotionEvent;
import android.view.OrientationEventListener;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Chronometer;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.InjectView;

import com.bratanor.util.DateUtil;
import com.bratanor.util.DensityUtil;
import com.bratanor.util.FileUtils;
import com.bratanor.util.L;
import com.bratanor.util.NetworkCheck;
import com.bratanor.util.PhotoProcess;
import com.bratanor.util.StringUtil;
import com.bratanor.util.WindowUtil;
import com.bratanor.widget.ProgressWheel;
import com.bratanor.xst.R;
import com.bratanor.xst.data.ConstData;
import com.bratanor.xst.file.IntentBuilder;
import com.bratanor.xst.helper.DownloadHelper;
import com.bratanor.ygbase.YGFrameBaseActivity;
import com.bratanor.ygbase.utils.ImageLoaderUtils;
import com.yanzhenjie.nohttp.download.DownloadRequest;

import java.io.File;
import java.io.IOException;

/**
 * 视频播放
 */
public class PlayVideoActivity extends YGFrameBaseActivity implements View.OnClickListener, View.OnTouchListener, SurfaceHolder.Callback {

    /**
     * Message codes handled by mHandler: load the preview for a local file, download finished, and
     * cached copy found.
     */
    private static final int WHAT_DO_HOMEWORK = 2;
    private static final int WHAT_PREVIEW_DOWNLOAD = 3;
    private static final int WHAT_CACHE_VIDEO = 5;

    /**
     * 更改屏幕方向
     */
    private final int WHAT_ORIENTATION = 1002;

    /**
     * 预览图地址
     */
    public static final String EXTRA_PREVIEW_URL = "epu";

    private SurfaceHolder mHolder;
    private MediaPlayer mPlayer;
    /**
     * Total length in milliseconds, set in onPrepared. It stays 0 until then, which
     * createVideoDialog treats as not playable.
     */
    private long videoDuration;
    @InjectView(R.id.pw_play)
    ProgressWheel mProgressWheel;
    @InjectView(R.id.sv_video)
    SurfaceView mSurfaceView;
    @InjectView(R.id.ib_play)
    ImageButton mIbPlay;
    @InjectView(R.id.c_timer)
    Chronometer mCTimer;
    @InjectView(R.id.tv_file_size)
    TextView mTvFileSize;
    @InjectView(R.id.iv_video_thm)
    ImageView ivVideoBmp;
    /**
     * Screen size in dp (converted in initViews), passed to the thumbnail helper for local files.
     */
    private int screenWidth;
    private int screenHeight;
    private String videoPath = "";
    private String savePath = ""; // 本地文件
    /**
     * True from a start in createVideoDialog until the next pause, touch, completion or surface
     * teardown. The seek listener uses it to decide whether to resume.
     */
    private boolean playing = false; // 播放状态
    @InjectView(R.id.rl_opt_bar)
    RelativeLayout mRlOptBar;
    /**
     * True while a remote download runs. It keeps the play button hidden and makes back ask before
     * cancelling.
     */
    private boolean isDownload = false;
    private Bitmap mVideoBitmap;
    private DownloadRequest mDownloadRequest;
    private OrientationEventListener mOrientationEventListener;
    /**
     * Last orientation sent to the handler, so a message goes out only when the tilt crosses into
     * a different band.
     */
    private int mOrientation = 0; // 屏幕方向
    @InjectView(R.id.tv_cancel)
    TextView mTvCancel;
    @InjectView(R.id.tv_send)
    TextView mTvSend;
    /**
     * Mode from the "flag" extra: 1 recorded, 2 local, 3 remote. Any other value plays nothing
     * here and is handled like 1 on back.
     */
    private int flag;
    private String filePath = ConstData.CACHE_VIDEO_PATH;
    /**
     * True while the user drags the seek bar. It enables seeking in onProgressChanged and stops
     * the chronometer tick from moving the bar.
     */
    private boolean mFromUser = false;
    @InjectView(R.id.seek_bar)
    SeekBar mSeekBar;
    /**
     * elapsedRealtime at the moment playback paused, or 0 when the next start should begin the
     * chronometer from zero.
     */
    private long mRecordTime; // 记录时间
    private Runnable mOrientationRunnable;

    @Override
    public boolean isSwipeBack() {
        return false;
    }

    @Override
    public boolean isShowToolBar() {
        return false;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        super.onCreate(savedInstanceState);
    }

    @Override
    protected int tellMeLayout() {
        return R.layout.activity_play_video;
    }

    @Override
    protected void initViews() {
        // 取消、发送
        mTvCancel.setOnClickListener(this);
        mTvSend.setOnClickListener(this);
        // 获取屏幕
        DisplayMetrics metrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(metrics);
        // These are dp values, not pixels; initSurfaceSize reads pixel sizes separately from
        // WindowUtil.
        screenWidth = DensityUtil.px2dp(this, metrics.widthPixels);
        screenHeight = DensityUtil.px2dp(this, metrics.heightPixels);
        L.d(TAG, "screenWidth=" + screenWidth + " screenHeight=" + screenHeight);

        mHolder = mSurfaceView.getHolder();
        // One player serves the whole activity; playVideo gives it its data source once.
        mPlayer = new MediaPlayer(); // 创建一个MediaPlayer

        try {
            // getExtras() is null when the intent has no extras. The resulting
            // NullPointerException, like any failure in the branches, lands in the catch below.
            flag = getIntent().getExtras().getInt("flag");
            switch (flag) {
                case 1: { // 拍摄视频
                    mTvSend.setVisibility(View.VISIBLE);
                    videoPath = getIntent().getStringExtra("videoPath");
                    playVideo(videoPath);
                    mTvFileSize.setVisibility(View.VISIBLE);
                    // 获取视频的第一帧图片
                    mVideoBitmap = ThumbnailUtils.createVideoThumbnail(videoPath, 2);
                    // A null result, such as from an unreadable file, leaves the image view
                    // without a bitmap.
                    if (mVideoBitmap != null) {
                        ivVideoBmp.setImageBitmap(mVideoBitmap);
                    }
                    ivVideoBmp.setVisibility(View.VISIBLE);
                    break;
                }

                case 2: { // 本地播放视频
                    mTvSend.setVisibility(View.GONE);
                    ivVideoBmp.setVisibility(View.VISIBLE);
                    videoPath = getIntent().getStringExtra("videoPath");
                    playVideo(videoPath);
                    // The preview is chosen in the handler, after initViews has returned.
                    mHandler.sendEmptyMessage(WHAT_DO_HOMEWORK);
                    break;
                }

                case 3: { // 网络播放视频
                    savePath = getIntent().getStringExtra("savePath");
                    // Without an explicit savePath, the cache name is built from the "name" extra,
                    // e.g. name "42" gives filePath + "VID_HomeWok_42.mp4".
                    if (savePath == null) {
                        savePath = filePath + "VID_HomeWok_" + getIntent().getStringExtra("name")
                                + ".mp4";
                    }
                    String imgurl = getIntent().getStringExtra(EXTRA_PREVIEW_URL);
                    if (!StringUtil.isEmpty(imgurl)) {
                        ImageLoaderUtils.displayPic(this, imgurl, ivVideoBmp);
                    }

                    /* 判断本地是否存在 */
                    File vidPath = new File(savePath);
                    // A copy downloaded earlier is played directly, with no network needed.
                    if (vidPath.exists()) {
                        videoPath = savePath;
                        playVideo(videoPath);
                        mHandler.sendEmptyMessage(WHAT_CACHE_VIDEO);
                    } else {
                        /* 判断网络是否正常 */
                        if (!NetworkCheck.checkNetwork(this)) {
                            com.bratanor.util.T.show(R.string.net_not_available);
                            // Returning here also skips the player listeners, the seek-bar wiring
                            // and the orientation listener set up below.
                            return;
                        }
                        FileUtils.createPath(filePath);
                        isDownload = true;
                        // Shows the progress wheel and hides the play and send controls during the
                        // download.
                        updateViewByStatus(3);
                        videoPath = getIntent().getStringExtra("videoPath");
                        L.d(TAG, "videoPath=" + videoPath + " savePath=" + savePath);
                        // The file-name argument is everything from the last slash, slash
                        // included, e.g. "/VID_HomeWok_42.mp4". A path with no slash makes
                        // substring(-1) throw, which the outer catch logs.
                        mDownloadRequest = DownloadHelper.download(videoPath, filePath, savePath.substring(savePath.lastIndexOf("/")), new DownloadHelper.Listener() {
                            @Override
                            public void onDownloadError(Exception e) {
                                // Clearing isDownload lets back close without the cancel prompt.
                                // Deleting the partial file keeps the next visit from treating it
                                // as a cached copy.
                                isDownload = false;
                                L.e(TAG, "下载视频", e);
                                com.bratanor.util.T.show("下载视频，出现错误！");
                                FileUtils.deleteFileWithPath(savePath);
                            }

                            @Override
                            public void onProgress(int progress, long fileCount) {
                                // Maps percent to the wheel's 0–360 degree sweep, e.g. 25% gives
                                // 90.
                                mProgressWheel.setProgress(progress * 360 / 100);
                                mProgressWheel.setText(progress + "%");
                            }

                            @Override
                            public void onFinish(String filePath) {
                                // The finished file at savePath becomes the path used for playback
                                // and the size lookup.
                                videoPath = savePath;
                                playVideo(videoPath);
                                mHandler.sendEmptyMessage(WHAT_PREVIEW_DOWNLOAD);
                            }

                            @Override
                            public void onCancel() {
                            }
                        });
                    }
                    break;
                }
            }

        } catch (Exception e) {
            // A failure above is only logged and the thumbnail view shown; listener setup below
            // still runs.
            L.e(TAG, "", e);
            ivVideoBmp.setVisibility(View.VISIBLE);
        }

        // 播放监听
        mPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {

            @Override
            public void onPrepared(MediaPlayer player) {
                // 设置SurfaceView高宽
                initSurfaceSize(player.getVideoWidth(), player.getVideoHeight());

                videoDuration = mPlayer.getDuration(); // 获取这个视频总时长
                L.d(TAG, "videoDuration=" + DateUtil.lengthTime(videoDuration));
                mRecordTime = 0;
                // Before playback the chronometer shows the total length, not elapsed time.
                mCTimer.setText(DateUtil.lengthTime(videoDuration));
                mTvFileSize.setText(FileUtils.getFileSize(FileUtils.getFileSize(videoPath)));
                // The bar's max is the duration in whole seconds rounded up, e.g. 61500 ms gives
                // 62, and anything under a second gives 1. The chronometer tick and
                // onProgressChanged both work in seconds.
                mSeekBar.setMax(videoDuration < 1000 ? 1 : (int) Math.ceil(videoDuration / 1000.0)); // 以秒为单位
                // Status 0 also runs the stopped-state steps, showing the play button unless a
                // download is running.
                updateViewByStatus(0);
            }
        });
        mPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {

            @Override
            public void onCompletion(MediaPlayer arg0) {
                playing = false;
                // Zeroing mRecordTime makes the next start begin the chronometer at zero, matching
                // the player, which restarts from the beginning after completion.
                mRecordTime = 0;
                mCTimer.stop();
                mCTimer.setText(DateUtil.lengthTime(videoDuration));
                mSeekBar.setVisibility(View.GONE);
                updateViewByStatus(2);
            }
        });
        // 视频尺寸变化
        mPlayer.setOnVideoSizeChangedListener(new MediaPlayer.OnVideoSizeChangedListener() {
            @Override
            public void onVideoSizeChanged(MediaPlayer mp, int videoWidth, int videoHeight) {
                L.d(TAG, "onVideoSizeChanged " + videoWidth + " " + videoHeight);
            }
        });
        mIbPlay.setOnClickListener(this);
        mSurfaceView.setOnTouchListener(this);
        // 控制当前时间跳动监听
        mCTimer.setOnChronometerTickListener(new Chronometer.OnChronometerTickListener() {
            @Override
            public void onChronometerTick(Chronometer chronometer) {
                if (!mFromUser) {
                    String playTime = mCTimer.getText().toString();
                    // The text is read as "mm:ss" or "h:mm:ss" and converted to whole seconds,
                    // so "01:25" moves the bar to 85; dragging sets mFromUser, which suppresses
                    // this so the tick does not fight the user's thumb.
                    int seconds = 0;
                    for (String part : playTime.split(":")) {
                        seconds = seconds * 60 + Integer.parseInt(part.trim());
                    }
                    mSeekBar.setProgress(seconds);
                }
            }
        });

        // seekbar和surfaceView联动
        mSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                // Sets the base so the chronometer reads the player's position, e.g. 12 s into the
                // video the base is now minus 12000 ms.
                mCTimer.setBase(SystemClock.elapsedRealtime() - mPlayer.getCurrentPosition());
                if (playing) {
                    mPlayer.start();
                    mCTimer.start();
                } else {
                    // While paused, recording now means the next start adds only the time since
                    // this moment, so the base just set still matches the player's position.
                    mRecordTime = SystemClock.elapsedRealtime();
                }
                mFromUser = false;
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
                // Playback pauses during the drag so the video does not run on while the user
                // picks a position.
                if (playing) {
                    mPlayer.pause(); // 暂停
                    mCTimer.stop();
                }
                mFromUser = true;
            }

            @Override
            public void onProgressChanged(SeekBar seekBar, int progress,
                                          boolean fromUser) {
                if (mFromUser) {
                    // Progress is in seconds, so 30 seeks to 30000 ms; the timer text then follows
                    // the player's reported position.
                    mPlayer.seekTo(progress * 1000);
                    mCTimer.setText(DateUtil.lengthTime(mPlayer.getCurrentPosition()));
                }
            }
        });

        initOrientListener();
    }

    /**
     * 设置SurfaceView高宽
     *
     * @param width
     * @param height
     */
    private void initSurfaceSize(int width, int height) {
        // Scale factors from the video size to the screen in pixels; the smaller one is applied so
        // the whole frame fits. E.g. screen 1080x1920 and video 1920x1080 give sw 0.5625 < sh
        // 1.78, so the width fills the parent and the height becomes 1080 × 0.5625 = 607.
        float sw = (float) WindowUtil.getScreenWidth(getApplicationContext()) / width;
        float sh = (float) WindowUtil.getScreenHeight(getApplicationContext()) / height;
        ViewGroup.LayoutParams layoutParams = mSurfaceView.getLayoutParams();

        if (sw > sh) {
            layoutParams.width = (int) (width * sh);
            layoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT;
        } else if (sw < sh) {
            layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
            layoutParams.height = (int) (height * sw);
        } else {
            layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
            layoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT;
        }
        mSurfaceView.setLayoutParams(layoutParams);
        mSurfaceView.requestLayout();
    }

    @Override
    protected void onPause() {
        L.d(TAG, "onPause...");
        // mRecordTime is updated only when something was actually playing, so pausing an idle
        // player keeps the earlier value.
        if (mPlayer.isPlaying()) {
            mPlayer.pause();
            mRecordTime = SystemClock.elapsedRealtime();
            mCTimer.stop();
        }
        playing = false;
        updateViewByStatus(2);
        super.onPause();
    }

    @Override
    protected void onRestart() {
        L.d(TAG, "onRestart...");
        super.onRestart();
        // Shows the thumbnail over the surface again when the activity returns to the foreground.
        ivVideoBmp.setVisibility(View.VISIBLE);
    }

    @Override
    protected void onDestroy() {
        L.d(TAG, "onDestroy...");
        // Dropping queued messages and posted runnables keeps thumbnail, download-finished and
        // orientation work from reaching the views after destroy.
        mHandler.removeCallbacksAndMessages(null);
        if (mOrientationEventListener != null) {
            mOrientationEventListener.disable();
        }
        if (mPlayer != null) {
            mPlayer.release();
        }
        mPlayer = null;
        super.onDestroy();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Re-fits the surface against the new screen dimensions, using the video's own size.
        initSurfaceSize(mPlayer.getVideoWidth(), mPlayer.getVideoHeight()); // 设置SurfaceView高宽
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        try {
            // The player is stopped only when playing; release runs either way, and any exception
            // from the player is caught here.
            if (playing) { // 未停止状态
                mPlayer.stop();
                playing = false;
            }
            mPlayer.release(); // 释放
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 点击事件
     *
     * @param v
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_send:
                Intent data = new Intent();
                // Returns the recorded file's path and its length in milliseconds to the caller.
                data.putExtra("videoPath", videoPath);
                data.putExtra("videoDuration", videoDuration);
                setResult(RESULT_OK, data);
                finish();
                break;

            case R.id.tv_cancel:
                onBackPressed();
                break;

            case R.id.ib_play:
                createVideoDialog(5);
                break;
        }
    }

    @Override
    public void onBackPressedSupport() {
        // Picks the exit behaviour for the launch mode. Local files just close, remote ones ask
        // before cancelling a running download, and recorded or unknown modes ask before deleting
        // the clip.
        if (flag == 2) {
            createVideoDialog(2);
        } else if (flag == 3) {
            createVideoDialog(3);
        } else {
            createVideoDialog(1);
        }
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Only a touch-down pauses. Returning false leaves the event unconsumed.
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            if (playing) { // 播放状态
                mPlayer.pause();
                mRecordTime = SystemClock.elapsedRealtime();
                mCTimer.stop();
                playing = false;
                updateViewByStatus(2);
            }
        }
        return false;
    }

    /**
     * 播放视频
     *
     * @param videoPath
     */
    private void playVideo(String videoPath) {
        // An empty path or any failure below shows an error and closes the activity; the early
        // return skips that on success.
        if (!StringUtil.isEmpty(videoPath)) {
            L.d(TAG, "mOutputFile=" + videoPath);
            try {
                mPlayer.setDataSource(videoPath);
                // 缓冲
                mPlayer.prepareAsync();
                return;

            } catch (IllegalArgumentException | SecurityException | IOException | IllegalStateException e) {
                L.e(TAG, "playVideo", e);
            }

        }
        com.bratanor.util.T.show("加载视频，出现错误！");
        finish();
    }

    // 屏幕方向监听
    private void initOrientListener() {
        // 实例化监听 当在Android手机上转动时，自动监听角度及方向
        mOrientationEventListener = new OrientationEventListener(this) {

            @Override
            public void onOrientationChanged(int disOrientation) {
                // Angle bands: 0–30 and 330–359 portrait, 31–94 reverse landscape, 230–310
                // landscape. Angles in the gaps, and the -1 reported when the device lies flat,
                // change nothing.
                if ((disOrientation >= 0 && disOrientation <= 30)
                        || disOrientation >= 330) { // 竖直向上
                    if (mOrientation != ActivityInfo.SCREEN_ORIENTATION_PORTRAIT) {
                        mOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;
                        if (mOrientationRunnable == null) {
                            // Sent only on a band change, and only while mOrientationRunnable is
                            // null.
                            mHandler.obtainMessage(WHAT_ORIENTATION, mOrientation, 0).sendToTarget();
                        }
                    }
                } else if (disOrientation >= 230 && disOrientation <= 310) { // 横屏
                    if (mOrientation != ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) {
                        mOrientation = ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE;
                        if (mOrientationRunnable == null) {
                            mHandler.obtainMessage(WHAT_ORIENTATION, mOrientation, 0).sendToTarget();
                        }
                    }
                } else if (disOrientation > 30 && disOrientation < 95) { // 横屏反向
                    if (mOrientation != ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE) {
                        mOrientation = ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE;
                        if (mOrientationRunnable == null) {
                            mHandler.obtainMessage(WHAT_ORIENTATION, mOrientation, 0).sendToTarget();
                        }
                    }
                }
            }
        };
        // Enabling is posted, so sensor callbacks start only after the current main-thread work,
        // including initViews, has finished.
        mHandler.post(new Runnable() {

            @Override
            public void run() {
                mOrientationEventListener.enable();
            }
        });
    }

    /**
     * 根据查看的状态更改当前播放view
     *
     * @param status
     */
    private void updateViewByStatus(int status) {
        // Statuses: 0 prepared, 1 playing, 2 stopped, 3 downloading.
        switch (status) {
            // There is no break here. After showing the timer and thumbnail and hiding the wheel,
            // this case also runs the stopped-state steps below.
            case 0: // 准备完成
                mCTimer.setVisibility(View.VISIBLE);
                ivVideoBmp.setVisibility(View.VISIBLE);
                mProgressWheel.setVisibility(View.GONE);

            case 2: // 停止状态
                mIbPlay.setVisibility(isDownload ? View.GONE : View.VISIBLE);
                mRlOptBar.setVisibility(View.VISIBLE);
                break;

            case 1: // 播放状态
                mIbPlay.setVisibility(View.GONE);
                ivVideoBmp.setVisibility(View.GONE);
                mRlOptBar.setVisibility(View.INVISIBLE);
                // The seek bar appears only for local and remote videos, not freshly recorded
                // ones.
                if (flag != 1)
                    mSeekBar.setVisibility(View.VISIBLE);
                break;

            case 3: // 下载状态
                mIbPlay.setVisibility(View.GONE);
                ivVideoBmp.setVisibility(View.VISIBLE);
                mProgressWheel.setVisibility(View.VISIBLE);
                mTvSend.setVisibility(View.GONE);
                break;
        }
    }

    /**
     * 处理事件
     */
    private Handler mHandler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case WHAT_DO_HOMEWORK:
                    /* 显示预览图 */
                    String imgurl = getIntent().getStringExtra(EXTRA_PREVIEW_URL);
                    if (!StringUtil.isEmpty(imgurl)) {
                        ImageLoaderUtils.displayPic(PlayVideoActivity.this, imgurl, ivVideoBmp);
                    } else {
                        /* 获取视频的第一帧图片 */
                        mVideoBitmap = PhotoProcess.getVideoThumbnail(videoPath, screenWidth, screenHeight, 1);
                        if (mVideoBitmap != null) {
                            ivVideoBmp.setImageBitmap(mVideoBitmap);
                        }
                    }
                    break;

                case WHAT_PREVIEW_DOWNLOAD:
                    isDownload = false;
                    updateViewByStatus(0);
                    break;

                case WHAT_CACHE_VIDEO:
                    isDownload = false;
                    mTvSend.setVisibility(View.GONE);
                    updateViewByStatus(0);
                    break;

                case WHAT_ORIENTATION: // 更改屏幕方向
                    // arg1 holds the ActivityInfo constant chosen by the orientation listener.
                    setRequestedOrientation(msg.arg1);
                    mOrientationRunnable = null;
                    break;
            }
        }
    };

    /**
     * 创建退出提示对话框
     *
     * @param flag
     */
    private void createVideoDialog(int flag) {
        // Cases 1–3 follow onBackPressedSupport's modes; 5 comes from the play button.
        switch (flag) {
            case 1: // 相机拍摄视频
                getYGDialog().setConfirm("取消将丢弃之前已拍摄的视频", "取消", null, "确定", new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        // Confirming deletes the recorded file, then returns RESULT_CANCELED.
                        if (!StringUtil.isEmpty(videoPath)) {
                            FileUtils.deleteFileWithPath(videoPath);
                        }
                        setResult(RESULT_CANCELED);
                        finish();
                    }
                }).show();
                break;

            case 2: // 本地播放
                finish();
                break;

            case 3: // 是否取消下载视频
                if (isDownload) {
                    getYGDialog().setConfirm("取消正在下载视频？", "取消", null, "确定", new View.OnClickListener() {

                        @Override
                        public void onClick(View v) {
                            // Confirming cancels the running download, then closes the activity.
                            mDownloadRequest.cancel();
                            L.d(TAG, "exists videoPath=" + videoPath + " savePath=" + savePath);
                            PlayVideoActivity.this.finish();
                        }
                    }).show();
                } else {
                    finish();
                }
                break;

            case 5: // 播放
                if (StringUtil.isEmpty(videoPath)) {
                    com.bratanor.util.T.show("当前视频文件不存在！");
                    break;
                }
                String videoType = FileUtils.getFileFormat(new File(videoPath).getName());

                // Playback needs a known duration, which is set only after prepare, and a
                // non-empty file; otherwise a failure dialog appears.
                if (videoDuration > 0 && new File(videoPath).length() > 0) {
                    // Only mp4 and 3gp play in place; other formats go to IntentBuilder.viewFile.
                    if (videoType.equalsIgnoreCase("mp4") || videoType.equalsIgnoreCase("3gp")) {
                        if (!playing) {
                            // The display is attached at start rather than during prepare.
                            mPlayer.setDisplay(mHolder); // 使用SurfaceView播放
                            mPlayer.start(); // 开始或恢复播放
                            playing = true;
                            // Resuming shifts the base forward by the pause length so paused time
                            // isn't counted, e.g. paused 5 s with 10 s shown, base + 5000 keeps
                            // the display at 00:10.
                            if (mRecordTime != 0) {
                                mCTimer.setBase(mCTimer.getBase()
                                        + (SystemClock.elapsedRealtime() - mRecordTime));
                            } else {
                                mCTimer.setBase(SystemClock.elapsedRealtime());
                            }
                            mCTimer.start();
                            updateViewByStatus(1);
                        }
                    } else {
                        IntentBuilder.viewFile(this, videoPath);
                    }
                } else {
                    getYGDialog().setFail("无法播放此视频").show();
                }
                break;
        }
    }

}
