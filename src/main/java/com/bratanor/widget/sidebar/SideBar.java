/*
 * Draws a column of letters in equal slots and treats every touch on itself as a pick. The letter
 * under the finger is highlighted, reported to the listener and shown in an optional TextView
 * while the finger is down. Lifting or cancelling hides that TextView but keeps the highlight.
 */
package com.bratanor.widget.sidebar;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

/**
 * A vertical index of letters; touching or sliding over it reports the letter under the finger
 * and shows it in the given TextView.
 */
public class SideBar extends View {

    public interface OnTouchingLetterChangedListener {
        void onTouchingLetterChanged(String s);
    }

    private String[] mLetters = {"A", "B", "C", "D", "E", "F", "G", "H", "I", "J", "K", "L", "M", "N",
            "O", "P", "Q", "R", "S", "T", "U", "V", "W", "X", "Y", "Z", "#"};
    private OnTouchingLetterChangedListener mListener;
    /**
     * −1 highlights nothing. Touches and setChoose both write this index.
     */
    private int mChoose = -1;
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private TextView mTextDialog;

    public SideBar(Context context) {
        this(context, null);
    }

    public SideBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        mPaint.setTextSize(12 * getResources().getDisplayMetrics().scaledDensity);
        mPaint.setTextAlign(Paint.Align.CENTER);
    }

    /** The letters shown, top to bottom. */
    public void setData(String[] letters) {
        if (letters != null) {
            mLetters = letters;
        }
        invalidate();
    }

    public void setTextView(TextView textDialog) {
        mTextDialog = textDialog;
    }

    /** Highlights the letter at this index (-1 for none). */
    public void setChoose(int choose) {
        if (mChoose != choose) {
            mChoose = choose;
            invalidate();
        }
    }

    public void setOnTouchingLetterChangedListener(OnTouchingLetterChangedListener listener) {
        mListener = listener;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (mLetters.length == 0) {
            return;
        }
        // Slots use integer division. A height of 540 with 27 letters gives 20 px per slot, and
        // letter i has its baseline at the bottom of its slot, 20·(i+1).
        int singleHeight = getHeight() / mLetters.length;
        for (int i = 0; i < mLetters.length; i++) {
            mPaint.setColor(i == mChoose ? 0xFF3F8EF7 : 0xFF666666);
            canvas.drawText(mLetters[i], getWidth() / 2f, singleHeight * i + singleHeight, mPaint);
        }
    }

    /** The index of the letter at height y, clamped to the list. */
    int letterIndexAt(float y) {
        // For example, y = 100 with a height of 540 and 27 letters gives index 5, "F". Touches
        // above or below the view clamp to the first or last letter.
        int index = (int) (y / getHeight() * mLetters.length);
        return Math.max(0, Math.min(mLetters.length - 1, index));
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        // With no letters the touch is not consumed, so it reaches views behind this one.
        if (mLetters.length == 0) {
            return false;
        }
        int action = event.getAction();
        int index = letterIndexAt(event.getY());
        // On release the dialog is hidden and the background cleared, but mChoose keeps the last
        // letter highlighted.
        if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
            setBackgroundColor(0x00000000);
            if (mTextDialog != null) {
                mTextDialog.setVisibility(View.INVISIBLE);
            }
            invalidate();
            return true;
        }
        setBackgroundColor(0x22000000);
        // A DOWN always reports, even on the already chosen letter. During a slide the listener is
        // called only when the letter changes.
        if (index != mChoose || action == MotionEvent.ACTION_DOWN) {
            mChoose = index;
            if (mListener != null) {
                mListener.onTouchingLetterChanged(mLetters[index]);
            }
            if (mTextDialog != null) {
                mTextDialog.setText(mLetters[index]);
                mTextDialog.setVisibility(View.VISIBLE);
            }
            invalidate();
        }
        return true;
    }
}
