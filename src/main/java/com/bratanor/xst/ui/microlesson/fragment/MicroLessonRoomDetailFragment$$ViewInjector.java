/*
 * Binds the fragment's pull-to-refresh list: inject looks up the required refresh_rv view in the
 * given source, casts it and stores it in mRefreshRv, and reset clears that field so the view is
 * not held after teardown.
 */
package com.bratanor.xst.ui.microlesson.fragment;

import android.view.View;

import butterknife.ButterKnife;

import com.bratanor.widget.tkrefreshlayout.view.PullToRefreshRecyclerView;
import com.bratanor.xst.R;

public class MicroLessonRoomDetailFragment$$ViewInjector<T extends MicroLessonRoomDetailFragment> implements ButterKnife.Injector<T> {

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
