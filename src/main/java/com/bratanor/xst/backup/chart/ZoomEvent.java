/*
 * Immutable value pairing a zoom direction flag with a float rate, both fixed at construction.
 */
package com.bratanor.xst.backup.chart;

public class ZoomEvent {
	private boolean mZoomIn;
	private float mZoomRate;

	public ZoomEvent(boolean zoomIn, float rate) {
		mZoomIn = zoomIn;
		mZoomRate = rate;
	}

	public boolean isZoomIn() {
		return mZoomIn;
	}

	public float getZoomRate() {
		return mZoomRate;
	}

}
