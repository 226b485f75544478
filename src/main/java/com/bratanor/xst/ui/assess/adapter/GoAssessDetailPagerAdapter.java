/*
 * Creates the pager's fragments from one shared data object and status value, with the page count
 * taken from the titles array. Position 0 gets the node comment fragment with the raw status.
 * Every other position gets the overall comment fragment with a flag that is true only when the
 * status equals STATUS_ISCHANGE.
 */
package com.bratanor.xst.ui.assess.adapter;

import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.bratanor.xst.model.AssessDetailNoCommentVo;
import com.bratanor.xst.ui.assess.activity.GoAssessDetailActivity;
import com.bratanor.xst.ui.assess.fragment.AssessNodeCommentFragment;
import com.bratanor.xst.ui.assess.fragment.GoAssessOverallCommentFragment;
import com.bratanor.xst.ui.common.fragment.BaseFragment;

/**
 * Pager of a lesson being assessed: page 0 the node comments, page 1 (and after) the overall
 * assessment table.
 */
public class GoAssessDetailPagerAdapter extends FragmentPagerAdapter {

    private AssessDetailNoCommentVo data;
    private String[] mTitles;
    private int mCurrentStatus;

    public GoAssessDetailPagerAdapter(FragmentManager fm, String[] titles, int currentStatus, AssessDetailNoCommentVo data) {
        super(fm);
        this.mTitles = titles;
        this.mCurrentStatus = currentStatus;
        this.data = data;
    }

    @Override
    public BaseFragment getItem(int position) {
        switch (position) {
            case 0:
                return AssessNodeCommentFragment.newInstance(data, mCurrentStatus);
            default:
                // Any position from 1 up lands here, so three titles would give two overall
                // comment pages.
                return GoAssessOverallCommentFragment.newInstance(data, mCurrentStatus == GoAssessDetailActivity.STATUS_ISCHANGE);
        }
    }

    @Override
    public int getCount() {
        // The titles array alone sets the page count, so it needs at least one entry to show the
        // node comment page.
        return mTitles.length;
    }
}
