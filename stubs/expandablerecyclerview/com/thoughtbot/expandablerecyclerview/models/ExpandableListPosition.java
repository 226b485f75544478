// Stand-in for expandable-recycler-view's
// com.thoughtbot.expandablerecyclerview.models.ExpandableListPosition: where a flat list row falls -
// a group row (GROUP) or one of a group's children (CHILD).
package com.thoughtbot.expandablerecyclerview.models;

public class ExpandableListPosition {
    public static final int CHILD = 1;
    public static final int GROUP = 2;

    public int groupPos;
    /** -1 for a group row. */
    public int childPos;
    public int flatListPos;
    public int type;

    public static ExpandableListPosition obtain(int type, int groupPos, int childPos, int flatListPos) {
        ExpandableListPosition p = new ExpandableListPosition();
        p.type = type;
        p.groupPos = groupPos;
        p.childPos = childPos;
        p.flatListPos = flatListPos;
        return p;
    }

    @Override
    public String toString() {
        return "ExpandableListPosition{groupPos=" + groupPos + ", childPos=" + childPos + ", flatListPos="
                + flatListPos + ", type=" + type + '}';
    }
}
