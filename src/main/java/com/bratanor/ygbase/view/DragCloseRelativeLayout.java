/*
 * A RelativeLayout that offers each touch event to an attached DragCloseHelper before normal
 * dispatch. Events the helper consumes never reach the child views or the layout's own touch
 * handling, and all other events follow the usual RelativeLayout path.
 */
package com.bratanor.ygbase.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.RelativeLayout;

import com.dragclosehelper.library.DragCloseHelper;

/**
 * 上下拖动下，将activity 关闭时，被拖动的view,在实现ontouchEvent之前，需先发给他，让他先处理，如果他消费了，就返回true,否则交给父类处理。
 *
 */

public class DragCloseRelativeLayout extends RelativeLayout {

    private DragCloseHelper dragCloseHelper;

    public DragCloseRelativeLayout(Context context) {
        super(context);
    }

    public DragCloseRelativeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public DragCloseRelativeLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * It can be set at any time. Passing null turns the interception off, and dispatch then
     * behaves like a plain RelativeLayout.
     */
    public void setDragCloseHelper(DragCloseHelper dragCloseHelper) {
        this.dragCloseHelper = dragCloseHelper;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        // The helper sees the event first. The standard dispatch runs only when no helper is set
        // or when handleEvent returns false.
        if(dragCloseHelper != null && dragCloseHelper.handleEvent(event)) {
            return true;
        }
        return super.dispatchTouchEvent(event);
    }
}
