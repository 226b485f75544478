/*
 * Records a lesson video with the phone camera as one or more segments, then merges them and hands
 * the result to an upload or draft flow. The preview camera is opened on resume and reopened on
 * camera switch. Each start or resume builds a new MediaRecorder on the unlocked camera, writes a
 * new MP4 and adds its path to videoList. Meanwhile a one-second Timer counts total, and start and
 * pause seconds go into pushTimes. Upload and draft requests combine those values with the server
 * start time from loader 14 and the ttId from EventBus.
 */
package com.bratanor.xst.activity.microlesson;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.hardware.Camera;
import android.media.CamcorderProfile;
import android.media.MediaRecorder;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.Loader;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.util.Log;
import android.view.OrientationEventListener;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.InjectView;
import butterknife.OnClick;
import butterknife.Optional;

import com.bratanor.util.DateUtil;
import com.bratanor.util.FileUtils;
import com.bratanor.util.L;
import com.bratanor.util.ListUtils;
import com.bratanor.util.NetStatusUtils;
import com.bratanor.util.NetworkCheck;
import com.bratanor.util.T;
import com.bratanor.util.VideoOperateThread;
import com.bratanor.util.WindowUtil;
import com.bratanor.widget.dialog.BottomListDialog;
import com.bratanor.xst.R;
import com.bratanor.xst.dialog.YGDialog;
import com.bratanor.xst.eventbus.UploadEvent;
import com.bratanor.xst.file.FileUtil;
import com.bratanor.xst.helper.loader.GetMicroLessonIndexLoader;
import com.bratanor.xst.model.request.PushRecDataRequest;
import com.bratanor.xst.model.request.SystemTimeRequest;
import com.bratanor.xst.service.MicrolessonUploadFilesService;
import com.bratanor.ygbase.YGFrameBaseActivity;
import com.ypy.eventbus.EventBus;

import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.LinkedList;
import java.util.List;
import java.util.Locale;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 手机录制界面
 */
@SuppressLint("SetTextI18n")
public class MicrolessonPhoneRecActivity extends YGFrameBaseActivity implements SurfaceHolder.Callback, OnClickListener
        , LoaderManager.LoaderCallbacks<String> {
    /**
     * Filled in by the injector. Each lookup there is required, so these fields are set whenever
     * injection succeeds.
     */
    @InjectView(R.id.preView)
    SurfaceView mSview;
    @InjectView(R.id.title_back)
    ImageButton titleBack;
    @InjectView(R.id.record_camera_switcher)
    ImageButton ratationButton;
    @InjectView(R.id.tv_start_rec)
    TextView tvStartRec;
    @InjectView(R.id.iv_rec_cannel)
    ImageView ivRecCannel;
    @InjectView(R.id.iv_rec)
    ImageView vedio_starButton;
    @InjectView(R.id.iv_rec_ok)
    ImageView ivRecOk;
    @InjectView(R.id.ll_player_button)
    FrameLayout llPlayerButton;
    @InjectView(R.id.tv_rec_desc)
    TextView tvRecDesc;
    @InjectView(R.id.tv_rec_time)
    TextView tv_record_time;
    /**
     * Message code that makes mHandler run mergeVideo on the main thread.
     */
    private static final int HANDLER_EDIT_VIDEO = 201;
    /**
     * Name of the newest segment file, set in initMediaRecoder. startRecord and the stopRecord
     * failure path both rebuild the full path from the video folder plus this name.
     */
    String fileName = null;
    /**
     * Replaced by initTotalTimer and cancelled and nulled by destroyTotalTimer, because a
     * cancelled Timer cannot schedule again.
     */
    Timer recordtimer = new Timer();
    TimerTask mTotalTimerTask;
    /**
     * Full paths of the segments that actually started, in recording order. The merge and
     * delVideoFile walk the list in this order.
     */
    private List<String> videoList = new LinkedList<>();
    private Camera mCamera;
    private MediaRecorder mMediaRecorder;
    private SurfaceHolder mHolder;
    private AlertDialog progressDialog;
    /**
     * Either 0 or 1, passed to Camera.open and CamcorderProfile.get. Values above 0 get the
     * reversed orientation hint used for the front camera.
     */
    private int cameraId = 0;
    private int ttId;//录制视频ID
    /**
     * Comma-separated seconds at which segments started, paused or resumed. saveCuttingTime builds
     * it, and it goes out as the cut-time string of every upload request.
     */
    StringBuilder pushTimes;//时间点

    /**
     * True once the first segment has begun (states 1 and 2). onPause uses it to stop a running
     * segment.
     */
    private boolean isShowRec = false;
    private boolean isPause = true;//暂停状态
    /**
     * 0 idle, 1 recording, 2 paused; only switchState writes it.
     */
    private int mState;//录制状态

    /**
     * Codes handled by mHandler: 6 refreshes the elapsed-time label, and 4 shows the upload or
     * draft dialog for the merged path carried in msg.obj.
     */
    private int SET_RECORDER_TIME = 6;
    private int SET_PREVIEWIMAMGE = 4;
    /**
     * initParameters overwrites this pair with the first size after sorting. The pair then sets
     * the preview size, the picture size, and the recorder's frame size and bitrate.
     */
    private int mVideoWidth = 1280;//宽度
    private int mVideoHeight = 720;//高度
    public boolean mIsRecording = false;//是否正在录制

    private File mOutputFile = null;
    /**
     * Recorded seconds across all segments. It is incremented on the Timer thread and reset to 0
     * when switchState enters state 0.
     */
    private int total = 0;
    BottomListDialog mSelectDialog;

    //服务器获取的系统时间
    private String systemTime;
    //是否是点击录制后的第一个时间点
    boolean isPushTimeHead = true;//本地时间点的处理

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // requestWindowFeature must come before any content view is set, so the window setup
        // precedes super.onCreate.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        //保持屏幕常亮
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON,
                WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        // The stop event is posted before this activity registers, so it is not delivered back to
        // this activity. Registering lets onEventMainThread receive the ttId later.
        EventBus.getDefault().post(new UploadEvent(UploadEvent.Type.EXTRA_STOP_SERVICE));//停止服务
        EventBus.getDefault().register(this);//注册事件
        super.onCreate(savedInstanceState);
    }

    OrientationEventListener mOrientationEventListener;
    /**
     * Orientation hint handed to the recorder. The orientation listener keeps it paired with
     * mViewRotation, and 90 matches the preview's setDisplayOrientation(90).
     */
    private int mCameraRotation = 90; // camera录制视频的角度Rotation
    private int mViewRotation = 0; // View的角度Rotation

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
        return R.layout.activity_phone_rec;
    }

    @Override
    protected void initViews() {
        // A camera counts as present if either camera feature flag is set, or, above Gingerbread,
        // if the camera count is non-zero. Without one the screen only shows a toast and never
        // calls switchState.
        boolean cameraOk = true;
        PackageManager pm = getPackageManager();
        if (pm.hasSystemFeature(PackageManager.FEATURE_CAMERA)
                || pm.hasSystemFeature(PackageManager.FEATURE_CAMERA_FRONT)
                || (Build.VERSION.SDK_INT > Build.VERSION_CODES.GINGERBREAD
                && Camera.getNumberOfCameras() > 0)) {
            cameraOk = true;
        } else {
            cameraOk = false;
        }
        if (cameraOk) {
            //开启上传服务
            MicrolessonUploadFilesService.startService(this);
            // pushTimes must exist before switchState(0), which clears it.
            pushTimes = new StringBuilder();
            switchState(0);

            initRotationListener();
        } else {
            Toast.makeText(this, "没有摄像头", Toast.LENGTH_LONG).show();
        }

    }

    private void initRotationListener() {
        mOrientationEventListener = new OrientationEventListener(this) {
            @Override
            public void onOrientationChanged(int rotation) {
                // Tilt readings fall into three bands. 0 to 30 or 330 and up give view 0 with hint
                // 90; 230 to 310 give view 90 with hint 0; 31 to 94 give view 270 with hint 180.
                // Readings in the gaps (95 to 229 and 311 to 329), and the unknown reading -1,
                // change nothing, so the last band is kept. Example: a reading of 270 sets
                // mCameraRotation to 0.
                if (((rotation >= 0) && (rotation <= 30)) || (rotation >= 330)) {
                    if (mViewRotation != 0) {
                        mCameraRotation = 90;
                        mViewRotation = 0;
                    }
                } else if (((rotation >= 230) && (rotation <= 310))) {
                    if (mViewRotation != 90) {
                        mCameraRotation = 0;
                        mViewRotation = 90;
                    }
                } else if ((rotation > 30) && (rotation < 95)) {
                    if (mViewRotation != 270) {
                        mCameraRotation = 180;
                        mViewRotation = 270;
                    }
                }
            }
        };
        // Posting to titleBack defers enable() to a later message on the main thread instead of
        // enabling during initViews.
        titleBack.post(new Runnable() {
            @Override
            public void run() {
                mOrientationEventListener.enable();
            }
        });
    }

    @Override
    @Optional
    @OnClick({R.id.title_back, R.id.record_camera_switcher,
            R.id.tv_start_rec, R.id.iv_rec_cannel, R.id.iv_rec, R.id.iv_rec_ok
    })
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.title_back://左上角取消按钮
                finish();
                break;
            case R.id.record_camera_switcher://切换摄像头
                // With fewer than two cameras the button does nothing. Otherwise cameraId flips
                // between 0 and 1, and the held camera is released before the other id is opened
                // for preview.
                if (Camera.getNumberOfCameras() > 1) {
                    if (cameraId == 1) {
                        releaseCamera();
                        cameraId = 0;
                        getCameraToPreview();
                    } else {
                        releaseCamera();
                        cameraId = 1;
                        getCameraToPreview();
                    }
                }
                break;
            case R.id.tv_start_rec://开始录制
                // The server time arrives asynchronously. Until loader 14 returns, systemTime
                // keeps its previous value, and addCuttingTime depends on it.
                getSystemTime();
                // startRecord adds a path only when the recorder really started. An unchanged list
                // size therefore means it failed, and the screen stays idle with no mark and no
                // timer.
                int segmentCount = videoList.size();
                startRecord();
                if (videoList.size() == segmentCount) {
                    break;
                }
                switchState(1);
                // The first mark is written here with total still at 0, so pushTimes becomes "0".
                saveCuttingTime();
                // The old timer is cancelled first, because initTotalTimer does nothing while
                // mTotalTimerTask is still set.
                destroyTotalTimer();
                initTotalTimer();
                break;
            case R.id.iv_rec_cannel://取消录制（视频）
                exit();
                break;
            case R.id.iv_rec://暂停\开始（视频）
                // A cut mark is appended here on resume, before the state changes. stopRecord
                // appends the pause mark.
                if (isPause) {
                    saveCuttingTime();
                    startRecord();
                    switchState(1);
                    destroyTotalTimer();
                    initTotalTimer();
                } else {
                    stopRecord();
                }
                break;
            case R.id.iv_rec_ok://完成（视频）
                showVideoStopDialog();
                break;
            default:
                break;
        }
    }


    private void showVideoStopDialog() {//弹出结束录制窗口
        // The running segment is stopped (paused) before the question is asked. Choosing cancel
        // leaves the recording paused, and confirming starts the merge through videoFinish.
        stopRecord();
        new YGDialog(this)
                .setConfirm("提示", "您要结束录制吗?", "取消", null,
                        "结束", new OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                videoFinish();
                            }
                        })
                .show();
    }

    private BottomListDialog getSelectDialog(final String path) {
        // Requires progressDialog, which videoFinish creates before the merge. This runs after the
        // merge, so the loading dialog is dismissed here.
        progressDialog.dismiss();
        tv_record_time.setVisibility(View.GONE);

        String title = "视频时长：" + DateUtil.getCountTimeByLong(total);
        String desc = "视频大小：" + FileUtil.getSpecifiedFileOrFilesSize(path);

        // The dialog is built once; later calls only replace its title and size text.
        if (mSelectDialog == null) {
            mSelectDialog = new BottomListDialog(this, new String[]{"上传", "存草稿"}, title, desc, new BottomListDialog.Listener() {
                @Override
                public void onItemClick(int position) {
                    switch (position) {
                        case 0://上传
                            // Uploading without Wi-Fi first goes through a confirm dialog. The
                            // draft option always goes to pushCuttingTime.
                            if (!NetStatusUtils.isWifi(MicrolessonPhoneRecActivity.this)) {
                                Log.e("rec_dev", "showWifiDialog " + path);
                                showWifiDialog(path);
                            } else {
                                Log.e("rec_dev", "publishVideo " + path);
                                publishVideo(path);
                            }
                            break;
                        case 1://存草稿
                            Log.e("rec_dev", "pushCuttingTime " + path);
                            pushCuttingTime(path);
                            break;
                    }
                }
            });
            mSelectDialog.setCancelable(false);
        } else {
            mSelectDialog.setTextContent(title, desc);
        }
        return mSelectDialog;
    }

    /**
     * 初始化上传服务数据
     */
    public void initPushData() {
        // The service receives the same fields as the final upload request, minus the file path,
        // before merging starts. End time is systemTime plus total seconds, and it is null when
        // systemTime cannot be parsed.
        PushRecDataRequest request = new PushRecDataRequest(3);
        request.setStartTime(systemTime);
        request.setId(ttId);
        request.setRecordStatus(2);
        request.setRecordType(2);
        request.setLength(total);
        L.e("rec_log", "结束时间 ：" + addCuttingTime() + " total: " + total);
        request.setEndTime(addCuttingTime());
        request.setDevCutTimeStr(pushTimes.toString());
        EventBus.getDefault().post(new UploadEvent(UploadEvent.Type.EXTRA_INIT, request));
    }

    /**
     * 结束视频录制
     */
    private void videoFinish() {
        initPushData();//给service初始化数据用
        // A dialog that is already showing is reused rather than stacked. It cannot be cancelled,
        // so it stays up until getSelectDialog dismisses it.
        if (progressDialog == null || !progressDialog.isShowing()) {
            progressDialog = showProgressDialog();
            progressDialog.show();
        }
        //开始合成
        mHandler.sendEmptyMessage(HANDLER_EDIT_VIDEO);
    }

    /**
     * 加载对话框
     */
    public AlertDialog showProgressDialog() {
        View view = View.inflate(this, R.layout.dialog_loading, null);
        return new AlertDialog.Builder(this, R.style.MyDialogStyle)
                .setCancelable(false)
                .setView(view)
                .create();
    }

    private void showWifiDialog(final String path) {
        Log.e("rec_dev", "showWifiDialog  path " + path);
        // "Wait for Wi-Fi" saves the video as a draft, and "continue" uploads over mobile data.
        // The prompt quotes the merged file's size.
        new YGDialog(this)
                .setConfirm("当前为非WIFI环境，上传将耗费" + FileUtil.getSpecifiedFileOrFilesSize(path) + "流量，是否使用流量上传微课？",
                        "等待WIFI", new OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                Log.e("rec_dev", "showWifiDialog  FALSE " + path);
                                pushCuttingTime(path);
                            }
                        }, "继续上传", new OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                Log.e("rec_dev", "showWifiDialog  TRUE " + path);
                                publishVideo(path);
                            }
                        }).show();
    }

    //处理计时、选择对话框和视频合并消息
    private Handler mHandler = new Handler() {
        @SuppressLint("NewApi")
        @Override
        public void handleMessage(Message msg) {
            // The Timer ticks and the merge request arrive here, so the handler's label, dialog
            // and merge steps run on the main thread. SET_PREVIEWIMAMGE expects the merged file
            // path as a String in msg.obj.
            if (msg.what == SET_RECORDER_TIME) {
                tv_record_time.setText(DateUtil.getCountTimeByLong(total));
            }
            if (msg.what == SET_PREVIEWIMAMGE) {
                BottomListDialog selectDialog = getSelectDialog((String) msg.obj);
                selectDialog.show();
            }
            if (msg.what == HANDLER_EDIT_VIDEO) {
                mergeVideo();//合并视频
            }
        }
    };

    /**
     * 开始录制
     */
    private void startRecord() {
        try {
            // prepare and start run only if initMediaRecoder configured a recorder. If either
            // throws, the recorder is released and no path is added, which the start button's size
            // check detects.
            if (initMediaRecoder()) {
                mMediaRecorder.prepare();
                mMediaRecorder.start();
                // The path is added only after start() succeeds, so videoList holds only segments
                // that began recording.
                videoList.add(VideoOperateThread.GetVideoFolder() + "/" + fileName);
            }
        } catch (IllegalStateException e) {
            e.printStackTrace();
            releaseMediaRecorder();
        } catch (IOException e) {
            e.printStackTrace();
            releaseMediaRecorder();
        }
    }

    /**
     * 数录制时间
     */
    private void initTotalTimer() {
        // At most one task runs: a call while a task exists does nothing. The first tick fires at
        // once (delay 0) and then every 1000 ms. Each tick adds one to total on the Timer thread
        // and asks mHandler to redraw the label, so a fresh start shows 1 immediately and 3 about
        // two seconds later.
        if (mTotalTimerTask == null) {
            mTotalTimerTask = new TimerTask() {
                @Override
                public void run() {
                    total++;
                    mHandler.sendEmptyMessage(SET_RECORDER_TIME);
                }
            };
            recordtimer = new Timer();
            recordtimer.schedule(mTotalTimerTask, 0, 1000);
        }
    }

    /**
     * 退出录制弹出窗口
     */
    private void exit() {
        new YGDialog(this)
                .setConfirm("提示", "您要直接退出录制吗?", "取消", null,
                        "确定", new OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                delVideoFile();
                            }
                        })
                .show();

    }

    /**
     * 删除录制视频文件
     */
    private void delVideoFile() {
        // Each existing segment file is deleted. finish() is called once, at the last index, and
        // an empty list finishes directly.
        if (!ListUtils.isEmpty(videoList)) {
            String path;
            for (int i = 0; i < videoList.size(); i++) {
                path = videoList.get(i);
                if (!TextUtils.isEmpty(path) && new File(path).exists()) {
                    FileUtils.deleteFileWithPath(path);
                }
                if (i == videoList.size() - 1) {
                    finish();
                }
            }

        } else {
            finish();
        }
    }

    /**
     * 停止录制，(暂停)
     */
    private void stopRecord() {
        try {
            // Does nothing unless a segment is running, so repeated calls from pause, onPause and
            // the finish dialog have no extra effect.
            if (mIsRecording) {
                // 停止前先清除监听与预览
                mMediaRecorder.setOnErrorListener(null);
                mMediaRecorder.setOnInfoListener(null);
                mMediaRecorder.setPreviewDisplay(null);
                mMediaRecorder.stop();
                // The recorder is released only after stop() has finalized the segment file.
                // Moving to state 2 also lets the next pause/resume tap resume.
                mIsRecording = false;
                switchState(2);
                destroyTotalTimer();
                saveCuttingTime();
                releaseMediaRecorder();
            }
        } catch (Exception e) {
            Log.e("rec_dev", "停止录制", e);
            if (mOutputFile != null && mOutputFile.exists()) {
                videoList.remove(VideoOperateThread.GetVideoFolder() + "/" + fileName);
                mOutputFile.delete();
                mOutputFile = null;
            }
            mIsRecording = false;
            switchState(2);
            destroyTotalTimer();
            releaseMediaRecorder();
        }
    }

    public void destroyTotalTimer() {
        // Both the Timer and its task are cancelled and nulled, so initTotalTimer's null check
        // lets it build a fresh pair. With nothing running, this call does nothing.
        if (recordtimer != null) {
            recordtimer.cancel();
            recordtimer = null;
        }

        if (mTotalTimerTask != null) {
            mTotalTimerTask.cancel();
            mTotalTimerTask = null;
        }
    }

    private void releaseMediaRecorder() {
        if (mMediaRecorder != null) {
            // reset returns the recorder to idle before release. Nulling the field makes later
            // release calls no-ops.
            mMediaRecorder.reset();
            mMediaRecorder.release();
            mMediaRecorder = null;
        }
    }

    private void switchState(int state) {
        // In state 0 only start, switch and back are visible. States 1 and 2 show the player
        // controls; in 2 the description is INVISIBLE, so it still takes space. State 0 also
        // zeroes total, the label and the marks.
        mState = state;
        switch (mState) {
            //进入正常拍摄模式
            case 0:
                mIsRecording = false;
                ratationButton.setVisibility(View.VISIBLE);
                tvStartRec.setVisibility(View.VISIBLE);
                titleBack.setVisibility(View.VISIBLE);
                llPlayerButton.setVisibility(View.GONE);
                tvRecDesc.setVisibility(View.GONE);

                tv_record_time.setVisibility(View.GONE);
                tv_record_time.setText("00:00");
                total = 0;
                isShowRec = false;//已经录制了标志

                isPushTimeHead = true;
                pushTimes = pushTimes.delete(0, pushTimes.length());//删除前一次录制的时间点
                break;
            //录制中
            case 1:
                mIsRecording = true;
                ratationButton.setVisibility(View.GONE);
                tvStartRec.setVisibility(View.GONE);
                titleBack.setVisibility(View.GONE);
                llPlayerButton.setVisibility(View.VISIBLE);
                tvRecDesc.setVisibility(View.VISIBLE);
                vedio_starButton.setSelected(true);
                tv_record_time.setVisibility(View.VISIBLE);
                isShowRec = true;
                isPause = false;
                break;
            //暂停
            case 2:
                mIsRecording = false;
                ratationButton.setVisibility(View.GONE);
                tvStartRec.setVisibility(View.GONE);
                titleBack.setVisibility(View.GONE);
                llPlayerButton.setVisibility(View.VISIBLE);
                tvRecDesc.setVisibility(View.INVISIBLE);
                tv_record_time.setVisibility(View.VISIBLE);
                vedio_starButton.setSelected(false);
                isShowRec = true;
                isPause = true;
                break;
        }
    }

    @Override
    public void onBackPressedSupport() {
        // Back sends the task to the background instead of finishing. With false, this takes
        // effect only when this activity is the root of its task.
        moveTaskToBack(false);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The holder and camera are set up again on every resume. The camera is released first, so
        // only one opened instance is held when cameraId is opened again.
        mHolder = mSview.getHolder();
        mHolder.addCallback(this);
        releaseCamera();
        getCameraToPreview();
    }


    @Override
    protected void onPause() {
        super.onPause();
        // A running segment is stopped when the screen leaves the foreground; recording resumes
        // only when the user taps resume.
        if (isShowRec) {
            stopRecord();//暂停录制
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        // The recorder and timer are freed here only when the activity is finishing.
        if (isFinishing()) {
            releaseMediaRecorder();  //释放  mMediaRecorder
            destroyTotalTimer();
        }
    }

    /**
     * 合成视频
     */
    private void mergeVideo() {
        // The shared VideoOperateThread instance is configured with this context, mHandler and
        // videoList through chained setters starting with clearParams. Its merge runnable then
        // runs on a new thread.
        new Thread(VideoOperateThread.getInsatance().
                clearParams().
                setContext(this).
                setHandler(mHandler).
                setVideoList(videoList).
                getMergeRunnable()).start();
    }


    /**
     * 设置相机
     */
    private void getCameraToPreview() {
        // mHolder stays null until onResume, so no camera is opened before then.
        if (mHolder != null) {
            initParameters();
            setStartPreview(mCamera, mHolder);
        }
    }

    /**
     * 初始化 mediaRecorder
     */
    private boolean initMediaRecoder() {
        boolean b;
        try {
            mMediaRecorder = new MediaRecorder();
            if (mCamera != null) {

                // unlock must come before setCamera so MediaRecorder can use the camera. The audio
                // and video sources must be set before setProfile.
                mCamera.unlock();
                // 将摄像机赋给MediaRecorder
                mMediaRecorder.setCamera(mCamera);
                mMediaRecorder.setAudioSource(MediaRecorder.AudioSource.MIC);
                // 设置从摄像头采集图像
                mMediaRecorder.setVideoSource(MediaRecorder.VideoSource.CAMERA);
                CamcorderProfile camcorderProfile;
                // The 480P profile of camera 0 or 1 is only a base: frame size, bitrate and frame
                // rate are then overwritten. For 1280x720 the bitrate is 1.5 × 1280 × 720 =
                // 1,382,400 bit/s at 15 fps.
                if (cameraId <= 0) {
                    camcorderProfile = CamcorderProfile.get(0, CamcorderProfile.QUALITY_480P);
                } else {
                    camcorderProfile = CamcorderProfile.get(1, CamcorderProfile.QUALITY_480P);
                }
                camcorderProfile.videoFrameWidth = mVideoWidth;
                camcorderProfile.videoFrameHeight = mVideoHeight;
                camcorderProfile.videoBitRate = (int) (1.5 * mVideoWidth * mVideoHeight);// 视频质量
                camcorderProfile.videoFrameRate = 15;

                camcorderProfile.fileFormat = MediaRecorder.OutputFormat.MPEG_4;
                camcorderProfile.audioCodec = MediaRecorder.AudioEncoder.AAC;
                mMediaRecorder.setProfile(camcorderProfile);
                // 设置视频文件名
                String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.getDefault()).format(new Date());
                // The file lives in VideoOperateThread.GetVideoFolder(); startRecord stores that
                // folder plus this name in videoList.
                fileName = "VID_" + timeStamp + ".mp4";
                mOutputFile = FileUtils.createFile(VideoOperateThread.GetVideoFolder(), fileName);
                mMediaRecorder.setOutputFile(mOutputFile.getAbsolutePath());

                // 后置摄像头按mCameraRotation旋转，前置摄像头反向旋转
                if (cameraId > 0) {
                    // Example: with mCameraRotation at 90, the front camera gets (360 − 90) % 360
                    // = 270; a value of 0 stays 0, and 180 stays 180.
                    mMediaRecorder.setOrientationHint((360 - mCameraRotation) % 360);
                } else {
                    mMediaRecorder.setOrientationHint(mCameraRotation);
                }
                mMediaRecorder.setPreviewDisplay(mHolder.getSurface());
                // Disabling the listener stops further rotation updates, so later device turns do
                // not change the hint chosen here.
                mOrientationEventListener.disable();
                b = true;
            } else {
                b = false;
            }
        } catch (Exception e) {
            Log.d("rec_dev", "initMediaRecorder", e);
            releaseMediaRecorder();
            T.show("无法录制视频");
            b = false;
        }
        return b;
    }

    // 设置相机
    private void initParameters() {
        // getCamera may return null after requesting finish(). getParameters then throws, and the
        // catch below releases and finishes.
        mCamera = getCamera();
        try {
            Camera.Parameters parameters = mCamera.getParameters();

            // Android returns null here when video and preview sizes are not separated, so the
            // preview sizes are used instead.
            List<Camera.Size> supportedVideoSizes = parameters.getSupportedVideoSizes();//视频的支持的分辨率
            if (supportedVideoSizes == null) {
                supportedVideoSizes = parameters.getSupportedPreviewSizes();
            }
            Collections.sort(supportedVideoSizes, new SizeComparator());

            float screenScale = (float) WindowUtil.getScreenHeight(getApplicationContext()) / WindowUtil.getScreenWidth(getApplicationContext());
            // This loop only logs each size's distance from the screen ratio; the sort above makes
            // the actual choice.
            for (Camera.Size size : supportedVideoSizes) {
                float tmp = Math.abs((float) size.width / (float) size.height - screenScale);
                Log.d("rec_dev", "支持的分辨率=" + size.width + "x" + size.height + "，tmp=" + tmp + " screenScale=" + screenScale);
            }
            //取排序后的首个尺寸（优先1280x720）
            mVideoWidth = supportedVideoSizes.get(0).width;
            mVideoHeight = supportedVideoSizes.get(0).height;

            Log.d("rec_dev", "mVideoWidth=" + mVideoWidth + " mVideoHeight=" + mVideoHeight);

            parameters.setPictureSize(mVideoWidth, mVideoHeight);
            parameters.setPreviewSize(mVideoWidth, mVideoHeight);
            List<String> supportedFocusModes = parameters.getSupportedFocusModes();

            // Continuous video focus is used only when supported. The autoFocus call is guarded
            // separately, because some devices throw on it.
            if (supportedFocusModes.contains(Camera.Parameters.FOCUS_MODE_CONTINUOUS_VIDEO)) {
                parameters.setFocusMode(Camera.Parameters.FOCUS_MODE_CONTINUOUS_VIDEO);

                try {
                    mCamera.autoFocus(new Camera.AutoFocusCallback() {
                        @Override
                        public void onAutoFocus(boolean success, Camera camera) {
                            Log.d("rec_dev", "成功聚焦？" + success);
                        }
                    });
                } catch (Exception e) {
                    Log.d("rec_dev", "某些手机无autoFocus功能", e);
                }
            }

            // The size and focus changes take effect only with this call. If the device rejects
            // them, the catch closes the camera and the screen.
            mCamera.setParameters(parameters);
        } catch (Exception e) {
            L.e(TAG, "设置相机", e);
            T.show("无法打开摄像头");
            releaseCamera();
            finish();
        }
    }


    /**
     * 获取系统的相机
     */
    private Camera getCamera() {
        Camera camera;
        try {
            // Camera.open throws when the camera is busy or absent. The method then requests
            // finish() and returns null.
            camera = Camera.open(cameraId);
        } catch (Exception e) {
            camera = null;
            releaseCamera();
            e.printStackTrace();
            L.e(TAG, "设置相机", e);
            T.show("摄像头被占用，请重启手机");
            finish();
        }
        return camera;
    }

    /**
     * 给mHolder设置相机
     *
     * @param camera 相机
     * @param holder 画布
     */
    private void setStartPreview(Camera camera, SurfaceHolder holder) {
        if (mCamera != null) {
            try {
                camera.setPreviewDisplay(holder);
                // The preview is always rotated 90 degrees, whatever the device orientation; only
                // the recorder's hint follows the tilt.
                camera.setDisplayOrientation(90);
                camera.startPreview();
            } catch (IOException e) {
                e.printStackTrace();
                L.e(TAG, "设置相机", e);
                T.show("摄像头被占用，请重启手机");
                finish();
            }
        }
    }


    /**
     * 释放相机
     */
    private void releaseCamera() {
        if (mCamera != null) {
            // Preview callbacks are cleared before release, so none is delivered for a released
            // camera.
            mCamera.stopPreview();
            mCamera.setPreviewCallback(null);
            mCamera.setPreviewCallbackWithBuffer(null);
            mCamera.release();
            mCamera = null;
        }
    }

    @Override
    public void surfaceCreated(SurfaceHolder surfaceHolder) {
        // Starts preview on the newly created surface; nothing happens while mCamera is null.
        setStartPreview(mCamera, mHolder);
    }

    @Override
    public void surfaceChanged(SurfaceHolder surfaceHolder, int format, int width, int height) {
        if (mCamera != null) {
            // Preview is stopped before being restarted on the changed surface.
            mCamera.stopPreview();
        }
        setStartPreview(mCamera, mHolder);
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder surfaceHolder) {
        // The camera is released together with the surface, and onResume opens it again.
        releaseCamera();
    }


////////////////////////////////////上传服务相关

    /**
     * 获取系统时间 (初始化)
     */
    private void getSystemTime() {
        SystemTimeRequest mReqeust = new SystemTimeRequest(1);

        Bundle bundle = new Bundle();
        bundle.putParcelable("extra_key_date", mReqeust);
        // Loader 14 is the system-time request. onLoadFinished destroys it, so each later
        // initLoader with id 14 sends a new request instead of returning the old result.
        getSupportLoaderManager().initLoader(14, bundle, this);
    }

    @Override
    public Loader<String> onCreateLoader(int id, Bundle args) {
        Loader<String> loader = null;
        //获取系统时间
        if (id == 14)
            loader = new GetMicroLessonIndexLoader(this, id, args);
        else if (id == 15) {
            loader = new GetMicroLessonIndexLoader(this, id, args);
        }
        return loader;
    }

    @Override
    public boolean responseFilter(String result) {
        // Returns true when the response must be ignored. That happens for an empty body (the
        // toast depends on network state), for JSON that fails to parse or has no code, and for a
        // code other than "1", whose data text is shown. False means the body is usable.
        if (TextUtils.isEmpty(result)) {
            if (!NetworkCheck.checkNetwork(this)) {
                T.show(R.string.net_not_available);
            } else {
                T.showCenterToast(R.string.serverisbusytxt, T.ShowType.error);
            }
            return true;
        }
        try {
            JSONObject rs = new JSONObject(result);
            String code = rs.getString("code");
            if (code == null) {
                T.showCenterToast(R.string.serverisbusytxt, T.ShowType.error);
                return true;
            }
            if (!code.equals("1")) {
                String data = rs.getString("data");
                T.show("" + data);
                return true;
            }
        } catch (JSONException e) {
            e.printStackTrace();
            return true;
        }
        return false;
    }

    @Override
    public void onLoadFinished(Loader<String> loader, String result) {
        getSupportLoaderManager().destroyLoader(loader.getId());
        switch (loader.getId()) {
            case 14://获取系统时间
                if (!responseFilter(result)) {
                    try {
                        JSONObject rs = null;
                        rs = new JSONObject(result);
                        // systemTime takes the response's data string; addCuttingTime parses it as
                        // yyyy-MM-dd HH:mm:ss.
                        systemTime = rs.getString("data");
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                break;
            case 15:
                // Loader 15 closes the screen once its response passes the filter.
                if (!responseFilter(result)) {
                    finish();
                }
                break;
        }

    }

    @Override
    public void onLoaderReset(Loader<String> loader) {

    }

    /**
     * 保存草稿
     *
     * @param path 视频路径
     */
    private void pushCuttingTime(final String path) {
        Log.e("rec_dev", "pushCuttingTime  0 " + path);
        // The request holds the same fields as initPushData plus the merged path. The
        // EXTRA_PUSHCUTTINGTIME type marks it as a draft; the draft list then opens and this
        // screen closes.
        PushRecDataRequest request = new PushRecDataRequest(3);
        request.setId(ttId);
        request.setStartTime(systemTime);
        request.setLength(total);
        request.setRecordStatus(2);
        request.setRecordType(2);
        request.setSelectedFilePath(path);
        L.e("rec_log", "结束时间 ：" + addCuttingTime() + " total: " + total);
        request.setEndTime(addCuttingTime());
        request.setDevCutTimeStr(pushTimes.toString());

        EventBus.getDefault().post(new UploadEvent(UploadEvent.Type.EXTRA_PUSHCUTTINGTIME, request));

        MicroLessonDraftboxListActivity.start(this);
        finish();
    }

    /**
     * 上传视频
     */
    private void publishVideo(final String path) {
        Log.e("rec_dev", "pushCuttingTime  1 " + path);
        // Differs from pushCuttingTime only in the event type, which asks for encoding and upload
        // of the file.
        PushRecDataRequest request = new PushRecDataRequest(3);
        request.setStartTime(systemTime);
        request.setId(ttId);
        request.setRecordStatus(2);
        request.setRecordType(2);
        request.setSelectedFilePath(path);
        request.setLength(total);
        L.e("rec_log", "结束时间 ：" + addCuttingTime() + " total: " + total);
        request.setEndTime(addCuttingTime());
        request.setDevCutTimeStr(pushTimes.toString());

        EventBus.getDefault().post(new UploadEvent(UploadEvent.Type.EXTRA_ENCODING_AND_UPLOADVIDEOFILE, request));
        MicroLessonDraftboxListActivity.start(MicrolessonPhoneRecActivity.this);
        finish();
    }

    //保存时间点
    private void saveCuttingTime() {
        // Worked example: a start gives "0", a pause at 12 s gives "0,12", a resume appends 12
        // again, and the next pause at 20 s gives "0,12,12,20". Marks therefore come in start/stop
        // pairs.
        if (isPushTimeHead) {
            pushTimes.append(total);
            isPushTimeHead = false;
        } else {
            pushTimes.append(",").append(total);
        }
    }


    /**
     * 由开始时间和录制时长计算结束时间
     */
    private String addCuttingTime() {
        String cryDate = null;
        // Example: a start time of 10:00:00 with total 95 gives 10:01:35. If parsing fails, the
        // exception is caught and null is returned.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        try {

            Date nowDate = sdf.parse(systemTime);
            long currentTime = total * 1000;//加入ms单位
            Date cryBefore = new Date(nowDate.getTime() + currentTime);
            cryDate = sdf.format(cryBefore);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return cryDate;
    }

    public void onEventMainThread(UploadEvent event) {
        // Only EXTRA_DATA is handled. Its payload must be an Integer, which becomes the ttId sent
        // in every request.
        switch (event.getType()) {
            case EXTRA_DATA:
                ttId = (int) event.getData();
                break;
        }
    }

    /**
     * 1280x720优先，其余按与屏幕比例的接近程度排序，比例相同按高度从小到大
     */
    private class SizeComparator implements Comparator<Camera.Size> {
        private int screenWidth;
        private int screenHeight;
        private int mL;
        private int mR;
        private int screenScale;

        public SizeComparator() {
            this.screenWidth = WindowUtil.getScreenWidth(getApplicationContext());
            this.screenHeight = WindowUtil.getScreenHeight(getApplicationContext());
            // Ratios are kept as integers scaled by 10000, and integer division drops the
            // fraction.
            this.screenScale = screenHeight * 10000 / screenWidth;
        }

        @Override
        public int compare(Camera.Size lhs, Camera.Size rhs) {
            // Any 1280x720 size sorts first. The rest sort by the gap between width/height and
            // screen height/width, then by smaller height.
            if (lhs.width == 1280 && lhs.height == 720) {
                return -1;
            } else if (rhs.width == 1280 && rhs.height == 720) {
                return 1;
            } else {
                // Example on a 1080-wide, 1920-high screen: screenScale is 17777. 1920x1080 gives
                // 17777 (gap 0) and 640x480 gives 13333 (gap 4444), so 1920x1080 sorts ahead.
                mL = Math.abs(lhs.width * 10000 / lhs.height - screenScale);
                mR = Math.abs(rhs.width * 10000 / rhs.height - screenScale);

                if (mL != mR) {
                    return mL - mR;
                }

                return lhs.height - rhs.height;
            }
        }

    }


    @Override
    protected void onDestroy() {
        // Unregisters from EventBus and stops orientation updates before the base teardown.
        EventBus.getDefault().unregister(this);
        if (mOrientationEventListener != null) {
            mOrientationEventListener.disable();
            mOrientationEventListener = null;
        }
        super.onDestroy();
    }

    public static void start(Activity activity) {
        activity.startActivity(new Intent(activity, MicrolessonPhoneRecActivity.class));
    }

    /**
     * The caller gets reqCode back in onActivityResult when this screen closes.
     */
    public static void start(Activity activity, int reqCode) {
        Intent intent = new Intent(activity, MicrolessonPhoneRecActivity.class);
        activity.startActivityForResult(intent, reqCode);
    }

}
