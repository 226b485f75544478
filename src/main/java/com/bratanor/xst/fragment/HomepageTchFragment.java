/*
 * Builds a home screen with a four-item top grid above a list of hot micro lessons and latest
 * activities. loadData fetches both on IO threads with zip and copies the results on the main
 * thread into the two lists shared with HomepageTchAdapter. Adapter callbacks switch MainActivity
 * tabs, open a micro lesson, or pass a tapped activity to checkStatus. checkStatus fetches the
 * activity's current state and either opens it, shows an alert, or lets the publisher delete it. A
 * deletion posts an ActivityInfoEvent, and onEventMainThread reloads the list for add and delete
 * events.
 */
package com.bratanor.xst.fragment;

import android.content.DialogInterface;
import android.view.View;
import android.widget.ImageView;

import com.bratanor.xst.R;
import com.bratanor.xst.ui.main.activity.MainActivity;
import com.bratanor.xst.activity.microlesson.MicroLessonDetialActivity;
import com.bratanor.xst.adapter.HomepageTchAdapter;
import com.bratanor.xst.data.CurrUserData;
import com.bratanor.xst.eventbus.ActivityInfoEvent;
import com.bratanor.xst.exception.YGException;
import com.bratanor.xst.helper.ActivityHelper;
import com.bratanor.xst.helper.BaseHttpHelper;
import com.bratanor.xst.helper.MicroLessonRankHelper;
import com.bratanor.xst.model.ActivityInfoVo;
import com.bratanor.xst.model.HotMicroLessonRespVo;
import com.bratanor.xst.model.LatestActivityRespVo;
import com.bratanor.xst.model.MicrLessonDetialConnVo;
import com.ypy.eventbus.EventBus;

import java.util.ArrayList;
import java.util.List;

import rx.Observable;
import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func2;
import rx.schedulers.Schedulers;

public class HomepageTchFragment extends HomepageBaseFragment {

    // 默认Fragment
    public static HomepageTchFragment newInstance() {
        return new HomepageTchFragment();
    }

    /**
     * Both lists are handed to the adapter and refilled in place only in onNext, so a failed load
     * keeps the old rows.
     */
    private List<HotMicroLessonRespVo.HotMicroLessonVo> mHotMicroLessonList = new ArrayList<>();
    private List<ActivityInfoVo> mLatestActivityList = new ArrayList<>();

    private HomepageTchAdapter mAdapter;

    @Override
    protected int tellMeLayout() {
        return R.layout.fragment_homepage_tch;
    }

    @Override
    protected void fillGridViewItem() {
        // 顶部 gv 添加直播项目
        ClassLiveItem classLiveItem = new ClassLiveItem();
        subList1.add(classLiveItem);
        mItemMap.put(70000, classLiveItem);

        // 顶部 gv 添加回放项目
        ClassReplayItem classReplayItem = new ClassReplayItem();
        // This item is added to the grid but not to mItemMap, unlike the other three.
        subList1.add(classReplayItem);

        // 顶部 gv 添加考课项目
        AssessClassItem assessClassItem = new AssessClassItem();
        subList1.add(assessClassItem);
        mItemMap.put(1001, assessClassItem);

        // 顶部 gv 添加家长会项目
        ParentmeetingItem parentmeetingItem = new ParentmeetingItem();
        subList1.add(parentmeetingItem);
        mItemMap.put(1002, parentmeetingItem);

        // Four items give four columns in one row for both grids.
        mGv.setNumColumns(subList1.size());
        mTopGv.setNumColumns(subList1.size());
    }

    @Override
    protected void fillRecyclerView() {
        mAdapter = new HomepageTchAdapter(this, mHotMicroLessonList, mLatestActivityList, new HomepageTchAdapter.Callback() {
            // The "more" callbacks cast the host to MainActivity and select tab 1 for micro
            // lessons or tab 3 for activities.
            @Override
            public void toMicroLesson() {
                ((MainActivity) getActivity()).selectTab(1);
            }

            @Override
            public void onClickMicroLesson(HotMicroLessonRespVo.HotMicroLessonVo vo, ImageView iv) {
                // Passes the lesson id, 0 and the preview URL, plus the tapped image view for the
                // transition.
                MicroLessonDetialActivity.start(getActivity(), new MicrLessonDetialConnVo(vo.getId(), 0, vo.getPreviewUrl()), iv);
            }

            @Override
            public void toActivity() {
                ((MainActivity) getActivity()).selectTab(3);
            }

            @Override
            public void onClickActivity(ActivityInfoVo vo) {
                checkStatus(vo);
            }
        });
        mRefreshRv.getRefreshableView().setAdapter(mAdapter);

        // 设置状态
        mAdapter.notifyWaiting();
        loadData();
    }

    private Subscription mSubscription;

    @Override
    protected void loadData() {
        // Cancels a request still in flight so that two reloads never write into the shared lists
        // together.
        if (mSubscription != null) {
            mSubscription.unsubscribe();
        }
        // Local buffers are filled off the main thread, so the adapter's lists change only on the
        // main thread and only after both requests succeed.
        final List<HotMicroLessonRespVo.HotMicroLessonVo> mlList = new ArrayList<>();
        final List<ActivityInfoVo> aList = new ArrayList<>();
        // zip emits only after both observables have emitted; if either fails, onError runs and
        // neither list changes.
        mSubscription = Observable.zip(
                MicroLessonRankHelper.createHotObservable()
                        .subscribeOn(Schedulers.io()),
                ActivityHelper.createLatestObservable()
                        .subscribeOn(Schedulers.io()), new Func2<HotMicroLessonRespVo, LatestActivityRespVo, Void>() {
                    @Override
                    public Void call(HotMicroLessonRespVo hml, LatestActivityRespVo la) {
                        // A null response or null list adds nothing, so that section comes out
                        // empty.
                        if (hml != null && hml.getList() != null) {
                            mlList.addAll(hml.getList());
                        }
                        if (la != null && la.getList() != null) {
                            aList.addAll(la.getList());
                        }
                        // The Void result only signals that both parts are ready; the data travels
                        // through the local lists.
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
                        // The adapter is refreshed with its unchanged lists, and the failure
                        // message is shown in a dialog.
                        mAdapter.notifyDataSet();
                        getYGDialog().setFail(e.getMessage()).show();
                        // 停止刷新
                        mRefreshRv.onPullDownRefreshComplete();
                        mSubscription = null;
                    }

                    @Override
                    public void onNext(Void aVoid) {
                        // Contents are replaced rather than appended, so repeated refreshes do not
                        // duplicate rows.
                        mHotMicroLessonList.clear();
                        mHotMicroLessonList.addAll(mlList);
                        mLatestActivityList.clear();
                        mLatestActivityList.addAll(aList);
                        mAdapter.notifyDataSet();
                        // 停止刷新
                        mRefreshRv.onPullDownRefreshComplete();
                        mSubscription = null;
                    }
                });
        addToSubscriptionList(mSubscription);
    }

    private void checkStatus(final ActivityInfoVo vo) {
        final Subscription subscription = ActivityHelper.getActivityInfo(vo.getId(), new BaseHttpHelper.DataCallback<ActivityInfoVo>() {
            @Override
            public void onSuccessMain(ActivityInfoVo respVo) {
                // The review checks run first and apply only to types 2 and 3: a review status of
                // 0 or 2 shows an alert and stops before the general status is read.
                if (((vo.getType() == 2) || (vo.getType() == 3)) && (respVo.getBacStatus() == 0)) {
                    getYGDialog().setAlert("视频审核中").show();
                    return;
                }
                if (((vo.getType() == 2) || (vo.getType() == 3)) && (respVo.getBacStatus() == 2)) {
                    getYGDialog().setAlert("视频审核未通过").show();
                    return;
                }
                // Status 0 opens the detail screen, with the preview URL copied from the tapped
                // list item onto the fetched object.
                if (respVo.getStatus() == 0) {
                    getYGDialog().dismiss();
                    respVo.setPreviewUrl(vo.getPreviewUrl());
                    ActivityHelper.startDetail(getActivity(), respVo, -1, -1, null);
                } else {
                    // Only the publisher gets the confirm dialog with a delete button; anyone else
                    // sees the message in a plain alert.
                    if (CurrUserData.getInstance().getUserID().equals(vo.getPublisherId())) {
                        getYGDialog().setConfirm(
                                respVo.getMsg(),
                                getString(R.string.cancel),
                                null,
                                getString(R.string.delete),
                                new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        deleteActivity(vo);
                                    }
                                })
                                .show();
                    } else {
                        getYGDialog().setAlert(respVo.getMsg()).show();
                    }
                }
            }

            @Override
            public void onFail(YGException e) {
                getYGDialog().setFail(e.getMessage()).show();
            }
        });
        // The wait dialog appears once the request has started; cancelling it unsubscribes the
        // request so neither callback runs afterwards.
        addToSubscriptionList(subscription);
        getYGDialog().setWait(null, new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                subscription.unsubscribe();
            }
        }).show();
    }

    private void deleteActivity(ActivityInfoVo vo) {
        final Subscription subscription = ActivityHelper.delActivity(vo.getId(), new BaseHttpHelper.OperateCallback() {
            @Override
            public void onSuccessMain(String msg) {
                getYGDialog().dismiss();
                // 通知活动列表
                ActivityInfoEvent event = new ActivityInfoEvent(ActivityInfoEvent.Type.delete);
                // A delete event is posted on the bus; onEventMainThread below reloads the list
                // when it receives this type.
                EventBus.getDefault().post(event);
            }

            @Override
            public void onFail(YGException e) {
                // The failure text combines a fixed message with the error type's code through the
                // err_code_is string.
                getYGDialog().setFail(getString(R.string.err_code_is, "删除失败～", e.getType().getCode())).show();
            }
        });
        addToSubscriptionList(subscription);
        getYGDialog().setWait(null, new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                subscription.unsubscribe();
            }
        }).show();
    }

    public void onEventMainThread(ActivityInfoEvent event) {
        // Both add and delete events trigger a full reload; other event types are ignored.
        switch (event.getType()) {
            case add:
            case delete:
                loadData();
                break;
            default:
                break;
        }
    }
}
