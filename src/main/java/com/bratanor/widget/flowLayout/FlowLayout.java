/*
 * Wraps visible children into left-to-right rows and starts a new row when the next child, margins
 * included, would pass the width inside the padding. onMeasure and onLayout each apply this
 * wrapping rule on their own. onMeasure stores the child count of each row in mRowCounts and sizes
 * the view from the widest row and the sum of row heights. onLayout repeats the walk to place each
 * child. Children need MarginLayoutParams, which the generateLayoutParams overrides supply.
 */
package com.bratanor.widget.flowLayout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

/**
 * Lays children out in rows, wrapping to a new row when the next child does not fit; child
 * margins are kept.
 */
public class FlowLayout extends ViewGroup {
    /** The child count of each row laid out last. */
    protected final List<Integer> mRowCounts = new ArrayList<>();

    public FlowLayout(Context context) {
        this(context, null);
    }

    public FlowLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public FlowLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /** The number of rows after the last measure. */
    public int getRowCount() {
        return mRowCounts.size();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int widthSize = MeasureSpec.getSize(widthMeasureSpec);
        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        // With an UNSPECIFIED width there is no limit, so all visible children share one row.
        int maxLineWidth = widthMode == MeasureSpec.UNSPECIFIED ? Integer.MAX_VALUE : widthSize - getPaddingLeft() - getPaddingRight();
        int lineWidth = 0;
        int lineHeight = 0;
        int width = 0;
        int height = 0;
        int inRow = 0;
        mRowCounts.clear();
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) {
                continue;
            }
            // Each child is measured against the parent's full spec, so it may ask for the whole
            // width. A child wider than maxLineWidth still gets a row of its own, because the wrap
            // test below needs inRow > 0.
            measureChildWithMargins(child, widthMeasureSpec, 0, heightMeasureSpec, 0);
            MarginLayoutParams lp = (MarginLayoutParams) child.getLayoutParams();
            int cw = child.getMeasuredWidth() + lp.leftMargin + lp.rightMargin;
            int ch = child.getMeasuredHeight() + lp.topMargin + lp.bottomMargin;
            // Example: with maxLineWidth 300, children 120 and 150 wide fill 270 of the row. A
            // third child 60 wide would make 330, which is more than 300, so the row of two closes
            // and the third child starts row two.
            if (inRow > 0 && lineWidth + cw > maxLineWidth) {
                mRowCounts.add(inRow);
                width = Math.max(width, lineWidth);
                height += lineHeight;
                lineWidth = 0;
                lineHeight = 0;
                inRow = 0;
            }
            lineWidth += cw;
            lineHeight = Math.max(lineHeight, ch);
            inRow++;
        }
        // The loop closes a row only when another child overflows it, so the last row is added
        // here. With no visible children mRowCounts stays empty and the size is just the padding.
        if (inRow > 0) {
            mRowCounts.add(inRow);
            width = Math.max(width, lineWidth);
            height += lineHeight;
        }
        width += getPaddingLeft() + getPaddingRight();
        height += getPaddingTop() + getPaddingBottom();
        // An EXACTLY width is kept as given. Otherwise resolveSize limits the widest row to an
        // AT_MOST size.
        setMeasuredDimension(widthMode == MeasureSpec.EXACTLY ? widthSize : resolveSize(width, widthMeasureSpec),
                resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        // The limit comes from the final bounds rather than the measure spec. When the two agree,
        // rows break at the same children as in onMeasure.
        int maxLineWidth = r - l - getPaddingLeft() - getPaddingRight();
        int x = 0;
        int y = 0;
        int lineHeight = 0;
        int inRow = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) {
                continue;
            }
            MarginLayoutParams lp = (MarginLayoutParams) child.getLayoutParams();
            int cw = child.getMeasuredWidth() + lp.leftMargin + lp.rightMargin;
            int ch = child.getMeasuredHeight() + lp.topMargin + lp.bottomMargin;
            if (inRow > 0 && x + cw > maxLineWidth) {
                x = 0;
                y += lineHeight;
                lineHeight = 0;
                inRow = 0;
            }
            // Each child is offset by the padding and its own left and top margin. The far-side
            // margins are included in cw and ch, so they push the next child and the next row.
            int left = getPaddingLeft() + x + lp.leftMargin;
            int top = getPaddingTop() + y + lp.topMargin;
            child.layout(left, top, left + child.getMeasuredWidth(), top + child.getMeasuredHeight());
            x += cw;
            lineHeight = Math.max(lineHeight, ch);
            inRow++;
        }
    }

    @Override
    public LayoutParams generateLayoutParams(AttributeSet attrs) {
        return new MarginLayoutParams(getContext(), attrs);
    }

    @Override
    protected LayoutParams generateDefaultLayoutParams() {
        return new MarginLayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
    }

    @Override
    protected LayoutParams generateLayoutParams(LayoutParams p) {
        return new MarginLayoutParams(p);
    }

    @Override
    protected boolean checkLayoutParams(LayoutParams p) {
        // Returning false for other params makes addView convert them through
        // generateLayoutParams(LayoutParams), so the MarginLayoutParams casts in measure and
        // layout hold for children added that way.
        return p instanceof MarginLayoutParams;
    }
}
