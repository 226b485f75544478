/*
 * Turns GestureDetector callbacks into calls on the owner's GestureListener. Every down gesture
 * resets the press state through initPress, and a confirmed single tap or a long press is mapped
 * to onPress or onUp by the action of the event the detector hands over. The other callbacks only
 * log and return false.
 */
package com.bratanor.widget;

import android.content.Context;
import android.view.GestureDetector;
import android.view.MotionEvent;

import com.bratanor.util.L;

/**
 * <p>Title: 手势监听</p>
 *
 *
 */
public class MyGestureListener extends GestureDetector.SimpleOnGestureListener {
    private Context mContext;
    GestureListener mGestureListener;

    public interface GestureListener {
        void onPress();

        void onUp();

        void onLongPress();

        void initPress();
    }

    /**
     * Package-private, so only classes in this package can create it; a null gestureListener turns
     * every forwarding call into a no-op.
     */
    MyGestureListener(Context context, GestureListener gestureListener) {
        this.mContext = context;
        this.mGestureListener = gestureListener;
    }


    @Override
    public boolean onDown(MotionEvent e) {
        L.e("wwz", "onDown");
        if (mGestureListener != null) {
            mGestureListener.initPress();
        }
        // initPress runs before any other callback of the same gesture, because onDown is the
        // first callback on each ACTION_DOWN.
        return false;
    }

    @Override
    public void onShowPress(MotionEvent e) {
        L.e("wwz", "onShowPress");
    }

    @Override
    public boolean onSingleTapUp(MotionEvent e) {
        L.e("wwz", "onSingleTapUp");
        return false;
    }

    @Override
    public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX,
                            float distanceY) {
        L.e("wwz", "onScroll");
        return false;
    }

    /**
     * 长按
     */
    @Override
    public void onLongPress(MotionEvent e) {
        // GestureDetector passes the initial down event here, so only the ACTION_DOWN branch can
        // match; the release reaches the owner from LongPressTextView's touch listener. onLongPress
        // follows whenever a listener is set.
        if (mGestureListener != null ) {
            if (e.getAction() == MotionEvent.ACTION_UP) {
                if(mGestureListener!=null)
                mGestureListener.onUp();
                L.e("wwz", "onLongPress ACTION_UP");
            }
            if (e.getAction() == MotionEvent.ACTION_DOWN) {
                if(mGestureListener!=null)
                mGestureListener.onPress();
                L.e("wwz", "oonLongPress");
            }
        }
        // Runs after the onPress above, so the owner sees the press before the long press itself.
        if(mGestureListener!=null)
        mGestureListener.onLongPress();
    }

    @Override
    public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX,
                           float velocityY) {

        L.e("wwz", "onFling");
        return false;
    }

    @Override
    public boolean onDoubleTap(MotionEvent e) {

        L.e("wwz", "onDoubleTap");
        return false;
    }

    @Override
    public boolean onDoubleTapEvent(MotionEvent e) {

        L.e("wwz", "onDoubleTapEvent");
        return false;
    }

    /**
     * The detector may hand over either the original down event, once the double-tap timeout
     * passes, or the up event, when the release comes after that timeout, so both branches are
     * needed; one tap yields exactly one of onPress or onUp.
     */
    @Override
    public boolean onSingleTapConfirmed(MotionEvent e) {

        L.e("wwz", "onSingleTapConfirmed");
        if (mGestureListener != null) {
            if (e.getAction() == MotionEvent.ACTION_UP) {
                if(mGestureListener!=null)
                mGestureListener.onUp();
                L.e("wwz", "ACTION_UP");
            }
            if (e.getAction() == MotionEvent.ACTION_DOWN) {
                if(mGestureListener!=null)
                mGestureListener.onPress();
                L.e("wwz", "onSingleTapConfirmed onPress");
            }
        }


        return false;
    }
}
