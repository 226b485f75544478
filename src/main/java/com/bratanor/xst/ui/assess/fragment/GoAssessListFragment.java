package com.bratanor.xst.ui.assess.fragment;

import android.app.Activity;
import android.content.Intent;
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
import com.bratanor.xst.ui.assess.activity.GoAssessDetailActivity;
import com.bratanor.xst.ui.assess.adapter.AssessListAdapter;
import com.bratanor.xst.ui.common.fragment.BaseFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * Paged list of lessons the current user has to assess as a judge, with pull-down refresh and
 * pull-up load-more. The host hears the number still to assess.
 */
public class GoAssessListFragment extends BaseFragment implements View.OnClickListener, AssessListAdapter.OnItemClickListener {

    //评课列表
    PullToRefreshRecyclerView mRefreshRecyclerView;

    /**
     * Pages start at 1. initData resets to 1 for a full reload.
     */
    private int mPage = 1;
    private AssessListAdapter mAdapter;
    private List<AssessListVo> mDataList;

    private SkeletonScreen mSkeletonScreen;
    private int mUnAssessNum = 0;
    /**
     * Row opened for a result; onActivityResult updates this entry.
     */
    private int mPosition;
    private OnUnAssessNumListener mUnAssessNumListener;

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // The host need not listen; the listener then stays null.
        if (activity instanceof OnUnAssessNumListener) {
            mUnAssessNumListener = (OnUnAssessNumListener) activity;
        }
    }

    public static GoAssessListFragment newInstance() {
        return new GoAssessListFragment();
    }

    @Override
    public void initViews() {
        // Created before initListView because the adapter is constructed with this list.
        mDataList = new ArrayList<>();
        initListView();
    }

    @Override
    protected void lazyLoad() {
        // The first request is deferred to lazyLoad instead of initViews.
        initData();
    }

    private void initListView() {
        mRefreshRecyclerView.setScrollLoadEnabled(true);

        RecyclerView mListView = mRefreshRecyclerView.getRefreshableView();
        mListView.setLayoutManager(new LinearLayoutManager(getContext()));
        mAdapter = new AssessListAdapter(mContext, mDataList, this, 3);
        mListView.setAdapter(mAdapter);

        mRefreshRecyclerView.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onPullDownToRefresh(TwinklingRefreshLayout refreshLayout) {
                initData();
            }

            @Override
            public void onPullUpToRefresh(TwinklingRefreshLayout refreshLayout) {
                // The page number is incremented before the request is sent.
                mPage++;
                getCommentedListData();
            }
        });

        // The skeleton covers the list until the first response, success or failure. It is then
        // hidden and nulled so this happens only once.
        mSkeletonScreen = SkeletonUtils.getInstance().addRecyclerView(mListView, mAdapter, R.layout.item_skeleton_assess_list);
    }

    private void initData() {
        mPage = 1;
        getCommentedListData();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        }
    }

    @Override
    public void onItemClick(int position, String status) {
        mPosition = position;
        // "1" live and "2" to assess open the detail for a result; "3" (no table yet) opens it to
        // watch only; "4" opens the result; "5" is past the deadline.
        switch (status) {
            case AssessListVo.GOCOMMENT_PLAYING:
            case AssessListVo.GOCOMMENT_NO_COMMENT:
                GoAssessDetailActivity.startAty(this, mDataList.get(position), GoAssessDetailActivity.STATUS_NOMAL, 0, 100);
                break;
            case AssessListVo.GOCOMMENT_WAIT:
                GoAssessDetailActivity.startAty(getActivity(), mDataList.get(position), GoAssessDetailActivity.STATUS_WATCH, 0, -1);
                break;
            case AssessListVo.GOCOMMENT_COMMENTED:
                AssessDetailVo assessDetailVo = new AssessDetailVo(mDataList.get(position).getLessionId());
                assessDetailVo.setType(0);
                AssessEndDetailActivity.startAty(getActivity(), assessDetailVo, 0);
                break;
            case AssessListVo.GOCOMMENT_END:
                showBarToast("评课已截止", false);
                break;
        }
    }

    @Override
    public void onGoChange(final int position) {
        // Change a submitted assessment.
        mPosition = position;
        GoAssessDetailActivity.startAty(this, mDataList.get(position), GoAssessDetailActivity.STATUS_ISCHANGE, 0, 100);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A submitted assessment marks the row as assessed and lowers the count to assess.
        if (requestCode == 100 && resultCode == Activity.RESULT_OK && mPosition < mDataList.size()) {
            if (!AssessListVo.GOCOMMENT_COMMENTED.equals(mDataList.get(mPosition).getStatus())) {
                mUnAssessNum = Math.max(0, mUnAssessNum - 1);
                notifyUnAssessNum(mUnAssessNum);
            }
            mDataList.get(mPosition).setStatus(AssessListVo.GOCOMMENT_COMMENTED);
            mAdapter.notifyDataListChanged();
        }
    }

    private void notifyUnAssessNum(int unAssessNum) {
        if (mUnAssessNumListener != null) {
            mUnAssessNumListener.getUnAssessNum(unAssessNum);
        }
    }

    public interface OnUnAssessNumListener {
        void getUnAssessNum(int unAssessNum);
    }

    private void getCommentedListData() {
        addToSubscriptionList(GetAssessListHelper.getGoCommentList(mPage, new BaseHttpHelper.DataCallback<AssessListBean>() {
            @Override
            public void onSuccessMain(AssessListBean data) {
                if (mSkeletonScreen != null) {
                    SkeletonUtils.getInstance().hide(mSkeletonScreen);
                    mSkeletonScreen = null;
                }
                showContent();
                mUnAssessNum = data.getUnAssessNum();
                notifyUnAssessNum(mUnAssessNum);
                // Page 1 replaces the list. An empty page 1 shows the empty view without clearing
                // items already held.
                if (mPage == 1) {
                    if (!ListUtils.isEmpty(data.getAssessList())) {
                        mDataList.clear();
                        mDataList.addAll(data.getAssessList());
                        mAdapter.notifyDataListChanged();
                    } else {
                        showEmpty(getString(R.string.content_empty_access_gocomment));
                    }
                    mRefreshRecyclerView.onPullDownRefreshComplete();
                } else {
                    // An empty later page turns off further load-more.
                    if (!ListUtils.isEmpty(data.getAssessList())) {
                        mDataList.addAll(data.getAssessList());
                        mAdapter.notifyDataListChanged();
                    } else {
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
                // A first-page failure shows the full error view. A later-page failure only toasts
                // and keeps the loaded items.
                if (mPage == 1) {
                    mRefreshRecyclerView.onPullDownRefreshComplete();
                    showError(e, null);
                } else {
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
