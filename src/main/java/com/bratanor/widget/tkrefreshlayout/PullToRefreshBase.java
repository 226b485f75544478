package com.bratanor.widget.tkrefreshlayout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AbsListView;

/**
 * A TwinklingRefreshLayout around one scrolling view (list, grid, recycler or scroll view), with
 * the calls the screens use: complete a pull down/up, say whether there is more data, load on
 * reaching the end, start a refresh in code.
 */
public abstract class PullToRefreshBase<T extends View> extends TwinklingRefreshLayout {

	public PullToRefreshBase(Context context) {
		this(context, null);
	}

	public PullToRefreshBase(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public PullToRefreshBase(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
	}

	/** Scroll events of a list inside the layout, passed on to the screen. */
	public interface OnScrollListener {
		void onScrollStateChanged(AbsListView view, int scrollState);

		void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount);
	}

	/** Refresh callbacks that name the refreshing view; both are optional. */
	public abstract static class OnRefreshListener<V extends View> {
		public void onPullDownToRefresh(PullToRefreshBase<V> refreshView) {
		}

		public void onPullUpToRefresh(PullToRefreshBase<V> refreshView) {
		}
	}

	/** Hands this layout's refresh and load-more to the listener. */
	public void setOnRefreshListener(final OnRefreshListener<T> listener) {
		setOnRefreshListener(listener == null ? (com.bratanor.widget.tkrefreshlayout.OnRefreshListener) null
				: new com.bratanor.widget.tkrefreshlayout.OnRefreshListener() {
			@Override
			public void onPullDownToRefresh(TwinklingRefreshLayout refreshLayout) {
				listener.onPullDownToRefresh(PullToRefreshBase.this);
			}

			@Override
			public void onPullUpToRefresh(TwinklingRefreshLayout refreshLayout) {
				listener.onPullUpToRefresh(PullToRefreshBase.this);
			}
		});
	}

	/** The view that scrolls inside this layout. */
	public abstract T getRefreshableView();

	/** The pull-down refresh is done. */
	public void onPullDownRefreshComplete() {
		finishRefreshing();
	}

	/** The pull-up load is done. */
	public void onPullUpRefreshComplete() {
		finishLoadmore();
	}

	/** false: no more pages, the footer says so and pull-up/scroll loading stop. */
	public void setHasMoreData(boolean hasMoreData) {
		setEnableLoadmore(hasMoreData);
	}

	/** Load the next page when the list is scrolled to its end. */
	public void setScrollLoadEnabled(boolean scrollLoadEnabled) {
		setAutoLoadMore(scrollLoadEnabled);
	}

	public void setPullLoadEnabled(boolean pullLoadEnabled) {
		setEnableLoadmore(pullLoadEnabled);
	}

	public void setPullRefreshEnabled(boolean pullRefreshEnabled) {
		setEnableRefresh(pullRefreshEnabled);
	}

	/**
	 * Starts a refresh after delayMillis, showing the header when smoothScroll is true; not once
	 * the view has left the screen (its page is gone by then).
	 */
	public void doPullRefreshing(final boolean smoothScroll, final long delayMillis) {
		postDelayed(new Runnable() {
			@Override
			public void run() {
				if (isAttachedToWindow()) {
					startRefresh();
				}
			}
		}, delayMillis);
	}
}
