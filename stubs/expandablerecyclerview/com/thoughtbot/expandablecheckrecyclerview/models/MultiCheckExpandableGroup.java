// Stand-in for expandable-check-recycler-view's
// com.thoughtbot.expandablecheckrecyclerview.models.MultiCheckExpandableGroup: any number of the
// group's children may be checked.
package com.thoughtbot.expandablecheckrecyclerview.models;

import android.os.Parcel;

import java.util.List;

@SuppressWarnings("rawtypes")
public class MultiCheckExpandableGroup extends CheckedExpandableGroup {
    public MultiCheckExpandableGroup(String title, List items) {
        super(title, items);
    }

    protected MultiCheckExpandableGroup(Parcel in) {
        super(in);
    }

    @Override
    public void onChildClicked(int childIndex, boolean checked) {
        if (checked) {
            checkChild(childIndex);
        } else {
            unCheckChild(childIndex);
        }
    }

    public static final Creator<MultiCheckExpandableGroup> CREATOR = new Creator<MultiCheckExpandableGroup>() {
        @Override
        public MultiCheckExpandableGroup createFromParcel(Parcel in) {
            return new MultiCheckExpandableGroup(in);
        }

        @Override
        public MultiCheckExpandableGroup[] newArray(int size) {
            return new MultiCheckExpandableGroup[size];
        }
    };
}
