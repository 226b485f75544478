/*
 * Shows school TV replays as a paged two-column grid inside a pull-to-refresh recycler view.
 * Pulling down resets the page to 1 and pulling up advances it; both call the subclass's loadData.
 * The subclass calls fillData with each page of results. fillData then replaces the shared list or
 * appends to it, ends the matching refresh animation, and decides from the page size whether more
 * pages can be loaded. Item taps open the detail activity.
 */
package com.bratanor.xst.ui.schtv.fragment;

import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import butterknife.InjectView;

import com.bratanor.util.ListUtils;
import com.bratanor.util.UIUtils;
import com.bratanor.widget.tkrefreshlayout.OnRefreshListener;
import com.bratanor.widget.tkrefreshlayout.TwinklingRefreshLayout;
import com.bratanor.widget.tkrefreshlayout.view.PullToRefreshRecyclerView;
import com.bratanor.xst.R;
import com.bratanor.xst.model.SchTvReplayVo;
import com.bratanor.xst.ui.common.fragment.BaseFragment;
import com.bratanor.xst.ui.schtv.activity.SchTvDetailActivity;
import com.bratanor.xst.ui.schtv.adapter.SchTvListAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * Subclasses must implement loadData, request page mPageIndex, and deliver the result through
 * fillData.
 */
public abstract class BaseSchTvListFragment extends BaseFragment implements View.OnClickListener, SchTvListAdapter.Callback {
    @InjectView(R.id.refresh_rv)
    PullToRefreshRecyclerView mRefreshRv;

    /**
     * Starts at 1; fillData treats page 1 as a fresh load and any other page as an append.
     */
    protected int mPageIndex = 1;

    private int mDp5 = UIUtils.dp2px(5);
    /**
     * The same list instance is shared with the adapter, so it is changed in place and then the
     * adapter is notified.
     */
    private List<SchTvReplayVo> mDataList = new ArrayList<>();
    protected SchTvListAdapter mAdapter;

    @Override
    protected int tellMeLayout() {
        return R.layout.layout_refresh_recycler_view;
    }

    @Override
    public void initViews() {
        mRefreshRv.setEnableOverScroll(false);
        mRefreshRv.setPullLoadEnabled(true);
        mRefreshRv.setScrollLoadEnabled(true);
        mRefreshRv.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onPullDownToRefresh(TwinklingRefreshLayout refreshLayout) {
                mPageIndex = 1;
                loadData();
            }

            @Override
            public void onPullUpToRefresh(TwinklingRefreshLayout refreshLayout) {
                mPageIndex++;
                loadData();
            }
        });
        RecyclerView rv = mRefreshRv.getRefreshableView();
        // Equal padding on all sides, with clipping turned off, lets the content scroll through
        // the padding.
        rv.setPadding(mDp5, mDp5, mDp5, mDp5);
        rv.setClipToPadding(false);
        rv.setOverScrollMode(View.OVER_SCROLL_NEVER);
        rv.setLayoutManager(new GridLayoutManager(getContext(), 2));
        mAdapter = new SchTvListAdapter(mContext, mDataList, this);
        rv.setAdapter(mAdapter);
    }

    @Override
    protected void lazyLoad() {
        loadData();
    }

    protected abstract void loadData();

    /**
     * Example: on page 1 with 30 items, the old list is cleared, the pull-down animation ends, 30
     * items are added, and more data is allowed. On page 3 with 12 items, the pull-up animation
     * ends, 12 items are appended, and loading stops. A null or empty list adds nothing, but on
     * page 1 it still clears the grid.
     */
    protected void fillData(List<SchTvReplayVo> list) {
        showContent();
        if (mPageIndex == 1) {
            mDataList.clear();
            mRefreshRv.onPullDownRefreshComplete();
        } else {
            mRefreshRv.onPullUpRefreshComplete();
        }
        if (!ListUtils.isEmpty(list)) {
            mDataList.addAll(list);
        }
        mAdapter.notifyDataListChanged();

        String pageSize = "30";
        boolean hasMoreData = false;
        // A page counts as full when it holds at least 30 items. A null list counts as the last
        // page.
        if (list != null && list.size() >=  Integer.parseInt(pageSize)) {
            hasMoreData = true;
        }
        mRefreshRv.setHasMoreData(hasMoreData);
    }

    @Override
    public void onClick(View v) {
        // Only the retry button of the progress view is handled. It shows the loading state and
        // then repeats the request for the current page.
        if (v == mRootView.mProgressView.mBtnRetry) {
            showLoading();
            loadData();
        }
    }

    @Override
    public void onItemClick(SchTvReplayVo data, ImageView ivPreview) {
        SchTvDetailActivity.startAty(getActivity(), data, ivPreview, -1);
    }
}
