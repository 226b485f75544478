/*
 * Shows the detail of an existing assessment's table as an expandable list. The assessment id
 * arrives through the arguments. loadData fetches the table detail for that id, builds a new
 * adapter on each success and expands every group so all rows are visible at once. The host
 * activity must implement the listener interface, which declares no methods and only serves as a
 * type check in onAttach.
 */
package com.bratanor.xst.ui.assess.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.ExpandableListView;

import com.bratanor.xst.exception.CommonException;
import com.bratanor.xst.helper.BaseHttpHelper;
import com.bratanor.xst.helper.EditAssessHelper;
import com.bratanor.xst.model.EditAssessTableDetailVo;
import com.bratanor.xst.ui.assess.adapter.EditAssessTablePreviewAdapter;

public class EditAssessTablePreviewFragment extends CreateAssessTablePreviewFragment implements View.OnClickListener {
    private static final String ARG_ASSESS_ID = "name_key";

    ExpandableListView mElv;

    protected EditAssessTablePreviewAdapter mAdapter;

    /**
     * Assessment id from the arguments, passed to the table detail request.
     */
    private String mAssessId;

    private OnFragmentInteractionListener mListener;

    public EditAssessTablePreviewFragment() {
    }

    public static EditAssessTablePreviewFragment newInstance(String assessId) {
        EditAssessTablePreviewFragment fragment = new EditAssessTablePreviewFragment();
        Bundle args = new Bundle();
        args.putString(ARG_ASSESS_ID, assessId);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            mAssessId = getArguments().getString(ARG_ASSESS_ID);
        }
    }

    @Override
    public void onAttach(Activity activity) {
        try {
            // An exception from the parent's listener check, recognized by its message, is
            // ignored; anything else is rethrown, and this fragment's own listener is then
            // required.
            super.onAttach(activity);
        } catch (Exception e) {
            if (!e.getMessage().contains(" must implement OnFragmentInteractionListener")) {
                throw e;
            }
        }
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
    protected void loadData() {
        showLoading();

        addToSubscriptionList(EditAssessHelper.getTableDetail(mAssessId, new BaseHttpHelper.DataCallback<EditAssessTableDetailVo>() {
            @Override
            public void onSuccessMain(EditAssessTableDetailVo tableDetailVo) {
                showContent();

                // Each successful load replaces the adapter with one built from the new detail.
                mAdapter = new EditAssessTablePreviewAdapter(getContext(), tableDetailVo);
                mElv.setAdapter(mAdapter);

                // Groups are expanded after setAdapter, because the group count comes from the
                // adapter just attached.
                for (int i = 0; i < mAdapter.getGroupCount(); i++) {
                    mElv.expandGroup(i);
                }
            }

            @Override
            public void onFail(CommonException e) {
                showError(e, EditAssessTablePreviewFragment.this);
            }
        }));
    }

    /**
     * Declares no methods; onAttach still requires the host activity to implement it.
     */
    public interface OnFragmentInteractionListener {
    }
}
