/*
 * Chooses the fragments for the assessment home tabs by position and by whether the user is a
 * researcher. The page count comes from the title array length, so the caller decides how many
 * pages appear. For a researcher, positions 0, 1 and 2-and-up map to three different lists.
 * Otherwise position 0 maps to the first list, and every later position maps to the
 * assessments-of-me list.
 */
package com.bratanor.xst.ui.assess.adapter;

import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.bratanor.xst.ui.assess.fragment.AssessOfMeListFragment;
import com.bratanor.xst.ui.assess.fragment.GoAssessListFragment;
import com.bratanor.xst.ui.assess.fragment.MyCreatedAssessListFragment;
import com.bratanor.xst.ui.common.fragment.BaseFragment;

public class AssessHomePagerAdapter extends FragmentPagerAdapter {

    private String[] mFragments;
    private boolean mResearcher;

    public AssessHomePagerAdapter(FragmentManager fm, String[] fragments, boolean isResearcher) {
        super(fm);
        this.mFragments = fragments;
        this.mResearcher = isResearcher;
    }

    @Override
    public BaseFragment getItem(int position) {
        BaseFragment fragment;
        // Each call creates a new fragment. FragmentPagerAdapter calls getItem only when no
        // fragment for that position is already attached.
        if (mResearcher) {
            switch (position) {
                case 0:
                    fragment = GoAssessListFragment.newInstance();//我发起的
                    break;
                case 1:
                    fragment = AssessOfMeListFragment.newInstance();//评课给我的
                    break;
                default:
                    fragment = MyCreatedAssessListFragment.newInstance();//我创建的
                    break;
            }
        } else {
            switch (position) {
                case 0:
                    fragment = GoAssessListFragment.newInstance();//我发起的
                    break;
                default:
                    fragment = AssessOfMeListFragment.newInstance();//评课给我的
                    break;
            }

        }
        return fragment;
    }

    @Override
    public int getCount() {
        return mFragments.length;
    }
}
