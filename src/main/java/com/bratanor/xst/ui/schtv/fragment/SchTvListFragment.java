/*
 * Shows the replay items for one grade and subject, loading them page by page through the base
 * list fragment. newInstance stores the grade and subject in the arguments, and onCreate reads
 * them back. loadData requests the page held in mPageIndex, sending id 0 for a missing grade or
 * subject. fillData hides the skeleton on the first result before passing the data to the base
 * class. While visible, the page registers an app bar offset listener with its parent
 * SchTvHomeFragment, and chgGde lets the parent switch the grade and reload from page 1.
 */
package com.bratanor.xst.ui.schtv.fragment;

import android.os.Bundle;
import android.support.design.widget.AppBarLayout;

import com.ethanhua.skeleton.SkeletonScreen;
import com.ethanhua.skeleton.SkeletonUtils;
import com.bratanor.xst.R;
import com.bratanor.xst.exception.CommonException;
import com.bratanor.xst.helper.BaseHttpHelper;
import com.bratanor.xst.helper.SchTvHelper;
import com.bratanor.xst.helper.UIHelper;
import com.bratanor.xst.model.GradeVo;
import com.bratanor.xst.model.SchTvReplayVo;
import com.bratanor.xst.model.SubjectVo;

import java.util.List;

import rx.Subscription;

/**
 * 缤纷校园-*列表(类似 学科辅导列表)
 */
public class SchTvListFragment extends BaseSchTvListFragment {
    // 参数年级
    private static final String KEY_GDE = "name_key";
    // 参数科目
    private static final String KEY_SUBJ = "name_key_2";

    private GradeVo mGde;
    private SubjectVo mSubj;

    private Subscription mSubs;
    private BaseHttpHelper.DataCallback<List<SchTvReplayVo>> mCbk;

    private SkeletonScreen mSkeletonScreen; // 骨架屏
    private AppBarLayout.OnOffsetChangedListener mOffsetChgListener;

    public SchTvListFragment() {
        // Required empty public constructor
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Arguments are read without a null check, so this fragment must be created through
        // newInstance.
        Bundle args = getArguments();
        mGde = args.getParcelable(KEY_GDE);
        mSubj = args.getParcelable(KEY_SUBJ);
    }

    @Override
    protected boolean isShowToolbar() {
        return false;
    }

    @Override
    protected boolean isSwipeBack() {
        return false;
    }

    @Override
    protected void onVisible() {
        // The parent must be a SchTvHomeFragment or the cast that follows fails; only pages on
        // screen keep a listener on the app bar.
        super.onVisible();
        ((SchTvHomeFragment) getParentFragment()).addOnOffsetChangedListener(mOffsetChgListener);
    }

    @Override
    protected void onInvisible() {
        super.onInvisible();
        ((SchTvHomeFragment) getParentFragment()).removeOnOffsetChangedListener(mOffsetChgListener);
    }

    /**
     * @param gde 年级
     * @param subj 科目
     * @return A new instance of fragment SchTvListFragment.
     */
    public static SchTvListFragment newInstance(GradeVo gde, SubjectVo subj) {
        SchTvListFragment fragment = new SchTvListFragment();
        Bundle args = new Bundle();
        args.putParcelable(KEY_GDE, gde);
        args.putParcelable(KEY_SUBJ, subj);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void initViews() {
        // Runs first because mRefreshRv and mAdapter, used below, are not declared here and come
        // from the base class.
        super.initViews();

        mOffsetChgListener = UIHelper.fixConflict(mRefreshRv);

        // 骨架代替加载动画
        mSkeletonScreen = SkeletonUtils
                .getInstance()
                .addRecyclerView(mRefreshRv.getRefreshableView(), mAdapter, R.layout.item_skeleton_microlesson);
    }

    @Override
    protected void loadData() {
        if (mCbk == null) {
            mCbk = new BaseHttpHelper.DataCallback<List<SchTvReplayVo>>() {
                @Override
                public void onSuccessMain(List<SchTvReplayVo> result) {
                    fillData(result);
                }

                @Override
                public void onFail(CommonException e) {
                    // A failure on page 1 ends the pull-down and shows the full error with this
                    // fragment as the listener. A failure on a later page ends the pull-up, steps
                    // mPageIndex back, for example from 3 to 2, and shows only a toast.
                    if (mPageIndex == 1) {
                        mRefreshRv.onPullDownRefreshComplete();
                        showError(e, SchTvListFragment.this);
                    } else {
                        mRefreshRv.onPullUpRefreshComplete();
                        mPageIndex--;
                        showBarToast(e.getMessage(), false);
                    }
                }
            };
        }

        if (mSubs != null) {
            mSubs.unsubscribe();
        }

        mSubs = SchTvHelper.getReplayList(mGde == null ? 0 : mGde.mId,
                mSubj == null ? 0 : mSubj.mId,
                null,
                mPageIndex, mCbk);

        addToSubscriptionList(mSubs);
    }

    @Override
    protected void fillData(List<SchTvReplayVo> data) {
        // 隐藏骨架屏
        if (mSkeletonScreen != null) {
            SkeletonUtils.getInstance().hide(mSkeletonScreen);
            // Cleared after hiding so later pages skip this step.
            mSkeletonScreen = null;
        }

        super.fillData(data);
    }

    // 更改年级
    public void chgGde(GradeVo gde) {
        if (getArguments() != null) {
            // Writing the grade back into the arguments keeps it if the fragment is recreated from
            // them.
            getArguments().putParcelable(KEY_GDE, gde);
        }
        mGde = gde;
        // Resets to the first page, so the next request asks for page 1 and onFail treats a
        // failure as a first-page error.
        mPageIndex = 1;
        // 如果当前页面正在显示则立即刷新数据 没有显示则标记为第一次显示 然后等待刷新
        if (isFragmentVisible()) {
            loadData();
        } else {
            mFirstVisible = true;
        }
    }
}
