package com.bratanor.widget;

import android.view.View;

/**
 * implements this interface to get scroll events
 * 
 *
 */
public interface IXScrollListener {
	/**
	 * Receives the scrolling view on each scroll event.
	 */
	void onXScrolling(View view);
}
