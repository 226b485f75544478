package com.bratanor.widget;

/**
 * callback to load more data
 * 
 *
 */
public interface IXListViewLoadMore {
	/**
	 * Called when the list needs its next batch of data.
	 */
	void onLoadMore();
}
