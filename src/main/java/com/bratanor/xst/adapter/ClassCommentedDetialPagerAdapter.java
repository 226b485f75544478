/*
 * Supplies the pages of a commented-detail view pager. Position 0 shows the synthesis analysis of
 * the detail object. Every later position shows a comment list built from the same isfromCreate
 * flag, assess teacher and lesson id. The page count comes from the length of the supplied string
 * array.
 */
package com.bratanor.xst.adapter;

import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.bratanor.xst.fragment.ClassCommentDetialListFragment;
import com.bratanor.xst.ui.assess.fragment.SynthesisAnalysisFragment;
import com.bratanor.xst.model.CommentedDetailVo;
import android.support.v4.app.Fragment;

public class ClassCommentedDetialPagerAdapter extends FragmentPagerAdapter {

    private static final String TAG = "HomePageHeadlinesNewAdapter";

    /**
     * Only the array's length is read here, in getCount.
     */
    private String[] mFragments;
    CommentedDetailVo commentedDetialVo;
    int lessionId;
    int isfromCreate;

    /**
     * commentedDetialVo must not be null when pages after the first are built, because getItem
     * calls getAssessTeacher on it.
     */
    public ClassCommentedDetialPagerAdapter(FragmentManager fm, String[] mFragments, CommentedDetailVo commentedDetialVo, int lessionId, int isfromCreate) {
        super(fm);
        this.mFragments = mFragments;
        this.lessionId = lessionId;
        this.isfromCreate = isfromCreate;
        this.commentedDetialVo = commentedDetialVo;
    }

    @Override
    public Fragment getItem(int position) {
        Fragment fragment = null;
        switch (position) {
            case 0:
                fragment = SynthesisAnalysisFragment.newInstance(commentedDetialVo);
                break;
            default:
                // Every position from 1 up gets the same arguments, so a three-entry array gives
                // two identical comment list pages.
                fragment = ClassCommentDetialListFragment.newInstance(isfromCreate, commentedDetialVo.getAssessTeacher(), lessionId);
                break;
        }
        return fragment;
    }

    @Override
    public int getCount() {
        return mFragments.length;
    }
}
