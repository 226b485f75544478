/*
 * Shows the user's own published items in a two-column staggered grid, with pull-down refresh and
 * pull-up paging, and keeps the list in step with deletions posted on EventBus. initViews wires
 * the refresh listener, the adapter and the exit shared-element callback, and registers for
 * events; lazyLoad then does the first load. Every load goes through loadData, whose callbacks use
 * the page number captured at request time to choose between replacing and appending.
 * onActivityReenter keeps the shared-element names handed back by the detail screen, so the exit
 * callback can map the return transition onto the matching grid cell.
 */
package com.bratanor.xst.ui.mien.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.os.Build;
import android.os.Parcelable;
import android.os.SystemClock;
import android.support.v4.app.SharedElementCallback;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.view.View;
import android.widget.ImageView;

import com.bratanor.util.DateUtil;
import com.bratanor.util.ListUtils;
import com.bratanor.util.UIUtils;
import com.bratanor.widget.RecyclerViewGridItemDecoration;
import com.bratanor.widget.tkrefreshlayout.OnRefreshListener;
import com.bratanor.widget.tkrefreshlayout.TwinklingRefreshLayout;
import com.bratanor.widget.tkrefreshlayout.view.PullToRefreshRecyclerView;
import com.bratanor.xst.R;
import com.bratanor.xst.eventbus.MienInfoEvent;
import com.bratanor.xst.exception.CommonException;
import com.bratanor.xst.helper.BaseHttpHelper;
import com.bratanor.xst.helper.MienHelper;
import com.bratanor.xst.model.MienInfoVo;
import com.bratanor.xst.model.MyMienRespVo;
import com.bratanor.xst.ui.common.activity.BaseActivity;
import com.bratanor.xst.ui.mien.adapter.MyMienAdapter;
import com.ypy.eventbus.EventBus;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 我的发布
 */
public class MyMienActivity extends BaseActivity {

    /**
     * The request code and the notice type (any type but TYPE_UNREAD lists all notices) passed
     * together to MienUnreadActivity.startAty.
     */
    private static final int REQUEST_CODE_NOTICES = 20000;
    private static final int NOTICE_TYPE_ALL = 2;
    /**
     * Filled by the generated ViewInjector, so it must stay non-private; initViews reads it and
     * must run after injection.
     */
    PullToRefreshRecyclerView mRefreshRv;
    private RecyclerView mRv;
    private MyMienAdapter mAdapter;
    /**
     * One-based page to request next: pull-down sets it to 1, pull-up adds one, and a failed
     * pull-up takes the step back.
     */
    private int mPageIndex = 1;
    private List<MienInfoVo> mDataList = new ArrayList<>();
    /**
     * Server time from the last successful load, paired with mMsLocal, the elapsedRealtime reading
     * taken when it arrived; the two are always passed together to MienHelper.checkStatus.
     */
    private String mServiceTime;
    private long mMsLocal;
    /**
     * Set by onActivityReenter and used once by onMapSharedElements: element 0 is the tag of the
     * grid cell to look up, element 1 is the transition name to map onto its image.
     */
    private String[] mSharedElementNames;

    public static <T> void startAty(T t, int requestCode) {
        startAtyByCls(t, MyMienActivity.class, null, requestCode);
    }

    @Override
    protected int tellMeLayout() {
        return R.layout.layout_refresh_recycler_view;
    }

    @Override
    protected void initViews() {
        mToolbar.setTitle("我的发布");
        mToolbar.setRightBtn(0, "消息列表", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MienUnreadActivity.startAty(MyMienActivity.this, NOTICE_TYPE_ALL, REQUEST_CODE_NOTICES);
            }
        });
        mRefreshRv.setScrollLoadEnabled(true);
        mRefreshRv.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onPullDownToRefresh(final TwinklingRefreshLayout refreshLayout) {
                mPageIndex = 1;
                loadData();
            }

            @Override
            public void onPullUpToRefresh(TwinklingRefreshLayout refreshLayout) {
                mPageIndex++;
                loadData();
            }
        });

        // Page layout: 2 columns, vertical, no gap handling, and 10 dp spacing both across and
        // down between cells.
        mRv = mRefreshRv.getRefreshableView();
        StaggeredGridLayoutManager layoutManager = new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL);
        layoutManager.setGapStrategy(StaggeredGridLayoutManager.GAP_HANDLING_NONE);
        mRv.setLayoutManager(layoutManager);
        int space1 = UIUtils.dp2px(10);
        mRv.addItemDecoration(new RecyclerViewGridItemDecoration(space1, space1));
        mAdapter = new MyMienAdapter(this, mDataList, new MyMienAdapter.Callback() {
            @Override
            public void onClick(MienInfoVo item, int position, ImageView iv) {
                // The tapped ImageView goes along so the next screen can run a shared-element
                // transition from it.
                MienHelper.checkStatus(item.getId(), position, 0, mServiceTime, mMsLocal, iv, getCommonDialog(), getSubscriptionList(), MyMienActivity.this);
            }
        });
        mRv.setAdapter(mAdapter);
        // Shared-element exit callbacks are only set on API 21 and above.
        if (Build.VERSION.SDK_INT >= 21) {
            setExitSharedElementCallback(new SharedElementCallback() {
                @Override
                public void onMapSharedElements(List<String> names, Map<String, View> sharedElements) {
                    // When the returning screen reports no names, the framework's default mapping
                    // is left as is.
                    if (mSharedElementNames != null) {
                            /*
                            更新sharedElements
                             */
                        View curView = MyMienActivity.this.mRv.findViewWithTag(mSharedElementNames[0]);
                        if (curView != null) {
                            ImageView curIv = (ImageView) curView.findViewById(R.id.iv_preview);
                            if (curIv != null) {
                                // Replaces the whole mapping with one entry, the image of the cell
                                // now showing, under the original transition name, so the return
                                // animation lands on that cell. If the cell or its image is not
                                // found, the defaults stay.
                                names.clear();
                                String oldName = mSharedElementNames[1];
                                names.add(oldName);
                                sharedElements.clear();
                                sharedElements.put(oldName, curIv);
                            }
                        }
                        //防止下次进入异常情况发生
                        mSharedElementNames = null;
                    }
                }

                @Override
                public Parcelable onCaptureSharedElementSnapshot(final View sharedElement, Matrix viewToGlobalMatrix, RectF screenBounds) {
                    // Restores full opacity on the shared element now and again 750 ms later on
                    // mSafeHandler, before the default snapshot is taken.
                    sharedElement.setAlpha(1f);
                    mSafeHandler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            sharedElement.setAlpha(1);
                        }
                    }, 750);
                    return super.onCaptureSharedElementSnapshot(sharedElement, viewToGlobalMatrix, screenBounds);
                }
            });
        }

        // Paired with the unregister in onDestroy; onEventMainThread only receives events after
        // this call.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void lazyLoad() {
        showLoading();
        loadData();
    }

    private void loadData() {
        // Captured so the callbacks act on the page this request asked for, even if mPageIndex
        // changes before the response arrives.
        final int pageIndex = mPageIndex;
        addToSubscriptionList(MienHelper.getMyMienList(
                mPageIndex,
                new BaseHttpHelper.DataCallback<MyMienRespVo>() {
                    @Override
                    public void onSuccessMain(MyMienRespVo data) {
                        mServiceTime = data.getServiceTime();
                        // Without a server time, the device clock formatted with DateUtil.SDF
                        // stands in, so checkStatus always gets a non-null string.
                        if (mServiceTime == null) {
                            mServiceTime = DateUtil.getSystemDate(DateUtil.SDF);
                        }
                        mMsLocal = SystemClock.elapsedRealtime();
                        List<MienInfoVo> list = data.getList();
                        // Page 1 replaces the list and turns paging back on. An empty first page
                        // clears the grid and shows the empty state rather than stale items.
                        if (pageIndex == 1) {
                            mRefreshRv.onPullDownRefreshComplete();
                            mRefreshRv.setHasMoreData(true);
                            if (ListUtils.isEmpty(list)) {
                                mDataList.clear();
                                mAdapter.notifyDataSetChanged();
                                showEmpty(null);
                            } else {
                                showContent();
                                mDataList.clear();
                                mDataList.addAll(list);
                                mAdapter.notifyDataSetChanged();
                            }
                        } else {
                            mRefreshRv.onPullUpRefreshComplete();
                            // An empty later page ends paging; the list is left unchanged.
                            if (ListUtils.isEmpty(list)) {
                                mRefreshRv.setHasMoreData(false);
                            } else {
                                mDataList.addAll(list);
                                mAdapter.notifyDataSetChanged();
                            }
                        }
                    }

                    @Override
                    public void onFail(CommonException e) {
                        if (pageIndex == 1) {
                            mRefreshRv.onPullDownRefreshComplete();
                        } else {
                            mRefreshRv.onPullUpRefreshComplete();
                            // Rolls back the increment from onPullUpToRefresh, so the next pull
                            // asks for the same page again, unless a pull-down has reset it since.
                            if (pageIndex == mPageIndex) {
                                // For example, a pull-up moves the index from 2 to 3; if page 3
                                // fails it goes back to 2. If a pull-down set it to 1 in between,
                                // 3 does not equal 1 and nothing changes.
                                --mPageIndex;
                            }
                        }
                        showBarToast(e.getMessage(), false);
                    }
                }));
    }

    @Override
    public void onActivityReenter(int resultCode, Intent data) {
        // Only a successful return that carries data replaces the stored names. Otherwise earlier
        // names, if any, stay until the exit callback uses them.
        if (resultCode == Activity.RESULT_OK && data != null) {
            mSharedElementNames = data.getStringArrayExtra("curr_shared_element_name_array");
        }
    }

    /**
     * Only delete events are handled. With no item in the event, the whole list is reloaded from
     * page 1. Otherwise the first entry whose id equals the event item's id is removed. The event
     * item must carry a non-null id, since equals is called on it. No match leaves the list
     * unchanged.
     */
    public void onEventMainThread(MienInfoEvent event) {
        switch (event.getType()) {
            case delete:
                MienInfoVo data = event.getVo();
                if (data == null || mDataList == null) {
                    mPageIndex = 1;
                    showLoading();
                    loadData();
                } else {
                    int pos = -1;
                    MienInfoVo item;
                    for (int i = 0, len = mDataList.size(); i < len; i++) {
                        item = mDataList.get(i);
                        if (data.getId().equals(item.getId())) {
                            pos = i;
                            break;
                        }
                    }
                    if (pos > -1) {
                        mAdapter.notifyItemRemoved(pos);
                        mDataList.remove(pos);
                    }
                }
                break;
            default:
                break;
        }
    }

    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }
}
