/*
 * Temporarily replaces a RecyclerView's adapter with one that repeats a single placeholder layout,
 * then restores the real adapter. The Builder collects the list, the real adapter, the row count,
 * the layout and the freeze flag. Its show() builds the screen and calls show() at once, which
 * swaps the placeholder adapter in and may freeze scrolling. hide() unfreezes the list and sets
 * the saved adapter back, so the real adapter is not touched while the placeholder is up.
 */
package com.ethanhua.skeleton;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * Shows count rows of a placeholder layout in the list, and puts the real adapter back on hide().
 */
public class RecyclerViewSkeletonScreen implements SkeletonScreen {

    private final RecyclerView mRecyclerView;
    private final RecyclerView.Adapter mActualAdapter;
    private final RecyclerView.Adapter mSkeletonAdapter;
    private final boolean mFrozen;

    private RecyclerViewSkeletonScreen(Builder builder) {
        mRecyclerView = builder.mRecyclerView;
        mActualAdapter = builder.mActualAdapter;
        // Built once per screen, so repeated show() calls reuse the same placeholder adapter and
        // its row count.
        mSkeletonAdapter = new PlaceholderAdapter(builder.mItemLayoutId, builder.mItemCount);
        mFrozen = builder.mFrozen;
    }

    @Override
    public void show() {
        mRecyclerView.setAdapter(mSkeletonAdapter);
        // Freezing is skipped when show() runs during a layout pass, so in that case the list
        // stays scrollable even with frozen set.
        if (!mRecyclerView.isComputingLayout() && mFrozen) {
            mRecyclerView.setLayoutFrozen(true);
        }
    }

    @Override
    public void hide() {
        // Unfrozen before the swap so the real rows can scroll and lay out again; hide() with no
        // earlier show() just sets the real adapter.
        mRecyclerView.setLayoutFrozen(false);
        // Null if adapter() was never called on the builder, which leaves the list with no rows.
        mRecyclerView.setAdapter(mActualAdapter);
    }

    @Override
    public View getBindView() {
        return mRecyclerView;
    }

    /**
     * Every row inflates the same layout and binds nothing, so the list shows mCount identical
     * rows.
     */
    private static class PlaceholderAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        private final int mLayoutId;
        private final int mCount;

        PlaceholderAdapter(int layoutId, int count) {
            mLayoutId = layoutId;
            mCount = count;
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(mLayoutId, parent, false);
            // ViewHolder is abstract, hence the empty anonymous subclass.
            return new RecyclerView.ViewHolder(view) {
            };
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        }

        @Override
        public int getItemCount() {
            return mCount;
        }
    }

    public static class Builder {
        private final RecyclerView mRecyclerView;
        private RecyclerView.Adapter mActualAdapter;
        private int mItemCount = 10;
        /**
         * Must be set through load() before show(), since every placeholder row is inflated from
         * it.
         */
        private int mItemLayoutId;
        private boolean mShimmer = true;
        private int mShimmerDuration = 1000;
        private int mShimmerAngle = 20;
        private boolean mFrozen = true;

        public Builder(RecyclerView recyclerView) {
            mRecyclerView = recyclerView;
        }

        public Builder adapter(RecyclerView.Adapter adapter) {
            mActualAdapter = adapter;
            return this;
        }

        public Builder count(int itemCount) {
            mItemCount = itemCount;
            return this;
        }

        public Builder load(int itemLayoutId) {
            mItemLayoutId = itemLayoutId;
            return this;
        }

        /**
         * Kept for the shimmer animation; the placeholder here is drawn still.
         */
        public Builder shimmer(boolean shimmer) {
            mShimmer = shimmer;
            return this;
        }

        public Builder duration(int shimmerDuration) {
            mShimmerDuration = shimmerDuration;
            return this;
        }

        public Builder angle(int shimmerAngle) {
            mShimmerAngle = shimmerAngle;
            return this;
        }

        /**
         * true: the list does not scroll while the placeholder shows.
         */
        public Builder frozen(boolean frozen) {
            mFrozen = frozen;
            return this;
        }

        public RecyclerViewSkeletonScreen show() {
            RecyclerViewSkeletonScreen screen = new RecyclerViewSkeletonScreen(this);
            screen.show();
            return screen;
        }
    }
}
