/*
 * Binds the announcement fragment's list view: inject finds the required view refresh_rv in the
 * source, casts it to PullToRefreshRecyclerView and stores it in mRefreshRv.
 */
package com.bratanor.xst.ui.announcement.fragment;

import android.view.View;

import butterknife.ButterKnife;

import com.bratanor.widget.tkrefreshlayout.view.PullToRefreshRecyclerView;
import com.bratanor.xst.R;

public class AnnouncementFragment$$ViewInjector<T extends AnnouncementFragment> implements ButterKnife.Injector<T> {
  @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
    target.mRefreshRv = (PullToRefreshRecyclerView) finder.castView((View) finder.findRequiredView(source, R.id.refresh_rv, "field 'mRefreshRv'"), R.id.refresh_rv, "field 'mRefreshRv'");
  }

  /**
   * Drops the view reference, so mRefreshRv is null after reset.
   */
  @Override public void reset(T target) {
    target.mRefreshRv = null;
  }
}
