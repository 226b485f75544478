/*
 * Shows a paged list of assessment tasks the user created, loaded one page at a time through
 * GetAssessListHelper and drawn by an adapter that shares mDataList. Pull-down and the first lazy
 * load reset to page 1 and replace the list, while pull-up advances mPage and appends; a failed
 * pull-up steps mPage back. A skeleton placeholder covers the list until the first response
 * arrives. Tapping an item opens one of three detail screens, and the row's more-menu offers edit
 * or a confirmed delete that reloads from page 1. An event-bus registration made in initViews and
 * removed in onDestroyView also triggers reloads.
 */
package com.bratanor.xst.ui.assess.fragment;

import android.content.DialogInterface;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.ethanhua.skeleton.SkeletonScreen;
import com.ethanhua.skeleton.SkeletonUtils;
import com.bratanor.util.EventTools;
import com.bratanor.util.ListUtils;
import com.bratanor.widget.dialog.BottomMenuDialog;
import com.bratanor.widget.tkrefreshlayout.OnRefreshListener;
import com.bratanor.widget.tkrefreshlayout.TwinklingRefreshLayout;
import com.bratanor.widget.tkrefreshlayout.view.PullToRefreshRecyclerView;
import com.bratanor.xst.R;
import com.bratanor.xst.eventbus.UnreadEvent;
import com.bratanor.xst.exception.CommonException;
import com.bratanor.xst.helper.BaseHttpHelper;
import com.bratanor.xst.helper.EditAssessHelper;
import com.bratanor.xst.helper.GetAssessListHelper;
import com.bratanor.xst.model.AssessDetailVo;
import com.bratanor.xst.model.AssessListBean;
import com.bratanor.xst.model.AssessListVo;
import com.bratanor.xst.model.BaseDataVo;
import com.bratanor.xst.ui.assess.activity.AssessEndDetailActivity;
import com.bratanor.xst.ui.assess.activity.EditAssessActivity;
import com.bratanor.xst.ui.assess.activity.MyCreatedAssessLiveDetailActivity;
import com.bratanor.xst.ui.assess.activity.NoCommentAssessDetailActivity;
import com.bratanor.xst.ui.assess.adapter.AssessListAdapter;
import com.bratanor.xst.ui.common.fragment.BaseFragment;

import java.util.ArrayList;
import java.util.List;

import rx.Subscription;

/**
 * 我创建的评课任务列表
 */
public class MyCreatedAssessListFragment extends BaseFragment implements AssessListAdapter.OnItemClickListener, AssessListAdapter.OnItemClickMoreListener {


    /**
     * Set by the generated view injector from refresh_rv; null before injection and after reset.
     */
    PullToRefreshRecyclerView mRefreshRecyclerView;

    private SkeletonScreen mSkeletonScreen;
    private AssessListAdapter mAdapter;
    private List<AssessListVo> mDataList;
    /**
     * Sent with each list request; reset to 1 by initData and advanced by pull-up.
     */
    private int mPage = 1;//起始页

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

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Pairs with the register call in initViews, so the fragment stops receiving events once
        // its view is gone.
        EventTools.unregister(this);
    }

    public static MyCreatedAssessListFragment newInstance() {
        return new MyCreatedAssessListFragment();
    }

    @Override
    public void onGoChange(int index) {

    }

    @Override
    public void initViews() {
        // Created before initListView because the adapter is handed this same list; later clear
        // and addAll calls change what the adapter shows, so this reference must not be replaced.
        mDataList = new ArrayList<>();
        initListView();
        EventTools.register(this);
    }


    @Override
    protected void lazyLoad() {
        // The first fetch waits for lazy loading and starts at page 1.
        initData();
    }

    private void initListView() {

        mRefreshRecyclerView.setScrollLoadEnabled(true);

        RecyclerView recyclerView = mRefreshRecyclerView.getRefreshableView();
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        mAdapter = new AssessListAdapter(mContext, mDataList, this, this, 2);
        recyclerView.setAdapter(mAdapter);

        mRefreshRecyclerView.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onPullDownToRefresh(TwinklingRefreshLayout refreshLayout) {
                initData();
            }

            @Override
            public void onPullUpToRefresh(TwinklingRefreshLayout refreshLayout) {
                // Incremented before the request so the callback sees a page other than 1 and
                // appends; onFail undoes this on error.
                mPage++;
                getMyCreatedListData();
            }
        });

        // The placeholder rows stay until the first list response, success or failure, hides them.
        mSkeletonScreen = SkeletonUtils.getInstance().addRecyclerView(recyclerView, mAdapter, R.layout.item_skeleton_assess_list);
    }

    private void initData() {
        mPage = 1;
        getMyCreatedListData();
    }

    private void getMyCreatedListData() {
        addToSubscriptionList(GetAssessListHelper.getMyCreateCommentedList(mPage, new BaseHttpHelper.DataCallback<AssessListBean>() {
            @Override
            public void onSuccessMain(AssessListBean data) {
                // The null check plus the reset below mean only the first response hides the
                // skeleton; later refreshes skip this.
                if (mSkeletonScreen != null) {
                    SkeletonUtils.getInstance().hide(mSkeletonScreen);
                    mSkeletonScreen = null;
                }
                showContent();
                // Page 1 replaces the list and ends pull-down; any later page appends and ends
                // pull-up.
                if (mPage == 1) {
                    if (!ListUtils.isEmpty(data.getAssessList())) {
                        mDataList.clear();
                        mDataList.addAll(data.getAssessList());
                        mAdapter.notifyDataListChanged();
                    } else {
                        showEmpty(getString(R.string.content_empty_access_createcomment));
                    }
                    mRefreshRecyclerView.onPullDownRefreshComplete();
                } else {
                    if (!ListUtils.isEmpty(data.getAssessList())) {
                        mDataList.addAll(data.getAssessList());
                        mAdapter.notifyDataListChanged();
                    }
                    mRefreshRecyclerView.onPullUpRefreshComplete();
                }
                // More loading stays on while the accumulated list holds at least 30 items: 30
                // items after page 1 keeps it on, while 12 items turns it off.
                mRefreshRecyclerView.setHasMoreData(!(ListUtils.isEmpty(mDataList) || mDataList.size() < Integer.parseInt("30")));
            }

            @Override
            public void onFail(CommonException e) {
                if (mSkeletonScreen != null) {
                    SkeletonUtils.getInstance().hide(mSkeletonScreen);
                    mSkeletonScreen = null;
                }
                if (mPage == 1) {
                    mRefreshRecyclerView.onPullDownRefreshComplete();
                    showError(e, null);
                } else {
                    // Stepping back keeps mPage on the last page that loaded, so the next pull-up
                    // asks for the failed page again.
                    mPage--;
                    mRefreshRecyclerView.onPullUpRefreshComplete();
                    showBarToast(e.getMessage(), false);
                }
            }
        }));

    }

    @Override
    public void onItemClick(int position, String moduleType) {
        // Each case passes the lesson id at the tapped position and the value 2; any module type
        // other than "1", "2" or "3" does nothing.
        switch (moduleType) {
            case "1":
                MyCreatedAssessLiveDetailActivity.startAty(mContext, mDataList.get(position).getLessionId(), 2);
                break;
            case "2":
                AssessDetailVo assessDetailVo = new AssessDetailVo(mDataList.get(position).getLessionId());
                assessDetailVo.setType(2);
                AssessEndDetailActivity.startAty(getActivity(), assessDetailVo, 2);
                break;
            case "3":
                NoCommentAssessDetailActivity.startAty(mContext, true, mDataList.get(position).getLessionId(), 2);
                break;
            default:
                break;
        }
    }

    @Override
    public void onClickMore(final AssessListVo vo) {
        new BottomMenuDialog(getActivity(), new String[]{"修改该评课", "删除该评课"}, new BottomMenuDialog.Listener() {
            @Override
            public void onItemClick(int position) {
                // Index 0 is the edit entry, launched with request code 100; every other index
                // takes the delete path behind a confirmation dialog.
                if (position == 0) {
                    //修改该评课
                    EditAssessActivity.startAty(getActivity(), vo, 100);
                } else {
                    //删除该评课
                    getYGDialog().setConfirm("是否确定删除该评课任务？", null, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            deleteAssess(vo);
                        }
                    }).show();
                }
            }

            @Override
            public void onCancel() {

            }
        }).show();
    }

    private void deleteAssess(AssessListVo assessListVo) {
        // The request is started first so its Subscription exists for the wait dialog's cancel
        // handler below.
        final Subscription subscription = EditAssessHelper.delete(String.valueOf(assessListVo.getLessionId()), new BaseHttpHelper.DataCallback<BaseDataVo>() {
            @Override
            public void onSuccessMain(BaseDataVo data) {
                getYGDialog().dismiss();
                showBarToast("该评课已被删除", true);
                // Reloading from page 1 drops the deleted item and resets paging.
                initData();
            }

            @Override
            public void onFail(CommonException e) {
                // On failure the shared dialog switches to the error message and the list is left
                // as it was.
                getYGDialog().setFail(e.getMessage()).show();
            }
        });
        addToSubscriptionList(subscription);
        getYGDialog().setWait(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialogInterface) {
                // Backing out of the wait dialog unsubscribes from the delete request, so the
                // fragment stops listening for its result.
                subscription.unsubscribe();
            }
        }).show();
    }

    // 收到类型为 30001 的事件时重新加载列表
    public void onEventMainThread(UnreadEvent event) {
        if (event.getType() == 30001) {
            initData();
        }
    }
}
