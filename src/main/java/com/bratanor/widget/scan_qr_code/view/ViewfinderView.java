/*
 * Draws the scan overlay around CameraManager's framing square: four translucent rectangles
 * outside it, corner marks, and a line sweeping down inside it. Every draw schedules a redraw of
 * the square 20 ms later, so the line keeps moving while the view is shown. The square is in
 * screen pixels and is drawn as-is in view coordinates.
 */
package com.bratanor.widget.scan_qr_code.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;

import com.bratanor.widget.scan_qr_code.camera.CameraManager;

/**
 * Darkens the screen outside the scan square and draws its corners and a moving scan line.
 */
public final class ViewfinderView extends View {
    private static final long ANIMATION_DELAY = 20L;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int scanLineTop = -1;

    public ViewfinderView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void onDraw(Canvas canvas) {
        CameraManager manager = CameraManager.get();
        // Before CameraManager.init nothing is drawn and no redraw is scheduled.
        if (manager == null) {
            return;
        }
        Rect frame = manager.getFramingRect();
        int width = getWidth();
        int height = getHeight();
        paint.setColor(0x60000000);
        // Top band, left strip, right strip and bottom band together cover everything outside the
        // square without overlap.
        canvas.drawRect(0, 0, width, frame.top, paint);
        canvas.drawRect(0, frame.top, frame.left, frame.bottom, paint);
        canvas.drawRect(frame.right, frame.top, width, frame.bottom, paint);
        canvas.drawRect(0, frame.bottom, width, height, paint);
        paint.setColor(0xFF04A0FA);
        // Each corner has two bars, len long and 6 px thick. A 1080 px wide screen gives a side of
        // 675 and len = 67.
        int len = frame.width() / 10;
        int thick = 6;
        canvas.drawRect(frame.left, frame.top, frame.left + len, frame.top + thick, paint);
        canvas.drawRect(frame.left, frame.top, frame.left + thick, frame.top + len, paint);
        canvas.drawRect(frame.right - len, frame.top, frame.right, frame.top + thick, paint);
        canvas.drawRect(frame.right - thick, frame.top, frame.right, frame.top + len, paint);
        canvas.drawRect(frame.left, frame.bottom - thick, frame.left + len, frame.bottom, paint);
        canvas.drawRect(frame.left, frame.bottom - len, frame.left + thick, frame.bottom, paint);
        canvas.drawRect(frame.right - len, frame.bottom - thick, frame.right, frame.bottom, paint);
        canvas.drawRect(frame.right - thick, frame.bottom - len, frame.right, frame.bottom, paint);
        // The line starts at the top, including the first draw where scanLineTop is −1. It moves 5
        // px per frame and wraps to the top once within 4 px of the bottom.
        if (scanLineTop < frame.top || scanLineTop >= frame.bottom - 4) {
            scanLineTop = frame.top;
        } else {
            scanLineTop += 5;
        }
        canvas.drawRect(frame.left + thick, scanLineTop, frame.right - thick, scanLineTop + 4, paint);
        // Only the square is invalidated, since nothing outside it changes between frames.
        postInvalidateDelayed(ANIMATION_DELAY, frame.left, frame.top, frame.right, frame.bottom);
    }

    public void drawViewfinder() {
        invalidate();
    }
}
