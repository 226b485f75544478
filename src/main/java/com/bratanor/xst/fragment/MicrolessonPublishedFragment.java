/*
 * Shows the user's published micro-lesson list with pull-down refresh and pull-up paging, and lets
 * each item be opened, edited, unpublished or deleted. List pages, unpublish and both delete
 * requests go through LoaderManager with a parcelable request under the key extra_key_date. Each
 * result returns to onLoadFinished, which dispatches by loader id. The fields isRefresh, PAGENO
 * and delPos carry state from a request to its result, so each is set before its loader starts. A
 * separately fetched learn-bean balance chooses the wording of the unpublish and delete
 * confirmations, and an EventBus event can force a reload.
 */
package com.bratanor.xst.fragment;

import android.os.Bundle;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.Loader;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;

import butterknife.InjectView;

import com.bratanor.util.EventTools;
import com.bratanor.util.GsonUtil;
import com.bratanor.util.ListUtils;
import com.bratanor.util.ObjectUtils;
import com.bratanor.util.T;
import com.bratanor.util.UIUtils;
import com.bratanor.widget.dialog.BottomSelectMenuDialog;
import com.bratanor.widget.tkrefreshlayout.PullToRefreshBase;
import com.bratanor.widget.tkrefreshlayout.view.PullToRefreshListView;
import com.bratanor.xst.R;
import com.bratanor.xst.activity.microlesson.MicroLessonDetialActivity;
import com.bratanor.xst.activity.microlesson.MicroLessonPublishActivity;
import com.bratanor.xst.adapter.MicrolessonDraftboxListAdapter;
import com.bratanor.xst.data.CurrUserData;
import com.bratanor.xst.dialog.YGDialog;
import com.bratanor.xst.eventbus.UnreadEvent;
import com.bratanor.xst.exception.CommonException;
import com.bratanor.xst.exception.YGException;
import com.bratanor.xst.helper.BaseHttpHelper;
import com.bratanor.xst.helper.MicroLessonDataHelper;
import com.bratanor.xst.helper.UIHelper;
import com.bratanor.xst.helper.loader.GetMicroLessonIndexLoader;
import com.bratanor.xst.model.GetLearnBeanVo;
import com.bratanor.xst.model.HybridRoomlistVo;
import com.bratanor.xst.model.MicrLessonDetialConnVo;
import com.bratanor.xst.model.MicroLessonRoomListVo;
import com.bratanor.xst.model.MicrolessonCuttingVo;
import com.bratanor.xst.model.request.MicroLessonRoomListRequest;
import com.bratanor.xst.model.request.MicrolessonDynamicDelRequest;
import com.bratanor.xst.model.request.MicrolessonUnPublishRequest;
import com.bratanor.ygbase.YGFrameBaseFragment;
import com.ypy.eventbus.EventBus;

import java.util.ArrayList;
import java.util.List;

import rx.Subscription;

/**
 * Use the {@link MicrolessonPublishedFragment#newInstance} factory method to
 * create an instance of this fragment.
 */
public class MicrolessonPublishedFragment extends YGFrameBaseFragment implements MicrolessonDraftboxListAdapter.OnItemClickListener, LoaderManager.LoaderCallbacks<String> {


    /**
     * Created lazily by getSelectDialog and then reused, so its listener reads selectedPosition at
     * click time instead of capturing a position.
     */
    BottomSelectMenuDialog mSelectDialog;
    /**
     * Index into datas of the item whose more-actions menu was opened last; set in onItemMore and
     * read by the menu callbacks.
     */
    int selectedPosition;
    @InjectView(R.id.refresh_lv)
    PullToRefreshListView pullToRefreshNotice;
    /**
     * Built over datas; after datas is changed in place notifyDataSet is called on it, while
     * single removals go through its removeData.
     */
    private MicrolessonDraftboxListAdapter mClassCommentListAdapter;
    private ListView listView;
    /**
     * True while the next list result should replace the list rather than append to it; toRefresh
     * sets it, and it is cleared only after a refresh returns a non-empty page.
     */
    private boolean isRefresh = true;
    /**
     * Page number of the last list request, starting at 1; toRefresh resets it and each pull-up
     * increments it before requesting.
     */
    private int PAGENO = 1;
    /**
     * Rows shown in the list, indexed by the positions the adapter callbacks pass in; created in
     * initViews before the adapter is built.
     */
    List<HybridRoomlistVo> datas;
    /**
     * Last parsed list page; onLoadFinished stores it and setDraftboxData reads it straight after.
     */
    private MicroLessonRoomListVo microLessonRoomListVo;
    /**
     * Row removed when an unpublish or delete result succeeds; it has to be set before the request
     * starts because the result handler receives only the response text.
     */
    private int delPos;
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";
    GetLearnBeanVo learnBeanVo;
    String learnBeanNum;


    /**
     * Use this factory method to create a new instance of
     * this fragment.
     *
     * @return A new instance of fragment MicrolessonPublishedFragment.
     */
    public static MicrolessonPublishedFragment newInstance() {
        MicrolessonPublishedFragment fragment = new MicrolessonPublishedFragment();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int tellMeLayout() {
        return R.layout.layout_microlesson_published_list;
    }

    private void initUI() {
        getToolBar().setTitle("已发布");
        initListView();
        initEvent();
    }


    private void initEvent() {
        // Retrying from the error view reloads the balance as well as the first page, so the
        // confirmation dialogs also get a fresh balance.
        setErrorOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //错误连接 刷新学豆和列表
                getLearnBean();
                toRefresh();
            }
        });
    }

    private void initListView() {
        //获取学豆余额
        getLearnBean();
        // Enables the pull-up gesture that drives paging through onPullUpToRefresh.
        pullToRefreshNotice.setScrollLoadEnabled(true);
        listView = pullToRefreshNotice.getRefreshableView();
        UIHelper.makeListViewPure(listView);
        mClassCommentListAdapter = new MicrolessonDraftboxListAdapter(mContext, datas, this, 1);
        listView.setAdapter(mClassCommentListAdapter);
        pullToRefreshNotice.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                toRefresh();
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                // PAGENO advances before the request, so after a refresh at page 1 the first
                // pull-up asks for page 2.
                PAGENO++;
                getGoAssessListData(PAGENO);
            }
        });

    }

    /**
     * Restarts from page 1 in replace mode; used by pull-down, the error retry and event 90002.
     */
    private void toRefresh() {
        isRefresh = true;
        PAGENO = 1;
        //获取列表数据
        getGoAssessListData(PAGENO);
    }

    private void initData() {
        // Runs after initUI because it acts on the refresh view and listener that initListView
        // sets up.
        pullToRefreshNotice.doPullRefreshing(true, 100);
    }

    @Override
    public void initViews() {
        // datas has to exist before initUI, since initListView hands it to the adapter.
        datas = new ArrayList<>();
        // Paired with the unregister in onDestroyView, so events reach onEventMainThread only
        // while the view exists.
        EventBus.getDefault().register(this);
        initUI();
        initData();
    }


    @Override
    public void onItemClick(int position, int recordType, int recordStatus, ImageView iv) {
        // position indexes datas directly, so it has to match the adapter's row order.
        HybridRoomlistVo vo = datas.get(position);
        // The detail screen opens only when checkVideoStatus passes; otherwise that method has
        // already shown a toast.
        if (checkVideoStatus(vo, recordStatus)) {
            MicroLessonDetialActivity.start(getActivity(), new MicrLessonDetialConnVo(vo.getId(), 0, vo.getUrl()), iv);
        }
    }

    /**
     * Returns true only for a non-empty source URL, a recordStatus other than 1 and 3, and
     * getBacStatus equal to 1. Each failed check shows a toast and returns false; bacStatus 2 gets
     * a different message from every other value that is not 1.
     */
    private boolean checkVideoStatus(HybridRoomlistVo vo, int recordStatus) {
        if (TextUtils.isEmpty(vo.getSourceUrl()) || recordStatus == 3 || recordStatus == 1) {
            T.show("视频未生成，请稍后");
            return false;
        }
        if (vo.getBacStatus() != 1) {
            T.show(vo.getBacStatus() == 2 ? "视频审核未通过" : "视频审核中");
            return false;
        }
        return true;
    }

    @Override
    public void onItemDel(int position) {

    }

    @Override
    public void onItemMore(int position) {
        // Stored for the cached menu, whose listener reads this field when an option is picked.
        selectedPosition = position;
        getSelectDialog().show();
    }

    @Override
    public void onUpload(int position) {

    }

    private BottomSelectMenuDialog getSelectDialog() {
        if (mSelectDialog == null) {
            // Built once; its cancel callback opens the delete confirmation instead of only
            // closing the menu.
            mSelectDialog = new BottomSelectMenuDialog(getActivity(), new String[]{"编辑", "下架"},
                    "更多操作", "删除", new BottomSelectMenuDialog.Listener() {
                @Override
                public void onItemClick(int index) {
                    // Index 0 opens the edit screen and index 1 the unpublish confirmation, both
                    // for selectedPosition; any other index does nothing.
                    switch (index) {
                        case 0:
                            toMicroLessonPublish(datas.get(selectedPosition), datas.get(selectedPosition).getRecordType());
                            break;
                        case 1:
                            showUnPublishDialog(datas.get(selectedPosition), selectedPosition);
                            break;
                    }
                }

                @Override
                public void onCancel() {
                    showDelDialog(selectedPosition);
                }
            });
        }
        return mSelectDialog;
    }

    private void getLearnBean() {
        // On success the balance is kept for the confirmation dialogs and also pushed into
        // CurrUserData as a double, with 0 when it cannot be converted. Failures are ignored, so
        // learnBeanVo keeps its previous value.
        Subscription s = MicroLessonDataHelper.getLearnBean(new BaseHttpHelper.DataCallback<GetLearnBeanVo>() {
            @Override
            public void onSuccessMain(GetLearnBeanVo data) {
                learnBeanVo = data;
                CurrUserData.getInstance().setLearnBeanOverage(ObjectUtils.convertToDouble(learnBeanVo.getLearnBeanNum(), 0));
            }

            @Override
            public void onFail(CommonException e) {

            }
        });
        addToSubscriptionList(s);
    }

    private void toMicroLessonPublish(HybridRoomlistVo vo, int recordType) {
        // Both branches build the same edit payload from the item. recordType 2 leaves out the
        // class record id, class id and class name that the default branch copies.
        switch (recordType) {
            case 2:
                MicrolessonCuttingVo microlessonCuttingVo = new MicrolessonCuttingVo(3, vo.getRecordType(), vo.getRecordStatus(), "" + vo.getId());
                microlessonCuttingVo.settId(vo.gettId());
                microlessonCuttingVo.setCoverUrl(vo.getUrl());
                microlessonCuttingVo.setSourceUrl(vo.getSourceUrl());
                microlessonCuttingVo.setStartTime(vo.getStartTime());
                microlessonCuttingVo.setEndTime(vo.getEndTime());
                microlessonCuttingVo.setLength(vo.getLength());
                microlessonCuttingVo.setEditext(true);
                MicroLessonPublishActivity.start(getActivity(), microlessonCuttingVo);
                break;
            default:
                MicrolessonCuttingVo microlessonCuttingVo1 = new MicrolessonCuttingVo(3, vo.getRecordType(), vo.getRecordStatus(), "" + vo.getId());
                microlessonCuttingVo1.settId(vo.gettId());
                microlessonCuttingVo1.setCoverUrl(vo.getUrl());
                microlessonCuttingVo1.setSourceUrl(vo.getSourceUrl());
                microlessonCuttingVo1.setLength(vo.getLength());
                microlessonCuttingVo1.setClsRecId(vo.getClsRecId());
                microlessonCuttingVo1.setEditext(true);
                microlessonCuttingVo1.setClsId(vo.getClsId());
                microlessonCuttingVo1.setClsName(vo.getClassName());
                microlessonCuttingVo1.setStartTime(vo.getStartTime());
                microlessonCuttingVo1.setEndTime(vo.getEndTime());
                MicroLessonPublishActivity.start(getActivity(), microlessonCuttingVo1);
                break;
        }
    }


    /**
     * The selectedPosition parameter shadows the field and is the position handed to unPublish.
     */
    private void showUnPublishDialog(final HybridRoomlistVo vo, final int selectedPosition) {
        String content = null;
        // learnBeanVo is set only by a successful getLearnBean call. A balance not yet loaded or
        // unparsable counts as 0.
        learnBeanNum = learnBeanVo == null ? null : learnBeanVo.getLearnBeanNum();
        int buyNum = vo.getBuyNum();
        double buyPrice = vo.getAmount();
        // Example: buyNum 4, amount 80.0, balance "50": 50 is less than 80.0, so the text asking
        // to recharge is chosen. With buyNum 0 the plain confirmation is used whatever the
        // balance.
        if (buyNum <= 0) {
            content = "您确定要下架该微课?";
        } else {
            if (ObjectUtils.convertToDouble(learnBeanNum, 0) >= buyPrice) {
                content = "该微课已有" + buyNum + "人购买，共计" + buyPrice + "学豆，下架需要退回学豆";
            } else {
                content = "该微课已有" + buyNum + "人购买，共计" + buyPrice + "学豆，下架需要退回学豆。您账号学豆余额不住，请充值再操作";
            }
        }

        // Confirming calls unPublish whichever message was chosen.
        YGDialog ygDialog = new YGDialog(mContext);
        ygDialog.setConfirm(content, "取消", null, "确定", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                unPublish(selectedPosition);
            }
        }).show();
    }

    /**
     * Uses the same message rules as showUnPublishDialog, but reads the item from datas by
     * position.
     */
    private void showDelDialog(final int position) {
        String content = null;
        // Same balance rule as the unpublish dialog: a missing or unparsable balance is 0 and is
        // compared with the item's amount.
        learnBeanNum = learnBeanVo == null ? null : learnBeanVo.getLearnBeanNum();
        int buyNum = datas.get(position).getBuyNum();
        double buyPrice = datas.get(position).getAmount();
        if (buyNum <= 0) {
            content = "您确定要删除该微课?";
        } else {
            if (ObjectUtils.convertToDouble(learnBeanNum, 0) >= buyPrice) {
                content = "该微课已有" + buyNum + "人购买，共计" + buyPrice + "学豆，删除需要退回学豆。";
            } else {
                content = "该微课已有" + buyNum + "人购买，共计" + buyPrice + "学豆，删除需要退回学豆。您账号学豆余额不住，请充值再操作";
            }
        }
        YGDialog ygDialog = new YGDialog(mContext);
        ygDialog.setConfirm(content, "取消", null, "确定", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // delPos is set before requestNewDel so that the id 23 result, and the id 13
                // fallback, remove the right row.
                delPos = position;
                requestNewDel(delPos);
            }
        }).show();
    }

    private void unPublish(int selectPosition) {
        // the unpublish result removes the item at delPos
        delPos = selectPosition;
        MicrolessonUnPublishRequest microlessonUnPublishRequest = new MicrolessonUnPublishRequest(datas.get(selectPosition).getId());
        Bundle bundle = new Bundle();
        bundle.putParcelable("extra_key_date", microlessonUnPublishRequest);
        // Loader id 30 sends the result to the unpublish branch of onLoadFinished.
        getLoaderManager().initLoader(30, bundle, this);
    }

    private void getGoAssessListData(int PAGENO) {
        // Asks for 10 items per page; setDraftboxData treats a page of exactly 10 as a sign that
        // more may follow, so the two numbers must stay equal.
        MicroLessonRoomListRequest request = new MicroLessonRoomListRequest(PAGENO, 10, 3);
        Bundle bundle = new Bundle();
        bundle.putParcelable("extra_key_date", request);
        // Loader id 3 is the list request. If a loader with this id is still running, initLoader
        // returns it and the new page bundle is not applied.
        getLoaderManager().initLoader(3, bundle, this);
    }

    @Override
    public Loader<String> onCreateLoader(int id, Bundle args) {
        // Every id this fragment starts (3, 13, 23, 30) gets the same loader class, which receives
        // the id and the bundle; any other id returns null.
        return id == 3 ? new GetMicroLessonIndexLoader(mContext, id, args) :
                id == 13 ? new GetMicroLessonIndexLoader(mContext, id, args) :
                        id == 30 ? new GetMicroLessonIndexLoader(mContext, id, args) :
                                id == 23 ? new GetMicroLessonIndexLoader(mContext, id, args) : null;
    }

    @Override
    public void onLoadFinished(Loader<String> loader, String data) {
        // Destroying the finished loader lets the next initLoader with the same id build a fresh
        // loader with new arguments instead of returning this one.
        getLoaderManager().destroyLoader(loader.getId());
        switch (loader.getId()) {
            case 3:
                // When responseFilter returns true the page is treated as failed or empty: a
                // refresh clears the list and shows the empty-state error, while a pull-up only
                // ends the loading footer.
                if (responseFilter(data)) {
                    if (isRefresh) {
                        datas.clear();
                        mClassCommentListAdapter.notifyDataSet();
                        showError(UIUtils.getString(R.string.content_empty_lesson_publishedlist));
                    } else {
                        pullToRefreshNotice.onPullUpRefreshComplete();
                    }
                } else {
                    GsonUtil<MicroLessonRoomListVo> microLessonRoomListVoGsonUtil = new GsonUtil<MicroLessonRoomListVo>() {
                    };
                    microLessonRoomListVo = microLessonRoomListVoGsonUtil.deal(data);
                    setDraftboxData();
                }
                break;
            case 23:
                // The fallback reuses delPos, so delPos must not change until the id 13 result
                // arrives.
                if (responseFilter(data)) {
                    //删除失败后调用老接口
                    requestOldDel(delPos);
                } else {
                    // Unlike ids 13 and 30, this success branch does not post event 90003.
                    mClassCommentListAdapter.removeData(delPos);
                    if (ListUtils.isEmpty(mClassCommentListAdapter.getList())) {
                        showError(UIUtils.getString(R.string.content_empty_lesson_publishedlist));
                    }
                }
                break;
            case 30:
                // On success the row is removed and event 90003 is posted; a filtered result
                // changes nothing.
                if (!responseFilter(data)) {
                    mClassCommentListAdapter.removeData(delPos);
                    EventTools.sendEventMessage(90003);
                    if (ListUtils.isEmpty(mClassCommentListAdapter.getList())) {
                        showError(UIUtils.getString(R.string.content_empty_lesson_publishedlist));
                    }
                }
                break;

            case 13:
                if (!responseFilter(data)) {
                    mClassCommentListAdapter.removeData(delPos);
                    EventTools.sendEventMessage(90003);
                    if (ListUtils.isEmpty(mClassCommentListAdapter.getList())) {
                        showError(UIUtils.getString(R.string.content_empty_lesson_publishedlist));
                    }
                }
                break;
        }
    }

    /**
     * Applies microLessonRoomListVo to the list: a refresh replaces datas and a pull-up appends,
     * and each path completes its matching refresh indicator.
     */
    private void setDraftboxData() {
        if (microLessonRoomListVo == null || ListUtils.isEmpty(microLessonRoomListVo.getList())) {
            // With no items, a refresh empties the list and shows the empty message, while a
            // pull-up only completes the footer and leaves hasMoreData as it was.
            if (isRefresh) {
                datas.clear();
                mClassCommentListAdapter.notifyDataSet();
                showError("您还没有发布微课");
                pullToRefreshNotice.onPullDownRefreshComplete();
            } else {
                pullToRefreshNotice.onPullUpRefreshComplete();
            }
        } else {
            if (isRefresh) {
                datas.clear();
                datas.addAll(microLessonRoomListVo.getList());
                mClassCommentListAdapter.notifyDataSet();
                pullToRefreshNotice.onPullDownRefreshComplete();
                // From here on pull-ups append; only toRefresh sets it back.
                isRefresh = false;
            } else {
                datas.addAll(microLessonRoomListVo.getList());
                mClassCommentListAdapter.notifyDataSet();
                pullToRefreshNotice.onPullUpRefreshComplete();
            }
            // Example: a page of 10 items keeps paging on, while a page of 7 turns it off.
            pullToRefreshNotice.setHasMoreData(!ListUtils.isEmpty(microLessonRoomListVo.getList()) && microLessonRoomListVo.getList().size() == 10);
            showContent();
        }
    }

    private void requestNewDel(int selectPosition) {
        // Sends the item's record type and status with request_type 1; requestOldDel sends only
        // the id with request_type 0 under loader id 13.
        MicrolessonDynamicDelRequest microlessonDynamicDelRequest = new MicrolessonDynamicDelRequest(datas.get(selectPosition).getId());
        microlessonDynamicDelRequest.setRecordType(datas.get(selectPosition).getRecordType());
        microlessonDynamicDelRequest.setRecordStatus(datas.get(selectPosition).getRecordStatus());
        microlessonDynamicDelRequest.setRequest_type(1);
        Bundle bundle = new Bundle();
        bundle.putParcelable("extra_key_date", microlessonDynamicDelRequest);
        getLoaderManager().initLoader(23, bundle, this);
    }

    private void requestOldDel(int selectPosition) {
        MicrolessonDynamicDelRequest microlessonDynamicDelRequest = new MicrolessonDynamicDelRequest(datas.get(selectPosition).getId());
        microlessonDynamicDelRequest.setRequest_type(0);
        Bundle bundle = new Bundle();
        bundle.putParcelable("extra_key_date", microlessonDynamicDelRequest);
        getLoaderManager().initLoader(13, bundle, this);
    }

    @Override
    public void onLoaderReset(Loader<String> loader) {

    }

    /**
     * EventBus delivers onEventMainThread on the main thread. Only type 90002 triggers a
     * reload; all other types are ignored.
     */
    public void onEventMainThread(final UnreadEvent event) {
        switch (event.getType()) {
            case 90002:
                toRefresh();
                break;
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Matches the register call in initViews.
        EventBus.getDefault().unregister(this);
    }
}
