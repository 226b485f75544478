/*
 * Runs the parent's view of a class live stream. It fetches the user's classes, selects the one
 * for the current child, and loads that class's stream and course list, or blocks playback when
 * the account has expired. Once the stream URL arrives, a one-second handler tick estimates server
 * time as the service time plus device time elapsed since loading, and checks it against the
 * class's open viewing windows. It starts playback when a window opens and otherwise shows a
 * countdown or the next opening date. Switching classes reports the outgoing class's viewing time,
 * resets the camera and window state, and reloads.
 */
package com.bratanor.xst.ui.clslive.activity;

import android.os.Message;
import android.os.SystemClock;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.bratanor.util.L;
import com.bratanor.util.ListUtils;
import com.bratanor.util.StringUtil;
import com.bratanor.util.DensityUtil;
import com.bratanor.xst.R;
import com.bratanor.xst.data.CurrUserData;
import com.bratanor.xst.exception.CommonException;
import com.bratanor.xst.helper.BaseHttpHelper;
import com.bratanor.xst.helper.LiveHelper;
import com.bratanor.xst.model.ClsLiveTchParVo;
import com.bratanor.xst.model.LiveVo;
import com.bratanor.xst.model.request.StatisticsRequest;
import com.bratanor.xst.service.StatisticalJobService;
import com.bratanor.xst.ui.common.NoSoundLayout;
import com.bratanor.xst.ui.common.SwitchClsLayout;
import com.bratanor.xst.ui.common.adapter.SwitchClsAdapter;
import com.bratanor.xst.ui.dialog.ClsLiveOpenTimeDlg;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class ClsLiveParActivity extends ClsLiveBaseActivity implements View.OnClickListener {
    /**
     * Message code for the one-second watch-window tick handled in handleMessage.
     */
    private static final int WHAT_TIMER = 1;
    View mRootWatchTime;
    Button mBtnWatchTime;
    TextView mTvWatchTimeCountdown;
    SwitchClsLayout mSwitchCls;
    private NoSoundLayout mNoSound;
    private ClsLiveOpenTimeDlg mOpenTimeDlg;
    private List<ClsLiveTchParVo> mClsList = new ArrayList<>();
    protected ClsLiveTchParVo mCurrCls;
    /**
     * Set to the start index of the window that is open, that index plus one for a window being
     * counted down to, and -1 when there is none. While a window stays open this value stops
     * playback from restarting on every tick.
     */
    private int mWatchTimeIndex = -1;
    private SimpleDateFormat mDateFormat = new SimpleDateFormat("MM月dd日 HH:mm");
    /**
     * Elapsed-realtime reading taken when the stream URL loaded; the difference from the current
     * reading is how far server time has moved since then.
     */
    private long mServerTimeTimestamp;

    @Override
    public void onResume() {
        super.onResume();
        // Restarts the tick loop only when live data exists and no tick is already queued, so
        // resuming does not start a second loop.
        if (!ListUtils.isEmpty(mLiveList) && !mSafeHandler.hasMessages(WHAT_TIMER)) {
            mSafeHandler.sendEmptyMessage(WHAT_TIMER);
        }
    }

    @Override
    public void onDestroy() {
        // The stay duration is reported before the base class tears down.
        sendStatistics();
        super.onDestroy();
    }

    private void sendStatistics() {
        if (null != mCurrCls) {
            String schId = mCurrCls.mSchId;
            // The class id must parse as an int, and the report carries the school id of the class
            // record itself.
            StatisticalJobService.startService(this, 101, new
                    StatisticsRequest(2,
                    mMNPlayer.getStatisticalStayDuration(), schId, Integer.parseInt(mCurrCls.mClsId)));
        }
    }

    @Override
    public void setContentView(View view) {
        super.setContentView(view);
        // The watch-time overlay goes into the player's above-content container and the class
        // switcher into the root view, so both sit on top of the base layout.
        LayoutInflater.from(getApplicationContext()).inflate(R.layout.layout_cls_live_watch_time, (ViewGroup)
                findViewById(R.id.mnp_mn_player_above_content), true);
        LayoutInflater.from(getApplicationContext()).inflate(R.layout.include_switch_cls, mRootView, true);
    }

    @Override
    protected void initViews() {
        super.initViews();
        mOpenTimeDlg = new ClsLiveOpenTimeDlg(this);
        mNoSound = new NoSoundLayout(this);
        // The no-sound badge is inserted as the player's child at index 2, then offset 54dp from
        // the left and 9dp from the top when its params accept margins; it stays invisible until a
        // silent stream plays.
        mMNPlayer.addView(mNoSound, 2, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        ViewGroup.LayoutParams layoutParams = mNoSound.getLayoutParams();
        if (layoutParams instanceof ViewGroup.MarginLayoutParams) {
            ((ViewGroup.MarginLayoutParams) layoutParams).setMargins(DensityUtil.dp2px
                            (getApplicationContext(), 54), DensityUtil.dp2px(getApplicationContext(), 9), 0,
                    0);
        }
        mNoSound.setVisibility(View.INVISIBLE);
    }

    @Override
    protected void lazyLoad() {
        showLoading();
        initClassView();
    }

    private void initClassView() {
        addToSubscriptionList(LiveHelper.getClassList(new BaseHttpHelper.DataCallback<List<ClsLiveTchParVo>>() {
            @Override
            public void onSuccessMain(List<ClsLiveTchParVo> list) {
                if (ListUtils.isEmpty(list)) {
                    showEmpty(getString(R.string.content_empty_class1));
                } else {
                    showContent();
                    mClsList.clear();
                    mClsList.addAll(list);
                    // Defaults to the first class; the first entry whose student id matches the
                    // stored current child wins, so with three classes and the child matching the
                    // third, index is 2.
                    int index = 0;
                    for (int i = 0; i < mClsList.size(); i++) {
                        if (mClsList.get(i).mStuId.equals(CurrUserData.getInstance().getCurrChildId())) {
                            index = i;
                            break;
                        }
                    }

                    mCurrCls = mClsList.get(index);
                    // load runs before the switcher is set up, so a single-class list still loads
                    // but gets no dropdown arrow, title click handler or switcher.
                    load();
                    if (mClsList.size() > 1) {
                        mToolbar.getTitleView().setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable
                                .img_dropdown_arrow_black, 0);
                        mToolbar.getTitleView().setBackgroundResource(R.drawable.color_transparent_selector);
                        mToolbar.getTitleView().setOnClickListener(ClsLiveParActivity.this);
                        initSwitchCls(index);
                    }
                }
            }

            @Override
            public void onFail(CommonException e) {
                showError(e, ClsLiveParActivity.this);
            }
        }));
    }

    private void initSwitchCls(int select) {
        if (mClsList.size() > 1) {
            mSwitchCls.setVisibility(View.VISIBLE);
            mSwitchCls.setAdapter(new SwitchClsAdapter<ClsLiveTchParVo>(mSwitchCls, mClsList, select) {
                @Override
                protected String getText(int position) {
                    return mClsList.get(position).mStuName;
                }

                @Override
                protected void onClick(int position) {
                    // Statistics go out for the class being left, before mCurrCls changes;
                    // resetting mWatchTimeIndex to -1 makes the next tick treat any open window as
                    // newly entered.
                    sendStatistics();

                    mCameraIndex = 0;
                    mWatchTimeIndex = -1;
                    mCurrCls = mClsList.get(position);
                    load();
                }
            });
        }
    }

    private void load() {
        // Hides the overlays and drops queued ticks and pending subscriptions of the previous
        // class, so the old timer and stale callbacks do not act on the new selection; ticking
        // resumes only through checkPlayable.
        mRootWatchTime.setVisibility(View.GONE);
        mNoSound.setVisibility(View.INVISIBLE);
        mSafeHandler.removeMessages(WHAT_TIMER);
        clearSubscriptionList();
        CurrUserData.getInstance().setCurrChildId(mCurrCls.mStuId);
        CurrUserData.getInstance().setCurrChildSchId(mCurrCls.mSchId);

        if (!StringUtil.isEmpty(mCurrCls.mStuName)) {
            mToolbar.getTitleView().setText(mCurrCls.mStuName);
        } else {
            mToolbar.getTitleView().setText(mCurrCls.mClsName);
        }
        // An expired account (mEndDays zero or less) never requests the stream URL, so
        // checkPlayable and the tick loop do not start, while the course list still loads with the
        // expired flag set.
        if (mCurrCls.mEndDays <= 0) {
            promptEndDay(mCurrCls);
        } else {
            loadLiveUrl(mCurrCls.mClsId, mCurrCls.mStuId);
        }
        mCourseAdapter.setEndDay(mCurrCls.mEndDays <= 0);
        loadCourse(mCurrCls.mClsId);
    }

    private void promptEndDay(ClsLiveTchParVo currCls) {
        mRootWatchTime.setVisibility(View.GONE);
        mMNPlayer.stop();
        mMNPlayer.showNotice("账号已到期");
        getCommonDialog().setAlert(getString(R.string.prompt_end_day, currCls.mStuName)).show();
    }

    private void checkPlayable() {
        mNoSound.setVisibility(View.INVISIBLE);
        // Anchors server time: the live data's service time is taken to match this
        // elapsed-realtime reading.
        mServerTimeTimestamp = SystemClock.elapsedRealtime();
        mSafeHandler.sendEmptyMessage(WHAT_TIMER);
    }

    private void checkWatchTime() {
        // The watch-time list holds start/end pairs, so it is walked two at a time and must have
        // even length; server time now is the service time plus the elapsed time since the anchor.
        LiveVo liveVo = mLiveList.get(mCameraIndex);
        if (!ListUtils.isEmpty(liveVo.getWatchTimeList())) {
            //服务器当前时间
            long currentRealityTime = liveVo.getServiceTime().getTime();
            //获取时间段,因为时间段有开始和结束,所以是递进2
            int i = 0;
            while (i < liveVo.getWatchTimeList().size()) {
                long dateStart = liveVo.getWatchTimeList().get(i).getTime();
                long dateEnd = liveVo.getWatchTimeList().get(i + 1).getTime();
                //时段还未开始
                if (dateStart - currentRealityTime > SystemClock.elapsedRealtime() - mServerTimeTimestamp) {
                    long countdown = (dateStart - currentRealityTime) - (SystemClock.elapsedRealtime() - mServerTimeTimestamp);
                    promptNextWatchTime(countdown);
                    mWatchTimeIndex = i + 1;
                    break;
                }
                //时段已结束
                else if (dateEnd - currentRealityTime <= SystemClock.elapsedRealtime() - mServerTimeTimestamp) {
                    mWatchTimeIndex = -1;
                } else {
                    //处于开放时段内
                    if (mWatchTimeIndex != i) {
                        mWatchTimeIndex = i;
                        mRootWatchTime.setVisibility(View.GONE);
                        mMNPlayer.setEnabledChannel(mLiveList.size() > 1);
                        if (!mMNPlayer.isPlaying()) {
                            // Live status 2 is treated as a silent stream: the player's mute
                            // toggle is flipped to match, and the no-sound badge is shown and its
                            // animation restarted 2 s later.
                            boolean isNoSound = liveVo.getLiveStatus() == 2;
                            mMNPlayer.setNoSound(isNoSound);
                            if(isNoSound != mMNPlayer.findViewById(R.id.iv_mute).isSelected()) mMNPlayer._toggleMute();
                            if (isNoSound) {
                                mNoSound.setVisibility(View.VISIBLE);
                                mSafeHandler.postDelayed(new Runnable() {

                                    @Override
                                    public void run() {
                                        mNoSound.reset();
                                        mNoSound.startAnim();
                                    }
                                }, 2000);
                            }
                            playLive(mLiveList.get(mCameraIndex), mHD);
                        }
                    }
                    break;
                }
                i += 2;
            }
            // Every window has passed, so the next opening date from the live data is shown
            // instead of a countdown.
            if (mWatchTimeIndex == -1) {
                promptNextWatchTime(liveVo.getNextStartTime());
            }
        } else {
            mWatchTimeIndex = -1;
            // No windows at all: playback stays stopped and the overlay shows blank text.
            promptNextWatchTime(null);
        }
        L.v(TAG, ">>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>mWatchTimeIndex=" + mWatchTimeIndex);
    }

    /**
     * Stops the player, disables channel switching, and renders the milliseconds as days, hours
     * and minutes when nonzero plus seconds always; 90061000 ms gives 1 day, 1 hour, 1 minute and
     * 1 second. It is called on every waiting tick, so the text counts down.
     */
    private void promptNextWatchTime(long countdown) {
        mMNPlayer.stop();
        mMNPlayer.setEnabledChannel(false);

        long second = countdown / 1000;
        long minute = second / 60;
        long hour = minute / 60;
        int day = (int) (hour / 24);
        StringBuilder sb = new StringBuilder("距离下个开放时段还有");
        sb.append("  ");
        if (day > 0) {
            sb.append(day).append("天");
        }
        hour = hour % 24;
        if (hour > 0) {
            sb.append(hour).append("小时");
        }
        minute = minute % 60;
        if (minute > 0) {
            sb.append(minute).append("分");
        }
        sb.append(second % 60).append("秒");
        mRootWatchTime.setVisibility(View.VISIBLE);
        mBtnWatchTime.setOnClickListener(this);
        mTvWatchTimeCountdown.setText(sb.toString());
        L.v(TAG, ">>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>countdown=" + countdown);
    }

    private void promptNextWatchTime(Date date) {
        mMNPlayer.stop();
        mMNPlayer.setEnabledChannel(false);
        // A null date yields an empty line, while the overlay and its button still show.
        String nextTime = date != null ? "下个开放时间是" + "  " + mDateFormat.format(date) : "";
        mRootWatchTime.setVisibility(View.VISIBLE);
        mBtnWatchTime.setOnClickListener(this);
        mTvWatchTimeCountdown.setText(nextTime);
    }


    @Override
    protected void onLoadedLiveUrl() {
        // The tick loop starts only after the stream URL has loaded.
        checkPlayable();
    }

    @Override
    public void onClick(View v) {
        // The title opens the class switcher, the overlay button shows the class's open times, and
        // retry reloads the class list.
        if (v == mToolbar.getTitleView()) {
            mSwitchCls.expand();
        } else if (v == mBtnWatchTime) {
            mOpenTimeDlg.show(mCurrCls.mClsId);
        } else if (v == mRootView.mProgressView.mBtnRetry) {
            showLoading();
            initClassView();
        }
    }

    @Override
    public boolean handleMessage(Message msg) {
        switch (msg.what) {
            case WHAT_TIMER:
                // Each tick re-posts itself one second later, forming the loop that load stops
                // with removeMessages.
                checkWatchTime();
                mSafeHandler.sendEmptyMessageDelayed(WHAT_TIMER, 1000);
                return true;
        }
        return super.handleMessage(msg);
    }

    @Override
    protected void onFullScreen(boolean fullScreen) {
        super.onFullScreen(fullScreen);
        // The switcher is hidden in full screen and restored only when there is more than one
        // class to switch between.
        if (fullScreen) {
            mSwitchCls.setVisibility(View.GONE);
        } else if (mClsList.size() > 1) {
            mSwitchCls.setVisibility(View.VISIBLE);
        }
    }
}
