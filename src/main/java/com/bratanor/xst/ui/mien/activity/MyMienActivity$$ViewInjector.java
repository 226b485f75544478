/*
 * Binds MyMienActivity's mRefreshRv to the view with id refresh_rv through ButterKnife: inject
 * finds the view in the source, failing with a message naming the field if it is missing, then
 * casts it, and reset sets the field back to null.
 */
package com.bratanor.xst.ui.mien.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.bratanor.widget.tkrefreshlayout.view.PullToRefreshRecyclerView;
import com.bratanor.xst.R;

public class MyMienActivity$$ViewInjector<T extends MyMienActivity> implements ButterKnife.Injector<T> {
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.refresh_rv, "field 'mRefreshRv'");
    target.mRefreshRv = (PullToRefreshRecyclerView) finder.castView(view, R.id.refresh_rv, "field 'mRefreshRv'");
  }

  @Override public void reset(T target) {
    target.mRefreshRv = null;
  }
}
