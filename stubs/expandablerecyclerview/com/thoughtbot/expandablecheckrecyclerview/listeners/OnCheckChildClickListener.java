// Stand-in for expandable-check-recycler-view's
// com.thoughtbot.expandablecheckrecyclerview.listeners.OnCheckChildClickListener: a child row's check
// was toggled by the user.
package com.thoughtbot.expandablecheckrecyclerview.listeners;

import android.view.View;

import com.thoughtbot.expandablecheckrecyclerview.models.CheckedExpandableGroup;

public interface OnCheckChildClickListener {
    void onCheckChildCLick(View v, boolean checked, CheckedExpandableGroup group, int childIndex);
}
