/*
 * Turns a Button into a press-and-hold voice recorder. Pressing plays a beep, then records through
 * a supplied VoiceProcess, while a one-second timer and a 300 ms amplitude poll update an overlay
 * added to the activity's content view. Sliding above the button picks a listen zone (left half of
 * the screen) or a cancel zone (right half). Releasing then opens a ConfirmVoiceDialog, deletes
 * the file, or sends it through Callback.onSend; recordings under two seconds are discarded, and
 * one reaching sixty seconds is stopped and sent by the timer. The touch handler, the timer task
 * and the dialog listeners share the state code, the second counter currentVoiceT, fileName and
 * amrFile, all on one Handler. The context must be an Activity, and the host must call
 * setVoiceProcess before recording and relay resume, pause and destroy.
 */
package com.bratanor.xst.activity.interaction.conversation;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.media.MediaPlayer;
import android.os.Handler;
import android.os.Vibrator;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bratanor.util.CommonUtil;
import com.bratanor.util.L;
import com.bratanor.util.StringUtil;
import com.bratanor.util.T;
import com.bratanor.util.VoiceProcess;
import com.bratanor.widget.ConfirmVoiceDialog;
import com.bratanor.xst.R;
import com.bratanor.xst.data.CurrUserData;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;

/*
 * 长按录音
 */
@SuppressLint("InflateParams")
public class RecordButton extends Button implements View.OnTouchListener {

    private final static String TAG = RecordButton.class.getSimpleName();

    /**
     * Set only when the context is an Activity; the display width, the overlay's parent view, the
     * vibrator and the dialog all come from it.
     */
    private Activity mActivity;

    /**
     * Overlay views found in initView; they stay null until that posted call runs, and the touch
     * listener is attached there too, so touch handling only starts once they exist.
     */
    private RelativeLayout mLayoutChatRecord;
    private LinearLayout mLayoutMove;
    private ImageView mIvPreasure;
    private ProgressBar mPbVoice;
    private TextView mTvTips;// 录音时间提示
    private TextView mTvRecordTime;// 录音时间
    private LinearLayout mLayoutChatListen;
    private RelativeLayout mLayoutListenPrompt;
    private RelativeLayout mLayoutDelPrompt;
    private ImageView mIvListenPrompt;
    private ImageView mIvDelPrompt;
    private TextView mTvListenPrompt;
    private TextView mTvDelPrompt;

    /**
     * Supplied by the host through setVoiceProcess; startRecorder and stopRecorder skip the
     * recorder calls while it is null.
     */
    private VoiceProcess mVoiceProcess;//录音操作类

    /**
     * Rebuilt on each accepted ACTION_DOWN from the user ID and a second-resolution timestamp,
     * e.g. REC-id-yyyyMMddHHmmss.amr; read later by the beep callback, stopRecorder and
     * deleteVoiceFile.
     */
    private String fileName;//录音文件名称
    /**
     * True from an accepted ACTION_DOWN until ACTION_UP or ACTION_CANCEL; the timer task and the
     * beep callback do nothing once it is false.
     */
    private boolean isRecording = false;// 是否正在录音
    /**
     * When true, the next touch event of any kind takes the overtime branch of recordTouch instead
     * of the normal gesture handling.
     */
    private boolean isOvertime = false;// 录音是否超时
    private int screenWidth;// 手机屏幕宽度
    private int screenHeight;// 手机屏幕高度
    /**
     * Bound to the looper of the thread that constructs the view; all three Runnables are posted
     * on it, so they run in turn with touch events rather than alongside them.
     */
    private Handler mHandler;

    // 确认语音dialog
    private ConfirmVoiceDialog mVoiceDialog;

    // 状态拖动变量
    int currentProgress;

    /**设备准备任务*/
    private Runnable mDeviceTask = new Runnable() {
        @Override
        public void run() {
            // Switches the overlay to the device-starting spinner through status 6.
            setRecorderStatus(6);
        }
    };

    /**声音监听分贝轮询任务.*/
    private Runnable mPollTask = new Runnable() {
        @Override
        public void run() {
            // Maps the current amplitude to a microphone image, then reposts itself every 300 ms;
            // only removeCallbacks in stopRecorder ends the loop.
            double amp = mVoiceProcess.getAmplitude();
            updateDisplay(amp);
            mHandler.postDelayed(mPollTask, 300);
        }
    };

    /**录音计时任务*/
    private Runnable mTimerTask = new Runnable() {
        @Override
        public void run() {
            // Each tick adds one to currentVoiceT, so the count is whole seconds since the beep
            // finished and recording began, not since the press.
            if (isRecording) {
                currentVoiceT++;
                // Pads to two digits: 7 shows 00:07, and 42 shows 00:42.
                if (currentVoiceT < 10) {
                    mTvRecordTime.setText("00:0" + currentVoiceT);
                } else {
                    mTvRecordTime.setText("00:" + currentVoiceT);
                }

                // At the 60th tick the recording is stopped, and status 7 sends it as 60 seconds
                // and resets the counter; state 7 then makes ACTION_UP skip stopping, the length
                // check and a second send. The timer is not reposted.
                if (currentVoiceT == 60) {
                    // 停止录音
                    stopRecorder();
                    isOvertime = false;
                    setRecorderStatus(7);
                    state = 7;// 超時狀態
                } else if (currentVoiceT > 60) {
                    currentVoiceT = 0;
                    isOvertime = true;
                } else {
                    // From tick 50 to 59 the tip shows the seconds left (tick 53 shows 7). State
                    // becomes 2, the listen value, so a release in this window opens the listen
                    // dialog. The phone vibrates once at tick 50.
                    if (currentVoiceT >= 50) {
                        if (currentVoiceT == 50) {
                            Vibrator vibrator = (Vibrator) mActivity.getSystemService(Context.VIBRATOR_SERVICE);
                            vibrator.vibrate(300);
                        }
                        state = 2;
                        mTvTips.setVisibility(VISIBLE);
                        mTvTips.setText("录音时间还剩下" + (60 - currentVoiceT) + "秒");
                    }
                    // Reschedules itself only while below 60.
                    mHandler.postDelayed(mTimerTask, 1000);
                }
            }
        }
    };

    /**
     * Receives finished recordings; while null, a recording that would be sent stays on disk and
     * is not delivered.
     */
    private Callback mCallback;

    long startVoiceT = 0;// 录音开始时间
    long endVoiceT = 0;// 录音结束时间
    int startY = 0;// 录音起始位置
    int startX = 0;// 录音起始位置

    // 录音状态,0:发送状态，2:试听状态，3：取消状态
    int state = 0;
    /**
     * Whole seconds counted by mTimerTask; reset to 0 after a send, a cancel, a too-short release,
     * and in stop and destroy.
     */
    int currentVoiceT = 0;// 录音时长

    /**
     * Set by stopRecorder from fileName; the send paths check its length and existence before
     * passing it to the callback.
     */
    private File amrFile;

    public RecordButton(Context context) {
        this(context, null);
    }

    public RecordButton(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RecordButton(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        // A non-Activity context leaves mActivity null, and initData dereferences it, so this view
        // requires an Activity context.
        if (getContext() instanceof Activity) mActivity = (Activity) context;

        initData();

        // initView runs from the message queue after the constructor returns, so the overlay is
        // added and the touch listener attached only then.
        post(new Runnable() {
            @Override
            public void run() {
                initView();
            }
        });
    }

    /**
     * Caches the screen width, which ACTION_MOVE halves to split the listen and cancel zones, and
     * creates the Handler on the current thread.
     */
    private void initData() {
        // 获取分辨率宽高信息
        android.util.DisplayMetrics dm = new DisplayMetrics();
        mActivity.getWindowManager().getDefaultDisplay().getMetrics(dm);
        screenWidth = dm.widthPixels;
        screenHeight = dm.heightPixels;

        mHandler = new Handler();
    }

    private void initView() {
        // Inflated with the content view as parent for layout params but not attached; it is added
        // on top of the activity content at the end.
        ViewGroup contentView = (ViewGroup) mActivity.getWindow().getDecorView().findViewById(android.R.id.content);
        View inflate = LayoutInflater.from(mActivity).inflate(R.layout.chat_item_voice_recored_dialog, contentView, false);
        mLayoutChatRecord = (RelativeLayout) inflate.findViewById(R.id.chat_record_layout);
        mLayoutMove = (LinearLayout) inflate.findViewById(R.id.record_movement_layout);
        mIvPreasure = (ImageView) inflate.findViewById(R.id.voice_preasure_iv);
        mPbVoice = (ProgressBar) inflate.findViewById(R.id.voice_init_pb);
        mTvTips = (TextView) inflate.findViewById(R.id.voice_recording_tips_tv);
        mTvRecordTime = (TextView) inflate.findViewById(R.id.voice_recording_time_tv);
        mLayoutChatListen = (LinearLayout) inflate.findViewById(R.id.listen_prompt_layout);
        mLayoutListenPrompt = (RelativeLayout) inflate.findViewById(R.id.prompt_listen_rl);
        mIvListenPrompt = (ImageView) inflate.findViewById(R.id.prompt_listen_iv);
        mTvListenPrompt = (TextView) inflate.findViewById(R.id.prompt_listen_tv);
        mLayoutDelPrompt = (RelativeLayout) inflate.findViewById(R.id.prompt_cancel_layout);
        mIvDelPrompt = (ImageView) inflate.findViewById(R.id.prompt_cancel_iv);
        mTvDelPrompt = (TextView) inflate.findViewById(R.id.prompt_cancel_tv);

        // The listener is this button itself; onTouch acts only when the button's id is
        // R.id.btn_record.
        setOnTouchListener(this);

        contentView.addView(inflate);
    }

    public void resume() {
        // Gives VoiceProcess a fresh shared animState map; pause and destroy set it back to null,
        // so each resume starts from an empty map.
        VoiceProcess.animState = new HashMap<>();
    }

    public void pause() {
        // Stops playback in the shared VoiceProcess and in the listen dialog; a recording in
        // progress is not stopped here.
        if (mVoiceProcess != null) mVoiceProcess.stopPlay();
        if (VoiceProcess.animState != null) VoiceProcess.animState = null;
        if (mVoiceDialog != null) mVoiceDialog.stopPlay();
    }

    public void stop() {
        // Only resets the second counter; the recorder and any posted tasks are left as they are.
        currentVoiceT = 0;
    }

    public void destroy() {
        // stopRecorder runs first because it does nothing once mVoiceProcess is null; it also
        // removes both polling tasks before the recorder is released.
        stopRecorder();
        currentVoiceT = 0;
        if (mVoiceProcess != null) {
            mVoiceProcess.releaseRecordVoice();
            mVoiceProcess = null;
        }
        if (VoiceProcess.animState != null) {
            VoiceProcess.animState = null;
        }
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        boolean result;
        // Events from any other id return false and are left to the Button's own touch handling.
        switch (v.getId()) {
            case R.id.btn_record:
                result = recordTouch(event);
                break;
            default:
                result = false;
                break;
        }
        return result;
    }

    /**
     * Returns true only for an accepted ACTION_DOWN, which consumes that event instead of passing
     * it to the Button's onTouchEvent; any exception is logged and the file named by fileName is
     * deleted.
     */
    private boolean recordTouch(MotionEvent event) {
        boolean result = false;
        try {
            // While the overtime flag is set, any touch discards the recording: it stops, shows
            // the too-long toast and restores the button. Because state was just set to 3, the
            // file is then deleted and the flag cleared.
            if (isOvertime) {
                stopRecorder();
                state = 3;

                setRecorderStatus(60);
                setButtonStatus(0);
                if (state == 3) {
                    deleteVoiceFile();
                    amrFile = null;
                    isOvertime = false;
                } else {
                    result = isOvertime = false;
                }
            } else {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        L.d(TAG, "ACTION_DOWN...");
                        // A press judged by CommonUtil.isFastDoubleClick to follow the previous
                        // one too soon is ignored; isRecording stays false, so the matching
                        // ACTION_UP returns early.
                        if (CommonUtil.isFastDoubleClick()) {
                            L.d(TAG, "双击了，isRecording = false");
                            isRecording = false;
                        } else {
                            currentVoiceT = 0;
                            state = 0;
                            setRecorderStatus(0);
                            isRecording = true;
                            // Recording starts only when the beep finishes. The completion
                            // callback runs on this thread after recordTouch returns, so fileName
                            // below is set by then. If the finger lifts during the beep,
                            // isRecording is already false and nothing is recorded.
                            MediaPlayer md = MediaPlayer.create(mActivity, R.raw.record_beep);
                            md.start();
                            md.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {

                                @Override
                                public void onCompletion(MediaPlayer arg0) {
                                    arg0.release();
                                    if (!isRecording) return;
                                    mTvRecordTime.setText("00:00");
                                    startRecorder(fileName);
                                }
                            });
                            isOvertime = false;
                            setButtonStatus(1);
                            SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyyMMddHHmmss", Locale.getDefault());
                            String timeStamp = simpleDateFormat.format(new Date());
                            fileName = "REC" + "-" + CurrUserData.getInstance().getUserID() + "-" + timeStamp + ".amr";
                            startY = (int) event.getY();
                            result = true;
                        }
                        break;
                    case MotionEvent.ACTION_MOVE:
                        // Once the finger is above the button (view-relative Y smaller than the
                        // button's top in its parent), raw X picks the zone. On a 1080-pixel
                        // screen, x 400 is at most 540 and selects listen, while x 700 selects
                        // cancel.
                        int tempX = (int) event.getRawX();
                        if (event.getY() < getTop()) {
                            setRecorderStatus(5);
                            if (Math.abs(tempX) <= screenWidth / 2) {
                                setRecorderStatus(2);
                                state = 2;// 试听
                            } else {
                                setRecorderStatus(3);
                                state = 3;// 取消
                            }
                        }
                        break;
                    case MotionEvent.ACTION_UP:
                        L.d(TAG, "ACTION_UP..." + state);

                        // Returns false for presses ignored as double clicks and for gestures
                        // already ended by ACTION_CANCEL.
                        if (!isRecording) return isRecording = false;

                        isRecording = false;
                        setButtonStatus(0);
                        // With state 7 the timer has already stopped and sent the recording, so
                        // the stop and the length check are skipped.
                        if (state != 7) {
                            stopRecorder();
                            L.d(TAG, "voiceT:" + currentVoiceT);
                            mLayoutChatRecord.setVisibility(GONE);
                            // Fewer than two timer ticks is too short: a release 1.5 seconds after
                            // the beep gives currentVoiceT 1, so the file is deleted and false is
                            // returned.
                            if (currentVoiceT < 2) {
                                // 录音时间太少，删除文件，返回
                                deleteVoiceFile();
                                amrFile = null;
                                if (currentVoiceT < 2) setRecorderStatus(4);
                                currentVoiceT = 0;
                                return false;
                            }
                        }
                        // Listening hands the file to the dialog without resetting currentVoiceT;
                        // the dialog's send button later passes that value to onSend.
                        if (state == 2) {
                            // 试听状态
                            showRecordListenDialog(amrFile, currentVoiceT);
                        } else if (state == 7) {
                            /* 超时停止录音 */
                        } else if (state == 3) {
                            /* 取消 */
                            deleteVoiceFile();
                            amrFile = null;
                            currentVoiceT = 0;
                        } else {
                            // Sending: File.length returns 0 for a missing file, so an absent or
                            // empty recording shows the failure toast instead of reaching the
                            // callback.
                            if (amrFile != null) {
                                if (amrFile.length() <= 0) {
                                    T.show("录音失败");
                                    deleteVoiceFile();
                                } else if (amrFile.exists() && mCallback != null) {
                                    mCallback.onSend(amrFile, currentVoiceT);
                                }
                            }
                            currentVoiceT = 0;
                        }
                        break;
                    case MotionEvent.ACTION_CANCEL:
                        L.d(TAG, "ACTION_CANCEL...");

                        // 若已经时间过短导致停止则不进行以下处理
                        if (!isRecording) return isRecording = false;

                        // A system cancel stops recording and hides the overlay without deleting
                        // or reporting the file.
                        setButtonStatus(0);
                        mLayoutChatRecord.setVisibility(GONE);

                        // 停止录音
                        stopRecorder();
                        currentVoiceT = 0;
                        break;
                }
            }
        } catch (Exception e) {
            // Failures in the gesture are only logged, and the file named by fileName is removed.
            L.e(TAG, " ", e);
            deleteVoiceFile();
        }
        return result;
    }

    /**
     * Applies one overlay state by code. 0 shows the mic image; 2 and 3 highlight the listen or
     * cancel zone; 4 and 60 toast too short or too long and hide; 5 reveals both zones; 6 shows
     * the starting spinner; 7 hides and sends the file. Other codes do nothing.
     */
    private void setRecorderStatus(int status) {
        switch (status) {
            case 60:// 录音时间太长
                T.show("录音时间太长了");
                mLayoutChatRecord.setVisibility(GONE);
                break;
            case 0:
                mLayoutChatRecord.setVisibility(VISIBLE);
                mLayoutMove.setVisibility(VISIBLE);
                mLayoutChatListen.setVisibility(INVISIBLE);
                mPbVoice.setVisibility(INVISIBLE);
                mIvPreasure.setVisibility(VISIBLE);
                mTvTips.setText("上滑试听或取消发送");
                break;
            case 2:
                mLayoutMove.setVisibility(INVISIBLE);
                mLayoutChatListen.setVisibility(VISIBLE);

                mTvListenPrompt.setText("松开手指试听");
                mIvListenPrompt.setImageResource(R.drawable.chat_record_play_02);
                mLayoutListenPrompt.setBackgroundResource(R.drawable.custom_record_left_bg_pressed);

                mTvDelPrompt.setText("移到此取消发送");
                mIvDelPrompt.setImageResource(R.drawable.chat_record_del_01);
                mLayoutDelPrompt.setBackgroundResource(R.drawable.custom_record_right_bg_normal);
                break;
            case 3:
                mLayoutMove.setVisibility(INVISIBLE);
                mLayoutChatListen.setVisibility(VISIBLE);

                mTvDelPrompt.setText("松开手指取消发送");
                mIvDelPrompt.setImageResource(R.drawable.chat_record_del_02);
                mLayoutDelPrompt.setBackgroundResource(R.drawable.custom_record_right_bg_pressed);

                mTvListenPrompt.setText("移到此试听");
                mIvListenPrompt.setImageResource(R.drawable.chat_record_play_01);
                mLayoutListenPrompt.setBackgroundResource(R.drawable.custom_record_left_bg_normal);
                break;
            case 4:
                T.show("录音时间太短");
                mLayoutChatRecord.setVisibility(GONE);
                break;
            case 5:
                mLayoutChatRecord.setVisibility(VISIBLE);
                mLayoutMove.setVisibility(INVISIBLE);
                mLayoutChatListen.setVisibility(VISIBLE);
                break;
            case 6:// (录音设备准备中)
                mLayoutChatRecord.setVisibility(VISIBLE);
                mLayoutMove.setVisibility(VISIBLE);
                mPbVoice.setVisibility(VISIBLE);
                mIvPreasure.setVisibility(INVISIBLE);
                mTvTips.setText("设备启动中");
                break;
            case 7:
                mLayoutChatRecord.setVisibility(GONE);
                mPbVoice.setVisibility(INVISIBLE);
                if (amrFile != null) {
                    if (amrFile.length() <= 0) {
                        T.show("录音失败");
                        deleteVoiceFile();
                    } else if (amrFile.exists() && mCallback != null) {
                        // The length is fixed at 60 because the timer calls status 7 only at the
                        // 60-second limit.
                        mCallback.onSend(amrFile, 60);
                    }
                }
                currentVoiceT = 0;
                break;
        }
    }

    /**
     * @param status 0: 发送状态, 1:录音状态
     */
    private void setButtonStatus(int status) {
        switch (status) {
            case 0:
                // 0 restores the idle look with green text; 1 shows the pressed background with
                // white text while holding.
                setBackgroundResource(R.drawable.chat_bottombar_voice_calls_nor);
                setText("按住说话");
                setTextColor(Color.parseColor("#00c400"));
                break;
            case 1:
                setBackgroundResource(R.drawable.chat_bottombar_voice_calls_pre);
                setText("松开结束");
                setTextColor(getResources().getColor(android.R.color.white));
                break;
        }
    }

    /**
     * 开始录音
     */
    private void startRecorder(String fileName) {
        // Both tasks are posted even without a VoiceProcess; the first amplitude poll comes after
        // 300 ms and the first timer tick after one second.
        if (mVoiceProcess != null) {
            mVoiceProcess.stopPlay();
            mVoiceProcess.startRecordVoice(fileName);
        }
        mHandler.postDelayed(mPollTask, 300);
        mHandler.postDelayed(mTimerTask, 1000);
    }

    /**
     * 停止录音
     */
    private void stopRecorder() {
        // Acts only when a VoiceProcess is set: it stops capture, cancels both tasks, points
        // amrFile at fileName under VoiceProcess.FILE_PATH and resets the mic image.
        if (mVoiceProcess != null) {
            mVoiceProcess.stopRecordVoice();
            mHandler.removeCallbacks(mPollTask);
            mHandler.removeCallbacks(mTimerTask);
            if (!StringUtil.isEmpty(fileName)) {
                amrFile = new File(VoiceProcess.FILE_PATH, fileName);
            }
            mIvPreasure.setImageResource(R.drawable.chat_record_animation);
        }
    }

    private void deleteVoiceFile() {
        // 删除文件
        File newPath = new File(VoiceProcess.FILE_PATH + fileName);
        boolean flag = newPath.delete();
        L.i(TAG, "删除录音文件，返回=" + flag);
    }

    @SuppressLint("ResourceAsColor")
    private void showRecordListenDialog(final File amrFile, long voiceT) {
        mVoiceDialog = new ConfirmVoiceDialog(mActivity);
        mVoiceDialog.setLength((int) voiceT);
        mVoiceDialog.setProgress(currentProgress);
        mVoiceDialog.setConfirm_cancel("发送");
        mVoiceDialog.setConfirm_ok("取消");
        mVoiceDialog.setVoicePlayListener(new ConfirmVoiceDialog.VoicePlayListener() {
            @Override
            public void onClick(int playState) {
                // Codes 1 and 2 both pause, 3 starts playing the recorded file, and 4 resumes from
                // the paused position.
                switch (playState) {
                    case 1:// 暂停
                        mVoiceDialog.pausePlay();
                        break;
                    case 2:// 停止
                        mVoiceDialog.pausePlay();
                        break;
                    case 3:// 播放
                        mVoiceDialog.playVoice(amrFile);
                        break;
                    case 4:// 继续播放
                        mVoiceDialog.continuePlay();
                        break;
                }

            }
        });
        // 取消
        mVoiceDialog.setOkListener(new ConfirmVoiceDialog.ConfirmOkListener() {
            @Override
            public void onOkClick() {
                if (mVoiceDialog.isPlay()) mVoiceDialog.stopPlay();
            }
        });
        // 发送
        mVoiceDialog.setCancelListener(new ConfirmVoiceDialog.ConfirmCancelListener() {
            @Override
            public void onCancelClick() {
                // Stops playback before sending and applies the same length and existence checks
                // as a direct release, then resets the counter.
                if (amrFile != null) {
                    if (mVoiceDialog.isPlay()) mVoiceDialog.stopPlay();
                    if (amrFile.length() <= 0) {
                        T.show("录音失败");
                        deleteVoiceFile();
                    } else if (amrFile.exists() && mCallback != null) {
                        mCallback.onSend(amrFile, currentVoiceT);
                    }
                }
                currentVoiceT = 0;
            }
        });

        mVoiceDialog.show();
    }

    /**
     * 更新话筒状态
     */
    private void updateDisplay(double signalEMA) {
        // The amplitude is truncated to an int, and levels are grouped in pairs onto six images:
        // 4.7 becomes 4 and shows the third. Values of 10 and above, and negative values, show the
        // sixth.
        int splitVolume = (int) signalEMA;
        switch (splitVolume) {
            case 0:
            case 1:
                mIvPreasure.setImageResource(R.drawable.chat_sound_microphone_one);
                break;
            case 2:
            case 3:
                mIvPreasure.setImageResource(R.drawable.chat_sound_microphone_tow);
                break;
            case 4:
            case 5:
                mIvPreasure.setImageResource(R.drawable.chat_sound_microphone_three);
                break;
            case 6:
            case 7:
                mIvPreasure.setImageResource(R.drawable.chat_sound_microphone_four);
                break;
            case 8:
            case 9:
                mIvPreasure.setImageResource(R.drawable.chat_sound_microphone_five);
                break;
            case 10:
            case 11:
                mIvPreasure.setImageResource(R.drawable.chat_sound_microphone_six);
                break;
            default:
                mIvPreasure.setImageResource(R.drawable.chat_sound_microphone_six);
                break;
        }
    }

    public void setCallback(Callback callback) {
        mCallback = callback;
    }

    /**
     * Must be set before recording for any audio to be captured; destroy releases it and clears
     * this reference.
     */
    public void setVoiceProcess(VoiceProcess voiceProcess) {
        mVoiceProcess = voiceProcess;
    }

    /**
     * Receives a file of positive length with its duration in whole seconds, 60 for a recording
     * stopped at the limit.
     */
    public interface Callback {
        void onSend(File file, int time);
    }
}
