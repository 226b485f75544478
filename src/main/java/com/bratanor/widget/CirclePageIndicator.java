/*
 * Draws one dot per adapter page of the attached ViewPager, centred across the view, and gives the
 * dot at mCurrentPage its own colour. setViewPager registers this view as the pager's page-change
 * listener. onPageSelected then updates mCurrentPage and redraws, and each pager callback is
 * passed on to the listener set with setOnPageChangeListener, if any. setCurrentItem moves the
 * pager when one is attached and records the page either way.
 */
package com.bratanor.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;

/**
 * A row of dots, one per page of a ViewPager, with the current page's dot filled.
 */
public class CirclePageIndicator extends View implements PageIndicator {
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private ViewPager mViewPager;
    private ViewPager.OnPageChangeListener mListener;
    private int mCurrentPage;

    public CirclePageIndicator(Context context) {
        this(context, null);
    }

    public CirclePageIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void setViewPager(ViewPager view) {
        // The old pager is detached first, so after a switch it can no longer move this indicator.
        if (mViewPager != null) {
            mViewPager.removeOnPageChangeListener(this);
        }
        mViewPager = view;
        mViewPager.addOnPageChangeListener(this);
        invalidate();
    }

    @Override
    public void setViewPager(ViewPager view, int initialPosition) {
        setViewPager(view);
        // Runs after setViewPager so the pager is already attached and is moved to initialPosition
        // as well.
        setCurrentItem(initialPosition);
    }

    @Override
    public void notifyDataSetChanged() {
        // Only redraws; onDraw reads the adapter's count on every draw, so a changed page count
        // shows on the next frame.
        invalidate();
    }

    @Override
    public void setCurrentItem(int item) {
        if (mViewPager != null) {
            mViewPager.setCurrentItem(item);
        }
        // Stored even when no pager is attached, so the right dot is filled once one is attached.
        mCurrentPage = item;
        invalidate();
    }

    @Override
    public void setOnPageChangeListener(ViewPager.OnPageChangeListener listener) {
        mListener = listener;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        if (mListener != null) {
            mListener.onPageScrolled(position, positionOffset, positionOffsetPixels);
        }
    }

    @Override
    public void onPageSelected(int position) {
        // Updated before the client listener is told, so the dot already tracks the new page.
        mCurrentPage = position;
        invalidate();
        if (mListener != null) {
            mListener.onPageSelected(position);
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {
        if (mListener != null) {
            mListener.onPageScrollStateChanged(state);
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Without a pager or an adapter there is no page count, so nothing is drawn.
        if (mViewPager == null || mViewPager.getAdapter() == null) {
            return;
        }
        int count = mViewPager.getAdapter().getCount();
        // The radius is 3dp in pixels, and dot centres sit four radii apart.
        float radius = 3 * getResources().getDisplayMetrics().density;
        float gap = radius * 4;
        // This centres the row: width 300px at density 2 gives radius 6 and gap 24, and for 5
        // pages left = (300 - 24*4)/2 = 102, putting centres at 102, 126, 150, 174 and 198.
        float left = (getWidth() - gap * (count - 1)) / 2f;
        for (int i = 0; i < count; i++) {
            mPaint.setColor(i == mCurrentPage ? 0xFF888888 : 0xFFDDDDDD);
            canvas.drawCircle(left + i * gap, getHeight() / 2f, radius, mPaint);
        }
    }
}
