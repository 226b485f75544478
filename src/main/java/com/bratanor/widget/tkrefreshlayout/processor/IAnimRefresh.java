/*
 * Contract for moving header and footer: animate to refreshing or loading position, back, follow a
 * drag, or hide by fling velocity.
 */
package com.bratanor.widget.tkrefreshlayout.processor;

public interface IAnimRefresh {
	void animHeadToRefresh();
	void animHeadBack(boolean isFinishRefresh);
	void scrollHeadByMove(float moveY);
	void animHeadHideByVy(int velocityY);

	void animBottomToLoad();
	void animBottomBack(boolean isFinishRefresh);
	void scrollBottomByMove(float moveY);

	void animBottomHideByVy(int velocityY);
}
