/*
 * Shows the help center home screen as a vertical list of modules fetched from
 * HelpCenterHelper.getHomeList. The hosting activity must implement OnFragmentInteractionListener,
 * and question taps and 'more' taps from the adapter are passed on to it as showDetail and toMore.
 * initViews sets up the list and an adapter over the shared mDataList. lazyLoad shows the loading
 * state and calls loadData, which refills that same list and then switches to the content, empty
 * or error view. A retry tap on the progress view runs lazyLoad again.
 */
package com.bratanor.xst.ui.my.fragment;

import android.app.Activity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.bratanor.util.ListUtils;
import com.bratanor.util.UIUtils;
import com.bratanor.xst.R;
import com.bratanor.xst.exception.CommonException;
import com.bratanor.xst.helper.BaseHttpHelper;
import com.bratanor.xst.helper.HelpCenterHelper;
import com.bratanor.xst.model.HelpCenterModuleVo;
import com.bratanor.xst.model.HelpCenterQuesVo;
import com.bratanor.xst.ui.common.fragment.BaseFragment;
import com.bratanor.xst.ui.my.adapter.HelpCenterHomeAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * 帮助中心-首页
 */
public class HelpCenterHomeFragment extends BaseFragment implements View.OnClickListener {

    /**
     * Set in onAttach and cleared in onDetach; the adapter callbacks call it directly, so they
     * rely on the fragment being attached.
     */
    private OnFragmentInteractionListener mListener;

    private HelpCenterHomeAdapter mAdapter;
    /**
     * Handed to the adapter by reference, so loadData changes it in place and then notifies,
     * rather than replacing it.
     */
    private List<HelpCenterModuleVo> mDataList = new ArrayList<>();
    RecyclerView mRv;

    public interface OnFragmentInteractionListener {

        void showDetail(HelpCenterQuesVo quesVo);

        void toMore(HelpCenterModuleVo moduleVo);
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // An activity that does not implement the listener fails at attach time with a
        // RuntimeException naming that activity.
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

    public static HelpCenterHomeFragment newInstance() {
        HelpCenterHomeFragment fragment = new HelpCenterHomeFragment();
        return fragment;
    }

    @Override
    protected int tellMeLayout() {
        return R.layout.layout_recycler_view;
    }

    @Override
    public void initViews() {
        mToolbar.setTitle(getString(R.string.help_center));
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        mRv.setLayoutManager(layoutManager);

        // Adds 5dp of padding above and below the list; with clipToPadding off, rows scroll
        // through the padding instead of being cut off at its edge.
        int p = UIUtils.dp2px(5);
        mRv.setPadding(0, p, 0, p);
        mRv.setClipToPadding(false);

        mAdapter = new HelpCenterHomeAdapter(mDataList, new HelpCenterHomeAdapter.Callback() {
            @Override
            public void onClickQues(HelpCenterQuesVo quesVo) {
                mListener.showDetail(quesVo);
            }

            @Override
            public void onClickMore(HelpCenterModuleVo moduleVo) {
                mListener.toMore(moduleVo);
            }
        });
        mRv.setAdapter(mAdapter);
    }

    @Override
    protected void lazyLoad() {
        showLoading();
        loadData();
    }

    protected void loadData() {
        addToSubscriptionList(HelpCenterHelper.getHomeList(new BaseHttpHelper.DataCallback<List<HelpCenterModuleVo>>() {
            @Override
            public void onSuccessMain(List<HelpCenterModuleVo> data) {
                // A null or empty response shows the empty state and leaves mDataList untouched,
                // so rows from an earlier load stay in the adapter.
                if (ListUtils.isEmpty(data)) {
                    showEmpty(null);
                    return;
                }
                // Clear and addAll keep the same list instance the adapter holds, so
                // notifyDataListChanged sees the new rows.
                mDataList.clear();
                mDataList.addAll(data);
                mAdapter.notifyDataListChanged();
                showContent();
            }

            @Override
            public void onFail(CommonException e) {
                // This fragment is passed as the click handler, so the retry button reaches
                // onClick below.
                showError(e, HelpCenterHomeFragment.this);
            }
        }));
    }

    @Override
    public void onClick(View v) {
        // Only the retry button on the root progress view reacts; clicks from any other view are
        // ignored.
        if (v == mRootView.mProgressView.mBtnRetry) {
            lazyLoad();
        }
    }

}
