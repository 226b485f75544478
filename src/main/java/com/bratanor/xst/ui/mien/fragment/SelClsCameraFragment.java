/*
 * Lets the user pick exactly one class from a list grouped by grade, then passes it to the host.
 * initViews only configures the grid. The data arrives later, in lazyLoad, through MienHelper, and
 * that is where the adapter is created; the span lookup and the child clicks therefore depend on
 * that adapter existing. Tapping a child clears earlier choices and enables the next button.
 * Pressing next hands the chosen class to the host through next, and the retry button on the error
 * view reloads the list.
 */
package com.bratanor.xst.ui.mien.fragment;

import android.app.Activity;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;

import com.bratanor.util.ListUtils;
import com.bratanor.xst.R;
import com.bratanor.xst.exception.CommonException;
import com.bratanor.xst.helper.BaseHttpHelper;
import com.bratanor.xst.helper.MienHelper;
import com.bratanor.xst.model.response.ClsCameraRespVo;
import com.bratanor.xst.ui.common.fragment.BaseFragment;
import com.bratanor.xst.ui.mien.adapter.SelClsCameraAdapter;
import com.thoughtbot.expandablecheckrecyclerview.listeners.OnCheckChildClickListener;
import com.thoughtbot.expandablecheckrecyclerview.models.CheckedExpandableGroup;

import java.util.List;

/**
 * 选择班级
 */
public class SelClsCameraFragment extends BaseFragment implements View.OnClickListener {
    RecyclerView mRv;
    Button mBtnNext;

    private OnFragmentInteractionListener mListener;
    private SelClsCameraAdapter mAdapter;
    /**
     * Null until a child is tapped, and afterwards the single class that is checked.
     */
    private ClsCameraRespVo.ClsVo mSelectedCls;

    public SelClsCameraFragment() {
        // Required empty public constructor
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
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

    /**
     * @return A new instance of fragment SelClsCameraFragment.
     */
    public static SelClsCameraFragment newInstance() {
        SelClsCameraFragment fragment = new SelClsCameraFragment();
        return fragment;
    }

    @Override
    protected int tellMeLayout() {
        return R.layout.fragment_sel_cls_camera;
    }

    @Override
    public void initViews() {
        mToolbar.setTitle("选择教室");
        mBtnNext.setOnClickListener(this);
        // Four-column grid whose span per position comes from the adapter. The lookup reads
        // mAdapter, which is set only after the data has loaded.
        GridLayoutManager layoutManager = new GridLayoutManager(getContext(), 4);
        layoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                return mAdapter.getSpanSize(position);
            }
        });
        mRv.setLayoutManager(layoutManager);
    }

    @Override
    protected void lazyLoad() {
        loadData();
    }

    private void loadData() {
        // The request is added to the subscription list that BaseFragment keeps.
        addToSubscriptionList(MienHelper.getCameraClassList(new BaseHttpHelper.DataCallback<List<ClsCameraRespVo.GradeVo>>() {
            @Override
            public void onSuccessMain(List<ClsCameraRespVo.GradeVo> list) {
                // A null or empty result shows the empty state and creates no adapter, so next
                // stays without a selection.
                if (ListUtils.isEmpty(list)) {
                    showEmpty(getString(R.string.no_data));
                } else {
                    mAdapter = new SelClsCameraAdapter(list);
                    mRv.setAdapter(mAdapter);
                    mAdapter.setChildClickListener(new OnCheckChildClickListener() {
                        @Override
                        public void onCheckChildCLick(View v, boolean isChecked, CheckedExpandableGroup group, int childIndex) {
                            // Earlier checks are cleared before the tapped child is checked, so at
                            // most one child is checked across all groups.
                            if (mSelectedCls != null) {
                                mAdapter.clearChoices();
                            }
                            group.checkChild(childIndex);
                            // The selected class is read from the group's class list at the same
                            // child index.
                            mSelectedCls = ((SelClsCameraAdapter.CameraClassGroup)group).mVo.mClsList.get(childIndex);

                            mBtnNext.setEnabled(true);
                        }
                    });
                    // Refreshes the grid, then swaps the loading state for the content.
                    mAdapter.notifyDataSetChanged();
                    showContent();
                }
            }

            @Override
            public void onFail(CommonException e) {
                // The error view gets this fragment as its click listener, so the retry button
                // ends up in onClick.
                showError(e, SelClsCameraFragment.this);
            }
        }));
    }

    @Override
    public void onClick(View v) {
        if (v == mBtnNext) {
            // Guards against pressing next before any class has been chosen.
            if (mSelectedCls == null) {
                showBarToast("请选择一个班级", false);
            } else {
                mListener.next(mSelectedCls);
            }
        } else if (v == mRootView.mProgressView.mBtnRetry) {
            lazyLoad();
        }
    }


    public interface OnFragmentInteractionListener {
        void next(ClsCameraRespVo.ClsVo cls);
    }
}
