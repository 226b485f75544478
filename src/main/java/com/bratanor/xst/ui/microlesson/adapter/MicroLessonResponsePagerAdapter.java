/*
 * Supplies one response fragment per tab name, using the name array only for the page count.
 * Position 0 gets a fragment built with type 1, and every other position gets one built with type
 * 2. With three names, pages 1 and 2 therefore both use type 2.
 */
package com.bratanor.xst.ui.microlesson.adapter;

import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.bratanor.xst.ui.common.fragment.BaseFragment;
import com.bratanor.xst.ui.microlesson.fragment.MicroLessonResponseFragment;

public class MicroLessonResponsePagerAdapter extends FragmentPagerAdapter {

    private static final String TAG = "MicroLessonResponsePagerAdapter";

    private String[] mFragments;

    public MicroLessonResponsePagerAdapter(FragmentManager fm, String[] fragmentNameAry) {
        super(fm);
        mFragments = fragmentNameAry;
    }

    @Override
    public BaseFragment getItem(int position) {
        switch (position) {
            case 0:
                return MicroLessonResponseFragment.newInstance(1, null);
        }
        return MicroLessonResponseFragment.newInstance(2, null);
    }

    @Override
    public int getCount() {
        return mFragments.length;
    }
}
