/*
 * Shows a paged, pull-to-refresh list of parent meetings, fetched either for all meetings or only
 * for those the user published, chosen by the isSearchAll argument. initViews builds the list,
 * adapter and loading skeleton, lazyLoad requests page 1, pull-down resets mPage to 1 and pull-up
 * increments it, and getData routes each request to one of two fetchers whose callbacks replace or
 * append mDataList. Each success for the current page also records the server time and local
 * elapsed time, which later decide whether a waiting meeting may be entered. Row actions open the
 * detail or edit screen, or confirm a cancel or delete request whose success sends event 80005,
 * the type onEventMainThread handles by reloading page 1.
 */
package com.bratanor.xst.ui.parentmeeting.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.os.SystemClock;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.ethanhua.skeleton.SkeletonScreen;
import com.ethanhua.skeleton.SkeletonUtils;
import com.bratanor.util.DateUtil;
import com.bratanor.util.EventTools;
import com.bratanor.util.ListUtils;
import com.bratanor.widget.tkrefreshlayout.OnRefreshListener;
import com.bratanor.widget.tkrefreshlayout.TwinklingRefreshLayout;
import com.bratanor.widget.tkrefreshlayout.view.PullToRefreshRecyclerView;
import com.bratanor.xst.R;
import com.bratanor.xst.eventbus.UnreadEvent;
import com.bratanor.xst.exception.CommonException;
import com.bratanor.xst.helper.BaseHttpHelper;
import com.bratanor.xst.helper.LiveHelper;
import com.bratanor.xst.helper.ParentMeetingHelper;
import com.bratanor.xst.model.ChangeParentMeetingBean;
import com.bratanor.xst.model.CreateParentMeetingRespVo;
import com.bratanor.xst.model.ParentMeetingListVo;
import com.bratanor.xst.ui.common.fragment.BaseFragment;
import com.bratanor.xst.ui.parentmeeting.activity.CreateParentMeetingActivity;
import com.bratanor.xst.ui.parentmeeting.activity.ParentMeetingDetailActivity;
import com.bratanor.xst.ui.parentmeeting.adapter.ParentMeetingListAdapter;

import java.util.ArrayList;
import java.util.List;

public class ParentMeetingListFragment extends BaseFragment implements ParentMeetingListAdapter.OnItemClickListener {
    /**
     * Set by the generated ViewInjector; initListView and every network callback dereference it.
     */
    PullToRefreshRecyclerView mRefreshRv;
    private static final String ARG_IS_SEARCH_ALL = "name_key";
    private ParentMeetingListAdapter mAdapter;
    /**
     * Selects which fetcher getData uses; onCreate overwrites it from the arguments, defaulting to
     * true when the key is absent.
     */
    public boolean isSearchAll = true;
    private SkeletonScreen mSkeletonScreen;
    private List<ParentMeetingListVo.ParentsMeetListBean> mDataList;
    /**
     * One-based page number of the latest request: pull-up raises it before requesting, a failed
     * later page lowers it back, and callbacks compare their own page against it to drop stale
     * replies.
     */
    private int mPage = 1;
    /**
     * Server time string and the SystemClock.elapsedRealtime() value taken when it arrived; both
     * go to LiveHelper.checkCanEnter in onItemClick.
     */
    private String mServiceTime;
    private long mMsLocal;
    /**
     * Remembered so event 80006 can update the row that was last opened.
     */
    private int mClickedPosition;

    public ParentMeetingListFragment() {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Expects the fragment to be created through newInstance, since getArguments() is
        // dereferenced without a null check.
        isSearchAll = getArguments().getBoolean(ARG_IS_SEARCH_ALL, true);
    }


    @Override
    public void onDestroyView() {
        // Pairs with the register call in initViews so events stop arriving once the view is gone.
        EventTools.unregister(this);
        super.onDestroyView();
    }

    public static ParentMeetingListFragment newInstance(boolean isSearchAll) {
        ParentMeetingListFragment fragment = new ParentMeetingListFragment();
        Bundle args = new Bundle();
        args.putBoolean(ARG_IS_SEARCH_ALL, isSearchAll);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void initViews() {
        // The list must exist before initListView hands it to the adapter; callbacks later clear
        // or extend this same list and then notify the adapter.
        mDataList = new ArrayList<>();
        initListView();
        EventTools.register(this);
    }



    @Override
    protected void lazyLoad() {
        initData();
    }

    private void initListView() {
        mRefreshRv.setScrollLoadEnabled(true);
        RecyclerView refreshableView = mRefreshRv.getRefreshableView();
        refreshableView.setLayoutManager(new LinearLayoutManager(getContext()));
        mAdapter = new ParentMeetingListAdapter(mContext, mDataList, this);
        refreshableView.setAdapter(mAdapter);
        mRefreshRv.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onPullDownToRefresh(TwinklingRefreshLayout refreshLayout) {
                initData();
            }

            @Override
            public void onPullUpToRefresh(TwinklingRefreshLayout refreshLayout) {
                // Example: on page 2, pull-up requests page 3; if that fails, onFail sets mPage
                // back to 2 so the next pull-up asks for page 3 again.
                mPage += 1;
                getData(mPage);
            }
        });
        // The skeleton covers the list until the first reply; each callback hides it once and
        // nulls the field so it is not hidden twice.
        mSkeletonScreen = SkeletonUtils.getInstance()
                .addRecyclerView(refreshableView, mAdapter, R.layout.item_skeleton_parentmeeting_list);
    }

    private void initData(){
        mPage = 1;
        getData(mPage);
    }

    @Override
    protected boolean isSwipeBack() {
        return false;
    }

    @Override
    protected boolean isShowToolbar() {
        return false;
    }

    @Override
    protected int tellMeLayout() {
        return R.layout.layout_refresh_recycler_view;
    }

    private void getData(int page) {
        // Both fetchers share mPage, mDataList and the refresh view, so switching isSearchAll
        // changes only the endpoint.
        if (isSearchAll) {
            getAllParentMeetingData(page);
        } else {
            getMyInitiatedParentMeetingData(page);
        }
    }

    /**
     * 获取我的家长会数据
     */
    private void getMyInitiatedParentMeetingData(final int page) {
        addToSubscriptionList(ParentMeetingHelper.qryMyPublishParentsMeet(page, new BaseHttpHelper.DataCallback<ParentMeetingListVo>() {
            @Override
            public void onSuccessMain(ParentMeetingListVo parentMeetingListVo) {
                // A reply for an older page is dropped, for example page 3 arriving after a
                // pull-down reset mPage to 1; only the pull-up indicator is stopped.
                if (page != mPage) {
                    mRefreshRv.onPullUpRefreshComplete();
                    return;
                }
                if (mSkeletonScreen != null) {
                    SkeletonUtils.getInstance().hide(mSkeletonScreen);
                    mSkeletonScreen = null;
                }
                mServiceTime = parentMeetingListVo.getServiceTime();
                // Without a server time, the local system date in the same SDF format stands in,
                // so checkCanEnter still gets comparable strings.
                if (mServiceTime == null) {
                    mServiceTime = DateUtil.getSystemDate(DateUtil.SDF);
                }
                mMsLocal = SystemClock.elapsedRealtime();
                showContent();
                // An empty reply ends loading: on page 1 the empty state is shown, on later pages
                // only the pull-up indicator stops, and in both cases no more pages are offered.
                if (ListUtils.isEmpty(parentMeetingListVo.getParentsMeetList())) {
                    if (mPage == 1) {
                        showEmpty(getString(R.string.content_empty_parentmeeting));
                        mRefreshRv.onPullDownRefreshComplete();
                    } else {
                        mRefreshRv.onPullUpRefreshComplete();
                    }
                    mRefreshRv.setHasMoreData(false);
                    return;
                }
                // More pages are offered only when this page held at least 30 items; for example
                // 30 items enables pull-up loading while 12 disables it.
                mRefreshRv.setHasMoreData(!ListUtils.isEmpty(parentMeetingListVo.getParentsMeetList())
                        && parentMeetingListVo.getParentsMeetList().size() >= Integer.parseInt("30"));
                // Page 1 replaces the list so a refresh shows no stale rows; later pages append.
                if (mPage == 1) {
                    mDataList.clear();
                    mDataList.addAll(parentMeetingListVo.getParentsMeetList());
                    mAdapter.notifyDataListChanged();
                    mRefreshRv.onPullDownRefreshComplete();
                } else {
                    mDataList.addAll(parentMeetingListVo.getParentsMeetList());
                    mAdapter.notifyDataListChanged();
                    mRefreshRv.onPullUpRefreshComplete();
                }
            }

            @Override
            public void onFail(CommonException exception) {
                showBarToast(exception.getMessage(), false);
                if (mSkeletonScreen != null) {
                    SkeletonUtils.getInstance().hide(mSkeletonScreen);
                    mSkeletonScreen = null;
                }
                // A failed page 1 only stops pull-down; a failed later page also steps mPage back
                // so the failed page can be requested again.
                if (mPage == 1) {
                    mRefreshRv.onPullDownRefreshComplete();
                } else {
                    mRefreshRv.onPullUpRefreshComplete();
                    mPage -= 1;
                }
            }
        }));
    }

    /**
     * Same flow as getMyInitiatedParentMeetingData, except that the reply is dropped once the
     * fragment is detached and the skeleton is hidden before the toast.
     */
    private void getAllParentMeetingData(final int page) {
        addToSubscriptionList(ParentMeetingHelper.qryAllParentsMeet(page, new BaseHttpHelper.DataCallback<ParentMeetingListVo>() {
            @Override
            public void onSuccessMain(ParentMeetingListVo parentMeetingListVo) {
                if (page != mPage) {
                    mRefreshRv.onPullUpRefreshComplete();
                    return;
                }
                if (mSkeletonScreen != null) {
                    SkeletonUtils.getInstance().hide(mSkeletonScreen);
                    mSkeletonScreen = null;
                }
                mServiceTime = parentMeetingListVo.getServiceTime();
                // Returns before any further UI work when the fragment is no longer added while
                // mRefreshRv is still set; mServiceTime has already been updated at this point.
                if (!isAdded() && mRefreshRv != null) {
                    return;
                }
                if (mServiceTime == null) {
                    mServiceTime = DateUtil.getSystemDate(DateUtil.SDF);
                }
                mMsLocal = SystemClock.elapsedRealtime();
                showContent();
                if (ListUtils.isEmpty(parentMeetingListVo.getParentsMeetList())) {
                    if (mPage == 1) {
                        showEmpty(getString(R.string.content_empty_parentmeeting));
                        mRefreshRv.onPullDownRefreshComplete();
                    } else {
                        mRefreshRv.onPullUpRefreshComplete();
                    }
                    mRefreshRv.setHasMoreData(false);
                    return;
                }
                mRefreshRv.setHasMoreData(!ListUtils.isEmpty(parentMeetingListVo.getParentsMeetList())
                        && parentMeetingListVo.getParentsMeetList().size() >= Integer.parseInt("30"));
                if (mPage == 1) {
                    mDataList.clear();
                    mDataList.addAll(parentMeetingListVo.getParentsMeetList());
                    mAdapter.notifyDataListChanged();
                    mRefreshRv.onPullDownRefreshComplete();
                } else {
                    mDataList.addAll(parentMeetingListVo.getParentsMeetList());
                    mAdapter.notifyDataListChanged();
                    mRefreshRv.onPullUpRefreshComplete();
                }
            }

            @Override
            public void onFail(CommonException exception) {
                if (mSkeletonScreen != null) {
                    SkeletonUtils.getInstance().hide(mSkeletonScreen);
                    mSkeletonScreen = null;
                }
                showBarToast(exception.getMessage(), false);
                if (mPage == 1) {
                    mRefreshRv.onPullDownRefreshComplete();
                } else {
                    mRefreshRv.onPullUpRefreshComplete();
                    mPage -= 1;
                }
            }
        }));
    }

    @Override
    public void onItemClick(int position, int status) {
        mClickedPosition = position;
        switch (status) {
            case ParentMeetingListVo.PARENTSMEET_WAIT:
                ParentMeetingListVo.ParentsMeetListBean itemBean = mDataList.get(mClickedPosition);
                // The start time is formatted with the same SDF pattern as the fallback server
                // time so the two strings are compared in one format.
                if (LiveHelper.checkCanEnter(DateUtil.format(itemBean.getStartTime(), DateUtil.SDF), mServiceTime, mMsLocal) != 0) {
                    ParentMeetingDetailActivity.startAty(getActivity(), itemBean.getClazzName(), itemBean.getIsMySelfPublish(), itemBean.getId(), itemBean.getAnswerIntCount());
                } else {
                    showBarToast("家长会还未开始，请稍后再来", false);
                }
                break;
            case ParentMeetingListVo.PARENTSMEET_LIVE:
                ParentMeetingListVo.ParentsMeetListBean itemBean1 = mDataList.get(mClickedPosition);
                ParentMeetingDetailActivity.startAty(getActivity(), itemBean1.getClazzName(), itemBean1.getIsMySelfPublish(), itemBean1.getId(), itemBean1.getAnswerIntCount());
                break;
            case ParentMeetingListVo.PARENTSMEET_COMPLETE:
                ParentMeetingListVo.ParentsMeetListBean itemBean2 = mDataList.get(mClickedPosition);
                ParentMeetingDetailActivity.startAty(getActivity(), itemBean2.getClazzName(), itemBean2.getIsMySelfPublish(), itemBean2.getId(), itemBean2.getAnswerIntCount());
                break;
            default:
                break;
        }
    }

    @Override
    public void onChange(int position) {
        ChangeParentMeetingBean changeData = new ChangeParentMeetingBean();
        ParentMeetingListVo.ParentsMeetListBean itemBean = mDataList.get(position);
        changeData.setPmId(itemBean.getId());
        changeData.setClazzId(itemBean.getClazzId());
        changeData.setClazzName(itemBean.getClazzName());
        changeData.setStartTime(itemBean.getStartTime());
        changeData.setEndTime(itemBean.getEndTime());
        CreateParentMeetingActivity.startAty(mContext, changeData);
    }

    @Override
    public void onCannel(int position) {
        ParentMeetingListVo.ParentsMeetListBean itemBean = mDataList.get(position);
        // Type 1 means cancel; the type picks the prompt text and is sent to the server unchanged.
        showDelDialog(position, 1, itemBean.getId());
    }

    @Override
    public void onDel(int position) {
        ParentMeetingListVo.ParentsMeetListBean itemBean = mDataList.get(position);
        // Type 2 means delete; any type other than 1 gets the delete prompt and toasts.
        showDelDialog(position, 2, itemBean.getId());
    }

    private void showDelDialog(final int pos, final int type, final int id) {
        String string = type == 1 ? "是否取消当前家长会" : "是否删除当前家长会";
        getYGDialog().setConfirm(string, null, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The request starts only after the user confirms; the position and id were
                // captured when the dialog opened.
                cannelOrDelData(pos, type, id);
            }
        }).show();
    }

    private void cannelOrDelData(final int pos, final int type, int id) {
        // A reply whose status is false is reported as failed and leaves the list unchanged; a
        // network error only shows its message.
        addToSubscriptionList(ParentMeetingHelper.delParentMeeting(type, id, new BaseHttpHelper.DataCallback<CreateParentMeetingRespVo>() {
            @Override
            public void onSuccessMain(CreateParentMeetingRespVo createParentMeetingRespVo) {
                if (createParentMeetingRespVo.getStatus()) {
                    if (type == 1) {
                        showBarToast("取消成功..", true);
                    } else {
                        showBarToast("删除成功..", true);
                    }
                    // Removes the row at the position captured when the dialog opened, then sends
                    // event 80005 so the list is also reloaded from page 1.
                    mAdapter.removeData(pos);
                    EventTools.sendEventMessage(80005);
                } else {
                    if (type == 1) {
                        showBarToast("取消失败..", false);
                    } else {
                        showBarToast("删除失败..", false);
                    }
                }
            }

            @Override
            public void onFail(CommonException exception) {
                showBarToast(exception.getMessage(), false);
            }
        }));
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Event 80005 re-enables paging and reloads from page 1. Event 80006 resets the answer count
     * of the last opened row, but only in all-meetings mode.
     */
    public void onEventMainThread(UnreadEvent event) {
        if (event.getType() == 80005) {
            mRefreshRv.setHasMoreData(true);
            mPage = 1;
            getData(mPage);
        } else if (event.getType() == 80006) {
            if (isSearchAll) {
                // Relies on mClickedPosition, set in onItemClick, still pointing at the same item
                // in mDataList.
                mDataList.get(mClickedPosition).setAnswerCount(0);
                mAdapter.notifyDataListChanged();
            }
        }
    }
}
