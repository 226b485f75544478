// Stand-in for expandable-check-recycler-view's
// com.thoughtbot.expandablecheckrecyclerview.listeners.OnChildCheckChangedListener: a child holder
// tells its adapter that its check changed.
package com.thoughtbot.expandablecheckrecyclerview.listeners;

import android.view.View;

public interface OnChildCheckChangedListener {
    void onChildCheckChanged(View view, boolean checked, int flatPos);
}
