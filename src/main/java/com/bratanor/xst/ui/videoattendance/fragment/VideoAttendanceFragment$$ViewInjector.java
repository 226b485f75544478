/*
 * Binds the fragment's pull-to-refresh list (id refresh_rv) into mRefreshRv and nulls it on reset.
 * The required lookup fails with the quoted field name if the view is absent or of the wrong type.
 */
package com.bratanor.xst.ui.videoattendance.fragment;

import android.view.View;

import butterknife.ButterKnife;

import com.bratanor.widget.tkrefreshlayout.view.PullToRefreshRecyclerView;
import com.bratanor.xst.R;

public class VideoAttendanceFragment$$ViewInjector<T extends VideoAttendanceFragment> implements ButterKnife.Injector<T> {

	@Override
	public void inject(ButterKnife.Finder finder, final T target, Object source) {
		View view;
		view = finder.findRequiredView(source, R.id.refresh_rv, "field 'mRefreshRv'");
		target.mRefreshRv = (PullToRefreshRecyclerView) finder.castView(view, R.id.refresh_rv, "field 'mRefreshRv'");
	}

	@Override
	public void reset(T target) {
		target.mRefreshRv = null;
	}

}
