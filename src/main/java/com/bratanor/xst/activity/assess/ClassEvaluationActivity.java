/*
 * Hosts the class-evaluation screen: a view pager of tab pages and a sliding tab strip, each
 * moving the other when it changes. The titles and pages depend on whether the current user's role
 * equals ROLE_RESEARCHER. initViews builds the titles, the adapter and the listeners, so it needs
 * the injected views to be bound already, and it runs again when an edit returns RESULT_OK. The
 * toolbar's right button opens the ranking screen or, on the third page for that role, the create
 * screen; isShowCreateEntrance tells onClick which one applies. A child fragment reports the
 * unassessed count, which is shown as a badge on the first tab.
 */
package com.bratanor.xst.activity.assess;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.InjectView;

import com.bratanor.widget.OnTabSelectListener;
import com.bratanor.widget.SlidingTabLayout;
import com.bratanor.xst.R;
import com.bratanor.xst.adapter.ClassEvaluationPagerAdapter;
import com.bratanor.xst.data.CurrUserData;
import com.bratanor.xst.ui.assess.activity.AssessRankingActivity;
import com.bratanor.xst.ui.assess.activity.CreateAssessActivity;
import com.bratanor.xst.ui.assess.fragment.GoAssessListFragment;
import com.bratanor.ygbase.YGFrameBaseActivity;

public class ClassEvaluationActivity extends YGFrameBaseActivity implements View.OnClickListener, GoAssessListFragment.OnUnAssessNumListener {
    @InjectView(R.id.vp_content_classevaluation)
    ViewPager vp_content_classevaluation;
    @InjectView(R.id.sliding_tabs_classevaluation)
    SlidingTabLayout sliding_tabs_classevaluation;

    private String[] mPagerTitles;

    /**
     * Starts as true but is always overwritten in initTitle before the adapter is built.
     */
    boolean isAdmin = true;
    /**
     * Written by the page listener and read in onClick to choose between creating an evaluation
     * and opening the ranking.
     */
    boolean isShowCreateEntrance = false;
    private ViewPager.OnPageChangeListener mPageChangeListener;

    /**
     * Request code for the edit result that onActivityResult answers by rebuilding the pages.
     */
    public static final int REQ_CODE_EDIT_ASSESS = 100;

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    public boolean isCountYM() {
        return false;
    }

    @Override
    protected int tellMeLayout() {
        return R.layout.activity_classevaluation;
    }

    private void initTitle() {
        getToolBar().setTitle(getString(R.string.class_evaluation_title));
        // The pager opens on the first page, so the right button starts as the ranking link.
        getToolBar().setRightBtn(0, getString(R.string.text_raing), this);
        isShowCreateEntrance = false;
        // role 5: school administrator
        isAdmin = CurrUserData.getInstance().getRoleId() == CurrUserData.ROLE_RESEARCHER;
        if (isAdmin) {
            mPagerTitles = getResources().getStringArray(R.array.class_evaluation_admin_title);
        } else {
            mPagerTitles = getResources().getStringArray(R.array.class_evaluation_title);
        }

    }

    public static void start(Context ctx, boolean isAddFlags) {
        Intent intent = new Intent(ctx, ClassEvaluationActivity.class);
        if (isAddFlags) {
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        ctx.startActivity(intent);
    }

    @Override
    protected void initViews() {
        initTitle();
        ClassEvaluationPagerAdapter homePageHeadlinesAdapter =
                new ClassEvaluationPagerAdapter(getSupportFragmentManager(), mPagerTitles, isAdmin);
        vp_content_classevaluation.setAdapter(homePageHeadlinesAdapter);
        // Keeps up to three pages on each side alive, so switching tabs does not rebuild their
        // fragments.
        vp_content_classevaluation.setOffscreenPageLimit(3);
        sliding_tabs_classevaluation.setViewPager(vp_content_classevaluation, mPagerTitles);
        showContent();
        initEvent();
    }

    private void initEvent() {
        sliding_tabs_classevaluation.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                vp_content_classevaluation.setCurrentItem(position);
            }

            @Override
            public void onTabReselect(int position) {

            }
        });

        // initViews can run more than once, so the previous page listener is removed first;
        // otherwise each rebuild would add one more listener.
        if (mPageChangeListener != null) {
            vp_content_classevaluation.removeOnPageChangeListener(mPageChangeListener);
        }
        mPageChangeListener = new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                sliding_tabs_classevaluation.setCurrentTab(position);
                // Position 2 is the third tab. Only for the matching role does the right button
                // turn into the create entry; every other page sets it back to the ranking link.
                if (position == 2 && isAdmin) {
                    isShowCreateEntrance = true;
                    getToolBar().setRightBtn(0, "创建评课", ClassEvaluationActivity.this);
                    getToolBar().getRightBtn().setVisibility(View.VISIBLE);
                } else {
                    isShowCreateEntrance = false;
                    getToolBar().setRightBtn(0, getString(R.string.text_raing), ClassEvaluationActivity.this);
                    getToolBar().getRightBtn().setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        };
        vp_content_classevaluation.addOnPageChangeListener(mPageChangeListener);
    }

    @Override
    public void getUnAssessNum(int unAssessNum) {
        if (unAssessNum > 0) {
            // Index 0 is the first tab. A count of zero or less hides its badge.
            sliding_tabs_classevaluation.showMsg(0, unAssessNum);
        } else {
            sliding_tabs_classevaluation.hideMsg(0);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tvToolBarRight:
                if (isShowCreateEntrance) {
                    Intent intent = new Intent(this, CreateAssessActivity.class);
                    startActivity(intent);
                } else {
                    AssessRankingActivity.startAty(this);
                }
                break;
            default:
                break;
        }

    }

    @Override
    protected void onDestroy() {
        // Clears the shared assess cache held by CurrUserData so it does not outlive this screen.
        CurrUserData.getInstance().setAccessCacheData(null);
        super.onDestroy();
    }
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == REQ_CODE_EDIT_ASSESS && resultCode == Activity.RESULT_OK) {
            // An edit that succeeded rebuilds the titles, the adapter and the listeners so the
            // pages load again.
            initViews();
        } else {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

}
