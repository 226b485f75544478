/*
 * Shows one subject's micro-lessons as a two-column grid that loads page by page through a loader.
 * The parent MicroLessonIndexFragment creates these pages with newInstance, passing the shared
 * subject list and this page's position, and initViews reads the subject id from them and sets up
 * the list. Each load, whether it comes from lazy loading, pull-down, pull-up or an event, goes
 * through getHybridListData. That method reads the search point and the selected grade from the
 * parent and restarts loader 0. onLoadFinished then replaces or appends items in mDataList, a list
 * it shares with the adapter, and records whether more pages exist.
 */
package com.bratanor.xst.ui.microlesson.fragment;

import android.os.Bundle;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.Loader;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.widget.ImageView;

import com.ethanhua.skeleton.SkeletonScreen;
import com.ethanhua.skeleton.SkeletonUtils;
import com.bratanor.util.EventTools;
import com.bratanor.util.GsonUtil;
import com.bratanor.util.ListUtils;
import com.bratanor.util.UIUtils;
import com.bratanor.widget.tkrefreshlayout.OnRefreshListener;
import com.bratanor.widget.tkrefreshlayout.TwinklingRefreshLayout;
import com.bratanor.widget.tkrefreshlayout.view.PullToRefreshRecyclerView;
import com.bratanor.xst.R;
import com.bratanor.xst.eventbus.UnreadEvent;
import com.bratanor.xst.helper.loader.GetMicroLessonIndexLoader;
import com.bratanor.xst.model.MicroLessonDetailConnVo;
import com.bratanor.xst.model.MicroLessonListVo;
import com.bratanor.xst.model.MicroLessonSearchVo;
import com.bratanor.xst.model.request.MicroLessonIndexRequest;
import com.bratanor.xst.ui.common.fragment.BaseFragment;
import com.bratanor.xst.ui.microlesson.activity.MicroLessonDetailActivity;
import com.bratanor.xst.ui.microlesson.adapter.MicroLessonListAdapter;

import java.util.ArrayList;
import java.util.List;

public class MicroLessonFragment extends BaseFragment implements MicroLessonListAdapter.OnItemClickListener, LoaderManager.LoaderCallbacks<String> {

    private static final String ARG_SUBJECT = "name_key";
    private static final String ARG_POSITION = "name_key_2";
    /**
     * Owned here and handed to the adapter; each load clears or appends to it before setList, and
     * onItemClick indexes it by adapter position.
     */
    private List<MicroLessonListVo.MicroLessonVo> mDataList = new ArrayList<>();
    private MicroLessonListAdapter mAdapter;
    private int mCurrentPosition;
    private String mSelectedSubjectId;
    private List<MicroLessonSearchVo.SubjectBean> mSubjectList;
    PullToRefreshRecyclerView mRefreshRecyclerView;
    /**
     * One-based page number of the latest request; 1 makes onLoadFinished replace the list, and
     * higher values make it append.
     */
    private int mPage;
    private int mDp5 = UIUtils.dp2px(5);
    /**
     * Placeholder grid shown until the first response arrives; it is set to null after hiding so
     * that it is hidden only once.
     */
    private SkeletonScreen mSkeletonScreen;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered here and unregistered in onDestroy, so reload events reach this page for its
        // whole lifetime from onCreate to onDestroy.
        EventTools.register(this);
        Bundle arguments = getArguments();
        mSubjectList = arguments.getParcelableArrayList(ARG_SUBJECT);
        mCurrentPosition = arguments.getInt(ARG_POSITION);
        // If the view is not bound yet, mRefreshRecyclerView is null and this call only resets
        // mPage to 1.
        initData();
    }

    @Override
    protected boolean isShowToolbar() {
        return false;
    }

    @Override
    protected int tellMeLayout() {
        return R.layout.fragment_micro_lesson;
    }

    /**
     * The arguments carry the full subject list plus this page's index into it; initViews needs
     * that index to be valid for the list.
     */
    public static MicroLessonFragment newInstance(ArrayList<MicroLessonSearchVo.SubjectBean> subjectList, int currentPosition) {
        MicroLessonFragment fragment = new MicroLessonFragment();
        Bundle args = new Bundle();
        args.putParcelableArrayList(ARG_SUBJECT, subjectList);
        args.putInt(ARG_POSITION, currentPosition);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventTools.unregister(this);
    }

    @Override
    public void initViews() {
        // Fails with an index error when mCurrentPosition is outside mSubjectList; the subject id
        // read here stays fixed for the life of this page.
        mSelectedSubjectId = mSubjectList.get(mCurrentPosition).getSubId();
        initListView();
    }

    @Override
    protected boolean isSwipeBack() {
        return false;
    }

    @Override
    protected void lazyLoad() {
        initData();
    }

    private void initData() {
        // Restarting at page 1 makes onLoadFinished replace the whole list instead of appending,
        // and pull-up loading is switched back on.
        mPage = 1;
        // Skipped while the view is unbound, because the request and its result both need the list
        // view.
        if (mRefreshRecyclerView != null) {
            mRefreshRecyclerView.setPullLoadEnabled(true);
            getHybridListData();
        }
    }

    private void initListView() {
        mRefreshRecyclerView.setEnableOverScroll(false);
        mRefreshRecyclerView.setScrollLoadEnabled(true);
        mRefreshRecyclerView.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onPullDownToRefresh(TwinklingRefreshLayout refreshLayout) {
                initData();
            }

            @Override
            public void onPullUpToRefresh(TwinklingRefreshLayout refreshLayout) {
                // The page number is raised before the request. A rejected response lowers it
                // again. An empty page leaves it raised, and the next pull-up asks for the page after it.
                mPage++;
                getHybridListData();
            }
        });
        // The inner RecyclerView gets 5dp padding on every side without clipping, so items are
        // drawn through the padding as they scroll.
        RecyclerView mGridView = mRefreshRecyclerView.getRefreshableView();
        mGridView.setPadding(mDp5, mDp5, mDp5, mDp5);
        mGridView.setClipToPadding(false);
        mGridView.setLayoutManager(new GridLayoutManager(getContext(), 2));
        mAdapter = new MicroLessonListAdapter(mContext, mDataList, this);
        mGridView.setAdapter(mAdapter);
        // The skeleton stands in front of the real adapter until the first load finishes, when
        // onLoadFinished hides it.
        mSkeletonScreen = SkeletonUtils.getInstance().addRecyclerView(mGridView, mAdapter, R.layout.item_skeleton_microlesson);
    }

    @Override
    public Loader<String> onCreateLoader(int id, Bundle args) {
        // Only loader id 0 is handled; any other id yields null.
        switch (id) {
            case 0:
                return new GetMicroLessonIndexLoader(mContext, id, args);
        }
        return null;
    }

    @Override
    public void onLoadFinished(Loader<String> loader, String content) {
        // The loader is destroyed as soon as it delivers, so each request made by
        // getHybridListData runs once and its result is not delivered again.
        getLoaderManager().destroyLoader(loader.getId());
        switch (loader.getId()) {
            case 0:
                if (mSkeletonScreen != null) {
                    SkeletonUtils.getInstance().hide(mSkeletonScreen);
                    mSkeletonScreen = null;
                }
                // If responseFilter returns true, the body is not parsed. Only the refresh
                // indicator is closed, on page 1 the empty state is shown, and on later pages the
                // page number is lowered again so the next pull-up asks for the same page.
                if (responseFilter(content)) {
                    if (mPage == 1) {
                        showEmpty(UIUtils.getString(R.string.content_empty_lesson_indexlist));
                        mRefreshRecyclerView.onPullDownRefreshComplete();
                    } else {
                        mPage--;
                        mRefreshRecyclerView.onPullUpRefreshComplete();
                    }
                    return;
                }
                GsonUtil<MicroLessonListVo> gsonUtil = new GsonUtil<MicroLessonListVo>() {
                };
                MicroLessonListVo microLessVo = gsonUtil.deal(content);
                // A null parse result counts the same as an empty list: on page 1 the grid is
                // cleared and the empty state is shown, and on later pages further loading is
                // switched off.
                if (microLessVo == null || ListUtils.isEmpty(microLessVo.getList())) {
                    if (mPage == 1) {
                        mDataList.clear();
                        mAdapter.setList(mDataList);
                        mRefreshRecyclerView.onPullDownRefreshComplete();
                        showEmpty(UIUtils.getString(R.string.content_empty_lesson_indexlist));
                    } else {
                        mRefreshRecyclerView.onPullUpRefreshComplete();
                        mRefreshRecyclerView.setHasMoreData(false);
                    }
                    return;
                } else {
                    showContent();
                }
                // Page 1 replaces the shared list and closes the pull-down indicator; later pages
                // append to it and close the pull-up indicator. setList receives the same list
                // object each time.
                if (mPage == 1) {
                    mDataList.clear();
                    mDataList.addAll(microLessVo.getList());
                    mAdapter.setList(mDataList);
                    mRefreshRecyclerView.onPullDownRefreshComplete();
                } else {
                    mDataList.addAll(microLessVo.getList());
                    mAdapter.setList(mDataList);
                    mRefreshRecyclerView.onPullUpRefreshComplete();
                }
                boolean isHasMore = false;
                // A page of 30 or more items means another page may follow: 30 items on page 2
                // keeps pull-up loading on, while 12 items ends it.
                if (!ListUtils.isEmpty(microLessVo.getList()) && microLessVo.getList().size() >= Integer.parseInt("30")) {
                    isHasMore = true;
                }
                mRefreshRecyclerView.setHasMoreData(isHasMore);
                break;
        }
    }

    @Override
    public void onLoaderReset(Loader<String> loader) {

    }

    private void getHybridListData() {
        // Builds the request for mPage; the search point is added only when the parent has one, so
        // a search narrows every subject page.
        MicroLessonIndexRequest request = new MicroLessonIndexRequest(mPage);
        // This fragment must be a child of MicroLessonIndexFragment; any other parent fails the
        // cast.
        MicroLessonIndexFragment superFragment = (MicroLessonIndexFragment) getParentFragment();
        if (superFragment.getSearchPoint() != null) {
            request.setPoint(superFragment.getSearchPoint());
        }
        request.setSub(mSelectedSubjectId);
        // On the tab whose name equals the parent's TAB_ZONG_HE value, the grade is sent as an
        // empty string. Otherwise it is the parent's selected grade id, and if that is still null
        // no grade is set.
        String gra = "综合".equals(mSubjectList.get(mCurrentPosition).getSubName()) ? "" : superFragment.getSelectedGra();
        if (gra != null) {
            request.setGra(gra);
        }
        Bundle bundle = new Bundle();
        bundle.putParcelable("name_key", request);
        // restartLoader with id 0 replaces any request still running, so a newer page or filter
        // takes the place of an older one.
        getLoaderManager().restartLoader(0, bundle, this);
    }


    @Override
    public void onItemClick(int position, ImageView ivCover) {
        // Opens the detail screen for the tapped lesson, passing its id, its cover URL and the
        // cover view.
        MicroLessonDetailActivity.startAty(getActivity(), new MicroLessonDetailConnVo(mDataList.get(position).getLessonId(), 0, mDataList.get(position).getCoverUrl()), ivCover, -1);
    }


    /**
     * Events 90003 and 90004 reload this page from page 1; the parent sends 90004 after a search
     * result or a grade change.
     */
    public void onEventMainThread(UnreadEvent event) {
        switch (event.getType()) {
            case 90003:
            case 90004:
                initData();
                break;
            default:
                break;
        }
    }

}
