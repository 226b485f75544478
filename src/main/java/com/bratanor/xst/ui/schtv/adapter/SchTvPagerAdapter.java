/*
 * Supplies one SchTvListFragment page per subject, and every page is built with the current grade.
 * chgGde stores a new grade for pages created later and pushes it to the list fragments the
 * FragmentManager already holds. The page count comes from the title array, not from the subject
 * list.
 */
package com.bratanor.xst.ui.schtv.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.bratanor.xst.model.GradeVo;
import com.bratanor.xst.model.SubjectVo;
import com.bratanor.xst.ui.common.fragment.BaseFragment;
import com.bratanor.xst.ui.schtv.fragment.SchTvListFragment;

import java.util.List;

public class SchTvPagerAdapter extends FragmentPagerAdapter {
    private GradeVo mGde;
    private List<SubjectVo> mSubjList;
    private final FragmentManager mFragmentManager;

    private String[] mPagerTitles;

    public SchTvPagerAdapter(FragmentManager fm,  GradeVo gde, List<SubjectVo> subjList, String[] pagerTitles) {
        super(fm);
        mFragmentManager = fm;
        mGde = gde;
        mSubjList = subjList;
        mPagerTitles = pagerTitles;
    }

    /**
     * Walks every fragment the manager holds, which may include fragments of other pagers that are
     * also SchTvListFragment, and passes each one the new grade. The null check covers a manager
     * that returns no list.
     */
    public void chgGde(GradeVo gde) {
        mGde = gde;
        List<Fragment> fList = mFragmentManager.getFragments();
        if (fList != null) {
            Fragment f;
            for (int i = 0; i < fList.size(); i++) {
                f = fList.get(i);
                if (f instanceof SchTvListFragment) {
                    ((SchTvListFragment) f).chgGde(mGde);
                }
            }
        }
    }

    @Override
    public BaseFragment getItem(int position) {
        // Uses the subject at the same index as the page, so mSubjList needs at least as many
        // entries as mPagerTitles has titles.
        return SchTvListFragment.newInstance(mGde, mSubjList.get(position));
    }

    @Override
    public int getCount() {
        return mPagerTitles.length;
    }
}
