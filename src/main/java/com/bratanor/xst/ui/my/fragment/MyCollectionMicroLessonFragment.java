/*
 * Shows a user's collected micro lessons as a paged pull-to-refresh list, fetching each page
 * through a LoaderManager loader with id 37. The user id arrives as an argument and is read in
 * onCreate. lazyLoad shows the loading state and requests page mPage, while the refresh callbacks
 * reset mPage to 1 or advance it. onLoadFinished destroys the loader and hides the skeleton
 * placeholder on the first result. It then parses the JSON string and either replaces mDataList
 * for page 1 or appends to it for later pages. Item taps open the lesson detail screen, and
 * cancelCollect lets other code drop a lesson from the list.
 */
package com.bratanor.xst.ui.my.fragment;

import android.os.Bundle;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.Loader;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.widget.ImageView;

import com.ethanhua.skeleton.SkeletonScreen;
import com.ethanhua.skeleton.SkeletonUtils;
import com.bratanor.util.GsonUtil;
import com.bratanor.util.ListUtils;
import com.bratanor.util.UIUtils;
import com.bratanor.widget.UniversalItemDecoration;
import com.bratanor.widget.tkrefreshlayout.OnRefreshListener;
import com.bratanor.widget.tkrefreshlayout.TwinklingRefreshLayout;
import com.bratanor.widget.tkrefreshlayout.view.PullToRefreshRecyclerView;
import com.bratanor.xst.R;
import com.bratanor.xst.helper.loader.GetMicroLessonDetialLoader;
import com.bratanor.xst.model.MicroLessonDetailConnVo;
import com.bratanor.xst.model.MicroLessonWatchOrPayListVo;
import com.bratanor.xst.model.MicroLessonWatchOrPayVo;
import com.bratanor.xst.model.request.MicroLessonWatchAndPayRequest;
import com.bratanor.xst.ui.common.fragment.BaseFragment;
import com.bratanor.xst.ui.microlesson.activity.MicroLessonDetailActivity;
import com.bratanor.xst.ui.microlesson.adapter.MicroLessonWatchOrPayHistoryListAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * 收藏的微课
 */
public class MyCollectionMicroLessonFragment extends BaseFragment implements MicroLessonWatchOrPayHistoryListAdapter.OnItemClickListener, LoaderManager.LoaderCallbacks<String> {

    /**
     * Request code passed to MicroLessonDetailActivity.startAty when an item is tapped.
     */
    public static final int REQ_CODE_DETAIL = 1;

    PullToRefreshRecyclerView mRefreshRv;

    private MicroLessonWatchOrPayHistoryListAdapter mAdapter;
    /**
     * Created in initViews and handed to the adapter by reference; every later change happens in
     * place and is followed by a notify call.
     */
    private List<MicroLessonWatchOrPayListVo> mDataList;
    /**
     * One-based page cursor shared by the refresh callbacks and onLoadFinished, which uses it to
     * choose between replacing and appending.
     */
    private int mPage = 1;
    /**
     * Non-null only until the first loader result arrives; onLoadFinished hides it and clears the
     * field so it is hidden just once.
     */
    private SkeletonScreen mSkeletonScreen;
    private String mUserId;

    private static final String ARG_USER_ID = "name_key";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Read in onCreate so the user id is in place before any page request; this assumes the
        // fragment was built through newInstance.
        mUserId = getArguments().getString(ARG_USER_ID);
    }

    public static MyCollectionMicroLessonFragment newInstance(String userId) {
        MyCollectionMicroLessonFragment fragment = new MyCollectionMicroLessonFragment();
        Bundle args = new Bundle();
        args.putString(ARG_USER_ID, userId);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int tellMeLayout() {
        return R.layout.layout_refresh_recycler_view;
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
        mDataList = new ArrayList<>();
        initListView();
    }

    @Override
    protected void lazyLoad() {
        showLoading();
        loadCollectedLessonPage(mPage);
    }

    private void initListView() {
        mRefreshRv.setScrollLoadEnabled(true);
        RecyclerView rv = mRefreshRv.getRefreshableView();
        rv.setLayoutManager(new LinearLayoutManager(getContext()));
        mAdapter = new MicroLessonWatchOrPayHistoryListAdapter(mContext, mDataList, this, 0);

        // Gives each row a 0.5dp top divider drawn in line_common_color.
        rv.addItemDecoration(new UniversalItemDecoration() {
            @Override
            public Decoration getItemOffsets(int position) {
                ColorDecoration decoration = new ColorDecoration();
                decoration.top = UIUtils.dp2px(0.5f);
                decoration.decorationColor = UIUtils.getColor(R.color.line_common_color);
                return decoration;
            }
        });

        rv.setAdapter(mAdapter);
        // Placeholder rows from item_skeleton_microlesson_list stand in for the adapter's rows
        // until onLoadFinished hides them.
        mSkeletonScreen = SkeletonUtils.getInstance().addRecyclerView(rv, mAdapter, R.layout.item_skeleton_microlesson_list);

        mRefreshRv.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onPullDownToRefresh(TwinklingRefreshLayout refreshLayout) {
                // Turns loading back on after an empty page has switched it off.
                mRefreshRv.setHasMoreData(true);
                mPage = 1;
                loadCollectedLessonPage(mPage);
            }

            @Override
            public void onPullUpToRefresh(TwinklingRefreshLayout refreshLayout) {
                mPage++;
                loadCollectedLessonPage(mPage);
            }

        });
    }

    /*请求收藏的微课列表*/
    private void loadCollectedLessonPage(int page) {
        // Wraps the page and user id in a bundle under "name_key" for GetMicroLessonDetialLoader.
        MicroLessonWatchAndPayRequest vo = new MicroLessonWatchAndPayRequest(page, mUserId);
        Bundle requestParams = new Bundle();
        requestParams.putParcelable("name_key", vo);
        // initLoader hands back an existing loader with the same id and ignores the new arguments.
        // Because onLoadFinished destroys loader 37, each call here starts a fresh loader with the
        // current page.
        getLoaderManager().initLoader(37, requestParams, this);
    }

    @Override
    public Loader<String> onCreateLoader(int id, Bundle args) {
        // Only id 37 is known; any other id gets no loader.
        switch (id) {
            case 37:
                return new GetMicroLessonDetialLoader(mContext, id, args);
        }
        return null;
    }

    @Override
    public void onLoadFinished(Loader<String> loader, String response) {
        // The loader is destroyed before handling the result, so the next page request is not
        // answered by this same loader.
        getLoaderManager().destroyLoader(loader.getId());
        switch (loader.getId()) {
            case 37:
                // The skeleton is hidden on the first result whatever its outcome.
                if (mSkeletonScreen != null) {
                    SkeletonUtils.getInstance().hide(mSkeletonScreen);
                    mSkeletonScreen = null;
                }

                // When responseFilter returns true, any page ends its refresh, shows the empty
                // text and stops further loading, without clearing mDataList.
                if (responseFilter(response)) {
                    if (mPage == 1) {
                        mRefreshRv.onPullDownRefreshComplete(); // 下拉刷新完成
                    } else {
                        mRefreshRv.onPullUpRefreshComplete(); // 加载完成
                    }
                    showEmpty(getString(R.string.content_empty_lesson_collectionlist));
                    mRefreshRv.setHasMoreData(false);
                    return;
                }
                // The anonymous subclass fixes the type argument MicroLessonWatchOrPayVo for deal,
                // which turns the response string into that object.
                MicroLessonWatchOrPayVo vo = new GsonUtil<MicroLessonWatchOrPayVo>() {
                }.deal(response);
                // A null result or an empty list on page 1 shows the empty state, while on a later
                // page it only ends the pull-up. In both cases no more pages are requested.
                if (vo == null || ListUtils.isEmpty(vo.getList())) {
                    if (mPage == 1) {
                        showEmpty(getString(R.string.content_empty_lesson_collectionlist));
                        mRefreshRv.onPullDownRefreshComplete(); // 下拉刷新完成
                    } else {
                        mRefreshRv.onPullUpRefreshComplete(); // 加载完成
                    }
                    mRefreshRv.setHasMoreData(false);
                    return;
                } else {
                    // Page 1 replaces the rows and later pages append them. Any non-empty page
                    // sets has-more to true, so pull-up keeps fetching until an empty page comes
                    // back.
                    if (mPage == 1) {
                        mDataList.clear();
                        mDataList.addAll(vo.getList());
                        mAdapter.notifyDataListChanged();
                        mRefreshRv.onPullDownRefreshComplete(); // 下拉刷新完成
                    } else {
                        mDataList.addAll(vo.getList());
                        mAdapter.notifyDataListChanged();
                        mRefreshRv.onPullUpRefreshComplete(); // 加载完成
                    }
                    mRefreshRv.setHasMoreData(true);
                    showContent();
                }
                break;
        }
    }

    @Override
    public void onLoaderReset(Loader<String> loader) {

    }

    @Override
    public void onItemClick(int position, ImageView icon) {
        // position indexes mDataList directly. The detail screen opens only for a lesson id above
        // 0, and it gets the lesson id, watch time, cover URL and the tapped icon.
        MicroLessonWatchOrPayListVo itemVo = mDataList.get(position);
        if (!ListUtils.isEmpty(mDataList) && mDataList.get(position).getLessonId() > 0) {
            MicroLessonDetailActivity.startAty(getActivity(), new MicroLessonDetailConnVo(itemVo.getLessonId(), itemVo.getWatchTime(), itemVo.getCoverUrl()), icon, MyCollectionMicroLessonFragment.REQ_CODE_DETAIL);
        }
    }

    /**
     * Removes the first row whose lesson id matches and refreshes the adapter only when a row was
     * removed; a null list or no match changes nothing.
     */
    public void cancelCollect(int lessonId) {
        if (mDataList != null) {
            boolean removeFlag = false;
            for (MicroLessonWatchOrPayListVo microLessonWatchOrPayListVo : mDataList) {
                if (lessonId == microLessonWatchOrPayListVo.getLessonId()) {
                    mDataList.remove(microLessonWatchOrPayListVo);
                    removeFlag = true;
                    // Stopping right after the removal keeps the for-each iterator from moving on
                    // over the changed list, which would throw ConcurrentModificationException.
                    break;
                }
            }
            if(removeFlag){
                mAdapter.notifyDataSetChanged();
            }
        }
    }
}
