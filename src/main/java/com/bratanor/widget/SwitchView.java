/*
 * Draws a pill-shaped track, green when on and grey when off, with a white knob at the matching
 * end, and turns each ACTION_UP into performClick. The visible state changes only through
 * toggleSwitch or setOpened, so with a listener set, a tap only reports the wanted direction.
 */
package com.bratanor.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * An on/off switch. A tap asks the listener (toggleToOn / toggleToOff); the listener decides by
 * calling toggleSwitch. Without a listener a tap switches at once.
 */
public class SwitchView extends View {

    public interface OnStateChangedListener {
        void toggleToOn(SwitchView view);

        void toggleToOff(SwitchView view);
    }

    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF mRect = new RectF();
    private boolean isOpened;
    private OnStateChangedListener mListener;

    public SwitchView(Context context) {
        this(context, null);
    }

    public SwitchView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setClickable(true);
    }

    public void setOnStateChangedListener(OnStateChangedListener listener) {
        mListener = listener;
    }

    public boolean isOpened() {
        return isOpened;
    }

    public void setOpened(boolean opened) {
        toggleSwitch(opened);
    }

    /** Shows the switch on (true) or off (false); the listener is not called. */
    public void toggleSwitch(boolean opened) {
        // Redraws only on an actual change; calling with the current state does nothing.
        if (isOpened != opened) {
            isOpened = opened;
            invalidate();
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // A disabled switch returns false and so does not take the touch.
        if (!isEnabled()) {
            return false;
        }
        if (event.getAction() == MotionEvent.ACTION_UP) {
            performClick();
        }
        // Claiming ACTION_DOWN is what makes the later ACTION_UP arrive here.
        return true;
    }

    @Override
    public boolean performClick() {
        // The super call runs any OnClickListener and sends the click accessibility event before
        // the state logic.
        super.performClick();
        if (mListener == null) {
            toggleSwitch(!isOpened);
        } else if (isOpened) {
            mListener.toggleToOff(this);
        } else {
            mListener.toggleToOn(this);
        }
        return true;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        float density = getResources().getDisplayMetrics().density;
        setMeasuredDimension(resolveSize((int) (52 * density), widthMeasureSpec), resolveSize((int) (30 * density), heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float h = getHeight();
        float w = getWidth();
        mRect.set(0, 0, w, h);
        mPaint.setColor(isOpened ? 0xFF4CD964 : 0xFFE3E3E3);
        canvas.drawRoundRect(mRect, h / 2, h / 2, mPaint);
        mPaint.setColor(0xFFFFFFFF);
        // The knob's radius is 2px less than half the height: at 104 by 60 px it has radius 28,
        // with its centre x at 30 when off or 74 when on.
        float r = h / 2 - 2;
        canvas.drawCircle(isOpened ? w - h / 2 : h / 2, h / 2, r, mPaint);
    }
}
