/*
 * Hosts a RecyclerView from the pulltorefresh_recyclerview layout inside this PullToRefreshBase,
 * reports an idle stop at the bottom through the inherited onScrolledToEnd, and passes
 * nested-scrolling changes on to the inner list. getRefreshableView returns that inner
 * RecyclerView.
 */
package com.bratanor.widget.tkrefreshlayout.view;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.LayoutInflater;

import com.bratanor.widget.tkrefreshlayout.PullToRefreshBase;
import com.bratanor.xst.R;

/**
 * 同时支持上拉，下拉
 *
 */
public class PullToRefreshRecyclerView extends PullToRefreshBase<RecyclerView> {
	private RecyclerView mRecyclerView;

	public PullToRefreshRecyclerView(Context context) {
		this(context, null);
	}

	public PullToRefreshRecyclerView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public PullToRefreshRecyclerView(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		initView(context);
	}

	private void initView(Context context) {
		LayoutInflater.from(context).inflate(R.layout.pulltorefresh_recyclerview, this, true);
		// The view with id refresh_lv in that layout must be a RecyclerView, or this cast throws.
		mRecyclerView = (RecyclerView) findViewById(R.id.refresh_lv);
		// Reaching the last item while idle counts as the end for scroll loading.
		mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
			// Registered with addOnScrollListener, which adds to a list, so listeners that callers
			// add through getRefreshableView() run alongside this one.
			@Override
			public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
				// canScrollVertically(1) is also false when all items fit on screen, so that case
				// counts as the end too.
				if (newState == RecyclerView.SCROLL_STATE_IDLE && !recyclerView.canScrollVertically(1)) {
					onScrolledToEnd();
				}
			}
		});
	}

	@Override
	public RecyclerView getRefreshableView() {
		return mRecyclerView;
	}

	@Override
	public void setNestedScrollingEnabled(boolean enabled) {
		super.setNestedScrollingEnabled(enabled);
		// mRecyclerView is still null when this runs during the super constructor, before
		// initView; then only this container's own flag is set.
		if (mRecyclerView != null) {
			mRecyclerView.setNestedScrollingEnabled(enabled);
		}
	}
}
