/*
 * Shows a paged list of parent meetings, either all of them or only those the current user
 * published, depending on the flag passed to newInstance. Pull-down resets to page 1 and replaces
 * the list, while pull-up moves to the next page and appends to it. Both gestures go through
 * getData to one of two helper queries, and their callbacks share the isRefresh, isLoadMore and
 * pageIndex fields. Adapter callbacks open the detail or edit screens, or send a confirmed cancel
 * or delete request. A successful cancel or delete removes the row and posts event 80005 on
 * EventBus, which onEventMainThread receives to reload from page 1.
 */
package com.bratanor.xst.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ListView;

import butterknife.InjectView;

import com.bratanor.util.EventTools;
import com.bratanor.util.ListUtils;
import com.bratanor.util.T;
import com.bratanor.widget.tkrefreshlayout.PullToRefreshBase;
import com.bratanor.widget.tkrefreshlayout.view.PullToRefreshListView;
import com.bratanor.xst.R;
import com.bratanor.xst.activity.parentmeeting.CreateParentMeetingActivity;
import com.bratanor.xst.activity.parentmeeting.ParentMeetingDetialActivity;
import com.bratanor.xst.adapter.ParentMeetingListAdapter;
import com.bratanor.xst.dialog.YGDialog;
import com.bratanor.xst.eventbus.UnreadEvent;
import com.bratanor.xst.exception.YGException;
import com.bratanor.xst.helper.BaseHttpHelper;
import com.bratanor.xst.helper.GetParentMeetingListHelper;
import com.bratanor.xst.model.ChangeParentMeetingBean;
import com.bratanor.xst.model.CreateParentMeetingRespVo;
import com.bratanor.xst.model.ParentMeetingListVo;
import com.bratanor.ygbase.YGFrameBaseFragment;
import com.ypy.eventbus.EventBus;

import java.util.ArrayList;
import java.util.List;

import rx.Subscription;

public class ParentMeetingListFragment extends YGFrameBaseFragment implements ParentMeetingListAdapter.OnItemClickListener {

    @InjectView(R.id.refresh_lv)
    PullToRefreshListView pullToRefreshNotice;
    private ListView listView;
    /**
     * Starts true so the first load replaces the list; while true, a successful reply replaces the
     * list instead of appending to it.
     */
    private boolean isRefresh = true;
    /**
     * Set by pull-up and cleared after an append or a failure; onFail reads it to know it must
     * undo the page increment.
     */
    private boolean isLoadMore = false;
    /**
     * When true the all-meetings query is used, otherwise only meetings the user published;
     * onCreate overwrites it from the arguments, defaulting to true.
     */
    public boolean isSearchAll = true;
    /**
     * The 1-based page last requested; each callback compares its own captured page against this
     * value to drop replies that are out of date.
     */
    private int pageIndex = 1;
    private ParentMeetingListAdapter mParentMeetingListAdapter;
    /**
     * The same instance is handed to the adapter, so positions from adapter callbacks index
     * directly into it and any change must be followed by notifyDataSet.
     */
    List<ParentMeetingListVo.ParentsMeetListBean> toplineBeans;
    private static final String ARG_PARAM1 = "param1";
    int position;


    @Override
    protected int tellMeLayout() {
        return R.layout.layout_refresh_list_view;
    }

    /**
     * The flag goes into the arguments Bundle rather than a field so Android can restore it when
     * it re-creates the fragment.
     */
    public static ParentMeetingListFragment newInstance(boolean isSearchAll) {
        ParentMeetingListFragment fragment = new ParentMeetingListFragment();
        Bundle args = new Bundle();
        args.putBoolean(ARG_PARAM1, isSearchAll);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Requires creation through newInstance; otherwise getArguments() returns null and this
        // line throws.
        isSearchAll = getArguments().getBoolean(ARG_PARAM1, true);
    }

    @Override
    public boolean isShowToolBar() {
        return false;
    }

    @Override
    public void initViews() {
        // Must exist before initUI, because initListView gives this exact list to the adapter.
        toplineBeans = new ArrayList<>();
        // Needed for onEventMainThread to receive events; it is paired with the unregister call in
        // onDestroyView.
        EventBus.getDefault().register(this);
        initUI();
        initData();
        initEvent();
    }

    private void initEvent() {
        // Tapping the error view retries by running the same initial pull-down load.
        setErrorOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                initData();
            }
        });

    }

    private void initUI() {
        initListView();
    }

    private void initListView() {
        pullToRefreshNotice.setScrollLoadEnabled(true);
        listView = pullToRefreshNotice.getRefreshableView();// 实际的ListView
        listView.setDividerHeight(0);
        mParentMeetingListAdapter = new ParentMeetingListAdapter(mContext, toplineBeans, this);
        listView.setAdapter(mParentMeetingListAdapter);
        // 刷新监听
        pullToRefreshNotice
                .setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {

                    @Override
                    public void onPullDownToRefresh(
                            PullToRefreshBase<ListView> refreshView) {
                        // Clears the no-more-data state left by an earlier short or empty page,
                        // then restarts from page 1.
                        isRefresh = true;
                        pullToRefreshNotice.setHasMoreData(true);
                        pageIndex = 1;
                        getData(pageIndex);
                    }

                    public void onPullUpToRefresh(
                            PullToRefreshBase<ListView> refreshView) {
                        isLoadMore = true;
                        // Incremented before the request so the callback's captured page equals
                        // the field and passes the staleness check; for example, the field goes
                        // from 1 to 2 and page 2 is requested.
                        pageIndex++;
                        getData(pageIndex);
                    }
                });
    }

    private void initData() {
        // Starts the first load through the widget's pull-down refresh rather than by calling
        // getData directly.
        pullToRefreshNotice.doPullRefreshing(true, 100);
    }

    private void getData(int pageIndex) {
        // The flag set once in onCreate decides which server query serves both refresh and
        // load-more.
        if (isSearchAll) {
            getAllParentMeetingData(pageIndex);
        } else {
            getMyInitiatedParentMeetingData(pageIndex);
        }

    }

    /**
     * 获取我发起的家长会
     */
    private void getMyInitiatedParentMeetingData(final int pageIndex) {
        // Published-by-me query; its callback logic matches getAllParentMeetingData line for line.
        Subscription subscription = GetParentMeetingListHelper.qryMyPublishParentsMeet(pageIndex,
                new BaseHttpHelper.DataCallback<ParentMeetingListVo>() {

                    @Override
                    public void onSuccessSub(ParentMeetingListVo parentMeetingListVo) {
                        super.onSuccessSub(parentMeetingListVo);
                    }

                    @Override
                    public void onSuccessMain(ParentMeetingListVo parentMeetingListVo) {
                        super.onSuccessMain(parentMeetingListVo);
                        // Drops replies for a page that is no longer current. For example, if a
                        // page 3 request is still pending when the user pulls down and the field
                        // is reset to 1, the page 3 reply only ends the pull-up indicator and
                        // leaves the list untouched.
                        if (pageIndex != ParentMeetingListFragment.this.pageIndex) {
                            pullToRefreshNotice.onPullUpRefreshComplete();
                            return;
                        }
                        showContent();
                        // A null or empty reply shows the placeholder only on refresh; on
                        // load-more it just ends the indicator. In both cases there is no more
                        // data.
                        if (parentMeetingListVo == null || ListUtils.isEmpty(parentMeetingListVo.getParentsMeetList())) {
                            if (isRefresh) {
                                showError("暂无家长会");
                                pullToRefreshNotice.onPullDownRefreshComplete();
                            } else {
                                pullToRefreshNotice.onPullUpRefreshComplete();
                            }
                            pullToRefreshNotice.setHasMoreData(false);
                        } else {
                            // Full pages hold 10 items, so only a reply with exactly 10 allows
                            // another pull-up. For example, 10 items keeps loading enabled, while
                            // 7 items marks the end of the list.
                            pullToRefreshNotice.setHasMoreData(!ListUtils.isEmpty(parentMeetingListVo.getParentsMeetList())
                                    && parentMeetingListVo.getParentsMeetList().size() == 10);
                            if (isRefresh) {
                                // On refresh the old rows are replaced and the view scrolls back
                                // to the top.
                                toplineBeans.clear();
                                toplineBeans.addAll(parentMeetingListVo.getParentsMeetList());
                                mParentMeetingListAdapter.notifyDataSet();
                                listView.setSelection(0);
                                pullToRefreshNotice.onPullDownRefreshComplete();
                                isRefresh = false;
                            } else {
                                // On load-more the new page is appended after the rows already
                                // shown.
                                toplineBeans.addAll(parentMeetingListVo.getParentsMeetList());
                                mParentMeetingListAdapter.notifyDataSet();
                                pullToRefreshNotice.onPullUpRefreshComplete();
                                isLoadMore = false;
                            }
                        }
                    }

                    @Override
                    public void onFail(YGException e) {
                        super.onFail(e);
                        T.show(e.getMessage());
                        // The pull-down indicator is ended on every failure, whichever gesture
                        // started the request.
                        pullToRefreshNotice.onPullDownRefreshComplete();
                        if (isLoadMore) {
                            isLoadMore = false;
                            // Undoes the increment made on pull-up so the next pull-up asks for
                            // the same page again. For example, the field went from 2 to 3, the
                            // request failed, and it is set back to 2 so page 3 is retried.
                            ParentMeetingListFragment.this.pageIndex--;
                            pullToRefreshNotice.onPullUpRefreshComplete();
                        } else if (isRefresh) {
                            isRefresh = false;
                        }
                    }
                });
        addToSubscriptionList(subscription);
    }

    /**
     * 获取全部家长会
     */
    private void getAllParentMeetingData(final int pageIndex) {
        Subscription subscription = GetParentMeetingListHelper.qryAllParentsMeet(pageIndex,
                new BaseHttpHelper.DataCallback<ParentMeetingListVo>() {

                    @Override
                    public void onSuccessSub(ParentMeetingListVo parentMeetingListVo) {
                        super.onSuccessSub(parentMeetingListVo);
                    }

                    @Override
                    public void onSuccessMain(ParentMeetingListVo parentMeetingListVo) {
                        super.onSuccessMain(parentMeetingListVo);
                        // Same staleness check as in the published-by-me query: a reply whose
                        // captured page differs from the field only ends the pull-up indicator.
                        if (pageIndex != ParentMeetingListFragment.this.pageIndex) {
                            pullToRefreshNotice.onPullUpRefreshComplete();
                            return;
                        }
                        showContent();
                        if (parentMeetingListVo == null || ListUtils.isEmpty(parentMeetingListVo.getParentsMeetList())) {
                            if (isRefresh) {
                                showError("暂无家长会");
                                pullToRefreshNotice.onPullDownRefreshComplete();
                            } else {
                                pullToRefreshNotice.onPullUpRefreshComplete();
                            }
                            pullToRefreshNotice.setHasMoreData(false);
                        } else {
                            pullToRefreshNotice.setHasMoreData(!ListUtils.isEmpty(parentMeetingListVo.getParentsMeetList())
                                    && parentMeetingListVo.getParentsMeetList().size() == 10);
                            // Same replace-or-append choice as in the published-by-me query,
                            // driven by isRefresh.
                            if (isRefresh) {
                                toplineBeans.clear();
                                toplineBeans.addAll(parentMeetingListVo.getParentsMeetList());
                                mParentMeetingListAdapter.notifyDataSet();
                                listView.setSelection(0);
                                pullToRefreshNotice.onPullDownRefreshComplete();
                                isRefresh = false;
                            } else {
                                toplineBeans.addAll(parentMeetingListVo.getParentsMeetList());
                                mParentMeetingListAdapter.notifyDataSet();
                                pullToRefreshNotice.onPullUpRefreshComplete();
                                isLoadMore = false;
                            }
                        }
                    }

                    @Override
                    public void onFail(YGException e) {
                        super.onFail(e);
                        T.show(e.getMessage());
                        pullToRefreshNotice.onPullDownRefreshComplete();
                        if (isLoadMore) {
                            isLoadMore = false;
                            ParentMeetingListFragment.this.pageIndex--;
                            pullToRefreshNotice.onPullUpRefreshComplete();
                        } else if (isRefresh) {
                            isRefresh = false;
                        }
                    }
                });
        addToSubscriptionList(subscription);
    }

    @Override
    public void onItemClick(int position, int status) {
        this.position = position;
        switch (status){
            case 1:
                ParentMeetingListVo.ParentsMeetListBean bean = toplineBeans.get(position);
                ParentMeetingDetialActivity.start(getActivity(),
                        bean.getClazzName(), bean.getIsMySelfPublish(), bean.getId(), bean.getAnswerIntCount());
                break;
            case 2:
                T.show("该家长会暂未开始..");
                break;
            case 3:
                ParentMeetingListVo.ParentsMeetListBean data = toplineBeans.get(position);
                ParentMeetingDetialActivity.start(getActivity(), data.getClazzName(), data.getIsMySelfPublish(), data.getId(), data.getAnswerIntCount());
                break;
        }
    }


    @Override
    public void onChange(int position) {
        // Copies the row's id, class and time range into a ChangeParentMeetingBean and opens the
        // create screen with it for editing; the cast requires mContext to be an Activity.
        ChangeParentMeetingBean data = new ChangeParentMeetingBean();
        ParentMeetingListVo.ParentsMeetListBean bean = toplineBeans.get(position);
        data.setPmId(bean.getId());
        data.setClazzId(bean.getClazzId());
        data.setClazzName(bean.getClazzName());
        data.setStartTime(bean.getStartTime());
        data.setEndTime(bean.getEndTime());
        CreateParentMeetingActivity.start((Activity) mContext, data);
    }

    @Override
    public void onCannel(int position) {
        // Type 1 means cancel; showDelDialog picks the title from it and the helper receives it
        // unchanged.
        showDelDialog(position, 1, toplineBeans.get(position).getId());
    }

    @Override
    public void onDel(int position) {
        // Type 2 means delete; any value other than 1 gets the delete title.
        showDelDialog(position, 2, toplineBeans.get(position).getId());
    }

    private void showDelDialog(final int pos, final int type, final int id) {
        String title;
        if (type == 1) {
            title = "是否取消当前家长会";
        } else {
            title = "是否删除当前家长会";
        }
        // The request is only sent when the confirm button is pressed; the position and id are
        // captured at the moment the dialog opens.
        new YGDialog(mContext).setConfirm(title, "取消", null, "确定",
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        cannelOrDelData(pos, type, id);
                    }
                }).show();
    }

    private void cannelOrDelData(final int pos, final int type, int id) {
        Subscription subscription = GetParentMeetingListHelper.delParentMeeting(type, id,
                new BaseHttpHelper.DataCallback<CreateParentMeetingRespVo>() {

                    @Override
                    public void onSuccessMain(CreateParentMeetingRespVo parentMeetingListVo) {
                        super.onSuccessMain(parentMeetingListVo);
                        // Success requires a non-null response whose status is true; anything else
                        // shows the cancel-failed or delete-failed message for the given type.
                        if (parentMeetingListVo != null && parentMeetingListVo.getStatus()) {
                            if (type == 1) {
                                T.show("取消成功..");
                            } else {
                                T.show("删除成功..");
                            }
                            // Removes the row locally by the position captured when the dialog
                            // opened.
                            mParentMeetingListAdapter.removeData(pos);
                            // Posts the event that onEventMainThread in this fragment handles by
                            // reloading from page 1.
                            EventTools.sendEventMessage(80005);
                        } else {
                            if (type == 1) {
                                T.show("取消失败..");
                            } else {
                                T.show("删除失败..");
                            }
                        }
                    }

                    @Override
                    public void onFail(YGException e) {
                        super.onFail(e);
                        T.show(e.getMessage());
                    }
                });
        addToSubscriptionList(subscription);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    public void onEventMainThread(UnreadEvent event) {
        // Only this event code reloads. It repeats the pull-down reset and calls getData directly,
        // without going through the widget's refresh gesture.
        if (event.getType() == 80005) {
            isRefresh = true;
            pullToRefreshNotice.setHasMoreData(true);
            pageIndex = 1;
            getData(pageIndex);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unregisters so EventBus no longer delivers events to this fragment after its view is
        // gone.
        EventBus.getDefault().unregister(this);
    }
}
