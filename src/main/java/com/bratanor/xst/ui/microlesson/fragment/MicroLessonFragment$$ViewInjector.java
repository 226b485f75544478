/*
 * Binds the fragment's pull-to-refresh grid: inject looks up the required view by its id and casts
 * it into mRefreshRecyclerView, and reset clears that field so the fragment stops holding the view
 * after it is released.
 */
package com.bratanor.xst.ui.microlesson.fragment;

import android.view.View;

import butterknife.ButterKnife;

import com.bratanor.widget.tkrefreshlayout.view.PullToRefreshRecyclerView;
import com.bratanor.xst.R;

public class MicroLessonFragment$$ViewInjector<T extends com.bratanor.xst.ui.microlesson.fragment.MicroLessonFragment> implements ButterKnife.Injector<T> {
	@Override
	public void inject(final ButterKnife.Finder finder, final T target, Object source) {
		View view;
		view = (View) finder.findRequiredView(source, R.id.refresh_gv, "field 'mRefreshRecyclerView'");
		target.mRefreshRecyclerView = (PullToRefreshRecyclerView) finder.castView(view, R.id.refresh_gv, "field 'mRefreshRecyclerView'");
	}

	@Override
	public void reset(T target) {
		target.mRefreshRecyclerView = null;
	}
}
