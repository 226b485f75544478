package com.bratanor.xst.ui.microlesson.adapter;

import com.bratanor.xst.model.MicroLessonSearchVo;
import com.bratanor.xst.ui.common.adapter.BaseFilterAdapter;

import java.util.ArrayList;

/**
 * 微课科目选择: one untitled single-choice group of subjects; a tap reports the subject's index
 * (the index of its page in the lesson index).
 */
public class MicroLessonSelectSubAdapter extends BaseFilterAdapter {

    public MicroLessonSelectSubAdapter(final ArrayList<MicroLessonSearchVo.SubjectBean> subjectList, Callback callback) {
        super(callback);
        mColumnNum = 4;
        addGroupItem(new GroupItem(subjectList) {
            @Override
            protected CharSequence getGroupTitle() {
                return null;
            }

            @Override
            protected boolean isMulti() {
                return false;
            }

            @Override
            protected boolean isChildSelected(int child) {
                return subjectList.get(child).getIsSelect();
            }

            @Override
            protected CharSequence getChildTitle(int child) {
                return subjectList.get(child).getSubName();
            }
        });
    }

    /**
     * Shows the subjects' current isSelect flags again (the index page changed the selection).
     */
    public void notifyDataSet() {
        reset();
    }
}
