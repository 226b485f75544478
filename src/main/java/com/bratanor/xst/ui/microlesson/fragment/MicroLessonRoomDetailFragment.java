/*
 * Shows a paged list of items for one user id, which is passed in through the fragment arguments.
 * initViews builds the list and registers for events, and lazyLoad shows the loading state and
 * requests page 1. Each request goes through the loader with id 46, and onLoadFinished merges the
 * parsed page into mDataList, hides the skeleton placeholder on the first result and decides
 * whether more pages exist. Pull-up increments mPage and loads the next page, pull-down restarts
 * from page 1, and OffsetChangedEvent toggles whether pull-down is allowed at all.
 */
package com.bratanor.xst.ui.microlesson.fragment;

import android.os.Bundle;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.Loader;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.widget.ImageView;

import com.ethanhua.skeleton.SkeletonScreen;
import com.ethanhua.skeleton.SkeletonUtils;
import com.bratanor.util.EventTools;
import com.bratanor.util.GsonUtil;
import com.bratanor.util.ListUtils;
import com.bratanor.util.UIUtils;
import com.bratanor.widget.UniversalItemDecoration;
import com.bratanor.widget.tkrefreshlayout.OnRefreshListener;
import com.bratanor.widget.tkrefreshlayout.TwinklingRefreshLayout;
import com.bratanor.widget.tkrefreshlayout.view.PullToRefreshRecyclerView;
import com.bratanor.xst.R;
import com.bratanor.xst.eventbus.OffsetChangedEvent;
import com.bratanor.xst.helper.loader.HomepageLoader;
import com.bratanor.xst.model.MicroLessonDetailConnVo;
import com.bratanor.xst.model.MicroLessonDetailRoomTaVo;
import com.bratanor.xst.model.request.GetUserInfoRequest;
import com.bratanor.xst.ui.common.fragment.BaseFragment;
import com.bratanor.xst.ui.microlesson.activity.MicroLessonDetailActivity;
import com.bratanor.xst.ui.microlesson.adapter.MicroLessonListRoomTaAdapter;

import java.util.ArrayList;
import java.util.List;

public class MicroLessonRoomDetailFragment extends BaseFragment implements MicroLessonListRoomTaAdapter.OnItemClickListener, LoaderManager.LoaderCallbacks<String> {

    /**
     * Argument key for the user id: newInstance writes it and onCreate reads it, so the fragment
     * must be created through newInstance or getArguments() returns null in onCreate.
     */
    private static final String ARG_USER_ID = "name_key";
    PullToRefreshRecyclerView mRefreshRv;

    /**
     * Current 1-based page; initData resets it to 1, pull-up increments it, and a filtered later
     * page steps it back.
     */
    private int mPage;
    /**
     * Holds the items of every loaded page; the adapter is given this same list.
     */
    private List<MicroLessonDetailRoomTaVo.ListBean> mDataList = new ArrayList<>();
    private MicroLessonListRoomTaAdapter mAdapter;
    private String mUserId;
    private SkeletonScreen mSkeletonScreen;

    public static MicroLessonRoomDetailFragment newInstance(String userId) {
        MicroLessonRoomDetailFragment fragment = new MicroLessonRoomDetailFragment();
        Bundle bundle=new Bundle();
        bundle.putString(ARG_USER_ID,userId);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mUserId = getArguments().getString(ARG_USER_ID);
    }

    @Override
    protected int tellMeLayout() {
        return R.layout.layout_refresh_recycler_view;
    }

    @Override
    protected boolean isSwipeBack() {
        return false;
    }

    @Override
    protected boolean isShowToolbar() {
        return false;
    }

    @Override
    protected void initViews() {
        showContent();
        initListView();
        // Registered here and unregistered in onDestroyView, so events are only received while the
        // view exists.
        EventTools.register(this);
    }

    @Override
    protected void lazyLoad() {
        //没有可见之前 初始化菊花
        showLoading();
        initData();
    }

    private void initData() {
        // Every fresh load, pull-down included, restarts at page 1, so onLoadFinished clears the
        // list before adding to it.
        mPage=1;
        mRefreshRv.setPullLoadEnabled(true);
        getHybridListData();
    }

    @Override
    public void onDestroyView() {
        EventTools.unregister(this);
        super.onDestroyView();
    }

    private void initListView() {
        mRefreshRv.setNestedScrollingEnabled(false);
        // Pull-down starts disabled; onEventMainThread turns it on and off from
        // OffsetChangedEvent.
        mRefreshRv.setEnableRefresh(false);
        mRefreshRv.setEnableOverScroll(false);
        mRefreshRv.setScrollLoadEnabled(true);
        RecyclerView recyclerView = mRefreshRv.getRefreshableView();
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        // Each row gets a 0.5dp divider in the common line colour at its top.
        recyclerView.addItemDecoration(new UniversalItemDecoration() {
            @Override
            public Decoration getItemOffsets(int position) {
                ColorDecoration decoration = new ColorDecoration();
                decoration.top = UIUtils.dp2px(0.5f);
                decoration.decorationColor = UIUtils.getColor(R.color.line_common_color);
                return decoration;
            }
        });
        mAdapter = new MicroLessonListRoomTaAdapter(mContext, mDataList, this);
        recyclerView.setAdapter(mAdapter);
        mRefreshRv.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onPullDownToRefresh(TwinklingRefreshLayout refreshLayout) {
                initData();
            }

            @Override
            public void onPullUpToRefresh(TwinklingRefreshLayout refreshLayout) {
                mPage++;
                getHybridListData();
            }
        });
        // Placeholder rows are shown over the adapter until the first loader result arrives.
        mSkeletonScreen = SkeletonUtils.getInstance().addRecyclerView(recyclerView,mAdapter,R.layout.item_skeleton_microlesson_list_ta);
    }

    private void getHybridListData() {
        GetUserInfoRequest data = new GetUserInfoRequest(
                mUserId,
                mPage);

        Bundle bundle = new Bundle();
        bundle.putParcelable("name_key", data);
        // initLoader reuses an existing loader with the same id and ignores the new bundle, so
        // this issues a fresh request for the current page only because onLoadFinished destroys
        // loader 46 each time.
        getLoaderManager().initLoader(46, bundle, this);
    }

    @Override
    public Loader<String> onCreateLoader(int i, Bundle bundle) {
        Loader<String> loader = null;
        switch (i) {
            case 46:
                loader = new HomepageLoader(mContext, i, bundle);
                break;
        }
        return loader;
    }

    @Override
    public void onLoadFinished(Loader<String> stringLoader, String data) {
        getLoaderManager().destroyLoader(stringLoader.getId());
        switch (stringLoader.getId()) {
            case 46:
                // Only the first result hides the skeleton; nulling the field makes later pages
                // skip this step.
                if (mSkeletonScreen!=null){
                    SkeletonUtils.getInstance().hide(mSkeletonScreen);
                    mSkeletonScreen=null;
                }
                // A filtered response leaves the list untouched, ends the refresh and steps back
                // a later page that did not load.
                if (responseFilter(data)) {
                    if (mPage == 1) {
                        mRefreshRv.onPullDownRefreshComplete();
                    } else {
                        mPage--;
                        mRefreshRv.onPullUpRefreshComplete();
                    }
                    return;
                }
                // Parsing may yield null; then getList is null, nothing is appended, and on page 1
                // the cleared list leads to the empty view.
                MicroLessonDetailRoomTaVo microLessonDetailRoomTaVo = new GsonUtil<MicroLessonDetailRoomTaVo>() {
                }.deal(data);

                List<MicroLessonDetailRoomTaVo.ListBean> getList = microLessonDetailRoomTaVo != null ? microLessonDetailRoomTaVo.getList() : null;
                // Page 1 replaces the list, while later pages append to it.
                if (mPage==1){
                    mDataList.clear();
                }
                if (!ListUtils.isEmpty(getList)) {
                    mDataList.addAll(getList);
                }
                mAdapter.setList(mDataList);

                if (mPage == 1) {
                    mRefreshRv.onPullDownRefreshComplete();
                    // The empty view is only chosen on page 1; an empty later page keeps the rows
                    // already shown.
                    if (ListUtils.isEmpty(mDataList)) {
                        showEmpty(null);
                    } else {
                        showContent();
                    }
                } else {
                    mRefreshRv.onPullUpRefreshComplete();
                }
                // More pages are assumed only when this page returned at least 30 items: 30 items
                // keeps pull-up loading on, while 12 items, or an empty or null list, turns it
                // off.
                mRefreshRv.setHasMoreData(!(ListUtils.isEmpty(getList) || getList.size() < Integer.parseInt("30")));
                break;
        }
    }

    @Override
    public void onLoaderReset(Loader<String> stringLoader) {
    }

    @Override
    public void onItemClick(int position, ImageView coverUrl) {
        // The position indexes mDataList, which holds the same items the adapter was given.
        MicroLessonDetailRoomTaVo.ListBean listBean = mDataList.get(position);
        MicroLessonDetailActivity.startAty(getActivity(),
                new MicroLessonDetailConnVo(listBean.getId(), 0, listBean.getCoverUrl()), coverUrl, -1);
    }


    /**
     * OPNE enables pull-down refresh and CLOSE disables it; other types change nothing.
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
}
