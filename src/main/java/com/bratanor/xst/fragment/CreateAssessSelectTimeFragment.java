package com.bratanor.xst.fragment;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.InjectView;

import com.bratanor.util.DateUtil;
import com.bratanor.util.L;
import com.bratanor.util.ListUtils;
import com.bratanor.util.StringUtil;
import com.bratanor.util.T;
import com.bratanor.widget.pickerwheel.picker.LoopDateTimePickerDlg;
import com.bratanor.xst.R;
import com.bratanor.xst.adapter.SelectDateAdapter;
import com.bratanor.xst.exception.YGException;
import com.bratanor.xst.helper.BaseHttpHelper;
import com.bratanor.xst.helper.CreateAssessHelper;
import com.bratanor.xst.model.CreateAssessTimeVo;
import com.bratanor.ygbase.YGFrameBaseFragment;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import rx.Subscription;

/**
 * 选择评课时间
 */

public class CreateAssessSelectTimeFragment extends YGFrameBaseFragment implements View.OnClickListener {

    @InjectView(R.id.rv_date)
    RecyclerView mRvDate;
    @InjectView(R.id.tv_date)
    TextView mTvDate;
    @InjectView(R.id.btn_next)
    Button mBtnNext;
    @InjectView(R.id.tv_start_time)
    TextView mTvStartTime;
    @InjectView(R.id.tv_end_time)
    TextView mTvEndTime;
    @InjectView(R.id.tv_judge_end_date)
    TextView mTvJudgeEndDate;
    @InjectView(R.id.tv_edit_judge_end_date)
    TextView mTvEditJudgeEndDate;
    @InjectView(R.id.iv_left)
    ImageView mIvLeft;
    @InjectView(R.id.iv_right)
    ImageView mIvRight;

    /**
     * Index into mDateList of the selected lesson day. It is not reset when the list reloads, so
     * it must stay within the new list's size.
     */
    protected int mDateIndex = 0;
    protected List<CreateAssessTimeVo.DateVo> mDateList = new ArrayList<CreateAssessTimeVo.DateVo>();
    protected SelectDateAdapter mDateAdapter;
    @SuppressLint("SimpleDateFormat")
    protected SimpleDateFormat mDateFormat = new SimpleDateFormat("yyyy-MM-dd");
    @SuppressLint("SimpleDateFormat")
    protected SimpleDateFormat mDisplayDateFormat = new SimpleDateFormat("yyyy年MM月dd日");
    /**
     * Deadline as "yyyy-MM-dd HH:mm:ss". It stays null until a deadline is computed or picked, and
     * onClick refuses to continue while it is null.
     */
    protected String mJudgeEndTime;
    /**
     * Shared by fillJudgeTime and the deadline picker callback, so each sets its time before
     * reading it.
     */
    protected Calendar mCalendar = Calendar.getInstance();
    /**
     * Indexed by DAY_OF_WEEK - 1, because Calendar.SUNDAY is 1 and SATURDAY is 7.
     */
    protected String[] mWeeks = new String[]{"周日", "周一", "周二", "周三", "周四", "周五", "周六"};

    private OnFragmentInteractionListener mListener;

    public CreateAssessSelectTimeFragment() {
        // Required empty public constructor
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // Fails fast at attach, so onClick can call mListener without a null check while attached.
        if (activity instanceof OnFragmentInteractionListener) {
            mListener = (CreateAssessSelectTimeFragment.OnFragmentInteractionListener) activity;
        } else {
            throw new RuntimeException(activity.toString() + " must implement OnFragmentInteractionListener");
        }
    }

    @Override
    protected boolean isSaveRootView() {
        return true;
    }

    @Override
    public void onDetach() {
        super.onDetach();
        mListener = null;
    }

    public static CreateAssessSelectTimeFragment newInstance() {
        CreateAssessSelectTimeFragment fragment = new CreateAssessSelectTimeFragment();
        return fragment;
    }

    @Override
    protected int tellMeLayout() {
        return R.layout.fragment_create_assess_select_time;
    }

    @Override
    public void initViews() {
        getToolBar().setLeftBtn(this);
        SpannableString ss = new SpannableString("选择时间(3/5)");
        // Colors the last five characters, i.e. "(3/5)". Changing the title text means adjusting
        // this offset.
        ss.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.common_main_blue)), ss.length() - 5, ss.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        getToolBar().getTitleView().setText(ss);
        getToolBar().getTitleView().setOnClickListener(this);

        LinearLayoutManager llm = new LinearLayoutManager(getApplicationContext());
        llm.setOrientation(LinearLayoutManager.HORIZONTAL);
        mRvDate.setLayoutManager(llm);
        mDateAdapter = new SelectDateAdapter(mDateList, new SelectDateAdapter.Callback() {
            @Override
            public void onSelect(int index) {
                mDateIndex = index;
                mTvDate.setText(mDateList.get(index).getTimeDes());
                fillJudgeTime();
            }
        });
        mRvDate.setAdapter(mDateAdapter);
        mRvDate.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                // Arrows reflect whether the row can still scroll left (-1) or right (1). They
                // only update when a scroll happens.
                mIvLeft.setEnabled(mRvDate.canScrollHorizontally(-1));
                mIvRight.setEnabled(mRvDate.canScrollHorizontally(1));
            }
        });

        mTvStartTime.setOnClickListener(this);
        mTvEndTime.setOnClickListener(this);
        mTvEditJudgeEndDate.setOnClickListener(this);
        mBtnNext.setOnClickListener(this);

        loadDateData();

    }

    /**
     * 加载日期数据
     */
    protected void loadDateData() {
        showProgress();

        Subscription subscription = CreateAssessHelper.getDateList(new BaseHttpHelper.DataListCallback<CreateAssessTimeVo.DateVo>() {
            @Override
            public void onSuccessMain(List<CreateAssessTimeVo.DateVo> dataList) {
                // Cleared before the empty check, so an empty response leaves no stale days
                // behind.
                mDateList.clear();
                if (ListUtils.isEmpty(dataList)) {
                    showError(getString(R.string.no_data));
                } else {
                    showContent();
                    mDateList.addAll(dataList);

                    fillDateBar();
                    fillJudgeTime();
                }
            }

            @Override
            public void onFail(YGException e) {
                showError(e.getMessage());
            }
        });
        addToSubscriptionList(subscription);
    }

    /**
     * 填充日期栏
     */
    private void fillDateBar() {
        if (!ListUtils.isEmpty(mDateList)) {
            mDateAdapter.notifyDataSetChanged();
            // Assumes mDateIndex is still within the reloaded list.
            CreateAssessTimeVo.DateVo vo = mDateList.get(mDateIndex);
            mTvDate.setText(vo.getTimeDes());
        }
    }

    /**
     * 初始化评课截至日期
     */
    private void fillJudgeTime() {
        try {
            // The default deadline is the lesson day plus 7 days, at the chosen end time. For
            // example, a lesson on the 2nd with end 10:30 gives the 9th at "10:30:00". This
            // overwrites any deadline picked earlier. On a parse failure the previous value is
            // kept.
            mCalendar.setTime(mDateFormat.parse(mDateList.get(mDateIndex).getTime()));
            mCalendar.add(Calendar.DAY_OF_MONTH, 7);
            String s = mDisplayDateFormat.format(mCalendar.getTime()) + "  " + mWeeks[mCalendar.get(Calendar.DAY_OF_WEEK) - 1] + "  " + getJudgeEndTime();
            mTvJudgeEndDate.setText(s);
            mJudgeEndTime = mDateFormat.format(mCalendar.getTime()) + " " + getJudgeEndTime() + ":00";
        } catch (ParseException e) {
            L.e(TAG, "评课截止日期", e);
        }
    }

    @Override
    public void onClick(View v) {
        if (v == getToolBar().getLeftBtn()) {
            mListener.back();
        } else if (v == getToolBar().getTitleView()) {
            mListener.showStepFragment(3);
        } else if (v == mTvStartTime) {
            showSelectTime("选择开始时间", mTvStartTime);
        } else if (v == mTvEndTime) {
            showSelectTime("选择结束时间", mTvEndTime);
        } else if (v == mTvEditJudgeEndDate) {
            showSelectJudgeEndDate();
        } else if (v == mBtnNext) {
            String startTime = mTvStartTime.getText().toString();
            String endTime = mTvEndTime.getText().toString();
            Calendar now = Calendar.getInstance();
            // Zero-padded "yyyy-MM-dd HH:mm", so a plain string compareTo orders the same way as
            // time does.
            String strNow = now.get(Calendar.YEAR) + "-" + String.format("%02d", now.get(Calendar.MONTH) + 1) + "-" + String.format("%02d", now.get(Calendar.DAY_OF_MONTH)) + " " + String.format("%02d", now.get(Calendar.HOUR_OF_DAY)) + ":" + String.format("%02d", now.get(Calendar.MINUTE));
            if (StringUtil.isEmpty(startTime) || StringUtil.isEmpty(endTime)) {
                getYGDialog().setFail("您还没选择听课时间～").show();
            } else if ((mDateList.get(mDateIndex).getTime() + " " + startTime).compareTo(strNow) <= 0) {
                getYGDialog().setFail("听课时间不能早于现在～").show();
            } else if (mJudgeEndTime == null) {
                getYGDialog().setFail("您还没选择评课截止日期～").show();
            } else if ((mDateList.get(mDateIndex).getTime() + " " + startTime + ":00").compareTo(mJudgeEndTime) >= 0) {
                getYGDialog().setFail("评课截止日期不能早于听课日期～").show();
            } else {
                CreateAssessTimeVo vo = new CreateAssessTimeVo();
                vo.mStartTime = startTime;
                vo.mEndTime = endTime;
                vo.mJudgeEndDate = mJudgeEndTime;
                mListener.next(mDateList.get(mDateIndex), vo);
            }
        }
    }

    /**
     * 选择时间
     */
    private void showSelectTime(String title, final TextView tvTime) {
        // Pins the time picker to the selected lesson day. On a parse failure the picker is not
        // shown.
        Date date;
        try {
            date = mDateFormat.parse(mDateList.get(mDateIndex).getTime());
        } catch (ParseException e) {
            L.e(TAG, "转化评课日期", e);
            return;
        }

        final LoopDateTimePickerDlg.Builder builder = new LoopDateTimePickerDlg.Builder(getApplicationContext());
        builder.setTitle(title).setOnDateSelectedListener(new LoopDateTimePickerDlg.OnDateSelectedListener() {
            @Override
            public void onDateSelected(int[] selectedArr) {
            }

            @Override
            public void onDateSelected(String selectedStr) {
                Calendar now = Calendar.getInstance();
                String strNow = now.get(Calendar.YEAR) + "-" + String.format("%02d", now.get(Calendar.MONTH) + 1) + "-" + String.format("%02d", now.get(Calendar.DAY_OF_MONTH)) + " " + String.format("%02d", now.get(Calendar.HOUR_OF_DAY)) + ":" + String.format("%02d", now.get(Calendar.MINUTE));
                // selectedStr is compared as "yyyy-MM-dd HH:mm", which is the same shape as
                // strNow.
                if (selectedStr.compareTo(strNow) <= 0) {
                    T.show("听课时间不能早于现在～");
                } else {
                    // Drops the 11-character "yyyy-MM-dd " prefix, leaving "HH:mm".
                    String s = selectedStr.substring(11);
                    tvTime.setText(s);

                    String sStart = mTvStartTime.getText().toString();
                    String sEnd = mTvEndTime.getText().toString();
                    // Keeps start no later than end. If the new value breaks that order, the other
                    // field is cleared and must be picked again.
                    if (tvTime == mTvStartTime && !StringUtil.isEmpty(sEnd)) {
                        if (sStart.compareTo(sEnd) > 0) {
                            mTvEndTime.setText(null);
                        }
                    } else if (tvTime == mTvEndTime && !StringUtil.isEmpty(sStart)) {
                        if (sStart.compareTo(sEnd) > 0) {
                            mTvStartTime.setText(null);
                        }
                    }

                    // The deadline label and value embed the end time, so they are rebuilt after
                    // any time change.
                    fillJudgeTime();
                }

            }

            @Override
            public void onDateSelected(long timeMillis) {

            }

            @Override
            public void onCancel() {
            }
        });
        // Date.getYear counts from 1900 and getMonth is 0-based. The year, month and day wheels
        // are hidden, so only hour and minute can change.
        builder.setOnlyShowSelectedYear(date.getYear() + 1900);
        builder.setOnlyShowSelectedMonth(date.getMonth() + 1);
        builder.setOnlyShowSelectedDay(date.getDate());
        LoopDateTimePickerDlg dateDialog = builder.create();
        ((View) dateDialog.findViewById(R.id.loop_year).getParent()).setVisibility(View.GONE);
        ((View) dateDialog.findViewById(R.id.loop_month).getParent()).setVisibility(View.GONE);
        ((View) dateDialog.findViewById(R.id.loop_day).getParent()).setVisibility(View.GONE);
        dateDialog.show();
    }

    /**
     * 选择评课截止日期
     */
    private void showSelectJudgeEndDate() {
        Date defaultDate;
        try {
            // With no deadline yet, the lesson day is the earliest selectable date. Otherwise it
            // is the current deadline. Parsing reads only the leading "yyyy-MM-dd".
            if (mJudgeEndTime == null) {
                defaultDate = mDateFormat.parse(mDateList.get(mDateIndex).getTime());
            } else {
                defaultDate = mDateFormat.parse(mJudgeEndTime);
            }
        } catch (ParseException e) {
            L.e(TAG, "转化评课日期", e);
            return;
        }

        DateUtil.getDateForString();
        final LoopDateTimePickerDlg.Builder builder = new LoopDateTimePickerDlg.Builder(getApplicationContext());
        builder.setTitle("选择评课截止日期").setOnDateSelectedListener(new LoopDateTimePickerDlg.OnDateSelectedListener() {
            @Override
            public void onDateSelected(int[] selectedArr) {
            }

            @Override
            public void onDateSelected(long timeMillis) {
                // This only updates the label. The stored deadline is set by the String callback.
                mCalendar.setTime(new Date(timeMillis));
                String s = mDisplayDateFormat.format(mCalendar.getTime()) + "  " + mWeeks[mCalendar.get(Calendar.DAY_OF_WEEK) - 1] + "  " + getJudgeEndTime();
                mTvJudgeEndDate.setText(s);
            }

            @Override
            public void onDateSelected(String selectedStr) {
                // The date part of the selection is combined with the current end time. The time
                // wheels are fixed at 0, so the selection's own time is discarded.
                mJudgeEndTime = selectedStr.substring(0, 10) + " " + getJudgeEndTime() + ":00";
            }

            @Override
            public void onCancel() {

            }
        });
        // The chosen or default date is the minimum selectable date.
        builder.setMinYear(defaultDate.getYear() + 1900).setMaxYear(2050);
        builder.setMinMonth(defaultDate.getMonth() + 1);
        builder.setMinDay(defaultDate.getDate());
        // Hour and minute are fixed at 0 and hidden, because the deadline's time of day always
        // comes from the end time.
        builder.setOnlyShowSelectedHour(0);
        builder.setOnlyShowSelectedMinute(0);
        LoopDateTimePickerDlg dateDialog = builder.create();
        ((View) dateDialog.findViewById(R.id.loop_hour).getParent()).setVisibility(View.GONE);
        ((View) dateDialog.findViewById(R.id.loop_minute).getParent()).setVisibility(View.GONE);
        dateDialog.show();
    }

    /**
     * End time as "HH:mm", or "00:00" when none is chosen yet.
     */
    private String getJudgeEndTime() {
        String s = mTvEndTime.getText().toString();
        if (StringUtil.isEmpty(s)) {
            s = "00:00";
        }
        return s;
    }

    /**
     * Host callbacks. This screen is step 3 of 5, and the title tap requests that step again.
     */
    public interface OnFragmentInteractionListener {
        void showStepFragment(int step);

        void next(CreateAssessTimeVo.DateVo dateVo, CreateAssessTimeVo timeVo);

        void back();
    }

}
