/*
 * 修改评课时间: lets the user change the time of an existing record, reusing the create-time screen's
 * date list, adapter and views. newInstance stores the record under "aadv" and onCreate reads it
 * back. loadDateData splits the record's mTime into a date, a start time and an end time. For
 * status "3" it loads pickable dates from the server; for any other status it locks the screen to
 * the recorded date. onClick checks the input before submit sends the id, the start, the end and
 * the judge deadline through EditAssessHelper.update. The result goes to the activity through
 * OnFragmentInteractionListener.
 */
package com.bratanor.xst.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.InjectView;

import com.bratanor.util.ListUtils;
import com.bratanor.util.StringUtil;
import com.bratanor.xst.R;
import com.bratanor.xst.exception.CommonException;
import com.bratanor.xst.exception.YGException;
import com.bratanor.xst.helper.BaseHttpHelper;
import com.bratanor.xst.helper.CreateAssessHelper;
import com.bratanor.xst.helper.EditAssessHelper;
import com.bratanor.xst.model.CreateAssessSubmitRespVo;
import com.bratanor.xst.model.CreateAssessTimeVo;
import com.bratanor.xst.model.CreateAssessVo;
import com.bratanor.xst.model.EditAssessRespVo;

import java.util.Calendar;
import java.util.List;

import rx.Subscription;

/**
 * 修改评课时间
 */
public class EditAssessSelectTimeFragment extends CreateAssessSelectTimeFragment implements View.OnClickListener {
    /**
     * The hosting activity, set in onAttach and cleared in onDetach; back and editDone are
     * reported through it.
     */
    private OnFragmentInteractionListener mListener;
    /**
     * These nine fields are filled by the view injector's inject and nulled by its reset.
     */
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
     * The record being edited. loadDateData, onClick and submit read it with no null check, so the
     * fragment must be built through newInstance.
     */
    private EditAssessRespVo mAssessVo;

    @Override
    public void onAttach(Activity activity) {
        // The parent's onAttach demands its own listener. An exception whose message contains the
        // listener text is swallowed, because this class checks its own interface below. Any other
        // exception is rethrown.
        try {
            super.onAttach(activity);
        } catch (Exception e) {
            if (!e.getMessage().contains(" must implement OnFragmentInteractionListener")) {
                throw e;
            }
        }

        // Whatever the parent accepted, attaching fails unless the activity implements this
        // class's listener.
        if (activity instanceof OnFragmentInteractionListener) {
            mListener = (OnFragmentInteractionListener) activity;
        } else {
            throw new RuntimeException(activity.toString() + " must implement OnFragmentInteractionListener");
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            mAssessVo = getArguments().getParcelable("aadv");
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        mListener = null;
    }

    /**
     * The "aadv" key must match the one onCreate reads.
     */
    public static EditAssessSelectTimeFragment newInstance(EditAssessRespVo assessVo) {
        EditAssessSelectTimeFragment fragment = new EditAssessSelectTimeFragment();
        Bundle args = new Bundle();
        args.putParcelable("aadv", assessVo);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void initViews() {
        super.initViews();
        // The close button sends clicks to this fragment's onClick, which turns them into
        // mListener.back().
        getToolBar().setLeftBtn(R.drawable.btn_close1, null, this);
        getToolBar().setTitle("选择时间");
        // Clearing the title's listener leaves the title with no click action.
        getToolBar().getTitleView().setOnClickListener(null);
        mBtnNext.setText("确定修改");
    }

    @Override
    protected void loadDateData() {
        ((TextView) ((ViewGroup) mRvDate.getParent()).getChildAt(0)).setText("听课时间");

        // mTime is read by position: characters 0–9 are the date, 11–15 the start time and 17
        // onward the end time. Characters 10 and 16 are skipped as separators.
        mTvDate.setText(mAssessVo.mTime.substring(0, 10));
        mTvStartTime.setText(mAssessVo.mTime.substring(11, 16));
        mTvEndTime.setText(mAssessVo.mTime.substring(17));

        mTvJudgeEndDate.setText(mAssessVo.mJudgeEndDate);
        // Seeds the judge deadline from the server value. onClick treats null or the server value
        // here as "deadline unchanged".
        mJudgeEndTime = mAssessVo.mJudgeEndDate;

        // Only status "3" fetches pickable dates. Any other status shows just the recorded date:
        // it hides the list and arrows and removes the backgrounds and click listeners of the
        // start and end fields.
        switch (mAssessVo.mStatus) {
            case "3":
                loadServerDateData();
                break;
            default:
                showContent();
                ((TextView) ((ViewGroup) mRvDate.getParent()).getChildAt(8)).setText(" ");

                mRvDate.setVisibility(View.GONE);
                mIvLeft.setVisibility(View.GONE);
                mIvRight.setVisibility(View.GONE);
                mTvStartTime.setBackgroundResource(0);
                mTvStartTime.setOnClickListener(null);
                mTvEndTime.setBackgroundResource(0);
                mTvEndTime.setOnClickListener(null);

                CreateAssessTimeVo.DateVo dateVo = new CreateAssessTimeVo.DateVo();
                dateVo.setTime(mAssessVo.mTime.substring(0, 10));
                // The recorded date becomes an entry in mDateList, which onClick and submit read
                // through mDateIndex.
                mDateList.add(dateVo);
                break;
        }
    }

    /**
     * Shows progress, fetches the date list and preselects the recorded date in the adapter. An
     * empty result or a failure shows an error view.
     */
    private void loadServerDateData() {
        showProgress();
        Subscription subscription = CreateAssessHelper.getDateList(new BaseHttpHelper.DataListCallback<CreateAssessTimeVo.DateVo>() {
            @Override
            public void onSuccessMain(List<CreateAssessTimeVo.DateVo> dateList) {
                // The list is cleared even when the result is empty, so stale dates are never
                // shown.
                mDateList.clear();
                if (!ListUtils.isEmpty(dateList)) {
                    showContent();
                    mDateList.addAll(dateList);
                    // The first date whose text equals mTime's first ten characters wins. If none
                    // match, mSelectedIndex keeps its value.
                    for (int i = 0; i < mDateList.size(); i++) {
                        if (mDateList.get(i).getTime().equals(mAssessVo.mTime.substring(0, 10))) {
                            mDateAdapter.mSelectedIndex = i;
                            break;
                        }
                    }
                    mDateAdapter.notifyDataSetChanged();
                } else {
                    showError(getString(R.string.no_data));
                }
            }

            @Override
            public void onFail(CommonException e) {
                showError(e.getMessage());
            }
        });
        // Registering the subscription hands it to the parent's subscription list.
        addToSubscriptionList(subscription);
    }

    @Override
    public void onClick(View v) {
        if (v == getToolBar().getLeftBtn()) {
            mListener.back();
        } else if (v == mBtnNext) {
            String startTime = mTvStartTime.getText().toString();
            String endTime = mTvEndTime.getText().toString();
            // nowTime is built as year-month-day hour:minute, with each field zero-padded, so that
            // a plain string comparison follows time order. MONTH counts from zero, hence the +1.
            Calendar calendar = Calendar.getInstance();
            String nowTime = calendar.get(Calendar.YEAR) + "-" +
                    String.format("%02d", calendar.get(Calendar.MONTH) + 1) + "-" +
                    String.format("%02d", calendar.get(Calendar.DAY_OF_MONTH)) + " " +
                    String.format("%02d", calendar.get(Calendar.HOUR_OF_DAY)) + ":" +
                    String.format("%02d", calendar.get(Calendar.MINUTE));

            if (StringUtil.isEmpty(startTime) || StringUtil.isEmpty(endTime)) {
                getYGDialog().setFail("您还没选择听课时间～").show();
            } else if ("3".equals(mAssessVo.mStatus) && (mDateList.get(mDateIndex).getTime() + " " + startTime).compareTo(nowTime) <= 0) {
                getYGDialog().setFail("听课时间不能早于现在～").show();
            } else if (mAssessVo.mTime.substring(0, 10).equals(mDateList.get(mDateIndex).getTime()) && mAssessVo.mTime.substring(11, 16).equals(startTime) && mAssessVo.mTime.substring(17).equals(endTime) && (mJudgeEndTime == null || mJudgeEndTime.equals(mAssessVo.mJudgeEndDate))) {
                getYGDialog().setFail("您还没做出任何修改～").show();
            } else if ((mDateList.get(mDateIndex).getTime() + " " + startTime + ":00").compareTo(mJudgeEndTime) >= 0) {
                getYGDialog().setFail("评课截止日期不能早于听课日期～").show();
            } else {
                submit();
            }
        } else {
            super.onClick(v);
        }
    }

    private void submit() {
        // The button stays disabled until either callback re-enables it, which blocks a second
        // submit while a request is pending.
        mBtnNext.setEnabled(false);

        CreateAssessVo createAssessVo = new CreateAssessVo();
        createAssessVo.setId(String.valueOf(mAssessVo.mId));
        // Start and end are sent as the selected date, a space, then the hh:mm text.
        createAssessVo.setStartTime(mDateList.get(mDateIndex).getTime() + " " + mTvStartTime.getText().toString());
        createAssessVo.setEndTime(mDateList.get(mDateIndex).getTime() + " " + mTvEndTime.getText().toString());
        // Unless the user changed the deadline, this is still the server value seeded in
        // loadDateData.
        createAssessVo.setJudgeEndTime(mJudgeEndTime);

        Subscription subscription = EditAssessHelper.update(createAssessVo, new BaseHttpHelper.DataCallback<CreateAssessSubmitRespVo>() {
            @Override
            public void onSuccessMain(CreateAssessSubmitRespVo respVo) {
                mBtnNext.setEnabled(true);
                mListener.editDone();
            }

            @Override
            public void onFail(CommonException e) {
                mBtnNext.setEnabled(true);
                // On failure the screen stays open and the error message is shown.
                getYGDialog().setFail(e.getMessage()).show();
            }
        });
        addToSubscriptionList(subscription);
    }

    /**
     * The host activity must implement this: back for the close button, and editDone after a
     * successful update.
     */
    public interface OnFragmentInteractionListener {
        void back();

        void editDone();
    }
}
