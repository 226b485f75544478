/*
 * Shows the user's lesson watch history as a paged pull-to-refresh list and opens a lesson's
 * detail screen when an item with a positive lesson id is tapped. initViews creates the backing
 * list, builds the adapter on it, registers with EventBus and starts the first load. Pull-down
 * reloads page 1 and pull-up asks for the next page, both through getGoAssessListData. The
 * isRefresh flag, shared by the listeners and the callbacks, decides whether a returned page
 * replaces the list or is appended. Watch-time updates arriving as UploadWatchEvent are written
 * into the matching item, and the bus registration is dropped in onDestroyView.
 */
package com.bratanor.xst.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;

import butterknife.InjectView;

import com.bratanor.util.ListUtils;
import com.bratanor.util.T;
import com.bratanor.util.UIUtils;
import com.bratanor.widget.tkrefreshlayout.PullToRefreshBase;
import com.bratanor.widget.tkrefreshlayout.view.PullToRefreshListView;
import com.bratanor.xst.R;
import com.bratanor.xst.activity.microlesson.MicroLessonDetialActivity;
import com.bratanor.xst.adapter.MicrolessoWatchOrPayHistoryListAdapter;
import com.bratanor.xst.eventbus.UploadWatchEvent;
import com.bratanor.xst.exception.CommonException;
import com.bratanor.xst.exception.YGException;
import com.bratanor.xst.helper.BaseHttpHelper;
import com.bratanor.xst.helper.MicroLessonDataHelper;
import com.bratanor.xst.helper.UIHelper;
import com.bratanor.xst.model.MicrLessonDetialConnVo;
import com.bratanor.xst.model.MicroLessonWatchOrPayListVo;
import com.bratanor.ygbase.YGFrameBaseFragment;
import com.ypy.eventbus.EventBus;

import java.util.ArrayList;
import java.util.List;

import rx.Subscription;

/**
 * 观看历史
 */
public class MicrolessonWatchHistoryFragment extends YGFrameBaseFragment implements MicrolessoWatchOrPayHistoryListAdapter.OnItemClickListener {
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";
    @InjectView(R.id.refresh_lv)
    PullToRefreshListView pullToRefreshNotice;
    /**
     * Built in initListView around toplineBeans; each change to that list is followed by
     * notifyDataSet so the rows match it.
     */
    private MicrolessoWatchOrPayHistoryListAdapter mClassCommentListAdapter;
    List<MicroLessonWatchOrPayListVo> toplineBeans;
    int position;
    /**
     * Starts true so the first load, triggered from initData, is handled as a refresh. It is set
     * back to false after each successful refresh.
     */
    private boolean isRefresh = true;
    /**
     * Set true on pull-up and back to false after a non-empty appended page; the success handler
     * branches on isRefresh, not on this flag.
     */
    private boolean isLoadMore = false;
    /**
     * Page number sent with each request, starting at 1; reset to 1 on pull-down and incremented
     * before each pull-up, so the first load-more asks for page 2.
     */
    private int pager = 1;
    private ListView listView;
    private int delPos;

    /**
     * Factory method to create a new instance of this fragment.
     *
     * @return A new instance of fragment MicrolessonWatchHistoryFragment.
     */
    public static MicrolessonWatchHistoryFragment newInstance() {
        MicrolessonWatchHistoryFragment fragment = new MicrolessonWatchHistoryFragment();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public boolean isShowToolBar() {
        return false;
    }

    @Override
    protected int tellMeLayout() {
        return R.layout.layout_microlesson_list;
    }

    /**
     * Must run after toplineBeans exists and the views are injected, since initListView reads
     * pullToRefreshNotice and hands the list to the adapter; the EventBus registration here is
     * undone in onDestroyView.
     */
    private void initUI() {
        EventBus.getDefault().register(this);
        initListView();
        initEvent();
    }

    private void initEvent() {

        // The error view also serves as the empty-list view, so tapping it retries by starting the
        // load again.
        setErrorOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                initData();
            }
        });

    }

    private void initListView() {
        pullToRefreshNotice.setScrollLoadEnabled(true);
        listView = pullToRefreshNotice.getRefreshableView();
        UIHelper.makeListViewPure(listView);
        mClassCommentListAdapter = new MicrolessoWatchOrPayHistoryListAdapter(mContext, toplineBeans, this, 0);
        listView.setAdapter(mClassCommentListAdapter);

        pullToRefreshNotice.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                // Setting isRefresh makes the callback replace the list instead of appending to
                // it.
                isRefresh = true;
                pager = 1;
                getGoAssessListData(pager);
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                isLoadMore = true;
                pager++;
                getGoAssessListData(pager);
            }
        });

    }

    /**
     * 获取数据
     */
    private void getGoAssessListData(final int pager) {
        // The callback reads isRefresh when the response arrives rather than when the request was
        // sent; the returned Subscription is handed to the base fragment through
        // addToSubscriptionList.
        Subscription subscription = MicroLessonDataHelper.getWatchOrPayHistory(1, pager, new BaseHttpHelper.DataListCallback<MicroLessonWatchOrPayListVo>() {
            @Override
            public void onSuccessMain(List<MicroLessonWatchOrPayListVo> microLessonWatchListVos) {
                showContent();
                // On an empty page a refresh clears the list and shows the empty-list message,
                // while load-more closes the footer and ends paging.
                if (!ListUtils.isEmpty(microLessonWatchListVos)) {
                    if (isRefresh) {
                        //刷新，替换
                        toplineBeans.clear();
                        toplineBeans.addAll(microLessonWatchListVos);
                        mClassCommentListAdapter.notifyDataSet();
                        // Scrolls back to the first row so the reloaded page starts at the top.
                        listView.setSelection(0);
                        pullToRefreshNotice.onPullDownRefreshComplete();
                        isRefresh = false;
                    } else {
                        //翻页加到尾部
                        toplineBeans.addAll(microLessonWatchListVos);
                        mClassCommentListAdapter.notifyDataSet();
                        pullToRefreshNotice.onPullUpRefreshComplete();
                        isLoadMore = false;
                    }
                    showContent();
                    // A full page holds 10 items, so paging stays on only when this page was full:
                    // a page of 10 allows another pull-up, a page of 7 ends it.
                    pullToRefreshNotice.setHasMoreData(!ListUtils.isEmpty(toplineBeans) && microLessonWatchListVos.size() == 10);
                } else {
                    if (isRefresh) {
                        toplineBeans.clear();
                        mClassCommentListAdapter.notifyDataSet();
                        showError(UIUtils.getString(R.string.content_empty_lesson_watchlist));
                        pullToRefreshNotice.onPullDownRefreshComplete();
                        isRefresh = false;
                    } else {
                        pullToRefreshNotice.onPullUpRefreshComplete();
                        pullToRefreshNotice.setHasMoreData(false);
                    }
                }
            }

            @Override
            public void onFail(CommonException e) {
                // Shows the failure message, ends whichever pull was in progress and switches
                // paging off; isRefresh is left as it was, so after a failed refresh the next
                // success still replaces the list.
                T.show(e.getMessage());
                if (isRefresh) {
                    showError(UIUtils.getString(R.string.content_empty_lesson_watchlist));
                    pullToRefreshNotice.onPullDownRefreshComplete();
                } else {
                    pullToRefreshNotice.onPullUpRefreshComplete();
                }
                pullToRefreshNotice.setHasMoreData(false);
            }
        });
        addToSubscriptionList(subscription);

    }

    private void initData() {
        // Both the first display and the error-view retry start here, through the list's own
        // refresh call rather than by requesting data directly.
        pullToRefreshNotice.doPullRefreshing(true, 100L);
    }

    @Override
    public void initViews() {
        // Created before initUI because the adapter is constructed with this list.
        toplineBeans = new ArrayList<>();
        initUI();
        initData();

    }

    @Override
    public void onItemClick(int position, ImageView iv) {
        MicroLessonWatchOrPayListVo vo = toplineBeans.get(position);
        if (!ListUtils.isEmpty(toplineBeans)) {
            // Opens the detail screen only for a positive lesson id, passing the item's watch
            // time, cover URL and list position along with the tapped image view.
            if (toplineBeans.get(position).getLessonId() > 0) {
                MicroLessonDetialActivity.start((Activity) mContext, new MicrLessonDetialConnVo(vo.getLessonId(), vo.getWatchTime(), vo.getCoverUrl(), position), iv);
            }
        }
    }

    /**
     * The method name follows EventBus's main-thread delivery, so the list and adapter can be
     * changed directly here. A position of -1 means no row to update, and positions outside the
     * list are skipped, e.g. pos 5 on a 5-item list.
     */
    public void onEventMainThread(UploadWatchEvent event) {
        switch (event.getType()) {
            case SUCCESS:
                if (event.getPos() != -1) {
                    if (!ListUtils.isEmpty(toplineBeans) && toplineBeans.size() > event.getPos()) {
                        toplineBeans.get(event.getPos()).setWatchTime(event.getWatchTime());
                        mClassCommentListAdapter.notifyDataSet();
                    }
                }
                break;
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Matches the register call in initUI so the fragment stops receiving UploadWatchEvent
        // once its view is gone.
        EventBus.getDefault().unregister(this);
    }
}
