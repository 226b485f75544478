/*
 * Places children in rows within the padded width, with an 8dp gap between items and between rows;
 * a child that would pass the right edge starts a new row. onMeasure and onLayout walk the
 * children with the same rules, so positions match the measured height. GONE children take no
 * space.
 */
package com.bratanor.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

/**
 * Lays its children out left to right and starts a new line when one doesn't fit.
 */
public class LineBreakLayout extends ViewGroup {
    private int mSpace;

    public LineBreakLayout(Context context) {
        this(context, null);
    }

    public LineBreakLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        mSpace = (int) (8 * getResources().getDisplayMetrics().density);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int maxWidth = MeasureSpec.getSize(widthMeasureSpec) - getPaddingLeft() - getPaddingRight();
        int x = 0;
        int y = 0;
        int lineHeight = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) {
                continue;
            }
            measureChild(child, widthMeasureSpec, heightMeasureSpec);
            int w = child.getMeasuredWidth();
            // The x > 0 test puts a child wider than the row on a row of its own instead of
            // leaving an empty row before it. With a max of 300 and a gap of 16, two 120px
            // children sit at 0 and 136, and a third at x = 272 wraps.
            if (x > 0 && x + w > maxWidth) {
                x = 0;
                y += lineHeight + mSpace;
                lineHeight = 0;
            }
            // A gap is added after every child; the trailing one is harmless because the wrap test
            // checks only x + w.
            x += w + mSpace;
            lineHeight = Math.max(lineHeight, child.getMeasuredHeight());
        }
        // The height is the top of the last row plus its tallest child, plus the vertical padding.
        int height = y + lineHeight + getPaddingTop() + getPaddingBottom();
        // The width always takes the spec's size, even under WRAP_CONTENT.
        setMeasuredDimension(MeasureSpec.getSize(widthMeasureSpec), resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int maxWidth = r - l - getPaddingLeft() - getPaddingRight();
        int x = 0;
        int y = 0;
        int lineHeight = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) {
                continue;
            }
            int w = child.getMeasuredWidth();
            int h = child.getMeasuredHeight();
            // This is the same wrap rule as in onMeasure, so rows fall where the measured height
            // expects them.
            if (x > 0 && x + w > maxWidth) {
                x = 0;
                y += lineHeight + mSpace;
                lineHeight = 0;
            }
            // Padding is added because x and y count from the content area.
            child.layout(getPaddingLeft() + x, getPaddingTop() + y, getPaddingLeft() + x + w, getPaddingTop() + y + h);
            x += w + mSpace;
            lineHeight = Math.max(lineHeight, h);
        }
    }
}
