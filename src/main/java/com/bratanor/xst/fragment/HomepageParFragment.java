/*
 * Builds a home screen with a one-row grid of three entries above a pull-to-refresh list of
 * courses grouped by class. fillRecyclerView creates a header holding a tab bar, wraps the course
 * adapter and then calls loadData. A successful load stores the classes in mList, initTabLayout
 * rebuilds one tab per class, and fillCourseList copies the selected class's courses into
 * mCourseList, which the adapter reads. Remind ids form a set that marks courses in the adapter,
 * and loadLiveNoticeSelected rebuilds that set when request code 200 returns result 100.
 */
package com.bratanor.xst.fragment;

import android.content.Intent;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.TabLayout;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.bratanor.util.DensityUtil;
import com.bratanor.util.ListUtils;
import com.bratanor.util.RecyclerViewUtils;
import com.bratanor.widget.HomepageParHeadView;
import com.bratanor.xst.R;
import com.bratanor.xst.ui.common.adapter.HeaderAndFooterRecyclerViewAdapter;
import com.bratanor.xst.adapter.HomePageCourseAdapter;
import com.bratanor.xst.exception.YGException;
import com.bratanor.xst.helper.BaseHttpHelper;
import com.bratanor.xst.helper.CourseHelper;
import com.bratanor.xst.helper.RemindHelper;
import com.bratanor.xst.model.CourseVo;
import com.bratanor.xst.model.HomePageCourseRespVo;
import com.bratanor.xst.model.RemindVo;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import rx.Subscription;

/**
 * 家长首页
 */
public class HomepageParFragment extends HomepageBaseFragment implements AppBarLayout.OnOffsetChangedListener {

    // 默认Fragment
    public static HomepageParFragment newInstance() {
        return new HomepageParFragment();
    }

    /**
     * Classes from the last successful load, in the same order as the tabs, so a tab position
     * indexes straight into this list.
     */
    private List<HomePageCourseRespVo.ClassVo> mList = new ArrayList<>();

    @Override
    protected int tellMeLayout() {
        return R.layout.fragment_homepage_par;
    }

    @Override
    public void initViews() {
        super.initViews();
    }

    @Override
    protected void fillGridViewItem() {
        // 顶部 gv 添加直播项目
        ClassLiveItem classLiveItem = new ClassLiveItem();
        // The order of the add calls sets the order of the grid cells; the same item is also
        // stored in mItemMap under its key.
        subList1.add(classLiveItem);
        mItemMap.put(70000, classLiveItem);

        // 顶部 gv 添加考勤项目
        AttendanceItem attendanceItem = new AttendanceItem();
        subList1.add(attendanceItem);
        mItemMap.put(60000, attendanceItem);

        // 顶部 gv 添加家长会项目
        ParentmeetingItem parentmeetingItem = new ParentmeetingItem();
        subList1.add(parentmeetingItem);
        mItemMap.put(1002, parentmeetingItem);

        // The column count equals the item count, so all items sit in a single row in both grids.
        mGv.setNumColumns(subList1.size());
        mTopGv.setNumColumns(subList1.size());
    }

    /**
     * The adapter receives this same list instance, so it is cleared and refilled in place rather
     * than replaced.
     */
    private List<CourseVo> mCourseList = new ArrayList<>();
    private HomepageParHeadView mHeadView;
    private HomePageCourseAdapter mCourseAdapter;
    TabLayout mTlCourse;
    TextView mTvCourseSection;

    @Override
    protected void initRecyclerView() {
        super.initRecyclerView();
        mRefreshRv.getRefreshableView().setPadding(0, 0, 0, DensityUtil.dp2px(getApplicationContext(), 10));
    }

    @Override
    protected void fillRecyclerView() {
        // Ids of remind entries; the adapter uses them to mark courses, and null remind data gives
        // an empty set.
        Set<String> selectedIdSet = new HashSet<>();
        List<RemindVo> remindList = RemindHelper.getInstance().getData();
        if (remindList != null) {
            for (RemindVo item : remindList) {
                selectedIdSet.add(item.getId());
            }
        }

        mHeadView = new HomepageParHeadView(mContext);
        mTlCourse = mHeadView.find(R.id.tl_course);
        mTvCourseSection = mHeadView.find(R.id.tv_course_section);
        mTvCourseSection.getPaint().setFakeBoldText(true);

        mCourseAdapter = new HomePageCourseAdapter(mCourseList, selectedIdSet);
        HeaderAndFooterRecyclerViewAdapter mHeaderAndFooterRecyclerViewAdapter = new HeaderAndFooterRecyclerViewAdapter(mCourseAdapter);
        mRefreshRv.getRefreshableView().setAdapter(mHeaderAndFooterRecyclerViewAdapter);
        RecyclerViewUtils.setHeaderView(mRefreshRv.getRefreshableView(), mHeadView);

        // 设置状态
        mCourseAdapter.notifyWaiting();
        // Runs only after the header and adapter exist, because both callbacks use mTlCourse and
        // mCourseAdapter.
        loadData();
    }

    private Subscription mSubscription;

    @Override
    protected void loadData() {
        // Cancels a request still in flight so that only the newest response refills the lists.
        if (mSubscription != null) {
            mSubscription.unsubscribe();
        }
        mSubscription = CourseHelper.getCourseList(new BaseHttpHelper.DataListCallback<HomePageCourseRespVo.ClassVo>() {
            @Override
            public void onSuccessMain(List<HomePageCourseRespVo.ClassVo> list) {
                // Clearing first means a null or empty response leaves mList empty; initTabLayout
                // then does nothing and fillCourseList shows an empty list.
                mList.clear();
                if (!ListUtils.isEmpty(list)) {
                    mList.addAll(list);
                }
                initTabLayout();
                fillCourseList();
                // 停止刷新
                mRefreshRv.onPullDownRefreshComplete();
                // A null field marks that no request is running, so the next loadData has nothing
                // to cancel.
                mSubscription = null;
            }

            @Override
            public void onFail(YGException e) {
                // Failure hides the tabs and empties the shown courses before the adapter shows
                // the error text; mList keeps the old classes.
                mTlCourse.setVisibility(View.GONE);
                mCourseList.clear();
                mCourseAdapter.notifyError(e.getMessage());
                // 停止刷新
                mRefreshRv.onPullDownRefreshComplete();
                mSubscription = null;

            }
        });
        addToSubscriptionList(mSubscription);
    }

    private void initTabLayout() {
        if (!ListUtils.isEmpty(mList)) {
            mTlCourse.setVisibility(View.VISIBLE);
            // The tab bar is 30dp tall only when there are two or more classes; with one class its
            // height is 0, but that tab still supplies the selected position.
            if (mList.size() > 1) {
                ViewGroup.LayoutParams lp = mTlCourse.getLayoutParams();
                lp.height = DensityUtil.dp2px(getApplicationContext(), 30);
            } else {
                mTlCourse.getLayoutParams().height = 0;
            }

            // The position is read before removeAllTabs so the same index can be reselected after
            // reload; for example, with position 2 and only two new tabs, the check below skips
            // it.
            int position = mTlCourse.getSelectedTabPosition();
            mTlCourse.removeAllTabs();
            for (HomePageCourseRespVo.ClassVo item : mList) {
                mTlCourse.addTab(mTlCourse.newTab().setText(item.getName()));
            }
            mTlCourse.setOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
                @Override
                public void onTabSelected(TabLayout.Tab tab) {
                    fillCourseList();
                }

                @Override
                public void onTabUnselected(TabLayout.Tab tab) {
                }

                @Override
                public void onTabReselected(TabLayout.Tab tab) {
                }
            });
            // A position of -1 means no tab was selected.
            if (position >= 0 && position < mTlCourse.getTabCount()) {
                mTlCourse.getTabAt(position).select();
            }
        }
    }

    private void fillCourseList() {
        mCourseList.clear();
        // Uses the selected tab position as the index into mList, so it relies on the tabs having
        // been built from mList.
        if (!ListUtils.isEmpty(mList) && !ListUtils.isEmpty(mList.get(mTlCourse.getSelectedTabPosition()).getList())) {
            mCourseList.addAll(mList.get(mTlCourse.getSelectedTabPosition()).getList());
        }
        mCourseAdapter.notifyDataSet();
    }

    public void loadLiveNoticeSelected() {
        List<RemindVo> remindList = RemindHelper.getInstance().getData();
        // The adapter's set is cleared and refilled in place, the same way fillRecyclerView first
        // built it.
        mCourseAdapter.mSelectedIdSet.clear();
        if (remindList != null) {
            for (RemindVo item : remindList) {
                mCourseAdapter.mSelectedIdSet.add(item.getId());
            }
        }
        mCourseAdapter.notifyDataSet();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        switch (requestCode) {
            // Only request code 200 with result code 100 refreshes the remind marks; any other
            // request code goes to the superclass.
            case 200:
                if (resultCode == 100) {
                    loadLiveNoticeSelected();
                }
                break;
            default:
                super.onActivityResult(requestCode, resultCode, data);
                break;
        }
    }
}
