/*
 * Lists the class evaluations the user created in a pull-to-refresh list, fetched in pages from
 * GetAssessListHelper, and lets the user open, edit or delete each one. Two flags, isRefresh and
 * isLoadMore, record which kind of load is running, so the shared callback knows whether to
 * replace or append rows and which refresh state to finish. Every full reload goes through
 * initData, which asks the list widget to start a pull-down refresh: on first show, on retry from
 * the error view, after a deletion and on a matching UnreadEvent. The fragment registers on the
 * EventBus in initViews and unregisters in onDestroyView.
 */
package com.bratanor.xst.fragment;

import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;

import butterknife.InjectView;

import com.bratanor.util.ListUtils;
import com.bratanor.util.T;
import com.bratanor.util.UIUtils;
import com.bratanor.widget.dialog.BottomMenuDialog;
import com.bratanor.widget.tkrefreshlayout.PullToRefreshBase;
import com.bratanor.widget.tkrefreshlayout.view.PullToRefreshListView;
import com.bratanor.xst.R;
import com.bratanor.xst.activity.assess.ClassEvaluationEndDetialActivity;
import com.bratanor.xst.ui.assess.activity.EditAssessActivity;
import com.bratanor.xst.activity.assess.MyCreateEvaluationLiveDetialActivity;
import com.bratanor.xst.activity.assess.NoClassCommentListDetialActivity;
import com.bratanor.xst.adapter.ClassCommentListAdapter;
import com.bratanor.xst.eventbus.UnreadEvent;
import com.bratanor.xst.exception.CommonException;
import com.bratanor.xst.exception.YGException;
import com.bratanor.xst.helper.BaseHttpHelper;
import com.bratanor.xst.helper.EditAssessHelper;
import com.bratanor.xst.helper.GetAssessListHelper;
import com.bratanor.xst.model.AccessDetialVo;
import com.bratanor.xst.model.AssessListBean;
import com.bratanor.xst.model.AssessListVo;
import com.bratanor.xst.model.BaseDataVo;
import com.bratanor.ygbase.YGFrameBaseFragment;
import com.ypy.eventbus.EventBus;

import java.util.ArrayList;
import java.util.List;

import rx.Subscription;

public class MyCreateClassCommentListFragment extends YGFrameBaseFragment implements ClassCommentListAdapter.OnItemClickListener, ClassCommentListAdapter.OnItemClickMoreListener {
    private static final String ARG_PARAM1 = "param1";
    List<AssessListVo> toplineBeans;
    @InjectView(R.id.refresh_lv)
    PullToRefreshListView pullToRefreshNotice;
    private ListView listView;
    private ClassCommentListAdapter mClassCommentListAdapter;
    /**
     * True while a first-page load is pending; it starts true so the first response is handled as
     * a refresh, and either callback clears it.
     */
    private boolean isRefresh = true;
    /**
     * True while a next-page load is pending; a failure uses it to undo the page increment.
     */
    private boolean isLoadMore = false;
    /**
     * Page last requested, starting at 1.
     */
    private int PAGENO = 1;

    @Override
    protected int tellMeLayout() {
        return R.layout.layout_refresh_list_view;
    }

    /**
     * Stores param1 in the arguments bundle under ARG_PARAM1.
     */
    public static MyCreateClassCommentListFragment newInstance(String param1) {
        MyCreateClassCommentListFragment fragment = new MyCreateClassCommentListFragment();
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
        toplineBeans = new ArrayList<AssessListVo>();
        // Paired with the unregister call in onDestroyView.
        EventBus.getDefault().register(this);
        initUI();
        initData();
    }

    private void initUI() {
        // The progress view covers the list until the first response calls showContent or
        // showError.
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

    private void initListView() {
        pullToRefreshNotice.setScrollLoadEnabled(true);
        listView = pullToRefreshNotice.getRefreshableView();
        listView.setDividerHeight(0);
        // This fragment serves as both the row click listener and the more-button listener.
        mClassCommentListAdapter = new ClassCommentListAdapter(mContext, toplineBeans, this, this, 2);
        listView.setAdapter(mClassCommentListAdapter);

        pullToRefreshNotice.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {

            @Override
            public void onPullDownToRefresh(
                    PullToRefreshBase<ListView> refreshView) {
                isRefresh = true;
                PAGENO = 1;
                getHeadlinesData(PAGENO);
            }

            @Override
            public void onPullUpToRefresh(
                    PullToRefreshBase<ListView> refreshView) {
                isLoadMore = true;
                PAGENO++;
                getHeadlinesData(PAGENO);
            }

        });
    }

    private void initData() {
        // Starts loading by having the widget run a pull-down refresh instead of calling
        // getHeadlinesData directly.
        pullToRefreshNotice.doPullRefreshing(true, 100);
    }

    /**
     * The parameter hides the PAGENO field, so a failed pull-up changes the field through the
     * outer-class reference.
     */
    private void getHeadlinesData(int PAGENO) {
        Subscription subscription = GetAssessListHelper.getMyCreateCommentedList(PAGENO, new BaseHttpHelper.DataCallback<AssessListBean>() {
            @Override
            public void onSuccessMain(AssessListBean data) {
                showContent();
                if (isRefresh) {
                    // On refresh, a non-empty page replaces the rows; an empty or null one shows
                    // the error view with the empty-content text and leaves the old rows
                    // untouched.
                    if (data != null && !ListUtils.isEmpty(data.getAssessList())) {
                        toplineBeans.clear();
                        toplineBeans.addAll(data.getAssessList());
                        mClassCommentListAdapter.notifyDataSet();
                        listView.setSelection(0);
                    } else
                        showError(UIUtils.getString(R.string.content_empty_access_createcomment));
                    pullToRefreshNotice.onPullDownRefreshComplete();
                    isRefresh = false;
                } else {
                    // A pull-up that brings no rows only finishes the pull-up and leaves the list
                    // as it is.
                    if (data != null && !ListUtils.isEmpty(data.getAssessList())) {
                        toplineBeans.addAll(data.getAssessList());
                        mClassCommentListAdapter.notifyDataSet();
                    }
                    pullToRefreshNotice.onPullUpRefreshComplete();
                    isLoadMore = false;
                }

                // More pages are assumed only when this page held exactly 30 items: a page of 30
                // keeps pull-up loading on, while a page of 12 or a null result turns it off.
                pullToRefreshNotice.setHasMoreData(data != null && !ListUtils.isEmpty(data.getAssessList()) && data.getAssessList().size() == 30);
            }

            @Override
            public void onFail(CommonException e) {
                T.show(e.getMessage());
                // For example, if loading page 3 fails, PAGENO drops back to 2, so the next
                // pull-up asks for page 3 again.
                if (isLoadMore) {
                    pullToRefreshNotice.onPullUpRefreshComplete();
                    MyCreateClassCommentListFragment.this.PAGENO--;
                    isLoadMore = false;
                } else {
                    // Any failure other than a pull-up replaces the list with the error view,
                    // using the same empty-content text as an empty result.
                    showError(UIUtils.getString(R.string.content_empty_access_createcomment));
                    pullToRefreshNotice.onPullDownRefreshComplete();
                    if (isRefresh)
                        isRefresh = false;
                }
            }
        });

        addToSubscriptionList(subscription);

    }

    @Override
    public void onGoChange(int position) {

    }

    @Override
    public void onItemClick(int position, String status) {
        // Status values other than these three do nothing.
        switch (status) {
            case "3": // 未开始
                NoClassCommentListDetialActivity.start(mContext, true, toplineBeans.get(position).getLessionId(), 2);
                break;
            case "1": // 进行中
                MyCreateEvaluationLiveDetialActivity.start(mContext, toplineBeans.get(position).getLessionId(), 2);
                break;
            case "2": // 已结束
                AccessDetialVo vo = new AccessDetialVo(toplineBeans.get(position).getLessionId());
                vo.setType(2);
                ClassEvaluationEndDetialActivity.start(mContext, vo, 2);
                break;
        }
    }

    @Override
    public void onClickMore(final AssessListVo vo) {
        // Index 0 of the menu edits the evaluation and index 1 deletes it.
        String[] items = new String[2];
        items[0] = "修改该评课";
        items[1] = "删除该评课";
        final BottomMenuDialog dialog = new BottomMenuDialog(getActivity(),
                items, new BottomMenuDialog.Listener() {
            @Override
            public void onItemClick(int index) {
                if (index == 0) {
                    // Opens the editor with request code 100.
                    EditAssessActivity.startAty(getActivity(), vo, 100);
                } else {
                    // Deletion starts only after the user confirms this dialog.
                    getYGDialog().setConfirm("是否确定删除该评课任务？", null, null, null, new View.OnClickListener() {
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
        });
        dialog.show();
    }

    private void deleteAssess(final AssessListVo vo) {
        // The subscription is final so the wait dialog's cancel listener can unsubscribe it and
        // drop the request.
        final Subscription subscription = EditAssessHelper.delete(String.valueOf(vo.getLessionId()), new BaseHttpHelper.DataCallback<BaseDataVo>() {
            @Override
            public void onSuccessMain(BaseDataVo vo) {
                // On success the wait dialog closes and the whole list reloads through initData.
                getYGDialog().dismiss();
                T.show("该评课已被删除");
                initData();
            }

            @Override
            public void onFail(CommonException e) {
                // On failure the same dialog switches to the error message, and the list is not
                // reloaded.
                getYGDialog().setFail(e.getMessage()).show();
            }
        });
        addToSubscriptionList(subscription);
        // The wait dialog is shown only after the request has been started and added to the
        // subscription list.
        getYGDialog().setWait(null, new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                subscription.unsubscribe();
            }
        }).show();
    }

    /**
     * This EventBus delivers methods with this name on a background thread; only events of type
     * 30001 cause a reload.
     */
    public void onEventBackgroundThread(UnreadEvent event) {
        if (event.getType() == 30001) {
            initData();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unregisters after the parent's teardown, matching the register call in initViews, so the
        // bus stops sending events to this fragment.
        EventBus.getDefault().unregister(this);
    }
}
