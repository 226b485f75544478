// Stand-in for expandable-recycler-view's
// com.thoughtbot.expandablerecyclerview.MultiTypeExpandableRecyclerViewAdapter: an expandable adapter
// whose group and child rows may have several view types of the subclass's choosing.
package com.thoughtbot.expandablerecyclerview;

import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import com.thoughtbot.expandablerecyclerview.models.ExpandableGroup;
import com.thoughtbot.expandablerecyclerview.models.ExpandableListPosition;
import com.thoughtbot.expandablerecyclerview.viewholders.ChildViewHolder;
import com.thoughtbot.expandablerecyclerview.viewholders.GroupViewHolder;

import java.util.List;

/**
 * Binding is inherited here and picks group or child by the row's list position, where the
 * library's multi-type adapter binds by isGroup and isChild on the row's view type.
 */
public abstract class MultiTypeExpandableRecyclerViewAdapter<GVH extends GroupViewHolder, CVH extends ChildViewHolder>
        extends ExpandableRecyclerViewAdapter<GVH, CVH> {

    public MultiTypeExpandableRecyclerViewAdapter(List<? extends ExpandableGroup> groups) {
        super(groups);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (isGroup(viewType)) {
            GVH gvh = onCreateGroupViewHolder(parent, viewType);
            gvh.setOnGroupClickListener(this);
            return gvh;
        } else if (isChild(viewType)) {
            return onCreateChildViewHolder(parent, viewType);
        }
        throw new IllegalArgumentException("viewType is not valid: " + viewType);
    }

    @Override
    public int getItemViewType(int position) {
        ExpandableListPosition listPos = expandableList.getUnflattenedPosition(position);
        ExpandableGroup group = expandableList.getExpandableGroup(listPos);
        if (listPos.type == ExpandableListPosition.GROUP) {
            return getGroupViewType(position, group);
        }
        return getChildViewType(position, group, listPos.childPos);
    }

    public int getChildViewType(int position, ExpandableGroup group, int childIndex) {
        return ExpandableListPosition.CHILD;
    }

    public int getGroupViewType(int position, ExpandableGroup group) {
        return ExpandableListPosition.GROUP;
    }

    public boolean isGroup(int viewType) {
        return viewType == ExpandableListPosition.GROUP;
    }

    public boolean isChild(int viewType) {
        return viewType == ExpandableListPosition.CHILD;
    }
}
