/*
 * Shows a list of upcoming items in a RecyclerView, using the live item it was built with from its
 * arguments. newInstance stores that item in a Bundle, onCreate reads it back, and initViews hands
 * it, together with mFutureList, to the adapter. lazyLoad shows the loading state and calls
 * loadData, which replaces any running request with a new one. Its callback refills mFutureList in
 * place and notifies the adapter, or shows an error whose retry button leads to onClick and loads
 * again.
 */
package com.bratanor.xst.ui.schtv.fragment;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.bratanor.xst.R;
import com.bratanor.xst.exception.CommonException;
import com.bratanor.xst.helper.BaseHttpHelper;
import com.bratanor.xst.helper.SchTvHelper;
import com.bratanor.xst.model.SchTvFutureVo;
import com.bratanor.xst.model.SchTvLiveVo;
import com.bratanor.xst.ui.common.fragment.BaseFragment;
import com.bratanor.xst.ui.schtv.adapter.SchTvFutureAdapter;

import java.util.ArrayList;
import java.util.List;

import rx.Subscription;

/**
 * 未来列表
 */
public class SchTvFutureFragment extends BaseFragment implements View.OnClickListener {
    // 参数直播
    private static final String KEY_LIVING = "name_key";

    /**
     * Set by the view injector from rv_attachment and set back to null by its reset.
     */
    RecyclerView mRv;

    private SchTvLiveVo mLiving;
    /**
     * Only ever cleared and refilled, never reassigned, so the adapter given this object in
     * initViews keeps seeing the current data.
     */
    private List<SchTvFutureVo> mFutureList = new ArrayList<>();

    private Subscription mSubs;
    private BaseHttpHelper.DataCallback<List<SchTvFutureVo>> mCbk;

    private SchTvFutureAdapter mAdapter;

    public SchTvFutureFragment() {
        // Required empty public constructor
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if (getArguments() != null) {
            mLiving = getArguments().getParcelable(KEY_LIVING);
        }
    }

    /**
     * @param living 直播
     * @return A new instance of fragment SchTvFutureFragment.
     */
    public static SchTvFutureFragment newInstance(SchTvLiveVo living) {
        SchTvFutureFragment fragment = new SchTvFutureFragment();
        Bundle args = new Bundle();
        args.putParcelable(KEY_LIVING, living);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void initViews() {
        mRv.setLayoutManager(new LinearLayoutManager(getContext()));
        mAdapter = new SchTvFutureAdapter(mContext, mFutureList, mLiving);
        mRv.setAdapter(mAdapter);
    }

    @Override
    protected int tellMeLayout() {
        return R.layout.fmt_sch_tv_future;
    }

    @Override
    protected void lazyLoad() {
        showLoading();
        loadData();
    }

    private void loadData() {
        if (mCbk == null) {
            mCbk = new BaseHttpHelper.DataCallback<List<SchTvFutureVo>>() {
                @Override
                public void onSuccessMain(List<SchTvFutureVo> result) {
                    showContent();

                    mFutureList.clear();
                    // A null result leaves the list empty, so the adapter shows no rows rather
                    // than the previous ones.
                    if (result != null) {
                        mFutureList.addAll(result);
                    }
                    mAdapter.notifyDataListChanged();
                }

                @Override
                public void onFail(CommonException e) {
                    showError(e, SchTvFutureFragment.this);
                }
            };
        }

        // Cancels the previous request first, so a retry tapped while one is running does not
        // leave two callbacks filling the list.
        if (mSubs != null) {
            mSubs.unsubscribe();
        }

        mSubs = SchTvHelper.getFutureList(mCbk);
        addToSubscriptionList(mSubs);
    }

    @Override
    public void onClick(View v) {
        if (v == mRootView.mProgressView.mBtnRetry) {
            loadData();
        }
    }

    @Override
    protected boolean isShowToolbar() {
        return false;
    }

    @Override
    protected boolean isSwipeBack() {
        return false;
    }
}
