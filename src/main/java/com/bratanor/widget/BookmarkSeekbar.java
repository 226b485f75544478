/*
 * Draws marked progress ranges as bars over a SeekBar track. Each closed range is stored as a
 * {start, end} pair, with start never above end. A range still open stretches from its start to
 * the current progress on every redraw. startBookmark must come before endBookmark, which does
 * nothing while no range is open.
 */
package com.bratanor.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.PopupWindow;
import android.widget.SeekBar;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * A seek bar that marks picked ranges: startBookmark opens a range at the current progress,
 * endBookmark closes it there. While dragging it can show the time in a small bubble.
 */
public class BookmarkSeekbar extends SeekBar {
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final List<int[]> mBookmarks = new ArrayList<>();
    /**
     * -1 means no open range; any value of 0 or more is the progress where the open range began.
     */
    private int mOpenStart = -1;
    private PopupWindow mSeekDialog;
    private TextView mSeekText;

    public BookmarkSeekbar(Context context) {
        this(context, null);
    }

    public BookmarkSeekbar(Context context, AttributeSet attrs) {
        super(context, attrs);
        mPaint.setColor(0x993F8EF7);
    }

    public void startBookmark() {
        mOpenStart = getProgress();
        invalidate();
    }

    public void endBookmark() {
        if (mOpenStart >= 0) {
            // min and max let a range be closed to the left of its start: starting at 70 and
            // ending at 30 stores {30, 70}.
            mBookmarks.add(new int[]{Math.min(mOpenStart, getProgress()), Math.max(mOpenStart, getProgress())});
            mOpenStart = -1;
            invalidate();
        }
    }

    /** Shows text in a bubble above the bar. */
    public void showSeekDialog(String text) {
        if (mSeekDialog == null) {
            mSeekText = new TextView(getContext());
            mSeekText.setTextColor(0xFFFFFFFF);
            mSeekText.setBackgroundColor(0xAA000000);
            mSeekText.setPadding(12, 6, 12, 6);
            // The popup is created once and reused; the false argument means it takes no focus.
            mSeekDialog = new PopupWindow(mSeekText, android.view.ViewGroup.LayoutParams.WRAP_CONTENT, android.view.ViewGroup.LayoutParams.WRAP_CONTENT, false);
        }
        mSeekText.setText(text);
        // Showing needs an attached window, so with no token the text is updated but no bubble
        // appears.
        if (!mSeekDialog.isShowing() && getWindowToken() != null) {
            // The negative offset of three bar heights lifts the bubble above the bar instead of
            // below it.
            mSeekDialog.showAsDropDown(this, 0, -getHeight() * 3, Gravity.CENTER_HORIZONTAL);
        }
    }

    public void hideSeekDialog() {
        if (mSeekDialog != null && mSeekDialog.isShowing()) {
            mSeekDialog.dismiss();
        }
    }

    @Override
    protected synchronized void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // This guard prevents the division by getMax in x.
        if (getMax() <= 0) {
            return;
        }
        int width = getWidth() - getPaddingLeft() - getPaddingRight();
        float top = getHeight() / 2f - 4;
        float bottom = getHeight() / 2f + 4;
        for (int[] mark : mBookmarks) {
            canvas.drawRect(x(mark[0], width), top, x(mark[1], width), bottom, mPaint);
        }
        if (mOpenStart >= 0) {
            canvas.drawRect(x(Math.min(mOpenStart, getProgress()), width), top, x(Math.max(mOpenStart, getProgress()), width), bottom, mPaint);
        }
    }

    private float x(int progress, int width) {
        // Maps progress to a pixel inside the padding: with max 100, width 500 and left padding
        // 20, progress 30 gives 20 + 150 = 170.
        return getPaddingLeft() + width * (float) progress / getMax();
    }
}
