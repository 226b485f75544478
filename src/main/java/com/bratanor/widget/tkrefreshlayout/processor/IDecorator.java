/*
 * Contract for a touch-handling stage: dispatch, interception and handling of MotionEvents, plus
 * callbacks for finger down, up, fling and scroll with totals.
 */
package com.bratanor.widget.tkrefreshlayout.processor;

import android.view.MotionEvent;

public interface IDecorator {
	boolean dispatchTouchEvent(MotionEvent ev);
	boolean interceptTouchEvent(MotionEvent ev);
	boolean dealTouchEvent(MotionEvent event);

	void onFingerDown(MotionEvent ev);
	void onFingerUp(MotionEvent ev, boolean isScroll);
	void onFingerFling(MotionEvent e1, MotionEvent e2, float totalX, float totalY);
	void onFingerScroll(MotionEvent e1, MotionEvent e2, float dx, float dy, float totalX, float totalY);
}
