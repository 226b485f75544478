package com.peltario.shape;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;

/**
 * Cuts a rectangular hole the size of the highlighted view out of the mask.
 */
public class RectLightShape {

    public void shape(Canvas canvas, Paint clearPaint, RectF rectF) {
        canvas.drawRect(rectF, clearPaint);
    }
}
