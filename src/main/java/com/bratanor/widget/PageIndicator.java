/*
 * Indicator contract: receives ViewPager page changes, binds to a pager, optionally at a start
 * position, and accepts an extra page-change listener.
 */
package com.bratanor.widget;

import android.support.v4.view.ViewPager;

public interface PageIndicator extends ViewPager.OnPageChangeListener {
	void setViewPager(ViewPager view);

	void setViewPager(ViewPager view, int initialPosition);

	void notifyDataSetChanged();

	void setCurrentItem(int item);

	void setOnPageChangeListener(ViewPager.OnPageChangeListener listener);
}
