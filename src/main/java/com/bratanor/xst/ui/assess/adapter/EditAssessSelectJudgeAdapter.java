/*
 * Builds an expandable, checkable list of teachers grouped by subject, with a grade section row
 * placed before each grade's teachers. genGroup flattens the SubjectGroupRespVo tree into
 * SubjectGroup entries of AdapterVo rows, filtering teachers by a search string.
 * notifyDataSetChanged(list, search) refills the groups from that result before refreshing.
 * Binding reads each teacher's mSelected code to set the label, the check mark and whether the row
 * accepts clicks, and ChildCheckController reports checked state by unflattened position.
 */
package com.bratanor.xst.ui.assess.adapter;

import android.view.View;

import com.bratanor.util.ListUtils;
import com.bratanor.xst.model.CreateAssessTchVo.SubjectGradeRespVo;
import com.bratanor.xst.model.CreateAssessTchVo.SubjectGroupRespVo;
import com.bratanor.xst.model.CreateAssessTchVo.TchRespVo;
import com.thoughtbot.expandablecheckrecyclerview.ChildCheckController;
import com.thoughtbot.expandablecheckrecyclerview.listeners.OnChildCheckChangedListener;
import com.thoughtbot.expandablecheckrecyclerview.listeners.OnChildrenCheckStateChangedListener;
import com.thoughtbot.expandablerecyclerview.models.ExpandableGroup;
import com.thoughtbot.expandablerecyclerview.models.ExpandableListPosition;

import java.util.ArrayList;
import java.util.List;

public class EditAssessSelectJudgeAdapter extends CreateAssessSelectJudgeAdapter implements OnChildCheckChangedListener, OnChildrenCheckStateChangedListener {

    public EditAssessSelectJudgeAdapter(List<SubjectGroupRespVo> dataList) {
        // genGroup is static because it must run before super() returns; a null search means no
        // filtering.
        super(genGroup(dataList, null));
        mOrigList = dataList;
        // Created only after super() has set up expandableList, with this adapter as the listener
        // for check changes.
        childCheckController = new ChildCheckController(expandableList, this);
    }

    @Override
    public void notifyDataSetChanged(List<SubjectGroupRespVo> dataList, String search) {
        mOrigList = dataList;
        mSearch = search;
        getGroups().clear();
        getGroups().addAll(genGroup(dataList, search));
        notifyDataSetChanged();
    }

    @Override
    public void onBindChildViewHolder(AssessChildViewHolder holder,
                                      int flatPosition, ExpandableGroup group, int childIndex) {

        final AdapterVo vo = (AdapterVo) group.getItems().get(childIndex);
        // The controller works with group/child positions, so the flat adapter position is
        // converted first.
        final ExpandableListPosition listPosition = expandableList.getUnflattenedPosition(flatPosition);

        holder.onBindViewHolder(flatPosition, childCheckController.isChildChecked(listPosition));

        int viewType = getItemViewType(flatPosition);
        // Case 3 binds a grade section row, read through vo.getGrade(). Case 4 binds a teacher
        // row, read through vo.getTch().
        switch (viewType) {
            case 3: {
                holder.mTvSection.setText(vo.getGrade().getName());
                // The section's select-all box and its click handler appear only while mShowAll
                // holds. genGroup clears that flag during any search and for grades with at most
                // one available teacher.
                if (vo.mShowAll) {
                    holder.mCtvSection.setVisibility(View.VISIBLE);
                    holder.mCtvSection.setChecked(vo.getGrade().isSelected());
                    holder.itemView.setOnClickListener(holder);
                } else {
                    holder.mCtvSection.setVisibility(View.GONE);
                    holder.itemView.setOnClickListener(null);
                }
            }
            break;
            case 4: {
                // mSelected 1 adds the "(授课老师)" suffix and disables the row. A value of 2 is
                // checked and enabled, -2 is checked and disabled, and other values are unchecked
                // and enabled. Disabled rows get no click listener.
                holder.mCtv.setText(vo.getTch().getName() + (vo.getTch().mSelected == 1 ? "(授课老师)" : ""));
                holder.mCtv.setChecked(vo.getTch().mSelected == 2 || vo.getTch().mSelected == -2);
                holder.mCtv.setEnabled(vo.getTch().mSelected == 1 || vo.getTch().mSelected == -2 ? false : true);
                holder.itemView.setOnClickListener(!holder.mCtv.isEnabled() ? null : holder);
            }
            break;
        }
    }

    @Override
    public void onBindGroupViewHolder(AssessGroupViewHolder holder, int flatPosition,
                                      ExpandableGroup group) {
        holder.mTv.setText(group.getTitle());
    }

    /**
     * Subjects or grades with empty lists are skipped. A subject becomes a group only if at least
     * one of its teachers matched.
     */
    private static List<SubjectGroup> genGroup(List<SubjectGroupRespVo> dataList, String search) {
        List<SubjectGroup> groupList = new ArrayList<>(dataList.size());
        for (SubjectGroupRespVo subject : dataList) {
            if (ListUtils.isEmpty(subject.getSubjectGradeList())) continue;

            List<AdapterVo> tmpList = new ArrayList<>();
            for (SubjectGradeRespVo grade : subject.getSubjectGradeList()) {
                if (ListUtils.isEmpty(grade.getTeacherList())) continue;

                AdapterVo gradeSection = null;
                int availTchNum = 0, selectedTchNum = 0;
                for (TchRespVo tch : grade.getTeacherList()) {
                    // An empty search matches no teacher, so the result is empty. A null search
                    // matches every teacher. Any other text matches names that contain it.
                    if (!"".equals(search)     //为空返回空
                            && (search == null || tch.getName().contains(search))) {  //查询不为空
                        // The section row is added at the first matching teacher, so a grade with
                        // no matches gets no header.
                        if (gradeSection == null) {
                            gradeSection = new AdapterVo(null, grade, null);
                            tmpList.add(gradeSection);
                        }
                        tmpList.add(new AdapterVo(subject, grade, tch));
                        // Codes 0 and 2 count as available, and only 2 counts as selected; 1 and
                        // -2 are left out of both counts.
                        if (tch.mSelected == 0 || tch.mSelected == 2) availTchNum++;
                        if (tch.mSelected == 2) selectedTchNum++;
                    }
                }
                // The grade is marked selected when every available teacher is selected. For
                // example, codes 0,2,1 give 2 available and 1 selected, so false. Codes 2,2,1 give
                // 2 and 2, so true. Only 1s give 0 and 0, which is also true.
                if (gradeSection != null) gradeSection.getGrade().setSelected(selectedTchNum == availTchNum);

                if (gradeSection != null && availTchNum <= 1) gradeSection.mShowAll = false;
                if (gradeSection != null && search != null) gradeSection.mShowAll = false;
            }

            if (tmpList.size() > 0) groupList.add(new SubjectGroup(subject.getName(), tmpList));
        }

        return groupList;
    }
}
