/*
 * Keeps an expanded flag and a folded height in pixels. initExpand applies a state at once through
 * the layout params, and toggleExpand animates the height from its current value to the other
 * state. The full height comes from remeasuring the children with an unbounded height. When an
 * expansion ends, the height goes back to WRAP_CONTENT so later content changes still resize the
 * layout. Until initExpand runs, mCollapsedHeight is 0, so folding shrinks the layout to zero
 * height.
 */
package com.bratanor.widget;

import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.LinearLayout;

/**
 * A vertical layout that toggles between a collapsed height and its full height.
 */
public class ExpandableLinearLayout extends LinearLayout {

    public interface OnToggleExpandListener {
        void onToggleExpand(boolean isExpand);
    }

    private int mAnimationDuration = 300;
    private boolean isExpand;
    private int mCollapsedHeight;
    private OnToggleExpandListener mListener;

    public ExpandableLinearLayout(Context context) {
        this(context, null);
    }

    public ExpandableLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
    }

    public void setAnimationDuration(int animationDuration) {
        mAnimationDuration = animationDuration;
    }

    public void setOnToggleExpandListener(OnToggleExpandListener listener) {
        mListener = listener;
    }

    public boolean isExpand() {
        return isExpand;
    }

    /** Sets the state without animation; collapsedHeight is the height when folded, in px. */
    public void initExpand(boolean expand, int collapsedHeight) {
        isExpand = expand;
        mCollapsedHeight = collapsedHeight;
        ViewGroup.LayoutParams lp = getLayoutParams();
        // Layout params exist only once the view has a parent; before that the state is recorded
        // but the height is left as it was.
        if (lp != null) {
            lp.height = expand ? ViewGroup.LayoutParams.WRAP_CONTENT : collapsedHeight;
            setLayoutParams(lp);
        }
    }

    /** Folds or unfolds with an animation and tells the listener the new state. */
    public void toggleExpand() {
        isExpand = !isExpand;
        // An UNSPECIFIED height measures the children at full size whatever the current, possibly
        // folded, height is; the exact width keeps text wrapping as it shows now.
        measure(MeasureSpec.makeMeasureSpec(getWidth(), MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
        int full = getMeasuredHeight();
        // The animation starts from the height on screen now.
        int from = getHeight();
        final int to = isExpand ? full : mCollapsedHeight;
        ValueAnimator animator = ValueAnimator.ofInt(from, to);
        animator.setDuration(mAnimationDuration);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                ViewGroup.LayoutParams lp = getLayoutParams();
                lp.height = (int) animation.getAnimatedValue();
                // On the last frame of an expansion the fixed height becomes WRAP_CONTENT: folded
                // at 120 with a full height of 480, the frame that reaches 480 sets WRAP_CONTENT.
                if (isExpand && lp.height == to) {
                    lp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
                }
                setLayoutParams(lp);
            }
        });
        animator.start();
        if (mListener != null) {
            // The listener is told when the animation starts, not when it ends.
            mListener.onToggleExpand(isExpand);
        }
    }
}
