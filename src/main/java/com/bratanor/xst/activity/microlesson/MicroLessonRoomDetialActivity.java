/*
 * Shows one user's micro-lesson space as a paged grid inside a pull-to-refresh scroll view. The
 * user id comes from the "extra_key_date1" intent extra. Pulling down resets to page 1, and
 * pulling up asks for the next page. Each request runs through loader 5, and onLoadFinished either
 * replaces or appends to hybridLists, which the grid adapter shares. Loader 1 handles search
 * filter data by copying grade and subject names into the title lists.
 */
package com.bratanor.xst.activity.microlesson;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.Loader;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.ScrollView;

import butterknife.InjectView;
import butterknife.Optional;

import com.bratanor.util.GsonUtil;
import com.bratanor.util.ListUtils;
import com.bratanor.widget.MeasureGridView;
import com.bratanor.widget.tkrefreshlayout.PullToRefreshBase;
import com.bratanor.widget.tkrefreshlayout.view.PullToRefreshScrollView;
import com.bratanor.xst.R;
import com.bratanor.xst.adapter.MicroLessonListRoomTaAdapter;
import com.bratanor.xst.helper.loader.GetMicroLessonIndexLoader;
import com.bratanor.xst.model.MicrLessonDetialConnVo;
import com.bratanor.xst.model.MicrolessonDetialRoomTaVo;
import com.bratanor.xst.model.MicrollessonSearchVo;
import com.bratanor.xst.model.request.MicrolessonDetialRoomTaRequest;
import com.bratanor.ygbase.YGFrameBaseActivity;

import java.util.ArrayList;
import java.util.List;

/**
* 用户空间的微课详情
*/
public class MicroLessonRoomDetialActivity  extends YGFrameBaseActivity implements MicroLessonListRoomTaAdapter.OnItemClickListener, LoaderManager.LoaderCallbacks<String> {

    /**
     * The grid adapter holds this same list. Every change is followed by setList so the grid
     * redraws.
     */
    private List<MicrolessonDetialRoomTaVo.ListBean> hybridLists=new ArrayList<>();
    private MicroLessonListRoomTaAdapter mHybridListAdapter;
    @InjectView(R.id.sv_refresh)
    @Optional
    PullToRefreshScrollView mPullToRefreshScrollView;
    /**
     * True while a pull-down refresh is in progress. onLoadFinished uses it to decide between
     * replacing and appending, and then clears it.
     */
    private boolean isRefresh;
    /**
     * The page most recently requested: reset to 1 on pull-down and increased by 1 on pull-up.
     */
    private int PAGENO;
    private View mViewContent;
    MeasureGridView refresh_gv;
    private List<String> mSubjectTitles = new ArrayList<String>();
    private List<String> mGradeTitles = new ArrayList<String>();
    private MicrollessonSearchVo microllessonSearchVo;
    private List<MicrollessonSearchVo.GradeBean> gradeBeans;
    private List<MicrollessonSearchVo.SubjectBean> subjectBeans;
    private int userId;

    @Override
    protected int tellMeLayout() {
        return R.layout.fragment_hybrid_scrollview;
    }


    @Override
    protected void initViews() {
        initListView();
        showContent();
        showContent();
    }

    private void initListView() {
        // This is the teacher id sent by the ranking screen. It defaults to -1 when the extra is
        // missing.
        userId = getIntent().getIntExtra("extra_key_date1", -1);
        mPullToRefreshScrollView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ScrollView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ScrollView> refreshView) {
                isRefresh = true;
                // A pull-down turns paging back on, in case an earlier empty page turned it off.
                refreshView.setPullLoadEnabled(true);
                PAGENO = 1;
                getHybridListData(PAGENO);
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ScrollView> refreshView) {
                PAGENO++;
                getHybridListData(PAGENO);
            }
        });
        // The refresh listener is attached before this call, so this first automatic pull-down
        // loads page 1 through onPullDownToRefresh.
        mPullToRefreshScrollView.doPullRefreshing(true, 100);
        ScrollView sv = mPullToRefreshScrollView.getRefreshableView();
        LayoutInflater layoutInflater = (LayoutInflater) this.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // The content is inflated with attachToRoot set to false and then added to the inner
        // ScrollView, because a ScrollView can hold only one direct child.
        mViewContent = layoutInflater.inflate(R.layout.activity_microlesson_ta_room_detial, mPullToRefreshScrollView, false);
        sv.addView(mViewContent);
        // This has to run before the adapter is set, because refresh_gv is found inside the
        // content view inflated just above.
        initContentView();
        mHybridListAdapter = new MicroLessonListRoomTaAdapter(this,hybridLists,this);
        refresh_gv.setAdapter(mHybridListAdapter);


    }

    private void initContentView() {
        refresh_gv = (MeasureGridView) mViewContent.findViewById(R.id.refresh_gv);
    }
    private void getHybridListData(int pageno) {
        MicrolessonDetialRoomTaRequest microlessonListRequest = new MicrolessonDetialRoomTaRequest(userId, pageno);
        Bundle bundle = new Bundle();
        bundle.putParcelable("extra_key_date", microlessonListRequest);
        // Every page uses loader id 5. This works because onLoadFinished destroys the loader, so
        // each call here creates a fresh loader with the new page number instead of reusing the
        // old result.
        getSupportLoaderManager().initLoader(5, bundle, this);
    }

    @Override
    public Loader<String> onCreateLoader(int id, Bundle args) {
        // 5: micro lesson list of this user's room, 1: search filter tags
        if (id == 5) {
            return new GetMicroLessonIndexLoader(this, id, args);
        } else if (id == 1) {
            return new GetMicroLessonIndexLoader(this, id, args);
        } else {
            return null;
        }
    }

    @Override
    public void onLoadFinished(Loader<String> loader, String data) {
        // The loader is destroyed before its result is handled, so the same id can be started
        // again with new arguments.
        getSupportLoaderManager().destroyLoader(loader.getId());
        switch (loader.getId()) {
            case 1: {
                //筛选loader
                if (!responseFilter(data)) {
                    showContent();
                    microllessonSearchVo = new GsonUtil<MicrollessonSearchVo>() {
                    }.deal(data);
                    initTag();
                }
                break;
            }
            case 5: {
                if (!responseFilter(data)) {
                    showContent();
                    MicrolessonDetialRoomTaVo microllessonList = new GsonUtil<MicrolessonDetialRoomTaVo>() {
                    }.deal(data);
                    // setHeadData checks for null itself, so it can run before the null check
                    // below.
                    setHeadData(microllessonList);
                    if (microllessonList!= null
                            && !ListUtils.isEmpty(microllessonList.getList())) {
                        // When a page has rows, a pull-down replaces the list and a pull-up
                        // appends to it. For example, page 1 with 10 rows followed by page 2 with
                        // 10 rows leaves 20 items in the grid.
                        if (isRefresh) {
                            hybridLists.clear();
                            hybridLists.addAll(microllessonList.getList());
                            mHybridListAdapter.setList(hybridLists);
                            mPullToRefreshScrollView.onPullDownRefreshComplete();
                            isRefresh = false;
                        } else {
                            hybridLists.addAll(microllessonList.getList());
                            mHybridListAdapter.setList(hybridLists);
                            mPullToRefreshScrollView.onPullUpRefreshComplete();
                        }
                    } else {
                        // When a page is empty, a pull-down clears the grid. A pull-up turns off
                        // further loading, because no later pages are expected.
                        if (isRefresh) {
                            //无数据
                            hybridLists.clear();
                            mHybridListAdapter.setList(hybridLists);
                            mPullToRefreshScrollView.onPullDownRefreshComplete();
                            isRefresh = false;
                        } else {
                            mPullToRefreshScrollView.setPullLoadEnabled(false);
                        }
                    }
                }
                break;
            }
            default:
                break;
        }
    }

    private void setHeadData(MicrolessonDetialRoomTaVo microllessonList) {
        if (microllessonList!= null) {
            // The toolbar title is the user's real name followed by a fixed suffix meaning "'s
            // space".
            getToolBar().setTitle(microllessonList.getRealName()+"的空间");
        }
    }

    @Override
    public void onLoaderReset(Loader<String> loader) {
    }

    /**
     * Grade and subject names are copied into the title lists in the same order as their beans, so
     * index i in a title list matches index i in the bean list.
     */
    private void initTag() {

        if (null != microllessonSearchVo) {
            gradeBeans = microllessonSearchVo.getGrade();
            subjectBeans = microllessonSearchVo.getSubject();
            if (!ListUtils.isEmpty(gradeBeans)) {
                for (int i = 0; i < gradeBeans.size(); i++) {
                    mGradeTitles.add(i, gradeBeans.get(i).getGraName());
                }
            }
            if (!ListUtils.isEmpty(subjectBeans)) {
                for (int i = 0; i < subjectBeans.size(); i++) {
                    mSubjectTitles.add(i, subjectBeans.get(i).getSubName());
                }
            }
        }
    }



    @Override
    public void onItemClick(int position, ImageView iv) {

        MicrolessonDetialRoomTaVo.ListBean list = hybridLists.get(position);
        // The detail screen gets the lesson id, a fixed 0 and the cover URL. The tapped ImageView
        // is passed along as well.
        MicrLessonDetialConnVo microLessonDetialConnVo= new MicrLessonDetialConnVo(list.getId(),0,list.getCoverUrl());
        MicroLessonDetialActivity.start(this, microLessonDetialConnVo,iv);
    }
}
