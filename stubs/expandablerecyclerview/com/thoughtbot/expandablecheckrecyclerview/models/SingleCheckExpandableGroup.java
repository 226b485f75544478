// Stand-in for expandable-check-recycler-view's
// com.thoughtbot.expandablecheckrecyclerview.models.SingleCheckExpandableGroup: at most one child of
// the group is checked; checking one unchecks the rest.
package com.thoughtbot.expandablecheckrecyclerview.models;

import java.util.List;

@SuppressWarnings("rawtypes")
public class SingleCheckExpandableGroup extends CheckedExpandableGroup {
    public SingleCheckExpandableGroup(String title, List items) {
        super(title, items);
    }

    @Override
    public void onChildClicked(int childIndex, boolean checked) {
        if (checked) {
            clearSelections();
            checkChild(childIndex);
        } else {
            unCheckChild(childIndex);
        }
    }
}
