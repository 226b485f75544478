package com.bratanor.widget.tkrefreshlayout;

/**
 * Told when a header has finished its end-of-refresh animation.
 */
public interface OnAnimEndListener {
    void onAnimEnd();
}
