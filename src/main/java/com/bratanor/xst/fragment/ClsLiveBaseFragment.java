/*
 * Drives a class live-stream screen. It loads the class's stream list and plays one stream in the
 * MNPlayer, and it loads the day's courses into a RecyclerView with replay and reminder actions.
 * When a stream list arrives, checkTalk picks the talk-capable entry and logs in to its HCNetSDK
 * device on a single background thread; the mic button appears only after that login succeeds.
 * Pressing the talk button starts a voice talk and releasing it stops it, while timestamp fields
 * reconcile a release that arrives before the start completes. Subclasses supply the class name
 * and decide, through checkPlayable, whether a loaded stream may play.
 */
package com.bratanor.xst.fragment;

import android.animation.AnimatorInflater;
import android.animation.AnimatorSet;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Handler;
import android.os.Message;
import android.os.SystemClock;
import android.os.Vibrator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.InjectView;

import com.bamboy.bamboyblur.util.UtilBitmap;
import com.bamboy.bamboyblur.util.UtilBlurBitmap;
import com.hikvision.netsdk.HCNetSDK;
import com.hikvision.netsdk.NET_DVR_DEVICEINFO_V30;
import com.bratanor.util.DateUtil;
import com.bratanor.util.DensityUtil;
import com.bratanor.util.L;
import com.bratanor.util.ListUtils;
import com.bratanor.util.ModuleNameManager;
import com.bratanor.util.StringUtil;
import com.bratanor.util.T;
import com.bratanor.util.UIUtils;
import com.bratanor.widget.popupwindow.FloatingPopupWindow;
import com.bratanor.xst.R;
import com.bratanor.xst.activity.main.ClassReplayPlayActivity;
import com.bratanor.xst.adapter.LiveCourseAdapter;
import com.bratanor.xst.data.ConstData;
import com.bratanor.xst.data.CurrUserData;
import com.bratanor.xst.data.GlobalData;
import com.bratanor.xst.exception.YGException;
import com.bratanor.xst.helper.BaseHttpHelper;
import com.bratanor.xst.helper.HaiKangHelper;
import com.bratanor.xst.helper.LiveHelper;
import com.bratanor.xst.helper.RemindHelper;
import com.bratanor.xst.model.ClassLiveCourseRespVo;
import com.bratanor.xst.model.CourseVo;
import com.bratanor.xst.model.LiveVo;
import com.bratanor.xst.model.RemindVo;
import com.bratanor.ygbase.YGFrameBaseFragment;
import com.bratanor.ygbase.utils.SafeHandler;
import com.bratanor.ygbase.view.MNPlayer;
import com.bratanor.ygbase.view.PlayerControlView;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import rx.Subscription;

public abstract class ClsLiveBaseFragment extends YGFrameBaseFragment implements Handler.Callback, View.OnClickListener, View.OnTouchListener {
    /**
     * Shortest accepted talk in milliseconds. A release sooner than this after the talk started
     * makes stopTalk pass this value and show a warning toast.
     */
    private final long MIN_TALK_DURATION = 500;
    @InjectView(R.id.video_player)
    MNPlayer mPlayer;
    @InjectView(R.id.root_chg_cls)
    ViewGroup mRootChgCls;
    @InjectView(R.id.tv_cls_name)
    TextView mTvClsName;
    @InjectView(R.id.tv_status_desc)
    TextView mTvStatusDesc;
    @InjectView(R.id.rv_course)
    RecyclerView mRvCourse;
    protected LiveCourseAdapter mCourseAdapter;
    @InjectView(R.id.iv_talk_wave_1)
    ImageView mIvTalkWave1;
    @InjectView(R.id.iv_talk_wave_2)
    ImageView mIvTalkWave2;
    @InjectView(R.id.iv_talk_wave_3)
    ImageView mIvTalkWave3;
    @InjectView(R.id.iv_talk)
    ImageView mIvTalk;
    @InjectView(R.id.tv_talk_tip)
    TextView mTvTalkTip;
    @InjectView(R.id.root_talk)
    RelativeLayout mRootTalk;

    /**
     * Three copies of the talk_wave animator, one per ripple image. They are started together and
     * ended together in talkEnd.
     */
    private AnimatorSet mAnimatorSet1, mAnimatorSet2, mAnimatorSet3;
    protected int mVideoHeight;
    private Subscription mSubscriptionStartTalk;
    private Subscription mSubscriptionStopTalk;
    /**
     * Zero until the current press's start call succeeds. onTouch uses it to tell whether a
     * release may stop the talk right away.
     */
    private long mStartTalkTime;
    /**
     * Zero while the finger is still down. It is set on release so that a start callback arriving
     * later knows to stop at once.
     */
    private long mTouchUpTime;
    /**
     * True only when the talk itself muted the player, so talkEnd unmutes only what it muted and
     * leaves a user-chosen mute alone.
     */
    private boolean mTalkMute;
    /**
     * Set only when SDK initialisation succeeded; login and the talk setup in checkTalk are
     * skipped without it.
     */
    private boolean mInitHc;
    /**
     * Runs device login and logout one at a time, off the main thread.
     */
    private final ExecutorService mHcExecutor = Executors.newSingleThreadExecutor();
    /**
     * The last stream with mType 2 in the current list, or null. It is compared by identity in
     * checkTalk to drop a login result that belongs to an older list.
     */
    private LiveVo talkLiveVo;
    protected List<LiveVo> mLiveList = new ArrayList<>();
    protected List<CourseVo> mCourseList = new ArrayList<>();
    /**
     * Index into mLiveList of the stream now playing. It is reset to 0 on each list load and
     * advanced cyclically by the channel button.
     */
    protected int mCurrIndex = 0;
    protected boolean mHD = true;
    protected SafeHandler mHandler = new SafeHandler(this);

    protected FloatingPopupWindow mPopup;

    @InjectView(R.id.root_watch_time)
    View mRootWatchTime;
    @InjectView(R.id.btn_watch_time)
    Button mBtnWatchTime;
    @InjectView(R.id.tv_watch_time_countdown)
    TextView mTvWatchTimeCountdown;

    /**
     * The player is resumed after the fragment resumes and paused before the fragment pauses,
     * keeping it inside the fragment's active window.
     */
    @Override
    public void onResume() {
        super.onResume();
        mPlayer.onResume();
    }

    @Override
    public void onPause() {
        mPlayer.onPause();
        super.onPause();
    }

    @Override
    public void onDestroy() {
        mPlayer.onDestroy();
        if (mPopup != null && mPopup.isShowing()) {
            mPopup.dismiss();
        }
        // Drops posted runnables, including a pending mic-button reveal from checkTalk, so none
        // runs on a destroyed view.
        mHandler.removeCallbacksAndMessages(null);
        // The device session is logged out on the same thread that logs in.
        mHcExecutor.execute(new Runnable() {
            @Override
            public void run() {
                if (m_iLogID != -1) {
                    logoutHC();
                }
            }
        });
        // shutdown still lets the queued logout run but accepts no new tasks.
        mHcExecutor.shutdown();
        super.onDestroy();
    }

    @Override
    protected int tellMeLayout() {
        return R.layout.fragment_cls_live;
    }

    @Override
    protected void initViews() {
        getToolBar().setTitle(ModuleNameManager.getModuleTitle(0));
        getToolBar().setRightBtn(R.drawable.ic_mic, null, this);
        getToolBar().getRightBtn().setVisibility(View.GONE);

        initVideoPlayer();
        initCourse();

        // 喊话波纹动画，三层依次延迟播放
        mAnimatorSet1 = (AnimatorSet) AnimatorInflater.loadAnimator(getApplicationContext(), R.animator.talk_wave);
        mAnimatorSet1.setTarget(mIvTalkWave1);
        mAnimatorSet2 = (AnimatorSet) AnimatorInflater.loadAnimator(getApplicationContext(), R.animator.talk_wave);
        mAnimatorSet2.setStartDelay(750);
        mAnimatorSet2.setTarget(mIvTalkWave2);
        mAnimatorSet3 = (AnimatorSet) AnimatorInflater.loadAnimator(getApplicationContext(), R.animator.talk_wave);
        mAnimatorSet3.setStartDelay(1500);
        mAnimatorSet3.setTarget(mIvTalkWave3);
        mRootTalk.setVisibility(View.GONE);
        mRootTalk.setOnTouchListener(this);
        mIvTalk.setOnTouchListener(this);

        initHc();

        // The floating hint is only built here, on the first visit. It is shown later from
        // onConfigurationChanged when the screen is in portrait.
        if (GlobalData.getInstance().getIsFirstClsLive()) {
            View view = LayoutInflater.from(getApplicationContext()).inflate(R.layout.popup_cls_live, mRootChgCls, false);
            ImageView iv = (ImageView) view.findViewById(R.id.iv_popup_cls_live);
            // Parents get their own hint image; every other role gets the default one.
            iv.setImageResource(CurrUserData.getInstance().getRoleId() == CurrUserData.ROLE_PARENT ? R.drawable.popup_cls_live_par : R.drawable.popup_cls_live);
            mPopup = new FloatingPopupWindow(view);
        }
    }

    private void initVideoPlayer() {
        mPlayer.init();
        mPlayer.setLiveBarListener(new PlayerControlView.LiveBarListener() {
            @Override
            public void onQuality(int type) {
            }

            // Cycles through the streams and wraps around, so with three streams index 2 goes back
            // to 0. With one stream or none the button does nothing.
            @Override
            public void onChannel() {
                if (mLiveList != null && mLiveList.size() > 1) {
                    mPlayer.stop();

                    if (mCurrIndex < mLiveList.size() - 1) {
                        mCurrIndex++;
                    } else {
                        mCurrIndex = 0;
                    }

                    playLive(mLiveList.get(mCurrIndex), mHD);
                }
            }
        });
    }

    private void initCourse() {
        mRvCourse.setLayoutManager(new LinearLayoutManager(getApplicationContext()));
        mCourseAdapter = new LiveCourseAdapter(mCourseList, new LiveCourseAdapter.Callback() {
            @Override
            public void onReplay(CourseVo vo) {
                // The replay screen receives the course id, class name, file URL and title. It
                // also gets a time label built from today's date and the course's start and end
                // times.
                Intent intent = new Intent(getActivity(), ClassReplayPlayActivity.class);
                intent.putExtra("ei", vo.getId());
                intent.putExtra("ett", getCurrentClassName());
                intent.putExtra("eu", vo.getFileUrl());
                intent.putExtra("en", vo.getTitle());
                // Each time is split after its first two characters, so a start of "0830" and an
                // end of "0915" give "<today> 08:30-09:15".
                intent.putExtra("etm", DateUtil.getSystemDate("yyyy-MM-dd") + " " + vo.getStartTime().substring(0, 2) + ":" + vo.getStartTime().substring(2) + "-" + vo.getEndTime().substring(0, 2) + ":" + vo.getEndTime().substring(2));

                startActivity(intent);
            }

            @Override
            public void onRemind(CourseVo vo, TextView tv) {
                RemindVo remind = new RemindVo();
                remind.setId(vo.getId());
                remind.setTitle(vo.getTitle());
                remind.setTime(DateUtil.getSystemDate("yyyy-MM-dd") + " " + vo.getStartTime().substring(0, 2) + ":" + vo.getStartTime().substring(2) + ":00");
                // The flag is the opposite of the label's current selected state, so each tap
                // toggles between booking and cancelling the reminder.
                remind.setFlag(!tv.isSelected());
                if (remind.isFlag()) {
                    try {
                        RemindHelper.getInstance().addData(remind);
                        T.show("成功预约提醒");
                        tv.setSelected(true);
                        // Result code 100 is set on both paths so the calling activity can see
                        // that reminders changed.
                        getActivity().setResult(100);
                    } catch (Exception e) {
                        T.show(e.getMessage());
                    }
                } else {
                    RemindHelper.getInstance().deleteData(remind);
                    T.show("取消提醒");
                    tv.setSelected(false);
                    getActivity().setResult(100);
                }
            }
        });
        mRvCourse.setAdapter(mCourseAdapter);
        // The drawing cache is enabled so toggleTalk can grab the list's current image as a
        // blurred backdrop.
        mRvCourse.setDrawingCacheEnabled(true);
    }

    /**
     * Stops playback and hides the mic button before fetching, so neither the old stream nor an
     * old talk device stays usable while the new list loads.
     */
    protected void loadLiveUrl(String classId, String stuId) {
        getToolBar().getRightBtn().setVisibility(View.GONE);
        mPlayer.stop();
        mPlayer.showNotice(getString(R.string.please_wait));
        Subscription subscription = LiveHelper.getLiveList(classId, stuId, new BaseHttpHelper.DataListCallback<LiveVo>() {
            @Override
            public void onSuccessMain(List<LiveVo> list) {
                mCurrIndex = 0;
                mLiveList.clear();
                if (ListUtils.isEmpty(list)) {
                    mRootWatchTime.setVisibility(View.GONE);
                    mPlayer.showNotice("无视频信息");
                } else {
                    mPlayer.hideNotice();
                    mLiveList.addAll(list);
                    // checkTalk runs whether or not the stream may play, so the talk feature
                    // depends only on the list contents.
                    checkTalk();
                    if (checkPlayable()) {
                        // Channel switching is offered only when there is more than one stream.
                        mPlayer.setEnabledChannel(list.size() > 1);
                        playLive(mLiveList.get(mCurrIndex), mHD);
                    }
                }
            }

            @Override
            public void onFail(YGException e) {
                mPlayer.showNotice(getString(R.string.err_code_is, "获取直播地址失败", e.getType().getCode()));
            }
        });
        addToSubscriptionList(subscription);
    }

    protected abstract boolean checkPlayable();

    /**
     * The watch-time area is hidden on every play request. A stream without an RTMP URL shows a
     * notice instead of starting the player.
     */
    protected void playLive(LiveVo vo, boolean isHD) {
        mRootWatchTime.setVisibility(View.GONE);
        if (StringUtil.isEmpty(vo.getRtmpUrl())) {
            mPlayer.showNotice("无直播地址");
        } else {
            mPlayer.setTitle(vo.getName());
            mPlayer.setVideoPath(vo.getRtmpUrl(), true);
            mPlayer.start();
        }
    }

    protected void loadCourse(String classId) {
        mCourseList.clear();
        // The adapter shows a waiting state while the list is empty; success or failure replaces
        // it.
        mCourseAdapter.notifyWaiting();
        Subscription subscription = LiveHelper.getCourse(classId, new BaseHttpHelper.DataCallback<ClassLiveCourseRespVo>() {
            @Override
            public void onSuccessMain(ClassLiveCourseRespVo vo) {
                mCourseList.clear();
                // A null response or an empty list both leave the course list empty, and the
                // status text is cleared further down.
                if (vo != null && !ListUtils.isEmpty(vo.mList)) {
                    mCourseList.addAll(vo.mList);
                }
                mCourseAdapter.notifyDataSet();
                displayClassStatus(vo);
                scrollCourse();
            }

            @Override
            public void onFail(YGException e) {
                mCourseList.clear();
                mCourseAdapter.notifyError(getString(R.string.err_code_is, "获取课程信息失败", e.getType().getCode()));
            }
        });
        addToSubscriptionList(subscription);
    }

    /**
     * An empty or missing status fades the label out; the text is still set, so the label holds no
     * stale status.
     */
    private void displayClassStatus(ClassLiveCourseRespVo vo) {
        String status = null;
        if (vo != null) {
            status = vo.mStatusDesc;
        }
        if (StringUtil.isEmpty(status)) {
            UIUtils.invisibleFade(mTvStatusDesc);
        } else {
            UIUtils.visibleFade(mTvStatusDesc);
        }
        mTvStatusDesc.setText(status);
    }

    /**
     * Scrolls the list to the most relevant course. If a course is live, the item just above it is
     * placed at the top. Otherwise it scrolls to the last course whose start time sorts before the
     * current "HH:mm" string, compared as plain strings.
     */
    private void scrollCourse() {
        if (ListUtils.isEmpty(mCourseList)) {
            return;
        }

        String currTime = DateUtil.getSystemDate("HH:mm");
        int position = -1;
        // Example: three courses, where only the first two start before now and none is live,
        // leave position at 1, so the second course is scrolled to the top.
        for (int j = 0; j < mCourseList.size(); j++) {
            if (currTime.compareTo(mCourseList.get(j).getStartTime()) > 0) {
                position = j;
            }
            // A live course wins over the time match: position is reset so the later scroll is
            // skipped.
            if (mCourseList.get(j).isLive()) {
                ((LinearLayoutManager) mRvCourse.getLayoutManager()).scrollToPositionWithOffset(j - 1, 0);
                position = -1;
                break;
            }
        }
        if (position != -1) {
            ((LinearLayoutManager) mRvCourse.getLayoutManager()).scrollToPositionWithOffset(position, 0);
        }
    }

    private void initHc() {
        // NET_DVR_Init is called once per view setup. On failure mInitHc stays false and every
        // device feature stays off.
        if (!HCNetSDK.getInstance().NET_DVR_Init()) {
            Log.e(TAG, "HCNetSDK init is failed!");
        } else {
            HCNetSDK.getInstance().NET_DVR_SetLogToFile(3, ConstData.CACHE_ROOT_PATH + "haikangsdklog/", true);
            mInitHc = true;
        }
    }

    /**
     * A fresh device-info object is filled by the login call; startTalk reads its start talk
     * channel later. A negative id means failure and leaves m_iLogID unchanged.
     */
    private void loginHC(String wanIp, int wanPort, String loginId, String loginPwd) {
        if (mInitHc) {
            m_oNetDvrDeviceInfoV30 = new NET_DVR_DEVICEINFO_V30();
            int iLogID = HCNetSDK.getInstance().NET_DVR_Login_V30(wanIp, wanPort, loginId, loginPwd, m_oNetDvrDeviceInfoV30);

            if (iLogID < 0) {
                Log.e(TAG, "NET_DVR_Login is failed!Err:" + HCNetSDK.getInstance().NET_DVR_GetLastError());
            } else {
                m_iLogID = iLogID;
            }
        }
    }

    /**
     * m_iLogID goes back to -1 only when logout succeeds; a failed logout keeps the old id.
     */
    private void logoutHC() {
        if (!HCNetSDK.getInstance().NET_DVR_Logout_V30(m_iLogID)) {
            Log.e(TAG, " NET_DVR_Logout is failed!");
        } else {
            m_iLogID = -1;
        }
    }

    /**
     * -1 means no device session. Both executor tasks check it before logging out.
     */
    private int m_iLogID = -1;
    private NET_DVR_DEVICEINFO_V30 m_oNetDvrDeviceInfoV30 = null;

    /**
     * Runs on each list load. It hides the mic, forgets the previous talk entry, and if the last
     * mType 2 entry has mSpeak 0, connection info and an initialised SDK, it queues a relogin. The
     * port is parsed here on the calling thread, so a non-numeric port throws
     * NumberFormatException before anything is queued.
     */
    private void checkTalk() {
        getToolBar().getRightBtn().setVisibility(View.GONE);
        talkLiveVo = null;
        for (LiveVo item : mLiveList) {
            if (item.mType == 2) {
                talkLiveVo = item;
            }
        }
        if (talkLiveVo != null && talkLiveVo.mSpeak == 0 && talkLiveVo.mLiveInfo != null && mInitHc) {
            final LiveVo vo = talkLiveVo;
            final String wanIp = vo.mLiveInfo.getWanIp();
            final int wanPort = Integer.parseInt(vo.mLiveInfo.getWanPort());
            final String loginId = vo.mLiveInfo.getLoginId();
            final String loginPwd = vo.mLiveInfo.getLoginPwd();
            mHcExecutor.execute(new Runnable() {
                @Override
                public void run() {
                    // Any earlier session is closed before logging in again, so at most one login
                    // id is held at a time.
                    if (m_iLogID != -1) {
                        logoutHC();
                    }
                    loginHC(wanIp, wanPort, loginId, loginPwd);
                    final boolean loggedIn = m_iLogID != -1;
                    mHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            // The button is shown only if this login worked and no newer list has
                            // replaced the talk entry in the meantime.
                            if (loggedIn && talkLiveVo == vo) {
                                UIUtils.visibleFade(getToolBar().getRightBtn());
                            }
                        }
                    });
                }
            });
        }
    }

    /**
     * Closing the panel cancels any start or stop request still pending, so their callbacks no
     * longer fire. Opening it rebuilds the backdrop from the course list and resets the tip, the
     * button and the ripples.
     */
    private void toggleTalk() {
        if (mRootTalk.getVisibility() == View.VISIBLE) {
            UIUtils.goneFade(mRootTalk);
            if (mSubscriptionStartTalk != null) {
                mSubscriptionStartTalk.unsubscribe();
                mSubscriptionStartTalk = null;
            }
            if (mSubscriptionStopTalk != null) {
                mSubscriptionStopTalk.unsubscribe();
                mSubscriptionStopTalk = null;
            }
        } else {
            Bitmap bmp = mRvCourse.getDrawingCache();
            if (bmp != null) {
                // 给bmp着色
                bmp = UtilBitmap.coverColor(getApplicationContext(), bmp, Color.parseColor("#7fffffff"));
                // 给bmp模糊
                bmp = UtilBlurBitmap.blurBitmap(getApplicationContext(), bmp, 10f);
                mRootTalk.setBackground(new BitmapDrawable(getApplicationContext().getResources(), bmp));
            }
            // The cache is dropped so the next opening captures the list as it looks then.
            mRvCourse.destroyDrawingCache();
            UIUtils.visibleFade(mRootTalk);
            mTvTalkTip.setText("按住按钮开始喊话");
            mIvTalk.setEnabled(true);
            mIvTalkWave1.setAlpha(0f);
            mIvTalkWave2.setAlpha(0f);
            mIvTalkWave3.setAlpha(0f);
        }
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Returns true for the talk button and the panel background, and false for any other view.
        boolean handled = true;
        if (v == mIvTalk) {
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN: {
                    mTvTalkTip.setText("建立连接中…");
                    mIvTalk.setPressed(true);
                    mTouchUpTime = 0;
                    mStartTalkTime = 0;
                    startTalk();
                }
                break;
                case MotionEvent.ACTION_CANCEL:
                // A cancelled gesture is treated like a release. The button stays disabled until
                // talkEnd enables it again, which blocks a new press until the current talk has
                // finished.
                case MotionEvent.ACTION_UP: {
                    mIvTalk.setPressed(false);
                    mIvTalk.setEnabled(false);
                    mTouchUpTime = SystemClock.elapsedRealtime();
                    // Stop only after the start has succeeded. An earlier release is handled in
                    // the start callbacks.
                    if (mStartTalkTime > 0) {
                        stopTalk();
                    } else if (mSubscriptionStartTalk == null) {
                        // No start ever began or it already failed, so the UI is reset straight
                        // away.
                        talkEnd();
                    }
                }
                break;
            }
        } else if (v == mRootTalk) {
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN: {
                    // A tap on the backdrop closes the panel only while the talk button is
                    // enabled, that is when no talk is in progress.
                    if (mIvTalk.isEnabled()) {
                        toggleTalk();
                    }
                }
                break;
            }
        } else {
            handled = false;
        }
        return handled;
    }

    /**
     * The device channel is the device's start talk channel plus the configured channel number
     * minus one; for example a start of 1 and channel "3" give 3.
     */
    private void startTalk() {
        mSubscriptionStartTalk = HaiKangHelper.startVoiceTalk(m_iLogID, m_oNetDvrDeviceInfoV30.byStartDTalkChan + Integer.parseInt(talkLiveVo.mLiveInfo.getChannelNo()) - 1, new HaiKangHelper.OperateCallback() {
            @Override
            public void onFail(YGException e) {
                L.e(TAG, "startTalk", e);
                // The pending reference is cleared so that a release arriving after a failure
                // resets the UI directly in onTouch.
                mSubscriptionStartTalk = null;
                talkEnd();
            }

            @Override
            public void onSuccessMain(String msg) {
                mStartTalkTime = SystemClock.elapsedRealtime();
                // If the finger was lifted while connecting, the talk is stopped at once and no
                // mute, vibration or ripple starts.
                if (mTouchUpTime > 0) {
                    stopTalk();
                    mSubscriptionStartTalk = null;
                } else {
                    // A selected mute icon means the player is already muted, so the talk mutes it
                    // only when it is not.
                    if (!mPlayer.mIvMute.isSelected()) {
                        mPlayer._toggleMute();
                        mTalkMute = true;
                    }

                    Vibrator vibrator = (Vibrator) mContext.getSystemService(Context.VIBRATOR_SERVICE);
                    if (vibrator != null) {
                        vibrator.vibrate(100);
                    }
                    mTvTalkTip.setText("松开结束喊话");
                    mAnimatorSet1.start();
                    mAnimatorSet2.start();
                    mAnimatorSet3.start();
                    // Clearing the reference marks the start as finished; from here on a release
                    // goes through the mStartTalkTime branch in onTouch.
                    mSubscriptionStartTalk = null;
                }
            }
        });
        addToSubscriptionList(mSubscriptionStartTalk);
    }

    private void stopTalk() {
        long time = 0;
        // Example: a release 200 ms after the start succeeded is under 500, so time becomes 500
        // and the toast is shown. A release after 800 ms passes 0.
        if (SystemClock.elapsedRealtime() - mStartTalkTime < MIN_TALK_DURATION) {
            time = MIN_TALK_DURATION;
            T.show("手指松开太快啦");
        }
        mSubscriptionStopTalk = HaiKangHelper.stopVoiceTalk(time, new HaiKangHelper.OperateCallback() {
            @Override
            public void onFail(YGException e) {
                L.e(TAG, "stopTalk", e);
                talkEnd();
                mSubscriptionStopTalk = null;
            }

            @Override
            public void onSuccessMain(String msg) {
                // The UI is reset whether the stop succeeded or failed.
                talkEnd();
                mSubscriptionStopTalk = null;
            }
        });
        addToSubscriptionList(mSubscriptionStopTalk);
    }

    /**
     * Restores the player's sound only if the talk muted it, then returns the tip, the button and
     * the animations to the idle state.
     */
    private void talkEnd() {
        if (mTalkMute) {
            mPlayer._toggleMute();
            mTalkMute = false;
        }
        mTvTalkTip.setText("按住按钮开始喊话");
        mIvTalk.setEnabled(true);
        mAnimatorSet1.end();
        mAnimatorSet2.end();
        mAnimatorSet3.end();
    }

    @Override
    public void onClick(View v) {
        if (v == getToolBar().getRightBtn()) {
            toggleTalk();
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Landscape hides everything but the player and dismisses the hint. Portrait restores the
        // toolbar, class switcher and course list.
        if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            setToolBarVisibility(View.GONE);
            mRootChgCls.setVisibility(View.GONE);
            mRvCourse.setVisibility(View.GONE);
            mPlayer.configurationChanged(newConfig);
            if (mPopup != null) {
                mPopup.dismiss();
            }
        } else {
            setToolBarVisibility(View.VISIBLE);
            mRootChgCls.setVisibility(View.VISIBLE);
            mRvCourse.setVisibility(View.VISIBLE);
            mPlayer.configurationChanged(newConfig);
            // The hint is shown after one second, anchored to the class name 13 dp in from its
            // right edge and raised 5 dp, and then set floating.
            if (mPopup != null) {
                mTvClsName.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        mPopup.showAsDropDown(mTvClsName,
                                mTvClsName.getWidth() - DensityUtil.dp2px(getApplicationContext(), 13), -DensityUtil.dp2px(getApplicationContext(), 5));
                        mPopup.startFloat();
                    }
                }, 1000);
            }
        }
    }

    protected abstract String getCurrentClassName();

    @Override
    public boolean onBackPressed() {
        boolean handled = true;
        // Back first leaves landscape, then closes an open talk panel. Only when neither applies
        // does it fall through to the default handling.
        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        } else if (mRootTalk.getVisibility() == View.VISIBLE) {
            toggleTalk();
        } else {
            handled = false;
        }
        return handled;
    }

    /**
     * No message is handled here, so every message is left to the handler's default processing.
     */
    @Override
    public boolean handleMessage(Message msg) {
        return false;
    }
}
