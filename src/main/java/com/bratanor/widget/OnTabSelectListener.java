/*
 * Callbacks for a tab being selected, or selected again, by position.
 */
package com.bratanor.widget;

public interface  OnTabSelectListener {
     void onTabSelect(int position);
     void onTabReselect(int position);
}
