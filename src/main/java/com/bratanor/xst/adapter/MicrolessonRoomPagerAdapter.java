package com.bratanor.xst.adapter;

import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.bratanor.xst.fragment.MicrolessonDraftboxListFragment;
import com.bratanor.xst.fragment.MicrolessonPublishedFragment;
import com.bratanor.ygbase.YGFrameBaseFragment;

public class MicrolessonRoomPagerAdapter extends FragmentPagerAdapter {
    private static final String TAG = "HomePageHeadlinesNewAdapter";
    int rec_type;
    /**
     * Only the array's length is used, and it sets the page count.
     */
    private String[] mFragments;

    public MicrolessonRoomPagerAdapter(FragmentManager fm, int rec_type, String[] fragments) {
        super(fm);
        mFragments = fragments;
        this.rec_type = rec_type;
    }

    /**
     * Position 0 is the draft box. Every other position returns a new published-list fragment, so
     * titles beyond two repeat that page.
     */
    @Override
    public YGFrameBaseFragment getItem(int position) {
        YGFrameBaseFragment fragment = null;
        switch (position) {
            case 0:
                fragment = MicrolessonDraftboxListFragment.newInstance();
                break;
            case 1:
            default:
                fragment = MicrolessonPublishedFragment.newInstance();
                break;
        }
        return fragment;
    }

    @Override
    public int getCount() {
        return mFragments.length;
    }
}
