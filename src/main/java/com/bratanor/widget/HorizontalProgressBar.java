/*
 * Fills the view with a background rectangle, then draws a foreground rectangle whose width is the
 * given percentage of the view's width; setProgress clamps its value to 0-100 and redraws.
 */
package com.bratanor.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * A flat horizontal bar filled to progress percent (0-100).
 */
public class HorizontalProgressBar extends View {
    private final Paint mBgPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mFgPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int mProgress;

    public HorizontalProgressBar(Context context) {
        this(context, null);
    }

    public HorizontalProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        mBgPaint.setColor(0xFFE5E5E5);
        mFgPaint.setColor(0xFF3F8EF7);
    }

    public void setProgress(int progress) {
        // Out-of-range values are clamped: 150 becomes 100 and -5 becomes 0.
        mProgress = Math.max(0, Math.min(100, progress));
        invalidate();
    }

    public int getProgress() {
        return mProgress;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        canvas.drawRect(0, 0, getWidth(), getHeight(), mBgPaint);
        // Float division keeps part pixels: width 250 at 33 percent fills 82.5px.
        canvas.drawRect(0, 0, getWidth() * mProgress / 100f, getHeight(), mFgPaint);
    }
}
