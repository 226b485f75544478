package com.bratanor.widget;

/**
 * callback to refresh data
 * 
 *
 */
public interface IXListViewRefreshListener {
	/**
	 * Called when the list should reload its data from the start.
	 */
	void onRefresh();
}
