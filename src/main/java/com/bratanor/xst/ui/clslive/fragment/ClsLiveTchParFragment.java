/*
 * Shows class live streams to teachers and parents. It fetches the user's classes and picks a
 * starting one: the first advisor class, else for a parent the current child's class, else the
 * first. It then loads that class's stream and courses, unless the account has expired. Switching
 * goes through a SwitchClsAdapter strip, and each switch or destruction first sends a
 * stay-duration statistic for the class being left. For parents, checkPlayable defers playback to
 * a one-second WHAT_TIMER loop on mSafeHandler: handleMessage calls checkWatchTime, which tests
 * the current live entry's watch windows and either plays, shows a countdown, or shows the next
 * opening date.
 */
package com.bratanor.xst.ui.clslive.fragment;

import android.os.Message;
import android.os.SystemClock;
import android.view.View;

import com.bratanor.util.L;
import com.bratanor.util.ListUtils;
import com.bratanor.util.StringUtil;
import com.bratanor.util.UIUtils;
import com.bratanor.xst.R;
import com.bratanor.xst.data.CurrUserData;
import com.bratanor.xst.exception.CommonException;
import com.bratanor.xst.helper.BaseHttpHelper;
import com.bratanor.xst.helper.LiveHelper;
import com.bratanor.xst.model.ClsLiveTchParVo;
import com.bratanor.xst.model.LiveVo;
import com.bratanor.xst.model.request.StatisticsRequest;
import com.bratanor.xst.service.StatisticalJobService;
import com.bratanor.xst.ui.common.adapter.SwitchClsAdapter;
import com.bratanor.xst.ui.dialog.ClsLiveOpenTimeDlg;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * 老师/家长看
 *
 */
@Deprecated
public class ClsLiveTchParFragment extends ClsLiveBaseFragment implements View.OnClickListener {
    private static final int WHAT_TIMER = 1;

    /**
     * elapsedRealtime snapshot taken in checkPlayable; time elapsed since then is added to the
     * live entry's server time, so window checks follow server time advanced by the monotonic
     * clock rather than the device wall clock.
     */
    private long mServerTimeTimestamp;

    private SimpleDateFormat mDateFormat = new SimpleDateFormat("MM月dd日 HH:mm");

    private List<ClsLiveTchParVo> mClsList = new ArrayList<>();

    //-1没在播放视频里
    private int mWatchTimeIndex = -1;

    @Override
    public void onResume() {
        super.onResume();
        // Each handled WHAT_TIMER reposts itself, so sending only when none is pending avoids
        // starting a second chain that would tick twice per second.
        if (CurrUserData.getInstance().isPar()) {//家长要更新时间
            if (!ListUtils.isEmpty(mLiveList)) {
                if (!mSafeHandler.hasMessages(WHAT_TIMER)) {
                    mSafeHandler.sendEmptyMessage(WHAT_TIMER);
                }
            }
        }
    }

    @Override
    public void onDestroy() {
        sendStatistics();
        super.onDestroy();
    }

    public static ClsLiveTchParFragment newInstance() {
        return new ClsLiveTchParFragment();
    }

    private void sendStatistics() {
        if (mCurrCls != null) {
            // Parents report under the school of the child's class, everyone else under their own
            // school.
            String schId = CurrUserData.getInstance().isPar() ? mCurrCls.mSchId :
                    CurrUserData.getInstance().getSchId();
            StatisticalJobService.startService(getActivity(), 101, new StatisticsRequest(
                    2, mPlayer.getStatisticalStayDuration(),
                    schId, Integer.parseInt(mCurrCls.mClsId)));
        }
    }

    private ClsLiveOpenTimeDlg mOpenTimeDlg;

    @Override
    protected void initViews() {
        super.initViews();
        mOpenTimeDlg = new ClsLiveOpenTimeDlg(getActivity());
    }

    @Override
    protected void lazyLoad() {
        initClassView();
    }

    @Override
    protected String getCurrentClassName() {
        return mCurrCls.mClsName;
    }

    private void initClassView() {
        showLoading();
        addToSubscriptionList(LiveHelper.getClassList(new BaseHttpHelper.DataCallback<List<ClsLiveTchParVo>>() {
            @Override
            public void onSuccessMain(List<ClsLiveTchParVo> result) {
                if (ListUtils.isEmpty(result)) {
                    showEmpty(getString(R.string.content_empty_class1));
                    return;
                }
                showContent();
                mClsList.clear();
                mClsList.addAll(result);

                // Selection order: an advisor class wins; for example, with classes [A,
                // B(advisor)] index becomes 1 regardless of role.
                int index = -1;
                for (int i = 0; i < mClsList.size(); ++i) {
                    if (mClsList.get(i).mIsAdvisor == 1) {
                        index = i;
                        break;
                    }
                }
                //没有班主任班级时，家长选中当前设置过的孩子的班级
                if (index == -1 && CurrUserData.getInstance().isPar()) {
                    for (int i = 0; i < mClsList.size(); ++i) {
                        if (mClsList.get(i).mStuId.equals(CurrUserData.getInstance()
                                .getCurrChildId())) {
                            index = i;
                            break;
                        }
                    }
                }
                if (index == -1) {
                    index = 0;
                }

                load(index);
                // The dropdown and switcher are set up only when there is more than one class to
                // choose from.
                if (mClsList.size() > 1) {
                    mToolbar.getTitleView().setCompoundDrawablesWithIntrinsicBounds(0, 0, R
                            .drawable.img_dropdown_arrow_black, 0);
                    mToolbar.getTitleView().setBackgroundResource(R.drawable
                            .color_transparent_selector);
                    mToolbar.getTitleView().setOnClickListener(ClsLiveTchParFragment.this);

                    initSwitchCls(index);
                }
            }

            @Override
            public void onFail(CommonException e) {
                showError(e, ClsLiveTchParFragment.this);
            }
        }));
    }

    private void initSwitchCls(int index) {
        if (mClsList.size() > 1) {
            mSwitchCls.setVisibility(View.VISIBLE);
            mSwitchCls.setAdapter(new SwitchClsAdapter<ClsLiveTchParVo>(mSwitchCls, mClsList, index) {
                @Override
                protected String getText(int position) {
                    // Parents see one entry per child, labelled by student name; teachers see
                    // class names.
                    if (CurrUserData.getInstance().isPar()) {
                        return mClsList.get(position).mStuName;
                    }
                    return mClsList.get(position).mClsName;
                }

                @Override
                protected void onClick(int toPosition) {
                    sendStatistics();
                    // mWatchTimeIndex is reset to -1 so checkWatchTime treats any open window of
                    // the new class as newly entered and starts playback.
                    mCurrIndex = 0;
                    mWatchTimeIndex = -1;
                    load(toPosition);
                }
            });
        }
    }

    protected ClsLiveTchParVo mCurrCls;

    private void load(int index) {
        mCurrCls = mClsList.get(index);
        // The parent's chosen child and school are stored, so the next list load reselects this
        // child when no advisor class exists.
        if (CurrUserData.getInstance().isPar()) {
            CurrUserData.getInstance().setCurrChildId(mCurrCls.mStuId);
            CurrUserData.getInstance().setCurrChildSchId(mCurrCls.mSchId);
        }
        // The previous class's pending timer tick and subscriptions are dropped first, so they
        // cannot act on the newly selected class.
        mSafeHandler.removeMessages(WHAT_TIMER);
        clearSubscriptionList();
        // mEndDays of zero or less means the account has expired: no stream is requested, and the
        // course adapter is flagged through setEndDay.
        if (mCurrCls.mEndDays <= 0) {//过期
            promptEndDay(mCurrCls);
        } else {
            loadLiveUrl(mCurrCls.mClsId, mCurrCls.mStuId);
        }
        mCourseAdapter.setEndDay(mCurrCls.mEndDays > 0 ? false : true);
        if (!StringUtil.isEmpty(mCurrCls.mStuName)) {
            mToolbar.getTitleView().setText(mCurrCls.mStuName);
        } else {
            mToolbar.getTitleView().setText(mCurrCls.mClsName);
        }
        UIUtils.goneFade(mRootTalk);
        loadCourse(mCurrCls.mClsId);
    }

    private void promptEndDay(ClsLiveTchParVo vo) {
        mRootWatchTime.setVisibility(View.GONE);
        mPlayer.stop();
        mPlayer.showNotice("账号已到期");
        getYGDialog().setAlert(getString(R.string.prompt_end_day, vo.mStuName)).show();
    }

    @Override
    protected boolean checkPlayable() {
        if (!CurrUserData.getInstance().isPar()) {
            return true;
        }
        // Parents return false so the base does not play directly; the first tick is sent
        // immediately, and checkWatchTime starts playback itself when inside a window.
        mServerTimeTimestamp = SystemClock.elapsedRealtime();
        mSafeHandler.sendEmptyMessage(WHAT_TIMER);
        return false;
    }

    private void checkWatchTime() {
        // The watch-time list holds [start, end] pairs, walked two at a time. Example: server time
        // 10:00 and 30 s elapsed. Window 9:00–9:30 gives end-curr = -1,800,000 ≤ 30,000, so it has
        // passed. Window 10:05–10:30 gives a countdown of 300,000 > 30,000, so it shows 270,000 ms
        // remaining.
        LiveVo vo = mLiveList.get(mCurrIndex);
        if (!ListUtils.isEmpty(vo.getWatchTimeList())) {
            long curr = vo.getServiceTime().getTime();
            for (int i = 0; i < vo.getWatchTimeList().size(); i += 2) {
                long startTime = vo.getWatchTimeList().get(i).getTime();
                long endTime = vo.getWatchTimeList().get(i + 1).getTime();
                long countdown = startTime - curr;
                if (countdown > SystemClock.elapsedRealtime() - mServerTimeTimestamp) {//未到时间
                    promptNextWatchTime(countdown - (SystemClock.elapsedRealtime() -
                            mServerTimeTimestamp));
                    // An odd value i+1 marks waiting for window i; it differs from the even i used
                    // while playing, so entering that window later still triggers playback.
                    mWatchTimeIndex = i + 1;
                    break;
                } else if (endTime - curr <= SystemClock.elapsedRealtime() - mServerTimeTimestamp) {//过期
                    mWatchTimeIndex = -1;
                    continue;
                } else {//播放中
                    // Playback starts only on the first tick inside a window; later ticks in the
                    // same window leave the player alone.
                    if (mWatchTimeIndex != i) {
                        mWatchTimeIndex = i;
                        mRootWatchTime.setVisibility(View.GONE);
                        if (!mPlayer.isPlaying()) {
                            mPlayer.setEnabledChannel(mLiveList.size() > 1);
                            playLive(mLiveList.get(mCurrIndex), mHD);
                        }
                    }
                    break;
                }
            }
            // Every window has passed, so the next start date is shown instead of a countdown.
            if (mWatchTimeIndex == -1) {
                promptNextWatchTime(vo.getNextStartTime());
            }
        } else {
            mWatchTimeIndex = -1;//清除
            promptNextWatchTime((Date) null);
        }
        L.v(TAG, ">>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>mWatchTimeIndex=" +
                mWatchTimeIndex);
    }

    private void promptNextWatchTime(long countdown) {
        mPlayer.stop();
        mPlayer.setEnabledChannel(false);
        // Example: 90,061,000 ms gives s=90061, m=1501, h=25, d=1, which shows as 1天1小时1分1秒. Days,
        // hours and minutes appear only when non-zero, but seconds are always appended.
        long s = countdown / 1000;
        long m = s / 60;
        long h = m / 60;
        int d = (int) (h / 24);
        String tips = "距离下个开放时段还有  ";
        if (d > 0) {
            tips += d + "天";
        }
        int h2 = (int) (h % 24);
        if (h2 > 0) {
            tips += h2 + "小时";
        }
        int m2 = (int) (m % 60);
        if (m2 > 0) {
            tips += m2 + "分";
        }
        int s2 = (int) (s % 60);
        tips += s2 + "秒";
        mRootWatchTime.setVisibility(View.VISIBLE);
        mBtnWatchTime.setOnClickListener(this);
        mTvWatchTimeCountdown.setText(tips);
        L.v(TAG, ">>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>countdown=" + countdown);
    }

    private void promptNextWatchTime(Date date) {
        mPlayer.stop();
        mPlayer.setEnabledChannel(false);
        // A null date leaves the text empty while the panel is still shown and the player stopped.
        String tips = "";
        if (date != null) {
            tips = "下个开放时间是  ";
            tips += mDateFormat.format(date);
        }
        mRootWatchTime.setVisibility(View.VISIBLE);
        mBtnWatchTime.setOnClickListener(this);
        mTvWatchTimeCountdown.setText(tips);
    }

    @Override
    public void onClick(View view) {
        if (view == mToolbar.getTitleView()) {
            // Tapping the title expands the class switcher strip rather than opening a dialog.
            mSwitchCls.expand();
        } else if (view == mBtnWatchTime) {
            mOpenTimeDlg.show(mCurrCls.mClsId);
        } else if (view == mRootView.mProgressView.mBtnRetry) {
            lazyLoad();
        } else {
            super.onClick(view);
        }
    }

    @Override
    public boolean handleMessage(Message msg) {
        if (msg.what == WHAT_TIMER) {
            checkWatchTime();
            // The timer reposts itself every second until load removes WHAT_TIMER.
            mSafeHandler.sendEmptyMessageDelayed(WHAT_TIMER, 1000);
            return true;
        }
        return super.handleMessage(msg);
    }
}
