/*
 * Builds the groups of a filter panel from a MicroLessonSearchVo: a grade group and, when the vo
 * has subjects, a subject group, both with isMulti returning true. Each group reads its titles and
 * selection state from the vo's lists by index on every call, so the current contents of the vo
 * are used whenever BaseFilterAdapter asks. The constructor adds grade before subject, which fixes
 * their order.
 */
package com.bratanor.xst.adapter;

import com.bratanor.util.ListUtils;
import com.bratanor.xst.model.MicroLessonSearchVo;
import com.bratanor.xst.ui.common.adapter.BaseFilterAdapter;

public class MicroLessonFilterAdapter extends BaseFilterAdapter {
    private MicroLessonSearchVo mVo;

    public MicroLessonFilterAdapter(MicroLessonSearchVo vo, Callback callback) {
        super(callback);
        this.mVo = vo;
        checkGrade();
        checkSubject();
    }

    /**
     * Needs a non-null mVo, because getGrade is called directly when the group is built and on
     * every title or selection query.
     */
    private void checkGrade() {
        addGroupItem(new GroupItem(mVo.getGrade()) {

            @Override
            protected CharSequence getGroupTitle() {
                return "年级";
            }

            @Override
            protected CharSequence getChildTitle(int index) {
                return mVo.getGrade().get(index).getGraName();
            }

            @Override
            protected boolean isChildSelected(int index) {
                return mVo.getGrade().get(index).getIsSelect();
            }

            @Override
            protected boolean isMulti() {
                return true;
            }
        });
    }

    private void checkSubject() {
        // A null vo or an empty subject list leaves out the subject group, so the panel shows
        // grades only.
        if (mVo ==null||ListUtils.isEmpty(mVo.getSubject())) {
            return;
        }
        addGroupItem(new GroupItem(mVo.getSubject()) {
            @Override
            protected CharSequence getGroupTitle() {
                return "科目";
            }

            @Override
            protected CharSequence getChildTitle(int index) {
                return mVo.getSubject().get(index).getSubName();
            }

            @Override
            protected boolean isChildSelected(int index) {
                return mVo.getSubject().get(index).getIsSelect();
            }

            @Override
            protected boolean isMulti() {
                return true;
            }
        });
    }
}
