/*
 * Supplies the tabs of a lesson-detail pager. Position 0 is the detail fragment, 1 is the document
 * fragment and any other position is the response fragment, each built from the same
 * MicroLessonDetialVo. The length of the string array passed in sets how many pages exist, while
 * getItem decides what each page holds.
 */
package com.bratanor.xst.adapter;

import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.bratanor.xst.fragment.MicroLessonDetialFragment;
import com.bratanor.xst.fragment.MicroLessonDocumentFragment;
import com.bratanor.xst.fragment.MicroLessonResponseFragment;
import com.bratanor.xst.model.MicroLessonDetialVo;
import com.bratanor.ygbase.YGFrameBaseFragment;

public class MicroLessonDetialPagerAdapter extends FragmentPagerAdapter {
    private static final String TAG = "HomePageHeadlinesNewAdapter";
    /**
     * Only the length of this array is used, as the page count.
     */
    private String[] mFragments;
    private MicroLessonDetialVo microLessonDetialVo;

    public MicroLessonDetialPagerAdapter(FragmentManager fm, String[] list, MicroLessonDetialVo vo) {
        super(fm);
        mFragments = list;
        microLessonDetialVo = vo;
    }

    @Override
    public YGFrameBaseFragment getItem(int position) {
        YGFrameBaseFragment fragment;
        switch (position) {
            case 0:
                fragment = MicroLessonDetialFragment.newInstance(microLessonDetialVo);
                break;
            case 1:
                fragment = MicroLessonDocumentFragment.newInstance(microLessonDetialVo);
                break;
            default:
                fragment = MicroLessonResponseFragment.newInstance(3, microLessonDetialVo);
                break;

        }
        return fragment;
    }

    @Override
    public int getCount() {
        return mFragments.length;
    }
}
