/*
 * Contract for animating overscroll past the top or bottom edge.
 */
package com.bratanor.widget.tkrefreshlayout.processor;

public interface IAnimOverScroll {
	void animOverScrollTop(float maxScrollHeight, int duration);
	void animOverScrollBottom(float maxScrollHeight, int duration);
}
