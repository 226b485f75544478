/*
 * Shows micro-lesson lists in a pager; tab labels and toolbar titles come from two separate string
 * arrays. startAty passes whether the toolbar's right button shows and which tab to open, and
 * initViews reads both back. initViews then builds the pager, links the tab strip to it and picks
 * the starting page. Every page change reruns initTitle, which sets the right button and a
 * role-based title. The right button leads to the Q&A screen for non-admins and to the ranking
 * screen for admins.
 */
package com.bratanor.xst.ui.microlesson.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.InjectView;

import com.bratanor.util.UIUtils;
import com.bratanor.widget.OnTabSelectListener;
import com.bratanor.widget.SlidingTabLayout;
import com.bratanor.xst.R;
import com.bratanor.xst.data.CurrUserData;
import com.bratanor.xst.ui.common.activity.BaseActivity;
import com.bratanor.xst.ui.microlesson.adapter.MicroLessonRoomListWatchAndPayPagerAdapter;

public class MicroLessonRoomListWatchAndPayActivity extends BaseActivity implements View.OnClickListener {

    private static final String EXTRA_SELECTED_TAB = "name_key_2";
    private static final String EXTRA_IS_SHOW_RIGHT_BTN = "name_key";
    int selectedTab;
    @InjectView(R.id.stl_common)
    SlidingTabLayout mStl;
    @InjectView(R.id.vp_tab_page)
    ViewPager mVp;
    /**
     * Labels for the tab strip only.
     */
    String[] mTabTitles;
    /**
     * Given to the pager adapter, and indexed by page position in initTitle for teachers and
     * researchers.
     */
    String[] mTitles;
    boolean isShowRightButton = false;

    public static <T> void startAty(T actiObj, boolean isShowRightButton, int selectedTab) {
        Bundle bundle = new Bundle();
        bundle.putBoolean(EXTRA_IS_SHOW_RIGHT_BTN, isShowRightButton);
        bundle.putInt(EXTRA_SELECTED_TAB, selectedTab);
        startAtyByCls(actiObj, MicroLessonRoomListWatchAndPayActivity.class, bundle, -1);
    }

    @Override
    protected void initViews() {
        isShowRightButton = getIntent().getBooleanExtra(EXTRA_IS_SHOW_RIGHT_BTN, false);
        // A missing extra gives -1.
        selectedTab = getIntent().getIntExtra(EXTRA_SELECTED_TAB, -1);
        mTabTitles = getResources().getStringArray(R.array.microlessonroom_parent_title);
        mTitles = getResources().getStringArray(R.array.microlessonroom_teacher_title);

        mVp.setAdapter(new MicroLessonRoomListWatchAndPayPagerAdapter(getSupportFragmentManager(), mTitles));
        mStl.setViewPager(mVp, mTabTitles);
        mStl.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                mVp.setCurrentItem(position);
            }

            @Override
            public void onTabReselect(int position) {
            }
        });
        mVp.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                mStl.setCurrentTab(position);
                initTitle(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        // Any value other than 0, including -1 or 2, opens the second page and relies on the
        // listener above to set the title. Only 0 calls initTitle directly, since a pager already
        // on page 0 reports no change.
        if (selectedTab != 0) {
            mVp.setCurrentItem(1);
        } else {
            initTitle(0);
        }

        mVp.setOffscreenPageLimit(2);
        // With a single title there is nothing to switch between, so the tab strip is hidden.
        if (mTitles.length == 1) {
            mStl.setVisibility(View.GONE);
        }
    }

    private void initTitle(int index) {
        // The same right button is labelled "问答" for non-admins and "微课排名" for admins; onClick
        // applies the same role test to pick the target.
        if (isShowRightButton) {
            if (CurrUserData.getInstance().getRoleId() != CurrUserData.ROLE_ADMIN) {
                mToolbar.setRightBtn(-1, "问答", this);
            } else {
                mToolbar.setRightBtn(-1, "微课排名", this);
            }
        }
        // Admins, students and parents get the fixed space title whatever the page; teachers and
        // researchers get the page's entry in mTitles; any other role keeps its current title.
        switch (CurrUserData.getInstance().getRoleId()) {
            case CurrUserData.ROLE_ADMIN:
                mToolbar.setTitle(UIUtils.getString(R.string.micro_lesson_space));
                break;
            case CurrUserData.ROLE_STUDENT:
                mToolbar.setTitle(UIUtils.getString(R.string.micro_lesson_space));
                break;
            case CurrUserData.ROLE_TEACHER:
                mToolbar.setTitle(mTitles[index]);
                break;
            case CurrUserData.ROLE_PARENT:
                mToolbar.setTitle(UIUtils.getString(R.string.micro_lesson_space));
                break;
            case CurrUserData.ROLE_RESEARCHER:
                mToolbar.setTitle(mTitles[index]);
                break;
        }
    }

    @Override
    protected int tellMeLayout() {
        return R.layout.layout_tab_page;
    }

    @Override
    public void onClick(View v) {
        // Only the right toolbar button is handled; clicks from any other id are ignored.
        switch (v.getId()) {
            case R.id.tvToolBarRight:
                //问答、微课排名
                if (CurrUserData.getInstance().getRoleId() != CurrUserData.ROLE_ADMIN) {
                    MicroLessonResponseActivity.startAty(this, false);
                } else {
                    startActivity(new Intent(this, MicroLessonRankingActivity.class));
                }
                break;
        }
    }
}
