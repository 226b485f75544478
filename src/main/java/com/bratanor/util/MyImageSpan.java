/*
 * An ImageSpan whose draw centres the drawable vertically between the line's top and bottom
 * instead of resting it on the baseline.
 */
package com.bratanor.util;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.text.style.ImageSpan;

/**
 * 与文字垂直居中的图片 span（表情）
 */
public class MyImageSpan extends ImageSpan {

    public MyImageSpan(Drawable drawable) {
        super(drawable);
    }

    @Override
    public void draw(Canvas canvas, CharSequence text, int start, int end, float x, int top, int y, int bottom, Paint paint) {
        Drawable d = getDrawable();
        // save and restore keep the translation from carrying over into later drawing on the same
        // canvas.
        canvas.save();
        // E.g. top 10, bottom 60 and a drawable 30 high give 10 + (50 - 30) / 2 = 20.
        int transY = top + ((bottom - top) - d.getBounds().height()) / 2;
        canvas.translate(x, transY);
        d.draw(canvas);
        canvas.restore();
    }
}
