package com.bratanor.widget;

import android.support.v7.widget.RecyclerView;

/**
 * Called to start dragging the given holder's view.
 */
public interface OnStartDragListener {

    /**
     * Called when a view is requesting a start of a drag.
     *
     * @param viewHolder The holder of the view to drag.
     */
    void onStartDrag(RecyclerView.ViewHolder viewHolder);
}
