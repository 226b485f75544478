/*
 * Slides a top view up and a bottom view down while fading them out, and plays the reverse to
 * bring them back. Both animators share one update listener that drives a progress value from 0 to
 * 1. At 0 both views are in place and opaque. At 1 the top view is shifted up by its measured
 * height, the bottom view is shifted down by its own, and both are transparent. startAnim cancels
 * the opposite animator before starting, and checkShouldAnim skips a run that is already at its
 * end state or already running.
 */
package com.bratanor.xst.ui;

import android.animation.ValueAnimator;
import android.view.View;

/**
 * 动画帮助类
 */
public class TopBottomAnimHelper {

    /**
     * Last progress written by the shared listener. It starts at -1, matching neither end state,
     * so the first call to checkShouldAnim allows either direction.
     */
    private float mAnimValue = -1f;
    private View mTopBar;
    private View mBottomBar;
    private ValueAnimator mAnimEnter;
    private ValueAnimator mAnimExit;

    /**
     * Length of each animator in milliseconds.
     */
    private static final int DURATION = 300;

    /**
     * 上下View的进入动画，退出动画
     *
     * @param topBar    顶部View
     * @param bottomBar 底部View
     */
    public TopBottomAnimHelper(View topBar, View bottomBar) {
        mTopBar = topBar;
        mBottomBar = bottomBar;
        initAnim();
    }

    /**
     * Builds both animators around one listener, so whichever is running writes the same progress
     * field and the same view properties.
     */
    public void initAnim() {
        ValueAnimator.AnimatorUpdateListener update = new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                mAnimValue = (float) animation.getAnimatedValue();
                if (mTopBar != null) {
                    // The offset scales with the measured height. At progress 0.5 with a 120px
                    // bar, the bar moves to -60px and its alpha is 0.5. Before the view is
                    // measured its height is 0, so only the alpha changes.
                    mTopBar.setTranslationY(-mAnimValue * mTopBar.getMeasuredHeight());
                    mTopBar.setAlpha(1 - mAnimValue);
                }
                if (mBottomBar != null) {
                    mBottomBar.setTranslationY(mAnimValue * mBottomBar.getMeasuredHeight());
                    mBottomBar.setAlpha(1 - mAnimValue);
                }
            }
        };
        mAnimEnter = new ValueAnimator();
        // Enter runs from 1 down to 0, which brings the bars back to their resting position.
        mAnimEnter.setFloatValues(1f, 0f);
        mAnimEnter.setDuration(DURATION);
        mAnimEnter.addUpdateListener(update);
        mAnimExit = new ValueAnimator();
        mAnimExit.setFloatValues(0f, 1f);
        mAnimExit.setDuration(DURATION);
        mAnimExit.addUpdateListener(update);
    }

    /**
     * After this both animator fields are null, and the getters return null too.
     */
    public void onDestroy() {
        if (mAnimEnter != null) {
            mAnimEnter.removeAllUpdateListeners();
            mAnimEnter.cancel();
            mAnimEnter = null;
        }
        if (mAnimExit != null) {
            mAnimExit.removeAllUpdateListeners();
            mAnimExit.cancel();
            mAnimExit = null;
        }
    }

    public void startAnim(boolean isEnter) {
        if (isEnter && checkShouldAnim(true)) {
            // Cancels the running exit so that two animators never write the shared listener at
            // once. removeAllListeners clears only lifecycle listeners, so the shared update
            // listener stays attached for later runs.
            if (mAnimExit.isStarted()) {
                mAnimExit.removeAllListeners();
                mAnimExit.cancel();
            }
            mAnimEnter.start();
        } else if (!isEnter && checkShouldAnim(false)) {
            if (mAnimEnter.isStarted()) {
                mAnimEnter.removeAllListeners();
                mAnimEnter.cancel();
            }
            mAnimExit.start();
        }
    }

    /**
     * 判断是否需要执行动画
     */
    public boolean checkShouldAnim(boolean isEnter) {
        if (isEnter) {
            // Progress is already 0, so the bars are already fully shown.
            if (mAnimValue == 0) {
                return false;
            }
            return !mAnimEnter.isStarted();
        } else {
            // Progress is already 1, so the bars are already fully hidden.
            if (mAnimValue == 1) {
                return false;
            }
            return !mAnimExit.isStarted();
        }
    }

    public View getTopBar() {
        return mTopBar;
    }

    public View getBottomBar() {
        return mBottomBar;
    }

    public ValueAnimator getAnimEnter() {
        return mAnimEnter;
    }

    public ValueAnimator getAnimExit() {
        return mAnimExit;
    }
}
