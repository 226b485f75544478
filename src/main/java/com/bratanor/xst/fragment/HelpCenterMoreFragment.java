/*
 * Shows one help center module's questions as a paged list with pull-down refresh and pull-up
 * loading. newInstance stores the module in the arguments, and initViews reads it back, sets the
 * title, wires the refresh callbacks and the adapter, and loads page 1. mPageIndex is shared by
 * the refresh callbacks and loadData: pull-down resets it to 1, pull-up increments it, and a
 * failed later page steps it back. Question taps and the toolbar's left button go to the host
 * activity's OnFragmentInteractionListener.
 */
package com.bratanor.xst.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.InjectView;

import com.bratanor.util.DensityUtil;
import com.bratanor.util.ListUtils;
import com.bratanor.widget.tkrefreshlayout.OnRefreshListener;
import com.bratanor.widget.tkrefreshlayout.TwinklingRefreshLayout;
import com.bratanor.widget.tkrefreshlayout.view.PullToRefreshRecyclerView;
import com.bratanor.xst.R;
import com.bratanor.xst.adapter.HelpCenterMoreAdapter;
import com.bratanor.xst.exception.YGException;
import com.bratanor.xst.helper.BaseHttpHelper;
import com.bratanor.xst.helper.HelpCenterHelper;
import com.bratanor.xst.model.HelpCenterModuleVo;
import com.bratanor.xst.model.HelpCenterQuesVo;
import com.bratanor.ygbase.YGFrameBaseFragment;

import java.util.ArrayList;
import java.util.List;

import rx.Subscription;

public class HelpCenterMoreFragment extends YGFrameBaseFragment implements View.OnClickListener {

    @InjectView(R.id.refresh_rv)
    PullToRefreshRecyclerView mRefreshRv;
    private RecyclerView mRv;

    private HelpCenterMoreAdapter mAdapter;
    private List<HelpCenterQuesVo> mDataList = new ArrayList<>();
    /**
     * Page number sent with each request, starting at 1.
     */
    private int mPageIndex = 1;

    private static final String ARG_MODULE = "am";

    private OnFragmentInteractionListener mListener;

    private HelpCenterModuleVo mModule;

    public HelpCenterMoreFragment() {
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // Attaching to an activity that lacks the listener throws, so mListener is set whenever
        // the fragment is attached.
        if (activity instanceof OnFragmentInteractionListener) {
            mListener = (OnFragmentInteractionListener) activity;
        } else {
            throw new RuntimeException(activity.toString() + " must implement OnFragmentInteractionListener");
        }
    }

    @Override
    protected boolean isSaveRootView() {
        return true;
    }

    @Override
    public void onDetach() {
        super.onDetach();
        mListener = null;
    }

    public static HelpCenterMoreFragment newInstance(HelpCenterModuleVo module) {
        HelpCenterMoreFragment fragment = new HelpCenterMoreFragment();
        Bundle args = new Bundle();
        args.putParcelable(ARG_MODULE, module);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int tellMeLayout() {
        return R.layout.layout_refresh_recycler_view_2;
    }

    @Override
    public void initViews() {
        getToolBar().setLeftBtn(this);

        mModule = getArguments().getParcelable(ARG_MODULE);
        // Without a module the method returns before the refresh listener and adapter are set up,
        // so no data is requested and mAdapter stays null.
        if (mModule == null) {
            return;
        }
        getToolBar().setTitle(mModule.mName);

        mRefreshRv.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onPullDownToRefresh(TwinklingRefreshLayout refreshLayout) {
                // Pull-down starts over from page 1, and loadData clears the old items when the
                // result arrives.
                mPageIndex = 1;
                loadData();
            }

            @Override
            public void onPullUpToRefresh(TwinklingRefreshLayout refreshLayout) {
                // Pull-up asks for the next page. onFail rolls this back if the request fails, so
                // the same page is requested again on the next pull-up.
                mPageIndex++;
                loadData();
            }
        });
        mRefreshRv.setScrollLoadEnabled(true);
        // The inner RecyclerView receives the layout manager, the padding and the adapter.
        mRv = mRefreshRv.getRefreshableView();

        LinearLayoutManager llm = new LinearLayoutManager(getApplicationContext());
        mRv.setLayoutManager(llm);
        int dp5 = DensityUtil.dp2px(getApplicationContext(), 5);
        mRv.setPadding(0, dp5, 0, dp5);
        mRv.setClipToPadding(false);

        mAdapter = new HelpCenterMoreAdapter(mDataList, new HelpCenterMoreAdapter.Callback() {
            @Override
            public void onClickQues(HelpCenterQuesVo vo) {
                mListener.showDetail(vo);
            }
        });
        mRv.setAdapter(mAdapter);

        showProgress();
        loadData();
    }

    protected void loadData() {
        // mModule is not null here, because initViews returns before any loadData call when the
        // module is missing.
        Subscription s = HelpCenterHelper.getMoreList(mModule.mId, mPageIndex, new BaseHttpHelper.DataListCallback<HelpCenterQuesVo>() {
            @Override
            public void onSuccessMain(List<HelpCenterQuesVo> list) {
                // Page 1 clears earlier items first. If page 1 is empty, the no-data message is
                // shown, the pull-down is completed and the has-more calls below are skipped.
                if (mPageIndex == 1) {
                    mDataList.clear();
                    if (ListUtils.isEmpty(list)) {
                        showError(getString(R.string.no_data));
                        mRefreshRv.onPullDownRefreshComplete();
                        return;
                    }
                }

                // Later pages are appended. An empty later page adds nothing but still completes
                // the pull-up.
                if (!ListUtils.isEmpty(list)) {
                    mDataList.addAll(list);
                }

                showContent();
                if (mPageIndex == 1) {
                    mRefreshRv.onPullDownRefreshComplete();
                } else {
                    mRefreshRv.onPullUpRefreshComplete();
                }
                // More data is assumed only when this page held exactly 10 items. For example, 10
                // items keeps pull-up enabled, while 7 or 0 items turns it off, for both the
                // refresh view and the adapter.
                mRefreshRv.setHasMoreData(!ListUtils.isEmpty(list) && list.size() == 10);
                mAdapter.setHasMoreData(!ListUtils.isEmpty(list) && list.size() == 10);
                mAdapter.notifyDataSet();
            }

            @Override
            public void onFail(YGException e) {
                // Page 1 is never decremented, so the index stays at 1 or above. For example, a
                // failed page 3 sets mPageIndex back to 2.
                if (mPageIndex > 1) {
                    mPageIndex--;
                }
                showError(e.getMessage());
            }
        });

        addToSubscriptionList(s);
    }

    @Override
    public void onClick(View v) {
        // Only the toolbar's left button, set up in initViews, leads back.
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

        void showDetail(HelpCenterQuesVo moduleVo);
    }

}
