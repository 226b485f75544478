/*
 * Shows teachers in an expandable list grouped by subject, with a check box for each teacher.
 * genGroup flattens each subject's grades and their teachers into one AdapterVo per teacher,
 * optionally filtered by a name fragment, and wraps each subject that still has teachers in a
 * single-check group. Child binding takes the check state from the teacher's mSelected value
 * rather than from the library's own state, and clearChoices resets those values, which keeps the
 * two in step. notifyDataSetChanged(list, s) swaps in a new filtered group list and collapses
 * every group.
 */
package com.bratanor.xst.ui.assess.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Checkable;
import android.widget.CheckedTextView;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.bratanor.util.ListUtils;
import com.bratanor.xst.R;
import com.bratanor.xst.model.CreateAssessTchVo;
import com.thoughtbot.expandablecheckrecyclerview.CheckableChildRecyclerViewAdapter;
import com.thoughtbot.expandablecheckrecyclerview.models.CheckedExpandableGroup;
import com.thoughtbot.expandablecheckrecyclerview.models.SingleCheckExpandableGroup;
import com.thoughtbot.expandablecheckrecyclerview.viewholders.CheckableChildViewHolder;
import com.thoughtbot.expandablerecyclerview.models.ExpandableGroup;
import com.thoughtbot.expandablerecyclerview.viewholders.GroupViewHolder;

import java.util.ArrayList;
import java.util.List;

public class CreateAssessSelTchAdapter extends CheckableChildRecyclerViewAdapter<CreateAssessSelTchAdapter.AssessGroupViewHolder, CreateAssessSelTchAdapter.AssessChildViewHolder> {
    /**
     * Builds the groups with a null filter, which keeps every teacher found under a subject and
     * grade.
     */
    public CreateAssessSelTchAdapter(List<CreateAssessTchVo.SubjectGroupRespVo> list) {
        super(genGroup(list, null));
    }

    /**
     * Replaces the groups in place and gives expandedGroupIndexes a new array as long as the new
     * group list, because filtering can remove or shift groups; the new array is all false, so
     * every group starts collapsed.
     */
    public void notifyDataSetChanged(List<CreateAssessTchVo.SubjectGroupRespVo> list, String s) {
        expandableList.groups = new ArrayList<ExpandableGroup>(genGroup(list, s));
        expandableList.expandedGroupIndexes = new boolean[expandableList.groups.size()];
        this.notifyDataSetChanged();
    }

    @Override
    public AssessChildViewHolder onCreateCheckChildViewHolder(ViewGroup parent, int viewType) {
        final View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_create_assess_child_single, parent, false);
        return new AssessChildViewHolder(view);
    }

    @Override
    public void onBindCheckChildViewHolder(AssessChildViewHolder holder, int flatPosition, CheckedExpandableGroup group, int childIndex) {
        final AdapterVo adapterVo = (AdapterVo) group.getItems().get(childIndex);
        // A grade heading shows on the first child and wherever the grade id differs from the
        // previous child's; with grades A, A, B the heading appears at indexes 0 and 2. This
        // relies on genGroup adding each grade's teachers next to each other.
        if (childIndex == 0 || !adapterVo.getGrade().getId().equals(((AdapterVo) group.getItems().get(childIndex - 1)).getGrade().getId())) {
            holder.mTv.setVisibility(View.VISIBLE);
            holder.mTv.setText(adapterVo.getGrade().getName());
        } else {
            holder.mTv.setVisibility(View.GONE);
        }
        // mSelected: 0 = not selected, 1 = checked, 2 = assessing teacher (cannot be changed)
        holder.mCtv.setText(adapterVo.getTch().getName() + (adapterVo.getTch().mSelected == 2 ? "(评课老师)" : ""));
        holder.mCtv.setChecked(adapterVo.getTch().mSelected == 1);
        // A fixed teacher (value 2) is shown disabled and gets no click listener, so tapping it
        // cannot toggle it; every other row uses the holder itself as its listener.
        holder.mCtv.setEnabled(adapterVo.getTch().mSelected != 2);
        holder.itemView.setOnClickListener(holder.mCtv.isEnabled()? holder : null);
    }

    @Override
    public AssessGroupViewHolder onCreateGroupViewHolder(ViewGroup parent, int viewType) {
        final View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_create_assess_group, parent, false);
        return new AssessGroupViewHolder(view);
    }

    @Override
    public void onBindGroupViewHolder(AssessGroupViewHolder holder, int flatPosition, ExpandableGroup group) {
        holder.mTv.setText(group.getTitle());
    }

    @Override
    public void clearChoices() {
        super.clearChoices();
        List<? extends ExpandableGroup> groups = getGroups();
        if (groups != null) {
            for (ExpandableGroup group : groups) {
                List<AdapterVo> childList = group.getItems();
                if (childList != null) {
                    for (AdapterVo tmpAdapterVo : childList) {
                        if (tmpAdapterVo.getTch().mSelected != 2) {
                            tmpAdapterVo.getTch().mSelected = 0;
                        }
                    }
                }
            }
        }
    }

    /**
     * Only subjects and grades with non-empty lists are read, and a subject left with no teacher
     * is dropped, so group indexes need not match the input's. The filter works as follows: null
     * keeps every teacher, an empty string keeps none, and any other s keeps names containing it,
     * so s = "ab" keeps "xaby" and drops "xyz". list itself must not be null.
     */
    private static List<SubjectGroup> genGroup(List<CreateAssessTchVo.SubjectGroupRespVo> list, String s) {
        List<SubjectGroup> groupList = new ArrayList<>(list.size());
        for (CreateAssessTchVo.SubjectGroupRespVo anOriginList : list) {
            if (!ListUtils.isEmpty(anOriginList.getSubjectGradeList())) {
                List<AdapterVo> tmpList = new ArrayList<>();
                for (CreateAssessTchVo.SubjectGradeRespVo tmpSubjectGradeRespVo : anOriginList.getSubjectGradeList()) {
                    if (!ListUtils.isEmpty(tmpSubjectGradeRespVo.getTeacherList())) {
                        for (CreateAssessTchVo.TchRespVo tmpTeacherRespVo : tmpSubjectGradeRespVo.getTeacherList()) {
                            if (!"".equals(s) && (s == null || tmpTeacherRespVo.getName().contains(s))) {
                                tmpList.add(new AdapterVo(anOriginList, tmpSubjectGradeRespVo, tmpTeacherRespVo));
                            }
                        }
                    }
                }
                if (tmpList.size() > 0) {
                    groupList.add(new SubjectGroup(anOriginList.getName(), tmpList));
                }
            }
        }
        return groupList;
    }

    /**
     * Allows only one checked child in each subject, through the single-check group it extends.
     */
    private static class SubjectGroup extends SingleCheckExpandableGroup {
        SubjectGroup(String title, List items) {
            super(title, items);
        }
    }

    class AssessGroupViewHolder extends GroupViewHolder {
        @InjectView(R.id.tv)
        TextView mTv;
        @InjectView(R.id.iv)
        ImageView mIv;

        AssessGroupViewHolder(View view) {
            super(view);
            ButterKnife.inject(this, view);
        }

        /**
         * Rotates the arrow image half a turn while the group is open and back to zero when it
         * closes.
         */
        @Override
        public void expand() {
            mIv.setRotation(180);
        }

        @Override
        public void collapse() {
            mIv.setRotation(0);
        }
    }

    class AssessChildViewHolder extends CheckableChildViewHolder {
        @InjectView(R.id.tv)
        TextView mTv;
        @InjectView(R.id.ctv)
        CheckedTextView mCtv;

        AssessChildViewHolder(View view) {
            super(view);
            ButterKnife.inject(this, view);
        }

        /**
         * Gives the library mCtv, so its check toggling acts on the visible box.
         */
        @Override
        public Checkable getCheckable() {
            return mCtv;
        }
    }

    /**
     * One teacher row, keeping the subject and grade it was found under; the grade drives the
     * headings in child binding.
     */
    public static class AdapterVo {
        public AdapterVo(CreateAssessTchVo.SubjectGroupRespVo subject, CreateAssessTchVo.SubjectGradeRespVo grade, CreateAssessTchVo.TchRespVo tch) {
            mSubject = subject;
            mGrade = grade;
            mTch = tch;
        }

        private CreateAssessTchVo.SubjectGroupRespVo mSubject;
        private CreateAssessTchVo.SubjectGradeRespVo mGrade;
        private CreateAssessTchVo.TchRespVo mTch;

        public CreateAssessTchVo.SubjectGroupRespVo getSubject() {
            return mSubject;
        }

        public CreateAssessTchVo.SubjectGradeRespVo getGrade() {
            return mGrade;
        }

        public CreateAssessTchVo.TchRespVo getTch() {
            return mTch;
        }
    }
}
