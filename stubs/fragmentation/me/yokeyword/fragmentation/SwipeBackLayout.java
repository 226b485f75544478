// Stand-in for Fragmentation's me.yokeyword.fragmentation.SwipeBackLayout: a frame around a screen's
// content that the user drags from the left edge to the right; let go past a third of the width (or
// flung) it slides out and closes the activity or pops the fragment, otherwise it slides back.
package me.yokeyword.fragmentation;

import android.app.Activity;
import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.widget.ViewDragHelper;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

public class SwipeBackLayout extends FrameLayout {
    private static final float CLOSE_FRACTION = 0.3f;

    private final ViewDragHelper mDragHelper;
    private boolean mEnable = true;
    private View mContentView;
    private Activity mActivity;
    private Fragment mFragment;
    private float mScrollPercent;

    public SwipeBackLayout(Context context) {
        super(context);
        mDragHelper = ViewDragHelper.create(this, new DragCallback());
        mDragHelper.setEdgeTrackingEnabled(ViewDragHelper.EDGE_LEFT);
    }

    public void setEnableGesture(boolean enable) {
        mEnable = enable;
    }

    /** Moves the activity's content (the decor view's first child) into this layout. */
    public void attachToActivity(Activity activity) {
        mActivity = activity;
        ViewGroup decor = (ViewGroup) activity.getWindow().getDecorView();
        View decorChild = decor.getChildAt(0);
        decor.removeView(decorChild);
        addView(decorChild);
        mContentView = decorChild;
        decor.addView(this, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    /** Wraps a fragment's view; a finished swipe pops that fragment. */
    public void attachToFragment(Fragment fragment, View view) {
        mFragment = fragment;
        addView(view);
        mContentView = view;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (!mEnable) {
            return super.onInterceptTouchEvent(ev);
        }
        return mDragHelper.shouldInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!mEnable) {
            return super.onTouchEvent(event);
        }
        mDragHelper.processTouchEvent(event);
        return true;
    }

    @Override
    public void computeScroll() {
        if (mDragHelper.continueSettling(true)) {
            postInvalidateOnAnimation();
        }
    }

    private void onSwipedOut() {
        if (mFragment != null) {
            if (mFragment.isAdded() && !mFragment.isRemoving()) {
                mFragment.getFragmentManager().popBackStackImmediate();
            }
        } else if (mActivity != null && !mActivity.isFinishing()) {
            mActivity.finish();
            mActivity.overridePendingTransition(0, 0);
        }
    }

    private class DragCallback extends ViewDragHelper.Callback {
        @Override
        public boolean tryCaptureView(View child, int pointerId) {
            return mEnable && child == mContentView && mDragHelper.isEdgeTouched(ViewDragHelper.EDGE_LEFT, pointerId);
        }

        @Override
        public int getViewHorizontalDragRange(View child) {
            return 1;
        }

        @Override
        public int clampViewPositionHorizontal(View child, int left, int dx) {
            return Math.min(child.getWidth(), Math.max(0, left));
        }

        @Override
        public void onViewPositionChanged(View changedView, int left, int top, int dx, int dy) {
            mScrollPercent = changedView.getWidth() == 0 ? 0 : Math.abs((float) left / changedView.getWidth());
            // This only redraws the children. Unlike the library's SwipeBackLayout, this layout
            // draws no edge shadow and no dimming scrim behind the dragged view.
            invalidate();
            if (mScrollPercent >= 1) {
                onSwipedOut();
            }
        }

        @Override
        public void onViewReleased(View releasedChild, float xvel, float yvel) {
            int width = releasedChild.getWidth();
            boolean close = xvel > 0 || (xvel == 0 && mScrollPercent > CLOSE_FRACTION);
            mDragHelper.settleCapturedViewAt(close ? width : 0, 0);
            invalidate();
        }
    }
}
