/*
 * Replaces a view in its parent with an inflated placeholder at the same child index and with the
 * same layout params, and puts the view back on hide(). mSkeletonView is non-null only between a
 * show() that inserted the placeholder and the next hide(), so repeated calls of either method do
 * nothing extra.
 */
package com.ethanhua.skeleton;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * Swaps a view for a placeholder layout in its parent, at the same place and size, and swaps it
 * back on hide().
 */
public class ViewSkeletonScreen implements SkeletonScreen {

    private final View mActualView;
    private final int mSkeletonLayoutId;
    private View mSkeletonView;

    private ViewSkeletonScreen(Builder builder) {
        mActualView = builder.mView;
        mSkeletonLayoutId = builder.mSkeletonLayoutId;
    }

    @Override
    public void show() {
        ViewGroup parent = (ViewGroup) mActualView.getParent();
        // A detached view has nowhere to be swapped, and a second show() would insert a second
        // placeholder.
        if (parent == null || mSkeletonView != null) {
            return;
        }
        // Taken before removal; removing the view shifts later children down, so the placeholder
        // lands in the old slot.
        int index = parent.indexOfChild(mActualView);
        // Inflated against the parent but not attached; the real view's layout params passed to
        // addView then set its size and rules.
        mSkeletonView = LayoutInflater.from(mActualView.getContext()).inflate(mSkeletonLayoutId, parent, false);
        parent.removeView(mActualView);
        parent.addView(mSkeletonView, index, mActualView.getLayoutParams());
    }

    @Override
    public void hide() {
        if (mSkeletonView == null) {
            return;
        }
        ViewGroup parent = (ViewGroup) mSkeletonView.getParent();
        // If the placeholder was detached elsewhere, the real view is not re-added, but the state
        // is still cleared so show() can run again.
        if (parent != null) {
            int index = parent.indexOfChild(mSkeletonView);
            parent.removeView(mSkeletonView);
            parent.addView(mActualView, index, mActualView.getLayoutParams());
        }
        mSkeletonView = null;
    }

    @Override
    public View getBindView() {
        return mActualView;
    }

    public static class Builder {
        private final View mView;
        private int mSkeletonLayoutId;
        private boolean mShimmer = true;
        private int mShimmerDuration = 1000;
        private int mShimmerAngle = 20;

        public Builder(View view) {
            mView = view;
        }

        public Builder load(int skeletonLayoutId) {
            mSkeletonLayoutId = skeletonLayoutId;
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

        public ViewSkeletonScreen show() {
            ViewSkeletonScreen screen = new ViewSkeletonScreen(this);
            screen.show();
            return screen;
        }
    }
}
