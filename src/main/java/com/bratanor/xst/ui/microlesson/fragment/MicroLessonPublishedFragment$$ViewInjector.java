/*
 * Binds the view with id refresh_rv to the fragment's mRefreshRv when views are injected, and
 * clears that field again on reset.
 */
package com.bratanor.xst.ui.microlesson.fragment;

import android.view.View;

import butterknife.ButterKnife;

import com.bratanor.widget.tkrefreshlayout.view.PullToRefreshRecyclerView;
import com.bratanor.xst.R;

public class MicroLessonPublishedFragment$$ViewInjector<T extends MicroLessonPublishedFragment> implements ButterKnife.Injector<T> {
  @Override @SuppressWarnings("unchecked") public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.refresh_rv, "field 'mRefreshRv'");
    target.mRefreshRv = finder.castView(view, R.id.refresh_rv, "field 'mRefreshRv'");
  }

  /**
   * Nulls the field so the fragment holds no reference to a discarded view.
   */
  @Override public void reset(T target) {
    target.mRefreshRv = null;
  }
}
