/*
 * Builds one MicroLessonFragment per subject tab. The page count and titles come from the title
 * array, so titles[i] labels the page built for position i of the subject list.
 */
package com.bratanor.xst.ui.microlesson.adapter;

import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.bratanor.xst.model.MicroLessonSearchVo;
import com.bratanor.xst.ui.common.fragment.BaseFragment;
import com.bratanor.xst.ui.microlesson.fragment.MicroLessonFragment;

import java.util.ArrayList;

/**
 * 微课首页: one lesson list page per subject; page i lists subject i of the list.
 */
public class MicroLessonIndexPagerAdapter extends FragmentPagerAdapter {

    private ArrayList<MicroLessonSearchVo.SubjectBean> mSubjectList;
    private String[] mTitles;

    public MicroLessonIndexPagerAdapter(FragmentManager fm, ArrayList<MicroLessonSearchVo.SubjectBean> subjectList, String[] titles) {
        super(fm);
        mSubjectList = subjectList;
        mTitles = titles;
    }

    @Override
    public BaseFragment getItem(int position) {
        // Each fragment gets the whole list plus its position. FragmentPagerAdapter calls this
        // only when no fragment exists yet for that position.
        return MicroLessonFragment.newInstance(mSubjectList, position);
    }

    @Override
    public int getCount() {
        return mTitles.length;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return mTitles[position];
    }
}
