/*
 * Shows a paged, pull-to-refresh list of activity items fetched with
 * MyCollectionHelper.getActivityList, and lets the user open, like, collect, share or delete them.
 * initViews sets up the list, the adapter callbacks and the first load. loadData fills the shared
 * mDataList, which the adapter renders, and uses mPageIndex as the page cursor. Item actions go
 * through ActivityHelper requests whose Subscriptions are handed to addToSubscriptionList; the
 * detail check, share and delete also show a wait dialog whose cancel unsubscribes. Like, collect
 * and delete results are posted as ActivityInfoEvent, and this fragment, registered on EventBus
 * from initViews until onDestroyView, receives them in onEventMainThread to patch or reload its
 * list.
 */
package com.bratanor.xst.fragment;

import android.content.DialogInterface;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.InjectView;

import com.bratanor.util.DensityUtil;
import com.bratanor.util.L;
import com.bratanor.util.ListUtils;
import com.bratanor.util.T;
import com.bratanor.util.WXUtil;
import com.bratanor.widget.UniversalItemDecoration;
import com.bratanor.widget.tkrefreshlayout.OnRefreshListener;
import com.bratanor.widget.tkrefreshlayout.TwinklingRefreshLayout;
import com.bratanor.widget.tkrefreshlayout.view.PullToRefreshRecyclerView;
import com.bratanor.xst.R;
import com.bratanor.xst.activity.activity.ActivitySubActivity;
import com.bratanor.xst.adapter.ActivityHomeAdapter;
import com.bratanor.xst.data.CurrUserData;
import com.bratanor.xst.ui.dialog.ShareBottomUpDialog;
import com.bratanor.xst.eventbus.ActivityInfoEvent;
import com.bratanor.xst.exception.CommonException;
import com.bratanor.xst.exception.YGException;
import com.bratanor.xst.helper.ActivityHelper;
import com.bratanor.xst.helper.BaseHttpHelper;
import com.bratanor.xst.helper.MyCollectionHelper;
import com.bratanor.xst.model.ActivityCategoryTagVo;
import com.bratanor.xst.model.ActivityInfoVo;
import com.bratanor.xst.model.ShareVo;
import com.bratanor.xst.wxapi.ShareInterface;
import com.bratanor.ygbase.YGFrameBaseFragment;
import com.ypy.eventbus.EventBus;

import java.util.ArrayList;
import java.util.List;

import rx.Subscription;

public class MyCollectionActivityFragment extends YGFrameBaseFragment implements View.OnClickListener {
    /**
     * Set by the generated ViewInjector from R.id.refresh_rv and cleared to null by its reset.
     */
    @InjectView(R.id.refresh_rv)
    PullToRefreshRecyclerView mRefreshRv;
    /**
     * The inner RecyclerView taken from mRefreshRv in initViews; it carries the layout manager,
     * the item spacing and the adapter.
     */
    public RecyclerView mRv;
    /**
     * Backing list shared with mAdapter: loadData replaces it on page 1 and appends on later
     * pages, and the event handler removes or patches entries in place, so it is changed in place
     * and never reassigned.
     */
    private List<ActivityInfoVo> mDataList = new ArrayList<>();
    private ActivityHomeAdapter mAdapter;

    /**
     * Page cursor starting at 1. Pull-down resets it to 1, pull-up increments it before loading,
     * and a failed later page decrements it back: a failed load of page 3 leaves it at 2, so the
     * next pull-up asks for page 3 again.
     */
    private int mPageIndex = 1;
    /**
     * Popup from the most recent showMenu call; each call replaces it, and onDestroy dismisses it.
     */
    private PopupWindow mPwMenu;

    @Override
    public void onDestroyView() {
        // Undoes the registration made at the end of initViews, so events stop arriving once the
        // view is gone.
        EventBus.getDefault().unregister(this);
        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        // The menu popup and the share sheet are dismissed here and their references dropped; both
        // may still be showing when the fragment is destroyed.
        if (mPwMenu != null) {
            mPwMenu.dismiss();
            mPwMenu = null;
        }
        if (mShareDialog != null) {
            mShareDialog.dismiss();
            mShareDialog = null;
        }
        super.onDestroy();
    }

    //==============    set & get  ===============================================
    @Override
    protected boolean isSaveRootView() {
        return true;
    }

    @Override
    public boolean isShowToolBar() {
        return false;
    }

    //==============    生成实例  ===============================================
    public static MyCollectionActivityFragment newInstance() {
        return new MyCollectionActivityFragment();
    }

    //==============    子类控件初始化操作  ===============================================
    @Override
    protected int tellMeLayout() {
        return R.layout.layout_refresh_recycler_view_2;
    }

    /**
     * A field initializer, so it is computed once when the fragment object is built; it is 10 dp
     * in pixels, used as the gap above every list item after the first.
     */
    private int dp10 = DensityUtil.dp2px(getApplicationContext(), 10);
    @Override
    public void initViews() {

        mRefreshRv.setEnableOverScroll(false);
        mRefreshRv.setScrollLoadEnabled(true);
        // Both directions go through loadData; only the value of mPageIndex set just before tells
        // it which page to fetch.
        mRefreshRv.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onPullDownToRefresh(TwinklingRefreshLayout refreshLayout) {
                // Reset before loading so onSuccessMain treats the response as a fresh first page
                // and clears mDataList.
                mPageIndex = 1;
                loadData();
            }

            @Override
            public void onPullUpToRefresh(TwinklingRefreshLayout refreshLayout) {
                // Incremented before the request is sent; onFail undoes this if the page cannot be
                // loaded.
                mPageIndex++;
                loadData();
            }
        });

        mRv = mRefreshRv.getRefreshableView();
        mRv.setLayoutManager(new LinearLayoutManager(getApplicationContext()));
        mRv.addItemDecoration(new UniversalItemDecoration() {
            @Override
            public Decoration getItemOffsets(int position) {

                // Top offset is 0 for position 0 and dp10 for every later item, so position 3 gets
                // dp10 pixels and the spacing appears only between items; the zero-alpha color
                // leaves a plain gap.
                ColorDecoration decoration = new ColorDecoration();
                decoration.top = position == 0 ? 0 : dp10;
                decoration.decorationColor = 0x00000000;
                return decoration;
            }
        });

        mAdapter = new ActivityHomeAdapter(getApplicationContext(), mDataList, new ActivityHomeAdapter.Callback() {

            @Override
            public void onClick(ActivityInfoVo vo, int position, ImageView iv) {
                // -1 as picIndex separates a tap on the item itself from onClickPic's picture
                // taps; checkStatus passes it unchanged to ActivityHelper.startDetail.
                checkStatus(vo, position, -1, iv);
            }

            @Override
            public void onClickPic(ActivityInfoVo vo, int position, int picIndex, ImageView iv) {
                checkStatus(vo, position, picIndex, iv);
            }

            @Override
            public void onClickCategory(ActivityCategoryTagVo category) {
                ActivitySubActivity.start(MyCollectionActivityFragment.this, category);
            }

            @Override
            public void onCollect(ActivityInfoVo vo, TextView tvCollect) {
                collect(vo, tvCollect);
            }

            @Override
            public void onLike(ActivityInfoVo vo, TextView tvLike) {
                like(vo, tvLike);
            }

            @Override
            public void onMore(ActivityInfoVo vo, ImageView ivMore, TextView tvCollect) {
                showMenu(vo, ivMore, tvCollect);
            }

            @Override
            public void onLongClick(final ActivityInfoVo vo) {
                // Long-press offers deletion only when the current user's ID equals the item's
                // publisher ID; for any other item it does nothing.
                if (CurrUserData.getInstance().getUserID().equals(vo.getPublisherId())) { // 如果是自己发布的，长按是可以删除的
                    getYGDialog().setConfirm("确定删除吗？",
                            getString(R.string.cancel), null,
                            getString(R.string.delete),
                            new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    deleteActivity(vo);
                                }
                            }).show();
                }

            }
        });
        mRv.setAdapter(mAdapter);

        // This fragment's onClick handles the retry tap on the error view.
        setErrorOnClickListener(this);

        // The progress view shows until the first response; onSuccessMain then shows content, or
        // onFail the error view.
        showProgress();
        loadData();
        // Registered after the first load is started; onDestroyView unregisters it.
        EventBus.getDefault().register(this);
    }

    private void loadData() {
        // The callback reads mPageIndex when the response arrives, not when the request was sent,
        // so the first-page or later-page branch follows the cursor's value at that moment.
        Subscription subscription = MyCollectionHelper.getActivityList(mPageIndex, new BaseHttpHelper.DataListCallback<ActivityInfoVo>() {
            @Override
            public void onSuccessMain(List<ActivityInfoVo> list) {
                showContent();
                // Page 1 replaces the whole list; if the result is empty, the error view with an
                // empty-state message is shown instead of a blank list.
                if (mPageIndex == 1) {
                    mRefreshRv.onPullDownRefreshComplete();
                    mDataList.clear();
                    if (!ListUtils.isEmpty(list)) {
                        mDataList.addAll(list);
                    }
                    if (ListUtils.isEmpty(mDataList)) {
                        showError("暂无收藏记录，快去收藏吧");
                    }
                } else {
                    // Later pages only append; an empty page adds nothing but still ends the
                    // pull-up.
                    mRefreshRv.onPullUpRefreshComplete();
                    if (!ListUtils.isEmpty(list)) {
                        mDataList.addAll(list);
                    }
                }
                mAdapter.notifyDataSet();
                // More pages are assumed only when this page returned exactly 10 items: 7 items
                // turns further loading off, while 10 keeps it on even if the next page turns out
                // to be empty.
                mRefreshRv.setHasMoreData(!ListUtils.isEmpty(list) && list.size() == 10);
            }

            @Override
            public void onFail(CommonException e) {
                // A failed first page shows the error view, whose retry calls loadData again with
                // mPageIndex still at 1; a failed later page keeps the current list, shows only a
                // toast and rolls the cursor back.
                if (mPageIndex == 1) {
                    mRefreshRv.onPullDownRefreshComplete();
                    showError(getString(R.string.err_code_is, getString(R.string.bad_net_retry), e.getType().getCode()));
                } else {
                    mRefreshRv.onPullUpRefreshComplete();
                    mPageIndex--;
                    T.show(getString(R.string.err_code_is, getString(R.string.bad_net_retry), e.getType().getCode()));
                }
            }
        });
        addToSubscriptionList(subscription);
    }

    @Override
    public void onClick(View v) {
        //错误界面点击重新请求
        if (v.getId() == R.id.tvError) {
            // Retry from the error view repeats loadData with the current mPageIndex, after
            // switching back to the progress view.
            showProgress();
            loadData();
        }
    }

    /**
     * Result listener passed to every WXUtil call in share; only share and open errors are logged
     * under TAG, and the other outcomes are ignored.
     */
    private ShareInterface mShareInterface = new ShareInterface() {
        @Override
        public void shareSuccess(int type, String msg) {

        }

        @Override
        public void shareCancel(int type, String msg) {

        }

        @Override
        public void shareError(int type, String msg) {
            L.e(TAG, msg);
        }

        @Override
        public void openSuccess(int type, String msg) {

        }

        @Override
        public void openError(int type, String msg) {
            L.e(TAG, msg);
        }
    };
    /**
     * Built lazily by getShareDialog and reused for later shares; onDestroy dismisses and clears
     * it.
     */
    private ShareBottomUpDialog mShareDialog;

    /**
     * 进详情前先校验状态
     */
    private void checkStatus(final ActivityInfoVo vo, final int position, final int picIndex, final ImageView iv) {
        // The item is fetched again by id so the decision uses the server's current status; the
        // type test uses the list item vo, while the statuses come from the response respVo.
        Subscription subscription = ActivityHelper.getActivityInfo(vo.getId(), new BaseHttpHelper.DataCallback<ActivityInfoVo>() {

            @Override
            public void onSuccessMain(final ActivityInfoVo respVo) {
                // Checks run in order: for type 2 or 3, bacStatus 0 or 2 blocks entry with an
                // alert; otherwise status 0 opens the detail; any other status shows the server's
                // message, with a delete option only for the publisher. For example, type 2 with
                // bacStatus 1 and status 0 opens the detail.
                if ((vo.getType() == 2 || vo.getType() == 3) && respVo.getBacStatus() == 0) { // 短视频屏蔽审核中
                    getYGDialog().setAlert("视频审核中").show();
                } else if ((vo.getType() == 2 || vo.getType() == 3) && respVo.getBacStatus() == 2) { // 短视频屏蔽审核未通过
                    getYGDialog().setAlert("视频审核未通过").show();
                } else if (respVo.getStatus() == 0) { // 正常状态，可以进入动态详情
                    getYGDialog().dismiss();
                    // The preview URL is copied from the list item onto the fetched item before it
                    // is handed to the detail screen.
                    respVo.setPreviewUrl(vo.getPreviewUrl());
                    ActivityHelper.startDetail(getActivity(), respVo, position, picIndex, iv);
                } else {
                    if (CurrUserData.getInstance().getUserID().equals(vo.getPublisherId())) { // 如果是自己发布的，可以删除
                        getYGDialog().setConfirm(respVo.getMsg(),
                                getString(R.string.cancel), null,
                                getString(R.string.delete),
                                new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        deleteActivity(vo);
                                    }
                                }).show();
                    } else {
                        getYGDialog().setAlert(respVo.getMsg()).show();
                    }
                }
            }

            @Override
            public void onFail(CommonException e) {
                getYGDialog().setFail(e.getMessage()).show();
            }
        });
        addToSubscriptionList(subscription);
        // The wait dialog is shown once the request is subscribed; cancelling it unsubscribes that
        // request's Subscription, and each callback above either dismisses the dialog or replaces
        // it with an alert, a confirm or a failure message.
        getYGDialog().setWait(null, new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                subscription.unsubscribe();
            }
        }).show();
    }

    private void like(final ActivityInfoVo activityInfo, final TextView tvLike) {
        // The target state comes from the view's selected flag, not the model, and the view shows
        // it at once; the view stays disabled until the request answers, so it cannot be toggled
        // twice.
        final boolean changeTo = !tvLike.isSelected();
        tvLike.setSelected(changeTo);

        tvLike.setEnabled(false);
        Subscription subscription = ActivityHelper.like(activityInfo.getId(), changeTo, new BaseHttpHelper.OperateCallback() {
            @Override
            public void onSuccessMain(String msg) {
                tvLike.setEnabled(true);
                activityInfo.setLike(changeTo);
                // The count is changed locally from the model's value rather than read from the
                // reply: 5 becomes 6 when liking and 4 when unliking.
                int likeNum = changeTo ? activityInfo.getLikeNum() + 1 : activityInfo.getLikeNum() - 1;
                activityInfo.setLikeNum(likeNum);
                tvLike.setText(String.valueOf(likeNum));

                // The update event also reaches this fragment's own onEventMainThread, which
                // copies the fields onto the list entry with the same id and redraws that row.
                ActivityInfoEvent event = new ActivityInfoEvent(ActivityInfoEvent.Type.update, activityInfo);
                EventBus.getDefault().post(event);
            }

            @Override
            public void onFail(CommonException e) {
                tvLike.setEnabled(true);

                // Restores the selected state flipped before the request; the model is left
                // unchanged on this path.
                tvLike.setSelected(!changeTo);
                T.show(getString(R.string.err_code_is,
                        (changeTo ? "点赞失败～" : "取消赞失败～"),
                        e.getType().getCode()));
            }
        });
        addToSubscriptionList(subscription);
    }

    private void showMenu(final ActivityInfoVo vo, ImageView ivMore, final TextView tvCollect) {
        // Each call builds a new popup and overwrites mPwMenu; every callback below dismisses it
        // before acting.
        mPwMenu = ActivityHelper.genMenuPopup(vo, getActivity(), R.layout.menu_activity_home, new ActivityHelper.MenuCallback() {
            @Override
            public void onCollect(ActivityInfoVo activity) {
                mPwMenu.dismiss();

                collect(activity, tvCollect);
            }

            @Override
            public void onShare(ActivityInfoVo activity) {
                mPwMenu.dismiss();

                share(activity);
            }

            @Override
            public void onDelete(final ActivityInfoVo activity) {
                mPwMenu.dismiss();
                // Deleting from the menu always asks first; deleteActivity runs only when the
                // confirm button is pressed.
                getYGDialog().setConfirm("确认删除吗？",
                        getString(R.string.cancel), null,
                        getString(R.string.confirm),
                        new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                deleteActivity(activity);
                            }
                        }).show();
            }
        });
        ActivityHelper.popup(mPwMenu, ivMore, R.drawable.bg_pw_activity_home, R.drawable.bg_pw_activity_home_top);
    }

    private void collect(final ActivityInfoVo activityInfo, final TextView tvCollect) {

        // Unlike like, the target state is taken from the model's collect flag; only the view
        // changes before the request, and the model changes only on success.
        final boolean changeTo = !activityInfo.isCollect();
        tvCollect.setSelected(changeTo);

        tvCollect.setEnabled(false);
        Subscription subscription = ActivityHelper.collect(activityInfo.getId(), changeTo, new BaseHttpHelper.OperateCallback() {
            @Override
            public void onSuccessMain(String msg) {
                tvCollect.setEnabled(true);
                // Un-collecting does not remove the entry from this list; the posted update event
                // only refreshes its fields and its row.
                activityInfo.setCollect(changeTo);

                ActivityInfoEvent event = new ActivityInfoEvent(ActivityInfoEvent.Type.update, activityInfo);
                EventBus.getDefault().post(event);
            }

            @Override
            public void onFail(CommonException e) {
                tvCollect.setEnabled(true);

                // Reverts the view to its state before the request, since the model was not
                // changed.
                tvCollect.setSelected(!changeTo);
                T.show(getString(R.string.err_code_is,
                        (changeTo ? "收藏失败～" : "取消收藏失败～"),
                        e.getType().getCode()));
            }
        });
        addToSubscriptionList(subscription);
    }

    private void share(final ActivityInfoVo activityInfo) {
        // Share data is fetched first; the share sheet opens only after it arrives, and the wait
        // dialog shown below is dismissed on either outcome.
        Subscription subscription = ActivityHelper.share(activityInfo.getId(), new BaseHttpHelper.DataCallback<ShareVo>() {
            @Override
            public void onSuccessMain(final ShareVo vo) {
                getYGDialog().dismiss();
                // Each of the four targets hands the URL, title, content and listener to WXUtil
                // with its own fixed code, then closes the share sheet.
                getShareDialog().setCallback(new ShareBottomUpDialog.Callback() {
                    @Override
                    public void wx() {
                        WXUtil.getInstance().shareWX(0, vo.getUrl(), vo.getTitle(), vo.getContent(), vo.getPicUrl(), mShareInterface);
                        mShareDialog.dismiss();
                    }

                    @Override
                    public void wxpyq() {
                        WXUtil.getInstance().shareWX(1, vo.getUrl(), vo.getTitle(), vo.getContent(), vo.getPicUrl(), mShareInterface);
                        mShareDialog.dismiss();
                    }

                    @Override
                    public void qqkj() {
                        WXUtil.getInstance().shareToQzone(getActivity(), vo.getUrl(),
                                vo.getTitle(), vo.getContent(), vo.getPicUrl(), 4, mShareInterface);
                        mShareDialog.dismiss();
                    }

                    @Override
                    public void qq() {
                        WXUtil.getInstance().shareQQ(3, vo.getTitle(), vo.getContent(), vo.getUrl(), getActivity(), mShareInterface);
                        mShareDialog.dismiss();
                    }
                }).show();
            }

            @Override
            public void onFail(CommonException e) {
                getYGDialog().dismiss();
                T.show(e.getMessage());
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

    private void deleteActivity(final ActivityInfoVo activityInfo) {
        // On success a delete event is posted without an item, so every registered handler, this
        // one included, gets a null vo.
        Subscription subscription = ActivityHelper.delActivity(activityInfo.getId(), new BaseHttpHelper.OperateCallback() {
            @Override
            public void onSuccessMain(String msg) {
                getYGDialog().dismiss();

                // The delete event carries no item, so this fragment's handler reloads the list
                // from page 1.
                ActivityInfoEvent event = new ActivityInfoEvent(ActivityInfoEvent.Type.delete);
                EventBus.getDefault().post(event);
            }

            @Override
            public void onFail(CommonException e) {
                getYGDialog().setFail(getString(R.string.err_code_is,
                        "删除失败～",
                        e.getType().getCode()))
                        .show();
            }
        });
        addToSubscriptionList(subscription);
        // As in checkStatus, cancelling the wait dialog unsubscribes the delete request; otherwise
        // the callbacks dismiss it or turn it into a failure message.
        getYGDialog().setWait(null, new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                subscription.unsubscribe();
            }
        }).show();
    }

    /**
     * Creates the share sheet on first use and returns the same instance afterwards, until
     * onDestroy clears it.
     */
    private ShareBottomUpDialog getShareDialog() {
        if (mShareDialog == null) {
            mShareDialog = new ShareBottomUpDialog(getActivity());
        }
        return mShareDialog;
    }

    /**
     * 收藏状态变化、评论数也要跟着变化
     */
    public void onEventMainThread(ActivityInfoEvent event) {
        // EventBus calls this on the main thread for events posted while this fragment is
        // registered, including the ones it posts itself.
        switch (event.getType()) {
            case delete: {
                ActivityInfoVo vo = event.getVo();
                // With an item, only the row with a matching id is removed, and an id not in the
                // list changes nothing; without an item, as deleteActivity posts, the list is
                // reloaded from page 1.
                if (vo != null && mDataList != null) {
                    int position = -1;
                    for (int i = 0; i < mDataList.size(); i++) {
                        ActivityInfoVo item = mDataList.get(i);
                        if (vo.getId().equals(item.getId())) {
                            position = i;
                            break;
                        }
                    }
                    if (position > -1) {
                        mAdapter.notifyItemRemoved(position);
                        mDataList.remove(position);
                    }
                } else {
                    mPageIndex = 1;
                    loadData();
                }
                break;
            }
            case update: {
                ActivityInfoVo vo = event.getVo();
                // Only the collect flag, comment count, like count and like flag are copied onto
                // the entry found by id; if no entry matches, no row is redrawn.
                if (vo != null && mDataList != null) {
                    int updtPosition = -1;
                    for (int i = 0; i < mDataList.size(); i++) {
                        ActivityInfoVo item = mDataList.get(i);
                        if (vo.getId().equals(item.getId())) {
                            item.setCollect(vo.isCollect());
                            item.setCommentNum(vo.getCommentNum());
                            item.setLikeNum(vo.getLikeNum());
                            item.setLike(vo.isLike());

                            updtPosition = i;
                            break;
                        }
                    }
                    if (updtPosition > -1) {
                        mAdapter.notifyItemChanged(updtPosition);
                    }
                }
                break;
            }
        }
    }
}
