/*
 * Base screen for a class's live video. It fetches a list of streams and a course schedule, plays
 * one stream in the MNPlayer and lets the user cycle through the others, and shows a course list
 * whose items can add or cancel reminders after a calendar permission check. Subclasses call
 * loadLiveUrl and loadCourse and decide through checkPlayable whether playback may start. The
 * results land in mLiveList and mCourseList, which the player callback and the adapter read. A
 * hold-to-talk panel drives a voice session through HCNetSDK: initHc and a login must succeed
 * first, touch down starts the talk, release stops it, and talkEnd restores the UI and the
 * player's mute state.
 */
package com.bratanor.xst.ui.clslive.fragment;

import android.animation.AnimatorInflater;
import android.animation.AnimatorSet;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.SystemClock;
import android.os.Vibrator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bamboy.bamboyblur.util.UtilBitmap;
import com.bamboy.bamboyblur.util.UtilBlurBitmap;
import com.hikvision.netsdk.HCNetSDK;
import com.hikvision.netsdk.NET_DVR_DEVICEINFO_V30;
import com.bratanor.util.DateUtil;
import com.bratanor.util.L;
import com.bratanor.util.ListUtils;
import com.bratanor.util.PermissionUtils;
import com.bratanor.util.StringUtil;
import com.bratanor.util.UIUtils;
import com.bratanor.xst.R;
import com.bratanor.xst.data.ConstData;
import com.bratanor.xst.exception.CommonException;
import com.bratanor.xst.helper.BaseHttpHelper;
import com.bratanor.xst.helper.HaiKangHelper;
import com.bratanor.xst.helper.LiveHelper;
import com.bratanor.xst.helper.RemindHelper;
import com.bratanor.xst.model.ClassLiveCourseRespVo;
import com.bratanor.xst.model.CourseVo;
import com.bratanor.xst.model.LiveVo;
import com.bratanor.xst.model.RemindVo;
import com.bratanor.xst.ui.clslive.adapter.LiveCourseAdapter;
import com.bratanor.xst.ui.common.SwitchClsLayout;
import com.bratanor.xst.ui.common.fragment.BaseFragment;
import com.bratanor.ygbase.view.MNPlayer;
import com.bratanor.ygbase.view.PlayerControlView;

import java.util.ArrayList;
import java.util.List;

import rx.Subscription;

/**
 * 班级课程公用fragment
 */
@Deprecated
public abstract class ClsLiveBaseFragment extends BaseFragment implements View.OnClickListener, View.OnTouchListener {

    /**
     * 最小的speak持续时间(ms)
     */
    private final long MIN_TALK_DURATION = 500;

    /**
     * These view fields are filled by the view injector and nulled by its reset. They are
     * package-visible so that the injector can assign them.
     */
    MNPlayer mPlayer;
    TextView mTvCourseTitle;
    RecyclerView mRvCourse;
    ImageView mIvTalkWave1;
    ImageView mIvTalkWave2;
    ImageView mIvTalkWave3;
    ImageView mIvTalk;
    TextView mTvTalkTip;
    RelativeLayout mRootTalk;
    View mRootWatchTime;
    Button mBtnWatchTime;
    TextView mTvWatchTimeCountdown;
    SwitchClsLayout mSwitchCls;
    //talk
    private AnimatorSet mAnimatorSet1;
    private AnimatorSet mAnimatorSet2;
    private AnimatorSet mAnimatorSet3;
    /**
     * Both times come from SystemClock.elapsedRealtime(). A value of 0 means the event has not
     * happened yet in the current press, which is how startTalk and stopTalk detect a release that
     * arrived before the connection did.
     */
    private long        mStartTalkTime;
    private long        mTouchUpTime;
    /**
     * Every login waits on this flag, and only a successful initHc sets it.
     */
    private boolean     mInitHc;
    /**
     * True only while this fragment itself muted the player for a talk, so talkEnd unmutes only
     * what it muted.
     */
    private boolean     mTalkMute;
    /**
     * The stream entry with mType 2, chosen by checkTalk. startTalk reads its channel number.
     */
    private LiveVo      talkLiveVo;
    //订阅
    private Subscription mSubscriptionStartTalk;
    /**
     * These references are kept so that closing the panel can unsubscribe an in-flight start or
     * stop request. Each callback nulls its own reference when it finishes.
     */
    private Subscription mSubscriptionStopTalk;
    protected List<LiveVo>   mLiveList   = new ArrayList<>();
    protected List<CourseVo> mCourseList = new ArrayList<>();
    protected LiveCourseAdapter mCourseAdapter;
    /**
     * Index into mLiveList of the stream now playing. It is reset to 0 whenever a new list
     * arrives.
     */
    protected int     mCurrIndex = 0;
    protected int     mVideoHeight;
    protected boolean mHD        = true;

    @Override
    protected int tellMeLayout() {
        return R.layout.fragment_cls_live;
    }

    @Override
    protected void initViews() {
        // The toolbar's right button opens the talk panel. It stays hidden until checkTalk has
        // logged in to a talk-capable device.
        mToolbar.setRightBtn(R.drawable.ic_mic, null, this);
        mToolbar.getRightBtn().setVisibility(View.GONE);

        initVideoPlayer();
        initCourse();

        // Three copies of one wave animator, started with delays of 0, 750 and 1500 ms, give
        // staggered ripples around the talk button.
        mAnimatorSet1 = (AnimatorSet) AnimatorInflater.loadAnimator(getContext(), R.animator.talk_wave);
        mAnimatorSet1.setTarget(mIvTalkWave1);

        mAnimatorSet2 = (AnimatorSet) AnimatorInflater.loadAnimator(getContext(), R.animator.talk_wave);
        mAnimatorSet2.setStartDelay(750);
        mAnimatorSet2.setTarget(mIvTalkWave2);

        mAnimatorSet3 = (AnimatorSet) AnimatorInflater.loadAnimator(getContext(), R.animator.talk_wave);
        mAnimatorSet3.setStartDelay(1500);
        mAnimatorSet3.setTarget(mIvTalkWave3);

        // The panel backdrop and the talk button both send touches to onTouch, which tells them
        // apart by the view.
        mRootTalk.setVisibility(View.GONE);
        mRootTalk.setOnTouchListener(this);
        mIvTalk.setOnTouchListener(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        // The player is resumed after the fragment; onPause and onDestroy handle the player before
        // calling super.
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
        super.onDestroy();
    }

    private void initVideoPlayer() {
        mPlayer.init();
        mPlayer.setStatisticalStayDurationState(true);
        mPlayer.setLiveBarListener(new PlayerControlView.LiveBarListener() {

            @Override
            public void onQuality(int quality) {
            }

            @Override
            public void onChannel() {
                // With a single stream there is nothing to switch to. The index wraps around: with
                // three streams, index 2 advances to 0.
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

        mPlayer.enableOrientation();
    }

    private void initCourse() {
        mTvCourseTitle.getPaint().setFakeBoldText(true);
        mRvCourse.setLayoutManager(new LinearLayoutManager(getContext()));
        mCourseAdapter = new LiveCourseAdapter(mCourseList, new LiveCourseAdapter.Callback() {
            @Override
            public void onRemind(final CourseVo vo, final TextView tv) {
                // The reminder changes only after calendar permission is granted. A denial does
                // nothing.
                PermissionUtils.getInstance().checkCalendarPermission(mContext, new PermissionUtils.ReadPermissionListener() {
                    @Override
                    public void onSuccess(Object data) {
                        RemindVo remindVo = new RemindVo();
                        remindVo.setId(vo.getId());
                        remindVo.setTitle(vo.getTitle());
                        // The time is the system date followed by the start time split after its
                        // first two characters, so a start time of "0830" becomes 08:30:00.
                        remindVo.setTime(DateUtil.getSystemDate(DateUtil.SDF_3) + " " + vo.getStartTime().substring(0, 2) + ":" + vo.getStartTime().substring(2) + ":00");
                        // The TextView's selected state records whether a reminder is set, so the
                        // new flag is its inverse. An unselected view adds a reminder and a
                        // selected one deletes it.
                        remindVo.setFlag(!tv.isSelected());
                        if (remindVo.isFlag()) {
                            try {
                                RemindHelper.getInstance().addData(remindVo);
                                showBarToast("成功预约提醒", true);
                                tv.setSelected(true);
                                // Both branches set result 100 on the host activity after a
                                // change.
                                getActivity().setResult(100);
                            } catch (Exception e) {
                                showBarToast(e.getMessage(), false);
                            }
                        } else {
                            RemindHelper.getInstance().deleteData(remindVo);
                            showBarToast("取消提醒", true);
                            tv.setSelected(false);
                            getActivity().setResult(100);
                        }
                    }

                    @Override
                    public void onFailed(String errMessage) {

                    }
                });
            }
        });
        mRvCourse.setAdapter(mCourseAdapter);

        // Keeps a drawing cache of the course list so that toggleTalk can blur it into the talk
        // panel's background.
        mRvCourse.setDrawingCacheEnabled(true);
    }

    protected void loadLiveUrl(String channelNo, String ip) {
        // The talk button is hidden and playback stops before the request is sent, so nothing from
        // the previous list stays active while the new one loads.
        mToolbar.getRightBtn().setVisibility(View.GONE);
        mPlayer.stop();
        mPlayer.showNotice(getString(R.string.please_wait));
        addToSubscriptionList(LiveHelper.getLiveList(channelNo, ip, new BaseHttpHelper.DataCallback<List<LiveVo>>() {
            @Override
            public void onSuccessMain(List<LiveVo> data) {
                // The index and the list are reset before any use, so an empty reply clears the
                // old streams.
                mCurrIndex = 0;
                mLiveList.clear();
                if (!ListUtils.isEmpty(data)) {
                    mPlayer.hideNotice();
                    mLiveList.addAll(data);
                    // The subclass can veto playback here. The list is stored either way.
                    if (checkPlayable()) {
                        // Channel switching is offered only when more than one stream arrived.
                        mPlayer.setEnabledChannel(data.size() > 1);
                        playLive(mLiveList.get(mCurrIndex), mHD);
                    }
                } else {
                    mRootWatchTime.setVisibility(View.GONE);
                    mPlayer.showNotice("无视频信息");
                }
            }

            @Override
            public void onFail(CommonException e) {
                mPlayer.showNotice(getString(R.string.err_code_is, "获取直播地址失败", e.getType().getCode()));
            }
        }));
    }

    /**
     * Returns whether the loaded streams may be played now. When it returns false, the notice is
     * hidden but nothing starts.
     */
    protected abstract boolean checkPlayable();

    protected void playLive(LiveVo vo, boolean isHd) {
        mRootWatchTime.setVisibility(View.GONE);
        // An entry without an RTMP URL shows a notice instead of playing.
        if (StringUtil.isEmpty(vo.mRtmpUrl)) {
            mPlayer.showNotice("无直播地址");
            return;
        }
        mPlayer.setVideoPath(vo.mRtmpUrl, true);
        mPlayer.start();
    }

    /**
     * 获取课程
     *
     * @param channelNo
     */
    protected void loadCourse(String channelNo) {
        // The list is cleared before the request and again in each callback, so the adapter never
        // shows an old schedule. Its notify calls switch between the loading, data and error
        // states.
        mCourseList.clear();
        mCourseAdapter.notifyLoading();
        addToSubscriptionList(LiveHelper.getCourse(channelNo, new BaseHttpHelper.DataCallback<ClassLiveCourseRespVo>() {
            @Override
            public void onSuccessMain(ClassLiveCourseRespVo data) {
                mCourseList.clear();
                if (!ListUtils.isEmpty(data.mList)) {
                    mCourseList.addAll(data.mList);
                }
                mCourseAdapter.notifyDataListChanged();
                scrollCourse();
            }

            @Override
            public void onFail(CommonException e) {
                mCourseList.clear();
                mCourseAdapter.notifyError(getString(R.string.err_code_is, "获取课程信息失败", e.getType().getCode()));
            }
        }));
    }

    /**
     * Scrolls to the course just before the live one or, if none is live, to the last course whose
     * start time is before now. The times are compared as strings, so both must share one
     * fixed-width format. Example: start times 0800, 0900 and 1000 at 0930 give index 1. If the
     * third course were live, the live branch would also scroll to position 1.
     */
    private void scrollCourse() {
        if (ListUtils.isEmpty(mCourseList)) {
            return;
        }
        //滚动课程列表
        String currTime = DateUtil.getSystemDate(DateUtil.SDF_5);
        int index = -1;
        for (int i = 0; i < mCourseList.size(); i++) {
            if (currTime.compareTo(mCourseList.get(i).getStartTime()) > 0) {
                index = i;
            }
            if (mCourseList.get(i).isLive()) {
                index = -1;
                ((LinearLayoutManager) mRvCourse.getLayoutManager()).scrollToPositionWithOffset(i - 1, 0);
                break;
            }
        }
        if (index != -1) {
            ((LinearLayoutManager) mRvCourse.getLayoutManager()).scrollToPositionWithOffset(index, 0);
        }
    }

    /**
     * 海康初始化
     */
    private void initHc() {
        // Initialisation must succeed before any login. On failure mInitHc stays false, so
        // checkTalk never offers talk.
        if (!HCNetSDK.getInstance().NET_DVR_Init()) {
            Log.e(TAG, "HCNetSDK init is failed!");
            return;
        }
        // SDK logs are written to a subfolder of the cache root.
        HCNetSDK.getInstance().NET_DVR_SetLogToFile(3, ConstData.CACHE_ROOT_PATH + "haikangsdklog/", true);

        mInitHc = true;
    }

    /**
     * A value of -1 means there is no active login. loginHC stores a non-negative id, and a
     * successful logoutHC puts -1 back.
     */
    private int m_iLogID = -1;
    private NET_DVR_DEVICEINFO_V30 m_oNetDvrDeviceInfoV30 = null;

    private void loginHC(String ip, int port, String user, String password) {
        if (!mInitHc) {
            return;
        }
        // The login call fills this object, and its first talk channel is later used by startTalk.
        m_oNetDvrDeviceInfoV30 = new NET_DVR_DEVICEINFO_V30();
        int iLogID = HCNetSDK.getInstance().NET_DVR_Login_V30(ip, port, user, password, m_oNetDvrDeviceInfoV30);
        if (iLogID < 0) {
            Log.e(TAG, "NET_DVR_Login is failed!Err:" + HCNetSDK.getInstance().NET_DVR_GetLastError());
            return;
        }
        m_iLogID = iLogID;
    }

    private void logoutHC() {
        if (!HCNetSDK.getInstance().NET_DVR_Logout_V30(m_iLogID)) {
            Log.e(TAG, " NET_DVR_Logout is failed!");
            return;
        }
        m_iLogID = -1;
    }

    protected abstract String getCurrentClassName();

    /**
     * Picks the last stream whose mType is 2 as the talk target. The button is shown only when
     * that entry has mSpeak 0 and login info, the SDK is initialised and the login succeeds. Any
     * existing session is logged out first.
     */
    private void checkTalk() {
        mToolbar.getRightBtn().setVisibility(View.GONE);
        talkLiveVo = null;
        for (LiveVo vo : mLiveList) {
            if (vo.mType == 2) {
                talkLiveVo = vo;
            }
        }
        if (talkLiveVo != null && talkLiveVo.mSpeak == 0 && talkLiveVo.mLiveInfo != null) {
            if (!mInitHc) {
                return;
            }
            if (m_iLogID != -1) {
                logoutHC();
            }
            // The port arrives as a string and is parsed here, so a value that is not numeric
            // throws NumberFormatException.
            loginHC(talkLiveVo.mLiveInfo.getWanIp(), Integer.parseInt(talkLiveVo.mLiveInfo.getWanPort()), talkLiveVo.mLiveInfo.getLoginId(), talkLiveVo.mLiveInfo.getLoginPwd());
            if (m_iLogID == -1) {
                return;
            }
            UIUtils.visibleFade(mToolbar.getRightBtn());
        }
    }

    @Override
    public void onClick(View v) {
        if (v == mToolbar.getRightBtn()) {
            toggleTalk();
        }
    }

    /**
     * Closing the panel cancels pending start or stop requests. Opening it tints and blurs the
     * course list's drawing cache into the panel background, then destroys the cache so the next
     * opening takes a fresh snapshot. It also resets the tip text, the button and the wave alphas.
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
            Bitmap cache = mRvCourse.getDrawingCache();
            if (cache != null) {
                Bitmap cover = UtilBitmap.coverColor(getContext(), cache, Color.parseColor("#7fffffff"));
                Bitmap blur = UtilBlurBitmap.blurBitmap(getContext(), cover, 10);
                mRootTalk.setBackground(new BitmapDrawable(getContext().getResources(), blur));
            }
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
        if (v == mIvTalk) {
            switch (event.getAction()) {
                // Each press clears both timestamps. The talk starts only after audio permission
                // is granted, so a denied permission leaves the button idle.
                case MotionEvent.ACTION_DOWN:
                    mTouchUpTime = 0;
                    mStartTalkTime = 0;
                    PermissionUtils.getInstance().checkAudioPermission(mContext, new PermissionUtils.ReadPermissionListener() {
                        @Override
                        public void onSuccess(Object data) {
                            mTvTalkTip.setText("建立连接中…");
                            mIvTalk.setPressed(true);
                            startTalk();
                        }

                        @Override
                        public void onFailed(String errMessage) {

                        }
                    });
                    break;
                case MotionEvent.ACTION_CANCEL:
                // Release disables the button until talkEnd enables it again. If the start reply
                // has not arrived yet, mStartTalkTime is still 0 and startTalk's callback does the
                // stopping.
                case MotionEvent.ACTION_UP:
                    mIvTalk.setPressed(false);
                    mIvTalk.setEnabled(false);
                    mTouchUpTime = SystemClock.elapsedRealtime();
                    if (mStartTalkTime > 0) {
                        stopTalk();
                    }
                    break;
            }
            return true;
        } else if (v == mRootTalk) {
            // Tapping the backdrop closes the panel only while the button is enabled, so it has no
            // effect between a release and talkEnd.
            if (event.getAction() == MotionEvent.ACTION_DOWN && mIvTalk.isEnabled()) {
                toggleTalk();
            }
            return true;
        }
        return false;
    }

    private void startTalk() {
        // The device channel is the device's first talk channel plus the entry's channel number
        // minus one. A first channel of 1 and a channel number of "3" give 3.
        mSubscriptionStartTalk = HaiKangHelper.startVoiceTalk(m_iLogID, m_oNetDvrDeviceInfoV30.byStartDTalkChan + Integer.parseInt(talkLiveVo.mLiveInfo.getChannelNo()) - 1, new HaiKangHelper.OperateCallback() {
            @Override
            public void onSuccessMain(String data) {
                // If the finger was already lifted, the talk stops at once. Because mStartTalkTime
                // was just set, stopTalk sees a near-zero duration and applies the minimum delay.
                mStartTalkTime = SystemClock.elapsedRealtime();
                //如果已经抬起手，则立即停止
                if (mTouchUpTime > 0) {
                    stopTalk();
                    mSubscriptionStartTalk = null;
                    return;
                }
                // The player is muted for the talk only if it was not muted already, and mTalkMute
                // records that.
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
                mSubscriptionStartTalk = null;
            }

            @Override
            public void onFail(CommonException e) {
                L.e(TAG, "startTalk", e);
                talkEnd();
                mSubscriptionStartTalk = null;
            }
        });
        addToSubscriptionList(mSubscriptionStartTalk);
    }

    /**
     * A talk shorter than MIN_TALK_DURATION is stopped after a delay instead of at once. For
     * example, a release 200 ms after connecting shows a toast and schedules the stop 500 ms
     * later.
     */
    private void stopTalk() {
        //如果太快停止了，通话时间太短，延迟停止
        long duration = SystemClock.elapsedRealtime() - mStartTalkTime;
        long delay = 0;
        if (duration < MIN_TALK_DURATION) {
            showBarToast("手指松开太快啦", false);
            delay = MIN_TALK_DURATION;
        }
        mSubscriptionStopTalk = HaiKangHelper.stopVoiceTalk(delay, new HaiKangHelper.OperateCallback() {
            @Override
            public void onSuccessMain(String data) {
                talkEnd();
                mSubscriptionStopTalk = null;
            }

            @Override
            public void onFail(CommonException e) {
                L.e(TAG, "stopTalk", e);
                talkEnd();
                mSubscriptionStopTalk = null;
            }
        });
        addToSubscriptionList(mSubscriptionStopTalk);
    }

    /**
     * Common ending for successful and failed starts or stops. It undoes the talk mute, re-enables
     * the button and ends the waves.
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
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Landscape gives the player the full screen by hiding the toolbar, the class switcher and
        // the course list, and portrait shows them again. The player is notified in both cases.
        if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {//横屏
            setToolbarVisibility(false);
            mSwitchCls.setVisibility(View.GONE);
            mRvCourse.setVisibility(View.GONE);
            mPlayer.configurationChanged(newConfig);
        } else {//竖屏
            setToolbarVisibility(true);
            mSwitchCls.setVisibility(View.VISIBLE);
            mRvCourse.setVisibility(View.VISIBLE);
            mPlayer.configurationChanged(newConfig);
        }
    }

    @Override
    public boolean onBackPressed() {
        // Back first leaves landscape, then closes the talk panel. Returning false lets the host
        // handle the key.
        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            return true;
        }
        if (mRootTalk.getVisibility() == View.VISIBLE) {
            toggleTalk();
            return true;
        }
        return false;
    }
}
