/*
 * Supplies the pages of an assessment detail screen built from one CommentedDetailVo. The page
 * count equals the length of the title array passed in. getItem picks the fragment by position: 0
 * is base data, 1 is synthesis analysis, 2 is node comments for the lesson id, and every position
 * from 3 up is the teacher-comment page.
 */
package com.bratanor.xst.ui.assess.adapter;

import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.bratanor.xst.model.CommentedDetailVo;
import com.bratanor.xst.ui.assess.fragment.AssessBaseDataFragment;
import com.bratanor.xst.ui.assess.fragment.AssessEndNodeCommentFragment;
import com.bratanor.xst.ui.assess.fragment.CommentOnTeachersFragment;
import com.bratanor.xst.ui.assess.fragment.SynthesisAnalysisFragment;
import com.bratanor.xst.ui.common.fragment.BaseFragment;

public class AssessEndDetailPagerAdapter extends FragmentPagerAdapter {

    CommentedDetailVo data;
    private String[] mFragments;
    /**
     * Holds the fragment most recently built; getItem assigns it and then returns it.
     */
    BaseFragment fragment;

    public AssessEndDetailPagerAdapter(FragmentManager fm, String[] fragments, CommentedDetailVo data) {
        super(fm);
        this.mFragments = fragments;
        this.data = data;
    }

    @Override
    public BaseFragment getItem(int position) {
        if (data != null) {
            switch (position) {
                case 0:
                    fragment = AssessBaseDataFragment.newInstance(data);
                    break;
                case 1:
                    fragment = SynthesisAnalysisFragment.newInstance(data);
                    break;
                case 2:
                    // Only this page receives the lesson id alone instead of the whole data
                    // object.
                    fragment = AssessEndNodeCommentFragment.newInstance(data.getLessionId());
                    break;
                default:
                    fragment = CommentOnTeachersFragment.newInstance(data);
                    break;
            }
        }
        return fragment;
    }

    @Override
    public int getCount() {
        return mFragments.length;
    }
}
