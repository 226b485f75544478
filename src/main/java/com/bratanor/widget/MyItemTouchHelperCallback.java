/*
 * Lets ItemTouchHelper start a drag on long press while mMoveEnable is true, and passes the
 * adapter positions of each move to the ItemTouchMoveListener, returning its result.
 */
package com.bratanor.widget;

import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.helper.ItemTouchHelper;

/**
 * Lets list items be dragged to a new place (when enabled); the adapter moves its data.
 */
public class MyItemTouchHelperCallback extends ItemTouchHelper.Callback {
    private final ItemTouchMoveListener mMoveListener;
    private boolean mMoveEnable;
    private final boolean mSwipeEnable;

    public MyItemTouchHelperCallback(ItemTouchMoveListener moveListener, boolean moveEnable, boolean swipeEnable) {
        mMoveListener = moveListener;
        mMoveEnable = moveEnable;
        mSwipeEnable = swipeEnable;
    }

    public void setMoveEnable(boolean moveEnable) {
        mMoveEnable = moveEnable;
    }

    @Override
    public int getMovementFlags(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
        // Only vertical drag directions are allowed; the swipe directions are 0.
        return makeMovementFlags(ItemTouchHelper.UP | ItemTouchHelper.DOWN, 0);
    }

    @Override
    public boolean isLongPressDragEnabled() {
        // This is read on each long press, so setMoveEnable takes effect without rebuilding the
        // helper.
        return mMoveEnable;
    }

    @Override
    public boolean isItemViewSwipeEnabled() {
        return mSwipeEnable;
    }

    @Override
    public boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder source, RecyclerView.ViewHolder target) {
        // Returning true tells ItemTouchHelper the item moved, so it calls onMoved and keeps
        // dragging from the new place.
        return mMoveListener.onItemMove(source.getAdapterPosition(), target.getAdapterPosition());
    }

    @Override
    public void onSwiped(RecyclerView.ViewHolder viewHolder, int direction) {
    }
}
