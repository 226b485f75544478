/*
 * Lists the user's classes for video attendance and gives each one a tab and a pager page. Entry
 * goes through a permission check before the activity starts. The first lazy load fetches the
 * class list. An empty result shows the empty state; otherwise the list is copied, tabs and pages
 * are built, and the current class is checked. Tab and page selection stay in sync through two
 * listeners. Whenever the selected page changes, an alert appears if that class has ended.
 */
package com.bratanor.xst.ui.videoattendance.activity;

import android.support.v4.view.ViewPager;
import android.view.View;

import com.bratanor.util.ListUtils;
import com.bratanor.widget.OnTabSelectListener;
import com.bratanor.widget.SlidingTabLayout;
import com.bratanor.xst.R;
import com.bratanor.xst.data.CurrUserData;
import com.bratanor.xst.exception.CommonException;
import com.bratanor.xst.helper.BaseHttpHelper;
import com.bratanor.xst.helper.LiveHelper;
import com.bratanor.xst.helper.UnreadHelper;
import com.bratanor.xst.model.ClsLiveTchParVo;
import com.bratanor.xst.ui.common.activity.BaseActivity;
import com.bratanor.xst.ui.common.adapter.BaseFragmentPagerAdapter;
import com.bratanor.xst.ui.main.activity.DialogActivity;
import com.bratanor.xst.ui.videoattendance.fragment.VideoAttendanceFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * 视频考勤
 */
public class VideoAttendanceActivity extends BaseActivity implements View.OnClickListener {
    SlidingTabLayout mStl;
    ViewPager mVp;

    /**
     * Order matters: index i here is the tab and page position i, and checkEndDay relies on that.
     */
    private List<ClsLiveTchParVo> mClsList = new ArrayList<>();

    @Override
    protected void onResume() {
        super.onResume();
        // Clears unread state through UnreadHelper each time the screen returns to the front.
        UnreadHelper.deleteUnread(60000);
    }

    public static <T> void startAty(T cxt, int requestCode) {
        // Without the permission, the permission dialog opens with the same requestCode and this
        // activity is not started.
        boolean hasFuncPermission = CurrUserData.getInstance().hasFuncPermission(1, "VIDEO_ATTENDANCE");
        if (!hasFuncPermission) {
            DialogActivity.startForFuncPermission(cxt, "VIDEO_ATTENDANCE", requestCode);
            return;
        }
        startAtyByCls(cxt, VideoAttendanceActivity.class, null, requestCode);
    }

    @Override
    protected int tellMeLayout() {
        return R.layout.layout_tab_page;
    }

    @Override
    protected void initViews() {
        mToolbar.setTitle(getString(R.string.video_attendance));
    }

    @Override
    protected void lazyLoad() {
        loadData();
    }

    private void loadData() {
        showLoading();
        addToSubscriptionList(LiveHelper.getClassList(new BaseHttpHelper.DataCallback<List<ClsLiveTchParVo>>() {
            @Override
            public void onSuccessMain(List<ClsLiveTchParVo> clsLiveTchParVos) {
                // An empty or missing list builds no tabs, so checkEndDay never runs without data.
                if (ListUtils.isEmpty(clsLiveTchParVos)) {
                    showEmpty(getString(R.string.content_empty_child_data));
                } else {
                    showContent();
                    // Clearing first means a retry replaces the list instead of appending to it.
                    mClsList.clear();
                    mClsList.addAll(clsLiveTchParVos);
                    fillData();
                    // Checks the tab selected right after building, since no page change fires for
                    // it.
                    checkEndDay();
                }
            }

            @Override
            public void onFail(CommonException e) {
                showError(e, VideoAttendanceActivity.this);
            }
        }));
    }

    private void fillData() {
        //只有一个班级的时候隐藏标签栏
        if (mClsList.size() == 1) {
            mStl.setVisibility(View.GONE);
        }
        mStl.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                mVp.setCurrentItem(position);
            }

            @Override
            public void onTabReselect(int position) {
            }
        });
        // Swiping keeps the tab strip in step and re-checks the end state of the class just shown.
        mVp.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                mStl.setCurrentTab(position);
                checkEndDay();
            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        // Keeps up to five pages on each side of the current one alive.
        mVp.setOffscreenPageLimit(5);
        // Titles use the same order and names as the fragments added to the adapter, so tabs and
        // pages match.
        String[] clsNames = new String[mClsList.size()];
        BaseFragmentPagerAdapter adapter = new BaseFragmentPagerAdapter(getSupportFragmentManager());
        ClsLiveTchParVo vo;

        for (int i = 0; i < mClsList.size(); i++) {
            vo = mClsList.get(i);
            clsNames[i] = vo.mStuName;
            adapter.addFragment(VideoAttendanceFragment.newInstance(vo), vo.mStuName);
        }
        mVp.setAdapter(adapter);
        mStl.setViewPager(mVp, clsNames);
    }

    /**
     * 检查所选择班级是否结业
     */
    private void checkEndDay(){
        // The current tab must be a valid index into mClsList. An mEndDays of 0 or less, for
        // example 0 or -3, raises the alert.
        ClsLiveTchParVo vo = mClsList.get(mStl.getCurrentTab());
        if (vo.mEndDays <= 0) {
            getCommonDialog().setAlert(getString(R.string.prompt_end_day, vo.mStuName)).show();
        }
    }

    @Override
    public void onClick(View v) {
        // Only the retry button of the progress view reloads. Other clicks are ignored.
        if (v == mRootView.mProgressView.mBtnRetry) {
            loadData();
        }
    }
}
