package com.bratanor.xst.ui.assess.activity;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.bratanor.widget.OnTabSelectListener;
import com.bratanor.widget.SlidingTabLayout;
import com.bratanor.xst.R;
import com.bratanor.xst.data.CurrUserData;
import com.bratanor.xst.ui.assess.adapter.AssessHomePagerAdapter;
import com.bratanor.xst.ui.assess.fragment.GoAssessListFragment;
import com.bratanor.xst.ui.common.activity.BaseActivity;

/**
 * Home screen for assessments with tabs. Tab 0 shows an un-assessed count badge, and the toolbar
 * right button switches between ranking and create.
 */
public class AssessHomeActivity extends BaseActivity implements View.OnClickListener, GoAssessListFragment.OnUnAssessNumListener {
    public static final int REQ_CODE_EDIT_ASSESS = 100;

    public static <T> void startAty(T cont) {
        startAtyByCls(cont, AssessHomeActivity.class, null, -1);
    }

    private String[] mPagerTitles;

    ViewPager mVp;
    SlidingTabLayout mStl;

    @Override
    protected int tellMeLayout() {
        return R.layout.layout_tab_page;
    }

    @Override
    protected void initViews() {
        initTitle();

        // isRsr selects both the title array and the adapter's pages, so the two must stay in
        // step.
        AssessHomePagerAdapter adapter = new AssessHomePagerAdapter(getSupportFragmentManager(), mPagerTitles, CurrUserData.getInstance().isRsr());
        mVp.setAdapter(adapter);
        // Keeps up to 3 neighbouring pages alive on each side.
        mVp.setOffscreenPageLimit(3);
        mStl.setViewPager(mVp, mPagerTitles);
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
            public void onPageSelected(int position) {
                mStl.setCurrentTab(position);
                // Only an isRsr user on page 2 gets the create entrance; every other page shows
                // ranking. onClick reads isShowCreateEntrance to choose the target.
                if (position == 2 && CurrUserData.getInstance().isRsr()) {
                    isShowCreateEntrance = true;
                    mToolbar.setRightBtn(0, "创建评课", AssessHomeActivity.this);
                    mToolbar.getRightBtn().setVisibility(View.VISIBLE);
                } else {
                    isShowCreateEntrance = false;
                    mToolbar.setRightBtn(0, getString(R.string.ranking), AssessHomeActivity.this);
                    mToolbar.getRightBtn().setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onPageScrolled(int arg0, float arg1, int arg2) {
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
    }

    private void initTitle() {
        mToolbar.setTitle(getString(R.string.assess_title));
        // This initial state matches page 0: the ranking button is shown and isShowCreateEntrance
        // is false.
        mToolbar.setRightBtn(0, getString(R.string.ranking), this);
        isShowCreateEntrance = false;

        //管理员
        if (CurrUserData.getInstance().isRsr()) {
            mPagerTitles = getResources().getStringArray(R.array.assess_admin_title);
        } else {
            mPagerTitles = getResources().getStringArray(R.array.assess_title);
        }
    }

    @Override
    public void getUnAssessNum(int num) {
        // Zero or a negative count hides the badge.
        if (num > 0) {
            mStl.showMsg(0, num);
        } else {
            mStl.hideMsg(0);
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.tvToolBarRight) {
            //创建评课
            if (isShowCreateEntrance)
                startActivity(new Intent(this, CreateAssessActivity.class));
                //排行榜
            else
                AssessRankingActivity.startAty(this);
        }
    }

    boolean isShowCreateEntrance = false;

    @Override
    protected void onDestroy() {
        // Drops the cached unsaved ratings when leaving the assessment home.
        CurrUserData.getInstance().setAccessCacheData(null);
        super.onDestroy();
    }

    @Override
    public boolean isCountYM() {
        return false;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A successful edit rebuilds the tabs with a fresh adapter.
        if (requestCode == REQ_CODE_EDIT_ASSESS && resultCode == RESULT_OK) {
            initViews();
        } else
            super.onActivityResult(requestCode, resultCode, data);
    }
}
