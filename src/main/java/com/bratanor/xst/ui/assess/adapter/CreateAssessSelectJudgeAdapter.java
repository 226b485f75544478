/*
 * Shows teachers as an expandable, checkable list with one group per subject, a section row per
 * grade, and a row per teacher, optionally filtered by a search string. genGroup flattens the
 * response objects in mOrigList into SubjectGroup items of AdapterVo. Every check change writes
 * the teacher's mSelected value back into mOrigList and then rebuilds all groups from it.
 * mOrigList therefore decides what teacher rows and grade sections show checked, while
 * ChildCheckController holds the library's own per-child check state.
 */
package com.bratanor.xst.ui.assess.adapter;

import android.os.Bundle;
import android.os.Parcelable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Checkable;
import android.widget.CheckedTextView;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.Optional;

import com.bratanor.util.ListUtils;
import com.bratanor.xst.R;
import com.bratanor.xst.model.CreateAssessTchVo.SubjectGradeRespVo;
import com.bratanor.xst.model.CreateAssessTchVo.SubjectGroupRespVo;
import com.bratanor.xst.model.CreateAssessTchVo.TchRespVo;
import com.thoughtbot.expandablecheckrecyclerview.ChildCheckController;
import com.thoughtbot.expandablecheckrecyclerview.listeners.OnCheckChildClickListener;
import com.thoughtbot.expandablecheckrecyclerview.listeners.OnChildCheckChangedListener;
import com.thoughtbot.expandablecheckrecyclerview.listeners.OnChildrenCheckStateChangedListener;
import com.thoughtbot.expandablecheckrecyclerview.models.CheckedExpandableGroup;
import com.thoughtbot.expandablecheckrecyclerview.models.MultiCheckExpandableGroup;
import com.thoughtbot.expandablecheckrecyclerview.viewholders.CheckableChildViewHolder;
import com.thoughtbot.expandablerecyclerview.MultiTypeExpandableRecyclerViewAdapter;
import com.thoughtbot.expandablerecyclerview.models.ExpandableGroup;
import com.thoughtbot.expandablerecyclerview.models.ExpandableListPosition;
import com.thoughtbot.expandablerecyclerview.viewholders.GroupViewHolder;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * Acts as its own check listener in two ways: child holders call onChildCheckChanged, and the
 * controller calls updateChildrenCheckState.
 */
public class CreateAssessSelectJudgeAdapter extends MultiTypeExpandableRecyclerViewAdapter<CreateAssessSelectJudgeAdapter.AssessGroupViewHolder, CreateAssessSelectJudgeAdapter.AssessChildViewHolder>
        implements OnChildCheckChangedListener, OnChildrenCheckStateChangedListener {
    /**
     * Only these two view types count as child rows in isChild; TYPE_SECTION marks grade rows and
     * TYPE_NORMAL marks teacher rows.
     */
    protected static final int TYPE_SECTION = 0x03;
    protected static final int TYPE_NORMAL = 0x04;
    /**
     * Bundle key under which the current groups are saved and restored.
     */
    private static final String CHECKED_STATE_MAP = "child_check_controller_checked_state_map";
    protected OnCheckChildClickListener childClickListener;
    protected ChildCheckController childCheckController;
    /**
     * Response objects this adapter reads and changes; check handling writes mSelected into them,
     * and every rebuild reads from them.
     */
    protected List<SubjectGroupRespVo> mOrigList;
    /**
     * Set by the constructor and notifyDataSetChanged(list, search). When null, names are not
     * filtered.
     */
    protected String mSearch;

    /**
     * The groups must be built before super() can take them, so genGroup is static and runs first;
     * the controller is created after super() so that expandableList already exists.
     */
    public CreateAssessSelectJudgeAdapter(List<SubjectGroupRespVo> dataList, String search) {
        super(genGroup(dataList, search));
        mOrigList = dataList;
        mSearch = search;
        childCheckController = new ChildCheckController(expandableList, this);
    }

    /**
     * Leaves mOrigList, mSearch and childCheckController unset; binding, clearChoices and check
     * handling all read them.
     */
    protected CreateAssessSelectJudgeAdapter(List<SubjectGroup> groups) {
        super(groups);
    }

    /**
     * Empties the current group list and refills it from the data, so every row, including grade
     * section states, is recomputed from mSelected.
     */
    public void notifyDataSetChanged(List<SubjectGroupRespVo> dataList, String search) {
        mOrigList = dataList;
        mSearch = search;
        getGroups().clear();
        getGroups().addAll(genGroup(dataList, search));
        notifyDataSetChanged();
    }

    /**
     * Rebuilds with the search string already in use.
     */
    protected void notifyDataSetChanged(List<SubjectGroupRespVo> dataList) {
        notifyDataSetChanged(dataList, mSearch);
    }

    /**
     * The controller reports changed children as a flat index range, which maps directly onto
     * adapter positions.
     */
    @Override
    public void updateChildrenCheckState(int firstChildFlattenedIndex, int numChildren) {
        notifyItemRangeChanged(firstChildFlattenedIndex, numChildren);
    }

    @Override
    public void onSaveInstanceState(Bundle savedState) {
        // Saves the groups themselves, which carry the library-side check state.
        savedState.putParcelableArrayList(
                CHECKED_STATE_MAP,
                new ArrayList<Parcelable>(expandableList.groups));

        super.onSaveInstanceState(savedState);
    }

    @Override
    public void onRestoreInstanceState(Bundle savedState) {
        // Restores only when this adapter's key is present; the base class restore also runs only
        // in that case.
        if (savedState != null && savedState.containsKey(CHECKED_STATE_MAP)) {
            //noinspection unchecked
            expandableList.groups = savedState.getParcelableArrayList(CHECKED_STATE_MAP);

            super.onRestoreInstanceState(savedState);
        }
    }

    public void clearChoices() {
        childCheckController.clearCheckStates();
        // Refresh the children of every expanded group
        for (int i = 0; i < getGroups().size(); i++) {
            // Collapsed groups have no child rows on screen, so only expanded groups are
            // refreshed.
            ExpandableGroup g = getGroups().get(i);
            if (isGroupExpanded(g)) {
                notifyItemRangeChanged(
                        expandableList.getFlattenedFirstChildIndex(i),
                        g.getItemCount()
                );
            }
        }
    }

    @Override
    public boolean isChild(int viewType) {
        // A view type is a child only if it is one of the two row types above.
        return viewType == TYPE_SECTION || viewType == TYPE_NORMAL;
    }

    @Override
    public int getChildViewType(int groupPosition, ExpandableGroup group, int childIndex) {
        // Section rows are AdapterVo objects with a null teacher; genGroup creates them that way.
        return ((AdapterVo) group.getItems().get(childIndex)).getTch() == null ? TYPE_SECTION : TYPE_NORMAL;
    }

    @Override
    public AssessChildViewHolder onCreateChildViewHolder(ViewGroup parent, int viewType) {
        AssessChildViewHolder holder;
        switch (viewType) {
            case TYPE_SECTION:
                View sectionView = LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.item_create_assess_child_section, parent, false);
                holder = new AssessChildViewHolder(sectionView);
                holder.setOnChildCheckedListener(this);
                break;
            case TYPE_NORMAL:
                View childView = LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.item_create_assess_child, parent, false);
                holder = new AssessChildViewHolder(childView);
                holder.setOnChildCheckedListener(this);
                break;
            default:
                throw new IllegalArgumentException(
                        viewType + " is an Invalid viewType");
        }
        return holder;
    }


    /**
     * Takes the row type before anything changes, because it decides which branch runs; the
     * controller's state is updated first in both branches.
     */
    @Override
    public void onChildCheckChanged(View view, boolean isChecked, int flatPos) {
        int viewType = getItemViewType(flatPos);
        ExpandableListPosition listPos = expandableList.getUnflattenedPosition(flatPos);
        childCheckController.onChildCheckChanged(isChecked, listPos);

        if (viewType == TYPE_SECTION) {
            // For a grade section, collects the ids of the teacher rows below it up to the next
            // section or the end of the group. With items [A, t1, t2, B, t3], checking section A
            // at child 0 collects t1 and t2.
            Set<String> tchIdSet = new HashSet<>();
            int childCount = expandableList.getExpandableGroupItemCount(listPos);
            for (int i = listPos.childPos + 1; i < childCount; i++) {
                if (getChildViewType(flatPos, expandableList.getExpandableGroup(listPos), i) == TYPE_SECTION) {
                    break;
                } else {
                    tchIdSet.add(((AdapterVo) expandableList.getExpandableGroup(listPos).getItems().get(i)).getTch().getId());
                }
            }

            // Searches the whole response list rather than only the visible rows, so a teacher
            // listed under several grades or subjects is updated everywhere.
            for (SubjectGroupRespVo subject : mOrigList) {
                if (!ListUtils.isEmpty(subject.getSubjectGradeList())) {
                    for (SubjectGradeRespVo grade : subject.getSubjectGradeList()) {
                        if (!ListUtils.isEmpty(grade.getTeacherList())) {
                            for (TchRespVo tch1 : grade.getTeacherList()) {
                                if (tchIdSet.contains(tch1.getId())) {
                                    // Only values 0 and 2 are toggled; teachers with any other
                                    // mSelected value are left unchanged.
                                    if (tch1.mSelected == 0
                                            || tch1.mSelected == 2) {
                                        tch1.mSelected = isChecked ? 2 : 0;
                                    }
                                }
                            }
                        }
                    }
                }
            }

        } else if (viewType == TYPE_NORMAL) {
            // A single teacher row updates every entry in the response list that has the same id.
            String tchId = ((AdapterVo) expandableList.getExpandableGroup(listPos).getItems().get(listPos.childPos)).getTch().getId();

            for (SubjectGroupRespVo subject : mOrigList) {
                if (!ListUtils.isEmpty(subject.getSubjectGradeList())) {
                    for (SubjectGradeRespVo grade : subject.getSubjectGradeList()) {
                        if (!ListUtils.isEmpty(grade.getTeacherList())) {
                            for (TchRespVo tch1 : grade.getTeacherList()) {
                                if (tchId.equals(tch1.getId())) {
                                    if (tch1.mSelected == 0
                                            || tch1.mSelected == 2) {
                                        tch1.mSelected = isChecked ? 2 : 0;
                                    }
                                }
                            }
                        }
                    }
                }
            }
            // The external listener is called only for teacher rows, after mOrigList already holds
            // the new value.
            if(childClickListener != null) {
                childClickListener.onCheckChildCLick(view, isChecked, 
                        (CheckedExpandableGroup) expandableList.getExpandableGroup(listPos), listPos.childPos);
            }
        }

        // A full rebuild is needed so that grade sections recompute isSelected and duplicate
        // teacher rows show the same state.
        notifyDataSetChanged(mOrigList);
    }

    @Override public void onBindChildViewHolder(AssessChildViewHolder holder, int flatPosition, ExpandableGroup group, int childIndex) {
        AdapterVo vo = (AdapterVo) group.getItems().get(childIndex);
        final ExpandableListPosition listPosition =
                expandableList.getUnflattenedPosition(flatPosition);
        // The base binding sets the check from the controller; rows with their own state overwrite
        // it below.
        holder.onBindViewHolder(flatPosition,
                childCheckController.isChildChecked(listPosition));

        int viewType = getItemViewType(flatPosition);
        switch (viewType) {
            case TYPE_SECTION:
                holder.mTvSection.setText(vo.getGrade().getName());
                // The grade checkbox and its row click are only active when mShowAll is true;
                // otherwise the click listener is removed so the section cannot be toggled.
                if (vo.mShowAll) {
                    holder.mCtvSection.setVisibility(View.VISIBLE);
                    holder.mCtvSection.setChecked(vo.getGrade().isSelected());
                    holder.itemView.setOnClickListener(holder);
                } else {
                    holder.mCtvSection.setVisibility(View.GONE);
                    holder.itemView.setOnClickListener(null);
                }
                break;
            case TYPE_NORMAL:
                holder.mCtv.setText(vo.getTch().getName());
                // The teacher row's check comes from mSelected == 2, replacing whatever the
                // controller state set.
                holder.mCtv.setChecked(vo.getTch().mSelected == 2);
                break;
            default:
                break;
        }
    }

    @Override
    public AssessGroupViewHolder onCreateGroupViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_create_assess_group, parent, false);
        return new AssessGroupViewHolder(v);
    }

    @Override public void onBindGroupViewHolder(AssessGroupViewHolder holder, int flatPosition,
                                           ExpandableGroup group) {
        // The title is the subject name passed to SubjectGroup in genGroup.
        holder.mTv.setText(group.getTitle());
    }

    public void setChildClickListener(OnCheckChildClickListener onCheckChildClickListener) {
        this.childClickListener = onCheckChildClickListener;
    }

    /**
     * Each layout contains only some of these ids, which is why all three fields are optional.
     */
    class AssessChildViewHolder extends CheckableChildViewHolder {

        @InjectView(R.id.ctv)
        @Optional
        CheckedTextView mCtv;
        @InjectView(R.id.tv_section)
        @Optional
        TextView mTvSection;
        @InjectView(R.id.ctv_section)
        @Optional
        CheckedTextView mCtvSection;

        AssessChildViewHolder(View itemView) {
            super(itemView);
            ButterKnife.inject(this, itemView);
        }

        /**
         * Teacher rows have mCtv, so this falls back to mCtvSection only on section rows.
         */
        @Override public Checkable getCheckable() {
            return mCtv != null ? mCtv : mCtvSection;
        }
    }

    /**
     * Returns an empty list when no teacher passes the filters, because subjects without rows are
     * never added.
     */
    private static List<SubjectGroup> genGroup(List<SubjectGroupRespVo> dataList, String search) {
        List<SubjectGroup> tmpSubjectList = new ArrayList<>(dataList.size());
        for (SubjectGroupRespVo subject : dataList) {
            if (!ListUtils.isEmpty(subject.getSubjectGradeList())) {
                List<AdapterVo> tmpList = new ArrayList<>();
                for (SubjectGradeRespVo grade : subject.getSubjectGradeList()) {
                    if (!ListUtils.isEmpty(grade.getTeacherList())) {
                        AdapterVo gradeSection = null;
                        int availTchNum = 0;
                        int selectedTchNum = 0;
                        // A teacher with mSelected 1 is never shown and counts toward neither
                        // total.
                        for (TchRespVo tch : grade.getTeacherList()) {
                            // mSelected: 0 unchecked, 2 checked, 1 never listed
                            if (tch.mSelected == 1) {
                                continue;
                            }

                            // An empty search hides every teacher and a null search hides none;
                            // any other search keeps names containing it, case-sensitive. For
                            // example, "Li" keeps "Lin" but not "Wang".
                            if ("".equals(search) || (search != null && !tch.getName().contains(search))) {
                                continue;
                            }

                            // The section row is created only when the first teacher passes the
                            // filters, so grades with no visible teachers get no section.
                            if (gradeSection == null) {
                                gradeSection = new AdapterVo(null, grade, null);
                                tmpList.add(gradeSection);
                            }
                            tmpList.add(new AdapterVo(subject, grade, tch));

                            // Only visible teachers with value 0 or 2 count as available, and only
                            // those with value 2 count as selected.
                            if (tch.mSelected == 0
                                    || tch.mSelected == 2) {
                                availTchNum++;
                            }

                            if (tch.mSelected == 2) {
                                selectedTchNum++;
                            }
                        }

                        if (gradeSection != null) {
                            // The grade shows selected when every available visible teacher is
                            // checked: 3 available and 2 selected gives false, and 0 available
                            // with 0 selected gives true.
                            gradeSection.getGrade().setSelected(selectedTchNum == availTchNum);
                        }

                        // With at most one available teacher, the select-all check is hidden.
                        if (gradeSection != null && availTchNum <= 1) {
                            gradeSection.mShowAll = false;
                        }

                        // While any non-null search is set, the select-all check is hidden even if
                        // every teacher matches.
                        if (gradeSection != null && search != null) {
                            gradeSection.mShowAll = false;
                        }
                    }
                }
                // Each subject becomes one group titled with its name, holding section and teacher
                // rows in order.
                if (tmpList.size() > 0) {
                    tmpSubjectList.add(new SubjectGroup(subject.getName(), tmpList));
                }
            }
        }
        return tmpSubjectList;
    }

    /**
     * One child row: a null teacher marks a grade section, and section rows also carry a null
     * subject.
     */
    public static class AdapterVo implements Serializable {
        private SubjectGroupRespVo mSubject;
        private SubjectGradeRespVo mGrade;
        private TchRespVo mTch;
        /**
         * Starts true; only genGroup turns it off for a grade section.
         */
        public boolean mShowAll = true;

        public AdapterVo(SubjectGroupRespVo subject, SubjectGradeRespVo grade, TchRespVo tch) {
            mSubject = subject;
            mGrade = grade;
            mTch = tch;
        }

        public SubjectGroupRespVo getSubject() {
            return mSubject;
        }

        public SubjectGradeRespVo getGrade() {
            return mGrade;
        }

        public TchRespVo getTch() {
            return mTch;
        }
    }

    /**
     * A group whose children can be checked independently of one another.
     */
    protected static class SubjectGroup extends MultiCheckExpandableGroup {

        SubjectGroup(String s, List items) {
            super(s, items);
        }
    }

    class AssessGroupViewHolder extends GroupViewHolder {

        @InjectView(R.id.tv)
        TextView mTv;
        @InjectView(R.id.iv)
        ImageView mIv;

        AssessGroupViewHolder(View itemView) {
            super(itemView);
            ButterKnife.inject(this, itemView);
        }

        /**
         * The arrow image points down at 180 degrees when expanded and returns to 0 when
         * collapsed.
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

}
