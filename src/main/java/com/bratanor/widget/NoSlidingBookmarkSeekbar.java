/*
 * Draws a SeekBar that cannot be moved by touch, with coloured bookmark bars laid over its track.
 * Bookmark spans are given in progress units and turned into pixel x-ranges when added, using the
 * current max and measured width, while their vertical band is recomputed from the view height on
 * every draw. Marks are either regular (addBookmark) or temporary (setTemporaryBookmark), and the
 * clear methods remove them by temporary flag, selected flag or all at once, invalidating only
 * when asked to and something changed. A touch listener swallows every touch, so progress moves
 * only from code.
 */
package com.bratanor.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.SeekBar;

import com.bratanor.xst.R;

import java.util.ArrayList;
import java.util.Iterator;

/**
 * 不可拖动、带标记的进度条
 */
public class NoSlidingBookmarkSeekbar extends SeekBar {
    final int DEFAULT_COLOR = 0xff999999;

    private ArrayList<RectF> bookmarksRect = new ArrayList<RectF>();

    private Paint bookmarkPaint;

    private int bookmarkColor, selectedBookmarkColor;


    private int offsetTop;
    private int bookmarkWidth;
Context context;
    /**
     * Reads no attributes, so both colours and bookmarkWidth stay at their zero field defaults.
     */
    public NoSlidingBookmarkSeekbar(Context context) {
        super(context);
        this.context=context;
        init();
    }

    public NoSlidingBookmarkSeekbar(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context=context;
        // Colours fall back to DEFAULT_COLOR and the width to 0 when the attributes are absent.
        TypedArray array = context.getTheme().obtainStyledAttributes(attrs, R.styleable.NoSlidingBookmarkSeekbar, 0, 0);

        bookmarkColor = array.getColor(R.styleable.NoSlidingBookmarkSeekbar_bookmarkcolor, DEFAULT_COLOR);
        selectedBookmarkColor = array.getColor(R.styleable.NoSlidingBookmarkSeekbar_selectedBookmarkColor, DEFAULT_COLOR);
        bookmarkWidth = array.getDimensionPixelSize(R.styleable.NoSlidingBookmarkSeekbar_bookmarkwidth, 0);

        init();
    }

    private void init() {
        bookmarkPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        bookmarkPaint.setStyle(Paint.Style.FILL_AND_STROKE);
        // With FILL_AND_STROKE, a stroke of bookmarkWidth widens each bar by half that width on
        // every side.
        bookmarkPaint.setStrokeWidth(bookmarkWidth);
        // offsetTop is half the band height, so the bars are 4 dp tall.
        offsetTop = dip2px(context,2);

        // 屏蔽触摸拖动
        setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Consuming every touch event keeps the SeekBar from ever seeing a drag or tap.
                return true;
            }
        });
    }
    public static int dip2px(Context context, float dpValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        // Adding 0.5 before truncating rounds positive values to the nearest pixel: 2 dp at
        // density 1.5 gives 3.0 + 0.5 = 3.5, cast to 3.
        return (int) (dpValue * scale + 0.5f);
    }
    /**
     * Needs a laid-out view and getMax() > 0; before measuring, the width is 0 and every mark
     * collapses onto paddingLeft. It does not invalidate, so call refresh() or a clear with
     * isUpdate to show it. Example: max 100, width 520, padding 10 on each side, bookmarkWidth 4:
     * startPos 20 maps to 20/100*500+10 = 110, and endPos 60 to 310 - 4/2 = 308.
     */
    public void addBookmark(boolean selected, int startPos, int endPos) {
        float start = startPos / (1.0f * getMax()) * (getMeasuredWidth() - getPaddingRight() - getPaddingLeft())
                + getPaddingLeft();
        float end = endPos / (1.0f * getMax()) * (getMeasuredWidth() - getPaddingRight() - getPaddingLeft())
                + getPaddingLeft() - bookmarkWidth / 2;
        bookmarksRect.add(new RectF(selected, 0, start, end, 0));
    }

    /**
     * 添加临时标记
     *
     * @param selected
     * @param pos
     */
    public void setTemporaryBookmark(boolean selected, int pos) {
        float start = pos / (1.0f * getMax()) * (getMeasuredWidth() - getPaddingRight() - getPaddingLeft())
                + getPaddingLeft();
        // A one-pixel-wide mark flagged temporary, so clearTemporaryBookmark can later remove it
        // without touching regular marks.
        bookmarksRect.add(new RectF(true, selected, 0, start, start + 1, 0));
        refresh();
    }

    /**
     * 清除标记
     *
     * @param type 清除的方式 0为临时标记，1为选中的标记，2为全部标记
     */
    public void clearBookmark(int type, boolean isUpdate) {
        // Any type other than the three constants matches no case and removes nothing.
        switch (type) {
            case CLEAR_TEMPORARY:
                clearTemporaryBookmark(isUpdate);
                break;
            case CLEAR_SELECTED:
                clearSelectedBookmark(isUpdate);
                break;

            case CLEAR_ALL:
                clearAllBookmark(isUpdate);
                break;
        }
    }

    /**
     * 清除临时标记
     *
     * @param isUpdate
     */
    public void clearTemporaryBookmark(boolean isUpdate) {
        Iterator<RectF> iterator = bookmarksRect.iterator();
        boolean changed = false;
        while (iterator.hasNext()) {
            if (iterator.next().isTemporary()) {
                iterator.remove();
                changed = true;
            }
        }
        if (changed && isUpdate) {
            refresh();
        }
    }

    /**
     * 清除选中的标记
     *
     * @param isUpdate
     */
    public void clearSelectedBookmark(boolean isUpdate) {
        Iterator<RectF> iterator = bookmarksRect.iterator();
        boolean changed = false;
        while (iterator.hasNext()) {
            // Temporary marks that were added as selected are removed here too.
            if (iterator.next().isSelected()) {
                iterator.remove();
                changed = true;
            }
        }
        if (changed && isUpdate) {
            refresh();
        }
    }


    /**
     * 清除所有的标记
     *
     * @param isUpdate
     */
    public void clearAllBookmark(boolean isUpdate) {
        bookmarksRect.clear();
        if (isUpdate) {
            refresh();
        }
    }

    /**
     * 更新
     */
    public void refresh() {
        invalidate();
    }

    @Override
    protected synchronized void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        for (RectF r : bookmarksRect) {
            // top and bottom are rewritten on each draw, so values stored at add time never
            // matter; integer division finds the centre. With height 40, no vertical padding and
            // offsetTop 4, top is 20 + 4 = 24 and bottom is 24 - 8 = 16.
            r.top = (getBottom() - getTop() - getPaddingTop() - getPaddingBottom()) / 2 + offsetTop;
            r.bottom = r.top-2*offsetTop;
            // The colour is set per rectangle because one Paint is shared by all marks.
            if (r.isSelected)
                bookmarkPaint.setColor(selectedBookmarkColor);
            else
                bookmarkPaint.setColor(bookmarkColor);
            canvas.drawRect(r.left, r.top, r.right, r.bottom, bookmarkPaint);
        }
    }

    public static final int CLEAR_TEMPORARY = 0;
    public static final int CLEAR_SELECTED = 1;
    public static final int CLEAR_ALL = 2;

    /**
     * One mark: left and right are fixed when it is added, while top and bottom are set in onDraw.
     */
    class RectF {
        float top;
        float left;
        float right;
        float bottom;
        boolean isSelected;
        boolean temporary;

        public float getTop() {
            return top;
        }

        public void setTop(float top) {
            this.top = top;
        }

        public float getLeft() {
            return left;
        }

        public void setLeft(float left) {
            this.left = left;
        }

        public float getRight() {
            return right;
        }

        public void setRight(float right) {
            this.right = right;
        }

        public float getBottom() {
            return bottom;
        }

        public void setBottom(float bottom) {
            this.bottom = bottom;
        }

        public boolean isTemporary() {
            return temporary;
        }

        public void setTemporary(boolean temporary) {
            this.temporary = temporary;
        }

        public boolean isSelected() {
            return isSelected;
        }

        public void setSelected(boolean isSelected) {
            this.isSelected = isSelected;
        }

        public RectF(boolean isSelected, float top, float left, float right, float bottom) {
            this.top = top;
            this.left = left;
            this.right = right;
            this.bottom = bottom;
            this.isSelected = isSelected;
        }

        public RectF(boolean temporary, boolean isSelected, float top, float left, float right, float bottom) {
            this.top = top;
            this.left = left;
            this.right = right;
            this.bottom = bottom;
            this.temporary = temporary;
            this.isSelected = isSelected;
        }

        public RectF(float top, float left, float right, float bottom) {
            this.top = top;
            this.left = left;
            this.right = right;
            this.bottom = bottom;
        }
    }
}
