/*
 * PullToRefreshBase subclass whose refreshable content is a GridView inflated from a layout into
 * itself. It registers itself as the grid's scroll listener and forwards both callbacks to an
 * optional outside listener. Callers must use this class's setOnScrollListener: setting one on the
 * grid directly would replace this view and stop the forwarding. setHasMoreData maps to the base
 * class's load-more switch. Two private checks test whether the grid rests at its top or bottom
 * edge.
 */
package com.bratanor.widget.tkrefreshlayout.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AbsListView;
import android.widget.Adapter;
import android.widget.GridView;

import com.bratanor.widget.tkrefreshlayout.PullToRefreshBase;
import com.bratanor.xst.R;

/**
 * 同时支持上拉，下拉
 * 
 */
public class PullToRefreshGridView extends PullToRefreshBase<GridView> implements AbsListView.OnScrollListener {
	private GridView mGridView;
	private OnScrollListener mScrollListener;

	public PullToRefreshGridView(Context context) {
		this(context, null);
	}

	public PullToRefreshGridView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public PullToRefreshGridView(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		initView(context);
	}

	private void initView(Context context) {
		// Attaching to this with true makes the grid a descendant, so the id lookup on this view
		// finds it.
		LayoutInflater.from(context).inflate(R.layout.pulltorefresh_gridview, this, true);
		mGridView = (GridView) findViewById(R.id.refresh_lv);
		mGridView.setOnScrollListener(this);
	}

	@Override
	public GridView getRefreshableView() {
		return mGridView;
	}

	public void setHasMoreData(boolean hasMoreData) {
		setEnableLoadmore(hasMoreData);
	}

	@Override
	public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
	}

	public void setOnScrollListener(OnScrollListener listener) {
		mScrollListener = listener;
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		if (null != mScrollListener) {
			mScrollListener.onScrollStateChanged(view, scrollState);
		}
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
		if (null != mScrollListener) {
			mScrollListener.onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount);
		}
	}


	private boolean isFirstItemVisible() {
		final Adapter adapter = mGridView.getAdapter();

		// A missing or empty adapter counts as being at the top.
		if (null == adapter || adapter.isEmpty()) {
			return true;
		}

		// Both conditions must hold: if the view is scrolled 5 px into item 0, the first child's
		// top is -5, so it is not at the top.
		final int firstChildTop = mGridView.getChildCount() > 0 ? mGridView.getChildAt(0).getTop() : 0;
		return mGridView.getFirstVisiblePosition() == 0 && firstChildTop == 0;
	}

	private boolean isLastItemVisible() {
		final Adapter adapter = mGridView.getAdapter();

		if (null == adapter || adapter.isEmpty()) {
			return true;
		} else {
			final int lastItemPosition = adapter.getCount() - 1;
			final int lastVisiblePosition = mGridView.getLastVisiblePosition();

			// allow one position of slack; the bottom of the last visible child decides
			if (lastVisiblePosition >= lastItemPosition - 1) {
				// Turns an adapter position into a child index, clamped to the last child; for
				// example, with 20 items, first visible 10 and last visible 18, the slack check
				// passes (18 >= 18) and the index is 8.
				final int childIndex = Math.min(lastVisiblePosition - mGridView.getFirstVisiblePosition(), mGridView.getChildCount() - 1);
				final View lastVisibleChild = mGridView.getChildAt(childIndex);
				if (lastVisibleChild != null) {
					// The list counts as at its end only when that child's bottom does not pass
					// the grid's bottom coordinate.
					return lastVisibleChild.getBottom() <= mGridView.getBottom();
				}
			}
		}

		return false;
	}
}
