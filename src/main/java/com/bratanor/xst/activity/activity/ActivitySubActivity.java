/*
 * Screen that shows one category of activity posts as a paged list under a collapsing app bar.
 * initViews reads the category from the launch intent, sets up pull-down and pull-up paging, and
 * starts the first loadData call; each response either replaces or extends mDataList, which the
 * adapter shares. Card actions (like, collect, delete, share, open detail) each start a request
 * whose Subscription goes to the base class list, and several of them show a cancellable wait
 * dialog. Deletes and edits made anywhere come back as ActivityInfoEvent posts on EventBus, which
 * keep mDataList in step with the server.
 */
package com.bratanor.xst.activity.activity;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.OnApplyWindowInsetsListener;
import android.support.v4.view.ViewCompat;
import android.support.v4.view.WindowInsetsCompat;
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
import com.bratanor.util.StringUtil;
import com.bratanor.util.T;
import com.bratanor.util.WXUtil;
import com.bratanor.widget.UniversalItemDecoration;
import com.bratanor.widget.dialog.BottomMenuDialog;
import com.bratanor.widget.tkrefreshlayout.OnRefreshListener;
import com.bratanor.widget.tkrefreshlayout.TwinklingRefreshLayout;
import com.bratanor.widget.tkrefreshlayout.view.PullToRefreshRecyclerView;
import com.bratanor.xst.R;
import com.bratanor.xst.ui.mien.activity.CreateLiveActivity;
import com.bratanor.xst.adapter.ActivityHomeAdapter;
import com.bratanor.xst.application.EduSunApp;
import com.bratanor.xst.data.CurrUserData;
import com.bratanor.xst.ui.dialog.ShareBottomUpDialog;
import com.bratanor.xst.eventbus.ActivityInfoEvent;
import com.bratanor.xst.exception.CommonException;
import com.bratanor.xst.helper.ActivityHelper;
import com.bratanor.xst.helper.BaseHttpHelper;
import com.bratanor.xst.model.ActivityCategoryTagVo;
import com.bratanor.xst.model.ActivityInfoVo;
import com.bratanor.xst.model.MySpaceRespVo;
import com.bratanor.xst.model.ShareVo;
import com.bratanor.xst.wxapi.ShareInterface;
import com.bratanor.ygbase.YGFrameBaseActivity;
import com.bratanor.ygbase.utils.ImageLoaderUtils;
import com.ypy.eventbus.EventBus;

import java.util.ArrayList;
import java.util.List;

import rx.Subscription;

/**
 * 活动二级页面
 */

public class ActivitySubActivity extends YGFrameBaseActivity implements View.OnClickListener, AppBarLayout.OnOffsetChangedListener {

    @InjectView(R.id.app_bar)
    AppBarLayout mAppBar;
    @InjectView(R.id.toolbar_layout)
    CollapsingToolbarLayout mToolbarLayout;
    @InjectView(R.id.refresh_rv)
    PullToRefreshRecyclerView mRefreshLv;
    @InjectView(R.id.iv_bg)
    ImageView mIvBg;

    /**
     * Built on the first call to getAddDialog and reused after that, so the role checked at that
     * moment decides its items for the life of the screen.
     */
    private BottomMenuDialog mAddDialog;
    /**
     * Holds the most recent popup from showMenu; its callbacks dismiss it through this field, and
     * onDestroy dismisses it if it is still set.
     */
    private PopupWindow mPwMenu;
    private ShareBottomUpDialog mShareDialog;
    /**
     * Intent key for the ActivityCategoryTagVo; initViews reads it back with getParcelableExtra,
     * so the screen must be opened with this extra present.
     */
    public static final String EXTRA_CATEGORY_TAG = "ect";
    private ActivityCategoryTagVo mCategoryTag;
    private ActivityHomeAdapter mAdapter;
    /**
     * The same list instance is handed to the adapter in fillAdapter, so it is only cleared and
     * filled in place and never reassigned.
     */
    private List<ActivityInfoVo> mDataList = new ArrayList<>();
    public RecyclerView mRv;
    /**
     * 1-based page number for the next loadData call: pull-down sets it to 1, pull-up adds 1, and
     * page 1 replaces the list while later pages append to it.
     */
    private int mPageIndex = 1;

    private int dp10 = DensityUtil.dp2px(EduSunApp.getInstance(), 10);
    private int dp20 = DensityUtil.dp2px(EduSunApp.getInstance(), 20);
    private int dp120 = DensityUtil.dp2px(EduSunApp.getInstance(), 120);

    @Override
    public void onResume() {
        super.onResume();
        // Paired with the removal in onPause, so offset callbacks only reach this screen while it
        // is in the foreground.
        mAppBar.addOnOffsetChangedListener(this);
    }

    @Override
    public void onPause() {
        mAppBar.removeOnOffsetChangedListener(this);
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        // Balances the register call at the end of initViews.
        EventBus.getDefault().unregister(this);
        if (mPwMenu != null) {
            mPwMenu.dismiss();
            mPwMenu = null;
        }
        super.onDestroy();
    }

    /**
     * Both overloads open this screen for one category; the Fragment overload takes its context
     * from the fragment's host activity.
     */
    public static void start(Activity foreActivity, ActivityCategoryTagVo category) {
        foreActivity.startActivity(new Intent(foreActivity, ActivitySubActivity.class).putExtra(EXTRA_CATEGORY_TAG, category));
    }

    public static void start(Fragment fmt, ActivityCategoryTagVo category) {
        fmt.startActivity(new Intent(fmt.getActivity(), ActivitySubActivity.class).putExtra(EXTRA_CATEGORY_TAG, category));
    }

    @Override
    protected int tellMeLayout() {
        return R.layout.activity_activity_sub;
    }

    @Override
    public void initViews() {
        // No null check follows, so a launch without EXTRA_CATEGORY_TAG fails on the next line.
        mCategoryTag = getIntent().getParcelableExtra(EXTRA_CATEGORY_TAG);
        getToolBar().setTitle(mCategoryTag.mName);

        ViewCompat.setOnApplyWindowInsetsListener(mAppBar, new OnApplyWindowInsetsListener() {
            @Override
            public WindowInsetsCompat onApplyWindowInsets(View v, WindowInsetsCompat insets) {
                // 将 insets 置零并消耗，不为状态栏预留空间
                return insets.replaceSystemWindowInsets(0, 0, 0, 0).consumeSystemWindowInsets();
            }
        });

        // The header image is only loaded when the category has a background URL; otherwise the
        // layout's own image stays.
        if (!StringUtil.isEmpty(mCategoryTag.mBgUrl)) {
            ImageLoaderUtils.displayPic(this, mCategoryTag.mBgUrl, mIvBg);
        }

        mRefreshLv.setEnableOverScroll(false);
        mRefreshLv.setScrollLoadEnabled(true);
        // Nested scrolling is turned off on the refresh layout, and onOffsetChanged decides when
        // pull-down may start.
        mRefreshLv.setNestedScrollingEnabled(false);
        mRefreshLv.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onPullDownToRefresh(TwinklingRefreshLayout refreshLayout) {
                // A pull-down always reloads from the first page, so the list is rebuilt rather
                // than extended.
                mPageIndex = 1;
                loadData();
            }

            @Override
            public void onPullUpToRefresh(TwinklingRefreshLayout refreshLayout) {
                // The page is advanced before the request, so loadData always asks for the page it
                // is about to show.
                mPageIndex++;
                loadData();
            }
        });

        mRv = mRefreshLv.getRefreshableView();
        mRv.setLayoutManager(new LinearLayoutManager(getApplicationContext()));
        // Every item gets a 10dp transparent gap above it, whatever its position.
        mRv.addItemDecoration(new UniversalItemDecoration() {
            @Override
            public Decoration getItemOffsets(int position) {
                    ColorDecoration preDecoration=new ColorDecoration();
                    preDecoration.top = dp10;
                    preDecoration.decorationColor=0x00000000;
                    return preDecoration;
            }
        });
        // The error view's retry text sends its click to onClick, which shows progress and runs
        // loadData again.
        setErrorOnClickListener(this);
        // The progress view stays up until the first response calls showContent or showError.
        showProgress();

        loadData();
        EventBus.getDefault().register(this);
    }

    /**
     * Requests page mPageIndex of this category for the current child; the category id is parsed
     * with Integer.parseInt, so it must be numeric.
     */
    private void loadData() {
        String stuId = CurrUserData.getInstance().getCurrChildId();
        Subscription subscription = ActivityHelper.getMySpace(Integer.parseInt(mCategoryTag.mId), stuId, mPageIndex, new BaseHttpHelper.DataCallback<MySpaceRespVo>() {

            @Override
            public void onSuccessMain(MySpaceRespVo respVo) {
                if (respVo == null) {
                    // A null response is sent to the failure path with RET_NO_DATA, so the user
                    // sees the error view and its code, not an empty list.
                    onFail(new CommonException(CommonException.Type.RET_NO_DATA));
                } else {
                    showContent();
                    // Page 1 clears the old rows before adding the new ones, so a refresh cannot
                    // leave stale or doubled items.
                    if (mPageIndex == 1) {
                        mDataList.clear();
                    }
                    if (!ListUtils.isEmpty(respVo.getList())) {
                        mDataList.addAll(respVo.getList());
                    }
                    fillAdapter();
                    // The branch ends whichever gesture started the load: page 1 ends a pull-down,
                    // any later page ends a pull-up.
                    if (mPageIndex == 1) {
                        mRefreshLv.onPullDownRefreshComplete();
                    } else {
                        mRefreshLv.onPullUpRefreshComplete();
                    }
                    // A full page of 10 means more may follow. For example, page 1 with 10 items
                    // keeps loading on, and page 2 with 4 items or none turns it off.
                    mRefreshLv.setHasMoreData(!ListUtils.isEmpty(respVo.getList()) && respVo.getList().size() == 10);
                }
            }

            @Override
            public void onFail(CommonException e) {
                // The error text combines the retry hint with the failure type's code.
                showError(getString(R.string.err_code_is, getString(R.string.bad_net_retry), e.getType().getCode()));
            }
        });
        addToSubscriptionList(subscription);
    }

    /**
     * The first call creates the adapter over mDataList and attaches it; later calls only notify
     * it, since the adapter already reads the updated shared list.
     */
    private void fillAdapter() {
        if (mAdapter == null) {
            mAdapter = new ActivityHomeAdapter(getApplicationContext(), mDataList, new ActivityHomeAdapter.Callback() {
                @Override
                public void onClick(ActivityInfoVo vo, int position, ImageView iv) {
                    // A tap on the card itself uses picIndex -1, whereas onClickPic passes the
                    // index of the tapped picture.
                    checkStatus(vo, position, -1, iv);
                }

                @Override
                public void onLongClick(final ActivityInfoVo vo) {
                    // Long-press offers deletion only when the current user published the item;
                    // for anyone else nothing happens.
                    if (CurrUserData.getInstance().getUserID().equals(vo.getPublisherId())) {
                        getYGDialog().setConfirm("确定删除吗？", getString(R.string.cancel), null, getString(R.string.delete), new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                deleteActivity(vo);
                            }
                        }).show();
                    }
                }

                @Override
                public void onClickPic(ActivityInfoVo vo, int position, int picIndex, ImageView iv) {
                    checkStatus(vo, position, picIndex, iv);
                }

                @Override
                public void onClickCategory(ActivityCategoryTagVo category) {
                    // A category tag on a card opens a new instance of this screen for that
                    // category on top of this one.
                    start(ActivitySubActivity.this, category);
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
            });
            mRv.setAdapter(mAdapter);
        } else {
            mAdapter.notifyDataSet();
        }

    }


    @Override
    public void onClick(View v) {
        // The toolbar's right button opens the publish menu, and the error view's tvError retries
        // the load.
        if (v == getToolBar().getRightBtn()) {
            getAddDialog().show();
        } else if (v.getId() == R.id.tvError) {
            showProgress();
            loadData();
        }
    }

    @Override
    public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
        // AppBarLayout reports 0 when fully expanded and negative values while collapsing, so
        // pull-down refresh only works with the header fully open and does not fight the collapse.
        mRefreshLv.setPullRefreshEnabled(verticalOffset >= 0);
    }

    /**
     * Fetches fresh details before opening anything, so the current review state and status are
     * checked, not the copy held in the list.
     */
    private void checkStatus(final ActivityInfoVo vo, final int position, final int picIndex, final ImageView iv) {

        Subscription subscription = ActivityHelper.getActivityInfo(vo.getId(), new BaseHttpHelper.DataCallback<ActivityInfoVo>() {

            @Override
            public void onSuccessMain(ActivityInfoVo respVo) {
                // For types 2 and 3, a bacStatus of 0 or 2 stops here with an alert, and the
                // detail screen is not opened.
                if (vo.getType() == 2 || vo.getType() == 3) {
                    if (respVo.getBacStatus() == 0) { // 审核中
                        getYGDialog().setAlert("视频审核中").show();
                        return;
                    } else if (vo.getType() == 2 || vo.getType() == 3) {
                        if (respVo.getBacStatus() == 2) { // 审核未通过
                            getYGDialog().setAlert("视频审核未通过").show();
                            return;
                        }
                    }
                }

                // Status 0 opens the detail screen. The list item's preview URL is copied onto the
                // fresh object first, and position, picIndex and the tapped ImageView go to
                // startDetail.
                if (respVo.getStatus() == 0) {
                    getYGDialog().dismiss();
                    respVo.setPreviewUrl(vo.getPreviewUrl());
                    ActivityHelper.startDetail(ActivitySubActivity.this, respVo, position, picIndex, iv);
                } else {
                    // Any other status shows the server message; the publisher also gets a delete
                    // option, and everyone else gets a plain alert.
                    if (CurrUserData.getInstance().getUserID().equals(vo.getPublisherId())) {
                        getYGDialog().setConfirm(respVo.getMsg(), getString(R.string.cancel), null, getString(R.string.delete), new View.OnClickListener() {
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
        // The wait dialog is shown after the request starts, and cancelling it unsubscribes, so no
        // result dialog appears once the user backs out.
        addToSubscriptionList(subscription);
        getYGDialog().setWait(null, new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                subscription.unsubscribe();
            }
        }).show();
    }

    private void like(final ActivityInfoVo vo, final TextView tvLike) {
        // The new state is taken from the view's selection, and the view flips before the request
        // so the tap shows at once.
        final boolean changeTo = !tvLike.isSelected();
        tvLike.setSelected(changeTo);
        // Disabling the view until the callback arrives stops a second tap from sending an
        // opposite request while this one is pending.
        tvLike.setEnabled(false);
        Subscription subscription = ActivityHelper.like(vo.getId(), changeTo, new BaseHttpHelper.OperateCallback() {

            @Override
            public void onSuccessMain(String respVo) {
                tvLike.setEnabled(true);
                vo.setLike(changeTo);
                // The count in the model only changes on success. For example, 5 likes with
                // changeTo true becomes 6, and with changeTo false becomes 4.
                int like = changeTo ? vo.getLikeNum() + 1 : vo.getLikeNum() - 1;
                vo.setLikeNum(like);
                tvLike.setText(String.valueOf(like));
            }

            @Override
            public void onFail(CommonException e) {
                tvLike.setEnabled(true);
                // On failure the selection goes back to its old state, and the model and count
                // text are left unchanged.
                tvLike.setSelected(!changeTo);
                T.show(getString(R.string.err_code_is, changeTo ? "点赞失败～" : "取消赞失败～", e.getType().getCode()));
            }
        });
        addToSubscriptionList(subscription);
    }

    private BottomMenuDialog getAddDialog() {
        if (mAddDialog == null) {
            // Students and parents get two items. Every other role gets a live option first, which
            // moves the shoot and album items to indices 1 and 2, but they still map to publish
            // types 1 and 2.
            switch (CurrUserData.getInstance().getRoleId()) {
                case CurrUserData.ROLE_STUDENT:
                case CurrUserData.ROLE_PARENT:
                    mAddDialog = new BottomMenuDialog(this, new String[]{"拍摄", getString(R.string.sel_from_album)}, new BottomMenuDialog.Listener() {
                        @Override
                        public void onCancel() {

                        }

                        @Override
                        public void onItemClick(int index) {
                            if (index == 0) {
                                PublishActivityActivity.start(ActivitySubActivity.this, 1);
                            } else if (index == 1) {
                                PublishActivityActivity.start(ActivitySubActivity.this, 2);
                            }
                        }
                    });
                    break;
                default:
                    mAddDialog = new BottomMenuDialog(this, new String[]{getString(R.string.activity_live), "拍摄", getString(R.string.sel_from_album)}, new BottomMenuDialog.Listener() {

                        @Override
                        public void onCancel() {
                        }

                        @Override
                        public void onItemClick(int index) {
                            if (index == 0) {
                                CreateLiveActivity.startAty(ActivitySubActivity.this, null, null, 0);
                            } else if (index == 1) {
                                PublishActivityActivity.start(ActivitySubActivity.this, 1);
                            } else if (index == 2) {
                                PublishActivityActivity.start(ActivitySubActivity.this, 2);
                            }
                        }
                    });
                    break;
            }
        }
        return mAddDialog;
    }

    private void showMenu(final ActivityInfoVo vo, ImageView ivMore, final TextView tvCollect) {
        // Each call builds a new popup and overwrites mPwMenu, so the callbacks below dismiss
        // whichever popup the user is looking at.
        mPwMenu = ActivityHelper.genMenuPopup(vo, this, R.layout.menu_activity_home, new ActivityHelper.MenuCallback() {

            @Override
            public void onCollect(ActivityInfoVo vo) {
                mPwMenu.dismiss();
                collect(vo, tvCollect);
            }

            @Override
            public void onShare(ActivityInfoVo vo) {
                mPwMenu.dismiss();
                share(vo);
            }

            @Override
            public void onDelete(final ActivityInfoVo vo) {
                mPwMenu.dismiss();
                // Deletion from the menu asks for confirmation even for the item's publisher,
                // unlike the long-press path, which only shows a confirm to the publisher.
                getYGDialog().setConfirm("确认删除吗？", getString(R.string.cancel), null, getString(R.string.confirm), new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        deleteActivity(vo);
                    }
                }).show();

            }
        });
        ActivityHelper.popup(mPwMenu, ivMore, R.drawable.bg_pw_activity_home, R.drawable.bg_pw_activity_home_top);
    }

    private void collect(final ActivityInfoVo activityInfo, final TextView tvCollect) {
        // Unlike like, the new state comes from the model's isCollect, and the model is only
        // updated after the server accepts.
        final boolean changeTo = !activityInfo.isCollect();
        tvCollect.setSelected(changeTo);
        tvCollect.setEnabled(false);
        Subscription subscription = ActivityHelper.collect(activityInfo.getId(), changeTo, new BaseHttpHelper.OperateCallback() {

            @Override
            public void onSuccessMain(String respVo) {
                tvCollect.setEnabled(true);
                activityInfo.setCollect(changeTo);
            }

            @Override
            public void onFail(CommonException e) {
                tvCollect.setEnabled(true);
                tvCollect.setSelected(!changeTo);
                T.show(getString(R.string.err_code_is, changeTo ? "收藏失败～" : "取消收藏失败～", e.getType().getCode()));
            }
        });
        addToSubscriptionList(subscription);
    }

    private void share(final ActivityInfoVo activityInfo) {
        // The share data comes from the server; only when it arrives is the share sheet opened,
        // with each button sending that data to one channel.
        Subscription subscription = ActivityHelper.share(activityInfo.getId(), new BaseHttpHelper.DataCallback<ShareVo>() {

            @Override
            public void onSuccessMain(final ShareVo vo) {
                getYGDialog().dismiss();
                // The callback is replaced on every successful share, so the one reused dialog
                // always shares the most recent item.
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
                        WXUtil.getInstance().shareToQzone(ActivitySubActivity.this, vo.getUrl(), vo.getTitle(), vo.getContent(), vo.getPicUrl(), 4, mShareInterface);
                        mShareDialog.dismiss();
                    }

                    @Override
                    public void qq() {
                        WXUtil.getInstance().shareQQ(3, vo.getTitle(), vo.getContent(), vo.getUrl(), ActivitySubActivity.this, mShareInterface);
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

    /**
     * Share outcomes are not shown to the user; only share and open errors are logged.
     */
    private ShareInterface mShareInterface = new ShareInterface() {

        @Override
        public void shareSuccess(int type, String msg) {

        }

        @Override
        public void shareError(int type, String msg) {
            L.e(TAG, msg);
        }

        @Override
        public void shareCancel(int type, String msg) {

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
     * The list is not edited here. The delete event posted on success also reaches this screen's
     * onEventMainThread, which removes the row, along with any other screen that is registered.
     */
    private void deleteActivity(final ActivityInfoVo activityInfo) {
        Subscription subscription = ActivityHelper.delActivity(activityInfo.getId(), new BaseHttpHelper.OperateCallback() {

            @Override
            public void onSuccessMain(String respVo) {
                getYGDialog().dismiss();
                ActivityInfoEvent event = new ActivityInfoEvent(ActivityInfoEvent.Type.delete, activityInfo);
                EventBus.getDefault().post(event);
            }

            @Override
            public void onFail(CommonException e) {
                // A failure replaces the wait dialog's content with a failure message that
                // includes the error code.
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

    private ShareBottomUpDialog getShareDialog() {
        if (mShareDialog == null) {
            mShareDialog = new ShareBottomUpDialog(this);
        }
        return mShareDialog;
    }

    /**
     * Runs on the main thread for every ActivityInfoEvent posted after initViews registers and
     * before onDestroy unregisters, including events this screen posts itself.
     */
    public void onEventMainThread(ActivityInfoEvent event) {
        switch (event.getType()) {
            case update:
                ActivityInfoVo vo = event.getVo();
                if (vo != null && mDataList != null) {
                    int updtPosition = -1;
                    for (int i = 0; i < mDataList.size(); i++) {
                        ActivityInfoVo item = mDataList.get(i);
                        // Items are matched by id, so the event may carry a different object from
                        // the one in the list.
                        if (!vo.getId().equals(item.getId())) {
                            continue;
                        } else {
                            // Only the collect, comment, like-count and liked fields are copied;
                            // other fields in the list item stay as they were.
                            item.setCollect(vo.isCollect());
                            item.setCommentNum(vo.getCommentNum());
                            item.setLikeNum(vo.getLikeNum());
                            item.setLike(vo.isLike());
                            updtPosition = i;
                            break;
                        }
                    }
                    if (updtPosition > -1)
                        mAdapter.notifyItemChanged(updtPosition);
                }
                break;
            case add:
            // An add or delete event with a vo removes the matching row if it is listed; with no
            // vo, the list is reloaded from page 1.
            case delete:
                ActivityInfoVo delVo = event.getVo();
                if (delVo != null && mDataList != null) {
                    int delPosition = -1;
                    for (int i = 0; i < mDataList.size(); i++) {
                        ActivityInfoVo item = mDataList.get(i);
                        if (delVo.getId().equals(item.getId())) {
                            delPosition = i;
                            break;
                        }
                    }
                    if (delPosition > -1) {
                        mAdapter.notifyItemRemoved(delPosition);
                        mDataList.remove(delPosition);
                    }
                } else {
                    mPageIndex = 1;
                    loadData();
                }
                break;

        }
    }
}
