/*
 * Builds a parent-facing home screen with a menu grid, a live video player limited to viewing
 * windows, and a bottom sheet that holds chat and contacts pages. initViews sets up the grid,
 * player and sheet and registers with JMessageClient and EventTools; lazyLoad then loads the
 * user's children and shows the first. loadLiveUrl fetches the stream list, checkPlayable records
 * a local clock origin, and a self-reposting WHAT_TIMER message runs checkWatchTime every second
 * to either play the current stream or show a countdown. The timer stops when the fragment hides,
 * the sheet expands or the child changes, and restarts when the sheet collapses or the fragment
 * shows again.
 */
package com.bratanor.xst.ui.main.fragment;

import android.content.res.Configuration;
import android.graphics.Typeface;
import android.os.Message;
import android.os.SystemClock;
import android.support.annotation.NonNull;
import android.support.annotation.StringRes;
import android.support.design.widget.BottomSheetBehavior;
import android.support.design.widget.TabLayout;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.StyleSpan;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.jpush.im.android.api.JMessageClient;
import cn.jpush.im.android.api.event.MessageEvent;

import com.bratanor.util.EventTools;
import com.bratanor.util.L;
import com.bratanor.util.ListUtils;
import com.bratanor.util.StringUtil;
import com.bratanor.util.UIUtils;
import com.bratanor.widget.HackyViewPager;
import com.bratanor.widget.MeasureGridView;
import com.bratanor.widget.dialog.BottomMenuDialog;
import com.bratanor.xst.R;
import com.bratanor.xst.data.CurrUserData;
import com.bratanor.xst.eventbus.ChatMessageEvent;
import com.bratanor.xst.eventbus.GuideEvent;
import com.bratanor.xst.exception.CommonException;
import com.bratanor.xst.helper.BaseHttpHelper;
import com.bratanor.xst.helper.ContactsHelper;
import com.bratanor.xst.helper.LiveHelper;
import com.bratanor.xst.model.ChildInfoVo;
import com.bratanor.xst.model.FirstMenuItem;
import com.bratanor.xst.model.LiveVo;
import com.bratanor.xst.ui.chat.contacts.fragment.ContactsFragment;
import com.bratanor.xst.ui.chat.other.fragment.ChatListFragment;
import com.bratanor.xst.ui.common.ImageLoaderUtils;
import com.bratanor.xst.ui.common.adapter.BaseFragmentPagerAdapter;
import com.bratanor.xst.ui.dialog.ClsLiveOpenTimeDlg;
import com.bratanor.xst.ui.main.adapter.HomeFunctionAdapter;
import com.bratanor.ygbase.view.MNPlayer;
import com.bratanor.ygbase.view.PlayerControlView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * 首页【家长】
 */
@Deprecated
public class HomepageParFragment extends HomepageMenuBaseFragment implements View.OnClickListener {

	RelativeLayout mRootNotBottomSheet;
    ImageView mIvSchLogo;
	TextView mTvSchName;
	ViewGroup mRootChgCls;
	TextView mTvClsName;
	MeasureGridView mGv;
	TextView mTvCourseSection;

	MNPlayer mPlayer;
    RelativeLayout mRootWatchTime;
    Button mBtnWatchTime;
    TextView mTvWatchTimeCountdown;

	View mVAdjust;
	RelativeLayout mRootBottomSheet;
    ImageView mIvHandler;
    TabLayout mTlBottomSheet;
    ImageView mIvAdd;
    HackyViewPager mVpBottomSheet;

	/**
	 * Created in initBottomSheet. onVisible reads its state, so initViews must run before the
	 * fragment first becomes visible.
	 */
	private BottomSheetBehavior<RelativeLayout> mBehavior;

	/**
	 * Appended once from CurrUserData in loadChildList. Positions in this list match the entries
	 * of the child picker built in showSelCls, which is how a picked index maps back to a child.
	 */
	private List<ChildInfoVo> mChildList = new ArrayList<>();
    private ChildInfoVo mCurrChild;
	protected HomeFunctionAdapter mFunctionAdapter;
    private BottomMenuDialog mClsDlg;
    private PopupWindow mPwMenu;

    /**
     * Replaced after each successful fetch, at which point mCurrIndex is reset to 0. onChannel
     * then cycles mCurrIndex through it.
     */
    protected List<LiveVo> mLiveList = new ArrayList<>();
    protected int mCurrIndex = 0;
    /**
     * Passed to playLive as isHD. Nothing in this class changes it.
     */
    protected boolean mHD = true;
    private ClsLiveOpenTimeDlg mOpenTimeDlg;

    // ViewPager's Fragment
    private ChatListFragment mMsgFmt;
    private ContactsFragment mContactsFmt;

    private static final int WHAT_TIMER = 1;
    /**
     * Start index, within the watch-time list, of the window that is currently playing, or -1 when
     * none is. checkWatchTime compares against it so that playLive runs once when a window is
     * entered rather than on every tick.
     */
    private int mWatchTimeIndex = -1;
    /**
     * elapsedRealtime value captured when window timing starts. 0 means no timing is active, and
     * onVisible and the sheet callback check this before restarting the timer.
     */
    private long mServerTimeTimestamp;
    /**
     * Formats the next opening time as month, day, hour and minute using the default locale and
     * time zone.
     */
    private SimpleDateFormat mDateFormat = new SimpleDateFormat("MM月dd日 HH:mm");

    @Override
    public void onDestroyView() {
        // Both event registrations from initViews are undone and the player is released before the
        // superclass tears down the views, because those callbacks touch view fields.
        sendStatistics();
        JMessageClient.unRegisterEventReceiver(this);
        EventTools.unregister(this);
        mPlayer.onDestroy();
        super.onDestroyView();
    }

    @Override
    protected void onVisible() {
        refreshMenuUnread();
        // Playback and the timer resume only while the sheet is collapsed, matching the sheet
        // callback. With the sheet expanded, the video stays paused until it collapses.
        if (mBehavior.getState() == BottomSheetBehavior.STATE_COLLAPSED) {
            mPlayer.onResume();
            if (mServerTimeTimestamp > 0) {
                mSafeHandler.sendEmptyMessage(WHAT_TIMER);
            }
        }
    }

    @Override
    protected void onInvisible() {
        mPlayer.onPause();
        // Removing pending WHAT_TIMER messages breaks handleMessage's one-second reposting loop.
        mSafeHandler.removeMessages(WHAT_TIMER);
    }

    public static HomepageParFragment newInstance() {
        HomepageParFragment fmt = new HomepageParFragment();
        return fmt;
    }

    @Override
    protected int tellMeLayout() {
        return R.layout.fragment_homepage_par;
    }

    @Override
    public void initViews() {
        // Empties the inherited toolbar, leaving a zero-size placeholder and no background.
        mToolbar.removeAllViews();
        mToolbar.addView(new View(mContext), 0, 0);
        mToolbar.setBackgroundResource(0);

        mTvSchName.getPaint().setFakeBoldText(true);

        initGridView();
        mTvCourseSection.getPaint().setFakeBoldText(true);

        initVideoPlayer();

        initBottomSheet();

        mOpenTimeDlg = new ClsLiveOpenTimeDlg(getActivity());

        // Paired with the unregistration in onDestroyView. The onEventMainThread methods below
        // receive events only between these two points.
        JMessageClient.registerEventReceiver(this);
        EventTools.register(this);
    }

    private void initGridView() {
        mMenuUnreadMap = new SparseArray<>();
        mMenuList = new ArrayList<>();
        // 供子类填充
        fillGridViewItem();

        // The column count equals the menu count, so all items sit in one row. For example, four
        // menus give four columns. fillGridViewItem must therefore have filled mMenuList before
        // this line.
        mGv.setNumColumns(mMenuList.size());
        mFunctionAdapter = new HomeFunctionAdapter(getContext(), mMenuList);
        mGv.setAdapter(mFunctionAdapter);
    }

    protected void fillGridViewItem() {
        // Adds the live, optional replay, attendance and meeting menus in that order. The guide
        // methods highlight grid children by position, so changing the order moves those
        // highlights.
        addClsLiveMenu();
        if(CurrUserData.getInstance().isShowClsReplay()){
            addClsReplayMenu();
        }
        addAttendanceMenu();
        addParMeetingMenu();
    }

    private void initVideoPlayer() {
        mPlayer.init();
        mPlayer.setStatisticalStayDurationState(true);
        mPlayer.setLiveBarListener(new PlayerControlView.LiveBarListener() {
            @Override
            public void onChannel() {
                // Channel switching needs at least two streams. With one or none, the control does
                // nothing.
                if (mLiveList != null && mLiveList.size() > 1) {
                    // 先停止
                    mPlayer.stop();
                    // 切换
                    if (mCurrIndex < mLiveList.size() - 1) {
                        mCurrIndex++;
                    } else {
                        mCurrIndex = 0;
                    }
                    // 再播放
                    playLive(mLiveList.get(mCurrIndex), mHD);
                }
            }

            @Override
            public void onQuality(int quality) {
            }
        });
    }

    private void initBottomSheet() {
        // 根据mVAdjust的位置设置Bottom Sheet的peek高度
        mVAdjust.addOnLayoutChangeListener(new View.OnLayoutChangeListener() {
            @Override
            public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
                if (top > 0 && bottom > top) {
                    int peekHeight = bottom - top - UIUtils.dp2px(4);
                    mBehavior.setPeekHeight(peekHeight);
                }
            }
        });

        // BottomSheet初始化
        mBehavior = BottomSheetBehavior.from(mRootBottomSheet);
        mBehavior.setBottomSheetCallback(new BottomSheetBehavior.BottomSheetCallback() {
            @Override
            public void onStateChanged(@NonNull View bottomSheet, int newState) {
                // Collapsed leaves the video area uncovered, so the player resumes and, if timing
                // is active, the timer restarts. Expanded covers the video, so both pause. Other
                // states leave playback unchanged.
                if (newState == BottomSheetBehavior.STATE_COLLAPSED) {
                    mPlayer.onResume();
                    if (mServerTimeTimestamp > 0) {
                        mSafeHandler.sendEmptyMessage(WHAT_TIMER);
                    }
                } else if (newState == BottomSheetBehavior.STATE_EXPANDED) {
                    mPlayer.onPause();
                    mSafeHandler.removeMessages(WHAT_TIMER);
                }
            }

            @Override
            public void onSlide(@NonNull View bottomSheet, float slideOffset) {
                // The white background applies only at full expansion. Any smaller offset restores
                // the drawable background.
                if (slideOffset == 1) {
                    mRootBottomSheet.setBackgroundResource(R.color.white);
                } else {
                    mRootBottomSheet.setBackgroundResource(R.drawable.bg_homepage_bottom_sheet);
                }
            }
        });

        // The first tab starts styled as selected to match the pager's initial page 0.
        mTlBottomSheet.addTab(newTab(R.string.msg, true));
        mTlBottomSheet.addTab(newTab(R.string.contacts, false));
        // Extending ViewPagerOnTabSelectedListener keeps tab clicks driving the pager. The label
        // is re-read from the view and wrapped with fresh spans for the new state.
        mTlBottomSheet.addOnTabSelectedListener(
            new TabLayout.ViewPagerOnTabSelectedListener(mVpBottomSheet) {
                @Override
                public void onTabSelected(TabLayout.Tab tab) {
                    super.onTabSelected(tab);
                    TextView tvTab = (TextView) tab.getCustomView().findViewById(R.id.tv_tab);
                    tvTab.setText(tabUi(tvTab.getText().toString(), true));
                }

                @Override
                public void onTabUnselected(TabLayout.Tab tab) {
                    super.onTabUnselected(tab);
                    TextView tvTab = (TextView) tab.getCustomView().findViewById(R.id.tv_tab);
                    tvTab.setText(tabUi(tvTab.getText().toString(), false));
                }
            }
        );

        mIvAdd.setOnClickListener(this);

        mVpBottomSheet.setLocked(true); // 禁止滑动
        BaseFragmentPagerAdapter adapter =
            new BaseFragmentPagerAdapter(getChildFragmentManager());
        // Both page fragments are kept so the page listener below can toggle their nested
        // scrolling.
        mMsgFmt = ChatListFragment.newInstance(true);
        mContactsFmt = ContactsFragment.newInstance();
        adapter.addFragment(mMsgFmt, getString(R.string.msg));
        adapter.addFragment(mContactsFmt, getString(R.string.contacts));
        mVpBottomSheet.setAdapter(adapter);

        // 配合TabLayout的动画和ViewPager联动一起使用
        mVpBottomSheet.addOnPageChangeListener(
new TabLayout.TabLayoutOnPageChangeListener(mTlBottomSheet) {
            @Override
            public void onPageSelected(int position) {
                super.onPageSelected(position);
                // Only the shown page takes part in nested scrolling. requestLayout makes
                // BottomSheetBehavior, which picks its scrolling child during layout, find the
                // newly enabled list.
                if (position == 0) {
                    // 只让当前页的fragment参与嵌套滑动
                    mMsgFmt.setNestedScrollingEnabled(true);
                    mContactsFmt.setNestedScrollingEnabled(false);
                    // 重新请求Layout
                    mRootBottomSheet.requestLayout();
                } else if (position == 1) {
                    mMsgFmt.setNestedScrollingEnabled(false);
                    mContactsFmt.setNestedScrollingEnabled(true);
                    mRootBottomSheet.requestLayout();
                    // 选择联系人，直接把底部Sheet展开
                    mBehavior.setState(BottomSheetBehavior.STATE_EXPANDED);
                }
            }
        });

    }

    /**
     * Inflates the custom tab layout and sets its label through tabUi, so new and reselected tabs
     * share one styling path.
     */
    private TabLayout.Tab newTab(@StringRes int txt, boolean isSelected) {
        TabLayout.Tab newTab = mTlBottomSheet.newTab().setCustomView(R.layout.item_tab_homepage_par);
        TextView tvTab = (TextView) newTab.getCustomView().findViewById(R.id.tv_tab);
        tvTab.setText(tabUi(getString(txt), isSelected));
        return newTab;
    }

    /**
     * Spans the whole string: selected tabs get bold 16 dip text and others normal 15 dip text.
     * The true flag makes AbsoluteSizeSpan read the size as dip rather than pixels.
     */
    private SpannableString tabUi(String txt, boolean isSelected) {
        SpannableString ss = new SpannableString(txt);
        AbsoluteSizeSpan size = isSelected ? new AbsoluteSizeSpan(16, true)
                : new AbsoluteSizeSpan(15, true);
        StyleSpan style = isSelected ? new StyleSpan(Typeface.BOLD) : new StyleSpan(Typeface.NORMAL);
        ss.setSpan(size, 0, ss.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        ss.setSpan(style, 0, ss.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        return ss;
    }

    @Override
    protected void lazyLoad() {
        loadChildList();
    }

    private void loadChildList() {
        // Appends rather than replaces. With no children an empty view is shown and no child is
        // selected. With exactly one child the picker is not wired and the name's compound
        // drawables are cleared.
        mChildList.addAll(CurrUserData.getInstance().getChildList());
        if (ListUtils.isEmpty(mChildList)) {
            showEmpty(getString(R.string.content_empty_class1));
        } else {
            fillChildData(0);
            if (mChildList.size() > 1) {
                mRootChgCls.setOnClickListener(this);
            } else {
                mTvClsName.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
                mTvClsName.setCompoundDrawablePadding(0);
            }
        }
    }

    private void fillChildData(int index) {
        // Switching child first stops the timer and clears the subscriptions that loadLiveUrl
        // registers, so a previous child's request is dropped along with them. A child with
        // mExpired == 1 also gets the end-of-service notice in the player.
        mCurrChild = mChildList.get(index);

        mSafeHandler.removeMessages(WHAT_TIMER);

        clearSubscriptionList();
        // 标记小孩是否过期，过期给提示
        if (mCurrChild.mExpired == 1) {
            promptEndDay(mCurrChild);
        }

        if(StringUtil.isEmpty(null)){
            mIvSchLogo.setVisibility(View.GONE);
        }else{
            mIvSchLogo.setVisibility(View.VISIBLE);
            ImageLoaderUtils.displayPic(getContext(),null,mIvSchLogo);
        }
        mTvSchName.setText(mCurrChild.mSchName);
        mTvClsName.setText(mCurrChild.mChildName);
    }

    private void promptEndDay(ChildInfoVo child) {
        // Hides the countdown panel and stops playback so the notice stands alone in the player.
        mRootWatchTime.setVisibility(View.GONE);
        mPlayer.stop();
        mPlayer.showNotice(getString(R.string.prompt_end_day, child.mChildName));
    }

    protected void loadLiveUrl(String id, String code) {
        // Puts the player into a waiting state before the request. The request is tracked through
        // addToSubscriptionList, so clearSubscriptionList in fillChildData covers it.
        mRootWatchTime.setVisibility(View.GONE);
        mPlayer.stop();
        mPlayer.showNotice(getString(R.string.please_wait));

        addToSubscriptionList(LiveHelper.getLiveList(id, code, new BaseHttpHelper.DataCallback<List<LiveVo>>() {
            @Override
            public void onSuccessMain(List<LiveVo> t) {
                // Each successful response resets the index and list. An empty result also sets
                // mServerTimeTimestamp to 0, so onVisible and the sheet callback won't restart the
                // timer.
                mCurrIndex = 0;
                mLiveList.clear();
                if (!ListUtils.isEmpty(t)) {
                    mPlayer.hideNotice();
                    mLiveList.addAll(t);
                    mPlayer.setEnabledChannel(mLiveList.size() > 1);
                    checkPlayable();  // 直播时间判断
                } else {
                    mServerTimeTimestamp = 0;
                    mSafeHandler.removeMessages(WHAT_TIMER);
                    mRootWatchTime.setVisibility(View.GONE);
                    mPlayer.showNotice("无视频信息");
                }
            }

            @Override
            public void onFail(CommonException e) {
                // Failure only shows the error type's code. The stream list and any running timer
                // keep their previous state.
                mPlayer.showNotice(
                    getString(R.string.err_code_is, "获取直播地址失败", e
                        .getType()
                        .getCode()));
            }
        }));
    }

    /**
     * 当前直播有地址时，开始按开放时段计时
     */
    protected void checkPlayable() {
        // Only the current stream's URL is checked, and mLiveList must be non-empty here. With a
        // URL, the local clock origin is recorded and the first tick runs immediately.
        if (!StringUtil.isEmpty(mLiveList.get(mCurrIndex).mRtmpUrl)) {
            // 服务器时间的本地计时起点
            mServerTimeTimestamp = SystemClock.elapsedRealtime();
            mSafeHandler.sendEmptyMessage(WHAT_TIMER);
        } else {
            mPlayer.showNotice("无直播地址");
        }
    }

    @Override
    public boolean handleMessage(Message msg) {
        if (msg.what == WHAT_TIMER) {
            checkWatchTime();

            mSafeHandler.sendEmptyMessageDelayed(WHAT_TIMER, 1000);

            return true;
        }
        return super.handleMessage(msg);
    }

    /**
     * Reads the watch-time list as consecutive start and end pairs. Offsets are measured from the
     * server time carried by the LiveVo, plus the real time elapsed since mServerTimeTimestamp, so
     * the device clock does not affect them. For example, with server time 10:00, a window from
     * 10:05 to 10:30 and 60 s elapsed, startMillis is 300000 and the countdown passed on is 240000
     * ms.
     */
    private void checkWatchTime() {
        LiveVo liveVo = mLiveList.get(mCurrIndex);
        if (!ListUtils.isEmpty(liveVo.getWatchTimeList())) {
            long nowMillis = liveVo.getServiceTime().getTime();
            boolean matched = false;
            // The loop stops at the first pair that has not already ended. A future start gives a
            // countdown, and a past start with a future end plays; pairs that have already ended
            // are skipped.
            for (int i = 0; i < liveVo.getWatchTimeList().size(); i += 2) {
                // 开始时间戳
                long dateTimeStart = liveVo.getWatchTimeList().get(i).getTime();
                long startMillis =
                    dateTimeStart - nowMillis;
                // 结束时间戳
                long dateTimeEnd = liveVo.getWatchTimeList().get(i + 1).getTime();
                long endMillis = dateTimeEnd - nowMillis;
                // 1、播放倒计时
                if (startMillis > SystemClock.elapsedRealtime() - mServerTimeTimestamp) {
                    promptNextWatchTime(startMillis - (SystemClock.elapsedRealtime() - mServerTimeTimestamp));
                    mWatchTimeIndex = -1;
                    matched = true;
                    break;
                } else {
                    // 2、超过播放时段
                    if (endMillis <= SystemClock.elapsedRealtime() - mServerTimeTimestamp) {
                        continue;
                    } else {
                        // 3、处于播放时段
                        mRootWatchTime.setVisibility(View.GONE);
                        matched = true;
                        // Playback starts only on entering a new window. Later ticks in the same
                        // window leave the stream running.
                        if (mWatchTimeIndex != i) {
                            mPlayer.setEnabledChannel(mLiveList.size() > 1);
                            playLive(mLiveList.get(mCurrIndex), mHD);
                            mWatchTimeIndex = i;
                        }
                    }
                    break;
                }

            }
            // Every window has ended, so the LiveVo's next start time is shown as a date instead
            // of a countdown.
            if (!matched) {
                mWatchTimeIndex = -1;
                promptNextWatchTime(liveVo.getNextStartTime());
            }
        } else {
            // With no windows at all, the panel still becomes visible, with an empty tip.
            mWatchTimeIndex = -1;
            promptNextWatchTime((Date) null);
        }

        L.v(TAG, ">>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>mWatchTimeIndex=" + mWatchTimeIndex);
    }


    /**
     * 显示距离下个开放时段的倒计时
     *
     * @param countdown 剩余毫秒数
     */
    private void promptNextWatchTime(long countdown) {
        // Runs on every countdown tick, so the stream stays stopped and the channel control stays
        // disabled outside windows.
        mPlayer.stop();
        mPlayer.setEnabledChannel(false);

        String tip = "距离下个开放时段还有  ";

        // For example, 93784000 ms gives 93784 s, which is 4 s, 3 min, 2 h and 1 day, shown as
        // 1天2小时3分4秒. Zero days, hours or minutes are left out, but seconds are always shown.
        long remain = countdown / 1000;

        int second = (int) (remain % 60);
        remain = remain / 60;
        int minute = (int) (remain % 60);
        remain = remain / 60;
        int hour = (int) (remain % 24);
        remain = remain / 24;
        int day = (int) remain;

        if (day > 0) {
            tip += day + "天";
        }
        if (hour > 0) {
            tip += hour + "小时";
        }
        if (minute > 0) {
            tip += minute + "分";
        }
        tip += second + "秒";
        mRootWatchTime.setVisibility(View.VISIBLE);
        mBtnWatchTime.setOnClickListener(this);
        mTvWatchTimeCountdown.setText(tip);
        L.v(TAG, ">>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>countdown=" + countdown);
    }

    private void promptNextWatchTime(Date next) {
        mPlayer.stop();
        mPlayer.setEnabledChannel(false);

        String tip = "";

        // A null date leaves the tip empty, but the panel is still shown.
        if (next != null) {
            tip = "下个开放时间是  " + mDateFormat.format(next);
        }

        mRootWatchTime.setVisibility(View.VISIBLE);
        mBtnWatchTime.setOnClickListener(this);
        mTvWatchTimeCountdown.setText(tip);
    }

    protected void playLive(LiveVo liveVo, boolean isHD) {
        // Hides the countdown panel, then either starts the stream from its RTMP URL with the
        // channel name as title or shows a no-address notice.
        mRootWatchTime.setVisibility(View.GONE);
        if (!StringUtil.isEmpty(liveVo.mRtmpUrl)) {
            mPlayer.setTitle(liveVo.mChannelName);
            mPlayer.setVideoPath(liveVo.mRtmpUrl, true);
            mPlayer.start();
        } else {
            mPlayer.showNotice("无直播地址");
        }
    }

    @Override
    public void onClick(View v) {
        // Routes clicks by view identity. mRootChgCls gets this listener only when there is more
        // than one child.
        if (v == mRootChgCls) {
            showSelCls();
        } else if (v == mBtnWatchTime) {
        } else if (v == mIvAdd) {
            popup();
        }
    }

    private void showSelCls() {
        // The dialog is built once, from the child names at first use. Picking an entry resets the
        // stream index and window index before fillChildData switches child.
        if (mClsDlg == null) {
            String[] copy = new String[mChildList.size()];
            for (int i = 0; i < mChildList.size(); i++) {
                copy[i] = mChildList.get(i).mChildName;
            }
            mClsDlg = new BottomMenuDialog(getActivity(),
                copy,
                "选择孩子",
                null,
                new BottomMenuDialog.Listener() {
                    @Override
                    public void onItemClick(int index) {
                        sendStatistics();
                        mCurrIndex = 0;
                        mWatchTimeIndex = -1;
                        fillChildData(index);
                    }

                    @Override
                    public void onCancel() {

                    }
                });
        }
        mClsDlg.show();
    }

    private void popup() {
        // Created on first use and reused afterwards. The y offset of minus 3 dp lifts the menu
        // slightly against the add icon.
        if (mPwMenu == null) {
            mPwMenu = ContactsHelper.genPopupMenu(getActivity());
        }
        mPwMenu.showAsDropDown(mIvAdd, 0, -UIUtils.dp2px(3));
    }

    private void sendStatistics() {
        ChildInfoVo child = mCurrChild;
    }


    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Landscape hides the toolbar, the bottom sheet and every header child except the player
        // and the countdown panel, and zeroes the player's margins. Portrait reverses this with 10
        // dp side margins. The countdown panel keeps whatever visibility the timer gave it, and
        // the player is told about the new configuration last.
        if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            setToolbarVisibility(false);
            for (int i = 0; i < mRootNotBottomSheet.getChildCount(); i++) {
                View view = mRootNotBottomSheet.getChildAt(i);
                if (view == mPlayer) {
                    RelativeLayout.LayoutParams mLayoutParamsH = (RelativeLayout.LayoutParams) mPlayer.getLayoutParams();
                    mLayoutParamsH.setMargins(0, 0, 0, 0);
                } else if (view != mRootWatchTime) {
                    view.setVisibility(View.GONE);
                }
            }
             mRootBottomSheet.setVisibility(View.GONE);

            mPlayer.configurationChanged(newConfig);
        } else {
            setToolbarVisibility(true);
            for (int i = 0; i < mRootNotBottomSheet.getChildCount(); i++) {
                View view = mRootNotBottomSheet.getChildAt(i);
                if (view == mPlayer) {
                    int left = UIUtils.dp2px(10);
                    RelativeLayout.LayoutParams mLayoutParamsH = (RelativeLayout.LayoutParams) mPlayer.getLayoutParams();
                    mLayoutParamsH.setMargins(left, 0, left, 0);
                } else if (view != mRootWatchTime) {
                    view.setVisibility(View.VISIBLE);
                }
            }

            mRootBottomSheet.setVisibility(View.VISIBLE);
            mPlayer.configurationChanged(newConfig);
        }
    }

    public void onEventMainThread(GuideEvent ev) {
        // Each guide event highlights a grid child at a fixed position, which depends on the order
        // fillGridViewItem adds menus.
        switch (ev.getType()) {
            case showClassRoomliveGuide:
                showClassRoomliveGuide();
                break;
            case showAssessClassGuide:
            	showAssessClassGuide();
                break;
        }
    }
    
    /**
     * 引导将展现：评课投票指引视图，高亮为GV_MENU的第3个按钮
     */
    public void showAssessClassGuide() {
		if (mGv == null) {
			return;
		}
		// getChildAt returns null when the grid has fewer than three laid-out children.
		View highlight = mGv.getChildAt(2);

		showHeightLight(initHightLight(highlight, R.layout.view_guide_assessclass, -1));
	}
    
    /**
     * 引导将展现：院班直播指引视图，高亮为GV_MENU的第1个按钮
     */
    public void showClassRoomliveGuide() {
        if (mGv == null) {
            return;
        }
        View childAt = mGv.getChildAt(0);

        showHeightLight(initHightLight(childAt, R.layout.view_guide_classroomlive_par, 0));
    }

    public void onEventMainThread(MessageEvent ev) {
        // Counts refresh only while visible. onVisible refreshes them on return, which covers
        // events that arrived while hidden.
        if (isVisible()) {
            refreshMenuUnread();
        }
    }

    public void onEventMainThread(ChatMessageEvent ev) {
        switch (ev.getType()) {
            case offlineMessageDone:
            case delete:
            case deleteAll:
            case deleteSingle:
                if (isVisible()) {
                    refreshMenuUnread();
                }
                break;
        }
    }

    /**
     * Recomputes each menu item's unread count from its own getUnreadNum, then redraws the grid
     * once.
     */
    protected void refreshMenuUnread() {
        for (FirstMenuItem item : mMenuList) {
            item.mUnreadNum = item.getUnreadNum();
        }
        mFunctionAdapter.notifyDataSetChanged();
    }
}
