/*
 * Binds the view with id refresh_lv from the given source to the fragment's pullToRefreshNotice
 * field through the ButterKnife finder, treating it as required, and reset sets that field back to
 * null.
 */
package com.bratanor.xst.fragment;

import android.view.View;

import butterknife.ButterKnife;

import com.bratanor.widget.tkrefreshlayout.view.PullToRefreshListView;
import com.bratanor.xst.R;

public class MicrolessonPublishedFragment$$ViewInjector<T extends com.bratanor.xst.fragment.MicrolessonPublishedFragment> implements ButterKnife.Injector<T> {
  public void inject(ButterKnife.Finder finder, T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.refresh_lv, "field 'pullToRefreshNotice'");
    target.pullToRefreshNotice = finder.castView(view, R.id.refresh_lv, "field 'pullToRefreshNotice'");
  }

  public void reset(T target) {
    target.pullToRefreshNotice = null;
  }
}
