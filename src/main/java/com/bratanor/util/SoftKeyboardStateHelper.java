/*
 * Infers the soft keyboard's state from layout passes of a root view. The constructor registers
 * the helper as a global layout listener. Each onGlobalLayout compares the root view's height with
 * the window's visible frame. A change across the threshold flips the stored flag and notifies a
 * copy of the listener list. The flag starts from the constructor argument, so a wrong initial
 * state suppresses the first event of that kind.
 */
package com.bratanor.util;

import android.graphics.Rect;
import android.view.View;
import android.view.ViewTreeObserver;

import java.util.LinkedList;
import java.util.List;

/**
 * Watches a root view's visible height and reports the soft keyboard opening and closing.
 */
public class SoftKeyboardStateHelper implements ViewTreeObserver.OnGlobalLayoutListener {

    public interface SoftKeyboardStateListener {
        void onSoftKeyboardOpened(int keyboardHeightInPx);

        void onSoftKeyboardClosed();
    }

    /** A height change smaller than this many px is not taken as a keyboard. */
    private static final int KEYBOARD_MIN_HEIGHT_PX = 200;

    private final List<SoftKeyboardStateListener> listeners = new LinkedList<>();
    private final View activityRootView;
    private int lastSoftKeyboardHeightInPx;
    private boolean isSoftKeyboardOpened;

    public SoftKeyboardStateHelper(View activityRootView) {
        this(activityRootView, false);
    }

    public SoftKeyboardStateHelper(View activityRootView, boolean isSoftKeyboardOpened) {
        this.activityRootView = activityRootView;
        this.isSoftKeyboardOpened = isSoftKeyboardOpened;
        activityRootView.getViewTreeObserver().addOnGlobalLayoutListener(this);
    }

    @Override
    public void onGlobalLayout() {
        final Rect r = new Rect();
        activityRootView.getWindowVisibleDisplayFrame(r);
        // This is the root height minus the visible height: a 1920 px root with a visible frame
        // from 0 to 1100 gives 820, which is above 200, so the keyboard counts as open.
        final int heightDiff = activityRootView.getRootView().getHeight() - (r.bottom - r.top);
        // Events fire only on a change of state, so repeated layouts with the keyboard up do not
        // notify again; a difference of exactly 200 changes nothing either way.
        if (!isSoftKeyboardOpened && heightDiff > KEYBOARD_MIN_HEIGHT_PX) {
            isSoftKeyboardOpened = true;
            notifyOnSoftKeyboardOpened(heightDiff);
        } else if (isSoftKeyboardOpened && heightDiff < KEYBOARD_MIN_HEIGHT_PX) {
            isSoftKeyboardOpened = false;
            notifyOnSoftKeyboardClosed();
        }
    }

    public boolean isSoftKeyboardOpened() {
        return isSoftKeyboardOpened;
    }

    public int getLastSoftKeyboardHeightInPx() {
        return lastSoftKeyboardHeightInPx;
    }

    public void addSoftKeyboardStateListener(SoftKeyboardStateListener listener) {
        listeners.add(listener);
    }

    public void removeSoftKeyboardStateListener(SoftKeyboardStateListener listener) {
        listeners.remove(listener);
    }

    private void notifyOnSoftKeyboardOpened(int keyboardHeightInPx) {
        // Only an opening records a height; a later close leaves the last opened height in place
        // for getLastSoftKeyboardHeightInPx.
        this.lastSoftKeyboardHeightInPx = keyboardHeightInPx;
        // Iterating a copy lets a listener add or remove listeners inside its callback without a
        // ConcurrentModificationException.
        for (SoftKeyboardStateListener listener : new LinkedList<>(listeners)) {
            if (listener != null) {
                listener.onSoftKeyboardOpened(keyboardHeightInPx);
            }
        }
    }

    private void notifyOnSoftKeyboardClosed() {
        for (SoftKeyboardStateListener listener : new LinkedList<>(listeners)) {
            if (listener != null) {
                listener.onSoftKeyboardClosed();
            }
        }
    }
}
