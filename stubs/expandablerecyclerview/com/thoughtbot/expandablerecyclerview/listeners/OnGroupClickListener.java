// Stand-in for expandable-recycler-view's
// com.thoughtbot.expandablerecyclerview.listeners.OnGroupClickListener: a group row was tapped.
package com.thoughtbot.expandablerecyclerview.listeners;

public interface OnGroupClickListener {
    /** @return true when the group is now open */
    boolean onGroupClick(int flatPos);
}
