/*
 * A TextView that passes every touch event to a GestureDetector built around MyGestureListener,
 * with this view as that listener's callback target, and relays each of the four gesture callbacks
 * to an optional TextViewGestureListener. onUp also reaches the listener from the touch listener
 * on each ACTION_UP, whatever the detector returns for that event. Until setGestureListener is
 * called, every relayed callback is dropped by its null check.
 */
package com.bratanor.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

/**
 * 此类用来监听 文本显示控件
 */
public class LongPressTextView extends TextView implements MyGestureListener.GestureListener {

    /**
     * 手势事件， 用来监听 手势操作事件
     */
    private GestureDetector mGestureDetector;
    /**
     * Receiver of every relayed callback; it is null until setGestureListener runs, and a later
     * call replaces the earlier listener.
     */
    TextViewGestureListener mGestureListener;

    /**
     * 设置事件监听
     *
     * @param listener 监听事件 接口
     */
    public void setGestureListener(TextViewGestureListener listener) {
        mGestureListener = listener;
    }

    public LongPressTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // A single detector is created per view and keeps its gesture state between events, so the
        // same instance has to see the whole sequence of touches.
        mGestureDetector = new GestureDetector(context, new MyGestureListener(context, this));
        setLongClickable(true);
        setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // The detector reports no release, so the lifted finger is passed on as onUp here.
                // When the detector consumes an event, TextView's own touch handling is skipped.
                boolean handled = mGestureDetector.onTouchEvent(event);
                // ACTION_UP is handled after the detector call, so the detector sees the release
                // before onUp is relayed.
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    onUp();
                }
                return handled;
            }
        });
    }


    @Override
    public void onLongPress() {
        if (mGestureListener != null) {
            mGestureListener.onLongPress();
        }
    }

    @Override
    public void initPress() {
        if (null != mGestureListener) {
            mGestureListener.initPress();
        }
    }

    @Override
    public void onUp() {
        if (null != mGestureListener) {
            mGestureListener.onUp();
        }
    }

    @Override
    public void onPress() {
        if (null != mGestureListener) {
            mGestureListener.onPress();
        }
    }

    /**
     * 文本显示控件 监听事件
     */
    public interface TextViewGestureListener {
        /**
         * 长按
         */
        void onLongPress();

        /**
         * 监听动作开始
         */
        void initPress();

        /**
         * 松开手
         */
        void onUp();

        /**
         * 按下当前view
         */
        void onPress();
    }

}
