/*
 * Draws five circles as stars and fills those below mStar. A finished tap becomes a whole-star
 * rating, which is clamped, redrawn and reported along with the group and child positions stored
 * by setOnRatingChangeListener.
 */
package com.bratanor.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * Five stars; a tap sets the count of stars up to the one touched and tells the listener,
 * along with the list positions it was given.
 */
public class RatingBar extends View {
    private static final int STAR_COUNT = 5;

    public interface OnRatingChangeListener {
        void onRatingChange(RatingBar ratingBar, int groupPosition, int childPosition, float ratingCount);
    }

    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private float mStar;
    private OnRatingChangeListener mListener;
    private int mGroupPosition;
    private int mChildPosition;

    public RatingBar(Context context) {
        this(context, null);
    }

    public RatingBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnRatingChangeListener(RatingBar bar, OnRatingChangeListener listener, int groupPosition, int childPosition) {
        mListener = listener;
        mGroupPosition = groupPosition;
        mChildPosition = childPosition;
    }

    public void setStar(float star) {
        // Clamps to 0..5, so setStar(7) keeps 5 and setStar(-1) keeps 0.
        mStar = Math.max(0, Math.min(STAR_COUNT, star));
        invalidate();
    }

    public float getStar() {
        return mStar;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_UP && getWidth() > 0) {
            // The touched fifth of the width plus one: on a 500px view, x = 230 gives (int) 2.3 +
            // 1 = 3 stars. An x at or past the right edge gives 6, which setStar clamps to 5.
            setStar((int) (event.getX() * STAR_COUNT / getWidth()) + 1);
            if (mListener != null) {
                mListener.onRatingChange(this, mGroupPosition, mChildPosition, mStar);
            }
        }
        // Returning true for every event claims the ACTION_DOWN, so the ACTION_UP is delivered
        // here.
        return true;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float cell = getWidth() / (float) STAR_COUNT;
        float r = Math.min(cell, getHeight()) / 2 * 0.8f;
        for (int i = 0; i < STAR_COUNT; i++) {
            // A fractional value lights the next star too: an mStar of 2.5 colours stars 0, 1 and
            // 2.
            mPaint.setColor(i < mStar ? 0xFFFFB400 : 0xFFDDDDDD);
            canvas.drawCircle(cell * i + cell / 2, getHeight() / 2f, r, mPaint);
        }
    }
}
