/*
 * Supplies the list pages of a class evaluation screen and chooses the page set by the isAdmin
 * flag fixed at construction. Both modes start with the go-assess list and then the commented
 * list. Admins also get the list of their own created comments at position 2 and beyond. Every
 * fragment is created with a null argument, and the page count is the length of the string array
 * passed in.
 */
package com.bratanor.xst.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.bratanor.xst.fragment.ClassCommentedListFragment;
import com.bratanor.xst.fragment.MyCreateClassCommentListFragment;
import com.bratanor.xst.ui.assess.fragment.GoAssessListFragment;

public class ClassEvaluationPagerAdapter extends FragmentPagerAdapter {
    private static final String TAG = "HomePageHeadlinesNewAdapter";

    private String[] mFragments;
    boolean isAdmin;

    public ClassEvaluationPagerAdapter(FragmentManager fm, String[] fragments, boolean isAdmin) {
        super(fm);
        mFragments = fragments;
        this.isAdmin = isAdmin;
    }

    @Override
    public Fragment getItem(int position) {
        Fragment fragment;
        // In non-admin mode any position from 1 upward yields the commented list. A title array of
        // length 3 here would therefore show that list twice.
        if (!isAdmin) {
            switch (position) {
                case 0:
                    fragment = GoAssessListFragment.newInstance(null);
                    break;
                default:
                    fragment = ClassCommentedListFragment.newInstance(null);
                    break;
            }
        } else {
            switch (position) {
                case 0:
                    fragment = GoAssessListFragment.newInstance(null);
                    break;
                case 1:
                    fragment = ClassCommentedListFragment.newInstance(null);
                    break;
                default:
                    fragment = MyCreateClassCommentListFragment.newInstance(null);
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
