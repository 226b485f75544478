// Stand-in for expandable-check-recycler-view's
// com.thoughtbot.expandablecheckrecyclerview.models.MultiCheckExpandableGroup: any number of the
// group's children may be checked.
package com.thoughtbot.expandablecheckrecyclerview.models;

import java.util.List;

@SuppressWarnings("rawtypes")
public class MultiCheckExpandableGroup extends CheckedExpandableGroup {
    public MultiCheckExpandableGroup(String title, List items) {
        super(title, items);
    }

    @Override
    public void onChildClicked(int childIndex, boolean checked) {
        if (checked) {
            checkChild(childIndex);
        } else {
            unCheckChild(childIndex);
        }
    }
}
