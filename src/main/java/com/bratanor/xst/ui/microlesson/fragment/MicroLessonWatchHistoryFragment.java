/*
 * Shows a paged watch list of lessons. initViews creates the backing list and adapter and
 * registers for events, and lazyLoad requests page 1 through the loader with id 27. onLoadFinished
 * then replaces or extends mDataList, or shows the empty view when a page is filtered or has no
 * items. Pull-up increments mPage for the next page, and pull-down restarts at page 1. A tap opens
 * the lesson detail with the stored watch time, and an UploadWatchEvent carrying a row position
 * updates that row's watch time in place.
 */
package com.bratanor.xst.ui.microlesson.fragment;

import android.app.Activity;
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
import com.bratanor.xst.eventbus.UploadWatchEvent;
import com.bratanor.xst.helper.loader.GetMicroLessonWatchAndPayLoader;
import com.bratanor.xst.model.MicroLessonDetailConnVo;
import com.bratanor.xst.model.MicroLessonWatchOrPayListVo;
import com.bratanor.xst.model.MicroLessonWatchOrPayVo;
import com.bratanor.xst.model.request.MicroLessonWatchAndPayRequest;
import com.bratanor.xst.ui.common.fragment.BaseFragment;
import com.bratanor.xst.ui.microlesson.activity.MicroLessonDetailActivity;
import com.bratanor.xst.ui.microlesson.adapter.MicroLessonWatchOrPayHistoryListAdapter;

import java.util.ArrayList;
import java.util.List;

public class MicroLessonWatchHistoryFragment extends BaseFragment implements MicroLessonWatchOrPayHistoryListAdapter.OnItemClickListener, LoaderManager.LoaderCallbacks<String> {

    PullToRefreshRecyclerView mRefreshRv;

    /**
     * Created in initViews, just before initListView hands it to the adapter, so the list and the
     * adapter share the same instance.
     */
    private List<MicroLessonWatchOrPayListVo> mDataList;
    private MicroLessonWatchOrPayHistoryListAdapter mAdapter;
    /**
     * Current 1-based page; initData resets it to 1 and pull-up increments it.
     */
    private int mPage = 1;
    private SkeletonScreen mSkeletonScreen;

    public MicroLessonWatchHistoryFragment() {
    }

    public static MicroLessonWatchHistoryFragment newInstance() {
        MicroLessonWatchHistoryFragment fragment = new MicroLessonWatchHistoryFragment();
        return fragment;
    }

    @Override
    protected int tellMeLayout() {
        return R.layout.layout_refresh_recycler_view;
    }

    @Override
    public void onDestroyView() {
        EventTools.unregister(this);
        super.onDestroyView();
    }

    @Override
    public void initViews() {
        mDataList = new ArrayList<>();
        initListView();
        mRefreshRv.setPullLoadEnabled(true);
        // Paired with unregister in onDestroyView, so events only arrive while the view exists.
        EventTools.register(this);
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
    protected void lazyLoad() {
        // Unlike the room list, no loading view is shown here; the skeleton placeholder covers the
        // list until the first result.
        initData();
    }

    private void initListView() {
        mRefreshRv.setScrollLoadEnabled(true);
        RecyclerView recyclerView = mRefreshRv.getRefreshableView();
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerView.addItemDecoration(new UniversalItemDecoration() {
            @Override
            public Decoration getItemOffsets(int position) {
                ColorDecoration decoration = new ColorDecoration();
                decoration.top = UIUtils.dp2px(0.5f);
                decoration.decorationColor = UIUtils.getColor(R.color.line_common_color);
                return decoration;
            }
        });
        mAdapter = new MicroLessonWatchOrPayHistoryListAdapter(mContext, mDataList, this, 0);
        recyclerView.setAdapter(mAdapter);
        mRefreshRv.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onPullDownToRefresh(TwinklingRefreshLayout refreshLayout) {
                initData();
            }

            @Override
            public void onPullUpToRefresh(TwinklingRefreshLayout refreshLayout) {
                mPage++;
                loadWatchHistoryPage();
            }
        });
        // The skeleton is hidden and nulled by the first onLoadFinished, so only the first result
        // removes it.
        mSkeletonScreen = SkeletonUtils.getInstance().addRecyclerView(recyclerView,mAdapter,R.layout.item_skeleton_microlesson_list);
    }

    private void loadWatchHistoryPage() {
        // Builds the request for the current page; this fragment always passes 1 as the second
        // argument.
        MicroLessonWatchAndPayRequest request = new MicroLessonWatchAndPayRequest(mPage, 1);
        Bundle bundle = new Bundle();
        bundle.putParcelable("name_key", request);
        // initLoader reuses a live loader with the same id and ignores the new bundle;
        // onLoadFinished destroys loader 27, so each call here starts a new request with the
        // current page.
        getLoaderManager().initLoader(27, bundle, this);
    }

    private void initData() {
        mPage = 1;
        loadWatchHistoryPage();
    }

    @Override
    public Loader<String> onCreateLoader(int i, Bundle bundle) {
        switch (i) {
            case 27:
                return new GetMicroLessonWatchAndPayLoader(mContext, i, bundle);
        }
        return null;
    }

    @Override
    public void onLoadFinished(Loader<String> stringLoader, String data) {
        getLoaderManager().destroyLoader(stringLoader.getId());
        switch (stringLoader.getId()) {
            case 27:
                if (mSkeletonScreen!=null){
                    SkeletonUtils.getInstance().hide(mSkeletonScreen);
                    mSkeletonScreen=null;
                }
                // A filtered response and a null or empty list are handled the same way: page 1
                // shows the empty text, a later page only ends the pull-up, and has-more is set to
                // false.
                if (responseFilter(data)) {
                    if (mPage == 1) {
                        showEmpty(UIUtils.getString(R.string.content_empty_lesson_watchlist));
                        mRefreshRv.onPullDownRefreshComplete();
                    } else {
                        mRefreshRv.onPullUpRefreshComplete();
                    }
                    mRefreshRv.setHasMoreData(false);
                } else {
                    MicroLessonWatchOrPayVo microLessonPayVo = new GsonUtil<MicroLessonWatchOrPayVo>() {
                    }.deal(data);
                    if (microLessonPayVo == null || ListUtils.isEmpty(microLessonPayVo.getList())) {
                        if (mPage == 1) {
                            showEmpty(UIUtils.getString(R.string.content_empty_lesson_watchlist));
                            mRefreshRv.onPullDownRefreshComplete();
                        } else {
                            mRefreshRv.onPullUpRefreshComplete();
                        }
                        mRefreshRv.setHasMoreData(false);
                    } else {
                        // Page 1 replaces the list and later pages append to it;
                        // notifyDataListChanged redraws from the shared list.
                        if (mPage == 1) {
                            mDataList.clear();
                            mDataList.addAll(microLessonPayVo.getList());
                            mAdapter.notifyDataListChanged();
                            mRefreshRv.onPullDownRefreshComplete();
                        } else {
                            mDataList.addAll(microLessonPayVo.getList());
                            mAdapter.notifyDataListChanged();
                            mRefreshRv.onPullUpRefreshComplete();
                        }
                        // Any non-empty page sets has-more to true whatever its size, so the end
                        // of the history is only found when a later page comes back empty; for
                        // example, 3 items on page 2 still allow a request for page 3.
                        mRefreshRv.setHasMoreData(true);
                        // showContent runs after every non-empty page, which also replaces an
                        // empty view left by an earlier page 1.
                        showContent();
                    }
                }
                break;
        }
    }

    @Override
    public void onLoaderReset(Loader<String> stringLoader) {

    }

    @Override
    public void onItemClick(int position, ImageView cover) {
        MicroLessonWatchOrPayListVo vo = mDataList.get(position);
        // The detail screen receives the row's watch time and position; rows with a lesson id of 0
        // or less open nothing.
        if (!ListUtils.isEmpty(mDataList) && mDataList.get(position).getLessonId() > 0) {
            MicroLessonDetailActivity.startAty((Activity) mContext,
                    new MicroLessonDetailConnVo(vo.getLessonId(), vo.getWatchTime(), vo.getCoverUrl(), position), cover, -1);
        }
    }

    public void onEventMainThread(UploadWatchEvent event) {
        // Only SUCCESS events are acted on; other types are ignored.
        switch (event.getType()) {
            case SUCCESS:
                // A position of -1 is skipped; any other position must lie within mDataList, and
                // then only that row's watch time changes before the whole list is redrawn.
                if (event.getPos()!=-1) {
                    if (!ListUtils.isEmpty(mDataList) && mDataList.size() > event.getPos()) {
                        MicroLessonWatchOrPayListVo microLessonPayListVo = mDataList.get(event.getPos());
                        microLessonPayListVo.setWatchTime(event.getWatchTime());
                        mAdapter.notifyDataSetChanged();
                    }
                }
                break;
        }
    }
}
