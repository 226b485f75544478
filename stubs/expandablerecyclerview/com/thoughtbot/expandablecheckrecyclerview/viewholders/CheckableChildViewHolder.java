// Stand-in for expandable-check-recycler-view's
// com.thoughtbot.expandablecheckrecyclerview.viewholders.CheckableChildViewHolder: a child row with a
// Checkable; a tap toggles it and tells the adapter.
package com.thoughtbot.expandablecheckrecyclerview.viewholders;

import android.view.View;
import android.widget.Checkable;

import com.thoughtbot.expandablecheckrecyclerview.listeners.OnChildCheckChangedListener;
import com.thoughtbot.expandablerecyclerview.viewholders.ChildViewHolder;

public abstract class CheckableChildViewHolder extends ChildViewHolder implements View.OnClickListener {
    private OnChildCheckChangedListener listener;

    public CheckableChildViewHolder(View itemView) {
        super(itemView);
    }

    public void onBindViewHolder(int flatPos, boolean checked) {
        // The tap listener is set at each bind here, not in the constructor as in the library, so
        // a row not yet bound ignores taps.
        itemView.setOnClickListener(this);
        getCheckable().setChecked(checked);
    }

    @Override
    public void onClick(View v) {
        Checkable checkable = getCheckable();
        checkable.toggle();
        if (listener != null) {
            listener.onChildCheckChanged(v, checkable.isChecked(), getAdapterPosition());
        }
    }

    public void setOnChildCheckedListener(OnChildCheckChangedListener listener) {
        this.listener = listener;
    }

    public abstract Checkable getCheckable();
}
