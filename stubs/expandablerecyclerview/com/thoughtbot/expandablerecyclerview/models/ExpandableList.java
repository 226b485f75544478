// Stand-in for expandable-recycler-view's com.thoughtbot.expandablerecyclerview.models.ExpandableList:
// the groups and which of them are open, mapping rows of the flat list (a group row followed by its
// children when open) to group and child indexes and back.
package com.thoughtbot.expandablerecyclerview.models;

import java.util.List;

public class ExpandableList {
    public List<ExpandableGroup> groups;
    public boolean[] expandedGroupIndexes;

    @SuppressWarnings("unchecked")
    public ExpandableList(List<? extends ExpandableGroup> groups) {
        this.groups = (List<ExpandableGroup>) groups;
        expandedGroupIndexes = new boolean[groups.size()];
    }

    /**
     * An index outside the flag array counts as closed in this stub; the library's ExpandableList
     * reads the array directly and throws ArrayIndexOutOfBoundsException there.
     */
    public boolean isExpanded(int groupIndex) {
        return groupIndex >= 0 && groupIndex < expandedGroupIndexes.length && expandedGroupIndexes[groupIndex];
    }

    public void setExpanded(int groupIndex, boolean expanded) {
        if (groupIndex >= expandedGroupIndexes.length) {
            boolean[] grown = new boolean[Math.max(groups.size(), groupIndex + 1)];
            System.arraycopy(expandedGroupIndexes, 0, grown, 0, expandedGroupIndexes.length);
            expandedGroupIndexes = grown;
        }
        expandedGroupIndexes[groupIndex] = expanded;
    }

    private int numberOfVisibleItemsInGroup(int group) {
        return isExpanded(group) ? groups.get(group).getItemCount() + 1 : 1;
    }

    public int getVisibleItemCount() {
        int count = 0;
        for (int i = 0; i < groups.size(); i++) {
            count += numberOfVisibleItemsInGroup(i);
        }
        return count;
    }

    /**
     * A row past the last visible row throws IllegalArgumentException in this stub, where the
     * library throws a plain RuntimeException, so code that catches only the subtype works here
     * but not with the library.
     */
    public ExpandableListPosition getUnflattenedPosition(int flatListPosition) {
        int left = flatListPosition;
        for (int i = 0; i < groups.size(); i++) {
            int visible = numberOfVisibleItemsInGroup(i);
            if (left == 0) {
                return ExpandableListPosition.obtain(ExpandableListPosition.GROUP, i, -1, flatListPosition);
            } else if (left < visible) {
                return ExpandableListPosition.obtain(ExpandableListPosition.CHILD, i, left - 1, flatListPosition);
            }
            left -= visible;
        }
        throw new IllegalArgumentException("Unknown state: flat position " + flatListPosition);
    }

    public int getFlattenedGroupIndex(int groupIndex) {
        int runningTotal = 0;
        for (int i = 0; i < groupIndex; i++) {
            runningTotal += numberOfVisibleItemsInGroup(i);
        }
        return runningTotal;
    }

    public int getFlattenedGroupIndex(ExpandableListPosition listPosition) {
        return getFlattenedGroupIndex(listPosition.groupPos);
    }

    public int getFlattenedFirstChildIndex(int groupIndex) {
        return getFlattenedGroupIndex(groupIndex) + 1;
    }

    public int getFlattenedFirstChildIndex(ExpandableListPosition listPosition) {
        return getFlattenedFirstChildIndex(listPosition.groupPos);
    }

    public int getFlattenedChildIndex(int groupIndex, int childIndex) {
        return getFlattenedFirstChildIndex(groupIndex) + childIndex;
    }

    public int getExpandableGroupItemCount(ExpandableListPosition listPosition) {
        return groups.get(listPosition.groupPos).getItemCount();
    }

    public ExpandableGroup getExpandableGroup(ExpandableListPosition listPosition) {
        return groups.get(listPosition.groupPos);
    }
}
