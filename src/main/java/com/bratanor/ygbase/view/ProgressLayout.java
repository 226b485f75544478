/*
 * Wraps its own children with two extra overlays, a centered progress bar and a centered error
 * text, and switches among three states. showProgress, showContent and showErrorText each set the
 * visibility of both overlays and of every other child, so only one state is on screen at a time.
 * Content children are told apart from the overlays by reference, not by position.
 */
package com.bratanor.ygbase.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bratanor.edusunlib.R;

/**
 * Shows its content, a progress circle, or an error text (with an optional image above it).
 */
public class ProgressLayout extends RelativeLayout {
    private final ProgressBar mProgressBar;
    private final TextView mErrorView;

    public ProgressLayout(Context context) {
        this(context, null);
    }

    public ProgressLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ProgressLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mProgressBar = new ProgressBar(context);
        LayoutParams lp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        lp.addRule(CENTER_IN_PARENT);
        mProgressBar.setVisibility(GONE);
        // Added in the constructor, before any children from a layout file are added, so the two
        // overlays take child indices 0 and 1.
        super.addView(mProgressBar, -1, lp);
        mErrorView = new TextView(context);
        mErrorView.setId(R.id.tvError);
        mErrorView.setGravity(Gravity.CENTER);
        mErrorView.setVisibility(GONE);
        LayoutParams elp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        elp.addRule(CENTER_IN_PARENT);
        super.addView(mErrorView, -1, elp);
    }

    /**
     * Forces every non-overlay child to VISIBLE or GONE, so a content child that was hidden on
     * purpose becomes visible again on showContent.
     */
    private void setContentVisible(boolean visible) {
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child != mProgressBar && child != mErrorView) {
                child.setVisibility(visible ? VISIBLE : GONE);
            }
        }
    }

    public void showProgress() {
        setContentVisible(false);
        mErrorView.setVisibility(GONE);
        mProgressBar.setVisibility(VISIBLE);
    }

    public void showContent() {
        setContentVisible(true);
        mErrorView.setVisibility(GONE);
        mProgressBar.setVisibility(GONE);
    }

    public void showErrorText(String text) {
        setContentVisible(false);
        mProgressBar.setVisibility(GONE);
        mErrorView.setText(text);
        mErrorView.setVisibility(VISIBLE);
    }

    /** The image shown above the error text. */
    public void setErrorDrawable(int resId) {
        // The zeros leave the left, right and bottom sides without a drawable, and resId goes on
        // top.
        mErrorView.setCompoundDrawablesWithIntrinsicBounds(0, resId, 0, 0);
    }

    /** Removes the image above the error text. */
    public void hintDrawable() {
        mErrorView.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
    }
}
