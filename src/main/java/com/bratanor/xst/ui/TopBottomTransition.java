/*
 * A Visibility transition that hands out the helper's enter animator when a view appears and its
 * exit animator when a view disappears. It treats only one view as its target: the top bar if one
 * is set, otherwise the bottom bar. The helper's animators move both bars at once, so animating
 * that single target moves both. setTopBottomBar must be called before the transition runs. Until
 * then no view matches, and every appear or disappear callback returns null.
 */
package com.bratanor.xst.ui;

import android.animation.Animator;
import android.content.Context;
import android.transition.TransitionValues;
import android.transition.Visibility;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

public class TopBottomTransition extends Visibility {

    private View mTopBar;
    private View mBottomBar;
    private TopBottomAnimHelper mHelper;

    /**
     * Key for the captured translationY, written in the "package:class:property" form that
     * transition property names use.
     */
    private static final String PROPNAME_TRANSLATE_Y = "com.bratanor.xst.ui:TopBottomTransition:translate_y";

    public TopBottomTransition() {
    }

    public TopBottomTransition(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * 上下Bar的进入动画，退出动画
     *
     * @param topBar    顶部View
     * @param bottomBar 底部View
     */
    public void setTopBottomBar(View topBar, View bottomBar) {
        mTopBar = topBar;
        mBottomBar = bottomBar;
        // Builds a new helper on every call, so later getAnimEnter and getAnimExit calls return
        // animators for these bars.
        mHelper = new TopBottomAnimHelper(mTopBar, mBottomBar);
    }

    public Animator onAppear(ViewGroup sceneRoot, View view, TransitionValues startValues, TransitionValues endValues) {
        // Both captured states are needed. When the view is missing from either scene, no animator
        // is produced.
        if (startValues == null || endValues == null) {
            return null;
        }
        if (mTopBar != null && view == mTopBar) {
            // Returns the helper's own instance rather than a new one, so every transition reuses
            // and restarts the same animator.
            return mHelper.getAnimEnter();
        }
        // The bottom bar counts only when no top bar is set, matching isTargetView.
        if (mTopBar == null && mBottomBar != null && view == mBottomBar) {
            return mHelper.getAnimEnter();
        }
        return null;
    }

    public Animator onDisappear(ViewGroup sceneRoot, View view, TransitionValues startValues, TransitionValues endValues) {
        if (startValues == null || endValues == null) {
            return null;
        }
        if (mTopBar != null && view == mTopBar) {
            return mHelper.getAnimExit();
        }
        if (mTopBar == null && mBottomBar != null && view == mBottomBar) {
            return mHelper.getAnimExit();
        }
        return null;
    }

    @Override
    public void captureStartValues(TransitionValues transitionValues) {
        super.captureStartValues(transitionValues);
        // Values are recorded only for the single target view, using the same rule as onAppear and
        // onDisappear.
        if (isTargetView(transitionValues.view)) {
            transitionValues.values.put(PROPNAME_TRANSLATE_Y, transitionValues.view.getTranslationY());
        }
    }

    @Override
    public void captureEndValues(TransitionValues transitionValues) {
        super.captureEndValues(transitionValues);
        if (isTargetView(transitionValues.view)) {
            transitionValues.values.put(PROPNAME_TRANSLATE_Y, transitionValues.view.getTranslationY());
        }
    }

    private boolean isTargetView(View view) {
        if (mTopBar != null && view == mTopBar) {
            return true;
        }
        if (mTopBar == null && mBottomBar != null && view == mBottomBar) {
            return true;
        }
        return false;
    }

    @Override
    public Animator createAnimator(ViewGroup sceneRoot, TransitionValues startValues, TransitionValues endValues) {
        // Visibility's implementation decides whether this is an appear or a disappear and calls
        // onAppear or onDisappear.
        return super.createAnimator(sceneRoot, startValues, endValues);
    }

}
