package com.bratanor.xst.ui.microlesson.adapter;

import com.bratanor.xst.model.MicroLessonSearchVo;
import com.bratanor.xst.ui.common.adapter.BaseFilterAdapter;

import java.util.List;

/**
 * 微课年级选择: one untitled group of grades; a tap selects one grade and reports its index.
 */
public class MicroLessonSelectGradeAdapter extends BaseFilterAdapter {

    /**
     * multi: whether several grades may be chosen (with an "all" entry first).
     */
    public MicroLessonSelectGradeAdapter(final List<MicroLessonSearchVo.GradeBean> gradeList, final boolean multi, Callback callback) {
        super(callback);
        mColumnNum = 4;
        addGroupItem(new GroupItem(gradeList) {
            @Override
            protected CharSequence getGroupTitle() {
                return null;
            }

            @Override
            protected boolean isMulti() {
                return multi;
            }

            @Override
            protected boolean isChildSelected(int child) {
                return gradeList.get(child).getIsSelect();
            }

            @Override
            protected CharSequence getChildTitle(int child) {
                return gradeList.get(child).getGraName();
            }
        });
    }
}
