/*
 * Draws the bitmap scaled to fit and centred, then replays each recorded stroke on an offscreen
 * layer above it. Each touch sequence becomes a Stroke whose Paint is built from the mode, colour
 * and width current at finger-down, so later setter calls leave finished strokes unchanged. Eraser
 * strokes use a CLEAR transfer mode on that layer, so they remove earlier strokes but leave the
 * picture visible. mStrokes is the undo history: revoke pops its last entry, and setImageBitmap
 * and recyPicture empty it.
 */
package com.bratanor.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * A whiteboard over a picture: in TY (paint) mode the finger draws lines in the paint colour and
 * width, in XP (eraser) mode it erases them. revoke undoes the last stroke; getImageBitmap gives
 * picture and drawing together.
 */
public class DrawZoomImageView extends View {

    public enum ModeEnum {
        /** 涂鸦 */
        TY,
        /** 橡皮 */
        XP
    }

    public int lineStrokeWidthMax = 30;
    public int xpStrokeWidthMax = 60;

    /**
     * One drawn line; its path grows while the finger moves, and its paint is fixed at
     * finger-down.
     */
    private static class Stroke {
        final Path path = new Path();
        final Paint paint;

        Stroke(Paint paint) {
            this.paint = paint;
        }
    }

    /**
     * Strokes are drawn in list order, so an eraser stroke clears only the strokes added before
     * it.
     */
    private final List<Stroke> mStrokes = new ArrayList<>();
    private Bitmap mImage;
    private ModeEnum mMode = ModeEnum.TY;
    private int mTyColor = 0xFFFF0000;
    private int mTyStrokeWidth = 6;
    private int mXpStrokeWidth = 20;
    /**
     * The stroke being drawn; it is null between touch sequences, so stray MOVE events add
     * nothing.
     */
    private Stroke mCurrent;

    public DrawZoomImageView(Context context) {
        this(context, null);
    }

    public DrawZoomImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setLayerType(LAYER_TYPE_SOFTWARE, null);
    }

    public void setImageBitmap(Bitmap bitmap) {
        mImage = bitmap;
        // Old strokes belong to the old picture, so a new picture starts with an empty history.
        mStrokes.clear();
        invalidate();
    }

    /** The picture with the drawing on it, at the view's size. */
    public Bitmap getImageBitmap() {
        // The size is at least 1x1 because createBitmap throws on a zero size, as before the view
        // is laid out.
        Bitmap out = Bitmap.createBitmap(Math.max(1, getWidth()), Math.max(1, getHeight()), Bitmap.Config.ARGB_8888);
        // draw runs onDraw, so the result holds the fitted picture with the strokes on top.
        draw(new Canvas(out));
        return out;
    }

    public ModeEnum getMode() {
        return mMode;
    }

    public void setMode(ModeEnum mode) {
        mMode = mode;
    }

    public void setTyColor(int color) {
        mTyColor = color;
    }

    public int getTyStrokeWidth() {
        return mTyStrokeWidth;
    }

    public void setTyStrokeWidth(int width) {
        mTyStrokeWidth = width;
    }

    public int getXpStrokeWidth() {
        return mXpStrokeWidth;
    }

    public void setXpStrokeWidth(int width) {
        mXpStrokeWidth = width;
    }

    /** Removes the last stroke. */
    public void revoke() {
        if (!mStrokes.isEmpty()) {
            // Undo works on whole strokes, from finger-down to finger-up.
            mStrokes.remove(mStrokes.size() - 1);
            invalidate();
        }
    }

    /** Frees the picture. */
    public void recyPicture() {
        if (mImage != null && !mImage.isRecycled()) {
            // A recycled bitmap cannot be drawn, so the reference is dropped as well; onDraw also
            // checks isRecycled.
            mImage.recycle();
        }
        mImage = null;
        mStrokes.clear();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        float x = event.getX();
        float y = event.getY();
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // A fresh Paint per stroke keeps each stroke's width, colour and mode apart from
                // later setter calls.
                Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
                paint.setStyle(Paint.Style.STROKE);
                paint.setStrokeCap(Paint.Cap.ROUND);
                paint.setStrokeJoin(Paint.Join.ROUND);
                if (mMode == ModeEnum.XP) {
                    paint.setStrokeWidth(mXpStrokeWidth);
                    // CLEAR turns pixels under the path transparent within the stroke layer, so no
                    // colour is set.
                    paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
                } else {
                    paint.setStrokeWidth(mTyStrokeWidth);
                    paint.setColor(mTyColor);
                }
                mCurrent = new Stroke(paint);
                mCurrent.path.moveTo(x, y);
                // Added at finger-down, so the stroke shows, and can be undone, while it is still
                // being drawn.
                mStrokes.add(mCurrent);
                break;
            case MotionEvent.ACTION_MOVE:
                if (mCurrent != null) {
                    mCurrent.path.lineTo(x, y);
                }
                break;
            // UP, CANCEL and any other action end the stroke; its path stays in mStrokes.
            default:
                mCurrent = null;
                break;
        }
        invalidate();
        // Returning true keeps the following MOVE and UP events coming to this view.
        return true;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (mImage != null && !mImage.isRecycled()) {
            // Fit-inside scale: a 1000x800 view with a 2000x1000 image takes min(0.5, 0.8) = 0.5.
            // The image is drawn at 1000x500 and shifted down by (800 - 500)/2 = 150.
            float scale = Math.min((float) getWidth() / mImage.getWidth(), (float) getHeight() / mImage.getHeight());
            canvas.save();
            canvas.translate((getWidth() - mImage.getWidth() * scale) / 2, (getHeight() - mImage.getHeight() * scale) / 2);
            canvas.scale(scale, scale);
            canvas.drawBitmap(mImage, 0, 0, null);
            canvas.restore();
        }
        // The offscreen layer stops CLEAR strokes from cutting through the picture drawn beneath
        // it.
        int layer = canvas.saveLayer(0, 0, getWidth(), getHeight(), null);
        for (Stroke s : mStrokes) {
            canvas.drawPath(s.path, s.paint);
        }
        canvas.restoreToCount(layer);
    }
}
