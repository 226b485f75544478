/*
 * Draws a dim full-size mask with a see-through hole at each target rect, and lays out one tip
 * view per target from the margins HighLight computed. Tips are inflated once in the constructor;
 * onDraw only repaints the mask and the holes.
 */
package com.peltario.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import com.peltario.HighLight;

import java.util.List;

/**
 * The guide overlay: a dim mask over the anchor with a hole at each highlighted view, and each
 * tip layout placed by its position callback.
 */
public class HightLightView extends FrameLayout {

    private final List<HighLight.ViewPosInfo> mInfos;
    private final Paint mClearPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final int mMaskColor;

    public HightLightView(Context context, List<HighLight.ViewPosInfo> infos, int maskColor) {
        super(context);
        mInfos = infos;
        mMaskColor = maskColor;
        // CLEAR erases the pixels it covers, which is how each shape cuts its hole in the mask.
        mClearPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
        // FrameLayout skips onDraw by default; this turns it back on.
        setWillNotDraw(false);
        // A software layer gives the view its own bitmap, so the CLEAR paint erases only this
        // view's mask pixels.
        setLayerType(LAYER_TYPE_SOFTWARE, null);
        LayoutInflater inflater = LayoutInflater.from(context);
        for (HighLight.ViewPosInfo info : infos) {
            View tip = inflater.inflate(info.layoutId, this, false);
            LayoutParams lp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            HighLight.MarginInfo m = info.marginInfo;
            // A positive bottom margin pins the tip to the bottom-right corner; otherwise the tip
            // sits top-right using topMargin, so all-zero margins put it flush in the top-right
            // corner.
            if (m.bottomMargin > 0) {
                lp.gravity = android.view.Gravity.BOTTOM | android.view.Gravity.RIGHT;
                lp.bottomMargin = (int) m.bottomMargin;
            } else {
                lp.gravity = android.view.Gravity.TOP | android.view.Gravity.RIGHT;
                lp.topMargin = (int) m.topMargin;
            }
            lp.rightMargin = (int) m.rightMargin;
            addView(tip, lp);
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        canvas.drawColor(mMaskColor == 0 ? Color.parseColor("#CC000000") : mMaskColor);
        for (HighLight.ViewPosInfo info : mInfos) {
            info.lightShape.shape(canvas, mClearPaint, info.rectF);
        }
    }
}
