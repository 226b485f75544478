// Stand-in for expandable-check-recycler-view's com.thoughtbot.expandablecheckrecyclerview.ChildCheckController:
// applies check changes to the groups' children and reports which rows to redraw.
package com.thoughtbot.expandablecheckrecyclerview;

import com.thoughtbot.expandablecheckrecyclerview.listeners.OnChildrenCheckStateChangedListener;
import com.thoughtbot.expandablecheckrecyclerview.models.CheckedExpandableGroup;
import com.thoughtbot.expandablerecyclerview.models.ExpandableGroup;
import com.thoughtbot.expandablerecyclerview.models.ExpandableList;
import com.thoughtbot.expandablerecyclerview.models.ExpandableListPosition;

public class ChildCheckController {
    private final ExpandableList expandableList;
    private final OnChildrenCheckStateChangedListener childrenUpdateListener;

    public ChildCheckController(ExpandableList expandableList, OnChildrenCheckStateChangedListener listener) {
        this.expandableList = expandableList;
        this.childrenUpdateListener = listener;
    }

    public void onChildCheckChanged(boolean checked, ExpandableListPosition listPosition) {
        CheckedExpandableGroup group = (CheckedExpandableGroup) expandableList.getExpandableGroup(listPosition);
        group.onChildClicked(listPosition.childPos, checked);
        if (childrenUpdateListener != null) {
            childrenUpdateListener.updateChildrenCheckState(
                    expandableList.getFlattenedFirstChildIndex(listPosition),
                    expandableList.getExpandableGroupItemCount(listPosition));
        }
    }

    public boolean isChildChecked(ExpandableListPosition listPosition) {
        CheckedExpandableGroup group = (CheckedExpandableGroup) expandableList.getExpandableGroup(listPosition);
        return group.isChildChecked(listPosition.childPos);
    }

    public void clearCheckStates() {
        for (ExpandableGroup g : expandableList.groups) {
            ((CheckedExpandableGroup) g).clearSelections();
        }
    }
}
