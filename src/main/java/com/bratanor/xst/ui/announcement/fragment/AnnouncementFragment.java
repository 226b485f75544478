/*
 * Shows a list of published announcements that can be refreshed by pulling down. Once the views
 * are set up in initViews, lazyLoad calls loadData. loadData cancels any running request and asks
 * AnnouncementHelper for page mPageIndex, reusing one callback. The callback fills mDataList, the
 * list the adapter also holds, then ends the refresh animation and decides whether more data
 * exists. Item taps go to the hosting activity through OnFragmentInteractionListener, and picture
 * taps open ImagePreviewActivity. An activity that does not implement the listener makes onAttach
 * throw.
 */
package com.bratanor.xst.ui.announcement.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.widget.ImageView;

import com.bratanor.util.ListUtils;
import com.bratanor.util.UIUtils;
import com.bratanor.widget.tkrefreshlayout.OnRefreshListener;
import com.bratanor.widget.tkrefreshlayout.TwinklingRefreshLayout;
import com.bratanor.widget.tkrefreshlayout.view.PullToRefreshRecyclerView;
import com.bratanor.xst.R;
import com.bratanor.xst.exception.CommonException;
import com.bratanor.xst.helper.AnnouncementHelper;
import com.bratanor.xst.helper.BaseHttpHelper;
import com.bratanor.xst.model.AnnouncementInfoVo;
import com.bratanor.xst.ui.announcement.adapter.AnnouncementAdapter;
import com.bratanor.xst.ui.common.activity.ImagePreviewActivity;
import com.bratanor.xst.ui.common.fragment.BaseFragment;

import java.util.ArrayList;
import java.util.List;

import rx.Subscription;

/**
 * @描述: 公告列表
 */
public class AnnouncementFragment extends BaseFragment {

    /**
     * Set by the view injector.
     */
    PullToRefreshRecyclerView mRefreshRv;

    /**
     * The adapter holds this same list, so it is changed in place with clear and addAll, never
     * replaced; it is created in onCreate.
     */
    private List<AnnouncementInfoVo> mDataList;
    private AnnouncementAdapter mAdapter = null;
    private BaseHttpHelper.DataCallback<List<AnnouncementInfoVo>> mCbk;
    /**
     * The request in flight, kept so the next load can cancel it.
     */
    private Subscription mSubs;
    private OnFragmentInteractionListener mListener;
    /**
     * 1-based page number; only pull-down sets it, always to 1, and load-more is disabled, so
     * every request asks for page 1.
     */
    private int mPageIndex = 1;

    @Override
    protected int tellMeLayout() {
        return R.layout.layout_refresh_recycler_view;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        if (activity instanceof OnFragmentInteractionListener) {
            mListener = (OnFragmentInteractionListener) activity;
        } else {
            // Failing here makes sure mListener is non-null for the item callbacks while the
            // fragment is attached.
            throw new RuntimeException(activity.toString() + " must implement OnFragmentInteractionListener");
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mDataList = new ArrayList<>();
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Released so the fragment keeps no reference to the activity after it detaches.
        mListener = null;
    }

    public static AnnouncementFragment newInstance() {
        return new AnnouncementFragment();
    }

    @Override
    public void initViews() {
        mToolbar.setTitle(getString(R.string.announcement));
        mRefreshRv.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onPullDownToRefresh(TwinklingRefreshLayout refreshLayout) {
                // With page 1, the success callback clears the list before adding the results.
                mPageIndex = 1;
                loadData();
            }

            @Override
            public void onPullUpToRefresh(TwinklingRefreshLayout refreshLayout) {
            }
        });
        // Pull-up loading is off, which is why onPullUpToRefresh is empty.
        mRefreshRv.setEnableLoadmore(false);
        mRefreshRv.getRefreshableView().setOverScrollMode(View.OVER_SCROLL_NEVER);
        int padding = UIUtils.dp2px(5);
        mRefreshRv.getRefreshableView().setPadding(padding, padding, padding, padding);
        // Lets items scroll through the 5dp padding instead of being cut off at its edge.
        mRefreshRv.getRefreshableView().setClipToPadding(false);
        mRefreshRv.getRefreshableView().setLayoutManager(new LinearLayoutManager(getContext()));
        mAdapter = new AnnouncementAdapter(getContext(), mDataList, new AnnouncementAdapter.Callback() {
            @Override
            public void onClick(int position) {
                // position indexes mDataList directly, which matches the adapter because both use
                // the same list.
                mListener.toDetail(mDataList.get(position));
            }

            @Override
            public void onClickPic(int posOuter, int posInner, ImageView ivPic) {
                //查看大图
                AnnouncementInfoVo vo = mDataList.get(posOuter);
                // One transition name per picture, keyed by item and picture index: item 2,
                // picture 0 gives the argument "2_0", so the names stay unique across the list.
                final String[] transIds = new String[vo.getPicList().size()];
                for (int i = 0; i < transIds.length; i++) {
                    transIds[i] = getContext().getString(R.string.transition_name_pic, posOuter + "_" + i);
                }
                // Passes all of the announcement's pictures, posInner as the picture to show
                // first, and the tapped ImageView.
                ImagePreviewActivity.startAty(getContext(),
                        vo.getPicList().toArray(new String[0]), transIds, posInner, 0, ivPic, -1);
            }
        });
        mRefreshRv.getRefreshableView().setAdapter(mAdapter);
    }

    @Override
    protected void lazyLoad() {
        loadData();
    }

    private void loadData() {
        // Cancelling the earlier subscription stops two responses from both clearing and filling
        // the list.
        if (mSubs != null) {
            mSubs.unsubscribe();
        }
        // The callback is built once and reused for every later request.
        if (mCbk == null) {
            mCbk = new BaseHttpHelper.DataCallback<List<AnnouncementInfoVo>>() {
                @Override
                public void onSuccessMain(List<AnnouncementInfoVo> synchroRecordList) {
                    // Page 1 replaces the contents, while any other page would be appended.
                    if (mPageIndex == 1) {
                        mDataList.clear();
                    }
                    // A null result leaves the list empty after a page-1 clear.
                    if (synchroRecordList != null) {
                        mDataList.addAll(synchroRecordList);
                    }
                    mAdapter.notifyDataListChanged();
                    if (mPageIndex == 1) {
                        mRefreshRv.onPullDownRefreshComplete();
                    } else {
                        mRefreshRv.onPullUpRefreshComplete();
                    }
                    // More data is assumed once the list holds at least 30 items: 30 items gives
                    // true, 29 gives false, and an empty list gives false.
                    mRefreshRv.setHasMoreData(ListUtils.isEmpty(mDataList) ? false : mDataList.size() >= Integer.parseInt("30"));
                }

                @Override
                public void onFail(CommonException e) {
                    // The toast pairs a fixed failure text with the code of the exception's type.
                    showBarToast(getString(R.string.err_code_is, "加载失败", e.getType().getCode()), false);
                    // The matching refresh state is ended on failure as well, so the refresh
                    // indicator stops.
                    if (mPageIndex == 1) {
                        mRefreshRv.onPullDownRefreshComplete();
                    } else {
                        mRefreshRv.onPullUpRefreshComplete();
                    }
                }
            };
        }
        mSubs = AnnouncementHelper.getPublishedList(mPageIndex, mCbk);
        // The subscription is also put in the base fragment's subscription list.
        this.addToSubscriptionList(mSubs);
    }

    /**
     * Implemented by the hosting activity, which receives the announcement the user tapped.
     */
    public interface OnFragmentInteractionListener {
        void toDetail(AnnouncementInfoVo data);
    }
}
