/*
 * Shows classes grouped under the keys of a map as an expandable RecyclerView list with a
 * checkable row per class, built on the thoughtbot expandable-check adapter. genGroupVo turns each
 * map entry into a group whose title is the key and whose items are that key's classes, and both
 * the constructor and notifyDataSetChanged(Map) hand that result to the library's expandableList.
 * Child rows draw their checked look from each class's mSelected field. Group rows show the title
 * and turn an arrow image when the library expands or collapses them.
 */
package com.bratanor.xst.ui.assess.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.RotateAnimation;
import android.widget.Checkable;
import android.widget.CheckedTextView;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.bratanor.xst.R;
import com.bratanor.xst.model.CreateAssessClassVo;
import com.thoughtbot.expandablecheckrecyclerview.CheckableChildRecyclerViewAdapter;
import com.thoughtbot.expandablecheckrecyclerview.models.CheckedExpandableGroup;
import com.thoughtbot.expandablecheckrecyclerview.models.SingleCheckExpandableGroup;
import com.thoughtbot.expandablecheckrecyclerview.viewholders.CheckableChildViewHolder;
import com.thoughtbot.expandablerecyclerview.models.ExpandableGroup;
import com.thoughtbot.expandablerecyclerview.viewholders.GroupViewHolder;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Each group allows only one checked class, because every group is a SingleCheckExpandableGroup.
 */
public class CreateAssessSelClsAdapter extends CheckableChildRecyclerViewAdapter<CreateAssessSelClsAdapter.AssessGroupViewHolder, CreateAssessSelClsAdapter.AssessChildViewHolder> {

    public CreateAssessSelClsAdapter(Map<String, List<CreateAssessClassVo>> classesMap) {
        // Groups appear in the map's iteration order. A LinkedHashMap keeps insertion order, while
        // a HashMap gives no set order.
        super(genGroupVo(classesMap));
    }

    /** Replaces the groups with those of the new map (all collapsed) and redraws. */
    public void notifyDataSetChanged(Map<String, List<CreateAssessClassVo>> classesMap) {
        // Replacing the groups in the existing expandableList swaps the data without making a new
        // adapter. The ArrayList copy turns List<AssessClassGroup> into the List<ExpandableGroup>
        // that is assigned here.
        expandableList.groups = new ArrayList<ExpandableGroup>(genGroupVo(classesMap));
        // The expanded flags are rebuilt with one entry per new group. A new boolean array starts
        // all false, so every group comes back collapsed, as the method's doc says.
        expandableList.expandedGroupIndexes = new boolean[expandableList.groups.size()];
        // A full redraw is used because every flat position may have moved once the groups change.
        notifyDataSetChanged();
    }

    @Override
    public AssessChildViewHolder onCreateCheckChildViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because the RecyclerView adds the row itself, and the parent only
        // supplies layout params.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_create_assess_child_single, parent, false);
        return new AssessChildViewHolder(view);
    }

    @Override
    public void onBindCheckChildViewHolder(AssessChildViewHolder holder, int flatPosition, CheckedExpandableGroup group, int childIndex) {
        // Every list in the constructor's map must hold CreateAssessClassVo items, or this cast
        // throws.
        CreateAssessClassVo classVo = (CreateAssessClassVo) group.getItems().get(childIndex);
        // The layout's tv header is not used for class rows, so it is hidden on every bind and no
        // recycled row shows it.
        holder.mTv.setVisibility(View.GONE);
        holder.mCtv.setText(classVo.getClassName());
        // Shown checked only when mSelected is exactly 1. Any other value shows unchecked.
        holder.mCtv.setChecked(classVo.mSelected == 1);
    }

    @Override
    public AssessGroupViewHolder onCreateGroupViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_create_assess_group, parent, false);
        return new AssessGroupViewHolder(view);
    }

    @Override
    public void onBindGroupViewHolder(AssessGroupViewHolder holder, int flatPosition, ExpandableGroup group) {
        // The title is the map key that genGroupVo gave this group.
        holder.mTv.setText(group.getTitle());
    }

    /**
     * Child row. getCheckable hands mCtv to the library as the Checkable it drives for this row.
     */
    class AssessChildViewHolder extends CheckableChildViewHolder {
        @InjectView(R.id.tv)
        TextView mTv;
        @InjectView(R.id.ctv)
        CheckedTextView mCtv;

        public AssessChildViewHolder(View itemView) {
            super(itemView);
            // Injection runs after super so that itemView is already set. It binds mTv and mCtv by
            // id and fails if the item layout lacks either id.
            ButterKnife.inject(this, itemView);
        }

        @Override
        public Checkable getCheckable() {
            return mCtv;
        }
    }

    class AssessGroupViewHolder extends GroupViewHolder {
        @InjectView(R.id.tv)
        TextView mTv;
        @InjectView(R.id.iv)
        ImageView mIv;

        public AssessGroupViewHolder(View itemView) {
            super(itemView);
            ButterKnife.inject(this, itemView);
        }

        /**
         * The library calls expand and collapse when a group toggles. The rotation is set at once,
         * with 180 pointing the arrow the other way and 0 restoring it.
         */
        @Override
        public void expand() {
            mIv.setRotation(180);
        }

        @Override
        public void collapse() {
            mIv.setRotation(0);
        }

        private void animateExpand() {
            // Turns from 360 to 180 degrees around the view's centre over 200 ms. Fill-after keeps
            // the final angle once it ends.
            RotateAnimation rotate = new RotateAnimation(360, 180, RotateAnimation.RELATIVE_TO_SELF, 0.5f, RotateAnimation.RELATIVE_TO_SELF, 0.5f);
            rotate.setDuration(200);
            rotate.setFillAfter(true);
            mIv.setAnimation(rotate);
        }

        private void animateCollapse() {
            RotateAnimation rotate = new RotateAnimation(180, 360, RotateAnimation.RELATIVE_TO_SELF, 0.5f, RotateAnimation.RELATIVE_TO_SELF, 0.5f);
            rotate.setDuration(200);
            rotate.setFillAfter(true);
            mIv.setAnimation(rotate);
        }
    }

    /**
     * Raw List items are passed to the library's single-check group, which holds one checked child
     * per group.
     */
    private static class AssessClassGroup extends SingleCheckExpandableGroup {
        AssessClassGroup(String title, List items) {
            super(title, items);
        }
    }

    /**
     * Makes one group per entry, in the map's iteration order. A key with an empty list still gets
     * a group that has no children, and a null map throws at size(). For example {"A": [c1, c2],
     * "B": []} gives two groups: A with two children and B with none.
     */
    private static List<AssessClassGroup> genGroupVo(Map<String, List<CreateAssessClassVo>> classesMap) {
        // Sized to the map, since exactly one group is made per key.
        List<AssessClassGroup> groupVos = new ArrayList<AssessClassGroup>(classesMap.size());
        for (Map.Entry<String, List<CreateAssessClassVo>> entry : classesMap.entrySet()) {
            AssessClassGroup assessClassGroup = new AssessClassGroup(entry.getKey(), entry.getValue());
            groupVos.add(assessClassGroup);
        }
        return groupVos;
    }
}
