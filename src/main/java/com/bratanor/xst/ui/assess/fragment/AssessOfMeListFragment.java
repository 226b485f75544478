/*
 * Lists, page by page, the lessons the current user has assessed, in a pull-to-refresh list.
 * initViews creates mDataList and the adapter, and lazyLoad starts the first load. A pull down
 * resets to page 1, while a pull up increments mPage before fetching. The callback in
 * getCommentedListData replaces the list on page 1, appends on later pages and rolls mPage back
 * when a later page fails. Tapping an item opens one of two detail screens, chosen by lesson
 * status.
 */
package com.bratanor.xst.ui.assess.fragment;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.ethanhua.skeleton.SkeletonScreen;
import com.ethanhua.skeleton.SkeletonUtils;
import com.bratanor.util.ListUtils;
import com.bratanor.widget.tkrefreshlayout.OnRefreshListener;
import com.bratanor.widget.tkrefreshlayout.TwinklingRefreshLayout;
import com.bratanor.widget.tkrefreshlayout.view.PullToRefreshRecyclerView;
import com.bratanor.xst.R;
import com.bratanor.xst.exception.CommonException;
import com.bratanor.xst.helper.BaseHttpHelper;
import com.bratanor.xst.helper.GetAssessListHelper;
import com.bratanor.xst.model.AssessDetailVo;
import com.bratanor.xst.model.AssessListBean;
import com.bratanor.xst.model.AssessListVo;
import com.bratanor.xst.ui.assess.activity.AssessEndDetailActivity;
import com.bratanor.xst.ui.assess.activity.NoCommentAssessDetailActivity;
import com.bratanor.xst.ui.assess.adapter.AssessListAdapter;
import com.bratanor.xst.ui.common.fragment.BaseFragment;

import java.util.ArrayList;
import java.util.List;

public class AssessOfMeListFragment extends BaseFragment implements View.OnClickListener, AssessListAdapter.OnItemClickListener {

    //评课列表
    PullToRefreshRecyclerView mRefreshRecyclerView;

    /**
     * One-based page counter; the value 1 tells the callback to replace the list rather than
     * append to it.
     */
    private int mPage = 1;
    private AssessListAdapter mAdapter;
    private List<AssessListVo> mDataList;

    private SkeletonScreen mSkeletonScreen;

    public static AssessOfMeListFragment newInstance() {
        return new AssessOfMeListFragment();
    }

    @Override
    public void initViews() {
        // Created before initListView because the adapter is built around this same list instance.
        mDataList = new ArrayList<>();
        initListView();
    }

    @Override
    protected void lazyLoad() {
        initData();
    }

    private void initListView() {
        mRefreshRecyclerView.setScrollLoadEnabled(true);

        RecyclerView mListView = mRefreshRecyclerView.getRefreshableView();
        mListView.setLayoutManager(new LinearLayoutManager(getContext()));
        mAdapter = new AssessListAdapter(mContext, mDataList, this, 1);
        mListView.setAdapter(mAdapter);

        mRefreshRecyclerView.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onPullDownToRefresh(TwinklingRefreshLayout refreshLayout) {
                initData();
            }

            @Override
            public void onPullUpToRefresh(TwinklingRefreshLayout refreshLayout) {
                // Incremented before the request is sent; onFail decrements it so the next pull
                // retries the same page. For example, at page 2 a pull up asks for page 3, and a
                // failure returns mPage to 2.
                mPage++;
                getCommentedListData();
            }
        });

        // The skeleton placeholder stays until the first response arrives; both callbacks hide it
        // once and then null the reference.
        mSkeletonScreen = SkeletonUtils.getInstance().addRecyclerView(mListView, mAdapter, R.layout.item_skeleton_assess_list);
    }

    private void initData() {
        mPage = 1;
        // Re-enables loading more, because an earlier empty page may have turned it off.
        mRefreshRecyclerView.setHasMoreData(true);
        getCommentedListData();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        }
    }

    @Override
    public void onItemClick(int position, String lessonStatus) {
        // Only statuses "0" and "1" open a screen; any other value does nothing.
        switch (lessonStatus) {
            case "0":
                //跳转评课明细界面
                NoCommentAssessDetailActivity.startAty(mContext, false, mDataList.get(position).getLessionId(), 1);
                break;
            case "1":
                //跳转评课明细界面
                AssessDetailVo assessDetailVo = new AssessDetailVo(mDataList.get(position).getLessionId());
                // Status "1" opens the ended-assessment detail with type 1, while "0" opens the
                // uncommented detail screen.
                assessDetailVo.setType(1);
                AssessEndDetailActivity.startAty(getActivity(), assessDetailVo, 1);
                break;
        }
    }

    @Override
    public void onGoChange(final int position) {
    }

    private void getCommentedListData() {
        addToSubscriptionList(GetAssessListHelper.getCommentedList(mPage, new BaseHttpHelper.DataCallback<AssessListBean>() {
            @Override
            public void onSuccessMain(AssessListBean data) {
                if (mSkeletonScreen != null) {
                    SkeletonUtils.getInstance().hide(mSkeletonScreen);
                    mSkeletonScreen = null;
                }
                showContent();
                if (mPage == 1) {
                    // On page 1, an empty result shows the empty-state message instead of
                    // refreshing the list.
                    if (!ListUtils.isEmpty(data.getAssessList())) {
                        mDataList.clear();
                        mDataList.addAll(data.getAssessList());
                        mAdapter.notifyDataListChanged();
                    } else {
                        showEmpty(getString(R.string.content_empty_access_commented));
                    }
                    mRefreshRecyclerView.onPullDownRefreshComplete();
                } else {
                    if (!ListUtils.isEmpty(data.getAssessList())) {
                        mDataList.addAll(data.getAssessList());
                        mAdapter.notifyDataListChanged();
                    } else {
                        // An empty later page marks the end of data, so further pull-ups stop
                        // loading.
                        mRefreshRecyclerView.setHasMoreData(false);
                    }
                    mRefreshRecyclerView.onPullUpRefreshComplete();
                }
            }

            @Override
            public void onFail(CommonException e) {
                if (mSkeletonScreen != null) {
                    SkeletonUtils.getInstance().hide(mSkeletonScreen);
                    mSkeletonScreen = null;
                }
                // A failure on page 1 shows the error view, while a failure on a later page shows
                // only a toast and keeps the items already loaded.
                if (mPage == 1) {
                    mRefreshRecyclerView.onPullDownRefreshComplete();
                    showError(e, null);
                } else {
                    mPage--;
                    mRefreshRecyclerView.onPullUpRefreshComplete();
                    showBarToast(e.getMessage(), false);
                }
            }
        }));
    }

    @Override
    protected int tellMeLayout() {
        return R.layout.layout_refresh_recycler_view;
    }

    @Override
    protected boolean isShowToolbar() {
        return false;
    }

    @Override
    protected boolean isSwipeBack() {
        return false;
    }
}
