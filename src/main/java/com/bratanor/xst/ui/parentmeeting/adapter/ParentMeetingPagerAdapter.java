package com.bratanor.xst.ui.parentmeeting.adapter;

import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.bratanor.xst.ui.common.fragment.BaseFragment;
import com.bratanor.xst.ui.parentmeeting.fragment.ParentMeetingListFragment;

/**
 * Position 0 shows ParentMeetingListFragment created with true (all meetings). Every other position shows
 * ParentMeetingListFragment created with false. The number of pages is the length of the string
 * array.
 */
public class ParentMeetingPagerAdapter extends FragmentPagerAdapter {
    private static final String TAG = "ParentMeetingPagerAdapter";
    private String[] mFragments;

    public ParentMeetingPagerAdapter(FragmentManager fragmentManager, String[] fragments) {
        super(fragmentManager);
        mFragments = fragments;
    }

    @Override
    public BaseFragment getItem(int position) {
        BaseFragment fragment;
        switch (position) {
            case 0:
                fragment = ParentMeetingListFragment.newInstance(true);
                break;
            default:
                fragment = ParentMeetingListFragment.newInstance(false);
                break;
        }
        return fragment;
    }

    @Override
    public int getCount() {
        return mFragments.length;
    }
}
