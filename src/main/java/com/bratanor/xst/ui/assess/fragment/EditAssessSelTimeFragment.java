/*
 * Reuses the create-assessment time-selection screen to edit the date and time of an existing
 * assessment. onCreate reads an EditAssessRespVo from the arguments. The overridden loadDateData
 * fills the views by splitting its mTime string into a date at 0–10, a start time at 11–16 and an
 * end time from 17 on. It then either fetches selectable dates from the server when the status is
 * "3", or locks the screen to the saved day. The next button runs onClick's checks against the
 * current time, the saved values and the judge end date, and submit sends the update and reports
 * success to the host activity through editDone.
 */
package com.bratanor.xst.ui.assess.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.bratanor.util.ListUtils;
import com.bratanor.util.StringUtil;
import com.bratanor.xst.R;
import com.bratanor.xst.exception.CommonException;
import com.bratanor.xst.helper.BaseHttpHelper;
import com.bratanor.xst.helper.CreateAssessHelper;
import com.bratanor.xst.helper.EditAssessHelper;
import com.bratanor.xst.model.CreateAssessSubmitRespVo;
import com.bratanor.xst.model.CreateAssessTimeVo;
import com.bratanor.xst.model.CreateAssessVo;
import com.bratanor.xst.model.EditAssessRespVo;

import java.util.Calendar;
import java.util.List;

/**
 * 选择时间
 * 状态为 "3" 时从服务器加载可选日期，其他状态只显示原听课日期和时间，不可修改
 */

public class EditAssessSelTimeFragment extends CreateAssessSelTimeFragment implements View.OnClickListener {
    /**
     * Argument key under which newInstance stores the assessment and onCreate reads it back.
     */
    private static final String ARG_EDIT_ASSESS_RESP = "name_key";
    TextView mTvDate;
    RecyclerView mRvDate;

    Button mBtnNext;
    TextView mTvStartTime;
    TextView mTvEndTime;

    TextView mTvJudgeEndDate;//已有的打分截止日期
    TextView mTvEditJudgeEndDate;//可编辑的打分截止日期

    ImageView mIvLeft;
    ImageView mIvRight;

    /**
     * Assessment being edited, read from the arguments; later methods use it without a null check,
     * so the fragment has to be created through newInstance.
     */
    private EditAssessRespVo mAssessVo;

    /**
     * Host activity, set in onAttach and cleared in onDetach; submit's success callback calls
     * editDone on it.
     */
    private OnFragmentInteractionListener mListener;

    public EditAssessSelTimeFragment() {
    }

    public static EditAssessSelTimeFragment newInstance(EditAssessRespVo assessVo) {
        EditAssessSelTimeFragment fragment = new EditAssessSelTimeFragment();
        Bundle args = new Bundle();
        args.putParcelable(ARG_EDIT_ASSESS_RESP, assessVo);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            mAssessVo = getArguments().getParcelable(ARG_EDIT_ASSESS_RESP);
        }
    }

    @Override
    public void onAttach(Activity activity) {
        // The parent's onAttach may throw because the activity does not implement the parent's
        // listener; an exception carrying that message is swallowed, and any other is rethrown.
        try {
            super.onAttach(activity);
        } catch (Exception e) {
            if (!e.getMessage().contains(" must implement OnFragmentInteractionListener")) {
                throw e;
            }
        }
        // After the parent's check, this fragment's own listener type is required instead.
        if (activity instanceof OnFragmentInteractionListener) {
            mListener = (OnFragmentInteractionListener) activity;
        } else {
            throw new RuntimeException(activity.toString()
                    + " must implement OnFragmentInteractionListener");
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        mListener = null;
    }

    @Override
    public void initViews() {
        super.initViews();

        mToolbar.getLeftBtn().setImageResource(R.drawable.btn_close1);
        mToolbar.setTitle("选择时间");
        // Clearing the title's click listener turns off whatever the parent attached to it.
        mToolbar.getTitleView().setOnClickListener(null);

        mBtnNext.setText("确定修改");
    }

    @Override
    protected void loadDateData() {
        // The first child of the RecyclerView's parent is taken as the date label, so this depends
        // on the layout's child order.
        TextView tvDateName = (TextView) ((ViewGroup) mRvDate.getParent()).getChildAt(0);
        tvDateName.setText("听课时间");

        // mTime must be at least 17 characters long, or these substring calls throw
        // StringIndexOutOfBoundsException.
        mTvDate.setText(mAssessVo.mTime.substring(0,10));
        mTvStartTime.setText(mAssessVo.mTime.substring(11,16));
        mTvEndTime.setText(mAssessVo.mTime.substring(17));
        mTvJudgeEndDate.setText(mAssessVo.mJudgeEndDate);
        // Seeds the inherited judge end time with the saved value, which onClick's "no change" and
        // ordering checks compare against.
        mJudgeEndTime = mAssessVo.mJudgeEndDate;

        switch (mAssessVo.mStatus) {
            case "3":
                // Only status "3" lets the date be changed, by loading the choices from the
                // server.
                loadServerDateData();
                break;
            default:
                showContent();

                // Child 9 of the same parent is blanked; this also relies on the layout's child
                // order.
                tvDateName = (TextView) ((ViewGroup) mRvDate.getParent()).getChildAt(9);
                tvDateName.setText(" ");

                mRvDate.setVisibility(View.GONE);
                mIvLeft.setVisibility(View.GONE);
                mIvRight.setVisibility(View.GONE);

                // Removing the background and the click listeners makes both time fields
                // read-only.
                mTvStartTime.setBackgroundResource(0);
                mTvStartTime.setOnClickListener(null);

                mTvEndTime.setBackgroundResource(0);
                mTvEndTime.setOnClickListener(null);

                // The saved day is added to mDateList so that onClick and submit, which read
                // mDateList.get(mDateIndex), find a date here too.
                CreateAssessTimeVo.DateVo dateVo = new CreateAssessTimeVo.DateVo();
                dateVo.setTime(mAssessVo.mTime.substring(0,10));
                mDateList.add(dateVo);
                break;
        }
    }

    private void loadServerDateData() {
        showLoading();

        addToSubscriptionList(CreateAssessHelper.getDateList(new BaseHttpHelper.DataCallback<List<CreateAssessTimeVo.DateVo>>() {
            @Override
            public void onSuccessMain(List<CreateAssessTimeVo.DateVo> list) {
                // The list and index are reset before filling, so a reload does not append
                // duplicates, and index 0 stays selected if the saved day is not among the
                // returned dates.
                mDateList.clear();
                mDateIndex = 0;

                if (!ListUtils.isEmpty(list)) {
                    showContent();

                    mDateList.addAll(list);

                    for (int i = 0; i < mDateList.size(); i++) {
                        // The saved day is selected both in mDateIndex and in the adapter's
                        // highlight, so what is shown matches what will be submitted.
                        if (mDateList.get(i).getTime().equals(mAssessVo.mTime.substring(0,10))) {
                            mDateIndex = i;
                            mDateAdapter.mSelectedIndex = i;
                            break;
                        }
                    }

                    mDateAdapter.notifyDataSetChanged();
                } else {
                    // On an empty result mDateList stays empty and the empty view is shown
                    // instead.
                    showEmpty(null);
                }
            }

            @Override
            public void onFail(CommonException e) {
                showError(e,EditAssessSelTimeFragment.this);
            }
        }));
    }

    @Override
    public void onClick(View v) {
        if (v == mBtnNext) {
            String strStartTime = mTvStartTime.getText().toString();
            String strEndTime = mTvEndTime.getText().toString();

            Calendar calendar = Calendar.getInstance();
            // Builds the current time as "yyyy-MM-dd HH:mm" with zero padding, so plain string
            // comparison orders it like a time; MONTH gets +1 because Calendar months start at 0.
            String newDateTime = calendar.get(Calendar.YEAR) + "-"
                    + String.format("%02d", calendar.get(Calendar.MONTH) + 1)
                    + "-" + String.format("%02d", calendar.get(Calendar.DAY_OF_MONTH)) + " "
                    + String.format("%02d", calendar.get(Calendar.HOUR_OF_DAY))
                    + ":" + String.format("%02d", calendar.get(Calendar.MINUTE));

            if (StringUtil.isEmpty(strStartTime) || StringUtil.isEmpty(strEndTime)) {
                getYGDialog().setFail("您还没选择听课时间～").show();
            } else if ("3".equals(mAssessVo.mStatus) && (mDateList.get(mDateIndex).getTime() + " " + strStartTime).compareTo(newDateTime) <= 0) {
                getYGDialog().setFail("听课时间不能早于现在～").show();
            } else if (mAssessVo.mTime.substring(0,10).equals(mDateList.get(mDateIndex).getTime()) && mAssessVo.mTime.substring(11,16).equals(strStartTime) && mAssessVo.mTime.substring(17).equals(strEndTime) && (mJudgeEndTime == null || mJudgeEndTime.equals(mAssessVo.mJudgeEndDate))) {
                getYGDialog().setFail("您还没做出任何修改～").show();
            } else if ((mDateList.get(mDateIndex).getTime() + " " + strStartTime + ":00").compareTo(mJudgeEndTime) >= 0) {
                getYGDialog().setFail("评课截止日期不能早于听课日期～").show();
            } else {
                submit();
            }
        } else {
            super.onClick(v);
        }
    }

    private void submit() {
        // The button stays disabled until one of the update callbacks re-enables it, which blocks
        // a second submission while one is in flight.
        mBtnNext.setEnabled(false);

        CreateAssessVo assessVo = new CreateAssessVo();
        assessVo.setId(String.valueOf(mAssessVo.mId));
        // Start and end are sent as the day picked (the saved day when it can't change) plus the times shown.
        assessVo.setStartTime(mDateList.get(mDateIndex).getTime() + " " + mTvStartTime.getText().toString());
        assessVo.setEndTime(mDateList.get(mDateIndex).getTime() + " " + mTvEndTime.getText().toString());
        // Sends the judge end time held in the inherited field, which loadDateData seeded with the
        // saved value.
        assessVo.setJudgeEndTime(mJudgeEndTime);

        // Both callbacks re-enable the button; on failure the server's message is shown in the
        // dialog.
        addToSubscriptionList(EditAssessHelper.update(assessVo, new BaseHttpHelper.DataCallback<CreateAssessSubmitRespVo>() {

            @Override
            public void onSuccessMain(CreateAssessSubmitRespVo submitVo) {
                mBtnNext.setEnabled(true);
                mListener.editDone();
            }

            @Override
            public void onFail(CommonException e) {
                mBtnNext.setEnabled(true);
                getYGDialog().setFail(e.getMessage()).show();
            }
        }));
    }

    /**
     * Implemented by the host activity, which onAttach requires; editDone is called after a
     * successful update.
     */
    public interface OnFragmentInteractionListener {
        void editDone();
    }
}
