/*
 * Shows the user's collected micro lessons in a pull-to-refresh list, loading them page by page
 * from MyCollectionHelper. initViews creates the toplineBeans list before the adapter is built
 * over it, so the adapter and the load callback share one list that is only cleared and refilled.
 * Pulling down resets pager to 1 and replaces the rows; pulling up increments pager and appends.
 * Each response finishes the matching refresh state and sets whether more pages may follow.
 * Tapping a row with a positive lesson id opens its detail screen.
 */
package com.bratanor.xst.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;

import butterknife.InjectView;

import com.bratanor.util.ListUtils;
import com.bratanor.util.T;
import com.bratanor.widget.tkrefreshlayout.PullToRefreshBase;
import com.bratanor.widget.tkrefreshlayout.view.PullToRefreshListView;
import com.bratanor.xst.R;
import com.bratanor.xst.activity.microlesson.MicroLessonDetialActivity;
import com.bratanor.xst.adapter.MicrolessoWatchOrPayHistoryListAdapter;
import com.bratanor.xst.exception.YGException;
import com.bratanor.xst.helper.BaseHttpHelper;
import com.bratanor.xst.helper.MyCollectionHelper;
import com.bratanor.xst.helper.UIHelper;
import com.bratanor.xst.model.MicrLessonDetialConnVo;
import com.bratanor.xst.model.MicroLessonWatchOrPayListVo;
import com.bratanor.ygbase.YGFrameBaseFragment;

import java.util.ArrayList;
import java.util.List;

import rx.Subscription;

public class MyCollectionMicroLessonFragment extends YGFrameBaseFragment implements MicrolessoWatchOrPayHistoryListAdapter.OnItemClickListener {

    /**
     * Request code used when opening the lesson detail screen for a result.
     */
    public static final int REQ_CODE_DETAIL = 1;
    private int delPos;

    List<MicroLessonWatchOrPayListVo> toplineBeans;
    @InjectView(R.id.refresh_lv)
    PullToRefreshListView pullToRefreshNotice;
    private ListView listView;
    private MicrolessoWatchOrPayHistoryListAdapter mClassCommentListAdapter;
    int position;
    /**
     * Page last requested, starting at 1; pull-down resets it and pull-up increments it before
     * loading.
     */
    private int pager = 1;

    public static MyCollectionMicroLessonFragment newInstance() {
        MyCollectionMicroLessonFragment mFragment = new MyCollectionMicroLessonFragment();
        return  mFragment;
    }

    @Override
    public boolean isShowToolBar() {
        return false;
    }

    @Override
    protected int tellMeLayout() {
        return R.layout.layout_refresh_list_view;
    }

    private void initUI() {
        initListView();
    }

    private void initListView() {
        pullToRefreshNotice.setScrollLoadEnabled(true);
        listView = pullToRefreshNotice.getRefreshableView();
        UIHelper.makeListViewPure(this.listView);
        mClassCommentListAdapter = new MicrolessoWatchOrPayHistoryListAdapter(mContext, toplineBeans, this,0);
        mClassCommentListAdapter.setStrEmpty("暂无微课收藏记录，快去收藏吧");
        this.listView.setAdapter(mClassCommentListAdapter);
        pullToRefreshNotice.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {

            @Override
            public void onPullDownToRefresh(
                    PullToRefreshBase<ListView> refreshView) {
                // Turns loading back on, since an earlier empty or failed page turned it off.
                pullToRefreshNotice.setHasMoreData(true);
                pager = 1;
                getGoAssessListData(pager);
            }

            @Override
            public void onPullUpToRefresh(
                    PullToRefreshBase<ListView> refreshView) {
                // Incremented before loading, so after page 1 the next pull-up asks for page 2.
                pager++;
                getGoAssessListData(pager);
            }

        });
        // A retry from the error view reloads whatever page pager currently holds.
        setErrorOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showProgress();
                getGoAssessListData(pager);
            }
        });
    }

    /**
     * The parameter hides the pager field, so the callback judges the response by the page it
     * asked for. For example, a pull-up for page 3 that returns items appends them and finishes
     * the pull-up, while the same page returning nothing only finishes the pull-up and turns
     * further loading off.
     */
    private void getGoAssessListData(final int pager) {
        Subscription subscription = MyCollectionHelper.getMicroLessonList(pager, new BaseHttpHelper.DataListCallback<MicroLessonWatchOrPayListVo>() {
            @Override
            public void onSuccessMain(List<MicroLessonWatchOrPayListVo> microLessonWatchListVos) {
                showContent();
                if (!ListUtils.isEmpty(microLessonWatchListVos)) {
                    if (pager == 1) {
                        toplineBeans.clear();
                        toplineBeans.addAll(microLessonWatchListVos);
                        mClassCommentListAdapter.notifyDataSet();
                        // Jumps back to the top after a fresh first page replaces the rows.
                        listView.setSelection(0);
                        pullToRefreshNotice.onPullDownRefreshComplete();
                    } else {
                        toplineBeans.addAll(microLessonWatchListVos);
                        mClassCommentListAdapter.notifyDataSet();
                        pullToRefreshNotice.onPullUpRefreshComplete();
                    }
                    // Any non-empty page, whatever its size, leaves more loading on.
                    pullToRefreshNotice.setHasMoreData(true);
                    showContent();
                } else {
                    // An empty first page shows the error view with the no-collections text
                    // instead of an empty list.
                    if (pager == 1) {
                        showError("暂无微课收藏记录，快去收藏吧");
                        pullToRefreshNotice.onPullDownRefreshComplete();
                    } else {
                        pullToRefreshNotice.onPullUpRefreshComplete();
                    }
                    pullToRefreshNotice.setHasMoreData(false);
                }
            }

            @Override
            public void onFail(YGException e) {
                T.show(e.getMessage());
                // Only a failed first page switches to the error view, whose text includes the
                // exception's type code; a failed later page keeps the rows already loaded.
                if (pager == 1) {
                    showError(getString(R.string.err_code_is, getString(R.string.bad_net_retry), e.getType().getCode()));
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
        // The progress view stays until the first callback calls showContent or showError.
        showProgress();
        getGoAssessListData(pager);
    }

    @Override
    public void initViews() {
        // Must be created before initUI, because initListView builds the adapter over this list.
        toplineBeans = new ArrayList<MicroLessonWatchOrPayListVo>();
        initUI();
        initData();
    }

    @Override
    public void onItemClick(int position, ImageView iv) {
        MicroLessonWatchOrPayListVo vo = toplineBeans.get(position);
        // Only lessons with a positive id open the detail screen; the tapped image view goes along
        // with the lesson id, watch time and cover URL.
        if (!ListUtils.isEmpty(toplineBeans) && toplineBeans.get(position).getLessonId() > 0)
            MicroLessonDetialActivity.startForResult(this.getActivity(), new MicrLessonDetialConnVo(vo.getLessonId(), vo.getWatchTime(), vo.getCoverUrl()), REQ_CODE_DETAIL, iv);
    }

    /**
     * Removes the first row whose lesson id equals id and refreshes the adapter only when one was
     * found; does nothing before initViews has created the list.
     */
    public void cancelCollect(int id){
        if(null != toplineBeans){
            boolean isUpdt = false;
            for(MicroLessonWatchOrPayListVo  item :toplineBeans){
                if(id == item.getLessonId()){
                    toplineBeans.remove(item);
                    isUpdt = true;
                    // Leaving right after the removal stops the for-each iterator from moving on
                    // over the changed list, which would throw ConcurrentModificationException.
                    break;
                }
            }
            if(isUpdt)
            mClassCommentListAdapter.notifyDataSetChanged();
        }
    }
}
