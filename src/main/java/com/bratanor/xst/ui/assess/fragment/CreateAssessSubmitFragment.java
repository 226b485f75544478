/*
 * Shows a summary of a new assessment task, passed in as a CreateAssessVo, and submits it when the
 * button is pressed. newInstance stores the value in the arguments, onCreate reads it back, and
 * initViews fills the class, teacher, judge and time texts from it. A click first rejects a start
 * time that is not later than the current minute. It then shows a wait dialog and sends the task
 * through CreateAssessHelper.submit. On an accepted reply the returned id is written into the
 * value and handed to the host activity, which must implement OnFragmentInteractionListener.
 */
package com.bratanor.xst.ui.assess.fragment;

import android.app.Activity;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.bratanor.util.StringUtil;
import com.bratanor.xst.R;
import com.bratanor.xst.exception.CommonException;
import com.bratanor.xst.helper.BaseHttpHelper;
import com.bratanor.xst.helper.CreateAssessHelper;
import com.bratanor.xst.model.CreateAssessSubmitRespVo;
import com.bratanor.xst.model.CreateAssessVo;
import com.bratanor.xst.ui.common.fragment.BaseFragment;

import java.util.Calendar;

/**
 * 确认信息、提交评课任务
 */
public class CreateAssessSubmitFragment extends BaseFragment implements View.OnClickListener {

	private static final String ARG_CREATE_ASSESS_VO = "name_key";

	Button mBtnSubmit;

	TextView mTvClass;
	TextView mTvTch;
	TextView mTvJudge;

	TextView mTvTime;

	private CreateAssessVo mCreateAssess;

	private OnFragmentInteractionListener mListener;

	public CreateAssessSubmitFragment() {
		// Required empty public constructor
	}

	@Override
	public void onAttach(Activity activity)
	{
		super.onAttach(activity);
		// The host activity is the only route for reporting success, so attaching to one that does
		// not implement the listener fails at once with a RuntimeException.
		if (activity instanceof OnFragmentInteractionListener)
		{
			mListener = (OnFragmentInteractionListener) activity;
		}
		else
		{
			throw new RuntimeException(activity.toString() + " must implement OnFragmentInteractionListener");
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		if (getArguments() != null)
		{
			mCreateAssess = getArguments().getParcelable(ARG_CREATE_ASSESS_VO);
		}
	}

	@Override
	public void onDetach()
	{
		super.onDetach();
		mListener = null;
	}

	public static CreateAssessSubmitFragment newInstance(CreateAssessVo vo)
	{
		CreateAssessSubmitFragment fragment = new CreateAssessSubmitFragment();
		Bundle args = new Bundle();

		args.putParcelable(ARG_CREATE_ASSESS_VO, vo);

		fragment.setArguments(args);
		return fragment;
	}

	@Override
	protected int tellMeLayout()
	{
		return R.layout.fragment_create_assess_submit;
	}

	@Override
	public void initViews()
	{
		mToolbar.setTitle("创建评课任务");
		// Without arguments there is nothing to show: the texts stay as laid out and the submit
		// button gets no click listener.
		if (mCreateAssess == null)
		{
			return;
		}

		mTvClass.setText(mCreateAssess.getClassName());
		String teachName = mCreateAssess.getTeacherName();
		String graName = mCreateAssess.getGraName();
		String subName = mCreateAssess.getSubName();
		// Shows the teacher name followed by the getGraName and getSubName values, separated by a
		// space, inside parentheses.
		mTvTch.setText(teachName + "(" + graName + " " + subName + ")");
		// Each comma in the group string starts a new line, so "a,b" shows as two lines.
		mTvJudge.setText(mCreateAssess.getAssessGroup().replace(",", "\n"));
		mTvTime.setText(mCreateAssess.getDescription());

		mBtnSubmit.setOnClickListener(this);
	}

	@Override
	public void onClick(View v)
	{
		if (v == mBtnSubmit)
		{
			Calendar c = Calendar.getInstance();
			// Builds the current time as yyyy-MM-dd HH:mm. Calendar.MONTH counts from 0, hence the
			// +1, and %02d pads to two digits, so month 0 becomes "01" and minute 5 becomes "05".
			String nowTime = c.get(Calendar.YEAR)
					+ "-"
					+ String.format("%02d", c.get(Calendar.MONTH) + 1)
					+ "-"
					+ String.format("%02d", c.get(Calendar.DAY_OF_MONTH))
					+ " "
					+ String.format("%02d", c.get(Calendar.HOUR_OF_DAY))
					+ ":"
					+ String.format("%02d", c.get(Calendar.MINUTE));

			// This is a string comparison, and it matches time order only when getStartTime uses
			// the same zero-padded layout. An equal value gives 0 and is rejected just like an
			// earlier one.
			if (mCreateAssess.getStartTime().compareTo(nowTime) <= 0)
			{
				getYGDialog().setFail("听课时间不能早于现在～").show();
				return;
			}

			submit();
		}
	}

	private void submit()
	{
		// Cancelling the wait dialog calls clearSubscriptionList, the same list the submit request
		// is added to below.
		getYGDialog().setWait(new DialogInterface.OnCancelListener()
		{
			@Override
			public void onCancel(DialogInterface dialog)
			{
				clearSubscriptionList();
			}
		}).show();
		addToSubscriptionList(CreateAssessHelper.submit(mCreateAssess, new BaseHttpHelper.DataCallback<CreateAssessSubmitRespVo>()
				{
					@Override
					public void onSuccessMain(CreateAssessSubmitRespVo resp)
					{
						// Success needs both status 0 and a non-empty id. Status 0 with an empty
						// id matches none of the later branches and ends in the generic failure
						// message.
						if (resp.getStatus() == 0 && !StringUtil.isEmpty(resp.getId()))
						{
							getYGDialog().dismiss();
							// The id is stored before the callback, so the listener receives the
							// value together with the id from the response.
							mCreateAssess.setId(resp.getId());
							mListener.success(mCreateAssess);
						}
						else if (resp.getStatus() == 1)
						{
							// Status 1 reports a clash with the teacher's teaching time and status
							// 2 an invalid chosen time. In each case the same dialog switches from
							// waiting to a failure message.
							getYGDialog().setFail("教师授课时间有冲突，\n请重新选择").show();
						}
						else if (resp.getStatus() == 2)
						{
							getYGDialog().setFail("所选时间已错误").show();
						}
						else
						{
							getYGDialog().setFail("提交失败").show();
						}
					}

					@Override
					public void onFail(CommonException e)
					{
						// Request errors show the exception's own message in the failure dialog.
						getYGDialog().setFail(e.getMessage()).show();
					}
				}
		));
	}

	public interface OnFragmentInteractionListener
	{
		void success(CreateAssessVo mCreateAssess);
	}

}
