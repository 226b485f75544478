/*
 * Shows two ranking summaries on one screen: the first three micro-lesson entries and the
 * assessment top-three list for the current school and user. Both lists belong to this activity
 * and are handed to HomepageAdminAdapter by reference. loadData fetches both sources in parallel
 * on the io scheduler and fills temporary lists. Only on the main thread are the shared lists
 * replaced and the adapter notified. Pull-down refresh calls loadData again, pull-up loading is
 * disabled, and the adapter callbacks open the full ranking screens.
 */
package com.bratanor.xst.ui.main.activity;

import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;

import com.bratanor.util.UIUtils;
import com.bratanor.widget.tkrefreshlayout.OnRefreshListener;
import com.bratanor.widget.tkrefreshlayout.TwinklingRefreshLayout;
import com.bratanor.widget.tkrefreshlayout.view.PullToRefreshRecyclerView;
import com.bratanor.xst.R;
import com.bratanor.xst.data.CurrUserData;
import com.bratanor.xst.helper.AssessRankHelper;
import com.bratanor.xst.helper.MicroLessonRankHelper;
import com.bratanor.xst.model.AssessRankingTop3RespVo;
import com.bratanor.xst.model.MicroLessonRankingListVo;
import com.bratanor.xst.ui.assess.activity.AssessRankingActivity;
import com.bratanor.xst.ui.common.activity.BaseActivity;
import com.bratanor.xst.ui.main.adapter.HomepageAdminAdapter;
import com.bratanor.xst.ui.microlesson.activity.MicroLessonRankingActivity;

import java.util.ArrayList;
import java.util.List;

import rx.Observable;
import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func2;
import rx.schedulers.Schedulers;

public class TeachingRankingActivity extends BaseActivity {
    /**
     * Assigned by the generated view injector, so it is not private.
     */
    PullToRefreshRecyclerView mRefreshRv;

    /**
     * The load in flight. It is set to null on completion so the next loadData has nothing to
     * cancel.
     */
    private Subscription mSubscription;

    private HomepageAdminAdapter mAdapter;

    private List<MicroLessonRankingListVo.ListBean> mMLRankingList = new ArrayList<>();
    private List<AssessRankingTop3RespVo.Top3Vo> mAssessRankingList = new ArrayList<>();

    @Override
    protected int tellMeLayout() {
        return R.layout.layout_refresh_recycler_view;
    }

    @Override
    protected void initViews() {
        mToolbar.setTitle(getString(R.string.teaching_ranking));

        mRefreshRv.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onPullDownToRefresh(TwinklingRefreshLayout refreshLayout) {
                loadData();
            }

            @Override
            public void onPullUpToRefresh(TwinklingRefreshLayout refreshLayout) {

            }
        });
        mRefreshRv.setEnableLoadmore(false);
        mRefreshRv.getRefreshableView().setOverScrollMode(View.OVER_SCROLL_NEVER);
        // Turning clipping off with 10dp side padding lets items scroll through the padded edges
        // instead of being cut off there.
        mRefreshRv.getRefreshableView().setClipToPadding(false);
        mRefreshRv.getRefreshableView().setPadding(UIUtils.dp2px(10), 0, UIUtils.dp2px(10), 0);
        mRefreshRv.getRefreshableView().setLayoutManager(new LinearLayoutManager(this.getApplicationContext()));
        mAdapter = new HomepageAdminAdapter(mMLRankingList, mAssessRankingList, new HomepageAdminAdapter.Callback() {
            @Override
            public void toMicroLesson() {
                startActivity(new Intent(getApplicationContext(), MicroLessonRankingActivity.class));
            }

            @Override
            public void toAssessRank() {
                AssessRankingActivity.startAty(TeachingRankingActivity.this);
            }
        });
        mRefreshRv.getRefreshableView().setAdapter(mAdapter);
        // Puts the adapter in its loading state before the first fetch. Later refreshes show only
        // the pull-down indicator.
        mAdapter.notifyLoading();
        loadData();
    }

    /**
     * 加载数据
     */
    protected void loadData() {
        // Cancelling the previous load stops an older response from overwriting the lists after a
        // newer refresh has started.
        if (null != mSubscription) {
            mSubscription.unsubscribe();
        }
        // Fresh temporary lists on each call. They are written on the background thread inside the
        // zip function and copied into the adapter's lists only in onNext.
        final List<MicroLessonRankingListVo.ListBean> mlList = new ArrayList<>();
        final List<AssessRankingTop3RespVo.Top3Vo> aList = new ArrayList<>();
        // zip waits for both requests. If either one fails, neither list changes; onError
        // stops the refresh indicator and ends the loading state.
        mSubscription = Observable.zip(MicroLessonRankHelper.createRankObservable().subscribeOn(Schedulers.io()),
                AssessRankHelper.createRankObservable(CurrUserData.getInstance().getSchId(), CurrUserData.getInstance().getUserID()).subscribeOn(Schedulers.io()),
                new Func2<MicroLessonRankingListVo, AssessRankingTop3RespVo, Void>() {
                    @Override
                    public Void call(MicroLessonRankingListVo listVo, AssessRankingTop3RespVo top3RespVo) {
                        //取前三
                        if (null != listVo && null != listVo.getList()) {
                            // Stops after index 2, so at most three entries are kept: five items
                            // give three, and two items give two.
                            for (int i = 0; i < listVo.getList().size(); i++) {
                                mlList.add(listVo.getList().get(i));
                                if (i == 2) {
                                    break;
                                }
                            }
                        }

                        // A null response or null list leaves that side empty instead of failing
                        // the zip.
                        if (null != top3RespVo && null != top3RespVo.mTop3List) {
                            aList.addAll(top3RespVo.mTop3List);
                        }
                        // Nothing is returned; the zip only signals that both temporary lists are
                        // ready.
                        return null;
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<Void>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        mAdapter.notifyDataListChanged();
                        mRefreshRv.onPullDownRefreshComplete();
                        mSubscription = null;
                    }

                    @Override
                    public void onNext(Void aVoid) {
                        // Clearing before adding replaces the previous ranking instead of
                        // appending to it.
                        mMLRankingList.clear();
                        mMLRankingList.addAll(mlList);

                        mAssessRankingList.clear();
                        mAssessRankingList.addAll(aList);

                        mAdapter.notifyDataListChanged();

                        mRefreshRv.onPullDownRefreshComplete();
                        mSubscription = null;
                    }
                });
        // Registered with the base activity's subscription list as well as kept in mSubscription.
        addToSubscriptionList(mSubscription);
    }
}
