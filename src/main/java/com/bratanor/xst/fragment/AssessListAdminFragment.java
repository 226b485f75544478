/*
 * Paged pull-to-refresh list of class assessments for an admin, optionally narrowed to one teacher
 * picked on a search screen. Pull-down and pull-up gestures set the isRefresh or isLoadMore flag
 * and the page number, then getGoAssessListData requests that page and its callback replaces or
 * appends to toplineBeans. Tapping a row opens a detail screen by status, and onActivityResult
 * applies the returned outcome to that row or applies a new teacher filter and reloads.
 */
package com.bratanor.xst.fragment;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.InjectView;

import com.bratanor.util.ListUtils;
import com.bratanor.util.T;
import com.bratanor.widget.tkrefreshlayout.PullToRefreshBase;
import com.bratanor.widget.tkrefreshlayout.view.PullToRefreshListView;
import com.bratanor.xst.R;
import com.bratanor.xst.activity.assess.ClassEvaluationEndDetialActivity;
import com.bratanor.xst.activity.assess.MyCreateEvaluationLiveDetialActivity;
import com.bratanor.xst.activity.assess.NoClassCommentListDetialActivity;
import com.bratanor.xst.activity.publics.SearchTeacherActivity;
import com.bratanor.xst.adapter.ClassCommentListAdminAdapter;
import com.bratanor.xst.data.RequestCode;
import com.bratanor.xst.exception.YGException;
import com.bratanor.xst.helper.BaseHttpHelper;
import com.bratanor.xst.helper.GetAssessListHelper;
import com.bratanor.xst.model.AccessDetialVo;
import com.bratanor.xst.model.AssessListBean;
import com.bratanor.xst.model.AssessListVo;
import com.bratanor.xst.model.SearchTeacherVo;
import com.bratanor.ygbase.YGFrameBaseFragment;

import java.util.ArrayList;
import java.util.List;

import rx.Subscription;

public class AssessListAdminFragment extends YGFrameBaseFragment implements ClassCommentListAdminAdapter.OnItemClickListener, View.OnClickListener {

    @InjectView(R.id.refresh_lv)
    PullToRefreshListView pullToRefreshNotice;
    /**
     * Created once in initViews before the adapter is built from it; every load clears or appends
     * to this same list, then calls notifyDataSet.
     */
    List<AssessListVo> toplineBeans;
    private ListView listView;

    private boolean isRefresh = true;
    private boolean isLoadMore = false;

    private ClassCommentListAdminAdapter mClassCommentListAdapter;

    /**
     * Number of the last requested page, starting at 1; reset on pull-down, incremented on pull-up
     * and decremented again if that load fails.
     */
    private int PAGENO = 1;
    private RelativeLayout mRlSearchRoot;
    private TextView mTvSearchName;
    private ImageView mIvSearchClose;
    /**
     * Teacher id sent with each request; null while no teacher is picked from search.
     */
    private String mTchId = null;

    @Override
    protected int tellMeLayout() {
        return R.layout.fragment_assess_list_admin;
    }

    public static AssessListAdminFragment newInstance() {
        return new AssessListAdminFragment();
    }

    @Override
    public void initViews() {
        toplineBeans = new ArrayList<>();
        initUI();

        initData();
    }

    private void initUI() {

        getToolBar().setTitle(getString(R.string.class_evaluation_title));
        getToolBar().setRightBtn(R.drawable.ic_search,"",this);
        mRlSearchRoot = (RelativeLayout) mRootView.findViewById(R.id.rl_search_root);
        mTvSearchName = (TextView) mRootView.findViewById(R.id.tv_search_name);
        mIvSearchClose = (ImageView) mRootView.findViewById(R.id.iv_search_close);
        mIvSearchClose.setOnClickListener(this);
        mRlSearchRoot.setVisibility(View.GONE);
        initListView();
    }

    private void initListView() {

        pullToRefreshNotice.setScrollLoadEnabled(true);
        listView = pullToRefreshNotice.getRefreshableView();
        listView.setDividerHeight(0);
        mClassCommentListAdapter = new ClassCommentListAdminAdapter(mContext, toplineBeans,this);
        listView.setAdapter(mClassCommentListAdapter);

        // 下拉，上拉刷新
        pullToRefreshNotice.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                isRefresh = true;
                // Re-enables loading more, since an earlier empty page may have turned it off, and
                // restarts paging at page 1.
                pullToRefreshNotice.setHasMoreData(true);
                PAGENO = 1;
                getGoAssessListData(PAGENO);
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                isLoadMore = true;
                PAGENO++;
                getGoAssessListData(PAGENO);
            }
        });


    }

    /**
     * Every load, first or after a filter change, goes through the widget's pull refresh, with 100
     * as its second argument, instead of calling getGoAssessListData directly.
     */
    private void initData() {
        pullToRefreshNotice.doPullRefreshing(true, 100);
    }

    /**
     * The parameter shadows the PAGENO field, which is why onFail reaches the field through
     * AssessListAdminFragment.this.
     */
    private void getGoAssessListData(int PAGENO) {

        Subscription subscription = GetAssessListHelper.getAssessListAdmin(PAGENO,mTchId, new BaseHttpHelper.DataCallback<AssessListBean>() {
            @Override
            public void onSuccessMain(AssessListBean data) {
                showContent();
                // Any success not flagged as a refresh is treated as a load-more. On refresh the
                // list is cleared even when data is null or its list empty, so an empty result
                // shows an empty list.
                if (isRefresh) {
                    toplineBeans.clear();
                    if (data != null && !ListUtils.isEmpty(data.getAssessList())) {
                        toplineBeans.addAll(data.getAssessList());
                    }

                    mClassCommentListAdapter.notifyDataSet();
                    listView.setSelection(0);
                    pullToRefreshNotice.onPullDownRefreshComplete();
                    isRefresh = false;
                } else {
                    if (data != null && !ListUtils.isEmpty(data.getAssessList())) {
                        toplineBeans.addAll(data.getAssessList());
                    } else {
                        // An empty or null page ends pull-up loading until the next pull-down;
                        // e.g. after pages 1 and 2 hold rows and page 3 returns nothing, the rows
                        // stay and PAGENO stays 3.
                        pullToRefreshNotice.setHasMoreData(false);
                    }
                    mClassCommentListAdapter.notifyDataSet();

                    pullToRefreshNotice.onPullUpRefreshComplete();
                    isLoadMore = false;

                }
            }


            @Override
            public void onFail(YGException e) {
                T.show(e.getMessage());
                pullToRefreshNotice.onPullDownRefreshComplete();
                // A failed load-more steps PAGENO back so the next pull-up retries the same page,
                // e.g. 3 back to 2, then 3 again. The pull-down completion call above runs in both
                // cases.
                if (isLoadMore) {
                    isLoadMore = false;
                    AssessListAdminFragment.this.PAGENO--;
                    pullToRefreshNotice.onPullUpRefreshComplete();
                } else if (isRefresh) {
                    isRefresh = false;
                }
            }
        });
        addToSubscriptionList(subscription);

    }


    /**
     * Index of the last tapped row, kept so onActivityResult can update or remove that row.
     */
    int position;
    @Override
    public void onItemClick(int position,String status) {
        this.position = position;
        switch (status) {
            //未开始
            case "3":
                NoClassCommentListDetialActivity.start(mContext, false, toplineBeans.get(position).getLessionId(),2);

                break;
            //进行中
            case "1":

                MyCreateEvaluationLiveDetialActivity.start(mContext, toplineBeans.get(position).getLessionId(),2);
                break;

            //未点评
            case "2":

                AccessDetialVo accessDetialVo = new AccessDetialVo(toplineBeans.get(position).getLessionId());
               accessDetialVo.setType(2);

                ClassEvaluationEndDetialActivity.start(mContext, accessDetialVo,2);

                break;
        }
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

        // Request code 100 carries an int extra_key_date: 0 sets the tapped row's status to "4", 1
        // removes the row, and any other value, including the -1 default when absent, leaves the
        // list alone.
        if (requestCode == 100) {
            if (resultCode == Activity.RESULT_OK && data != null) {
                int resultState = data.getIntExtra("extra_key_date", -1);
                if (resultState == 0) {
                    toplineBeans.get(position).setStatus("4");
                    mClassCommentListAdapter.notifyDataSet();
                } else if (resultState == 1) {
                    toplineBeans.remove(position);
                    mClassCommentListAdapter.notifyDataSet();

                }
            }
        }else if(requestCode== RequestCode.SEARCH_TCH && resultCode==Activity.RESULT_OK){
            // The picked teacher arrives as parcelable extra "et"; its id becomes the filter, its
            // name shows in the search bar, and the list reloads.
            SearchTeacherVo et= data.getParcelableExtra("et");
            mTchId = et.getTchId();
            mTvSearchName.setText(et.getTchName());
            mRlSearchRoot.setVisibility(View.VISIBLE);
            initData();
        }

    }

    @Override
    public void onClick(View v) {
        // The toolbar search button opens teacher search; the close icon clears the filter, hides
        // the search bar and reloads the unfiltered list.
        if(v==getToolBar().getRightBtn()){
            SearchTeacherActivity.startForResult(this);
        }else if(v==mIvSearchClose){
            mTchId = null;
            mTvSearchName.setText(null);
            mRlSearchRoot.setVisibility(View.GONE);
            initData();
        }
    }
}
