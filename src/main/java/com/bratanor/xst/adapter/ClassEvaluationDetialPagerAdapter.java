/*
 * Supplies the two kinds of page for a class evaluation detail pager, both built from the
 * AssessDetailNoCommentVo given at construction. Position 0 gets the comment-node fragment, and
 * every other position gets the overall-comment fragment, which also receives the isChange flag.
 * The page count comes from the length of the string array, so positions past 1 repeat the
 * overall-comment page.
 */
package com.bratanor.xst.adapter;

import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.bratanor.xst.activity.assess.ClassEvaluationDetialActivity;
import com.bratanor.xst.fragment.ClassCommentNodeFragment;
import com.bratanor.xst.ui.assess.fragment.GoAssessOverallCommentFragment;
import com.bratanor.xst.model.AssessDetailNoCommentVo;
import android.support.v4.app.Fragment;

public class ClassEvaluationDetialPagerAdapter extends FragmentPagerAdapter {
    private static final String TAG = "ClassEvaluationDetialPagerAdapter";

    private String[] mFragments;
    boolean isChange;
    AssessDetailNoCommentVo data;

    ClassEvaluationDetialActivity activity;

    public ClassEvaluationDetialPagerAdapter(FragmentManager fm, String[] fragments, boolean isChange, AssessDetailNoCommentVo data) {
        super(fm);
        mFragments = fragments;
        this.isChange = isChange;
        this.data = data;
    }

    @Override
    public Fragment getItem(int position) {
        // FragmentPagerAdapter calls getItem only when the FragmentManager does not already hold a
        // fragment for that position, so each page is normally built once and then reused.
        Fragment fragment;
        switch (position) {
            case 0:
                fragment = ClassCommentNodeFragment.newInstance(data);
                break;
            default:
                fragment = GoAssessOverallCommentFragment.newInstance(data, isChange);
                break;
        }

        return fragment;
    }

    @Override
    public int getCount() {
        return mFragments.length;
    }
}
