package com.bratanor.widget.swipemenulistview;

/**
 * Used to construct the menu items for each row.
 *
 */
public interface SwipeMenuCreator {
	/**
	 * Fills the given menu with the items for one row.
	 */
	void create(SwipeMenu menu);
}
