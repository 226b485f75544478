/*
 * Shows the students of one class as a list the user can select from, and hands the chosen
 * students to the host activity when the toolbar confirm button is tapped. The class id comes from
 * the arguments or from update(). lazyLoad fetches that class's students, which replace mDataList
 * and empty mSelectedList, and fillData then shows either the list or an empty state. Both lists
 * are the same objects handed to the adapter, so this code only clears and refills them and then
 * calls notifyDataSetChanged. The host activity must implement OnFragmentInteractionListener, or
 * attaching throws.
 */
package com.bratanor.xst.ui.my.fragment;

import android.app.Activity;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.bratanor.util.ListUtils;
import com.bratanor.widget.RecyclerViewItemDecoration;
import com.bratanor.xst.R;
import com.bratanor.xst.exception.CommonException;
import com.bratanor.xst.helper.BaseHttpHelper;
import com.bratanor.xst.helper.StuPermissionHelper;
import com.bratanor.xst.model.StudentVo;
import com.bratanor.xst.ui.common.fragment.BaseFragment;
import com.bratanor.xst.ui.my.adapter.StuPermissionSelStuAdapter;

import java.util.ArrayList;
import java.util.List;

public class StuPermissionSelStuFragment extends BaseFragment implements View.OnClickListener {
    private static final String ARG_CLS_ID = "name_key";

    RecyclerView mRv;

    private StuPermissionSelStuAdapter mAdapter;

    private OnFragmentInteractionListener mListener;
    private String mClsId;
    /**
     * Both lists are shared by reference with the adapter built in initViews, so the adapter
     * always reads their current contents.
     */
    private List<StudentVo> mDataList = new ArrayList<>();
    private List<StudentVo> mSelectedList = new ArrayList<>();

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        if (activity instanceof OnFragmentInteractionListener) {
            mListener = (OnFragmentInteractionListener) activity;
        } else {
            // The host is the only receiver of the selection, so a host without the listener
            // interface is refused when the fragment attaches.
            throw new RuntimeException(activity.toString()
                    + " must implement OnFragmentInteractionListener");
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            String clsId = getArguments().getString(ARG_CLS_ID, null);
            // The argument only fills an unset mClsId; a value that is already present is kept.
            if (clsId != null && mClsId == null) {
                mClsId = clsId;
            }
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // mListener is null after detach, so the confirm action only reaches a host while the
        // fragment is attached.
        mListener = null;
    }

    public static StuPermissionSelStuFragment newInstance(String clsId) {
        StuPermissionSelStuFragment fragment = new StuPermissionSelStuFragment();
        Bundle args = new Bundle();
        args.putString(ARG_CLS_ID, clsId);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int tellMeLayout() {
        return R.layout.fragment_class_replay_permission;
    }

    @Override
    public void initViews() {
        mToolbar.setTitle(getString(R.string.sel_stu));
        mToolbar.setRightBtn(0, getString(R.string.confirm), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener receives mSelectedList itself, the same list object the adapter
                // reads and marks.
                mListener.selStu(mSelectedList);
            }
        });
        mRv.setLayoutManager(new LinearLayoutManager(getContext()));
        // The gap height comes from line_common_height, and "#00000000" has zero alpha, so rows
        // are separated by a transparent space.
        mRv.addItemDecoration(new RecyclerViewItemDecoration(
                getResources().getDimensionPixelSize(R.dimen.line_common_height),
                Color.parseColor("#00000000")
        ));
        mAdapter = new StuPermissionSelStuAdapter(mDataList, mSelectedList);
        mRv.setAdapter(mAdapter);
    }

    @Override
    protected void lazyLoad() {
        loadServerData();
    }

    private void loadServerData() {
        showLoading();
        addToSubscriptionList(StuPermissionHelper.getStuList(mClsId,
                new BaseHttpHelper.DataCallback<List<StudentVo>>() {
                    @Override
                    public void onSuccessMain(List<StudentVo> data) {
                        // Fresh data replaces the whole list and drops any earlier selection
                        // before the view is refreshed.
                        mDataList.clear();
                        mDataList.addAll(data);
                        mSelectedList.clear();
                        fillData();
                    }

                    @Override
                    public void onFail(CommonException e) {
                        showError(e, StuPermissionSelStuFragment.this);
                    }
                }));
    }

    private void fillData() {
        // An empty or missing result shows the empty-class message instead of the list.
        if (ListUtils.isEmpty(mDataList)) {
            showEmpty(getString(R.string.content_empty_class));
        } else {
            mAdapter.notifyDataSetChanged();
            showContent();
        }
    }

    @Override
    public void onClick(View v) {
        // The fragment passes itself to showError; a click on the progress view's retry button
        // reloads the list through lazyLoad.
        if (v == mRootView.mProgressView.mBtnRetry) {
            lazyLoad();
        }
    }

    /**
     * Handles three cases. A null id clears the id, the data and the selection. A new id is stored
     * and reloaded from the server, and the selection is emptied when the load succeeds. The same
     * id keeps the loaded students and replaces the selection with students, or empties it when
     * students is null. It uses mAdapter, so it needs initViews to have run.
     */
    public void update(String clsId, List<StudentVo> students) {
        if (clsId == null) {
            mClsId = null;
            mDataList.clear();
            mSelectedList.clear();
            mAdapter.notifyDataSetChanged();
        } else if (!clsId.equals(mClsId)) {
            mClsId = clsId;
            loadServerData();
        } else {
            mSelectedList.clear();
            if (students != null) {
                mSelectedList.addAll(students);
            }
            mAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Contract for the host; selStu receives the fragment's live selection list.
     */
    public interface OnFragmentInteractionListener {
        void selStu(List<StudentVo> stus);
    }

}
