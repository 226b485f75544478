package com.bratanor.widget.tkrefreshlayout;

/**
 * Callbacks of a TwinklingRefreshLayout; override the ones needed.
 */
public abstract class OnRefreshListener {
    /** A pull-down was released past the header height (or a refresh was started in code). */
    public void onPullDownToRefresh(TwinklingRefreshLayout refreshLayout) {
    }

    /** A pull-up was released past the footer height, or the list scrolled to its end. */
    public void onPullUpToRefresh(TwinklingRefreshLayout refreshLayout) {
    }

    public void onRefreshCanceled() {
    }

    public void onLoadmoreCanceled() {
    }
}
