/*
 * Draws a vertical wheel of strings whose whole position is one pixel offset, mOffset. Touches go
 * through a GestureDetector: drags move the offset directly, and flings hand it to an OverScroller
 * that computeScroll follows. When the finger lifts with no fling running, or when a fling ends,
 * settle snaps to the nearest item and tells the LoopListener. In loop mode indices wrap by the
 * list size; otherwise the offset is kept between the first and last items.
 */
package com.bratanor.widget.pickerwheel.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.OverScroller;

import com.bratanor.widget.pickerwheel.util.LoopListener;

import java.util.ArrayList;
import java.util.List;

/**
 * A wheel of text items: drag or fling it, it settles with one item in the middle and tells the
 * LoopListener. It loops round unless setNotLoop was called.
 */
public class LoopView extends View {
    private static final int VISIBLE_COUNT = 5;

    private final Paint mPaintCenter = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mPaintOuter = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mPaintLine = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final OverScroller mScroller;
    private final GestureDetector mGestureDetector;
    private List<String> mItems = new ArrayList<>();
    private LoopListener mListener;
    private boolean mLoop = true;
    /**
     * Height of one row, set in the constructor. Every conversion between offset and index divides
     * or multiplies by it.
     */
    private int mItemHeight;
    /** Scroll offset in px; item i is centred at offset i * mItemHeight. */
    private int mOffset;
    private int mCurrentItem;

    public LoopView(Context context) {
        this(context, null);
    }

    public LoopView(Context context, AttributeSet attrs) {
        super(context, attrs);
        float sd = getResources().getDisplayMetrics().scaledDensity;
        mPaintCenter.setTextSize(17 * sd);
        mPaintCenter.setColor(0xFF333333);
        mPaintCenter.setTextAlign(Paint.Align.CENTER);
        mPaintOuter.setTextSize(15 * sd);
        mPaintOuter.setColor(0xFFAFAFAF);
        mPaintOuter.setTextAlign(Paint.Align.CENTER);
        mPaintLine.setColor(0xFFDDDDDD);
        mItemHeight = (int) (36 * getResources().getDisplayMetrics().density);
        mScroller = new OverScroller(context);
        mGestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                // A touch stops any running fling, so a drag starts from where the wheel currently
                // is.
                mScroller.forceFinished(true);
                return true;
            }

            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
                // distanceY is the previous position minus the current one, so dragging upward
                // gives a positive value and moves to later items.
                scrollOffsetBy((int) distanceY);
                return true;
            }

            @Override
            public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
                int min = mLoop ? Integer.MIN_VALUE / 2 : 0;
                // Without looping, the fling is bounded to the first and last item. In loop mode
                // the bounds are half the int extremes, leaving room in both directions.
                int max = mLoop ? Integer.MAX_VALUE / 2 : Math.max(0, (mItems.size() - 1) * mItemHeight);
                // Velocity is negated because a downward fling, with positive velocityY, must
                // lower the offset to show earlier items.
                mScroller.fling(0, mOffset, 0, (int) -velocityY, 0, 0, min, max);
                postInvalidateOnAnimation();
                return true;
            }
        });
    }

    public void setArrayList(List<String> items) {
        mItems = items == null ? new ArrayList<String>() : items;
        // Keeps the index valid for a shorter list. For example, index 7 with a new 5-item list
        // becomes 4, and an empty list gives 0.
        if (mCurrentItem >= mItems.size()) {
            mCurrentItem = Math.max(0, mItems.size() - 1);
        }
        mOffset = mCurrentItem * mItemHeight;
        invalidate();
    }

    public int getArrayListSize() {
        return mItems.size();
    }

    public void setNotLoop() {
        mLoop = false;
    }

    public void setListener(LoopListener listener) {
        mListener = listener;
    }

    /** Shows the item in the middle; the listener is not told. */
    public void setCurrentItem(int item) {
        if (mItems.isEmpty()) {
            mCurrentItem = 0;
            mOffset = 0;
        } else {
            mCurrentItem = Math.max(0, Math.min(item, mItems.size() - 1));
            mOffset = mCurrentItem * mItemHeight;
        }
        // Stopping the scroller prevents a running fling from overwriting the new offset in
        // computeScroll.
        mScroller.forceFinished(true);
        invalidate();
    }

    public int getCurrentItem() {
        return mCurrentItem;
    }

    /** The text of the middle item, "" when empty. */
    public String getCurrentItemValue() {
        return mItems.isEmpty() ? "" : mItems.get(mCurrentItem);
    }

    private void scrollOffsetBy(int dy) {
        mOffset += dy;
        if (!mLoop) {
            // Clamps between 0 and the last item's offset. With an empty or one-item list the
            // upper bound is 0.
            mOffset = Math.max(0, Math.min(mOffset, Math.max(0, (mItems.size() - 1) * mItemHeight)));
        }
        invalidate();
    }

    private int indexAt(int offset) {
        int size = mItems.size();
        int index = Math.round((float) offset / mItemHeight);
        // Rounds to the nearest row, then wraps into 0 to size-1, even for negative offsets. With
        // size 5 and row height 100, offset -130 rounds to -1, which wraps to 4.
        return ((index % size) + size) % size;
    }

    /** Snaps to the nearest item and reports it. */
    private void settle() {
        // indexAt takes a remainder by the list size, so an empty list has to return before
        // calling it.
        if (mItems.isEmpty()) {
            return;
        }
        int index = indexAt(mOffset);
        mCurrentItem = index;
        mOffset = index * mItemHeight;
        invalidate();
        if (mListener != null) {
            mListener.onItemSelect(index);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        boolean handled = mGestureDetector.onTouchEvent(event);
        int action = event.getActionMasked();
        // A lift that started a fling leaves settling to computeScroll, which settles when the
        // scroller finishes. Any other lift snaps at once.
        if ((action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) && mScroller.isFinished()) {
            settle();
        }
        return handled || super.onTouchEvent(event);
    }

    @Override
    public void computeScroll() {
        if (mScroller.computeScrollOffset()) {
            mOffset = mScroller.getCurrY();
            postInvalidateOnAnimation();
            // computeScrollOffset still returns true on the call that ends the fling, so settle
            // runs once at the end.
            if (mScroller.isFinished()) {
                settle();
            }
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec),
                resolveSize(mItemHeight * VISIBLE_COUNT, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int centerY = getHeight() / 2;
        float x = getWidth() / 2f;
        canvas.drawLine(0, centerY - mItemHeight / 2f, getWidth(), centerY - mItemHeight / 2f, mPaintLine);
        canvas.drawLine(0, centerY + mItemHeight / 2f, getWidth(), centerY + mItemHeight / 2f, mPaintLine);
        if (mItems.isEmpty()) {
            return;
        }
        // Starts three rows above the centre row and draws eight rows, which leaves a spare row
        // past each visible end so partly scrolled edge rows are drawn.
        int first = (int) Math.floor((float) mOffset / mItemHeight) - VISIBLE_COUNT / 2 - 1;
        for (int i = first; i <= first + VISIBLE_COUNT + 2; i++) {
            if (!mLoop && (i < 0 || i >= mItems.size())) {
                continue;
            }
            int size = mItems.size();
            String text = mItems.get(((i % size) + size) % size);
            float y = centerY + i * mItemHeight - mOffset;
            // The row within half a row of the centre uses the larger centre paint; all other rows
            // use the outer paint.
            Paint paint = Math.abs(y - centerY) < mItemHeight / 2f ? mPaintCenter : mPaintOuter;
            // Subtracting the average of descent and ascent centres the glyphs vertically on y
            // rather than putting the baseline there.
            canvas.drawText(text, x, y - (paint.descent() + paint.ascent()) / 2, paint);
        }
    }
}
