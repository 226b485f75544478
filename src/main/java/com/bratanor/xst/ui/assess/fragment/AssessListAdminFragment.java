/*
 * Shows an admin's paged list of assessments in a pull-to-refresh list, which can be filtered to
 * one teacher picked on a search screen. lazyLoad and a pull-down both call initData, which starts
 * again from page 1, while a pull-up raises mPage and fetches the next page. The response callback
 * reads mPage to decide whether to replace mDataList or append to it, and it turns off load-more
 * when a page has fewer than 30 items. mTchId holds the teacher filter and is sent with every
 * request, so picking or clearing a teacher reloads from page 1. Tapping a row opens one of three
 * detail screens, chosen by the row's status.
 */
package com.bratanor.xst.ui.assess.fragment;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ethanhua.skeleton.SkeletonScreen;
import com.ethanhua.skeleton.SkeletonUtils;
import com.bratanor.util.ListUtils;
import com.bratanor.widget.tkrefreshlayout.OnRefreshListener;
import com.bratanor.widget.tkrefreshlayout.TwinklingRefreshLayout;
import com.bratanor.widget.tkrefreshlayout.view.PullToRefreshRecyclerView;
import com.bratanor.xst.R;
import com.bratanor.xst.data.RequestCode;
import com.bratanor.xst.exception.CommonException;
import com.bratanor.xst.helper.BaseHttpHelper;
import com.bratanor.xst.helper.GetAssessListHelper;
import com.bratanor.xst.model.AssessDetailVo;
import com.bratanor.xst.model.AssessListBean;
import com.bratanor.xst.model.AssessListVo;
import com.bratanor.xst.model.SearchTeacherVo;
import com.bratanor.xst.ui.assess.activity.AssessEndDetailActivity;
import com.bratanor.xst.ui.assess.activity.MyCreatedAssessLiveDetailActivity;
import com.bratanor.xst.ui.assess.activity.NoCommentAssessDetailActivity;
import com.bratanor.xst.ui.assess.adapter.AssessListAdminAdapter;
import com.bratanor.xst.ui.common.activity.SearchTeacherActivity;
import com.bratanor.xst.ui.common.fragment.BaseFragment;

import java.util.ArrayList;
import java.util.List;

public class AssessListAdminFragment extends BaseFragment implements AssessListAdminAdapter.OnItemClickListener, View.OnClickListener {

    private RecyclerView mRv;
    /**
     * The adapter gets this list when it is built, and afterwards the list is only changed in
     * place. Each change is followed by notifyDataListChanged.
     */
    private List<AssessListVo> mDataList;
    private AssessListAdminAdapter mAdapter;
    private int position;
    /**
     * Placeholder rows that cover the list until the first response or failure. The field is set
     * to null once they are hidden, so later callbacks skip hiding them again.
     */
    private SkeletonScreen skeletonScreen;
    PullToRefreshRecyclerView mRefreshRv;
    /**
     * One-based page number sent with each request. A value of 1 makes the response replace the
     * list, and any higher value makes it append.
     */
    private int mPage = 1;
    TextView mTvSearchName;
    ImageView mIvSearchClose;
    RelativeLayout mRlSearchRoot;
    /**
     * Id of the teacher used as a filter. It is null when no teacher is picked.
     */
    private String mTchId = null;

    public static AssessListAdminFragment newInstance() {
        return new AssessListAdminFragment();
    }

    @Override
    protected int tellMeLayout() {
        return R.layout.fragment_assess_list_admin;
    }

    @Override
    public void initViews() {
        // The list must exist before initListView, because the adapter is built with it.
        mDataList = new ArrayList<>();
        mToolbar.setTitle(getString(R.string.assess_title));
        // A tap on this button comes back to onClick, which tells it apart by comparing the view
        // with getRightBtn().
        mToolbar.setRightBtn(R.drawable.ic_search, "", this);
        mIvSearchClose.setOnClickListener(this);
        // The bar showing the chosen teacher stays hidden until a teacher is picked.
        mRlSearchRoot.setVisibility(View.GONE);
        initListView();
    }

    @Override
    protected void lazyLoad() {
        initData();
    }

    private void initListView() {
        // Turns on pull-up loading, which onPullUpToRefresh handles.
        mRefreshRv.setScrollLoadEnabled(true);
        mRv = mRefreshRv.getRefreshableView();
        mRv.setLayoutManager(new LinearLayoutManager(getContext()));
        mAdapter = new AssessListAdminAdapter(mContext, mDataList, this);
        mRv.setAdapter(mAdapter);
        mRefreshRv.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onPullDownToRefresh(TwinklingRefreshLayout refreshLayout) {
                initData();
            }

            @Override
            public void onPullUpToRefresh(TwinklingRefreshLayout refreshLayout) {
                // The page number goes up before the request is made. If the request fails, onFail
                // lowers it again, so the next pull-up asks for the same page.
                mPage++;
                getGoAssessListData();
            }
        });
        // Placeholder rows are shown in the recycler until the first callback hides them.
        skeletonScreen = SkeletonUtils.getInstance().addRecyclerView(mRv, mAdapter, R.layout.item_skeleton_assess_list);
    }

    private void initData() {
        // Resetting to page 1 makes the response replace mDataList instead of appending to it;
        // load-more is turned back on, as an earlier short page (a searched teacher's) turned it off.
        mPage = 1;
        mRefreshRv.setHasMoreData(true);
        getGoAssessListData();
    }

    private void getGoAssessListData() {
        addToSubscriptionList(GetAssessListHelper.getAssessListAdmin(mPage, mTchId, new BaseHttpHelper.DataCallback<AssessListBean>() {
            @Override
            public void onSuccessMain(AssessListBean data) {
                // Only the first callback that completes hides the placeholder, because the field
                // is null after that.
                if (skeletonScreen != null) {
                    SkeletonUtils.getInstance().hide(skeletonScreen);
                    skeletonScreen = null;
                }
                showContent();
                List<AssessListVo> dataList = data.getAssessList();
                if (mPage == 1) {
                    mDataList.clear();
                    if (!ListUtils.isEmpty(dataList)) {
                        mDataList.addAll(dataList);
                    }
                    mAdapter.notifyDataListChanged();
                    mRefreshRv.onPullDownRefreshComplete();
                    // A page with fewer than 30 items is taken as the last one. For example, 12
                    // items turn load-more off, while exactly 30 leave it on, so one more pull-up
                    // may return empty and turn it off then.
                    if (ListUtils.isEmpty(dataList) || dataList.size() < Integer.parseInt("30")) {
                        mRefreshRv.setHasMoreData(false);
                    }
                } else {
                    // For later pages the items are appended, so earlier pages stay on screen.
                    if (!ListUtils.isEmpty(dataList)) {
                        mDataList.addAll(dataList);
                    }
                    mAdapter.notifyDataListChanged();
                    mRefreshRv.onPullUpRefreshComplete();
                    if (ListUtils.isEmpty(dataList) || dataList.size() < Integer.parseInt("30")) {
                        mRefreshRv.setHasMoreData(false);
                    }
                }

            }

            @Override
            public void onFail(CommonException e) {
                if (skeletonScreen != null) {
                    SkeletonUtils.getInstance().hide(skeletonScreen);
                    skeletonScreen = null;
                }
                // If the first page fails, the fragment shows a full error state. If a later page
                // fails, it shows a toast and keeps the rows already loaded.
                if (mPage == 1) {
                    mRefreshRv.onPullDownRefreshComplete();
                    showError(e, null);
                } else {
                    // Undoes the increment made in onPullUpToRefresh. For example, a pull-up from
                    // page 2 asked for page 3, and after a failure mPage goes back to 2.
                    mPage--;
                    mRefreshRv.onPullUpRefreshComplete();
                    showBarToast(e.getMessage(), false);

                }
            }
        }));
    }

    @Override
    public void onItemClick(int pos, String status) {
        // Each screen gets the row's lesson id and 2 as its last argument. A status other than
        // "1", "2" or "3" opens nothing.
        switch (status) {
            case "1":
                MyCreatedAssessLiveDetailActivity.startAty(mContext, mDataList.get(pos).getLessionId(), 2);
                break;
            case "2":
                // The screen for ended assessments takes a detail object, with type 2, instead of
                // a bare lesson id.
                AssessDetailVo vo = new AssessDetailVo(mDataList.get(pos).getLessionId());
                vo.setType(2);
                AssessEndDetailActivity.startAty(getActivity(), vo, 2);
                break;
            case "3":
                NoCommentAssessDetailActivity.startAty(mContext, false, mDataList.get(pos).getLessionId(), 2);
                break;
        }
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The result carries an int under "name_key". A value of 0 sets the row at position to
        // status "4", 1 removes that row, and -1 (no extra) or any other value changes nothing.
        if (requestCode == 100) {
            if (resultCode == Activity.RESULT_OK) {
                if(data!=null){
                    int type = data.getIntExtra("name_key", -1);
                    if(type==0){
                        mDataList.get(position).setStatus("4");
                        mAdapter.notifyDataListChanged();
                    }else if(type==1){
                        mDataList.remove(position);
                        mAdapter.notifyDataListChanged();
                    }
                }
            }
        }else if(requestCode==RequestCode.SEARCH_TCH){
          if(resultCode==Activity.RESULT_OK){
              SearchTeacherVo searchTeacherVo = data.getParcelableExtra("name_key");
              // The teacher's id is stored before initData is called, so the page-1 request
              // already uses the filter.
              mTchId = searchTeacherVo.getTchId();
              mTvSearchName.setText(searchTeacherVo.getTchName());
              mRlSearchRoot.setVisibility(View.VISIBLE);
              // The adapter is told to show loading first, then the list is fetched again from
              // page 1.
              mAdapter.notifyLoading();
              initData();
          }
        }
    }

    @Override
    public void onClick(View v) {
        if (v == mToolbar.getRightBtn()) {
            SearchTeacherActivity.startAty(this, RequestCode.SEARCH_TCH);
        } else if (v == mIvSearchClose) {
            // mTchId is cleared before initData, so the page-1 request is sent without a teacher
            // filter.
            mTchId = null;
            mTvSearchName.setText(null);
            mRlSearchRoot.setVisibility(View.GONE);
            mAdapter.notifyLoading();
            initData();
        }
    }
}
