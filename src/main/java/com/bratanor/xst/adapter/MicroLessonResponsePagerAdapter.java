/*
 * Supplies the pages of a feedback pager. Page 0 is a MicroLessonResponseFragment created with 1,
 * and every later page is one created with 2, both passing null as the second argument. The page
 * count is the length of the string array given to the constructor, whose entries are not read
 * here.
 */
package com.bratanor.xst.adapter;

import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.bratanor.xst.fragment.MicroLessonResponseFragment;
import com.bratanor.ygbase.YGFrameBaseFragment;

/**
 * 微课反馈适配器
 */
public class MicroLessonResponsePagerAdapter extends
        FragmentPagerAdapter{
    private static final String TAG = "MicroLessonResponsePagerAdapter";
    private String[] mFragments;

    public MicroLessonResponsePagerAdapter(FragmentManager fm, String[] fragments) {
        super(fm);
        this.mFragments = fragments;
    }

    /**
     * @param position 目录索引
     * @return
     */
    @Override
    public YGFrameBaseFragment getItem(int position) {
        YGFrameBaseFragment fragment = null;
        switch (position) {
            case 0:
                fragment = MicroLessonResponseFragment.newInstance(1,null);
                break;
            default:
                fragment = MicroLessonResponseFragment.newInstance(2,null);
                break;
        }
        return fragment;
    }

    /**
     * @return 所有的Fragment个数
     */
    @Override
    public int getCount() {
        // Example: an array of three titles yields three pages, and the last two are both built
        // with 2.
        return mFragments.length;
    }



}
