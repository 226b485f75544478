/*
 * Shows a preview of an existing assessment table, loaded by its id, in an expandable list with
 * every group expanded. newInstance stores the id in the arguments, onCreate reads it back, and
 * loadData fetches the table detail through EditAssessHelper and builds the adapter when the
 * request succeeds. The hosting activity must implement OnFragmentInteractionListener, and its
 * back method runs when the toolbar's left button is tapped. The rest of the layout and lifecycle
 * comes from CreateAssessTablePreviewFragment, whose initViews runs after the close button is set.
 */
package com.bratanor.xst.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ExpandableListView;

import butterknife.InjectView;

import com.bratanor.xst.R;
import com.bratanor.xst.adapter.EditAssessTablePreviewAdapter;
import com.bratanor.xst.exception.YGException;
import com.bratanor.xst.helper.BaseHttpHelper;
import com.bratanor.xst.helper.EditAssessHelper;
import com.bratanor.xst.model.EditAssessTableDetailVo;

import rx.Subscription;

/**
 * Use the {@link EditAssessTablePreviewFragment#newInstance} factory method to
 * create an instance of this fragment.
 */
public class EditAssessTablePreviewFragment extends CreateAssessTablePreviewFragment implements View.OnClickListener {

    private static final String ARG_ASSESS_ID = "aai";
    @InjectView(R.id.elv)ExpandableListView mElv;
    protected EditAssessTablePreviewAdapter mAdapter;
    private String mAssessId;
    private OnFragmentInteractionListener mListener;

    public EditAssessTablePreviewFragment() {
        // Required empty public constructor
    }

    /**
     * Use this factory method to create a new instance of
     * this fragment using the provided parameters.
     * @return A new instance of fragment EditAssessTablePreviewFragment.
     */
    public static EditAssessTablePreviewFragment newInstance(String assessId) {
        EditAssessTablePreviewFragment fragment = new EditAssessTablePreviewFragment();
        Bundle args = new Bundle();
        args.putString(ARG_ASSESS_ID, assessId);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            mAssessId = getArguments().getString(ARG_ASSESS_ID);
        }
    }

    @Override
    public void onAttach(Activity activity) {
        // An exception from the parent whose message contains " must implement
        // OnFragmentInteractionListener" is swallowed so that the check below decides; any other
        // exception is rethrown.
        try {
            super.onAttach(activity);
        } catch (Exception e) {
            if (!e.getMessage().contains(" must implement OnFragmentInteractionListener")) {
                throw e;
            }
        }
        // An activity without this interface fails to attach here, so after a successful attach
        // mListener stays set until onDetach.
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
        // The close button is set before the parent's initViews runs, and this fragment receives
        // its clicks.
        getToolBar().setLeftBtn(R.drawable.btn_close1, null, this);
        super.initViews();
    }

    @Override
    public void onClick(View v) {
        if (v == getToolBar().getLeftBtn()) {
            mListener.back();
        }
    }

    /**
     * This interface must be implemented by activities that contain this
     * fragment to allow an interaction in this fragment to be communicated
     * to the activity.
     */
    public interface OnFragmentInteractionListener {
        void back();
    }

    //----------------------------------invoke---------------------------------------
    @Override
    protected void loadData() {
        showProgress();
        Subscription subscription = EditAssessHelper.getTableDetail(mAssessId, new BaseHttpHelper.DataCallback<EditAssessTableDetailVo>() {
            @Override
            public void onSuccessMain(EditAssessTableDetailVo data) {
                // A null detail shows the no-data error instead of an empty list.
                if (data == null) {
                    showError(getString(R.string.no_data));
                    return;
                }
                showContent();
                mAdapter = new EditAssessTablePreviewAdapter(getApplicationContext(), data);
                mElv.setAdapter(mAdapter);
                // Every group is opened after the adapter is set; with three groups this calls
                // expandGroup for 0, 1 and 2.
                for (int i = 0; i < mAdapter.getGroupCount(); i++) {
                    mElv.expandGroup(i);
                }
            }

            @Override
            public void onFail(YGException e) {
                showError(e.getMessage());
            }
        });
        addToSubscriptionList(subscription);
    }
}
