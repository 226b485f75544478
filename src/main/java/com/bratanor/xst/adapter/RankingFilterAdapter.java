/*
 * Builds a filter list on top of BaseFilterAdapter with two multi-select groups, grade first and
 * subject second. Titles and selection state are read from the given RankingFilterRespVo.
 */
package com.bratanor.xst.adapter;

import com.bratanor.xst.model.RankingFilterRespVo;

public class RankingFilterAdapter extends BaseFilterAdapter {

    private RankingFilterRespVo mFilterResp;

    public RankingFilterAdapter(RankingFilterRespVo filterResp, Callback callback) {
        super(callback);
        // The response must be stored before the groups are added, because each group's methods
        // read mFilterResp.
        mFilterResp = filterResp;

        checkGrade();

        checkSubject();
    }

    private void checkGrade() {
        addGroupItem(new GroupItem(mFilterResp.mGradeList) {

            @Override
            protected CharSequence getGroupTitle() {
                // Group titles are fixed Chinese labels meaning grade and, in the next group,
                // subject.
                return "年级";
            }

            @Override
            protected CharSequence getChildTitle(int pos) {
                return mFilterResp.mGradeList.get(pos).getName();
            }

            @Override
            protected boolean isChildSelected(int pos) {
                // Selection is read from the item each time it is asked: an mSelect of 1 counts as
                // selected, and any other value as not selected.
                return mFilterResp.mGradeList.get(pos).mSelect == 1;
            }

            @Override
            protected boolean isMulti() {
                return true;
            }
        });
    }

    private void checkSubject() {
        addGroupItem(new GroupItem(mFilterResp.mSubjectList) {
            @Override
            protected CharSequence getGroupTitle() {
                return "科目";
            }

            @Override
            protected CharSequence getChildTitle(int pos) {
                return mFilterResp.mSubjectList.get(pos).mName;
            }

            @Override
            protected boolean isChildSelected(int pos) {
                return mFilterResp.mSubjectList.get(pos).mSelect == 1;
            }

            @Override
            protected boolean isMulti() {
                return true;
            }
        });
    }

}
