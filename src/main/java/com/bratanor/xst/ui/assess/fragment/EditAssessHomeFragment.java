/*
 * Shows an existing assessment for editing and routes each edit action to the host activity.
 * newInstance stores an EditAssessRespVo in the arguments, and onCreate reads it back. initViews
 * writes its values into the text views through fillDate, then uses mStatus to decide which edit
 * links are clickable and which are hidden. onClick maps the clicked view to one of the six
 * OnFragmentInteractionListener methods, so the host must implement that interface or onAttach
 * throws.
 */
package com.bratanor.xst.ui.assess.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.bratanor.xst.R;
import com.bratanor.xst.model.EditAssessRespVo;
import com.bratanor.xst.ui.common.fragment.BaseFragment;

/**
 * 修改评课
 */
public class EditAssessHomeFragment extends BaseFragment implements View.OnClickListener {

	private static final String ARG_EDIT_ASSESS_RESP = "name_key";

	TextView mTvEditTch;
	TextView mTvTch;

	TextView mTvEditCls;
	TextView mTvCls;

	TextView mTvEditTimeTip;
	TextView mTvEditTime;
	TextView mTvTime;
	TextView mTvJudgeEndDate;
	TextView mTvEditJudgeTch;
	TextView mTvJudgeTch;

	TextView mTvEditTable;
	TextView mTvPreview;
	TextView mTvAssessTable;

	TextView mTvAspect;

	private EditAssessRespVo mAssessVo;


	private OnFragmentInteractionListener mListener;

	public EditAssessHomeFragment() {
		// Required empty public constructor
	}

	@Override
	public void onAttach(Activity activity)
	{
		super.onAttach(activity);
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
			mAssessVo = getArguments().getParcelable(ARG_EDIT_ASSESS_RESP);
		}
	}

	@Override
	public void onDetach()
	{
		super.onDetach();
		mListener = null;
	}

	public static EditAssessHomeFragment newInstance(EditAssessRespVo vo)
	{
		EditAssessHomeFragment fragment = new EditAssessHomeFragment();
		Bundle args = new Bundle();

		args.putParcelable(ARG_EDIT_ASSESS_RESP, vo);

		fragment.setArguments(args);
		return fragment;
	}

	@Override
	protected int tellMeLayout()
	{
		return R.layout.fragment_edit_assess;
	}

	@Override
	public void initViews()
	{
		mToolbar.setTitle("修改评课");
		// Without a value nothing is filled and no view gets a click listener, so every edit link
		// does nothing.
		if (mAssessVo == null)
		{
			return;
		}

		fillDate();

		// A switch on a String calls its hashCode, so mStatus must not be null here.
		switch (mAssessVo.mStatus)
		{
			// Status "3" allows every edit (teacher, class, time, judges, table) plus preview, and
			// hides the time tip.
			case "3":
				mTvEditTch.setOnClickListener(this);
				mTvEditCls.setOnClickListener(this);
				mTvEditTimeTip.setVisibility(View.GONE);
				mTvEditTime.setOnClickListener(this);
				mTvEditJudgeTch.setOnClickListener(this);
				mTvEditTable.setOnClickListener(this);
				mTvPreview.setOnClickListener(this);
				break;
			default:
				// Any other status hides the teacher, class and table edits and keeps the time tip
				// visible. Only time, judges and preview remain clickable.
				mTvEditTch.setVisibility(View.GONE);
				mTvEditCls.setVisibility(View.GONE);

				mTvEditTime.setOnClickListener(this);
				mTvEditJudgeTch.setOnClickListener(this);
				mTvEditTable.setVisibility(View.GONE);
				mTvPreview.setOnClickListener(this);
				break;
		}
	}

	@Override
	public void onClick(View v)
	{
		// Views without a listener never reach this method, so for a status other than "3" only
		// the time, judge and preview branches can fire.
		if (v == mTvEditTch)
		{
			mListener.toEditTeacher();
		}
		else if (v == mTvEditCls)
		{
			mListener.toEditClass();
		}
		else if (v == mTvEditTime)
		{
			mListener.toEditTime();
		}
		else if (v == mTvEditJudgeTch)
		{
			mListener.toEditJudge();
		}
		else if (v == mTvEditTable)
		{
			mListener.toEditTable();
		}
		else if (v == mTvPreview)
		{
			mListener.toTablePreview();
		}
	}

	private void fillDate()
	{
		mTvTch.setText(mAssessVo.mTchName);
		mTvCls.setText(mAssessVo.mClsName);
		// Time and deadline get fixed prefixes. A null field is shown as the text "null" after the
		// prefix, because string concatenation turns null into that word.
		mTvTime.setText("授课时间：" + mAssessVo.mTime);
		mTvJudgeEndDate.setText("截止时间：" + mAssessVo.mJudgeEndDate);
		mTvJudgeTch.setText(mAssessVo.mJudgeName);
		mTvAssessTable.setText(mAssessVo.mAssessTable);

		if (mAssessVo.mAspect != null)
		{
			// The newline form is written back into mAssessVo, so the stored value changes: "a,b"
			// becomes two lines, and a repeat call finds no commas left.
			mAssessVo.mAspect = mAssessVo.mAspect.replace(",", "\n");
		}
		mTvAspect.setText(mAssessVo.mAspect);
	}

	public interface OnFragmentInteractionListener
	{
		void toEditTeacher();

		void toEditClass();

		void toEditTime();

		void toEditJudge();

		void toEditTable();

		void toTablePreview();
	}

}
