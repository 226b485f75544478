/*
 * Shows the result screen after a task has been submitted. newInstance puts the CreateAssessVo
 * into the arguments and onCreate reads it back. Pressing the detail button passes that value to
 * the host activity's detail callback. The host must implement OnFragmentInteractionListener, or
 * onAttach throws a RuntimeException.
 */
package com.bratanor.xst.ui.assess.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import com.bratanor.xst.R;
import com.bratanor.xst.model.CreateAssessVo;
import com.bratanor.xst.ui.common.fragment.BaseFragment;

/**
 * 提交成功
 */
public class CreateAssessSuccessFragment extends BaseFragment implements View.OnClickListener {

	private static final String ARG_CREATE_ASSESS_VO = "name_key";

	Button mBtnDetail;

	private CreateAssessVo mCreateAssess;

	private OnFragmentInteractionListener mListener;

	public CreateAssessSuccessFragment() {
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
			// Stays null when the fragment was created without arguments, in which case detail
			// receives null.
			mCreateAssess = getArguments().getParcelable(ARG_CREATE_ASSESS_VO);
		}
	}

	@Override
	public void onDetach()
	{
		super.onDetach();
		mListener = null;
	}

	public static CreateAssessSuccessFragment newInstance(CreateAssessVo vo)
	{
		CreateAssessSuccessFragment fragment = new CreateAssessSuccessFragment();
		Bundle args = new Bundle();

		args.putParcelable(ARG_CREATE_ASSESS_VO, vo);

		fragment.setArguments(args);
		return fragment;
	}

	@Override
	protected int tellMeLayout()
	{
		return R.layout.fragment_create_assess_success;
	}

	@Override
	public void initViews()
	{
		mToolbar.setTitle("创建评课任务");
		mBtnDetail.setOnClickListener(this);
	}

	@Override
	public void onClick(View v)
	{
		if (v == mBtnDetail)
		{
			// mListener is set in onAttach and cleared in onDetach, so this relies on the click
			// arriving while the fragment is attached.
			mListener.detail(mCreateAssess);
		}
	}


	public interface OnFragmentInteractionListener
	{
		void detail(CreateAssessVo mCreateAssess);
	}

}
