/*
 * Read-only preview of one assessment table, opened with that table's id. onCreate reads the id
 * from the arguments, and initViews sets up a close button and title, then calls loadData.
 * loadData fetches the table detail through CreateAssessHelper.getTableDetail and shows it in an
 * ExpandableListView with every group opened. The only user action is closing, which is passed to
 * the host activity's listener.
 */
package com.bratanor.xst.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ExpandableListView;

import butterknife.InjectView;

import com.bratanor.xst.R;
import com.bratanor.xst.adapter.CreateAssessTablePreviewAdapter;
import com.bratanor.xst.exception.YGException;
import com.bratanor.xst.helper.BaseHttpHelper;
import com.bratanor.xst.helper.CreateAssessHelper;
import com.bratanor.xst.model.AssessTableVo;
import com.bratanor.ygbase.YGFrameBaseFragment;

import rx.Subscription;

/**
 * 创建评课表预览
 */
public class CreateAssessTablePreviewFragment extends YGFrameBaseFragment implements View.OnClickListener {
    /**
     * Bundle key for the table id, shared by newInstance and onCreate.
     */
    private static final String ARG_ASSESS_TABLE_ID = "aati";

    private String mAssessTableId;
    @InjectView(R.id.elv)
    ExpandableListView mElv;
    /**
     * Rebuilt on every successful load rather than refreshed.
     */
    protected CreateAssessTablePreviewAdapter mAdapter;

    private OnFragmentInteractionListener mListener;

    @Override
    public void onAttach(Activity context) {
        super.onAttach(context);
        if (context instanceof OnFragmentInteractionListener) {
            mListener = ((OnFragmentInteractionListener) context);
        } else {
            throw new RuntimeException(context.toString()
                    + " must implement OnFragmentInteractionListener");
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            mAssessTableId = getArguments().getString(ARG_ASSESS_TABLE_ID);
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        mListener = null;
    }

    /**
     * The argument is the table's id string, which is stored under ARG_ASSESS_TABLE_ID.
     */
    public static CreateAssessTablePreviewFragment newInstance(String vo) {
        CreateAssessTablePreviewFragment fragment = new CreateAssessTablePreviewFragment();
        Bundle args = new Bundle();
        args.putString(ARG_ASSESS_TABLE_ID, vo);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected boolean isSaveRootView() {
        return true;
    }

    @Override
    protected int tellMeLayout() {
        return R.layout.fragment_create_assess_table_preview;
    }

    @Override
    public void initViews() {
        // The left button uses a close icon with no text, and clicks on it go to onClick.
        getToolBar().setLeftBtn(R.drawable.btn_close1, null, this);
        getToolBar().setTitle("评课表详情预览");

        loadData();
    }

    protected void loadData() {
        showProgress();
        // The subscription is added to the base class's list once the request has been issued.
        Subscription subscription = CreateAssessHelper.getTableDetail(mAssessTableId,
                new BaseHttpHelper.DataCallback<AssessTableVo>() {
                    @Override
                    public void onSuccessMain(AssessTableVo vo) {
                        // A null detail counts as no data and shows the error state instead of the
                        // list.
                        if (vo == null) {
                            showError(getString(R.string.no_data));
                        } else {
                            showContent();
                            // A fresh adapter is built from the returned table and set on the
                            // list, replacing any earlier one.
                            mAdapter = new CreateAssessTablePreviewAdapter(getApplicationContext(), vo);
                            mElv.setAdapter(mAdapter);
                            // Every group is expanded after the adapter is set, so the whole table
                            // is visible without taps; e.g. with 3 groups, indices 0, 1 and 2 are
                            // opened.
                            for (int i = 0; i < mAdapter.getGroupCount(); i++) {
                                mElv.expandGroup(i);
                            }
                        }
                    }

                    @Override
                    public void onFail(YGException e) {
                        showError(e.getMessage());
                    }
                });
        addToSubscriptionList(subscription);
    }

    @Override
    public void onClick(View v) {
        // Only the toolbar's close button is handled, and it asks the host to go back.
        if (v == getToolBar().getLeftBtn()) {
            mListener.back();
        }
    }

    public interface OnFragmentInteractionListener {
        void back();
    }
}
