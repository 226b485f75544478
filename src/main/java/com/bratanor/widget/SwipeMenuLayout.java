package com.bratanor.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

/**
 * A horizontal row whose right part (a menu beyond the width of the first child) is shown by
 * scrolling the row left.
 */
public class SwipeMenuLayout extends LinearLayout {
    private static final int DURATION = 200;

    public SwipeMenuLayout(Context context) {
        this(context, null);
    }

    public SwipeMenuLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        if (getChildCount() > 0) {
            // The first child takes the full width; the menu children sit to its right.
            getChildAt(0).measure(MeasureSpec.makeMeasureSpec(getMeasuredWidth(), MeasureSpec.EXACTLY),
                    MeasureSpec.makeMeasureSpec(getMeasuredHeight(), MeasureSpec.EXACTLY));
        }
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int left = 0;
        for (int i = 0; i < getChildCount(); i++) {
            int w = getChildAt(i).getMeasuredWidth();
            getChildAt(i).layout(left, 0, left + w, b - t);
            left += w;
        }
    }

    /** Slides the menu open by the given width in px. */
    public void quickSmoothExpand(float menuWidth) {
        animate().cancel();
        scrollTo((int) menuWidth, 0);
    }

    public void quickClose() {
        scrollTo(0, 0);
    }
}
