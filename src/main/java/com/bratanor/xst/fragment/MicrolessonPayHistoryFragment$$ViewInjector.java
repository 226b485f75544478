/*
 * Binds the fragment's pull-to-refresh list: inject finds the required refresh_lv view in the
 * source and casts it into pullToRefreshNotice, and reset sets that field back to null.
 */
package com.bratanor.xst.fragment;

import android.view.View;

import butterknife.ButterKnife;

import com.bratanor.widget.tkrefreshlayout.view.PullToRefreshListView;
import com.bratanor.xst.R;

public class MicrolessonPayHistoryFragment$$ViewInjector<T extends MicrolessonPayHistoryFragment> implements ButterKnife.Injector<T> {
  @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.refresh_lv, "field 'pullToRefreshNotice'");
    target.pullToRefreshNotice = finder.castView(view, R.id.refresh_lv, "field 'pullToRefreshNotice'");
  }

  @Override public void reset(T target) {
    target.pullToRefreshNotice = null;
  }
}
