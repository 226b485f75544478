package com.bratanor.xst.backup.chart;

import android.view.MotionEvent;

/**
 * Touch handling for a chart, with zoom and pan listeners that can be added and removed.
 */
public interface ITouchHandler {
	public boolean handleTouch(MotionEvent m);

	public void addZoomListener(ZoomListener zoomListener);

	public void removeZoomListener(ZoomListener zoomListener);

	public void addPanListener(PanListener panListener);

	public void removePanListener(PanListener panListener);

}
