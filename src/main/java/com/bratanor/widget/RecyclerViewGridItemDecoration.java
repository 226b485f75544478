/*
 * Computes the spacing around each item of a RecyclerView laid out by a GridLayoutManager or a
 * StaggeredGridLayoutManager. getItemOffsets reads the item's span index, span size and span
 * count, then splits one gap between neighbouring cells. The right inset of one column and the
 * left inset of the next add up to the full gap. Along the scroll axis every item gets a trailing
 * gap, and some items also get a leading one, depending on their position and span index.
 */
package com.bratanor.widget;

import android.graphics.Rect;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.view.View;

/**
 * RecyclerView 网格分割线
 */
public class RecyclerViewGridItemDecoration extends RecyclerView.ItemDecoration {
    /**
     * Split between left and right in vertical grids; used as the leading and trailing gap in
     * horizontal grids.
     */
    private int mVerticalSpace;
    /**
     * Split between top and bottom in horizontal grids; used as the leading and trailing gap in
     * vertical grids.
     */
    private int mHorizontalSpace;

    /**
     * 分割线大小
     *
     * @param verticalSpace
     * @param horizontalSpace
     */
    public RecyclerViewGridItemDecoration(int verticalSpace, int horizontalSpace) {
        this.mVerticalSpace = verticalSpace;
        this.mHorizontalSpace = horizontalSpace;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        int totalCount = parent.getAdapter().getItemCount();
        //当前位置在 第N列
        int spanIndex = 0;
        // Other layout managers keep these defaults of one span, so each item receives the full
        // gap on both sides.
        int spanSize = 1;
        //总共有N列
        int spanCount = 1;
        //是否是垂直滚动
        boolean isVertical = true;
        if (parent.getLayoutManager() instanceof StaggeredGridLayoutManager) {
            StaggeredGridLayoutManager.LayoutParams layoutParams = (StaggeredGridLayoutManager.LayoutParams) view.getLayoutParams();
            spanIndex = layoutParams.getSpanIndex();
            StaggeredGridLayoutManager lm = (StaggeredGridLayoutManager) parent.getLayoutManager();
            spanCount = lm.getSpanCount();
            // Staggered grids have no span size, so a full-span item counts as covering all spans
            // and any other item as covering one.
            spanSize = layoutParams.isFullSpan() ? spanCount : 1;
            isVertical = lm.getOrientation() == StaggeredGridLayoutManager.VERTICAL;
        } else if (parent.getLayoutManager() instanceof GridLayoutManager) {
            GridLayoutManager.LayoutParams layoutParams = (GridLayoutManager.LayoutParams) view.getLayoutParams();
            spanIndex = layoutParams.getSpanIndex();
            spanSize = layoutParams.getSpanSize();
            GridLayoutManager lm = (GridLayoutManager) parent.getLayoutManager();
            spanCount = lm.getSpanCount();
            isVertical = lm.getOrientation() == GridLayoutManager.VERTICAL;
        }
        //左边没有view
        int leftPos = position > 0 ? position - 1 : -1;
        //右边没有
        int rightPos = position < parent.getAdapter().getItemCount() - 1 ? position + 1 : -1;
        //上边没有view
        int topPos = position > spanIndex ? position - (spanIndex + 1) : -1;
        //底边没有
        int bottomPos = position < parent.getAdapter().getItemCount() - (spanCount - spanIndex) ? position + (spanCount - spanIndex) : -1;
        // True when position is 0 or does not exceed spanIndex (topPos is -1). In a grid of
        // single-span items this is each first-row cell, for example position 2 at spanIndex 2 of
        // 3.
        boolean hasLeftDecoration = position == 0 || leftPos == -1 || topPos == -1;
        boolean hasRightDecoration = position == totalCount - 1;
        int left, right, top, bottom;
        if (isVertical) {
            // With a gap of 30 and 3 spans, spanIndex 0 gets left 30 and right 10, index 1 gets 20
            // and 20, and index 2 gets 10 and 30, so each inner gap is 10 + 20 = 30. Integer
            // division truncates, so a gap of 10 gives 6 and 6 in the middle column.
            left = (mVerticalSpace * (spanCount - spanIndex)) / spanCount;
            // The right inset grows with the last span the item covers, so a full-span item
            // (spanIndex 0, spanSize equal to spanCount) gets the whole gap on both sides.
            right = (mVerticalSpace * (spanIndex + (spanSize - 1) + 1)) / spanCount;
            top = hasLeftDecoration ? mHorizontalSpace : 0;
            bottom = mHorizontalSpace;
        } else {
            // Same split as above, applied across rows when the grid scrolls horizontally.
            top = (mHorizontalSpace * (spanCount - spanIndex)) / spanCount;
            bottom = (mHorizontalSpace * (spanIndex + (spanSize - 1) + 1)) / spanCount;
            left = hasLeftDecoration ? mVerticalSpace : 0;
            right = mVerticalSpace;
        }
        outRect.set(left, top, right, bottom);
    }

}
