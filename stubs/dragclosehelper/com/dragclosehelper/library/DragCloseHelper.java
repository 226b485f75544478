// Stand-in for DragCloseHelper's com.dragclosehelper.library.DragCloseHelper: lets the user drag a
// view (a picture, a player) up or down to close its screen - the view follows the finger and
// shrinks, the parent fades; let go far enough and the listener is told to close, otherwise the
// view springs back.
package com.dragclosehelper.library;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

public class DragCloseHelper {
    /** Fraction of the parent's height the view must be dragged past to close. */
    private static final float CLOSE_FRACTION = 0.2f;
    private static final float MIN_SCALE = 0.4f;

    private final int mTouchSlop;
    private View mParentView;
    private View mChildView;
    private DragCloseListener mListener;
    private boolean mShareElementMode;
    private float mDownX;
    private float mDownY;
    private boolean mDragging;
    private boolean mAnimating;
    private int mPointerId = -1;

    public DragCloseHelper(Context context) {
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public void setShareElementMode(boolean shareElementMode) {
        mShareElementMode = shareElementMode;
    }

    public void setDragCloseViews(View parentView, View childView) {
        mParentView = parentView;
        mChildView = childView;
    }

    public void setDragCloseListener(DragCloseListener listener) {
        mListener = listener;
    }

    /** @return true when the event belongs to a drag and must not reach the children */
    public boolean handleEvent(MotionEvent event) {
        if (mParentView == null || mChildView == null || mAnimating) {
            return mAnimating;
        }
        if (mListener != null && mListener.intercept()) {
            mDragging = false;
            return false;
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mPointerId = event.getPointerId(0);
                mDownX = event.getRawX();
                mDownY = event.getRawY();
                mDragging = false;
                return false;
            case MotionEvent.ACTION_POINTER_DOWN:
                if (mDragging) {
                    return true;
                }
                mPointerId = -1;
                return false;
            case MotionEvent.ACTION_MOVE:
                if (mPointerId != event.getPointerId(0) || event.getPointerCount() > 1) {
                    return mDragging;
                }
                float dx = event.getRawX() - mDownX;
                float dy = event.getRawY() - mDownY;
                if (!mDragging) {
                    if (Math.abs(dy) > mTouchSlop && Math.abs(dy) > Math.abs(dx)) {
                        mDragging = true;
                        if (mListener != null) {
                            mListener.dragStart();
                            mListener.dragging(true);
                        }
                    } else {
                        return false;
                    }
                }
                follow(dx, dy);
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (!mDragging) {
                    return false;
                }
                mDragging = false;
                float upDy = event.getRawY() - mDownY;
                if (event.getActionMasked() == MotionEvent.ACTION_UP
                        && Math.abs(upDy) > mParentView.getHeight() * CLOSE_FRACTION) {
                    if (mListener != null) {
                        mListener.dragClose(mShareElementMode);
                    }
                } else {
                    springBack();
                }
                return true;
            default:
                return mDragging;
        }
    }

    private float progressOf(float dy) {
        int h = Math.max(1, mParentView.getHeight());
        return Math.min(1f, Math.abs(dy) / h);
    }

    private void follow(float dx, float dy) {
        float progress = progressOf(dy);
        float scale = Math.max(MIN_SCALE, 1f - progress);
        mChildView.setTranslationX(dx);
        mChildView.setTranslationY(dy);
        mChildView.setScaleX(scale);
        mChildView.setScaleY(scale);
        Drawable bg = mParentView.getBackground();
        if (bg != null) {
            bg.mutate().setAlpha((int) (255 * (1f - progress)));
        }
        if (mListener != null) {
            mListener.dragging(progress);
        }
    }

    private void springBack() {
        final float startX = mChildView.getTranslationX();
        final float startY = mChildView.getTranslationY();
        ValueAnimator animator = ValueAnimator.ofFloat(1f, 0f);
        animator.setDuration(200);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float f = (float) animation.getAnimatedValue();
                follow(startX * f, startY * f);
            }
        });
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                mAnimating = false;
                if (mListener != null) {
                    mListener.dragCancel();
                    mListener.dragging(false);
                }
            }
        });
        mAnimating = true;
        animator.start();
    }

    public interface DragCloseListener {
        /** @return true to leave the touch to the children (no drag now) */
        boolean intercept();

        void dragStart();

        /** true when a drag begins, false when it ended without closing */
        void dragging(boolean dragging);

        void dragging(float percent);

        void dragCancel();

        /** the view was dragged far enough: close the screen */
        void dragClose(boolean isShareElementMode);
    }
}
