/*
 * Fills the admin homepage through HomepageBaseFragment's hooks. A grid row holds class live,
 * class replay and class assessment entries, and a list shows up to three micro lesson ranking
 * entries plus the assessment ranking's top three. loadData runs both ranking requests on the io
 * scheduler and zips their results into local lists. It then copies them on the main thread into
 * the lists the adapter was built with. The adapter's callbacks open the micro lesson and
 * assessment ranking screens.
 */
package com.bratanor.xst.fragment;

import android.content.Intent;

import com.bratanor.xst.R;
import com.bratanor.xst.activity.assess.AssessRankingActivity;
import com.bratanor.xst.activity.assess.ClassEvaluationAdminActivity;
import com.bratanor.xst.activity.microlesson.MicroLessonRankingActivity;
import com.bratanor.xst.adapter.HomepageAdminAdapter;
import com.bratanor.xst.data.CurrUserData;
import com.bratanor.xst.helper.AssessRankHelper;
import com.bratanor.xst.helper.MicroLessonRankHelper;
import com.bratanor.xst.helper.UnreadHelper;
import com.bratanor.xst.model.AssessRankingTop3RespVo;
import com.bratanor.xst.model.MicroLessonRankingListVo;

import java.util.ArrayList;
import java.util.List;

import rx.Observable;
import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func2;
import rx.schedulers.Schedulers;

public class HomepageAdminFragment extends HomepageBaseFragment {
    private HomepageAdminAdapter mAdapter;

    private List<MicroLessonRankingListVo.ListBean> mMLRankingList = new ArrayList<>();
    private List<AssessRankingTop3RespVo.Top3Vo> mAssessRankingList = new ArrayList<>();

    public HomepageAdminFragment() {
        super();
    }

    public static HomepageAdminFragment newInstance() {
        HomepageAdminFragment fragment = new HomepageAdminFragment();
        return fragment;
    }

    @Override
    protected int tellMeLayout() {
        return R.layout.fragment_homepage_tch;
    }

    @Override
    protected void fillGridViewItem() {
        ClassLiveItem classLiveItem = new ClassLiveItem();
        subList1.add(classLiveItem);
        // The live item is stored in mItemMap under 70000 and the assessment item under 1001. The
        // replay item is added to the grid with no map entry.
        mItemMap.put(70000, classLiveItem);
        ClassReplayItem classReplayItem = new ClassReplayItem();
        subList1.add(classReplayItem);
        AssessClassItem assessClassItem = new AssessClassItem();
        subList1.add(assessClassItem);
        mItemMap.put(1001, assessClassItem);


        // Both grids get one column per item, three here.
        mGv.setNumColumns(subList1.size());
        mTopGv.setNumColumns(subList1.size());
    }

    @Override
    protected void fillRecyclerView() {
        mAdapter = new HomepageAdminAdapter(mMLRankingList, mAssessRankingList, new HomepageAdminAdapter.Callback() {

            @Override
            public void toMicroLesson() {
                startActivity(new Intent(getApplicationContext(), MicroLessonRankingActivity.class));
            }

            @Override
            public void toAssessRank() {
                AssessRankingActivity.start(getActivity());
            }
        });
        mRefreshRv.getRefreshableView().setAdapter(mAdapter);
        mAdapter.notifyWaiting();

        loadData();
    }

    private Subscription mSubscription;
    @Override
    protected void loadData() {
        // A load still in flight is cancelled first, so only the newest load delivers results.
        if (mSubscription != null) {
            mSubscription.unsubscribe();
        }
        // Results are gathered into fresh local lists inside the zip function and copied into the
        // adapter's lists only on the main thread, in onNext.
        final List<MicroLessonRankingListVo.ListBean> mlList = new ArrayList<>();
        final List<AssessRankingTop3RespVo.Top3Vo> aList = new ArrayList<>();
        // zip combines one item from each source. If either source fails, onError runs instead and
        // the displayed lists keep their contents.
        mSubscription = Observable.zip(MicroLessonRankHelper.createRankObservable().subscribeOn(Schedulers.io())
                , AssessRankHelper.createRankObservable(CurrUserData.getInstance().getSchId(), CurrUserData.getInstance().getUserID()).subscribeOn(Schedulers.io())
                , new Func2<MicroLessonRankingListVo, AssessRankingTop3RespVo, Void>() {
                    @Override
                    public Void call(MicroLessonRankingListVo mlr, AssessRankingTop3RespVo ar) {
                        if (mlr != null && mlr.getList() != null) {
                            // Copies at most the first three micro lesson entries, because the
                            // loop breaks after index 2. For example, a list of 5 yields items 0,
                            // 1 and 2.
                            for (int i = 0; i < mlr.getList().size(); i++) {
                                mlList.add(mlr.getList().get(i));
                                if (i == 2) {
                                    break;
                                }
                            }
                        }
                        if (ar != null && ar.mTop3List != null) {
                            aList.addAll(ar.mTop3List);
                        }
                        // The combined value carries nothing, since the work is done through the
                        // captured lists.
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
                        // On error the lists keep their earlier contents, but the refresh is still
                        // completed and mSubscription is cleared so the next load starts fresh.
                        mAdapter.notifyDataSet();
                        mRefreshRv.onPullDownRefreshComplete();
                        mSubscription = null;
                    }

                    @Override
                    public void onNext(Void avoid) {
                        // Contents are replaced in place because these are the list objects passed
                        // to the adapter's constructor.
                        mMLRankingList.clear();
                        mMLRankingList.addAll(mlList);
                        mAssessRankingList.clear();
                        mAssessRankingList.addAll(aList);
                        mAdapter.notifyDataSet();

                        mRefreshRv.onPullDownRefreshComplete();
                        mSubscription = null;
                    }
                });

        addToSubscriptionList(mSubscription);
    }

    protected class AssessClassItem extends HomepageBaseFragment.AssessClassItem {
        protected AssessClassItem() {
            super();
        }

        @Override
        public void onClick() {
            // Clears the unread marker under 1001, the same key this item uses in mItemMap, before
            // opening the admin class evaluation screen.
            UnreadHelper.deleteUnread(1001);

            Intent intent = new Intent(getActivity(), ClassEvaluationAdminActivity.class);
            startActivity(intent);
        }

    }

}
