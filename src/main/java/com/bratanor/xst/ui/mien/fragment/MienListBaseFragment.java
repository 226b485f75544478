/*
 * Base for fragments that show a paged, pull-to-refresh list of posts and handle the actions on
 * each item. initViews sets up the list, builds the adapter over the shared mDataList and
 * registers for events. Subclasses implement loadData for the page in mPage and report back
 * through onLoadDataSuccess or onLoadDataFail, which update the list, the page counter and the
 * refresh state. Like, collect, delete and share actions call MienHelper and add their requests to
 * the subscription list. MienInfoEvent messages keep the shown items in step with changes made on
 * other screens.
 */
package com.bratanor.xst.ui.mien.fragment;

import android.content.DialogInterface;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bratanor.util.EventTools;
import com.bratanor.util.L;
import com.bratanor.util.ListUtils;
import com.bratanor.util.UIUtils;
import com.bratanor.util.WXUtil;
import com.bratanor.widget.UniversalItemDecoration;
import com.bratanor.widget.dialog.BottomMenuDialog;
import com.bratanor.widget.tkrefreshlayout.OnRefreshListener;
import com.bratanor.widget.tkrefreshlayout.TwinklingRefreshLayout;
import com.bratanor.widget.tkrefreshlayout.view.PullToRefreshRecyclerView;
import com.bratanor.xst.R;
import com.bratanor.xst.data.CurrUserData;
import com.bratanor.xst.eventbus.MienInfoEvent;
import com.bratanor.xst.exception.CommonException;
import com.bratanor.xst.helper.BaseHttpHelper;
import com.bratanor.xst.helper.MienHelper;
import com.bratanor.xst.model.MienCategoryTagVo;
import com.bratanor.xst.model.MienInfoVo;
import com.bratanor.xst.model.ShareVo;
import com.bratanor.xst.ui.chat.contacts.activity.InfoPageActivity;
import com.bratanor.xst.ui.common.fragment.BaseFragment;
import com.bratanor.xst.ui.dialog.ShareBottomUpDialog;
import com.bratanor.xst.ui.mien.activity.MienDetailActivity;
import com.bratanor.xst.ui.mien.activity.MienSubActivity;
import com.bratanor.xst.ui.mien.adapter.MienAdapter;
import com.bratanor.xst.wxapi.ShareInterface;

import java.util.ArrayList;
import java.util.List;

import rx.Subscription;

public abstract class MienListBaseFragment extends BaseFragment {

    @Override
    protected int tellMeLayout() {
        return R.layout.layout_refresh_recycler_view;
    }

    protected PullToRefreshRecyclerView mRefreshRv;
    protected MienAdapter mAdapter;
    protected List<MienInfoVo> mDataList = new ArrayList<>();
    protected int dp10;
    /**
     * One-based page index: pull-down resets it to 1, pull-up increments it, and a failed later
     * page decrements it back.
     */
    protected int mPage = 1;
    public RecyclerView mRecyclerView;
    /**
     * These two values are recorded together on each successful load and passed to the adapter and
     * the detail screens as their time base.
     */
    protected String mServiceTime;
    protected long mMsLocal;
    private BottomMenuDialog mMoreMenu;
    private ShareBottomUpDialog mShareDialog;

    /**
     * Subclasses may replace this text before initViews runs, because initAdapter reads it only
     * once.
     */
    protected String mAdapterEmpty = "暂无记录，快去发布吧";

    @Override
    public void onDestroyView() {
        // Dialogs are dismissed here so they do not outlive the view; the share dialog is
        // recreated lazily by getShareDialog.
        if (mMoreMenu != null) {
            mMoreMenu.dismiss();
            mMoreMenu = null;
        }
        if (mShareDialog != null) {
            mShareDialog.dismiss();
            mShareDialog = null;
        }
        // Matches the register call in initViews.
        EventTools.unregister(this);
        super.onDestroyView();
    }

    @Override
    public void initViews() {
        // The value is computed before the list is built because the item decoration reads dp10
        // for every row after the first.
        dp10 = UIUtils.dp2px(10.0F);
        initContentList();
        // Must follow initContentList, since initAdapter attaches the adapter to mRecyclerView,
        // which initContentList assigns.
        initAdapter();
        EventTools.register(this);// 注册事件
    }

    @Override
    protected void lazyLoad() {
        // 加载数据
        loadData();
    }

    /**
     * 初始化内容列表
     */
    protected void initContentList() {
        // 设置样式
        mRefreshRv.setEnableOverScroll(false);
        mRefreshRv.setScrollLoadEnabled(true);
        mRefreshRv.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onPullDownToRefresh(TwinklingRefreshLayout refreshLayout) {
                // A pull-down always reloads from the first page; onLoadDataSuccess then clears
                // the old items.
                mPage = 1;
                loadData();
            }

            @Override
            public void onPullUpToRefresh(TwinklingRefreshLayout refreshLayout) {
                mPage += 1;
                loadData();
            }
        });
        mRecyclerView = mRefreshRv.getRefreshableView();
        LinearLayoutManager layoutManager = new LinearLayoutManager(mContext);
        mRecyclerView.setLayoutManager(layoutManager);
        mRecyclerView.addItemDecoration(new UniversalItemDecoration() {
            @Override
            public Decoration getItemOffsets(int position) {
                ColorDecoration decoration = new ColorDecoration();
                // Only the first row gets no top gap, so the dp10 spacing falls between rows and
                // not above the list.
                decoration.top = (position == 0 ? 0 : dp10);
                // 设置分割色
                decoration.decorationColor = UIUtils.getColor(R.color.bg_common);
                return decoration;
            }
        });
    }

    /**
     * 初始化adapter
     */
    protected void initAdapter() {
        // Until the first successful load, the time values passed here are still the field
        // defaults; onLoadDataSuccess later pushes fresh ones through updateTime.
        mAdapter = new MienAdapter(getContext(), mDataList, mServiceTime, mMsLocal, mAdapterEmpty,
                new MienAdapter.Callback() {
                    @Override
                    public void onClick(MienInfoVo vo, int pos) {
                        MienDetailActivity.startAty(MienListBaseFragment.this, vo, mServiceTime, mMsLocal, -1);
                    }

                    @Override
                    public void onLongClick(final MienInfoVo vo) {
                        // Only the publisher is offered delete on a long press; showMenu also
                        // offers it to advisors.
                        if (CurrUserData.getInstance().getUserID().equals(vo.getPublisherId())) {
                            getYGDialog().setConfirm("确定删除吗？", null, new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    MienHelper.delMien(vo, getYGDialog(), getSubscriptionList());
                                }
                            }).show();
                        }
                    }

                    @Override
                    public void onClickHead(String userId) {
                        InfoPageActivity.startAty(getActivity(), userId);
                    }

                    @Override
                    public void onClickLive(MienInfoVo vo, int pos, ImageView ivLive) {
                        MienHelper.checkStatus(vo.getId(), pos, -1, mServiceTime, mMsLocal, null,
                                getYGDialog(), getSubscriptionList(), getActivity());
                    }

                    @Override
                    public void onClickVid(MienInfoVo vo, int pos, ImageView ivVid) {
                        MienHelper.checkStatus(vo.getId(), pos, -1, mServiceTime, mMsLocal, ivVid,
                                getYGDialog(), getSubscriptionList(), getActivity());
                    }

                    @Override
                    public void onClickPic(MienInfoVo vo, int pos, int imgIndex, ImageView ivPic) {
                        MienHelper.startDisplay(getActivity(), vo, pos, imgIndex, mServiceTime, mMsLocal, ivPic);
                    }

                    @Override
                    public void onClickCategory(MienCategoryTagVo vo) {
                        MienSubActivity.startAty(MienListBaseFragment.this, vo, -1);
                    }

                    @Override
                    public void onCollect(MienInfoVo vo, TextView tvCollect) {
                        collect(vo, tvCollect);
                    }

                    @Override
                    public void onLike(MienInfoVo vo, TextView tvLike) {
                        like(vo, tvLike);
                    }

                    @Override
                    public void onMore(MienInfoVo vo, TextView tvCollect) {
                        showMenu(vo, tvCollect);
                    }
                });
        mRecyclerView.setAdapter(mAdapter);
    }

    /**
     * 仅供子类调用
     *  @param newData        新的数据  非实际新增数据
     * @param serviceTime    服务器时间
     * @param msLocal system Boot time
     */
    protected void onLoadDataSuccess(List<MienInfoVo> newData, String serviceTime, long msLocal) {
        // 更新基准时间
        mServiceTime = serviceTime;
        mMsLocal = msLocal;

        // 第一页，清空原有数据
        if (mPage == 1) {
            mDataList.clear();
        }
        if (!ListUtils.isEmpty(newData)) {
            mDataList.addAll(newData);
        }
        // 更新列表的基准时间
        mAdapter.updateTime(mServiceTime, mMsLocal);
        // The adapter is notified after both the time base and the list have been updated, so rows
        // redraw with matching data.
        mAdapter.notifyDataListChanged();
        // 处理pulltorefresh的状态，结束刷新
        if (mPage == 1) {
            // The refresh state that is ended depends on mPage: page 1 came from a pull-down, and
            // any later page came from a pull-up.
            mRefreshRv.onPullDownRefreshComplete();
        } else {
            mRefreshRv.onPullUpRefreshComplete();
        }
        // A page shorter than 30 items ends paging. For example, 30 items keep pull-up loading
        // enabled, while 12 items or none turn it off.
        mRefreshRv.setHasMoreData(!(ListUtils.isEmpty(newData)
                || newData.size() < Integer.parseInt("30")));
        showContent();
    }

    protected void onLoadDataFail(CommonException e) {
        // 处理pulltorefresh的状态，结束刷新
        if (mPage == 1) {
            mRefreshRv.onPullDownRefreshComplete();
        } else {
            mRefreshRv.onPullUpRefreshComplete();
            // Rolls back the increment made by the pull-up. For example, if page 3 fails, mPage
            // returns to 2 and the next pull-up requests page 3 again.
            mPage--;
        }

        showBarToast(e.getMessage(), false);
    }

    protected void like(final MienInfoVo vo, final TextView tvLike) {
        // The new state is read from the view's selection, and the view is toggled at once for
        // instant feedback. Disabling it blocks repeated taps until the request answers.
        final boolean changeTo = !tvLike.isSelected();
        tvLike.setSelected(changeTo);
        tvLike.setEnabled(false);
        addToSubscriptionList(MienHelper.like(vo.getId(), changeTo, new BaseHttpHelper.OperateCallback() {
            @Override
            public void onSuccessMain(String msg) {
                tvLike.setEnabled(true);
                vo.setLike(changeTo);
                // The count changes by one from the item's stored value. For example, 5 likes
                // become 6 on a like and 4 on an unlike.
                int likeNum = changeTo ? vo.getLikeNum() + 1 : vo.getLikeNum() - 1;
                vo.setLikeNum(likeNum);
                tvLike.setText(String.valueOf(likeNum));
            }

            @Override
            public void onFail(CommonException e) {
                tvLike.setEnabled(true);
                // On failure the selection is reverted, and the item's like state and count stay
                // as they were.
                tvLike.setSelected(!changeTo);
                showBarToast(getString(R.string.err_code_is,
                        changeTo ? "点赞失败～" : "取消赞失败～", e.getType().getCode()), false);
            }
        }));
    }

    protected void showMenu(final MienInfoVo mienInfo, final TextView tvCollect) {
        StringBuilder builder = new StringBuilder();
        // Builds the menu labels as a comma-separated list, leaving out the options that this post
        // type or the user's role does not allow.
        if (mienInfo.getType() != MienInfoVo.TYPE_LIVE) {
            builder.append(mienInfo.isCollect() ? "取消收藏" : "收藏");
            builder.append(",");
        }
        if (mienInfo.getType() != MienInfoVo.TYPE_PIC) {
            builder.append("分享");
            builder.append(",");
        }
        if (CurrUserData.getInstance().getUserID().equals(mienInfo.getPublisherId()) || mienInfo.isAdvisor()) {
            if (mienInfo.getType() != MienInfoVo.TYPE_LIVE) {
                builder.append(getString(R.string.delete));
                builder.append(",");
            }
        }

        // If no option applies, no dialog is shown.
        if (builder.length() == 0) {
            return;
        }

        // The trailing comma is removed before splitting, so menuArray holds one label per option
        // in the order they were appended.
        final String[] menuArray = builder.deleteCharAt(builder.length() - 1).toString().split(",");
        mMoreMenu = new BottomMenuDialog(getActivity(), menuArray, new BottomMenuDialog.Listener() {
            @Override
            public void onItemClick(int pos) {
                String selectedStr = menuArray[pos];
                // Both the collect and the uncollect label contain this text, so either one
                // toggles through collect.
                if (selectedStr.contains("收藏")) {
                    collect(mienInfo, tvCollect);
                } else if (selectedStr.contains("分享")) {
                    share(mienInfo);
                } else if (selectedStr.contains(getString(R.string.delete))) {
                    getYGDialog().setConfirm("确认删除吗？", null, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            MienHelper.delMien(mienInfo, getYGDialog(), getSubscriptionList());
                        }
                    }).show();
                }
            }

            @Override
            public void onCancel() {
            }
        });

        mMoreMenu.show();
    }

    protected void collect(final MienInfoVo vo, final TextView tvCollect) {
        // Unlike like, the new state here comes from the item's stored collect flag rather than
        // from the view.
        final boolean changeTo = !vo.isCollect();
        tvCollect.setSelected(changeTo);
        tvCollect.setEnabled(false);
        addToSubscriptionList(MienHelper.collect(vo.getId(), changeTo, new BaseHttpHelper.OperateCallback() {
            @Override
            public void onSuccessMain(String msg) {
                tvCollect.setEnabled(true);
                vo.setCollect(changeTo);
                // Only the stored count changes; the view's text is not updated here.
                int collectNum = changeTo ? vo.getCollectorNum() + 1 : vo.getCollectorNum() - 1;
                vo.setCollectorNum(collectNum);
            }

            @Override
            public void onFail(CommonException e) {
                tvCollect.setEnabled(true);
                tvCollect.setSelected(!changeTo);
                showBarToast(getString(R.string.err_code_is,
                        changeTo ? "收藏失败～" : "取消收藏失败～", e.getType().getCode()), false);
            }
        }));
    }

    /**
     * 分享
     */
    protected void share(MienInfoVo info) {
        // The request is created before the wait dialog, so cancelling that dialog can unsubscribe
        // it.
        final Subscription subscription = MienHelper.share(info.getId(), new BaseHttpHelper.DataCallback<ShareVo>() {
            @Override
            public void onSuccessMain(final ShareVo vo) {
                getYGDialog().dismiss();

                // The single share dialog is reused, and each success installs a callback bound to
                // the post's latest share data.
                getShareDialog().setCallback(new ShareBottomUpDialog.Callback() {
                    @Override
                    public void wx() {
                        // Each platform action shares the same url, title, content and picture,
                        // then closes the share dialog through the field that getShareDialog has
                        // just set.
                        WXUtil.getInstance().shareWX(0,
                                vo.getUrl(), vo.getTitle(), vo.getContent(), vo.getPicUrl(), mShareInterface);
                        mShareDialog.dismiss();
                    }

                    @Override
                    public void wxpyq() {
                        WXUtil.getInstance().shareWX(1,
                                vo.getUrl(), vo.getTitle(), vo.getContent(), vo.getPicUrl(), mShareInterface);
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
                        WXUtil.getInstance().shareQQ(3, vo.getTitle(),
                                vo.getContent(), vo.getUrl(), vo.getPicUrl(), getActivity(), mShareInterface);
                        mShareDialog.dismiss();
                    }
                }).show();
            }

            @Override
            public void onFail(CommonException e) {
                getYGDialog().dismiss();
                showBarToast(e.getMessage(), false);
            }
        });
        addToSubscriptionList(subscription);
        getYGDialog().setWait(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                subscription.unsubscribe();
            }
        }).show();
    }

    private ShareBottomUpDialog getShareDialog() {
        if(mShareDialog == null) {
            mShareDialog = new ShareBottomUpDialog(getActivity());
        }
        return mShareDialog;
    }

    /**
     * Share and open errors are only logged; success and cancel need no action.
     */
    private ShareInterface mShareInterface = new ShareInterface() {

        @Override
        public void shareError(int arg0, String arg1) {
            L.e(TAG, arg1);
        }

        @Override
        public void shareSuccess(int arg0, String arg1) {

        }

        @Override
        public void shareCancel(int arg0, String arg1) {

        }

        @Override
        public void openSuccess(int arg0, String arg1) {

        }

        @Override
        public void openError(int arg0, String arg1) {
            L.e(TAG, arg1);
        }
    };

    /**
     * 子类加载数据
     */
    protected abstract void loadData();

    public void onEventMainThread(MienInfoEvent event) {
        switch (event.getType()) {
            case add:
            case delete:
                MienInfoVo eVo = event.getVo();
                // Events without a post, or that arrive without a list, are ignored.
                if(eVo == null || mDataList == null) {
                    return;
                }

                // Finds the first shown item whose id equals the event's id and removes it from
                // both the adapter and mDataList.
                int pos = -1;
                for (int i = 0; i < mDataList.size(); i++) {
                    MienInfoVo vo = mDataList.get(i);
                    if (eVo.getId().equals(vo.getId())) {
                        pos = i;
                        break;
                    }
                }
                if (pos > -1) {
                    mAdapter.notifyItemRemoved(pos);
                    mDataList.remove(pos);
                }
                break;
            case update:
                eVo = event.getVo();
                if(eVo == null || mDataList == null) {
                    return;
                }

                // The matching item is changed in place by copying only the collect, comment and
                // like fields, so the rest of its data and its position stay the same.
                pos = -1;
                for (int i = 0; i < mDataList.size(); i++) {
                    MienInfoVo vo = mDataList.get(i);
                    if (eVo.getId().equals(vo.getId())) {
                        pos = i;
                        vo.setCollect(eVo.isCollect());
                        vo.setCollectorNum(eVo.getCollectorNum());
                        vo.setCommentNum(eVo.getCommentNum());
                        vo.setLike(eVo.isLike());
                        vo.setLikeNum(eVo.getLikeNum());
                        break;
                    }
                }
                if (pos > -1) {
                    // Only the changed row is redrawn, and only if the post is shown in this list.
                    mAdapter.notifyItemChanged(pos);
                }
                break;
        }
    }
}
