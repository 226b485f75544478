/*
 * Lists the mien entries a given user has collected, reusing the paging and list handling of
 * MienListBaseFragment. This class adds only the data source, the toolbar and swipe settings, and
 * a skeleton placeholder. The user id comes from the argument set in newInstance. Each loadData
 * call fetches page mPage for that user through MyCollectionHelper.getMienList. Results and
 * failures go to the base class's onLoadDataSuccess and onLoadDataFail once the skeleton is
 * removed.
 */
package com.bratanor.xst.ui.my.fragment;

import android.os.Bundle;

import com.ethanhua.skeleton.SkeletonScreen;
import com.ethanhua.skeleton.SkeletonUtils;
import com.bratanor.xst.R;
import com.bratanor.xst.exception.CommonException;
import com.bratanor.xst.helper.BaseHttpHelper;
import com.bratanor.xst.helper.MyCollectionHelper;
import com.bratanor.xst.model.MienInfoVo;
import com.bratanor.xst.ui.mien.fragment.MienListBaseFragment;

import java.util.List;

/**
 * 我的——收藏列表
 */
public class MyCollectionMienFragment extends MienListBaseFragment{

    private static final String ARG_USER_ID = "name_key";

    /**
     * Non-null from initAdapter until the first load result; it is then hidden and cleared so
     * later pages skip it.
     */
    private SkeletonScreen mSkeletonScreen;
    private String mUserId;

    public static MyCollectionMienFragment newInstance(String userId) {
        MyCollectionMienFragment fragment = new MyCollectionMienFragment();
        Bundle args = new Bundle();
        args.putString(ARG_USER_ID, userId);
        fragment.setArguments(args);
        return fragment;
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
    public void initViews() {
        // mUserId and mAdapterEmpty are assigned before super.initViews() runs, so they already
        // hold their values during the base setup.
        mUserId = getArguments().getString(ARG_USER_ID);
        mAdapterEmpty = "暂无记录";
        super.initViews();
    }

    @Override
    protected void initAdapter() {
        super.initAdapter();
        // Runs after super.initAdapter(), so the skeleton works on mRecyclerView and mAdapter as
        // that call leaves them.
        mSkeletonScreen = SkeletonUtils.getInstance().addRecyclerView(mRecyclerView, mAdapter, R.layout.item_skeleton_mien_list);
    }

    @Override
    protected void loadData() {
        addToSubscriptionList(MyCollectionHelper.getMienList(mPage, mUserId, new BaseHttpHelper.DataCallback<List<MienInfoVo>>() {
            @Override
            public void onSuccessMain(List<MienInfoVo> result) {
                // The skeleton is removed on the first success and on failure alike, and the null
                // check means only the first result does it.
                if (mSkeletonScreen != null) {
                    SkeletonUtils.getInstance().hide(mSkeletonScreen);
                    mSkeletonScreen = null;
                }
                onLoadDataSuccess(result, null, 0L);
            }

            @Override
            public void onFail(CommonException e) {
                if (mSkeletonScreen != null) {
                    SkeletonUtils.getInstance().hide(mSkeletonScreen);
                    mSkeletonScreen = null;
                }
                // The failure goes to the base class only after the placeholder rows are gone.
                onLoadDataFail(e);
            }
        }));
    }
}
