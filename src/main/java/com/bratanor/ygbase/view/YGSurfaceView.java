/*
 * A SurfaceView that measures itself to a 16:9 ratio. When the parent fixes exactly one dimension,
 * that dimension sets the other. When both are fixed, the side that is too long is shrunk to keep
 * the ratio.
 */
package com.bratanor.ygbase.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.SurfaceView;

public class YGSurfaceView extends SurfaceView {
    public YGSurfaceView(Context context) {
        super(context);
    }

    public YGSurfaceView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public YGSurfaceView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        int height = MeasureSpec.getSize(heightMeasureSpec);
        int heightMode = MeasureSpec.getMode(heightMeasureSpec);
        if(widthMode == MeasureSpec.EXACTLY && heightMode != MeasureSpec.EXACTLY) {
            // The division is integer, so the +0.5f does not round up. For a width of 1080,
            // 9720/16 gives 607, and 607.5 is then truncated back to 607.
            int mHeight = (int) (width * 9 / 16 + 0.5f);
            heightMeasureSpec = MeasureSpec.makeMeasureSpec(mHeight, MeasureSpec.EXACTLY);
        }else if(widthMode != MeasureSpec.EXACTLY && heightMode == MeasureSpec.EXACTLY) {
            int mWidth = (int) (height * 16 / 9 + 0.5f);
            widthMeasureSpec = MeasureSpec.makeMeasureSpec(mWidth, MeasureSpec.EXACTLY);
        }else if(widthMode == MeasureSpec.EXACTLY && heightMode == MeasureSpec.EXACTLY) {
            // This compares width/height against 16/9 by cross-multiplying, with no division. For
            // 1920x1000, 17280 is greater than 16000, so the width becomes 1000*16/9 = 1777.
            if(width * 9 > height * 16) {
                int mWidth = (int) (height * 16 / 9 + 0.5f);
                widthMeasureSpec = MeasureSpec.makeMeasureSpec(mWidth, MeasureSpec.EXACTLY);
            }else if(width * 9 < height * 16){
                int mHeight = (int) (width * 9 / 16 + 0.5f);
                heightMeasureSpec = MeasureSpec.makeMeasureSpec(mHeight, MeasureSpec.EXACTLY);
            }
        }

        // When neither mode is EXACTLY, or both exact sizes are already 16:9, the original specs
        // reach super unchanged.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }
}
