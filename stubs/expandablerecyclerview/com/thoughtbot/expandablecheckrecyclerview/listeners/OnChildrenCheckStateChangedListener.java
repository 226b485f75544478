// Stand-in for expandable-check-recycler-view's
// com.thoughtbot.expandablecheckrecyclerview.listeners.OnChildrenCheckStateChangedListener: the check
// states of a range of child rows changed and the rows need redrawing.
package com.thoughtbot.expandablecheckrecyclerview.listeners;

public interface OnChildrenCheckStateChangedListener {
    void updateChildrenCheckState(int firstChildFlattenedIndex, int numChildren);
}
