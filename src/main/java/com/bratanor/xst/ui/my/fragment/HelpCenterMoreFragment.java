/*
 * Lists the questions of one help center module page by page, with pull-down to reload and pull-up
 * to fetch the next page. The module comes in as a Parcelable argument from newInstance. initViews
 * reads it, puts its name in the toolbar and wires the refresh layout, the list and an adapter
 * over the shared mDataList. mPageIndex is the single page cursor: the refresh callbacks reset or
 * advance it, and loadData sends it to HelpCenterHelper.getMoreList with the module id. The
 * response handlers then read it to choose between the pull-down and pull-up completion calls. The
 * hosting activity must implement OnFragmentInteractionListener to receive question taps.
 */
package com.bratanor.xst.ui.my.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.bratanor.util.ListUtils;
import com.bratanor.util.UIUtils;
import com.bratanor.widget.tkrefreshlayout.OnRefreshListener;
import com.bratanor.widget.tkrefreshlayout.TwinklingRefreshLayout;
import com.bratanor.widget.tkrefreshlayout.view.PullToRefreshRecyclerView;
import com.bratanor.xst.R;
import com.bratanor.xst.exception.CommonException;
import com.bratanor.xst.helper.BaseHttpHelper;
import com.bratanor.xst.helper.HelpCenterHelper;
import com.bratanor.xst.model.HelpCenterModuleVo;
import com.bratanor.xst.model.HelpCenterQuesVo;
import com.bratanor.xst.ui.common.fragment.BaseFragment;
import com.bratanor.xst.ui.my.adapter.HelpCenterMoreAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * 帮助中心-更多
 */
public class HelpCenterMoreFragment extends BaseFragment {

    private OnFragmentInteractionListener mListener;

    /**
     * Bundle key shared by newInstance, which writes the module, and initViews, which reads it
     * back.
     */
    private static final String ARG_MODULE = "name_key";

    private HelpCenterMoreAdapter mAdapter;
    private List<HelpCenterQuesVo> mDataList = new ArrayList<>();
    /**
     * Stays null when no module argument was supplied; initViews then returns before any list
     * setup.
     */
    private HelpCenterModuleVo mModule;

    PullToRefreshRecyclerView mRefreshRv;
    private RecyclerView mRv;

    /**
     * One-based page cursor; the value 1 means the response replaces the list instead of appending
     * to it.
     */
    private int mPageIndex = 1;

    public interface OnFragmentInteractionListener {

        void showDetail(HelpCenterQuesVo quesVo);
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // Same attach-time check as the home screen: an activity without the listener fails at
        // once with a RuntimeException.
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

    public static HelpCenterMoreFragment newInstance(HelpCenterModuleVo moduleVo) {
        HelpCenterMoreFragment fragment = new HelpCenterMoreFragment();
        Bundle args = new Bundle();
        args.putParcelable(ARG_MODULE, moduleVo);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int tellMeLayout() {
        return R.layout.layout_refresh_recycler_view;
    }

    @Override
    public void initViews() {
        mModule = getArguments().getParcelable(ARG_MODULE);
        // Without a module, nothing is wired: no title, no refresh listener, no layout manager and
        // no adapter.
        if (mModule == null) {
            return;
        }

        mToolbar.setTitle(mModule.mName);

        mRefreshRv.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onPullDownToRefresh(TwinklingRefreshLayout refreshLayout) {
                // Going back to page 1 makes the success handler clear mDataList before adding the
                // fresh rows.
                mPageIndex = 1;
                loadData();
            }

            @Override
            public void onPullUpToRefresh(TwinklingRefreshLayout refreshLayout) {
                // The cursor moves forward before the request; onFail moves it back if that page
                // cannot be loaded.
                mPageIndex++;
                loadData();
            }
        });

        mRefreshRv.setScrollLoadEnabled(true);
        // The actual RecyclerView sits inside the refresh layout, and the layout manager, padding
        // and adapter all go on this inner view.
        mRv = mRefreshRv.getRefreshableView();
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        mRv.setLayoutManager(layoutManager);

        int p = UIUtils.dp2px(5);
        mRv.setPadding(0, p, 0, p);
        // Rows scroll through the 5dp top and bottom padding instead of being clipped at it.
        mRv.setClipToPadding(false);

        mAdapter = new HelpCenterMoreAdapter(mDataList, new HelpCenterMoreAdapter.Callback() {
            @Override
            public void onClickQues(HelpCenterQuesVo quesVo) {
                mListener.showDetail(quesVo);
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
        addToSubscriptionList(HelpCenterHelper.getMoreList(mModule.mId, mPageIndex, new BaseHttpHelper.DataCallback<List<HelpCenterQuesVo>>() {
            @Override
            public void onSuccessMain(List<HelpCenterQuesVo> data) {
                // The first page replaces the list. If it comes back empty, the adapter is told
                // about the cleared list, the empty state shows and pull-down ends. The has-more
                // flags are left as they were.
                if (mPageIndex == 1) {
                    mDataList.clear();
                    if (ListUtils.isEmpty(data)) {
                        mAdapter.notifyDataListChanged();
                        showEmpty(null);
                        mRefreshRv.onPullDownRefreshComplete();
                        return;
                    }
                }
                // Later pages append. An empty later page adds nothing, but it still ends the
                // pull-up below and turns off further loading.
                if (!ListUtils.isEmpty(data)) {
                    mDataList.addAll(data);
                }
                showContent();

                if (mPageIndex == 1) {
                    mRefreshRv.onPullDownRefreshComplete();
                } else {
                    mRefreshRv.onPullUpRefreshComplete();
                }
                // A full page of at least 30 items means more may follow: 30 items gives true, 12
                // gives false, and null or empty gives false. The refresh layout and the adapter
                // get the same flag.
                mRefreshRv.setHasMoreData(!ListUtils.isEmpty(data) &&
                        data.size() >= Integer.parseInt("30"));
                mAdapter.setHasMoreData(!ListUtils.isEmpty(data) &&
                        data.size() >= Integer.parseInt("30"));
                mAdapter.notifyDataListChanged();
            }

            @Override
            public void onFail(CommonException e) {
                // A failed first page just ends pull-down. A failed later page ends pull-up and
                // steps the cursor back. For example, page 3 failing leaves mPageIndex at 2, so
                // the next pull-up asks for page 3 again. The current rows stay and the error
                // message shows as a toast.
                if (mPageIndex == 1) {
                    mRefreshRv.onPullDownRefreshComplete();
                } else {
                    mRefreshRv.onPullUpRefreshComplete();
                    mPageIndex--;
                }
                showBarToast(e.getMessage(), false);
            }
        }));
    }

}
