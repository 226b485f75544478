/*
 * Supplies two kinds of pages for one lesson record: position 0 gets a detail fragment, and every
 * other position gets a response fragment built with 3 and the same record. The page count is the
 * length of the string array passed in, which is read for nothing else.
 */
package com.bratanor.xst.ui.microlesson.adapter;

import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.bratanor.xst.model.MicroLessonDetailVo;
import com.bratanor.xst.ui.common.fragment.BaseFragment;
import com.bratanor.xst.ui.microlesson.fragment.MicroLessonDetailFragment;
import com.bratanor.xst.ui.microlesson.fragment.MicroLessonResponseFragment;

public class MicroLessonDetailPagerAdapter extends FragmentPagerAdapter {

    private static final String TAG = "HomePageHeadlinesNewAdapter";
    private String[] mFragments;
    private MicroLessonDetailVo mMicroLessonDetailVo;

    public MicroLessonDetailPagerAdapter(FragmentManager fm, String[] fragments, MicroLessonDetailVo microLessonDetailVo) {
        super(fm);
        this.mFragments = fragments;
        this.mMicroLessonDetailVo = microLessonDetailVo;
    }


    @Override
    public BaseFragment getItem(int position) {
        switch (position) {
            case 0:
                return MicroLessonDetailFragment.newInstance(mMicroLessonDetailVo);
            default:
                return MicroLessonResponseFragment.newInstance(3, mMicroLessonDetailVo);
        }

    }


    @Override
    public int getCount() {
        return mFragments.length;
    }

}
