/*
 * Binds the refresh_lv view from the layout into the fragment's mRefreshListView field, failing if
 * that view is missing, and on reset sets the field back to null so the fragment no longer holds
 * the view.
 */
package com.bratanor.xst.fragment;

import android.view.View;

import butterknife.ButterKnife;

import com.bratanor.widget.tkrefreshlayout.view.PullToRefreshListView;
import com.bratanor.xst.R;

public class VideoAttendanceFragment$$ViewInjector<T extends VideoAttendanceFragment>
		implements ButterKnife.Injector<T> {

	@Override
	public void inject(ButterKnife.Finder finder, final T target, Object source) {
		View view;
		view = finder.findRequiredView(source, R.id.refresh_lv, "field 'mRefreshListView'");
		target.mRefreshListView = finder.castView(view, R.id.refresh_lv, "field 'mRefreshListView'");
	}

	@Override
	public void reset(T target) {
		target.mRefreshListView = null;
	}

}
