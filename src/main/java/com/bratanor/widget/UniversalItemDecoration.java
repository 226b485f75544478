package com.bratanor.widget;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * Item decoration whose gaps are chosen per position by getItemOffsets(int); a ColorDecoration
 * paints its gaps in decorationColor.
 */
public abstract class UniversalItemDecoration extends RecyclerView.ItemDecoration {

    /** The gaps around the item at this adapter position, or null for none. */
    public abstract Decoration getItemOffsets(int position);

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        Decoration decoration = position < 0 ? null : getItemOffsets(position);
        if (decoration == null) {
            outRect.set(0, 0, 0, 0);
        } else {
            outRect.set(decoration.left, decoration.top, decoration.right, decoration.bottom);
        }
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            int position = parent.getChildAdapterPosition(child);
            Decoration decoration = position < 0 ? null : getItemOffsets(position);
            if (decoration != null) {
                decoration.drawItemOffsets(c, child.getLeft(), child.getTop(), child.getRight(), child.getBottom());
            }
        }
    }

    /** Gap sizes in px on each side of an item. */
    public abstract static class Decoration {
        public int left, right, top, bottom;

        /** Paints the gaps around the item bounds given. */
        public abstract void drawItemOffsets(Canvas c, int left, int top, int right, int bottom);
    }

    /** Gaps filled with one colour. */
    public static class ColorDecoration extends Decoration {
        public int decorationColor;
        private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

        @Override
        public void drawItemOffsets(Canvas c, int l, int t, int r, int b) {
            mPaint.setColor(decorationColor);
            if (top > 0) {
                c.drawRect(l - left, t - top, r + right, t, mPaint);
            }
            if (bottom > 0) {
                c.drawRect(l - left, b, r + right, b + bottom, mPaint);
            }
            if (left > 0) {
                c.drawRect(l - left, t, l, b, mPaint);
            }
            if (right > 0) {
                c.drawRect(r, t, r + right, b, mPaint);
            }
        }
    }
}
