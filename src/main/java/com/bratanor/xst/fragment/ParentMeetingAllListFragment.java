/*
 * Shows a paged list of parent meetings in a pull-to-refresh list, loading either all meetings or
 * only the ones the user published, as chosen by the isSearchAll argument. Pulling down resets
 * pageIndex to 1 and replaces the shared toplineBeans list; pulling up raises pageIndex and
 * appends the next page. A response whose page no longer matches the current pageIndex is dropped.
 * Adapter callbacks open details, open the edit screen, or cancel or delete a meeting after a
 * confirm dialog. A successful cancel or delete posts event 80005, which this fragment also
 * receives on the EventBus it joins in initViews and leaves in onDestroyView, and it then reloads
 * from page 1.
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
import com.bratanor.xst.exception.CommonException;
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

public class ParentMeetingAllListFragment extends YGFrameBaseFragment
    implements ParentMeetingListAdapter.OnItemClickListener
{
    /**
     * Bundle key under which newInstance stores the isSearchAll flag.
     */
    private static final String ARG_PARAM1 = "param1";

    @InjectView(R.id.refresh_lv)
    PullToRefreshListView pullToRefreshNotice;
    private ParentMeetingListAdapter mParentMeetingListAdapter;
    /**
     * Backing list shared with the adapter: a refresh clears and refills it, a load-more appends
     * to it, and the item callbacks index into it by list position.
     */
    List<ParentMeetingListVo.ParentsMeetListBean> toplineBeans;
    private ListView listView;
    /**
     * Starts true, so the first load replaces the list; success or failure sets it back to false.
     */
    private boolean isRefresh=true;
    private boolean isLoadMore=false;

    /**
     * True queries all meetings, false only those the user published; onCreate overwrites it from
     * the arguments.
     */
    public boolean isSearchAll=true;

    /**
     * One-based page number of the last requested page; pull-up increments it before the request,
     * and a failed load-more decrements it.
     */
    private int pageIndex=1;
    @Override
    protected int tellMeLayout()
    {
        return R.layout.layout_refresh_list_view;
    }

    public ParentMeetingAllListFragment()
    {
    }

    /**
     * The flag goes into the fragment arguments rather than a field, so onCreate can read it back
     * when the fragment is recreated.
     */
    public static ParentMeetingAllListFragment newInstance(boolean isSearchAll)
    {
        ParentMeetingAllListFragment fragment = new ParentMeetingAllListFragment();
        Bundle args = new Bundle();
        args.putBoolean(ARG_PARAM1, isSearchAll);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        // Falls back to the all-meetings mode when the key is absent.
        isSearchAll=getArguments().getBoolean(ARG_PARAM1,true);
    }


    @Override
    public boolean isShowToolBar()
    {
        return false;
    }

    @Override
    public void initViews()
    {
        toplineBeans = new ArrayList<>();
        // Registration here is paired with the unregister call in onDestroyView.
        EventBus.getDefault().register(this);
        initUI();
        // initData sends no request itself; it asks the widget to start a pull-down refresh and
        // relies on the listener set in initListView to call getData.
        initData();
        initEvent();
    }

    private void initEvent()
    {
        // Tapping the error view retries the first load from page 1.
        setErrorOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                initData();
            }
        });
    }

    private void initUI()
    {
        initListView();
    }


    private void initListView()
    {
        pullToRefreshNotice.setScrollLoadEnabled(true);
        listView = pullToRefreshNotice.getRefreshableView();
        listView.setDividerHeight(0);
        // The adapter is given toplineBeans itself, so changes to that list appear after
        // notifyDataSet.
        mParentMeetingListAdapter = new ParentMeetingListAdapter(mContext,toplineBeans,this);
        listView.setAdapter(mParentMeetingListAdapter);
        pullToRefreshNotice.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>()
        {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView)
            {
                // Pull-down always restarts at page 1 and marks the result as a full replacement.
                isRefresh=true;
                pageIndex=1;
                getData(pageIndex);
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView)
            {
                // The page is raised before the request; onFail lowers it again if this load
                // fails.
                isLoadMore=true;
                pageIndex+=1;
                getData(pageIndex);
            }
        });
    }

    private void initData()
    {
        pullToRefreshNotice.doPullRefreshing(true,100);
    }

    /**
     * Picks the query by mode; both branches handle the results in the same way.
     */
    private void getData(int pageIndex)
    {
        if(isSearchAll)
        {
            getAllParentMeetingData(pageIndex);
        }else
        {
            getMyInitiatedParentMeetingData(pageIndex);
        }
    }


    /**
     * 我发起的
     */
    private void getMyInitiatedParentMeetingData(final int pageIndex)
    {
        // The callback captures pageIndex as final, so the response can be matched against the
        // field once it arrives.
        Subscription subscription= GetParentMeetingListHelper.qryMyPublishParentsMeet(pageIndex,new BaseHttpHelper.DataCallback<ParentMeetingListVo>(){

            @Override
            public void onSuccessSub(ParentMeetingListVo parentMeetingListVo)
            {
                super.onSuccessSub(parentMeetingListVo);
            }

            @Override
            public void onSuccessMain(ParentMeetingListVo parentMeetingListVo)
            {
                super.onSuccessMain(parentMeetingListVo);
                // Drops stale responses. Example: the user pulls up to page 3, then pulls down,
                // which resets the field to 1. When page 3's result arrives, 3 != 1, so it is
                // ignored and only the pull-up indicator is closed.
                if (pageIndex != ParentMeetingAllListFragment.this.pageIndex)
                {
                    pullToRefreshNotice.onPullUpRefreshComplete();
                    return;
                }
                showContent();
                // An empty or null page ends paging. On a refresh it also shows the empty-state
                // message; on a load-more the rows already shown are kept.
                if (parentMeetingListVo == null || ListUtils.isEmpty(parentMeetingListVo.getParentsMeetList()))
                {
                    if (isRefresh)
                    {
                        showError("暂无家长会");
                        pullToRefreshNotice.onPullDownRefreshComplete();
                    }
                    else
                    {
                        pullToRefreshNotice.onPullUpRefreshComplete();
                    }
                    pullToRefreshNotice.setHasMoreData(false);
                    return;
                }
                // Treats a full page of 10 as a sign that more may exist. Example: 10 rows keeps
                // load-more on, while 7 rows marks this as the last page.
                pullToRefreshNotice.setHasMoreData(!ListUtils.isEmpty(parentMeetingListVo.getParentsMeetList()) && parentMeetingListVo.getParentsMeetList().size() == 10);
                if (isRefresh)
                {
                    // A refresh replaces every row and scrolls back to the top.
                    toplineBeans.clear();
                    toplineBeans.addAll(parentMeetingListVo.getParentsMeetList());
                    mParentMeetingListAdapter.notifyDataSet();
                    listView.setSelection(0);
                    pullToRefreshNotice.onPullDownRefreshComplete();
                    isRefresh = false;
                }
                else
                {
                    // A load-more keeps the existing rows and appends the new page after them.
                    toplineBeans.addAll(parentMeetingListVo.getParentsMeetList());
                    mParentMeetingListAdapter.notifyDataSet();
                    pullToRefreshNotice.onPullUpRefreshComplete();
                    isLoadMore = false;
                }
            }

            @Override
            public void onFail(CommonException e)
            {
                super.onFail(e);
                T.show(e.getMessage());
                // The pull-down indicator is closed on every failure, whichever kind of load was
                // running.
                pullToRefreshNotice.onPullDownRefreshComplete();
                if(isLoadMore)
                {
                    // Rolls the page back so the next pull-up asks for the same page. Example:
                    // page 3 fails, pageIndex returns to 2, and the next pull-up requests 3 again.
                    ParentMeetingAllListFragment.this.pageIndex-=1;
                    pullToRefreshNotice.onPullUpRefreshComplete();
                    isLoadMore=false;
                }else if(isRefresh)
                {
                    isRefresh=false;
                }
            }
        });
        addToSubscriptionList(subscription);
    }


    /**
     * 全部家长会
     * @param pageIndex
     */
    private void getAllParentMeetingData(final int pageIndex)
    {
        // Handles results exactly as getMyInitiatedParentMeetingData does and differs only in the
        // query helper called, so the two copies need to be kept in step.
        Subscription subscription= GetParentMeetingListHelper.qryAllParentsMeet(pageIndex,new BaseHttpHelper.DataCallback<ParentMeetingListVo>(){

            @Override
            public void onSuccessSub(ParentMeetingListVo parentMeetingListVo)
            {
                super.onSuccessSub(parentMeetingListVo);
            }

            @Override
            public void onSuccessMain(ParentMeetingListVo parentMeetingListVo)
            {
                super.onSuccessMain(parentMeetingListVo);
                // Same stale-page check as in the other query: a response for a page other than
                // the current one is ignored.
                if (pageIndex != ParentMeetingAllListFragment.this.pageIndex)
                {
                    pullToRefreshNotice.onPullUpRefreshComplete();
                    return;
                }
                showContent();
                if (parentMeetingListVo == null || ListUtils.isEmpty(parentMeetingListVo.getParentsMeetList()))
                {
                    if (isRefresh)
                    {
                        showError("暂无家长会");
                        pullToRefreshNotice.onPullDownRefreshComplete();
                    }
                    else
                    {
                        pullToRefreshNotice.onPullUpRefreshComplete();
                    }
                    pullToRefreshNotice.setHasMoreData(false);
                    return;
                }
                // The same page-size rule of 10 applies here.
                pullToRefreshNotice.setHasMoreData(!ListUtils.isEmpty(parentMeetingListVo.getParentsMeetList()) && parentMeetingListVo.getParentsMeetList().size() == 10);
                if (isRefresh)
                {
                    toplineBeans.clear();
                    toplineBeans.addAll(parentMeetingListVo.getParentsMeetList());
                    mParentMeetingListAdapter.notifyDataSet();
                    listView.setSelection(0);
                    pullToRefreshNotice.onPullDownRefreshComplete();
                    isRefresh = false;
                }
                else
                {
                    toplineBeans.addAll(parentMeetingListVo.getParentsMeetList());
                    mParentMeetingListAdapter.notifyDataSet();
                    pullToRefreshNotice.onPullUpRefreshComplete();
                    isLoadMore = false;
                }
            }

            @Override
            public void onFail(CommonException e)
            {
                super.onFail(e);
                T.show(e.getMessage());
                pullToRefreshNotice.onPullDownRefreshComplete();
                if(isLoadMore)
                {
                    // Undoes the increment from onPullUpToRefresh so a retry re-requests the
                    // failed page.
                    ParentMeetingAllListFragment.this.pageIndex-=1;
                    pullToRefreshNotice.onPullUpRefreshComplete();
                    isLoadMore=false;
                }else if(isRefresh)
                {
                    isRefresh=false;
                }
            }
        });
        addToSubscriptionList(subscription);
    }

    /**
     * Row last clicked in onItemClick; the 80006 event later resets the answer count on this row.
     */
    int position;
    /**
     * @param position list position
     * @param status 1 and 3 open the details, 2 means not started yet
     */
    @Override
    public void onItemClick(int position, int status)
    {
        this.position=position;
        // Statuses 1 and 3 both open the detail screen, 2 only shows a notice, and any other value
        // does nothing.
        switch (status)
        {
            case 1:
                //点击进入详情
                ParentMeetingListVo.ParentsMeetListBean bean=toplineBeans.get(position);
                ParentMeetingDetialActivity.start(getActivity(),bean.getClazzName(),bean.getIsMySelfPublish(),bean.getId(),bean.getAnswerIntCount());
                break;
            case 2:
                //未开始
                T.show("该家长会暂未开始..");
                break;
            case 3:
                //进入详情
                ParentMeetingListVo.ParentsMeetListBean data=toplineBeans.get(position);
                ParentMeetingDetialActivity.start(getActivity(),data.getClazzName(),data.getIsMySelfPublish(),data.getId(),data.getAnswerIntCount());
                break;
        }
    }

    @Override
    public void onChange(int position)
    {
        // Copies the row's id, class and time range into the payload handed to
        // CreateParentMeetingActivity; mContext must be an Activity for the cast to succeed.
        ChangeParentMeetingBean data=new ChangeParentMeetingBean();
        ParentMeetingListVo.ParentsMeetListBean bean=toplineBeans.get(position);
        data.setPmId(bean.getId());
        data.setClazzId(bean.getClazzId());
        data.setClazzName(bean.getClazzName());
        data.setStartTime(bean.getStartTime());
        data.setEndTime(bean.getEndTime());
        CreateParentMeetingActivity.start((Activity) mContext,data);
    }

    @Override
    public void onCannel(int position)
    {
        // Type 1 means cancel and type 2 means delete; the type is sent to the server and also
        // picks the dialog title and result messages.
        showDelDialog(position,1,toplineBeans.get(position).getId());
    }

    @Override
    public void onDel(int position)
    {
        showDelDialog(position,2,toplineBeans.get(position).getId());
    }

    /**
     * The negative button gets no listener, so only the confirm button sends the request.
     */
    private void showDelDialog(int pos,int type,int id)
    {
        String title="";
        if(type==1)
        {
            title="是否取消当前家长会";
        }else
        {
            title="是否删除当前家长会";
        }
        new YGDialog(mContext).setConfirm(title,"取消",null,"确定",new View.OnClickListener()
        {
            public void onClick(View view)
            {
                cannelOrDelData(pos,type,id);
            }
        }).show();
    }


    /**
     * 删除或者取消
     */
    private void cannelOrDelData(final int pos,final int type,int id)
    {
        // The row position is captured so the same row can be removed locally once the server
        // reports success.
        Subscription subscription= GetParentMeetingListHelper.delParentMeeting(type,id,new BaseHttpHelper.DataCallback<CreateParentMeetingRespVo>(){

            @Override
            public void onSuccessMain(CreateParentMeetingRespVo parentMeetingListVo)
            {
                super.onSuccessMain(parentMeetingListVo);
                // Success needs a non-null response whose status is true; anything else only shows
                // a failure message and leaves the list unchanged.
                if(parentMeetingListVo!=null&&parentMeetingListVo.getStatus())
                {
                    if(type==1)
                    {
                        T.show("取消成功..");
                    }else
                    {
                        T.show("删除成功..");
                    }
                    // The row is removed at once, then event 80005 triggers a reload from page 1
                    // in every registered list, including this one.
                    mParentMeetingListAdapter.removeData(pos);
                    EventTools.sendEventMessage(80005);
                }else
                {
                    if(type==1)
                    {
                        T.show("取消失败..");
                    }else
                    {
                        T.show("删除失败..");
                    }
                }
            }

            @Override
            public void onFail(CommonException e)
            {
                super.onFail(e);
                T.show(e.getMessage());
            }
        });

        addToSubscriptionList(subscription);
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        super.onActivityResult(requestCode, resultCode, data);

    }

    /**
     * Runs on the main thread through EventBus's method-naming convention.
     */
    public void onEventMainThread(UnreadEvent event)
    {
        // 80005 follows a cancel or delete and reloads from the first page, replacing the whole
        // list.
        if (event.getType() == 80005)
        {
            isRefresh=true;
            pageIndex=1;
            getData(pageIndex);
        }else if(event.getType()==80006)
        {
            // 80006 clears the answer count of the row remembered from the last onItemClick, then
            // redraws the list.
            toplineBeans.get(position).setAnswerCount(0);
            mParentMeetingListAdapter.notifyDataSet();
        }
    }

    @Override
    public void onDestroyView()
    {
        super.onDestroyView();
        // Leaving the bus here pairs with the register call in initViews, so events stop reaching
        // this fragment once its view is gone.
        EventBus.getDefault().unregister(this);
    }
}
