/*
 * Lists the campus mien posts of one user inside a profile page, fetching each page through
 * MienHelper by user id and the base class's page counter. Loading is otherwise left to the base
 * list class. A skeleton placeholder is attached to the list when the adapter is built. It is
 * removed on the first successful or failed load. Pull-to-refresh starts disabled, and
 * OffsetChangedEvent turns it on or off depending on whether the event type is OPNE or CLOSE.
 */
package com.bratanor.xst.ui.chat.contacts.fragment;

import android.os.Bundle;
import android.os.SystemClock;

import com.ethanhua.skeleton.SkeletonScreen;
import com.ethanhua.skeleton.SkeletonUtils;
import com.bratanor.util.DateUtil;
import com.bratanor.xst.R;
import com.bratanor.xst.eventbus.OffsetChangedEvent;
import com.bratanor.xst.exception.CommonException;
import com.bratanor.xst.helper.BaseHttpHelper;
import com.bratanor.xst.helper.MienHelper;
import com.bratanor.xst.model.MienInfoVo;
import com.bratanor.xst.ui.mien.fragment.MienListBaseFragment;

import java.util.List;

/**
 * @Description 个人信息主页-校园风采
 */
public class InfoPageMienFragment extends MienListBaseFragment {
    /**
     * Read from the arguments in initViews. It stays null if newInstance was not used, and it is
     * sent as-is with every page request.
     */
    private String mUserId;

    /**
     * Non-null only from initAdapter until the first load callback, which hides it and clears this
     * field.
     */
    public SkeletonScreen mSkeletonScreen;

    /**
     * The bundle key also has the same value in InfoPageMoreFragment. That is harmless, because
     * each fragment gets its own Bundle.
     */
    private static final String ARG_USER_ID = "name_key";

    public static InfoPageMienFragment newInstance(String userId) {
        InfoPageMienFragment fragment = new InfoPageMienFragment();
        Bundle args = new Bundle();
        args.putString(ARG_USER_ID, userId);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void initViews() {
        // Both fields are set before super.initViews() so they already hold their values during
        // the base class's setup.
        mUserId = getArguments().getString(ARG_USER_ID);
        mAdapterEmpty = "暂无记录";
        super.initViews();
    }

    @Override
    protected boolean isShowToolbar() {
        return false;
    }

    @Override
    protected void initContentList() {
        super.initContentList();
        // Keeps the list out of nested scrolling with its parent. Refresh and over-scroll start
        // off, and refresh is re-enabled only by an OPNE event.
        mRefreshRv.setNestedScrollingEnabled(false);
        mRefreshRv.setEnableRefresh(false);
        mRefreshRv.setEnableOverScroll(false);
    }

    @Override
    protected void initAdapter() {
        super.initAdapter();
        //骨架屏
        mSkeletonScreen = SkeletonUtils.getInstance()
                .addRecyclerView(mRecyclerView, mAdapter, R.layout.item_skeleton_mien_list);
    }

    @Override
    protected void loadData() {
        addToSubscriptionList(MienHelper.getUserInfoMienList(mUserId, mPage, new BaseHttpHelper.DataCallback<List<MienInfoVo>>() {
            @Override
            public void onSuccessMain(List<MienInfoVo> data) {
                //隐藏骨架屏
                if (mSkeletonScreen != null) {
                    SkeletonUtils.getInstance().hide(mSkeletonScreen);
                    // Clearing the reference makes the hide run once: callbacks for later pages
                    // find null and skip it.
                    mSkeletonScreen = null;
                }

                // Passes two times to the base success handler: a wall-clock string formatted with
                // DateUtil.SDF, and elapsedRealtime, a millisecond count since boot that changes
                // to the system clock do not affect.
                String timestamp = DateUtil.getSystemDate(DateUtil.SDF);
                long uptimeMillis = SystemClock.elapsedRealtime();
                onLoadDataSuccess(data, timestamp, uptimeMillis);
            }

            @Override
            public void onFail(CommonException e) {
                // The failure path removes the skeleton too, so a failed first load does not leave
                // placeholders on screen.
                if (mSkeletonScreen != null) {
                    SkeletonUtils.getInstance().hide(mSkeletonScreen);
                    mSkeletonScreen = null;
                }
                onLoadDataFail(e);
            }
        }));
    }

    /**
     * Event types other than OPNE and CLOSE fall through the switch and leave refresh unchanged.
     */
    public void onEventMainThread(OffsetChangedEvent event) {
        switch (event.getType()) {
            case OPNE:
                mRefreshRv.setEnableRefresh(true);
                break;
            case CLOSE:
                mRefreshRv.setEnableRefresh(false);
                break;
        }
    }

    @Override
    protected boolean isSwipeBack() {
        return false;
    }
}
