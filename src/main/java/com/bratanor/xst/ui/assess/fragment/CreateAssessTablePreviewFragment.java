/*
 * Loads one assessment table by the id given to newInstance and shows it fully expanded in an
 * ExpandableListView. lazyLoad and the retry button both go through loadData, which shows the
 * loading state and asks CreateAssessHelper.getTableDetail for the table. On success it builds a
 * new CreateAssessTablePreviewAdapter and expands every group. On failure it shows the error, with
 * this fragment as the click handler for retry.
 */
package com.bratanor.xst.ui.assess.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.ExpandableListView;

import com.bratanor.xst.R;
import com.bratanor.xst.exception.CommonException;
import com.bratanor.xst.helper.BaseHttpHelper;
import com.bratanor.xst.helper.CreateAssessHelper;
import com.bratanor.xst.model.AssessTableVo;
import com.bratanor.xst.ui.assess.adapter.CreateAssessTablePreviewAdapter;
import com.bratanor.xst.ui.common.fragment.BaseFragment;

/**
 * 表格预览
 */
public class CreateAssessTablePreviewFragment extends BaseFragment implements View.OnClickListener {

	private static final String ARG_ASSESS_TABLE_ID = "name_key";

	ExpandableListView mElv;

	private String mAssessTableId;

	private OnFragmentInteractionListener mListener;

	protected CreateAssessTablePreviewAdapter mAdapter;

	public CreateAssessTablePreviewFragment() {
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
			// The listener interface declares no methods, yet the host must still implement it or
			// attaching fails.
			throw new RuntimeException(activity.toString() + " must implement OnFragmentInteractionListener");
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		if (getArguments() != null)
		{
			mAssessTableId = getArguments().getString(ARG_ASSESS_TABLE_ID);
		}
	}

	@Override
	public void onDestroyView()
	{
		// The inherited mFirstVisible flag is set back to true before the base class tears the
		// view down.
		mFirstVisible = true;
		super.onDestroyView();
	}

	@Override
	public void onDetach()
	{
		super.onDetach();
		mListener = null;
	}

	public static CreateAssessTablePreviewFragment newInstance(String assessTableId)
	{
		CreateAssessTablePreviewFragment fragment = new CreateAssessTablePreviewFragment();
		Bundle args = new Bundle();

		args.putString(ARG_ASSESS_TABLE_ID, assessTableId);

		fragment.setArguments(args);
		return fragment;
	}

	@Override
	protected int tellMeLayout()
	{
		return R.layout.fragment_create_assess_table_preview;
	}

	@Override
	public void initViews()
	{
		// The left toolbar button gets a close icon for this screen.
		mToolbar.getLeftBtn().setImageResource(R.drawable.btn_close1);
		mToolbar.setTitle("评课表详情预览");
	}

	@Override
	protected void lazyLoad()
	{
		loadData();
	}

	protected void loadData()
	{
		showLoading();
		addToSubscriptionList(CreateAssessHelper.getTableDetail(mAssessTableId, new BaseHttpHelper.DataCallback<AssessTableVo>()
				{
					@Override
					public void onSuccessMain(AssessTableVo tableVo)
					{
						showContent();
						// Each successful load, including a retry, replaces the adapter rather
						// than updating the old one.
						mAdapter = new CreateAssessTablePreviewAdapter(getContext(), tableVo);
						mElv.setAdapter(mAdapter);
						// Groups are expanded only after setAdapter has supplied them. With zero
						// groups the loop does nothing.
						for (int i = 0; i < mAdapter.getGroupCount(); i++)
						{
							mElv.expandGroup(i);
						}
					}

					@Override
					public void onFail(CommonException e)
					{
						// Passing this fragment as the click listener lets the retry button reach
						// onClick below.
						showError(e, CreateAssessTablePreviewFragment.this);
					}
				}
		));
	}

	@Override
	public void onClick(View v)
	{
		// Only the progress view's retry button is handled here, and it reruns the load through
		// lazyLoad.
		if (v == mRootView.mProgressView.mBtnRetry)
		{
			lazyLoad();
		}
	}

	public interface OnFragmentInteractionListener
	{
	}

}
