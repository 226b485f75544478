package com.bratanor.util;

import android.support.v7.widget.RecyclerView;

/**
 * Tells a listener when a RecyclerView has scrolled to its top, its bottom, or in between.
 */
public class RecycleViewScrollHelper extends RecyclerView.OnScrollListener {

    public interface OnScrollPositionChangedListener {
        void onScrollToTop();

        void onScrollToBottom();

        /** Neither end is reached; the flags say whether the list can still move that way. */
        void onScrollToUnknown(boolean isTopViewVisible, boolean isBottomViewVisible);
    }

    private final OnScrollPositionChangedListener mListener;
    private RecyclerView mRecyclerView;

    public RecycleViewScrollHelper(OnScrollPositionChangedListener listener) {
        mListener = listener;
    }

    public void attachToRecycleView(RecyclerView recyclerView) {
        if (mRecyclerView != null) {
            mRecyclerView.removeOnScrollListener(this);
        }
        mRecyclerView = recyclerView;
        recyclerView.addOnScrollListener(this);
    }

    @Override
    public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        if (newState != RecyclerView.SCROLL_STATE_IDLE || mListener == null) {
            return;
        }
        boolean canUp = recyclerView.canScrollVertically(-1);
        boolean canDown = recyclerView.canScrollVertically(1);
        if (!canUp) {
            mListener.onScrollToTop();
        } else if (!canDown) {
            mListener.onScrollToBottom();
        } else {
            mListener.onScrollToUnknown(canUp, canDown);
        }
    }
}
