/*
 * Binds the view with id refresh_lv into the fragment's pullToRefreshNotice field as a
 * PullToRefreshListView, and reset sets that field back to null.
 */
package com.bratanor.xst.fragment;

import android.view.View;

import butterknife.ButterKnife;

import com.bratanor.widget.tkrefreshlayout.view.PullToRefreshListView;
import com.bratanor.xst.R;

public class ClassCommentedListFragment$$ViewInjector<T extends com.bratanor.xst.fragment.ClassCommentedListFragment> implements ButterKnife.Injector<T> {
  @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // A missing refresh_lv makes findRequiredView fail, and the quoted text names the field in
    // that error.
    view = finder.findRequiredView(source, R.id.refresh_lv, "field 'pullToRefreshNotice'");
    target.pullToRefreshNotice = finder.castView(view, R.id.refresh_lv, "field 'pullToRefreshNotice'");
  }

  @Override public void reset(T target) {
    target.pullToRefreshNotice = null;
  }
}
