/*
 * Filter adapter for rankings that builds two multi-select groups from one RankingFilterRespVo,
 * grades first and then subjects, in the order the constructor adds them. Each group reads its
 * child titles and selection state straight from the response lists by index.
 */
package com.bratanor.xst.ui.common.adapter;

import com.bratanor.xst.model.RankingFilterRespVo;

public class RankingFilterAdapter extends BaseFilterAdapter
{

    private RankingFilterRespVo mFilterResp;

    public RankingFilterAdapter(RankingFilterRespVo filterResp, Callback callback)
    {
        super(callback);
        // The response must be assigned before the groups are added, because each GroupItem is
        // built from one of its lists.
        mFilterResp = filterResp;
        checkGrade();
        checkSubject();
    }

    private void checkGrade()
    {
        addGroupItem(new GroupItem(mFilterResp.mGradeList)
        {
            @Override
            protected CharSequence getChildTitle(int i)
            {
                return mFilterResp.mGradeList.get(i).mName;
            }

            @Override
            protected boolean isChildSelected(int i)
            {
                // A child counts as selected only when mSelect is exactly 1; any other value means
                // unselected.
                return mFilterResp.mGradeList.get(i).mSelect == 1;
            }

            @Override
            protected CharSequence getGroupTitle()
            {
                // This group title means grade.
                return "年级";
            }

            @Override
            protected boolean isMulti()
            {
                return true;
            }
        });
    }

    private void checkSubject()
    {
        addGroupItem(new GroupItem(mFilterResp.mSubjectList)
        {
            @Override
            protected CharSequence getChildTitle(int i)
            {
                return mFilterResp.mSubjectList.get(i).mName;
            }

            @Override
            protected boolean isChildSelected(int i)
            {
                return mFilterResp.mSubjectList.get(i).mSelect == 1;
            }

            @Override
            protected CharSequence getGroupTitle()
            {
                // This group title means subject.
                return "科目";
            }

            @Override
            protected boolean isMulti()
            {
                return true;
            }
        });
    }

}
