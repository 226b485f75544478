/*
 * Supplies the pages of a watch-and-pay history pager. Position 0 creates a new watch-history
 * fragment, and any other position creates a new pay-history fragment. getCount returns the length
 * of the array given to the constructor, so that array decides how many pages exist.
 */
package com.bratanor.xst.ui.microlesson.adapter;

import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.bratanor.xst.ui.common.fragment.BaseFragment;
import com.bratanor.xst.ui.microlesson.fragment.MicroLessonPayHistoryFragment;
import com.bratanor.xst.ui.microlesson.fragment.MicroLessonWatchHistoryFragment;

/**
 * 微课堂
 */
public class MicroLessonRoomListWatchAndPayPagerAdapter extends FragmentPagerAdapter {
    private static final String TAG = "MsgDetialPagerAdapter";

    private String[] mFragments;

    public MicroLessonRoomListWatchAndPayPagerAdapter(FragmentManager fm, String[] fragments) {
        super(fm);
        mFragments = fragments;
    }

    /**
     * FragmentPagerAdapter calls this only when it holds no fragment for the position, so each
     * call builds a fresh instance.
     */
    @Override
    public BaseFragment getItem(int position) {
        BaseFragment fragment = null;
        switch (position) {
            case 0:
                fragment = MicroLessonWatchHistoryFragment.newInstance();
                break;
            case 1:
            default:
                fragment = MicroLessonPayHistoryFragment.newInstance();
            break;
        }
        return fragment;
    }


    @Override
    public int getCount() {
        return mFragments.length;
    }

}
