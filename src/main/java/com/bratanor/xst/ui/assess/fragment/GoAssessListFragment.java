/*
 * Lists the class assessments waiting for the user in a paged pull-to-refresh list, and opens each
 * tapped item according to its status. Pulling down resets PAGENO to 1 and replaces assessList;
 * pulling up raises PAGENO and appends the next page. The isRefresh and isLoadMore flags tell the
 * shared callback which of the two cases it is handling. Each non-empty page also passes the
 * server's pending count to the hosting activity through OnUnAssessNumListener, if the activity
 * implements it. Items opened with request code 100 report back in onActivityResult, which updates
 * the stored entry and the count locally without reloading.
 */
package com.bratanor.xst.ui.assess.fragment;

import android.app.Activity;
import android.content.Intent;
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
import com.bratanor.xst.adapter.ClassCommentListAdapter;
import com.bratanor.xst.exception.CommonException;
import com.bratanor.xst.helper.BaseHttpHelper;
import com.bratanor.xst.helper.GetAssessListHelper;
import com.bratanor.xst.model.AssessDetailVo;
import com.bratanor.xst.model.AssessListBean;
import com.bratanor.xst.model.AssessListVo;
import com.bratanor.xst.ui.assess.activity.AssessEndDetailActivity;
import com.bratanor.xst.ui.assess.activity.GoAssessDetailActivity;
import com.bratanor.xst.ui.common.fragment.BaseFragment;

import java.util.ArrayList;
import java.util.List;

import rx.Subscription;

public class GoAssessListFragment extends BaseFragment implements ClassCommentListAdapter.OnItemClickListener {
    private static final String ARG_PARAM1 = "param1";
    /**
     * Starts true so the first load, started by initData, is handled as a refresh that replaces
     * the list.
     */
    private boolean isRefresh = true;
    private boolean isLoadMore = false;
    private int PAGENO = 1;
    /**
     * The last pending count from the server; onActivityResult lowers it locally.
     */
    private int unAssessNum = 0;
    /**
     * Index of the last tapped item, read again in onActivityResult to update that entry.
     */
    int position;
    @InjectView(R.id.refresh_lv) PullToRefreshListView pullToRefreshNotice;
    private ListView listView;
    private ClassCommentListAdapter mClassCommentListAdapter;
    List<AssessListVo> assessList;
    OnUnAssessNumListener mUnAssessNumListener;
    private View.OnClickListener mRetry;

    public GoAssessListFragment() {
    }

    public static GoAssessListFragment newInstance(String param1) {
        GoAssessListFragment fragment = new GoAssessListFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        fragment.setArguments(args);
        return fragment;
    }

    public static GoAssessListFragment newInstance() {
        return newInstance(null);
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
    protected int tellMeLayout() {
        return R.layout.layout_refresh_list_view;
    }

    @Override
    public void initViews() {
        // initUI builds the adapter on assessList, so the list is created first; later pages
        // change this same list, and the adapter is told through notifyDataSet.
        assessList = new ArrayList<>();
        initUI();
        initData();
    }

    private void initUI() {
        showLoading();
        initListView();
        initEvent();
    }

    private void initEvent() {
        // mRetry is passed to showError when a load fails; tapping it starts the same pull-down
        // refresh as the first load.
        mRetry = (new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                initData();
            }
        });
    }

    private void initListView() {
        pullToRefreshNotice.setScrollLoadEnabled(true);
        listView = pullToRefreshNotice.getRefreshableView();
        listView.setDividerHeight(0);
        mClassCommentListAdapter = new ClassCommentListAdapter(mContext, assessList, this, 0);
        listView.setAdapter(mClassCommentListAdapter);
        pullToRefreshNotice.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                isRefresh = true;
                // A pull-down clears the no-more-data state that an empty page sets, then starts
                // again at page 1.
                pullToRefreshNotice.setHasMoreData(true);
                PAGENO = 1;
                getGoAssessListData(PAGENO);
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                isLoadMore = true;
                // The page number goes up before the request, for example from 2 to 3; if page 3
                // fails, onFail lowers it back to 2.
                PAGENO += 1;
                getGoAssessListData(PAGENO);
            }
        });
    }

    private void initData() {
        // Starts a pull-down refresh from code, which runs onPullDownToRefresh and so loads page
        // 1.
        pullToRefreshNotice.doPullRefreshing(true, 100);
    }

    /**
     * The parameter hides the field, so the callback writes GoAssessListFragment.this.PAGENO to
     * change the field.
     */
    private void getGoAssessListData(int PAGENO) {
        Subscription subscription = GetAssessListHelper.getGoCommentList(PAGENO,
                new BaseHttpHelper.DataCallback<AssessListBean>() {
                    @Override
                    public void onSuccessMain(AssessListBean data) {
                        showContent();
                        // A missing or empty page ends whichever pull is active and stops further
                        // loading. Only a refresh shows the empty view, so an empty later page
                        // leaves the items already loaded in place.
                        if (data == null || ListUtils.isEmpty(data.getAssessList())) {
                            if (isRefresh) {
                                showEmpty(UIUtils.getString(R.string.content_empty_access_gocomment));
                                pullToRefreshNotice.onPullDownRefreshComplete();
                            } else {
                                pullToRefreshNotice.onPullUpRefreshComplete();
                            }
                            pullToRefreshNotice.setHasMoreData(false);
                        } else {
                            unAssessNum = data.getUnAssessNum();
                            getUnAssessNum(unAssessNum);
                            if (isRefresh) {
                                // A refresh replaces the list and scrolls to the top; isRefresh is
                                // then cleared so that later pages are appended.
                                assessList.clear();
                                assessList.addAll(data.getAssessList());
                                mClassCommentListAdapter.notifyDataSet();
                                listView.setSelection(0);
                                pullToRefreshNotice.onPullDownRefreshComplete();
                                isRefresh = false;
                            } else {
                                assessList.addAll(data.getAssessList());
                                mClassCommentListAdapter.notifyDataSet();
                                pullToRefreshNotice.onPullUpRefreshComplete();
                                isLoadMore = false;
                            }
                        }
                    }

                    @Override
                    public void onFail(CommonException e) {
                        T.show(e.getMessage());
                        showError(e, mRetry);
                        pullToRefreshNotice.onPullDownRefreshComplete();
                        // A failed refresh clears the refresh flag; a failed load-more ends loading
                        // and steps the page back so it is asked for again.
                        if (isRefresh) {
                            isRefresh = false;
                        } else if (isLoadMore) {
                            GoAssessListFragment.this.PAGENO -= 1;
                            pullToRefreshNotice.onPullUpRefreshComplete();
                        }
                        isLoadMore = false;
                    }
                });
        addToSubscriptionList(subscription);
    }

    public interface OnUnAssessNumListener {
        void getUnAssessNum(int unAssessNum);
    }

    private void getUnAssessNum(int unAssessNum) {
        // The listener is null when the activity does not implement OnUnAssessNumListener, and the
        // count is then dropped.
        if (mUnAssessNumListener != null) {
            mUnAssessNumListener.getUnAssessNum(unAssessNum);
        }
    }

    @Override
    public void onGoChange(int position) {
        //班级评价
        GoAssessDetailActivity.startAty(getActivity(), assessList.get(position), GoAssessDetailActivity.STATUS_ISCHANGE, 0, -1);
    }

    @Override
    public void onItemClick(int position, String status) {
        // The index is kept for onActivityResult. Statuses 1 and 2 pass this fragment with request
        // code 100, so their result comes back here; status 3 passes the activity with -1; status
        // 4 opens the finished detail for the lesson; any status not listed does nothing.
        this.position = position;
        switch (status) {
            case "1":
                GoAssessDetailActivity.startAty(this, assessList.get(position), GoAssessDetailActivity.STATUS_NOMAL, 0, 100);
                break;
            case "2":
                GoAssessDetailActivity.startAty(this, assessList.get(position), GoAssessDetailActivity.STATUS_NOMAL, 0, 100);
                break;
            case "3":
                GoAssessDetailActivity.startAty(getActivity(), assessList.get(position), GoAssessDetailActivity.STATUS_NOMAL, 0, -1);
                break;
            case "4":
                AssessDetailVo accessDetialVo = new AssessDetailVo(assessList.get(position).getLessionId());
                accessDetialVo.setType(0);
                AssessEndDetailActivity.startAty(mContext, accessDetialVo, 0);
                break;
            case "5":
                //评课已截止
                T.show("评课已截止");
                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only results from statuses 1 and 2 (request code 100) are applied, and only with
        // RESULT_OK and a returned intent.
        if (requestCode == 100 && resultCode == Activity.RESULT_OK && data != null) {
            // 0 marks the entry as status "4" and reports one less than the current count,
            // e.g. 5 becomes 4; 1 removes the entry; the default -1 changes nothing.
            int resultState = data.getIntExtra(GoAssessDetailActivity.EXTRA_COMMIT, -1);
            if (resultState == 0) {
                getUnAssessNum(--unAssessNum);
                assessList.get(position).setStatus("4");
                mClassCommentListAdapter.notifyDataSet();

            } else if (resultState == 1) {
                assessList.remove(position);
                mClassCommentListAdapter.notifyDataSet();
            }
        }
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // If the activity does not implement OnUnAssessNumListener, the cast throws; the exception
        // is printed and attaching goes on without a listener.
        try {
            addOnUnAssessNumListener((OnUnAssessNumListener) activity);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void addOnUnAssessNumListener(OnUnAssessNumListener listener) {
        mUnAssessNumListener = listener;
    }

}
