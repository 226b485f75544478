/*
 * Shows a paged list of lessons from MicroLessonDataHelper.getWatchOrPayHistory in a
 * pull-to-refresh list, without a toolbar. initViews creates the backing list before initUI builds
 * the adapter over it. initData then asks the widget to pull-refresh. Pull-down resets the page to
 * 1 and fetches it, and pull-up fetches the next page. The success callback replaces or appends
 * rows depending on the shared isRefresh flag. An empty first page or a failed request shows the
 * error view, and tapping that view starts the refresh again.
 */
package com.bratanor.xst.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;

import butterknife.InjectView;

import com.bratanor.util.ListUtils;
import com.bratanor.util.UIUtils;
import com.bratanor.widget.tkrefreshlayout.PullToRefreshBase;
import com.bratanor.widget.tkrefreshlayout.view.PullToRefreshListView;
import com.bratanor.xst.R;
import com.bratanor.xst.activity.microlesson.MicroLessonDetialActivity;
import com.bratanor.xst.adapter.MicrolessoWatchOrPayHistoryListAdapter;
import com.bratanor.xst.exception.CommonException;
import com.bratanor.xst.exception.YGException;
import com.bratanor.xst.helper.BaseHttpHelper;
import com.bratanor.xst.helper.MicroLessonDataHelper;
import com.bratanor.xst.helper.UIHelper;
import com.bratanor.xst.model.MicrLessonDetialConnVo;
import com.bratanor.xst.model.MicroLessonWatchOrPayListVo;
import com.bratanor.ygbase.YGFrameBaseFragment;

import java.util.ArrayList;
import java.util.List;

import rx.Subscription;

/**
 * @描述 已购课程
 */


public class MicrolessonPayHistoryFragment extends YGFrameBaseFragment implements MicrolessoWatchOrPayHistoryListAdapter.OnItemClickListener {
    /**
     * Written by the view injector from the refresh_lv view, so it must not be private.
     */
    @InjectView(R.id.refresh_lv)
    PullToRefreshListView pullToRefreshNotice;
    private ListView listView;
    private MicrolessoWatchOrPayHistoryListAdapter mClassCommentListAdapter;
    /**
     * Mutated in place with clear and addAll rather than reassigned, then the adapter is notified.
     */
    List<MicroLessonWatchOrPayListVo> toplineBeans;
    private int delPos;
    /**
     * True means the next non-empty response replaces the rows, and false means it appends them.
     * It starts true so the first load replaces.
     */
    private boolean isRefresh = true;
    private boolean isLoadMore = false;
    /**
     * 1-based page number: a pull-down sets it to 1, and each pull-up adds one, giving 2, then 3.
     */
    private int pager = 1;
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";
    int position;

    public MicrolessonPayHistoryFragment() {
        // Required empty public constructor
    }

    /**
     * Use this factory method to create a new instance of
     * this fragment.
     *
     * @return A new instance of fragment MicrolessonPayHistoryFragment.
     */
    public static MicrolessonPayHistoryFragment newInstance() {
        MicrolessonPayHistoryFragment fragment = new MicrolessonPayHistoryFragment();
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

    private void initUI() {
        initListView();
    }

    private void initListView() {
        pullToRefreshNotice.setScrollLoadEnabled(true);
        listView = pullToRefreshNotice.getRefreshableView();
        UIHelper.makeListViewPure(listView);
        // This fragment is the adapter's click listener, so taps on rows arrive in onItemClick.
        mClassCommentListAdapter = new MicrolessoWatchOrPayHistoryListAdapter(mContext, toplineBeans, this, 1);
        listView.setAdapter(mClassCommentListAdapter);
        pullToRefreshNotice.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {

            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                // Re-enabling more data lets pull-up loading work again after an earlier empty
                // page turned it off.
                isRefresh = true;
                pullToRefreshNotice.setHasMoreData(true);
                pager = 1;
                getGoAssessListData(pager);
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                // The page is advanced before the fetch and stays advanced whatever the result.
                isLoadMore = true;
                pager++;
                getGoAssessListData(pager);
            }
        });
    }

    private void getGoAssessListData(int pager) {
        // Uses the page passed in, which shadows the field of the same name.
        Subscription subscription = MicroLessonDataHelper.getWatchOrPayHistory(2, pager, new BaseHttpHelper.DataListCallback<MicroLessonWatchOrPayListVo>() {
            @Override
            public void onSuccessMain(List<MicroLessonWatchOrPayListVo> microLessonWatchListVos) {
                showContent();
                // For a non-empty page, the matching refresh indicator is stopped and more data is
                // allowed.
                if (!ListUtils.isEmpty(microLessonWatchListVos)) {
                    if (isRefresh) {
                        toplineBeans.clear();
                        toplineBeans.addAll(microLessonWatchListVos);
                        mClassCommentListAdapter.notifyDataSet();
                        // After a refresh the list jumps back to the first row, since the old rows
                        // are gone.
                        listView.setSelection(0);
                        pullToRefreshNotice.onPullDownRefreshComplete();
                        // Clearing the flag makes later pull-ups append instead of replace.
                        isRefresh = false;
                    } else {
                        toplineBeans.addAll(microLessonWatchListVos);
                        mClassCommentListAdapter.notifyDataSet();
                        pullToRefreshNotice.onPullUpRefreshComplete();
                        isLoadMore = false;
                    }
                    pullToRefreshNotice.setHasMoreData(true);
                    showContent();
                } else {
                    // An empty first page shows the empty-lesson message. An empty later page only
                    // stops the load-more indicator. In both cases, further loading is turned off.
                    if (isRefresh) {
                        showError(UIUtils.getString(R.string.content_empty_lesson_paylist));
                        pullToRefreshNotice.onPullDownRefreshComplete();
                    } else {
                        pullToRefreshNotice.onPullUpRefreshComplete();
                    }
                    pullToRefreshNotice.setHasMoreData(false);
                }
            }

            @Override
            public void onFail(CommonException e) {
                // Shows the exception message, then updates the indicator and error view the same
                // way as for an empty page.
                com.bratanor.util.T.show(e.getMessage());
                if (isRefresh) {
                    showError(UIUtils.getString(R.string.content_empty_lesson_paylist));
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
        // The first page is loaded through the refresh listener set in initListView, not by
        // calling getGoAssessListData directly.
        pullToRefreshNotice.doPullRefreshing(true, 100);
    }


    @Override
    public void initViews() {
        // Must exist before initUI, because the adapter is constructed with this list.
        toplineBeans = new ArrayList<>();
        initUI();
        initData();
        initEvent();
    }

    private void initEvent() {
        setErrorOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Retrying from the error view repeats the initial refresh.
                initData();
            }
        });
    }

    @Override
    public void onItemClick(int position, ImageView iv) {
        MicroLessonWatchOrPayListVo vo = toplineBeans.get(position);
        // Only rows with a positive lesson id open the detail screen. The screen gets the lesson
        // id, watch time, cover URL and the tapped image view, and mContext must be an Activity
        // for the cast.
        if (!ListUtils.isEmpty(toplineBeans) && toplineBeans.get(position).getLessonId() > 0) {
            MicroLessonDetialActivity.start((Activity) mContext, new MicrLessonDetialConnVo(vo.getLessonId(), vo.getWatchTime(), vo.getCoverUrl()), iv);
        }
    }
}
