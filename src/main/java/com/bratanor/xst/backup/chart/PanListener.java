package com.bratanor.xst.backup.chart;

/**
 * Callback with no arguments for a pan change on a chart.
 */
public interface PanListener {
	public void panApplied();
}
