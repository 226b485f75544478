package com.bratanor.xst.adapter;

import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.bratanor.xst.activity.assess.ClassEvaluationDetialActivity;
import com.bratanor.xst.fragment.MicrolessonPayHistoryFragment;
import com.bratanor.xst.fragment.MicrolessonWatchHistoryFragment;
import com.bratanor.ygbase.YGFrameBaseFragment;

/**
 * 微课堂
 */
public class MicrolessonParentPagerAdapter extends FragmentPagerAdapter {
    private static final String TAG = "MsgDetialPagerAdapter";
    ClassEvaluationDetialActivity activity;

    /**
     * Only the array's length is used, and it sets the page count.
     */
    private String[] mFragments;

    public MicrolessonParentPagerAdapter(FragmentManager fm, String[] fragments) {
        super(fm);
        mFragments = fragments;
    }

    /**
     * Position 0 is watch history. Every other position returns a new pay-history fragment, so
     * titles beyond two repeat that page.
     */
    @Override
    public YGFrameBaseFragment getItem(int position) {
        YGFrameBaseFragment fragment = null;
        switch (position) {
            case 0:
                fragment = MicrolessonWatchHistoryFragment.newInstance();
                break;
            case 1:
            default:
                fragment = MicrolessonPayHistoryFragment.newInstance();
            break;
        }
        return fragment;
    }


    @Override
    public int getCount() {
        return mFragments.length;
    }

}
