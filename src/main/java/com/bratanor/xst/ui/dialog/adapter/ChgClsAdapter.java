/*
 * Feeds a filter list with two single-choice groups, built from a list of GradeVo: the grades, and
 * the classes of the selected grade. The constructor adds the grade group and then the class
 * group. notifyDataListChanged clears the base class's list and adds both groups again, so a grade
 * change made through setSelectedIndex shows that grade's classes only after it runs. Each group
 * reports its selected child by comparing the index with mGdeIndex or mClsIndex.
 */
package com.bratanor.xst.ui.dialog.adapter;

import com.bratanor.xst.ui.common.adapter.BaseFilterAdapter;
import com.bratanor.xst.model.Class1Vo;
import com.bratanor.xst.model.GradeVo;

import java.util.List;

public class ChgClsAdapter extends BaseFilterAdapter {
    /**
     * Indices into mDataList and into the chosen grade's class list. The constructor and
     * notifyDataListChanged read the grade's class list directly, so mGdeIndex must be valid before either
     * runs.
     */
    private int mGdeIndex;
    private int mClsIndex;
    private List<GradeVo> mDataList;

    public ChgClsAdapter(List<GradeVo> dataList, int gdeIndex, int clsIndex, Callback callback) {
        super(callback);
        this.mDataList = dataList;
        this.mGdeIndex = gdeIndex;
        this.mClsIndex = clsIndex;
        checkGrade();
        checkClass();
    }

    private void checkGrade() {
        addGroupItem(new GroupItem(mDataList) {
            @Override
            protected CharSequence getGroupTitle() {
                return "年级";
            }

            @Override
            protected CharSequence getChildTitle(int index) {
                return mDataList.get(index).getName();
            }

            @Override
            protected boolean isChildSelected(int index) {
                return mGdeIndex == index;
            }

            @Override
            protected boolean isMulti() {
                return false;
            }
        });
    }

    private void checkClass() {
        // Built from the class list of the grade at mGdeIndex at the time of the call, so it
        // reflects a new grade only after the groups are rebuilt.
        addGroupItem(new GroupItem(mDataList.get(mGdeIndex).getClsList()) {
            @Override
            protected CharSequence getGroupTitle() {
                return "班级";
            }

            @Override
            protected CharSequence getChildTitle(int index) {
                return mDataList.get(mGdeIndex).getClsList().get(index).getClsName();
            }

            @Override
            protected boolean isChildSelected(int index) {
                return mClsIndex == index;
            }

            @Override
            protected boolean isMulti() {
                return false;

            }
        });
    }

    /**
     * Only stores the indices; the groups are rebuilt with them on the next notifyDataListChanged.
     */
    public void setSelectedIndex(int gde, int cls) {
        mGdeIndex = gde;
        mClsIndex = cls;
    }

    @Override
    public void notifyDataListChanged() {
        // Clears the base class's list rather than this class's grade list, which hides the base
        // field of the same name. The two groups are then added again instead of after the old
        // ones.
        super.mDataList.clear();
        checkGrade();
        checkClass();
        super.notifyDataListChanged();
    }
}
