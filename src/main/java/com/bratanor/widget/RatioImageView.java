/*
 * Overrides measuring so that, when a positive riv_ratio is set, the height follows the width;
 * otherwise ImageView measures as usual.
 */
package com.bratanor.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.bratanor.xst.R;

/**
 * An ImageView whose height is its width times ratio (height/width, attribute riv_ratio).
 */
public class RatioImageView extends ImageView {
    private float mRatio;

    public RatioImageView(Context context) {
        this(context, null);
    }

    public RatioImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.RatioImageView);
        // A missing attribute gives 0, which turns the ratio off.
        mRatio = a.getFloat(R.styleable.RatioImageView_riv_ratio, 0f);
        a.recycle();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (mRatio > 0) {
            // The spec size is used whatever its mode: a width of 300 with a ratio of 0.75 gives a
            // height of 225.
            int width = MeasureSpec.getSize(widthMeasureSpec);
            setMeasuredDimension(width, (int) (width * mRatio));
            return;
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }
}
