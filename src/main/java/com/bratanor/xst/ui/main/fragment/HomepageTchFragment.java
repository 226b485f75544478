/*
 * Teacher home page with a grid of four menu entries and a list of hot micro lessons and the
 * latest activities. loadData requests both lists in parallel on io threads and combines them with
 * zip. It then swaps the results into the lists the adapter holds, on the main thread, and records
 * a server date string and an elapsed-clock reading. Those two values go to MienHelper.checkStatus
 * when an activity is tapped. mSubscription holds the request in flight, so calling loadData again
 * cancels the earlier request. Reloads happen on the first fill and on activity add or delete
 * events.
 */
package com.bratanor.xst.ui.main.fragment;

import android.os.SystemClock;
import android.widget.ImageView;

import com.bratanor.util.DateUtil;
import com.bratanor.xst.R;
import com.bratanor.xst.eventbus.GuideEvent;
import com.bratanor.xst.eventbus.MienInfoEvent;
import com.bratanor.xst.helper.MicroLessonRankHelper;
import com.bratanor.xst.helper.MienHelper;
import com.bratanor.xst.model.HotMicroLessonRespVo;
import com.bratanor.xst.model.LatestMienRespVo;
import com.bratanor.xst.model.MicroLessonDetailConnVo;
import com.bratanor.xst.model.MienInfoVo;
import com.bratanor.xst.ui.main.adapter.HomepageTchAdapter;
import com.bratanor.xst.ui.microlesson.activity.MicroLessonDetailActivity;

import java.util.ArrayList;
import java.util.List;

import rx.Observable;
import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func2;
import rx.schedulers.Schedulers;

/**
 * @Description: 首页(老师)
 */
@Deprecated
public class HomepageTchFragment extends HomepageBaseFragment {

    /**
     * The adapter holds these same list instances, so they are cleared and refilled in place and
     * never reassigned.
     */
    private List<HotMicroLessonRespVo.HotMicroLessonVo> mHotMicroLessonList = new ArrayList<HotMicroLessonRespVo.HotMicroLessonVo>();//热门微课集合
    private List<MienInfoVo> mLatestActivityList = new ArrayList<MienInfoVo>();//最新活动集合
    private HomepageTchAdapter mAdapter;
    private Subscription mSubscription;
    /**
     * SystemClock.elapsedRealtime() at the last successful load. It is paired with mServiceTime
     * and stays 0 until the first load succeeds.
     */
    private long mMsLocal;
    /**
     * Date string from DateUtil.getSystemDate, taken in the same onNext as mMsLocal. It stays null
     * until the first load succeeds.
     */
    private String mServiceTime;

    public static HomepageTchFragment newInstance() {
        HomepageTchFragment fragment = new HomepageTchFragment();
        return fragment;
    }

    @Override
    protected int tellMeLayout() {
        return R.layout.fragment_homepage_tch;
    }


    @Override
    protected void fillGridViewItem() {
        // Order matters: the assess entry is added third, so it becomes grid child index 2, which
        // showAssessClassGuide highlights.
        addClsLiveMenu();
        addClsReplayMenu();
        addAssessClsMenu();//课堂评价
        addMsgMenu();//消息、通知、公告
    }

    @Override
    protected void fillRecyclerView() {
        mAdapter = new HomepageTchAdapter(this, mHotMicroLessonList, mLatestActivityList,
                new HomepageTchAdapter.Callback() {
                    @Override
                    public void onClickMicroLesson(HotMicroLessonRespVo.HotMicroLessonVo vo, ImageView ivCover) {
                        //进入微课详情页面
                        MicroLessonDetailActivity.startAty(getActivity(), new MicroLessonDetailConnVo(vo.getId(), 0,vo.getPreviewUrl()),
                                ivCover, -1);
                    }

                    @Override
                    public void toMicroLesson() {
                    }

                    @Override
                    public void toMien() {
                    }

                    /**
                     * 点击某个活动
                     * @param miInfo
                     */
                    @Override
                    public void onClickMien(MienInfoVo miInfo) {
                        // Passes the time pair captured at the last successful load, which is null
                        // and 0 if no load has succeeded yet.
                        MienHelper.checkStatus(miInfo.getId(), -1, -1,
                                mServiceTime, mMsLocal, null, getYGDialog(), getSubscriptionList(), getActivity());
                    }
                });
        mRefreshRv.getRefreshableView().setAdapter(mAdapter);
        // Puts the adapter in its loading state before the request starts. onNext or onError later
        // calls notifyDataListChanged.
        mAdapter.notifyLoading();
        loadData();
    }

    @Override
    protected void loadData() {
        // Cancels a request still in flight, so an older response cannot overwrite a newer one.
        if (mSubscription != null) {
            // 如果调用次方法 当前已订阅数据请求则取消订阅
            mSubscription.unsubscribe();
        }
        // Temporary lists, filled on an io thread by the zip function, keep the adapter's lists
        // untouched until onNext runs on the main thread.
        final List<HotMicroLessonRespVo.HotMicroLessonVo> mlList = new ArrayList<HotMicroLessonRespVo.HotMicroLessonVo>();//热门微课集合
        final List<MienInfoVo> aList = new ArrayList<MienInfoVo>();//最新活动集合
        // zip emits only once both sources have emitted. If either source fails, onError runs and
        // neither list changes.
        mSubscription = Observable.zip(
                MicroLessonRankHelper.createHotObservable().subscribeOn(Schedulers.io()),
                MienHelper.createLatestObservable().subscribeOn(Schedulers.io()),
                new Func2<HotMicroLessonRespVo, LatestMienRespVo, Void>() {
                    @Override
                    public Void call(HotMicroLessonRespVo hotMicroLesson, LatestMienRespVo latestMien) {
                        // A null response or null list leaves the temporary list empty, so the
                        // page then shows an empty section rather than failing.
                        if (hotMicroLesson != null && hotMicroLesson.getList() != null) {
                            mlList.addAll(hotMicroLesson.getList());
                        }
                        if (latestMien != null && latestMien.getList() != null) {
                            aList.addAll(latestMien.getList());
                        }
                        // The Void result only signals that both responses have arrived; the data
                        // travels through mlList and aList.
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
                        // The previous list contents stay in place; the adapter only leaves its
                        // loading state and the failure message is shown.
                        mAdapter.notifyDataListChanged();
                        getYGDialog().setFail(e.getMessage()).show();
                        // 滑动列表数据请求完成
                        mRefreshRv.onPullDownRefreshComplete();
                        // Cleared on completion, so the next loadData does not unsubscribe a
                        // request that has already ended.
                        mSubscription = null;
                    }

                    @Override
                    public void onNext(Void response) {
                        // Replaced on the main thread just before notifyDataListChanged, so the
                        // adapter never sees a half-filled list.
                        mHotMicroLessonList.clear();
                        mHotMicroLessonList.addAll(mlList);
                        mLatestActivityList.clear();
                        mLatestActivityList.addAll(aList);
                        mServiceTime = DateUtil.getSystemDate(DateUtil.SDF);
                        // Taken alongside mServiceTime, so later checks can add the time elapsed
                        // since this moment to that date.
                        mMsLocal = SystemClock.elapsedRealtime();
                        mAdapter.notifyDataListChanged();
                        // 滑动列表数据请求完成
                        mRefreshRv.onPullDownRefreshComplete();
                        mSubscription = null;
                    }
                });
        // Also registered in the base-class subscription list, the same list passed to
        // MienHelper.checkStatus.
        addToSubscriptionList(mSubscription);
    }

    /**
     * 首页核心event
     *
     * @param event
     */
    public void onEventMainThread(final MienInfoEvent event) {
        // Only add and delete events reload the page; other event types are ignored.
        switch (event.getType()) {
            case add:
            case delete:
                loadData();
                break;
        }
    }


    public void onEventMainThread(GuideEvent event) {
        switch (event.getType()) {
            case showAssessClassGuide:
                showAssessClassGuide();
                break;
        }
    }

    /**
     * getChildAt(2) is the assess entry, given the add order in fillGridViewItem. It returns null
     * if the grid has fewer than three children.
     */
    public void showAssessClassGuide(){
        // Skips the guide while the grid view does not exist yet.
        if(mGv ==null) return;
        //以下为高亮
        showHeightLight(initHightLight(mGv.getChildAt(2), R.layout.view_guide_assessclass, -1));
    }

}
