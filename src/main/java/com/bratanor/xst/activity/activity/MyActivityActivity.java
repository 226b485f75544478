/*
 * Lists activities from ActivityHelper.getMyActivityList in a two-column staggered grid, with
 * pull-down refresh and pull-up paging. loadData fetches the page numbered by mPageIndex. On the
 * main thread it replaces the list for page 1 or appends for later pages, and rolls the index back
 * when a later page fails. Tapping an item fetches its current state, then opens its detail, shows
 * an alert, or offers deletion. A successful delete is posted on EventBus, and the registered
 * onEventMainThread removes the item. onActivityReenter and the exit shared-element callback
 * together retarget the return transition to the picture last viewed in the detail screen.
 */
package com.bratanor.xst.activity.activity;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Build;
import android.support.v4.app.Fragment;
import android.support.v4.app.SharedElementCallback;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.view.View;
import android.widget.ImageView;

import butterknife.InjectView;

import com.bratanor.util.DensityUtil;
import com.bratanor.util.ListUtils;
import com.bratanor.widget.RecyclerViewGridItemDecoration;
import com.bratanor.widget.tkrefreshlayout.OnRefreshListener;
import com.bratanor.widget.tkrefreshlayout.TwinklingRefreshLayout;
import com.bratanor.widget.tkrefreshlayout.view.PullToRefreshRecyclerView;
import com.bratanor.xst.R;
import com.bratanor.xst.adapter.MyActivityAdapter;
import com.bratanor.xst.data.CurrUserData;
import com.bratanor.xst.eventbus.ActivityInfoEvent;
import com.bratanor.xst.exception.CommonException;
import com.bratanor.xst.helper.ActivityHelper;
import com.bratanor.xst.helper.BaseHttpHelper;
import com.bratanor.xst.model.ActivityInfoVo;
import com.bratanor.xst.model.MyActivityRespVo;
import com.bratanor.ygbase.YGFrameBaseActivity;
import com.ypy.eventbus.EventBus;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import rx.Subscription;

public class MyActivityActivity extends YGFrameBaseActivity {
    /**
     * Filled by MyActivityActivity$$ViewInjector.inject and set to null by its reset.
     */
    @InjectView(R.id.refresh_rv)
    PullToRefreshRecyclerView mRefreshRv;
    private RecyclerView mRv;
    private MyActivityAdapter mAdapter;
    /**
     * One-based page to load: pull-down resets it to 1, pull-up increments it, and a failed
     * later-page load whose number is still current decrements it.
     */
    private int mPageIndex = 1;
    /**
     * The adapter is built on this same list instance, so every change here must be followed by an
     * adapter notification.
     */
    private List<ActivityInfoVo> mDataList = new ArrayList<>();
    /**
     * Together with mPicIndex, -1 means no pending transition swap; onActivityReenter sets both
     * and the exit callback consumes and resets them.
     */
    private int mActivityPosition = -1;
    private int mPicIndex = -1;

    @Override
    protected int tellMeLayout() {
        return R.layout.layout_refresh_recycler_view_2;
    }

    @Override
    protected void initViews() {
        getToolBar().setTitle("我的发布");
        // Opens the unread message list for a result with request code 2.
        getToolBar().setRightBtn(0, "消息列表", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ActivityUnreadActivity.startForResult(MyActivityActivity.this, 2);
            }
        });
        mRefreshRv.setEnableOverScroll(false);
        mRefreshRv.setScrollLoadEnabled(true);
        mRefreshRv.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onPullDownToRefresh(TwinklingRefreshLayout refreshLayout) {
                // Restarting at page 1 makes onSuccessMain replace the whole list instead of
                // appending.
                mPageIndex = 1;
                loadData();
            }

            @Override
            public void onPullUpToRefresh(TwinklingRefreshLayout refreshLayout) {
                // Incremented before loading; loadData captures this value, and onFail decrements
                // it again if no newer request has changed it.
                mPageIndex++;
                loadData();
            }
        });
        mRv = mRefreshRv.getRefreshableView();
        StaggeredGridLayoutManager layoutManager = new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL);
        // GAP_HANDLING_NONE stops the staggered layout from moving items between columns to fill
        // gaps.
        layoutManager.setGapStrategy(StaggeredGridLayoutManager.GAP_HANDLING_NONE);
        mRv.setLayoutManager(layoutManager);
        // The same 10dp value, converted to pixels, is passed for both spacing arguments of the
        // decoration.
        int space = DensityUtil.dp2px(getApplication(), 10);
        mRv.addItemDecoration(new RecyclerViewGridItemDecoration(space, space));
        mAdapter = new MyActivityAdapter(this, mDataList, new MyActivityAdapter.Callback() {
            @Override
            public void onClick(ActivityInfoVo vo, int position, ImageView iv) {
                checkStatus(vo, position, iv);
            }
        });
        mRv.setAdapter(mAdapter);
        // Shared-element transition callbacks exist only from API 21.
        if (Build.VERSION.SDK_INT >= 21) {
            // 返回时把共享元素换成最后查看的那张图片
            setExitSharedElementCallback(new SharedElementCallback() {
                @TargetApi(Build.VERSION_CODES.LOLLIPOP)
                @Override
                public void onMapSharedElements(List<String> names, Map<String, View> sharedElements) {
                    if (mActivityPosition >= 0 && mPicIndex >= 0) {
                        // The item's view is found by the transition tag built for its picture 0,
                        // then its iv_preview image is mapped under the name for the picture last
                        // viewed. For example, position 3 and picture 2: the view tagged with
                        // "3_0" is found, and its iv_preview is put under the name built from
                        // "3_2".
                        View rootPreview = mRv.findViewWithTag(getString(R.string.transition_name_pic, mActivityPosition + "_" + 0));
                        if (rootPreview != null) {
                            ImageView iv = (ImageView) rootPreview.findViewById(R.id.iv_preview);
                            if (iv != null) {
                                names.clear();
                                String s = getString(R.string.transition_name_pic, mActivityPosition + "_" + mPicIndex);
                                names.add(s);
                                sharedElements.clear();
                                sharedElements.put(s, iv);
                            }
                        }
                        // Reset even when no view was found, so a later unrelated exit does not
                        // reuse stale indices.
                        mActivityPosition = -1;
                        mPicIndex = -1;
                    }
                }
            });
        }
        // The first load shows the progress state and fetches page 1, since mPageIndex starts at
        // 1.
        showProgress();
        loadData();
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onDestroy() {
        // Unregisters from EventBus before super.onDestroy, pairing the register call in
        // initViews.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    private void loadData() {
        // The page number is captured so callbacks can tell whether mPageIndex has moved on since
        // this request started.
        final int pageIndex = mPageIndex;
        Subscription subscription = ActivityHelper.getMyActivityList(pageIndex, new BaseHttpHelper.DataCallback<MyActivityRespVo>() {
            @Override
            public void onSuccessSub(MyActivityRespVo respVo) {
                if (respVo != null && !ListUtils.isEmpty(respVo.getList())) {
                    for (ActivityInfoVo item : respVo.getList()) {
                        item.setPublisherId(CurrUserData.getInstance().getUserID());
                        item.setPublisherName(CurrUserData.getInstance().getRealName());
                    }
                }
            }

            @Override
            public void onSuccessMain(MyActivityRespVo respVo) {
                // A page-1 result ends the pull-down and re-enables paging. An empty result shows
                // the no-data error and leaves the existing list untouched.
                if (pageIndex == 1) {
                    mRefreshRv.onPullDownRefreshComplete();
                    mRefreshRv.setHasMoreData(true);
                    if (respVo == null || ListUtils.isEmpty(respVo.getList())) {
                        showError(getString(R.string.no_data));
                        return;
                    }
                    showContent();
                    mDataList.clear();
                    mDataList.addAll(respVo.getList());
                    mAdapter.notifyDataSetChanged();
                } else {
                    mRefreshRv.onPullUpRefreshComplete();
                    // Drops stale later pages. For example, page 3 is requested, then a pull-down
                    // resets mPageIndex to 1, so the page 3 result is ignored.
                    if (pageIndex != mPageIndex) {
                        return;
                    }
                    if (respVo == null || ListUtils.isEmpty(respVo.getList())) {
                        // An empty later page stops paging until the next page-1 success calls
                        // setHasMoreData(true) again.
                        mRefreshRv.setHasMoreData(false);
                        return;
                    }
                    mDataList.addAll(respVo.getList());
                    mAdapter.notifyDataSetChanged();
                }
            }

            @Override
            public void onFail(CommonException e) {
                if (pageIndex == 1) {
                    mRefreshRv.onPullDownRefreshComplete();
                    showError(e.getMessage());
                } else {
                    mRefreshRv.onPullUpRefreshComplete();
                    // Rolls back only a still-current page, so the next pull-up retries it. For
                    // example, a pull to page 3 fails, the index goes back to 2, and the next
                    // pull-up asks for 3 again.
                    if (pageIndex == mPageIndex) {
                        mPageIndex--;
                    }
                    getYGDialog().setFail(e.getMessage()).show();
                }
            }
        });
        addToSubscriptionList(subscription);
    }

    /**
     * Fetches fresh info for the tapped item behind a wait dialog. For types 2 and 3, a bacStatus
     * of 0 or 2 stops with an alert. Status 0 opens the detail; any other status offers deletion
     * to the publisher and only an alert to anyone else.
     */
    private void checkStatus(final ActivityInfoVo vo, final int position, final ImageView iv) {
        Subscription subscription = ActivityHelper.getActivityInfo(vo.getId(), new BaseHttpHelper.DataCallback<ActivityInfoVo>() {
            @Override
            public void onSuccessMain(ActivityInfoVo respVo) {
                if ((vo.getType() == 2 || vo.getType() == 3) && respVo.getBacStatus() == 0) {
                    getYGDialog().setAlert("视频审核中").show();
                    return;
                }
                if ((vo.getType() == 2 || vo.getType() == 3) && respVo.getBacStatus() == 2) {
                    getYGDialog().setAlert("视频审核未通过").show();
                    return;
                }
                if (respVo.getStatus() == 0) {
                    getYGDialog().dismiss();
                    // Carries the list item's preview URL onto the fetched object before opening
                    // the detail at picture index 0 with the tapped image view.
                    respVo.setPreviewUrl(vo.getPreviewUrl());
                    ActivityHelper.startDetail(MyActivityActivity.this, respVo, position, 0, iv);
                } else {
                    // Publisher ids of listed items were set to the current user in loadData's
                    // onSuccessSub.
                    if (CurrUserData.getInstance().getUserID().equals(vo.getPublisherId())) {
                        getYGDialog().setConfirm(respVo.getMsg(), getString(R.string.cancel), null, getString(R.string.delete), new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                deleteActivity(vo);
                            }
                        }).show();
                    } else {
                        getYGDialog().setAlert(respVo.getMsg()).show();
                    }
                }
            }

            @Override
            public void onFail(CommonException e) {
                getYGDialog().setFail(e.getMessage()).show();
            }
        });
        addToSubscriptionList(subscription);
        // Cancelling the wait dialog unsubscribes the request, so its result is dropped.
        getYGDialog().setWait(null, new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                subscription.unsubscribe();
            }
        }).show();
    }

    private void deleteActivity(final ActivityInfoVo vo) {
        Subscription subscription = ActivityHelper.delActivity(vo.getId(), new BaseHttpHelper.OperateCallback() {
            @Override
            public void onSuccessMain(String result) {
                getYGDialog().dismiss();
                // The list is not edited here: the delete event reaches onEventMainThread of this
                // activity and of any other registered subscriber.
                ActivityInfoEvent event = new ActivityInfoEvent(ActivityInfoEvent.Type.delete, vo);
                EventBus.getDefault().post(event);
            }

            @Override
            public void onFail(CommonException e) {
                // The failure message includes the error type's code through the err_code_is
                // format string.
                getYGDialog().setFail(getString(R.string.err_code_is, "删除失败～", e.getType().getCode())).show();
            }
        });
        addToSubscriptionList(subscription);
        getYGDialog().setWait(null, new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                subscription.unsubscribe();
            }
        }).show();
    }

    @Override
    public void onActivityReenter(int resultCode, Intent data) {
        if (resultCode == Activity.RESULT_OK && data != null) {
            int position = data.getIntExtra("position", -1);
            int index = data.getIntExtra("index", -1);
            int currIndex = data.getIntExtra("currIndex", -1);
            if (position >= 0 && index >= 0 && currIndex >= 0 && index != currIndex && mRv != null) {
                mActivityPosition = position;
                mPicIndex = currIndex;
            }
        }
    }

    /**
     * Handles delete events by removing the item with a matching id. When no item data is present,
     * page 1 is reloaded instead.
     */
    public void onEventMainThread(ActivityInfoEvent event) {
        switch (event.getType()) {
            case delete:
                // 删除活动
                ActivityInfoVo vo = event.getVo();
                if (vo == null || mDataList == null) {
                    mPageIndex = 1;
                    showProgress();
                    loadData();
                    break;
                }
                int position = -1;
                for (int i = 0; i < mDataList.size(); i++) {
                    ActivityInfoVo item = mDataList.get(i);
                    if (vo.getId().equals(item.getId())) {
                        position = i;
                        break;
                    }
                }
                if (position > -1) {
                    // If no id matches, the list is left unchanged.
                    mAdapter.notifyItemRemoved(position);
                    mDataList.remove(position);
                }
                break;
        }
    }

    /**
     * Launched from a fragment with request code 203, using the application context for the
     * intent.
     */
    public static void start(Fragment fragment) {
        Intent intent = new Intent(fragment.getActivity().getApplicationContext(), MyActivityActivity.class);
        fragment.startActivityForResult(intent, 203);
    }
}
