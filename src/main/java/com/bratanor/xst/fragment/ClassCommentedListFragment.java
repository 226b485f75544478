/*
 * Pages through the list of already commented class evaluations with pull-to-refresh. initViews
 * creates an empty list, attaches it to a ClassCommentListAdapter and asks the refresh layout to
 * pull-refresh. Pulling down resets to page 1 and replaces the rows; pulling up asks for the next
 * page and appends it. The isRefresh and isLoadMore flags are set before each request, and the
 * shared callback reads them to choose between replacing and appending and to decide which refresh
 * indicator to close. Tapping a row opens a detail screen chosen by the type string the adapter
 * passes in.
 */
package com.bratanor.xst.fragment;

import android.os.Bundle;
import android.view.View;
import android.widget.ListView;

import butterknife.InjectView;

import com.bratanor.util.ListUtils;
import com.bratanor.util.T;
import com.bratanor.util.UIUtils;
import com.bratanor.widget.tkrefreshlayout.PullToRefreshBase;
import com.bratanor.widget.tkrefreshlayout.view.PullToRefreshListView;
import com.bratanor.xst.R;
import com.bratanor.xst.activity.assess.ClassEvaluationEndDetialActivity;
import com.bratanor.xst.activity.assess.NoClassCommentListDetialActivity;
import com.bratanor.xst.adapter.ClassCommentListAdapter;
import com.bratanor.xst.exception.CommonException;
import com.bratanor.xst.exception.YGException;
import com.bratanor.xst.helper.BaseHttpHelper;
import com.bratanor.xst.helper.GetAssessListHelper;
import com.bratanor.xst.model.AccessDetialVo;
import com.bratanor.xst.model.AssessListBean;
import com.bratanor.xst.model.AssessListVo;
import com.bratanor.ygbase.YGFrameBaseFragment;

import java.util.ArrayList;
import java.util.List;

import rx.Subscription;

/**
 * Use the {@link ClassCommentedListFragment#newInstance} factory method to
 * create an instance of this fragment.已点评的课堂评价列表
 */
public class ClassCommentedListFragment extends YGFrameBaseFragment implements View.OnClickListener, ClassCommentListAdapter.OnItemClickListener {
    private static final String ARG_PARAM1 = "param1";
    @InjectView(R.id.refresh_lv)
    PullToRefreshListView pullToRefreshNotice;//下拉刷新的listview
    /**
     * Starts true so the first response is handled as a full replace; the pull-down listener sets
     * it again before each page-1 request.
     */
    private boolean isRefresh = true;

    private boolean isLoadMore = false;

    /**
     * The 1-based number of the page most recently requested; a failed load-more sets it back.
     */
    private int PAGENO = 1;

    /**
     * Cleared and refilled in place, with notifyDataSet called after each change, and item clicks
     * index it by position.
     */
    List<AssessListVo> toplineBeans;
    private ListView listView;//listview控件
    private ClassCommentListAdapter mClassCommentListAdapter;

    @Override
    protected int tellMeLayout() {
        return R.layout.layout_refresh_list_view;
    }

    public ClassCommentedListFragment() {
    }

    public static ClassCommentedListFragment newInstance(String param1) {
        ClassCommentedListFragment fragment = new ClassCommentedListFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public boolean isShowToolBar() {
        return false;
    }

    @Override
    public void initViews() {
        // The list has to exist before initUI, because initListView passes it to the adapter.
        toplineBeans = new ArrayList<>();
        initUI();
        initData();
    }

    private void initUI() {
        showProgress();
        initListView();
        initEvent();
    }

    private void initEvent() {
        setErrorOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                initData();
            }
        });

    }

    /**
     * 初始化列表。设置适配器etc..
     */
    private void initListView() {
        //listView下拉刷新
        pullToRefreshNotice.setScrollLoadEnabled(true);
        listView = pullToRefreshNotice.getRefreshableView();
        listView.setDividerHeight(0);
        mClassCommentListAdapter = new ClassCommentListAdapter(mContext, toplineBeans, this, 1);
        listView.setAdapter(mClassCommentListAdapter);
        //刷新、加载更多listener
        pullToRefreshNotice.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {

            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                isRefresh = true;
                // Re-enables load-more, which an earlier empty page may have switched off, since a
                // fresh page 1 can have more pages after it.
                pullToRefreshNotice.setHasMoreData(true);
                PAGENO = 1;
                getCommentedListData(PAGENO);
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                isLoadMore = true;
                // Example: with pages 1 and 2 loaded, PAGENO becomes 3; if that request fails,
                // onFail puts it back to 2, so the next pull-up asks for page 3 again.
                PAGENO += 1;
                getCommentedListData(PAGENO);
            }
        });
    }


    private void initData() {
        // initData is also the retry action set by initEvent for the error view.
        pullToRefreshNotice.doPullRefreshing(true, 100);
    }

    private void getCommentedListData(int pageNo) {
        Subscription subscription = GetAssessListHelper.getCommentedList(pageNo, new BaseHttpHelper.DataCallback<AssessListBean>() {
            @Override
            public void onSuccessMain(AssessListBean assessListBean) {
                // Content is shown first, so an empty first page still replaces it with the
                // empty-state error just below.
                showContent();
                if (isRefresh) {
                    // An empty or null first page shows the empty-state message and leaves
                    // toplineBeans as it was.
                    if (assessListBean != null && !ListUtils.isEmpty(assessListBean.getAssessList())) {
                        toplineBeans.clear();
                        toplineBeans.addAll(assessListBean.getAssessList());
                        mClassCommentListAdapter.notifyDataSet();
                        // After the rows are replaced, the list jumps back to the top.
                        listView.setSelection(0);
                    } else {
                        showError(UIUtils.getString(R.string.content_empty_access_commented));
                    }
                    pullToRefreshNotice.onPullDownRefreshComplete();
                    // Once this is cleared, later responses take the append branch until the next
                    // pull-down sets it again.
                    isRefresh = false;
                } else {
                    if (assessListBean != null && !ListUtils.isEmpty(assessListBean.getAssessList())) {
                        toplineBeans.addAll(assessListBean.getAssessList());
                        mClassCommentListAdapter.notifyDataSet();
                    } else {
                        // An empty or null later page marks the end of the data, which turns off
                        // pull-up until the next pull-down.
                        pullToRefreshNotice.setHasMoreData(false);
                    }
                    pullToRefreshNotice.onPullUpRefreshComplete();
                    isLoadMore = false;
                }
            }

            @Override
            public void onFail(CommonException e) {
                T.show(e.getMessage());
                // A failed load-more keeps the rows already loaded; a failed refresh switches to
                // the error view, and tapping it retries through initData.
                if (!isLoadMore)
                    showError(UIUtils.getString(R.string.content_empty_access_commented));
                // The pull-down indicator is closed on every failure; a failed load-more also
                // closes the pull-up indicator and undoes the page step.
                pullToRefreshNotice.onPullDownRefreshComplete();
                if (isLoadMore) {
                    pullToRefreshNotice.onPullUpRefreshComplete();
                    isLoadMore = false;
                    PAGENO -= 1;
                } else if (isRefresh)
                    isRefresh = false;
            }
        });
        addToSubscriptionList(subscription);
    }

    @Override
    public void onGoChange(int position) {

    }

    @Override
    public void onItemClick(int position, String type) {
        // The row's lesson id comes from toplineBeans at the same position. Type "0" opens the
        // uncommented detail screen, type "1" wraps the id in an AccessDetialVo of type 1 for the
        // finished-evaluation screen, and any other type does nothing.
        switch (type) {
            case "0"://0未点评

                NoClassCommentListDetialActivity.start(mContext, false, toplineBeans.get(position).getLessionId(), 1);
                break;
            case "1"://1已点评

                AccessDetialVo mAccessDetialVo = new AccessDetialVo(toplineBeans.get(position).getLessionId());
                mAccessDetialVo.setType(1);
                ClassEvaluationEndDetialActivity.start(mContext, mAccessDetialVo, 1);
                break;
        }
    }

    @Override
    public void onClick(View v) {

    }
}
