/*
 * Shows one user's liked posts as a paged list, and relies on the base list fragment for paging,
 * refresh and item actions. The fragment must be built through newInstance so that onCreate can
 * read the user id from its arguments. loadData then requests the page in mPage for that id and
 * passes the result to the base class, hiding a skeleton placeholder when the first response
 * arrives.
 */
package com.bratanor.xst.ui.mien.fragment;

import android.os.Bundle;
import android.os.SystemClock;

import com.ethanhua.skeleton.SkeletonScreen;
import com.ethanhua.skeleton.SkeletonUtils;
import com.bratanor.util.DateUtil;
import com.bratanor.xst.R;
import com.bratanor.xst.exception.CommonException;
import com.bratanor.xst.helper.BaseHttpHelper;
import com.bratanor.xst.helper.MienHelper;
import com.bratanor.xst.model.MienInfoVo;

import java.util.List;

public class MienLikeListFragment extends MienListBaseFragment {

    private SkeletonScreen mSkeletonScreen;
    private static final String ARG_USER_ID = "name_key";
    private String mUserId;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Arguments are set only by newInstance, so a fragment created any other way has no
        // arguments and this call fails.
        mUserId = getArguments().getString(ARG_USER_ID);
    }

    public static MienLikeListFragment newInstance(String userId) {
        MienLikeListFragment fragment = new MienLikeListFragment();
        Bundle args = new Bundle();
        args.putString(ARG_USER_ID, userId);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void initViews() {
        // Title and empty text are set before super.initViews because the base initAdapter reads
        // mAdapterEmpty when it builds the adapter.
        mToolbar.setTitle("点赞");
        mAdapterEmpty = "暂无记录";
        super.initViews();
    }

    @Override
    protected boolean isShowToolbar() {
        return true;
    }

    @Override
    protected void initAdapter() {
        super.initAdapter();
        // Placeholder rows cover the list until the first response; mRecyclerView and mAdapter
        // exist only after super.initAdapter has run.
        mSkeletonScreen = SkeletonUtils.getInstance().addRecyclerView(mRecyclerView, mAdapter, R.layout.item_skeleton_mien_list);
    }

    @Override
    protected void loadData() {
        addToSubscriptionList(MienHelper.getUserInfoLikeMienList(mUserId, mPage,
                new BaseHttpHelper.DataCallback<List<MienInfoVo>>() {
                    @Override
                    public void onSuccessMain(List<MienInfoVo> mienInfoList) {
                        // The skeleton is hidden once and the field is nulled, so later page
                        // loads, whether they succeed or fail, skip this step.
                        if (mSkeletonScreen != null) {
                            SkeletonUtils.getInstance().hide(mSkeletonScreen);
                            mSkeletonScreen = null;
                        }
                        // The time base is the device's own date string paired with an
                        // elapsedRealtime reading taken at the same moment.
                        onLoadDataSuccess(mienInfoList, DateUtil.getSystemDate(DateUtil.SDF), SystemClock.elapsedRealtime());
                    }

                    @Override
                    public void onFail(CommonException e) {
                        if (mSkeletonScreen != null) {
                            SkeletonUtils.getInstance().hide(mSkeletonScreen);
                            mSkeletonScreen = null;
                        }
                        onLoadDataFail(e);
                    }
                }));
    }

}
