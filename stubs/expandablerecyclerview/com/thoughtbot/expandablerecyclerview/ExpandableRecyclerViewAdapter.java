// Stand-in for expandable-recycler-view's com.thoughtbot.expandablerecyclerview.ExpandableRecyclerViewAdapter:
// a RecyclerView adapter over groups that open and close (a tap on a group row, or toggleGroup),
// showing each open group's children under it; open groups are kept across saved state.
package com.thoughtbot.expandablerecyclerview;

import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import com.thoughtbot.expandablerecyclerview.listeners.OnGroupClickListener;
import com.thoughtbot.expandablerecyclerview.models.ExpandableGroup;
import com.thoughtbot.expandablerecyclerview.models.ExpandableList;
import com.thoughtbot.expandablerecyclerview.models.ExpandableListPosition;
import com.thoughtbot.expandablerecyclerview.viewholders.ChildViewHolder;
import com.thoughtbot.expandablerecyclerview.viewholders.GroupViewHolder;

import java.util.List;

public abstract class ExpandableRecyclerViewAdapter<GVH extends GroupViewHolder, CVH extends ChildViewHolder>
        extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements OnGroupClickListener {
    private static final String EXPAND_STATE_MAP = "expandable_recyclerview_adapter_expand_state_map";

    protected ExpandableList expandableList;

    public ExpandableRecyclerViewAdapter(List<? extends ExpandableGroup> groups) {
        expandableList = new ExpandableList(groups);
    }

    public abstract GVH onCreateGroupViewHolder(ViewGroup parent, int viewType);

    public abstract CVH onCreateChildViewHolder(ViewGroup parent, int viewType);

    public abstract void onBindChildViewHolder(CVH holder, int flatPosition, ExpandableGroup group, int childIndex);

    public abstract void onBindGroupViewHolder(GVH holder, int flatPosition, ExpandableGroup group);

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == ExpandableListPosition.GROUP) {
            GVH gvh = onCreateGroupViewHolder(parent, viewType);
            gvh.setOnGroupClickListener(this);
            return gvh;
        }
        // Any view type but GROUP gets a child holder here, unlike the library, which throws
        // IllegalArgumentException for types other than GROUP and CHILD.
        return onCreateChildViewHolder(parent, viewType);
    }

    @Override
    @SuppressWarnings("unchecked")
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ExpandableListPosition listPos = expandableList.getUnflattenedPosition(position);
        ExpandableGroup group = expandableList.getExpandableGroup(listPos);
        if (listPos.type == ExpandableListPosition.GROUP) {
            GVH gvh = (GVH) holder;
            onBindGroupViewHolder(gvh, position, group);
            if (expandableList.isExpanded(listPos.groupPos)) {
                gvh.expand();
            } else {
                gvh.collapse();
            }
        } else {
            onBindChildViewHolder((CVH) holder, position, group, listPos.childPos);
        }
    }

    @Override
    public int getItemCount() {
        return expandableList.getVisibleItemCount();
    }

    @Override
    public int getItemViewType(int position) {
        return expandableList.getUnflattenedPosition(position).type;
    }

    /** Opens or closes the group at this row; returns true when it is now open. */
    @Override
    public boolean onGroupClick(int flatPos) {
        // The library first passes the tap to a listener set with setOnGroupClickListener; this
        // stub only toggles.
        return toggleGroup(flatPos);
    }

    public boolean toggleGroup(int flatPos) {
        ExpandableListPosition listPos = expandableList.getUnflattenedPosition(flatPos);
        return toggleGroupIndex(listPos.groupPos);
    }

    public boolean toggleGroup(ExpandableGroup group) {
        return toggleGroupIndex(expandableList.groups.indexOf(group));
    }

    private boolean toggleGroupIndex(int groupIndex) {
        if (groupIndex < 0) {
            return false;
        }
        boolean expand = !expandableList.isExpanded(groupIndex);
        int groupFlat = expandableList.getFlattenedGroupIndex(groupIndex);
        int count = expandableList.groups.get(groupIndex).getItemCount();
        expandableList.setExpanded(groupIndex, expand);
        notifyItemChanged(groupFlat);
        if (count > 0) {
            if (expand) {
                notifyItemRangeInserted(groupFlat + 1, count);
            } else {
                notifyItemRangeRemoved(groupFlat + 1, count);
            }
        }
        // Returns the new state, true when now open; the library's toggle returns the state before
        // the tap, true when it was open.
        return expand;
    }

    public boolean isGroupExpanded(int flatPos) {
        return expandableList.isExpanded(expandableList.getUnflattenedPosition(flatPos).groupPos);
    }

    public boolean isGroupExpanded(ExpandableGroup group) {
        return expandableList.isExpanded(expandableList.groups.indexOf(group));
    }

    public List<ExpandableGroup> getGroups() {
        return expandableList.groups;
    }

    public void onSaveInstanceState(Bundle savedInstanceState) {
        savedInstanceState.putBooleanArray(EXPAND_STATE_MAP, expandableList.expandedGroupIndexes);
    }

    public void onRestoreInstanceState(Bundle savedInstanceState) {
        if (savedInstanceState == null || !savedInstanceState.containsKey(EXPAND_STATE_MAP)) {
            return;
        }
        expandableList.expandedGroupIndexes = savedInstanceState.getBooleanArray(EXPAND_STATE_MAP);
        notifyDataSetChanged();
    }
}
