/*
 * Paints a ring and a centred label. setProgress and setText store their values and invalidate,
 * and onDraw draws a faint full rim, then a blue arc of mProgress degrees over it, then the text.
 */
package com.bratanor.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * A ring filled clockwise to progress (0-360 degrees) with a text in its centre.
 */
public class ProgressWheel extends View {
    /** Its width and height where the layout leaves them to it (wrap_content): room for a "100%". */
    private static final int DEFAULT_SIZE_DP = 64;
    private final Paint mRimPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mBarPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF mBounds = new RectF();
    private int mProgress;
    private String mText = "";

    public ProgressWheel(Context context) {
        this(context, null);
    }

    /**
     * Strokes and text are given in dp times density: at density 2 the strokes are 8px wide and
     * the text is 28px.
     */
    public ProgressWheel(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = getResources().getDisplayMetrics().density;
        mRimPaint.setStyle(Paint.Style.STROKE);
        mRimPaint.setStrokeWidth(4 * density);
        mRimPaint.setColor(0x44FFFFFF);
        mBarPaint.setStyle(Paint.Style.STROKE);
        mBarPaint.setStrokeWidth(4 * density);
        mBarPaint.setColor(0xFF3F8EF7);
        mTextPaint.setColor(0xFFFFFFFF);
        mTextPaint.setTextSize(14 * density);
        mTextPaint.setTextAlign(Paint.Align.CENTER);
    }

    /** Degrees filled, 0 to 360. */
    public void setProgress(int progress) {
        // The value is stored without clamping and used directly as the sweep angle.
        mProgress = progress;
        invalidate();
    }

    public int getProgress() {
        return mProgress;
    }

    public void setText(String text) {
        mText = text == null ? "" : text;
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // resolveSize keeps an exact size from the layout, caps the default at an AT_MOST limit,
        // and uses the default as is when unconstrained.
        int size = (int) (DEFAULT_SIZE_DP * getResources().getDisplayMetrics().density);
        setMeasuredDimension(resolveSize(size, widthMeasureSpec), resolveSize(size, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // a circle in the middle, also where the layout makes the wheel wider than high
        float radius = Math.min(getWidth(), getHeight()) / 2f - mRimPaint.getStrokeWidth();
        // The stroke is centred on the path, so subtracting its whole width keeps it inside the
        // view: at 128px square with an 8px stroke the radius is 56 and the outer edge reaches 60.
        mBounds.set(getWidth() / 2f - radius, getHeight() / 2f - radius, getWidth() / 2f + radius, getHeight() / 2f + radius);
        canvas.drawArc(mBounds, 0, 360, false, mRimPaint);
        // -90 starts at the top, and a positive sweep runs clockwise.
        canvas.drawArc(mBounds, -90, mProgress, false, mBarPaint);
        // ascent is negative, so this lowers the baseline by half the text height and centres the
        // glyphs vertically.
        float y = getHeight() / 2f - (mTextPaint.descent() + mTextPaint.ascent()) / 2;
        canvas.drawText(mText, getWidth() / 2f, y, mTextPaint);
    }
}
