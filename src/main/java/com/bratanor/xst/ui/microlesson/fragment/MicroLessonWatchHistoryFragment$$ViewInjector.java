/*
 * Binds the watch-history fragment's list: inject finds the required refresh_rv view in the
 * source, casts it to the pull-to-refresh list and assigns mRefreshRv; reset nulls it so the view
 * is not kept after teardown.
 */
package com.bratanor.xst.ui.microlesson.fragment;

import android.view.View;

import butterknife.ButterKnife;

import com.bratanor.widget.tkrefreshlayout.view.PullToRefreshRecyclerView;
import com.bratanor.xst.R;

public class MicroLessonWatchHistoryFragment$$ViewInjector<T extends MicroLessonWatchHistoryFragment> implements ButterKnife.Injector<T> {

  @Override 
  public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = (View) finder.findRequiredView(source, R.id.refresh_rv, "field 'mRefreshRv'");
    target.mRefreshRv = (PullToRefreshRecyclerView) finder.castView(view, R.id.refresh_rv, "field 'mRefreshRv'");
  }

  @Override public void reset(T target) {
    target.mRefreshRv = null;
  }
}
