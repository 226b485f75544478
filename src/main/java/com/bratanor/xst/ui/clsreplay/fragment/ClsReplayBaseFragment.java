/*
 * Base for calendar-driven replay screens: a month pager on top picks a day, and a recycler view
 * below lists that day's replays under a date header. initViews runs in order: date state, then
 * toolbar and calendar, then layout manager, then the subclass adapter, then the header that wraps
 * it. So initReplayAdapter must set mReplayAdapter before initHeadView runs. Paging the calendar
 * updates only mClickDate and the month title, while tapping a day also refreshes the header and
 * calls the subclass loadReplayList. Subclasses can mark days with markCalendar and remove marks
 * with clearCalendarMark.
 */
package com.bratanor.xst.ui.clsreplay.fragment;

import android.support.v4.view.ViewPager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ldf.calendar.Utils;
import com.ldf.calendar.component.CalendarAttr;
import com.ldf.calendar.component.CalendarViewAdapter;
import com.ldf.calendar.interf.OnSelectDateListener;
import com.ldf.calendar.model.CalendarDate;
import com.ldf.calendar.view.CustomDayView;
import com.ldf.calendar.view.MonthPager;
import com.bratanor.util.DateUtil;
import com.bratanor.util.ListUtils;
import com.bratanor.util.RecyclerViewUtils;
import com.bratanor.util.UIUtils;
import com.bratanor.xst.R;
import com.bratanor.xst.model.ClsReplayTchDateVo;
import com.bratanor.xst.ui.clsreplay.ClsReplayHeadView;
import com.bratanor.xst.ui.common.adapter.BaseRvAdapter;
import com.bratanor.xst.ui.common.adapter.HeaderAndFooterRecyclerViewAdapter;
import com.bratanor.xst.ui.common.fragment.BaseFragment;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;

public abstract class ClsReplayBaseFragment extends BaseFragment implements View.OnClickListener, OnSelectDateListener, CalendarViewAdapter.OnCalendarTypeChanged, MonthPager.OnPageChangeListener {

    RecyclerView mRvClsReplay;
    protected TextView mTvDateDesc;
    MonthPager mMonthPager;

    protected CalendarViewAdapter mCalendarAdapter;
    protected ArrayList<com.ldf.calendar.view.Calendar> mCurrCalendarList = new ArrayList<>();
    protected BaseRvAdapter mReplayAdapter;
    /**
     * The selected day, or the seed date of the page just shown. The toolbar shows its month and
     * the header shows its day.
     */
    protected CalendarDate mClickDate;
    /**
     * Set to today at midnight in initCurrentDate. Nothing in this class moves it when mClickDate
     * changes.
     */
    protected Calendar mClickCalendar = Calendar.getInstance();

    @Override
    protected int tellMeLayout() {
        return R.layout.fragment_cls_replay;
    }

    @Override
    public void initViews() {
        initCurrentDate();
        initCalendarView();

        mRvClsReplay.setLayoutManager(new LinearLayoutManager(getContext()));
        initReplayAdapter();
        initHeadView();
    }

    protected void initCurrentDate() {
        mClickDate = new CalendarDate();
        // The title is built from mClickDate, so the date must be created before it.
        updateToolbarTitle();
        mClickCalendar.set(Calendar.HOUR_OF_DAY, 0);
        mClickCalendar.set(Calendar.MINUTE, 0);
        mClickCalendar.set(Calendar.SECOND, 0);
    }


    //  -------------------------------------------------view-------------------------------------------------------------

    private void initCalendarView() {
        // A 20dp gap between each month arrow and the title.
        int size = UIUtils.dp2px(20);
        RelativeLayout.LayoutParams tvToobarTitleParams = (RelativeLayout.LayoutParams) mToolbar.getTitleView().getLayoutParams();
        // The title's side margins are cleared so that the arrows placed left and right of it sit
        // at the same distance.
        tvToobarTitleParams.leftMargin = 0;
        tvToobarTitleParams.rightMargin = 0;

        ImageButton btnPrevMonth = new ImageButton(getContext());
        btnPrevMonth.setId(R.id.btn_prev_month);
        btnPrevMonth.setImageResource(R.drawable.btn_pre_month);
        btnPrevMonth.setBackgroundResource(0);
        int toolbarHeight = getResources().getDimensionPixelSize(R.dimen.actionbar_height);
        RelativeLayout.LayoutParams prevBtnParams = new RelativeLayout.LayoutParams(toolbarHeight, toolbarHeight);
        prevBtnParams.addRule(RelativeLayout.ALIGN_BOTTOM, R.id.tvToolBarTitle);
        // 左侧把tv挤走，右侧另一边留相同的View
        prevBtnParams.addRule(RelativeLayout.LEFT_OF, R.id.tvToolBarTitle);
        prevBtnParams.rightMargin = size;
        btnPrevMonth.setLayoutParams(prevBtnParams);
        btnPrevMonth.setOnClickListener(this);
        mToolbar.addView(btnPrevMonth);

        ImageButton btnNextMonth = new ImageButton(getContext());
        btnNextMonth.setId(R.id.btn_next_month);
        btnNextMonth.setImageResource(R.drawable.btn_next_month);
        btnNextMonth.setBackgroundResource(0);
        RelativeLayout.LayoutParams nextBtnParams = new RelativeLayout.LayoutParams(toolbarHeight, toolbarHeight);
        nextBtnParams.addRule(RelativeLayout.ALIGN_BOTTOM, R.id.tvToolBarTitle);
        nextBtnParams.addRule(RelativeLayout.RIGHT_OF, R.id.tvToolBarTitle);
        nextBtnParams.leftMargin = size;
        btnNextMonth.setLayoutParams(nextBtnParams);
        btnNextMonth.setOnClickListener(this);
        mToolbar.addView(btnNextMonth);

        mToolbar.setBackgroundResource(R.drawable.bg_cls_replay_actionbar);
        // The calendar height is fixed at 240dp.
        mMonthPager.setViewHeight(Utils.dpi2px(mContext, 240));
        initMonthPager();
    }

    protected void initHeadView() {
        // 课堂回放头部
        ClsReplayHeadView headView = new ClsReplayHeadView(mContext);
        mTvDateDesc = (TextView) headView.findViewById(R.id.tv_cls_replay_head);
        mTvDateDesc.getPaint().setFakeBoldText(true);

        // The wrapper takes mReplayAdapter, so initReplayAdapter must have run first; otherwise
        // the wrapper gets null.
        HeaderAndFooterRecyclerViewAdapter adapter = new HeaderAndFooterRecyclerViewAdapter(mReplayAdapter);
        mRvClsReplay.setAdapter(adapter);
        RecyclerViewUtils.setHeaderView(mRvClsReplay, headView);
    }

    private void initMonthPager() {
        CustomDayView customDayView = genCustomDayView();
        mCalendarAdapter = new CalendarViewAdapter(mContext, this, CalendarAttr.WeekArrayType.Sunday, customDayView);
        mCalendarAdapter.setOnCalendarTypeChangedListener(this);
        mMonthPager.setAdapter(mCalendarAdapter);
        // The pager starts on the library's current-day page.
        mMonthPager.setCurrentItem(MonthPager.CURRENT_DAY_INDEX);
        // Pages fade as they move away: alpha is sqrt(1 - |position|). A page half off screen
        // (position 0.5) shows at about 0.71, and a centered page at 1.
        mMonthPager.setPageTransformer(false, new ViewPager.PageTransformer() {
            @Override
            public void transformPage(View page, float position) {
                // 渐变透明
                page.setAlpha((float) Math.sqrt(1 - Math.abs(position)));
            }
        });
        mMonthPager.addOnPageChangeListener(this);
    }

    protected CustomDayView genCustomDayView() {
        return new CustomDayView(getContext(), R.layout.custom_day);
    }


    // ---------------------------------------------视图渲染---------------------------------------------
    private void updateToolbarTitle() {
        // The title is just the month number followed by 月, so month 3 gives 3月.
        mToolbar.setTitle(mClickDate.getMonth() + "月");
    }

    protected void updateHeadView() {
        // A fresh Calendar is moved to the selected day to find its weekday. CalendarDate months
        // count from 1 here, hence the minus one.
        java.util.Calendar calendar = java.util.Calendar.getInstance();
        calendar.set(java.util.Calendar.YEAR, mClickDate.getYear());
        calendar.set(java.util.Calendar.MONTH, mClickDate.getMonth() - 1);
        calendar.set(java.util.Calendar.DATE, mClickDate.getDay());

        String month = String.format("%02d", mClickDate.getMonth());
        String day = String.format("%02d", mClickDate.getDay());
        // DAY_OF_WEEK runs from 1 for Sunday to 7, so minus one indexes weekDays from 0. For
        // example, March 3 on a Tuesday gives "03月03日    " plus weekDays[2].
        String desc = month + "月" + day + "日    " + DateUtil.weekDays[calendar.get(java.util.Calendar.DAY_OF_WEEK) - 1];
        mTvDateDesc.setText(desc);
    }

    /**
     * 标记日历mark
     */
    protected void markCalendar(List<ClsReplayTchDateVo> list) {
        // A null or empty list returns early and leaves the existing marks as they are.
        if (ListUtils.isEmpty(list)) return;
        HashMap<String, String> data = new HashMap<>();
        for (int i = 0; i < list.size(); i++) {
            // Keys drop a zero that follows a dash, so month and day 03 and 05 become 3 and 5,
            // while 10 stays 10. Duplicate dates collapse into one key.
            data.put(list.get(i).mDate.replace("-0", "-"), "0");
            // The map is handed to the adapter once, after its last entry is added.
            if (i == list.size() - 1)
                mCalendarAdapter.setMarkData(data);
        }
    }

    /**
     * 清除日历mark
     */
    protected void clearCalendarMark() {
        // Clears the library's mark data, then redraws the visible calendar so the marks
        // disappear.
        Utils.cleanMarkData();
        mCalendarAdapter.invalidateCurrentCalendar();
    }

    protected abstract void initReplayAdapter();

    protected abstract void loadReplayList();

    //  -------------------------------------------------view-------------------------------------------------------------

    @Override
    public void onClick(View v) {
        // Week button ids, if a subclass adds such buttons, move the pager by one page the same
        // way the month buttons do.
        if (v.getId() == R.id.btn_next_month || v.getId() == R.id.btn_next_week) {
            mMonthPager.setCurrentItem(mMonthPager.getCurrentPosition() + 1);
        } else if (v.getId() == R.id.btn_prev_month || v.getId() == R.id.btn_prev_week) {
            mMonthPager.setCurrentItem(mMonthPager.getCurrentPosition() - 1);
        }
    }

    //  -------------------------------------------------calendar-------------------------------------------------------------
    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
        mCurrCalendarList = mCalendarAdapter.getPagers();
        // The position is taken modulo the number of pages the adapter holds. A null page leaves
        // the date and the title unchanged.
        com.ldf.calendar.view.Calendar calendar = mCurrCalendarList.get(position % mCurrCalendarList.size());
        if (calendar != null) {
            mClickDate = calendar.getSeedDate();
            updateToolbarTitle();
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    @Override
    public void onSelectDate(CalendarDate date) {
        // A day tap sets the date, then the title and the header, then reloads the data.
        // mTvDateDesc must already exist, so initHeadView has to run before any tap.
        mClickDate = date;
        updateToolbarTitle();
        updateHeadView();
        loadReplayList();
    }

    @Override
    public void onSelectOtherMonth(int offset) {
        //偏移量 -1表示上一个月 ，1表示下个月
        mMonthPager.selectOtherMonth(offset);
    }

    @Override
    public void onCalendarTypeChanged(CalendarAttr.CalendarType type) {
        // Scrolls the list back to its first item, the header, whenever the calendar switches
        // type.
        mRvClsReplay.scrollToPosition(0);
    }
}
