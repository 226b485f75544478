package com.bratanor.xst.adapter;

import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.bratanor.xst.fragment.ParentMeetingAllListFragment;
import com.bratanor.xst.fragment.ParentMeetingListFragment;
import com.bratanor.ygbase.YGFrameBaseFragment;

/**
 * Position 0 shows ParentMeetingAllListFragment created with true. Every other position shows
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
    public YGFrameBaseFragment getItem(int position) {
        YGFrameBaseFragment fragment;
        switch (position) {
            case 0:
                fragment = ParentMeetingAllListFragment.newInstance(true);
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
