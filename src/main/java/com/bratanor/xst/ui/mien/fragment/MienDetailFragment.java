/*
 * Shows one mien item in detail, with a tabbed list of its collectors, comments or likers and a
 * bottom bar to collect, like or comment. newInstance packs the item and two time values into
 * arguments. onCreate reads them and creates the three lists that are passed to MienDetailAdapter.
 * loadData loads the list for the adapter's current tab, and each success callback refills it,
 * refreshes the adapter and writes the list size back into the item's count. A successful collect,
 * like, comment or delete sets mUpdtInfo, so onDestroy posts an update event. Incoming events for
 * the same item update the bar or close the screen.
 */
package com.bratanor.xst.ui.mien.fragment;

import android.content.DialogInterface;
import android.graphics.Rect;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bratanor.util.KeyboardHelper;
import com.bratanor.util.ListUtils;
import com.bratanor.util.StringUtil;
import com.bratanor.xst.R;
import com.bratanor.xst.data.CurrUserData;
import com.bratanor.xst.eventbus.MienInfoEvent;
import com.bratanor.xst.exception.CommonException;
import com.bratanor.xst.helper.BaseHttpHelper;
import com.bratanor.xst.helper.MienHelper;
import com.bratanor.xst.model.MienCategoryTagVo;
import com.bratanor.xst.model.MienCommentVo;
import com.bratanor.xst.model.MienInfoVo;
import com.bratanor.xst.model.UserInfoVo;
import com.bratanor.xst.model.response.MienCommentRespVo;
import com.bratanor.xst.model.response.MienLikerRespVo;
import com.bratanor.xst.ui.chat.contacts.activity.InfoPageActivity;
import com.bratanor.xst.ui.mien.activity.MienSubActivity;
import com.bratanor.xst.ui.mien.adapter.MienDetailAdapter;
import com.ypy.eventbus.EventBus;

import java.util.ArrayList;
import java.util.List;

/**
 * 风采-详情
 */
public class MienDetailFragment extends MienListBaseFragment implements View.OnClickListener {
    /**
     * These argument keys are shared by newInstance and onCreate. The two time values are passed
     * unchanged into the adapter and the MienHelper calls.
     */
    protected static final String ARG_SERVICE_TIME = "name_key_2";
    protected static final String ARG_LOCAL_TIME = "name_key_3";
    private static final String ARG_MIEN_INFO = "name_key";

    /**
     * 是否有更多收藏者数据
     */
    private boolean mHasMoreCollector = false;
    /**
     * The adapter is given these same list instances, so the load callbacks clear and refill them
     * in place.
     */
    private List<UserInfoVo> mCollectorList;

    /**
     * 是否有更多评论数据
     */
    private boolean mHasMoreComment = true;
    /**
     * Collects comments page by page: page 1 replaces the contents and later pages append to them.
     */
    private List<MienCommentVo> mCommentList;

    /**
     * 是否有更多点赞者数据
     */
    private boolean mHasMoreLiker = false;
    private List<UserInfoVo> mLikerList;

    /**
     * The item shown on screen. Its flags and counts are changed locally after each successful
     * action and are sent out in the update event.
     */
    private MienInfoVo mMienInfo;

    /**
     * Set by any successful collect, like, comment or comment delete, and read once in onDestroy.
     */
    private boolean mUpdtInfo; //更新信息
    TextView mTvCollect;
    TextView mTvComment;
    TextView mTvLike;
    LinearLayout mRootTxtInput;
    EditText mEtTxtInput;
    ImageView mIvTxtSend;
    private ViewTreeObserver.OnGlobalLayoutListener mKeyboardListener;
    /**
     * The comment being replied to, set by onClickComment. comment() sends its id as the parent,
     * which makes a plain comment send null. resetEditText clears it.
     */
    private MienCommentVo mComment;

    public MienDetailFragment() {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Without arguments, the item and the three lists stay null.
        if (null != getArguments()) {
            mMienInfo = getArguments().getParcelable(ARG_MIEN_INFO);

            mServiceTime = getArguments().getString(ARG_SERVICE_TIME);
            mMsLocal = getArguments().getLong(ARG_LOCAL_TIME);

            mCollectorList = new ArrayList<>();
            mCommentList = new ArrayList<>();
            mLikerList = new ArrayList<>();
        }
    }

    @Override
    public void onDestroyView() {
        // Removes the scroll listener and keyboard listener added in initViews so they don't
        // outlive this view. The keyboard listener is removed by the same instance that was added.
        mRecyclerView.clearOnScrollListeners();

        mRecyclerView.getViewTreeObserver().removeOnGlobalLayoutListener(mKeyboardListener);

        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        // Broadcasts only when something changed, carrying the item with its updated flags and
        // counts.
        if (mUpdtInfo) {
            MienInfoEvent event = new MienInfoEvent(MienInfoEvent.Type.update, mMienInfo);
            EventBus.getDefault().post(event);
        }

        super.onDestroy();
    }

    /**
     * Packs the item and both time values under the keys that onCreate reads back.
     */
    public static MienDetailFragment newInstance(MienInfoVo miInfoVo, String serviceTime, long msLocal) {
        MienDetailFragment fragment = new MienDetailFragment();
        Bundle bundle = new Bundle();
        bundle.putParcelable(ARG_MIEN_INFO, miInfoVo);
        bundle.putString(ARG_SERVICE_TIME, serviceTime);
        bundle.putLong(ARG_LOCAL_TIME, msLocal);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected int tellMeLayout() {
        return R.layout.fragment_mien_detail;
    }

    @Override
    protected boolean isShowToolbar() {
        return true;
    }

    @Override
    public void initViews() {
        // The data list is reduced to this single item before the base setup runs.
        mDataList.clear();
        mDataList.add(mMienInfo);

        mToolbar.setTitle(getString(R.string.detail));

        super.initViews();

        // The bar starts from the item's collect and like flags as received.
        mTvCollect.setSelected(mMienInfo.isCollect());
        mTvCollect.setText(mMienInfo.isCollect() ? "已收藏" : "收藏");
        mTvLike.setSelected(mMienInfo.isLike());

        mTvCollect.setOnClickListener(this);
        mTvComment.setOnClickListener(this);
        mTvLike.setOnClickListener(this);

        // Any change in scroll state closes the input bar and drops a pending reply target.
        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                resetEditText();
            }
        });

        // The gap between the decor view's height and the bottom of the visible frame is treated
        // as the keyboard height. For example, a 1920 px decor with a visible bottom of 1100 gives
        // 820, which shows the bar. A gap under 200 px, such as 0, hides it.
        final View decorView = getActivity().getWindow().getDecorView();
        mKeyboardListener = new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                Rect rect = new Rect();
                decorView.getWindowVisibleDisplayFrame(rect);
                int keyboardHeight = decorView.getHeight() - rect.bottom;
                // 键盘收起时隐藏输入栏
                if (keyboardHeight < 200) {
                    mRootTxtInput.setVisibility(View.GONE);
                } else {
                    mRootTxtInput.setVisibility(View.VISIBLE);
                }
            }
        };
        mRecyclerView.getViewTreeObserver().addOnGlobalLayoutListener(mKeyboardListener);
        // Sending is triggered either by the IME send action or by an Enter key event. For key
        // events only ACTION_DOWN sends, so the key-up of the same press doesn't post a second
        // comment, yet both are consumed by returning true.
        mEtTxtInput.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_SEND
                        || (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER)) {
                    if (event == null || event.getAction() == KeyEvent.ACTION_DOWN) {
                        comment(mMienInfo);
                    }
                    return true;
                }
                return false;
            }
        });
        mIvTxtSend.setOnClickListener(this);
    }

    @Override
    protected void initAdapter() {
        // The adapter shares the data list and the three detail lists with this fragment and
        // reports taps back through this callback.
        mAdapter = new MienDetailAdapter(getContext(), mDataList, mServiceTime, mMsLocal,
                mAdapterEmpty, mCollectorList, mCommentList, mLikerList, new MienDetailAdapter.Callback() {
            @Override
            public void onMore(MienInfoVo miInfoVo, TextView tvLike) {
                showMenu(miInfoVo, mTvCollect); // the bar's collect, which shows the state here
            }

            @Override
            public void onClick(MienInfoVo miInfoVo, int position) {
            }

            @Override
            public void onCollect(MienInfoVo miInfoVo, TextView tvCollect) {
                collect(miInfoVo, tvCollect);
            }

            @Override
            public void onLike(MienInfoVo miInfoVo, TextView tvLike) {
                like(miInfoVo, tvLike);
            }

            @Override
            public void onClickPic(MienInfoVo miInfoVo, int layer, int position, ImageView ivPhoto) {
                MienHelper.startDisplay(getActivity(), miInfoVo, layer, position, mServiceTime, mMsLocal, ivPhoto);
            }

            @Override
            public void onClickVid(MienInfoVo miInfoVo, int layer, ImageView ivVideo) {
                MienHelper.checkStatus(miInfoVo.getId(), layer, -1, mServiceTime, mMsLocal,
                        ivVideo, getYGDialog(), getSubscriptionList(), getActivity());
            }

            @Override
            public void onClickLive(MienInfoVo miInfoVo, int layer, ImageView ivLive) {
                MienHelper.checkStatus(miInfoVo.getId(), layer, -1, mServiceTime, mMsLocal,
                        null, getYGDialog(), getSubscriptionList(), getActivity());
            }

            @Override
            public void onClickHead(String userId) {
                InfoPageActivity.startAty(getActivity(), userId);
            }

            @Override
            public void onLongClick(final MienInfoVo miInfoVo) {
                // Only the publisher gets the delete prompt; for anyone else a long press does
                // nothing.
                if (CurrUserData.getInstance().getUserID().equals(miInfoVo.getPublisherId())) {
                    getYGDialog().setConfirm("确定删除吗？", null, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            MienHelper.delMien(miInfoVo, getYGDialog(), getSubscriptionList());
                        }
                    }).show();
                }
            }

            @Override
            public void onDelComment(final MienCommentVo vo) {
                getYGDialog().setConfirm("删除该评论吗？", null, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        deleteComment(mMienInfo, vo);
                    }
                }).show();
            }

            @Override
            public void onClickCategory(MienCategoryTagVo vo) {
                MienSubActivity.startAty(MienDetailFragment.this, vo, -1);
            }

            @Override
            public void onClickComment(MienCommentVo vo) {
                // Replying to one's own comment is refused with a toast. Otherwise the comment
                // becomes the reply target and the input opens with a hint naming its author.
                if (CurrUserData.getInstance().getUserID().equals(vo.getReviewerId())) {
                    showBarToast("不能回复自己喔～", false);
                } else {
                    mComment = vo;
                    showEditText("回复" + vo.getReviewerName());
                }
            }

            @Override
            public void onChangedTab(int tab) {
                // Switching tabs first restores that list's more-data flag on the refresh view,
                // then reloads the list.
                if (tab == 101) {
                    mRefreshRv.setHasMoreData(mHasMoreCollector);
                    loadCollectorList();
                } else if (tab == 102) {
                    mRefreshRv.setHasMoreData(mHasMoreComment);
                    loadCommentList();
                } else if (tab == 103) {
                    mRefreshRv.setHasMoreData(mHasMoreLiker);
                    loadLikerList();
                }
            }
        });
        mRecyclerView.setAdapter(mAdapter);
    }

    @Override
    protected void loadData() {
        // Chooses the loader from the adapter's current tab; any other type loads nothing.
        int type = ((MienDetailAdapter) mAdapter).getType();
        if (type == MienDetailAdapter.TYPE_COLLECTOR) {
            loadCollectorList();
        } else if (type == MienDetailAdapter.TYPE_COMMENT) {
            loadCommentList();
        } else if (type == MienDetailAdapter.TYPE_LIKER) {
            loadLikerList();
        }
    }

    private void loadCollectorList() {
        // The collector list is fetched whole, with no page argument, and replaced each time. Its
        // size becomes the item's collector count.
        addToSubscriptionList(MienHelper.getCollectorList(mMienInfo.getId(), new BaseHttpHelper.DataCallback<List<UserInfoVo>>() {
            @Override
            public void onSuccessMain(List<UserInfoVo> list) {
                mCollectorList.clear();
                if (!ListUtils.isEmpty(list)) {
                    mCollectorList.addAll(list);
                }
                onLoadDataSuccess(mHasMoreCollector);

                mMienInfo.setCollectorNum(mCollectorList.size());
            }

            @Override
            public void onFail(CommonException ex) {
                onLoadDataFail(ex);
            }
        }));
    }

    private void loadCommentList() {
        addToSubscriptionList(MienHelper.getCommentList(mMienInfo.getId(), mPage, new BaseHttpHelper.DataCallback<MienCommentRespVo>() {

            @Override
            public void onSuccessMain(MienCommentRespVo respVo) {
                // Page 1 replaces the list; any later page appends to it.
                if (mPage == 1) {
                    mCommentList.clear();
                }

                if (!ListUtils.isEmpty(respVo.getList())) {
                    mCommentList.addAll(respVo.getList());
                }

                // More data is assumed only when the page came back with at least 30 items. For
                // example, 30 items gives true, while 12 items or an empty page gives false.
                mHasMoreComment = !ListUtils.isEmpty(respVo.getList()) && respVo.getList().size() >= Integer.parseInt("30");
                onLoadDataSuccess(mHasMoreComment);

                // The count is the total loaded so far, so pages of 30 and 12 set it to 42.
                mMienInfo.setCommentNum(mCommentList.size());
            }

            @Override
            public void onFail(CommonException ex) {
                onLoadDataFail(ex);
            }
        }));
    }

    private void loadLikerList() {
        // Like the collector list, the liker list is fetched whole and replaced, and its size
        // becomes the like count.
        addToSubscriptionList(MienHelper.getLikerList(mMienInfo.getId(), new BaseHttpHelper.DataCallback<MienLikerRespVo>() {
            @Override
            public void onSuccessMain(MienLikerRespVo respVo) {
                mLikerList.clear();
                if (!ListUtils.isEmpty(respVo.getList())) {
                    mLikerList.addAll(respVo.getList());
                }
                onLoadDataSuccess(mHasMoreLiker);

                mMienInfo.setLikeNum(mLikerList.size());
            }

            @Override
            public void onFail(CommonException ex) {
                onLoadDataFail(ex);
            }
        }));
    }

    /**
     * Refreshes the adapter, then ends whichever refresh gesture matches the page: pull-down for
     * page 1, pull-up for later pages. It also sets the more-data flag and leaves the loading
     * state.
     */
    protected void onLoadDataSuccess(boolean hasMore) {
        mAdapter.notifyDataListChanged();

        if (mPage == 1) {
            mRefreshRv.onPullDownRefreshComplete();
        } else {
            mRefreshRv.onPullUpRefreshComplete();
        }
        mRefreshRv.setHasMoreData(hasMore);

        showContent();
    }

    private void showEditText(String hint) {
        // Clears earlier text so a new comment starts empty. The hint is null when opened from the
        // bar's comment button.
        mEtTxtInput.setText(null);
        mEtTxtInput.setHint(hint);
        mEtTxtInput.requestFocus();
        KeyboardHelper.showImm(mEtTxtInput);
    }

    private void resetEditText() {
        // Forgets the reply target, closes the input bar and hides the keyboard. This runs on
        // scroll and after a comment is sent.
        mComment = null;
        mEtTxtInput.clearFocus();
        mRootTxtInput.setVisibility(View.GONE);
        KeyboardHelper.hideImm(mEtTxtInput);
    }

    private void comment(final MienInfoVo vo) {
        // Empty input sends nothing and shows no dialog.
        String content = mEtTxtInput.getText().toString();
        if (StringUtil.isEmpty(content)) {
            return;
        }
        getYGDialog().setWait(null).show();
        // A non-null mComment turns this into a reply to that comment. The wait dialog stays open
        // until either callback dismisses it.
        addToSubscriptionList(MienHelper.comment(vo.getId(), content, null != mComment ? mComment.getId() : null, new BaseHttpHelper.OperateCallback() {
            @Override
            public void onSuccessMain(String s) {
                mUpdtInfo = true;
                // The item's comment count goes up by one locally, and then loadData refreshes the
                // current tab.
                vo.setCommentNum(vo.getCommentNum() + 1);
                resetEditText();
                getYGDialog().dismiss();
                showBarToast("发送成功～", true);
                loadData();
            }

            @Override
            public void onFail(CommonException ex) {
                getYGDialog().dismiss();
                showBarToast(getString(R.string.err_code_is, "评论提交失败～", ex.getType().getCode()), false);
            }
        }));
    }

    private void deleteComment(final MienInfoVo mienInfo, final MienCommentVo vo) {
        getYGDialog().setWait(null).show();
        addToSubscriptionList(MienHelper.deleteComment(vo, new BaseHttpHelper.OperateCallback() {
            @Override
            public void onSuccessMain(String s) {
                mUpdtInfo = true;
                // The count drops by one and the comment is removed from the shared list by
                // equality, with no reload.
                mienInfo.setCommentNum(mienInfo.getCommentNum() - 1);
                getYGDialog().dismiss();
                mCommentList.remove(vo);
                mAdapter.notifyDataListChanged();
            }

            @Override
            public void onFail(CommonException ex) {
                getYGDialog().dismiss();
                showBarToast(getString(R.string.err_code_is, "评论删除失败～", ex.getType().getCode()), false);
            }
        }));
    }


    @Override
    public void onClick(View v) {
        // Bar buttons act on the item shown. The comment button opens the input with no hint.
        if (v == mTvCollect) {
            collect(mMienInfo, (TextView) v);
        } else if (v == mTvComment) {
            showEditText(null);
        } else if (v == mTvLike) {
            like(mMienInfo, (TextView) v);
        } else if (v == mIvTxtSend) {
            comment(mMienInfo);
        }
    }

    @Override
    protected void collect(final MienInfoVo vo, final TextView tvCollect) {
        // The target state is the opposite of the item's flag. The view shows it at once and stays
        // disabled until the request ends; for example, an uncollected item shows the collected
        // label while the request is in flight.
        final boolean changeTo = !vo.isCollect();
        tvCollect.setSelected(changeTo);
        tvCollect.setText(changeTo ? "已收藏" : "收藏");
        tvCollect.setEnabled(false);

        addToSubscriptionList(MienHelper.collect(vo.getId(), changeTo, new BaseHttpHelper.OperateCallback() {
            @Override
            public void onSuccessMain(String s) {
                mUpdtInfo = true;
                vo.setCollect(changeTo);
                // On success the count moves by one in the chosen direction, so 5 becomes 6 on
                // collect or 4 on uncollect.
                int num = changeTo ? vo.getCollectorNum() + 1 : vo.getCollectorNum() - 1;
                vo.setCollectorNum(num);
                tvCollect.setEnabled(true);
                loadData();
            }

            @Override
            public void onFail(CommonException ex) {
                // On failure the view is re-enabled and restored to the old state and label. vo
                // keeps its old flag because it is written only on success.
                tvCollect.setEnabled(true);
                tvCollect.setSelected(!changeTo);
                tvCollect.setText(!changeTo ? "已收藏" : "收藏");
                showBarToast(getString(R.string.err_code_is, changeTo ? "收藏失败～" : "取消收藏失败～", ex.getType().getCode()), false);
            }
        }));
    }

    @Override
    protected void like(final MienInfoVo vo, final TextView tvLike) {
        // As in collect, the target state comes from vo, not from the view's selected state.
        final boolean changeTo = !vo.isLike();
        tvLike.setSelected(changeTo);
        tvLike.setEnabled(false);

        addToSubscriptionList(MienHelper.like(vo.getId(), changeTo, new BaseHttpHelper.OperateCallback() {
            @Override
            public void onSuccessMain(String s) {
                mUpdtInfo = true;
                vo.setLike(changeTo);
                // Likes are counted the same way as collects, so 10 becomes 11 on like or 9 on
                // unlike.
                int num = changeTo ? vo.getLikeNum() + 1 : vo.getLikeNum() - 1;
                vo.setLikeNum(num);
                tvLike.setEnabled(true);
                loadData();
            }

            @Override
            public void onFail(CommonException ex) {
                tvLike.setEnabled(true);
                // The view reverts to the old like state, and vo is left unchanged.
                tvLike.setSelected(!changeTo);
                showBarToast(getString(R.string.err_code_is, changeTo ? "点赞失败～" : "取消赞失败～", ex.getType().getCode()), false);
            }
        }));
    }

    @Override
    public void onEventMainThread(MienInfoEvent event) {
        final MienInfoVo vo = event.getVo();
        // Events about other items, or events carrying no item, are ignored.
        if (null != vo && mMienInfo.getId().equals(vo.getId())) {
            switch (event.getType()) {
                case delete:
                    // A deleted item closes the hosting activity once the alert is dismissed.
                    getYGDialog().setAlert("该风采已被删除")
                            .addOnDismissListener(new DialogInterface.OnDismissListener() {
                                @Override
                                public void onDismiss(DialogInterface dialog) {
                                    getActivity().finish();
                                }
                            })
                            .show();
                    break;

                case update:
                    // Copies the flags and counts from the event's item, redraws the bar to match
                    // and reloads the current tab.
                    mMienInfo.setCollect(vo.isCollect());
                    mMienInfo.setCollectorNum(vo.getCollectorNum());

                    mMienInfo.setCommentNum(vo.getCommentNum());

                    mMienInfo.setLike(vo.isLike());
                    mMienInfo.setLikeNum(vo.getLikeNum());

                    mTvCollect.setSelected(mMienInfo.isCollect());
                    mTvCollect.setText(mMienInfo.isCollect() ? "已收藏" : "收藏");
                    mTvLike.setSelected(mMienInfo.isLike());

                    loadData();
                    break;

                default:
                    break;
            }
        }
    }
}
