/*
 * Base fragment that shows one MienInfoVo. onCreate reads the info, the server time string and the
 * local time from the arguments. initViews then either shows a failure dialog that finishes the
 * activity, or wires the close button and the bottom bar of collect, like and comment counts. Like
 * and collect change the view at once, call MienHelper, and on success update the shared mMienInfo
 * and set mUpdtInfo. If any change succeeded, onDestroy posts one update event. While its view
 * exists the fragment is registered through EventTools, and a delete event finishes the activity.
 */
package com.bratanor.xst.ui.mien.fragment;

import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bratanor.util.EventTools;
import com.bratanor.xst.R;
import com.bratanor.xst.data.CurrUserData;
import com.bratanor.xst.eventbus.MienInfoEvent;
import com.bratanor.xst.exception.CommonException;
import com.bratanor.xst.helper.BaseHttpHelper;
import com.bratanor.xst.helper.MienHelper;
import com.bratanor.xst.helper.UIHelper;
import com.bratanor.xst.model.MienInfoVo;
import com.bratanor.xst.ui.TopBottomAnimHelper;
import com.bratanor.xst.ui.common.fragment.BaseFragment;
import com.bratanor.xst.ui.mien.activity.MienDetailActivity;
import com.ypy.eventbus.EventBus;

/**
 * 美印 - 基类
 */
public abstract class MienBaseFragment extends BaseFragment implements View.OnClickListener {
    protected static final String ARG_MIEN_INFO = "name_key";//传入参数key - MienInfoVo
    protected static final String ARG_SERVICE_TIME = "name_key_2";//传入参数key - 服务器时间
    protected static final String ARG_LOCAL_TIME = "name_key_3";//传入参数key - 本地时间
    protected MienInfoVo mMienInfo;
    protected String mServiceTime;//服务器时间
    protected long mMsLocal;//本地时间
    /**
     * True when the current user's id equals the info's publisher id; set in initViews.
     */
    protected boolean mMyMien;

    ViewGroup mRootMienToolbar;

    TextView mTvTitle;

    ImageView mIvClose;

    TextView mTvFinish;

    ViewGroup mRootBottom;

    TextView mTvCollect;

    TextView mTvLike;

    TextView mTvComment;

    /**
     * Created only in initViews after the null check, so animToolbar needs initViews to have
     * completed with non-null info.
     */
    private TopBottomAnimHelper mAnimHelper;

    /**
     * false 美印无数据更新，true 美印有数据更新
     */
    private boolean mUpdtInfo;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without arguments the three values keep their defaults (null, null, 0), and initViews
        // then takes its failure path.
        if (getArguments() != null) {
            mMienInfo = getArguments().getParcelable(ARG_MIEN_INFO);
            mServiceTime = getArguments().getString(ARG_SERVICE_TIME);
            mMsLocal = getArguments().getLong(ARG_LOCAL_TIME);
        }
    }

    @Override
    protected boolean isSetDefaultBackground() {
        return false;
    }

    @Override
    protected int tellMeLayout() {
        return R.layout.fragment_mien_base;
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    protected boolean isShowToolbar() {
        return false;
    }

    @Override
    public void onDestroyView() {
        // Null when initViews returned early because no info was passed.
        if (mAnimHelper != null) {
            mAnimHelper.onDestroy();
        }
        // Pairs with the register at the end of initViews, which also runs only when info exists.
        EventTools.unregister(this);
        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        // Posting from onDestroy sends one event with the final state of mMienInfo. For example, a
        // like and then an unlike that both succeed still post, with the count back at its start.
        if (mUpdtInfo) {
            MienInfoEvent event = new MienInfoEvent(MienInfoEvent.Type.update, mMienInfo);
            EventBus.getDefault().post(event);
        }
        super.onDestroy();
    }

    @Override
    protected void initViews() {
        // With no info there is nothing to show, so the user sees the failure and the host
        // activity closes when the dialog is dismissed.
        if (mMienInfo == null) {
            getYGDialog().setFail("获取信息失败").addOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialogInterface) {
                    getActivity().finish();
                }
            }).show();
            return;
        }
        mContentRootView.setBackgroundResource(R.color.transparent);
        // equals is called on the current user's id, so that id must be non-null here.
        mMyMien = CurrUserData.getInstance().getUserID().equals(mMienInfo.getPublisherId());
        UIHelper.adjustToolbar(mRootMienToolbar);
        mIvClose.setOnClickListener(this);
        mTvFinish.setVisibility(View.GONE);
        initBottomBar();
        mAnimHelper = new TopBottomAnimHelper(mRootMienToolbar, mRootBottom);
        EventTools.register(this);
    }

    protected void initBottomBar() {
        mTvCollect.setSelected(mMienInfo.isCollect());
        mTvCollect.setText(String.valueOf(mMienInfo.getCollectorNum()));
        mTvComment.setText(String.valueOf(mMienInfo.getCommentNum()));
        mTvLike.setSelected(mMienInfo.isLike());
        mTvLike.setText(String.valueOf(mMienInfo.getLikeNum()));

        mTvCollect.setOnClickListener(this);
        mTvComment.setOnClickListener(this);
        mTvLike.setOnClickListener(this);
    }

    protected abstract void onBack();

    public void animToolbar(boolean show) {
        mAnimHelper.startAnim(show);
    }

    @Override
    public void onClick(View view) {
        if (view == mIvClose) {
            onBack();
        } else if (view == mTvCollect) {
            collect();
        } else if (view == mTvComment) {
            MienDetailActivity.startAty(this, mMienInfo, mServiceTime, mMsLocal, -1);
        } else if (view == mTvLike) {
            like();
        }
    }

    private void like() {
        // The new state is taken from the view's selection. The button stays disabled until the
        // request ends, so a second tap cannot send the same change twice.
        final boolean changeTo = !mTvLike.isSelected();
        mTvLike.setSelected(changeTo);
        mTvLike.setEnabled(false);
        addToSubscriptionList(MienHelper.like(mMienInfo.getId(), changeTo, new BaseHttpHelper.OperateCallback() {
            @Override
            public void onSuccessMain(String result) {
                mUpdtInfo = true;
                mMienInfo.setLike(changeTo);
                // The count is changed locally rather than read from result: a like on 5 gives 6,
                // and an unlike on 5 gives 4.
                int num = changeTo ? mMienInfo.getLikeNum() + 1 : mMienInfo.getLikeNum() - 1;
                mMienInfo.setLikeNum(num);
                mTvLike.setEnabled(true);
                mTvLike.setText(String.valueOf(num));
            }

            @Override
            public void onFail(CommonException e) {
                mTvLike.setEnabled(true);
                // Only the selection was changed up front, so undoing it restores the old state;
                // the count text was never touched.
                mTvLike.setSelected(!changeTo);
                showBarToast(getString(R.string.err_code_is, changeTo ? "点赞失败～" : "取消赞失败～", e.getType().getCode()), false);
            }
        }));
    }

    private void collect() {
        // Unlike like(), the new state is read from mMienInfo, which changes only on success, so
        // the model and the view agree after a failure.
        final boolean changeTo = !mMienInfo.isCollect();
        mTvCollect.setSelected(changeTo);
        mTvCollect.setEnabled(false);
        addToSubscriptionList(MienHelper.collect(mMienInfo.getId(), changeTo, new BaseHttpHelper.OperateCallback() {
            @Override
            public void onSuccessMain(String result) {
                mUpdtInfo = true;
                mMienInfo.setCollect(changeTo);
                int num = changeTo ? mMienInfo.getCollectorNum() + 1 : mMienInfo.getCollectorNum() - 1;
                mMienInfo.setCollectorNum(num);
                mTvCollect.setEnabled(true);
                mTvCollect.setText(String.valueOf(num));
            }

            @Override
            public void onFail(CommonException e) {
                mTvCollect.setEnabled(true);
                mTvCollect.setSelected(!changeTo);
                showBarToast(getString(R.string.err_code_is, changeTo ? "收藏失败～" : "取消收藏失败～", e.getType().getCode()), false);
            }
        }));
    }

    /**
     * EventBus delivers each posted MienInfoEvent here on the main thread. Only delete closes the
     * host activity; other types are ignored.
     */
    public void onEventMainThread(MienInfoEvent event) {
        if (event.getType() == MienInfoEvent.Type.delete) {
            getActivity().finish();
        }
    }
}
