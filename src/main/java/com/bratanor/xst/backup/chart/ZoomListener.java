/*
 * Callback pair: one receives each applied ZoomEvent, the other signals that zoom was reset.
 */
package com.bratanor.xst.backup.chart;

public interface ZoomListener {
	void zoomApplied(ZoomEvent e);
	void zoomReset();
}
