/*
 * Shows its content in a wrap-sized popup that takes no focus and stays open on outside touches.
 * Once startFloat runs, the content moves down and back in an endless loop, and dismiss stops that
 * loop before closing.
 */
package com.bratanor.widget.popupwindow;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

/**
 * A popup tip that bobs up and down (startFloat) until dismissed.
 */
public class FloatingPopupWindow extends PopupWindow {
    private ObjectAnimator mAnimator;

    public FloatingPopupWindow(View contentView) {
        super(contentView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, false);
        setBackgroundDrawable(new ColorDrawable(0x00000000));
        setOutsideTouchable(false);
    }

    public void startFloat() {
        if (mAnimator == null) {
            // dy is 6 dp in pixels, for example 12 px at density 2. The animator is built only
            // once, so later calls restart the same 1200 ms 0 → dy → 0 cycle.
            float dy = 6 * getContentView().getResources().getDisplayMetrics().density;
            mAnimator = ObjectAnimator.ofFloat(getContentView(), "translationY", 0, dy, 0);
            mAnimator.setDuration(1200);
            mAnimator.setRepeatCount(ValueAnimator.INFINITE);
        }
        mAnimator.start();
    }

    @Override
    public void dismiss() {
        if (mAnimator != null) {
            // With INFINITE repeats the motion only ends when cancelled here.
            mAnimator.cancel();
        }
        super.dismiss();
    }
}
