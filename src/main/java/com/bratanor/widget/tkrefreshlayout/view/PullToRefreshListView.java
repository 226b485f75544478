/*
 * Hosts a ListView from the pulltorefresh_listview layout inside this PullToRefreshBase and hands
 * it out through getRefreshableView. Its scroll listener calls the inherited onScrolledToEnd each
 * time scrolling stops with the list unable to move further down.
 */
package com.bratanor.widget.tkrefreshlayout.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.AbsListView;
import android.widget.ListView;

import com.bratanor.widget.tkrefreshlayout.PullToRefreshBase;
import com.bratanor.xst.R;

/**
 * 同时支持上拉，下拉
 *
 */
public class PullToRefreshListView extends PullToRefreshBase<ListView> {
	private ListView mListView;

	public PullToRefreshListView(Context context) {
		this(context, null);
	}

	public PullToRefreshListView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public PullToRefreshListView(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		// mListView stays null until this returns, so anything that runs during the super
		// constructor sees no list yet.
		initView(context);
	}

	private void initView(Context context) {
		LayoutInflater.from(context).inflate(R.layout.pulltorefresh_listview, this, true);
		// the list just added; findViewById would find this view first when it carries the same id
		mListView = (ListView) getChildAt(getChildCount() - 1);
		// This is the list's only scroll listener; setting another one on getRefreshableView()
		// replaces it, and onScrolledToEnd is then no longer called.
		mListView.setOnScrollListener(new AbsListView.OnScrollListener() {
			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState) {
				// Checked only on the switch to idle, so a fling that ends at the bottom triggers
				// one call, and a list whose rows all fit also counts as at the end.
				if (scrollState == SCROLL_STATE_IDLE && !view.canScrollVertically(1)) {
					onScrolledToEnd();
				}
			}

			@Override
			public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
			}
		});
	}

	@Override
	public ListView getRefreshableView() {
		return mListView;
	}
}
