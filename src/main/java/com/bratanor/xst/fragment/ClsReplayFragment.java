/*
 * Shows the class replay recordings for one day under a pageable month or week calendar, and lets
 * the user play, edit or hide each recording. initViews builds the toolbar, the header with the
 * expand/collapse switch and the list adapter, then starts both loads through initCurrentDate and
 * sets up the calendar. currentDate is the shared state. Tapping a day reloads that day's replay
 * list, while paging the calendar reloads only that month's teach dates, which mark days on the
 * calendar. Requests are registered with addToSubscriptionList, and the host activity must
 * implement OnFragmentInteractionListener.
 */
package com.bratanor.xst.fragment;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.design.widget.CoordinatorLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.InjectView;
import butterknife.OnClick;
import butterknife.Optional;

import com.ldf.calendar.Utils;
import com.ldf.calendar.component.CalendarAttr;
import com.ldf.calendar.component.CalendarViewAdapter;
import com.ldf.calendar.interf.OnSelectDateListener;
import com.ldf.calendar.model.CalendarDate;
import com.ldf.calendar.view.Calendar;
import com.ldf.calendar.view.CustomDayView;
import com.ldf.calendar.view.MonthPager;
import com.bratanor.util.ListUtils;
import com.bratanor.util.ModuleNameManager;
import com.bratanor.util.RecyclerViewUtils;
import com.bratanor.util.StringUtil;
import com.bratanor.util.T;
import com.bratanor.xst.ui.clsreplay.ClsReplayHeadView;
import com.bratanor.xst.R;
import com.bratanor.xst.data.CurrUserData;
import com.bratanor.xst.ui.clsreplay.activity.ClsReplayMNNvrPlayerActivity;
import com.bratanor.xst.ui.microlesson.activity.MicroLessonCuttingActivity;
import com.bratanor.xst.ui.clsreplay.adapter.ClsReplayAdapter;
import com.bratanor.xst.ui.common.adapter.HeaderAndFooterRecyclerViewAdapter;
import com.bratanor.xst.ui.dialog.ClsReplayMenuDlg;
import com.bratanor.xst.exception.CommonException;
import com.bratanor.xst.exception.YGException;
import com.bratanor.xst.helper.BaseHttpHelper;
import com.bratanor.xst.helper.ClassReplayHelper;
import com.bratanor.xst.helper.GetParentMeetingListHelper;
import com.bratanor.xst.model.BaseRespVo;
import com.bratanor.xst.model.CheckDirectorVo;
import com.bratanor.xst.model.ClassReplayTeachDateRespVo;
import com.bratanor.xst.model.ClassReplayTeachDateVo;
import com.bratanor.xst.model.ClsReplayRespVo;
import com.bratanor.xst.model.ClsReplayVo;
import com.bratanor.xst.model.MicroLessonCuttingVo;
import com.bratanor.ygbase.YGFrameBaseFragment;
import com.bratanor.ygbase.view.YGFullscreenPlayerActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import rx.Subscription;

/**
 * 回看列表
 */
public class ClsReplayFragment extends YGFrameBaseFragment implements View.OnClickListener {

    @InjectView(R.id.rv_cls_replay)
    RecyclerView mRvClsReplay;
    @InjectView(R.id.btn_prev_month)
    ImageButton btnPrevMonth;
    @InjectView(R.id.btn_next_month)
    ImageButton btnNextMonth;
    @InjectView(R.id.layout_btn_group_month)
    RelativeLayout layoutBtnGroupMonth;
    @InjectView(R.id.btn_prev_week)
    ImageButton btnPrevWeek;
    @InjectView(R.id.btn_next_week)
    ImageButton btnNextWeek;
    @InjectView(R.id.layout_btn_group_week)
    RelativeLayout layoutBtnGroupWeek;
    @InjectView(R.id.txt_title)
    TextView txtTitle;
    @InjectView(R.id.calendar_view)
    MonthPager monthPager;
    @InjectView(R.id.content)
    CoordinatorLayout content;
    @InjectView(R.id.layout_root)
    LinearLayout layoutRoot;

    /**
     * Built in code rather than injected because it is inserted as the list's header row.
     * mIvSwitch is looked up inside it.
     */
    ClsReplayHeadView mHeadView;
    /**
     * Last successful replay-list response, flattened by fillReplayList.
     */
    private ClsReplayRespVo mRespVo;
    private ClsReplayAdapter mReplayAdapter;
    ImageView mIvSwitch;

    private OnSelectDateListener onSelectDateListener;//点击日期的事件
    /**
     * Refilled from the calendar adapter on every page selection.
     */
    private ArrayList<Calendar> currentCalendars = new ArrayList<>();//当前的日历数据
    private CalendarViewAdapter calendarAdapter;
    private int mCurrentPage = MonthPager.CURRENT_DAY_INDEX;
    private CalendarDate currentDate; //初始化当前日期

    private OnFragmentInteractionListener mListener;

    private boolean initiated = false;

    public interface OnFragmentInteractionListener {
        void toAllDayReplay();

        void onBack();
    }

    @Override
    public void onAttach(Activity context) {
        super.onAttach(context);
        // mListener drives the toolbar back button and the all-day replay button, so a host
        // without the interface is rejected here at attach time.
        if (context instanceof OnFragmentInteractionListener) {
            mListener = (OnFragmentInteractionListener) context;
        } else {
            throw new RuntimeException(context.toString() + " must implement OnFragmentInteractionListener");
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        mListener = null;
    }

    public ClsReplayFragment() {

    }

    @Override
    protected boolean isSaveRootView() {
        return true;
    }

    @Override
    public boolean isShowToolBar() {
        return true;
    }

    @Override
    protected int tellMeLayout() {
        return R.layout.fragment_cls_replay;
    }

    @Override
    public void initViews() {
        // The progress view stays up until the teach dates or a replay list arrive. showContent is
        // called from the success paths of loadTeachDate and loadReplayList.
        showProgress();
        getToolBar().setLeftBtn(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mListener.onBack();
            }
        });
        getToolBar().setTitle(ModuleNameManager.getModuleTitle(1));
        checkIsClsAdvisor();
        initHeadView();
        // This relies on initHeadView having run first, since mIvSwitch only exists once the
        // header is built.
        mIvSwitch.setOnClickListener(this);
        // Error-view taps arrive in onClick, whose tvError branch retries.
        setErrorOnClickListener(this);
        mRvClsReplay.setLayoutManager(new LinearLayoutManager(getApplicationContext()));
        // The adapter gets the same mReplayList instance that loadReplayList and fillReplayList
        // clear and refill, so that field must never be reassigned.
        mReplayAdapter = new ClsReplayAdapter(getApplicationContext(), mReplayList, new ClsReplayAdapter.Callback() {
            @Override
            public void onReplay(ClsReplayVo vo) {
                // A recording that has a live info list opens the multi-stream player with the
                // school id. Otherwise a plain URL opens the fullscreen player through the "evu"
                // extra, and with neither the user gets a toast. Both players use request code 1.
                if (!ListUtils.isEmpty(vo.mLiveInfoList)) {
                    ClsReplayMNNvrPlayerActivity.startForResult(ClsReplayFragment.this.getActivity(), vo,
                            CurrUserData.getInstance().getSchId(), 1);
                } else if (!StringUtil.isEmpty(vo.getUrl())) {
                    Intent intent = new Intent(getActivity(), YGFullscreenPlayerActivity.class);
                    intent.putExtra("evu", vo.getUrl());
                    getActivity().startActivityForResult(intent, 1);
                } else {
                    T.show("视频数据有点问题，无法播放～");
                }

            }

            @Override
            public void onMore(ClsReplayVo vo) {
                showMoreDialog(vo);
            }
        });

        // The list adapter is wrapped so the header view can be attached. The header is set only
        // after the wrapper is installed.
        HeaderAndFooterRecyclerViewAdapter mHeaderAndFooterRecyclerViewAdapter = new HeaderAndFooterRecyclerViewAdapter(mReplayAdapter);
        mRvClsReplay.setAdapter(mHeaderAndFooterRecyclerViewAdapter);
        RecyclerViewUtils.setHeaderView(mRvClsReplay, mHeadView);
        // mReplayAdapter already exists at this point, so loadReplayList can signal loading and
        // fillReplayList can notify it.
        initCurrentDate();
        initCalendarView();
    }

    private void initHeadView() {
        mHeadView = new ClsReplayHeadView(mContext);
        mIvSwitch = (ImageView) mHeadView.find(R.id.iv_switch);
    }

    private void initCalendarView() {
        initListener();
        // The calendar height is given as 270 dp and converted to pixels for this device.
        monthPager.setViewHeight(Utils.dpi2px(mContext, 270));
        CustomDayView customDayView = new CustomDayView(mContext, R.layout.custom_day);//自定义的日历
        calendarAdapter = new CalendarViewAdapter(
                mContext,
                onSelectDateListener,
                CalendarAttr.WeekArrayType.Monday,
                customDayView);
        // Keeps the switch icon in step with the calendar mode when the mode changes, using the
        // same mapping as onClick: week mode shows the expand icon and month mode the collapse
        // icon.
        calendarAdapter.setOnCalendarTypeChangedListener(new CalendarViewAdapter.OnCalendarTypeChanged() {
            @Override
            public void onCalendarTypeChanged(CalendarAttr.CalendarType type) {//日历类型切换时
                mRvClsReplay.scrollToPosition(0);
                if (calendarAdapter.getCalendarType() == CalendarAttr.CalendarType.WEEK) {
                    mIvSwitch.setImageResource(R.drawable.btn_calendar_expand);
                } else {
                    mIvSwitch.setImageResource(R.drawable.btn_calendar_collapse);
                }
            }
        });

        initMonthPager();//初始化月视图
    }

    private void initListener() {
        onSelectDateListener = new OnSelectDateListener() {
            @Override
            public void onSelectDate(CalendarDate date) {
                refreshClickDate(date);
            }

            @Override
            public void onSelectOtherMonth(int offset) {
                //偏移量 -1表示上个月，1表示下个月
                monthPager.selectOtherMonth(offset);
            }
        };
    }

    /**
     * Unlike a page change, a day tap reloads the replay list for the new day but not the month's
     * teach-date marks.
     */
    private void refreshClickDate(CalendarDate date) {
        currentDate = date;
        loadReplayList();
        txtTitle.setText(currentDate.getYear() + "年" + currentDate.getMonth() + "月");
    }

    /**
     * 初始化时间
     */
    private void initCurrentDate() {
        currentDate = new CalendarDate();
        loadTeachDate();
        loadReplayList();
        txtTitle.setText(currentDate.getYear() + "年" + currentDate.getMonth() + "月");
    }

    private void initMonthPager() {
        monthPager.setAdapter(calendarAdapter);
        monthPager.setCurrentItem(MonthPager.CURRENT_DAY_INDEX);
        monthPager.setPageTransformer(false, new ViewPager.PageTransformer() {
            @Override
            public void transformPage(View page, float position) {
                // Pages fade by distance from centre. Position 0 gives alpha 1, position 0.5 gives
                // sqrt(0.5) ≈ 0.71, and position ±1 gives 0.
                page.setAlpha((float) Math.sqrt(1 - Math.abs(position)));
            }
        });
        monthPager.addOnPageChangeListener(new MonthPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                mCurrentPage = position;
                currentCalendars = calendarAdapter.getPagers();
                if (currentCalendars.get(position % currentCalendars.size()) != null) {
                    CalendarDate date = currentCalendars.get(position % currentCalendars.size()).getSeedDate();
                    currentDate = date;
                    loadTeachDate();
                    txtTitle.setText(currentDate.getYear() + "年" + currentDate.getMonth() + "月");
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    private void loadTeachDate() {
        // Builds a year+month key with the month zero-padded to two digits, so month 7 becomes the
        // four-digit year followed by 07.
        String month = String.valueOf(currentDate.getYear()) + String.format("%02d", currentDate.getMonth());
        Subscription subscription = ClassReplayHelper.getTeachDate(month, new BaseHttpHelper.DataCallback<ClassReplayTeachDateRespVo>() {
            @Override
            public void onSuccessMain(ClassReplayTeachDateRespVo vo) {
                // An empty or null result leaves the existing marks as they are, but the content
                // view is still shown.
                if (vo != null && !ListUtils.isEmpty(vo.mList)) {
                    markCalendar(vo.mList);
                }
                showContent();
            }

            @Override
            public void onFail(CommonException e) {
                // Shows the error view. Tapping it retries both loads; see onClick.
                showError(getString(R.string.err_code_is, getString(R.string.bad_net_retry), e.getType().getCode()));
            }
        });
        addToSubscriptionList(subscription);
    }

    private List<ClsReplayVo> mReplayList = new ArrayList<>();
    private Subscription mReplaySubscription;

    /**
     * Clears the list and shows the adapter's loading state before requesting. It then cancels the
     * previous replay request so that a slow answer for an earlier day cannot overwrite the day
     * now selected.
     */
    private void loadReplayList() {
        mReplayList.clear();
        if (mReplayAdapter != null) {
            mReplayAdapter.notifyLoading();
        }
        // Builds a year+month+day key with the month and day each padded to two digits, for
        // example day 5 becomes 05.
        String day = String.valueOf(currentDate.getYear()) + String.format("%02d", currentDate.getMonth()) + String.format("%02d", currentDate.getDay());
        if (mReplaySubscription != null) {
            mReplaySubscription.unsubscribe();
        }
        Subscription subscription = ClassReplayHelper.getReplayList(day, new BaseHttpHelper.DataCallback<ClsReplayRespVo>() {
            @Override
            public void onSuccessMain(ClsReplayRespVo vo) {
                mRespVo = vo;
                // A successful list load replaces the progress view with content.
                fillReplayList();
                showContent();
            }

            @Override
            public void onFail(CommonException e) {
                // A failed list load only empties the list. The error view comes only from a
                // failed teach-date load.
                if (mReplayAdapter != null) {
                    mReplayList.clear();
                    mReplayAdapter.notifyDataListChanged();
                }
            }
        });

        // Kept so the next call can cancel this request, and also registered with the fragment's
        // subscription list.
        mReplaySubscription = subscription;
        addToSubscriptionList(subscription);
    }

    private void markCalendar(List<ClassReplayTeachDateVo> list) {
        if (!ListUtils.isEmpty(list)) {
            HashMap<String, String> markData = new HashMap<>();
            for (int i = 0; i < list.size(); i++) {
                // Dropping each "-0" strips leading zeros from the month and day, so a value
                // ending in -07-05 becomes -7-5. Each date is marked with "0".
                markData.put(list.get(i).mDate.replace("-0", "-"), "0");
                // setMarkData runs once, on the last iteration, with the complete map.
                if (i == list.size() - 1) {
                    calendarAdapter.setMarkData(markData);
                }
            }
        }
    }

    private void fillReplayList() {
        // The response nests recordings three levels deep. They are flattened in order into
        // mReplayList, and a null outer list leaves the list empty.
        List<List<List<ClsReplayVo>>> list = mRespVo.getList();
        mReplayList.clear();
        if (list != null) {
            for (int i = 0; i < list.size(); i++) {
                for (int j = 0; j < list.get(i).size(); j++) {
                    for (int k = 0; k < list.get(i).get(j).size(); k++) {
                        mReplayList.add(list.get(i).get(j).get(k));
                    }
                }
            }
        }
        mReplayAdapter.notifyDataListChanged();
    }

    private void showMoreDialog(final ClsReplayVo vo) {
        ClsReplayMenuDlg dlg = new ClsReplayMenuDlg(getActivity(), vo, new ClsReplayMenuDlg.Callback() {
            @Override
            public void toEdit() {
                // Editing needs an uploaded video URL. The cutting screen receives the recording's
                // id, class and start and end times.
                if (StringUtil.isEmpty(vo.getUrl())) {
                    T.show("视频还未上传，请稍后编辑");
                } else {
                    MicroLessonCuttingVo microlessonCuttingVo = new MicroLessonCuttingVo(0, 1, 3);
                    microlessonCuttingVo.setSourceUrl(vo.getUrl());
                    microlessonCuttingVo.setClsRecId(vo.getId());
                    microlessonCuttingVo.setClsId(vo.getClsId());
                    microlessonCuttingVo.setClsName(vo.getClassName());
                    microlessonCuttingVo.setStartTime(vo.getStartTime());
                    microlessonCuttingVo.setEndTime(vo.getEndTime());
                    MicroLessonCuttingActivity.startAty(mContext, microlessonCuttingVo);
                }
            }

            @Override
            public void toChangeHide() {
                changeHide(vo);
            }
        });
        dlg.show();
    }

    private void changeHide(final ClsReplayVo vo) {
        // Registers the request, then shows a wait dialog whose cancel unsubscribes it. On success
        // the same dialog is dismissed and the item's hidden flag is set from the status: 1 means
        // hidden, and any other value means visible. On failure the dialog is turned into a
        // failure message.
        Subscription subscription = ClassReplayHelper.changeHidden(vo.getId(), new BaseHttpHelper.DataCallback<BaseRespVo>() {
            @Override
            public void onSuccessMain(BaseRespVo respVo) {
                getYGDialog().dismiss();
                vo.setHidden(respVo.getStatus() == 1);
                mReplayAdapter.notifyDataListChanged();
            }

            @Override
            public void onFail(CommonException e) {
                getYGDialog().setFail(e.getMessage()).show();
            }
        });

        addToSubscriptionList(subscription);
        getYGDialog().setWait(null, new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                subscription.unsubscribe();
            }
        }).show();
    }

    /**
     * 检查是否是班主任老师，是则显示“全天实录”按钮
     */
    private void checkIsClsAdvisor() {
        // Only success is handled here. The toolbar's "全天实录" button is added only for a class
        // director, and this fragment is its click listener, so it lands in onClick's first
        // branch.
        Subscription subscription = GetParentMeetingListHelper.checkIsClazzDirector(new BaseHttpHelper.DataCallback<CheckDirectorVo>() {
            @Override
            public void onSuccessMain(CheckDirectorVo checkDirectorVo) {
                if (checkDirectorVo != null && checkDirectorVo.getIsClazzDirector()) {
                    getToolBar().setRightBtn(-1, "全天实录", ClsReplayFragment.this);
                }
            }
        });
        addToSubscriptionList(subscription);
    }

    @Override
    @Optional
    @OnClick({R.id.btn_prev_month, R.id.btn_next_month, R.id.btn_prev_week, R.id.btn_next_week})
    public void onClick(View v) {
        // One dispatcher serves the toolbar's right button, the calendar switch, the error-view
        // retry and the four arrow buttons, which are also wired by the injector.
        if (v == getToolBar().getRightBtn()) {
            mListener.toAllDayReplay();
        } else if (v == mIvSwitch) { // 日历展开与折叠
            // Going from week to month scrolls the list by the full calendar height before
            // switching. Going from month to week scrolls by one cell height and switches to the
            // week of the current row index.
            if (calendarAdapter.getCalendarType() == CalendarAttr.CalendarType.WEEK) {
                Utils.scrollTo(content, mRvClsReplay, monthPager.getViewHeight(), 250);
                calendarAdapter.switchToMonth();
                mIvSwitch.setImageResource(R.drawable.btn_calendar_collapse);
            } else {
                Utils.scrollTo(content, mRvClsReplay, monthPager.getCellHeight(), 250);
                calendarAdapter.switchToWeek(monthPager.getRowIndex());
                mIvSwitch.setImageResource(R.drawable.btn_calendar_expand);
            }
        } else if (v.getId() == R.id.tvError) {
            showProgress();
            // Retry reloads the teach dates and the replay list.
            loadTeachDate();
            loadReplayList();
        } else if (v.getId() == R.id.btn_next_month || v.getId() == R.id.btn_next_week) {
            // Each arrow moves the pager by one page. The resulting page selection updates
            // currentDate and the teach-date marks.
            monthPager.setCurrentItem(monthPager.getCurrentPosition() + 1);
        } else if (v.getId() == R.id.btn_prev_month || v.getId() == R.id.btn_prev_week) {
            monthPager.setCurrentItem(monthPager.getCurrentPosition() - 1);
        }
    }
}
