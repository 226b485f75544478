/*
 * Class live screen for teachers, principals or parents. It fetches the user's classes or
 * children, prefers the class where the user is the head teacher, and loads that class's live URL
 * and courses, or shows an expired-account notice when no days remain. With more than one entry, a
 * bottom menu lets the user switch, which resets the live index and watch-window state before
 * reloading. For parents, checkPlayable hands playback to a one-second timer on mHandler that
 * compares elapsed time against paired open windows; it plays when a window opens and otherwise
 * shows a countdown or the next open time.
 */
package com.bratanor.xst.fragment;

import android.content.DialogInterface;
import android.os.Message;
import android.os.SystemClock;
import android.view.View;

import com.bratanor.util.DensityUtil;
import com.bratanor.util.L;
import com.bratanor.util.ListUtils;
import com.bratanor.util.StringUtil;
import com.bratanor.util.UIUtils;
import com.bratanor.widget.dialog.BottomMenuDialog;
import com.bratanor.xst.R;
import com.bratanor.xst.data.CurrUserData;
import com.bratanor.xst.data.GlobalData;
import com.bratanor.xst.ui.dialog.ClsLiveOpenTimeDlg;
import com.bratanor.xst.exception.YGException;
import com.bratanor.xst.helper.BaseHttpHelper;
import com.bratanor.xst.helper.LiveHelper;
import com.bratanor.xst.model.ClsLiveTchParVo;
import com.bratanor.xst.model.LiveVo;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import rx.Subscription;

/**
 * 班级直播 校长老师或家长
 */
public class ClsLiveTchParFragment extends ClsLiveBaseFragment implements View.OnClickListener {
    /**
     * Message code for the once-per-second watch-time check; load cancels it.
     */
    private static final int WHAT_TIMER = 1;
    private List<ClsLiveTchParVo> mClsList = new ArrayList<>();

    private BottomMenuDialog mClsDlg;

    protected ClsLiveTchParVo mCurrCls;

    /**
     * Elapsed-realtime reading taken when the timer starts; the time elapsed since then is added
     * to the server time from the live data to estimate the current server time without relying on
     * the device clock.
     */
    private long mServerTimeTimestamp;
    /**
     * -1 when no window is upcoming or playing; otherwise the even index of the playing window's
     * start in the watch-time list, or that index plus one for an upcoming window.
     */
    private int mWatchTimeIndex = -1;
    private ClsLiveOpenTimeDlg mOpenTimeDlg;
    /**
     * Formats the next open date shown when no countdown applies.
     */
    private SimpleDateFormat mDateFormat = new SimpleDateFormat("MM月dd日 HH:mm");

    public static ClsLiveTchParFragment newInstance() {
        return new ClsLiveTchParFragment();
    }

    @Override
    protected void initViews() {
        super.initViews();
        initClassView();

        mOpenTimeDlg = new ClsLiveOpenTimeDlg(getActivity());
    }

    @Override
    protected String getCurrentClassName() {
        // Returns the class name even when the row shows a child's name.
        return mCurrCls.mClsName;
    }

    private void initClassView() {
        Subscription s = LiveHelper.getClassList(new BaseHttpHelper.DataListCallback<ClsLiveTchParVo>() {
            @Override
            public void onSuccessMain(List<ClsLiveTchParVo> data) {
                if (ListUtils.isEmpty(data)) {
                    showError("没有班级哟～");
                    return;
                }
                showContent();
                mClsList.clear();
                mClsList.addAll(data);

                // Defaults to the first entry when no class has the advisor flag set to 1.
                int index = 0;
                for (int i = 0; i < mClsList.size(); i++) {
                    if (mClsList.get(i).mIsAdvisor == 1) {
                        // 优先加载班主任所在班级
                        index = i;
                        break;
                    }

                }
                load(index);

                // A single entry gets no change-class click and loses its arrow icon.
                if (mClsList.size() > 1) {
                    initPopup();

                    mRootChgCls.getChildAt(0).setOnClickListener(ClsLiveTchParFragment.this);
                    if (mPopup != null) {
                        mTvClsName.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                // The popup may already have been dismissed and nulled by a tap
                                // within the one-second delay.
                                if (mPopup == null) {
                                    return;
                                }
                                mPopup.showAsDropDown(mTvClsName, mTvClsName.getWidth() - DensityUtil.dp2px(getApplicationContext(), 13), -DensityUtil.dp2px(getApplicationContext(), 5));
                                mPopup.startFloat();
                            }
                        }, 1000);
                    }
                } else {
                    mTvClsName.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
                }
            }

            @Override
            public void onFail(YGException e) {
                showError(e.getMessage());
            }
        });
        addToSubscriptionList(s);
    }

    private void initPopup() {
        if (mClsDlg == null) {
            // Menu rows follow mClsList order, so the clicked position indexes straight into it in
            // load.
            String[] strArray = new String[mClsList.size()];
            String title;
            if (CurrUserData.getInstance().getRoleId() == CurrUserData.ROLE_PARENT) {
                title = "选择孩子";
                for (int i = 0; i < mClsList.size(); i++) {
                    strArray[i] = mClsList.get(i).mStuName;
                }
            } else {
                title = getString(R.string.sel_cls);
                for (int i = 0; i < mClsList.size(); i++) {
                    strArray[i] = mClsList.get(i).mClsName;
                }
            }
            mClsDlg = new BottomMenuDialog(getActivity(), strArray, title, null, new BottomMenuDialog.Listener() {
                @Override
                public void onItemClick(int which) {
                    // Resetting the live index and mWatchTimeIndex makes the timer treat the new
                    // class's first live as not yet playing, so it starts playback if a window is
                    // open.
                    mCurrIndex = 0;
                    // 切换班级
                    mWatchTimeIndex = -1;
                    load(which);
                }

                @Override
                public void onCancel() {

                }
            });
            mClsDlg.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialog) {
                    mTvClsName.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.img_arrow_down_gray, 0);
                }
            });
        }
    }

    private void load(int index) {
        mCurrCls = mClsList.get(index);

        // Stopping the old timer and requests first keeps late ticks or responses for the previous
        // class from acting on the new one.
        mHandler.removeMessages(WHAT_TIMER);
        clearSubscriptionList();

        // Zero or negative remaining days block loading the live URL; the course list still loads,
        // and the adapter is told the account has expired.
        if (mCurrCls.mEndDays <= 0) {
            promptEndDay(mCurrCls);
        } else {
            loadLiveUrl(mCurrCls.mClsId, mCurrCls.mStuId);
        }
        mCourseAdapter.setEndDay(mCurrCls.mEndDays <= 0);
        if (!StringUtil.isEmpty(mCurrCls.mStuName)) {
            // 家长
            mTvClsName.setText(mCurrCls.mStuName);
        } else {
            mTvClsName.setText(mCurrCls.mClsName);
        }
        mTvStatusDesc.setVisibility(View.INVISIBLE);
        UIUtils.goneFade(mRootTalk);
        loadCourse(mCurrCls.mClsId);
    }

    // 账号到期 提示
    private void promptEndDay(ClsLiveTchParVo vo) {
        mRootWatchTime.setVisibility(View.GONE);
        mPlayer.stop();
        mPlayer.showNotice("账号已到期");
        getYGDialog().setAlert(getString(R.string.prompt_end_day, vo.mStuName)).show();
    }

    @Override
    protected boolean checkPlayable() {
        boolean ret = true;
        // Role 4 gets the timed check: the first tick runs at once and later ticks run every
        // second, and returning false leaves starting playback to checkWatchTime.
        if (CurrUserData.getInstance().getRoleId() == 4) {
            // 家长需要判断观看时间
            mServerTimeTimestamp = SystemClock.elapsedRealtime();
            mHandler.sendEmptyMessage(WHAT_TIMER);
            ret = false;
        }
        return ret;
    }

    // 根据服务器时间和开放时段判断是否可播放
    private void checkWatchTime() {
        // Reads mLiveList at mCurrIndex, so the live list must have loaded before the first tick.
        LiveVo liveVo = mLiveList.get(mCurrIndex);
        if (ListUtils.isEmpty(liveVo.getWatchTimeList())) {
            mWatchTimeIndex = -1;
            // Without windows the panel still shows, but with empty text, since the date is null.
            promptNextWatchTime((Date) null);
        } else {
            long serverTime = liveVo.getServiceTime().getTime();
            int last = mWatchTimeIndex;
            // Entries are read as start/end pairs, so the list must have an even size. For
            // example, with server time T and window [T+60s, T+120s]: at 10 s elapsed the window
            // is ahead, so the countdown is 50 s and the index is 1. At 70 s it is open, last (1)
            // differs from 0, playback starts and the index becomes 0. At 130 s it has passed, the
            // index is -1 and the next start date is shown.
            for (int i = 0; i < liveVo.getWatchTimeList().size(); i += 2) {
                long start = liveVo.getWatchTimeList().get(i).getTime();
                long end = liveVo.getWatchTimeList().get(i + 1).getTime();
                if (start - serverTime > SystemClock.elapsedRealtime() - mServerTimeTimestamp) {
                    // 不在播放区间 下个播放时间在后面
                    promptNextWatchTime(start - serverTime - (SystemClock.elapsedRealtime() - mServerTimeTimestamp));
                    mWatchTimeIndex = i + 1;
                    break;
                } else if (end - serverTime <= SystemClock.elapsedRealtime() - mServerTimeTimestamp) {
                    // 该区间已过
                    mWatchTimeIndex = -1;
                    continue;
                } else {
                    // 在播放区间
                    if (last != i) {
                        // 原来不在播放区间 更新播放地址
                        mRootWatchTime.setVisibility(View.GONE);
                        mPlayer.setEnabledChannel(mLiveList.size() > 1);
                        playLive(mLiveList.get(mCurrIndex), mHD);
                        mWatchTimeIndex = i;
                    }
                    break;
                }
            }

            // Still -1 here only when every window has passed.
            if (mWatchTimeIndex == -1) {
                // 不在所有播放区间 最后，提示用户下个播放时间
                promptNextWatchTime(liveVo.getNextStartTime());
            }
        }
        L.v(TAG, ">>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>mWatchTimeIndex=" + mWatchTimeIndex);
    }

    private void promptNextWatchTime(long countdown) {
        mPlayer.stop();
        mPlayer.setEnabledChannel(false);
        // 提示距离下个播放时间的倒计时
        String countdownText = "距离下个开放时段还有  ";
        // For example, 90061000 ms gives 1天1小时1分1秒; zero day, hour or minute parts are omitted,
        // while seconds always appear.
        int day = (int) (countdown / 1000 / 60 / 60 / 24);
        if (day > 0) {
            countdownText += day + "天";
        }
        int hour = (int) (countdown / 1000 / 60 / 60 % 24);
        if (hour > 0) {
            countdownText += hour + "小时";
        }
        int min = (int) (countdown / 1000 / 60 % 60);
        if (min > 0) {
            countdownText += min + "分";
        }
        int sec = (int) (countdown / 1000 % 60);
        countdownText += sec + "秒";
        mRootWatchTime.setVisibility(View.VISIBLE);
        // Through onClick, the panel button opens the open-time dialog for the current class.
        mBtnWatchTime.setOnClickListener(this);
        mTvWatchTimeCountdown.setText(countdownText);
        L.v(TAG, ">>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>countdown=" + countdown);
    }

    private void promptNextWatchTime(Date nextTime) {
        mPlayer.stop();
        mPlayer.setEnabledChannel(false);
        // 提示下个播放时间
        String countdownText = "";
        if (nextTime != null) {
            countdownText += "下个开放时间是  " + mDateFormat.format(nextTime);
        }
        mRootWatchTime.setVisibility(View.VISIBLE);
        mBtnWatchTime.setOnClickListener(this);
        mTvWatchTimeCountdown.setText(countdownText);
    }

    @Override
    public void onClick(View v) {
        if (v == mRootChgCls.getChildAt(0)) {
            // 切换班级
            mTvClsName.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.img_arrow_up_gray, 0);
            if (mPopup != null) {
                mPopup.dismiss();
                mPopup = null;
                GlobalData.getInstance().setIsFirstClsLive(false);
            }
            // mClsDlg exists only when there are several entries, which is also the only case
            // where this click target is attached.
            mClsDlg.show();
        } else if (v == mBtnWatchTime) {
            mOpenTimeDlg.show(mCurrCls.mClsId);
        } else {
            super.onClick(v);
        }
    }

    @Override
    public boolean handleMessage(Message msg) {
        boolean ret = true;
        switch (msg.what) {
            case WHAT_TIMER:
                // 定时
                checkWatchTime();
                // Re-posting after each check keeps the timer running until load removes it.
                mHandler.sendEmptyMessageDelayed(WHAT_TIMER, 1000);
                break;
            default:
                ret = super.handleMessage(msg);
        }
        return ret;
    }
}
