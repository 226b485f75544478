/*
 * Shows grades as a grouped filter grid with one group per school stage. Picking a grade clears
 * the "all" view's selection and reports the chosen GradeVo to the OnChgGdeListener. The
 * constructor sets the inherited filter options, makes this adapter the base class's callback and
 * then splits the grade list into groups. Each group wraps a contiguous sublist, and getSelected
 * relies on this to turn a group and child position back into a list index.
 */
package com.bratanor.xst.ui.schtv.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.bratanor.xst.R;
import com.bratanor.xst.helper.SchTvHelper;
import com.bratanor.xst.model.GradeVo;
import com.bratanor.xst.ui.common.adapter.BaseFilterAdapter;

import java.util.List;
import java.util.Map;

/**
 * 年级列表适配器
 */
public class SchTvGdeAdapter extends BaseFilterAdapter implements BaseFilterAdapter.Callback {

    /**
     * This array is indexed by GradeVo.mStageId, so every stage id must be 0 to 3.
     */
    private static final String[] SCH_LEVEL = new String[]{"其他", "小学", "初中", "高中"};

    private List<GradeVo> mDataList; //数据列表
    private TextView mTvAll; //全部
    private SchTvHelper.OnChgGdeListener mCallback;

    /**
     * 构造函数
     *
     * @param dataList 数据列表
     */
    public SchTvGdeAdapter(List<GradeVo> dataList, TextView tvAll, SchTvHelper.OnChgGdeListener callback) {
        mDataList = dataList;
        mTvAll = tvAll;
        mColumnNum = 4;
        mOnlyOne = true;
        // super.mCallback receives the base adapter's selection events, while this class's own
        // mCallback is the external listener they are forwarded to.
        super.mCallback = this;
        mCallback = callback;
        initGrade();
    }

    /**
     * 初始化年级
     */
    private void initGrade() {
        int index = 0;
        for (int i = 0; i < mDataList.size(); i++) {
            // A group closes when the stage id changes. For example, stage ids 1, 1, 2 give one
            // group of the first two grades and, at the last index, a group of the third. The list
            // should be ordered by stage, because a stage that reappears later forms a second
            // group.
            if (i > 0 && mDataList.get(i).mStageId != mDataList.get(index).mStageId) {
                String groupName = SCH_LEVEL[mDataList.get(index).mStageId];
                genGroup(groupName, mDataList.subList(index, i));
                index = i;
            }
            if (i == mDataList.size() - 1) {
                String groupName = SCH_LEVEL[mDataList.get(i).mStageId];
                genGroup(groupName, mDataList.subList(index, i + 1));
            }
        }
    }

    private void genGroup(final String groupName, final List<GradeVo> childList) {
        addGroupItem(new GroupItem(childList) {
            @Override
            protected CharSequence getGroupTitle() {
                return groupName;
            }

            @Override
            protected CharSequence getChildTitle(int position) {
                return childList.get(position).mName;
            }

            @Override
            protected boolean isChildSelected(int position) {// 始终不选中
                return position == -1;
            }

            @Override
            protected boolean isMulti() {
                return false;
            }
        });
    }

    @Override
    public ViewHolder onCreateViewHolderForData(ViewGroup parent, int viewType) {
        if (viewType == 1) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_sch_tv_gde_section, parent, false);
            return new ViewHolder(view);
        }
        return super.onCreateViewHolderForData(parent, viewType);
    }

    /**
     * 获取选择的年级对象
     *
     * @param groupPosition 大标题的位置
     * @param childPosition 小标题的位置
     * @return 选择的年级对象
     */
    private GradeVo getSelected(int groupPosition, int childPosition) {
        int realPosition = 0;
        for (int i = 0; i < groupPosition; i++) {
            // Adds the sizes of all earlier groups to the child index: with groups of 6 and 3
            // grades, group 1 child 2 maps to index 8 of the grade list.
            realPosition += super.mDataList.get(i).mList.size();
        }
        realPosition += childPosition;
        return mDataList.get(realPosition);
    }

    @Override
    public void onChange(int groupPosition, int childPosition, boolean isClick, boolean isSelected) {
        mTvAll.setSelected(false);
        mCallback.onChg(getSelected(groupPosition, childPosition));
    }

    @Override
    public void onDone(Map<Integer, List<Integer>> selectedMap) {

    }

}
