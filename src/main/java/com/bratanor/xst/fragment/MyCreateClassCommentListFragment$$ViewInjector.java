/*
 * Looks up the view with id refresh_lv in the given source and puts it in the fragment's
 * pullToRefreshNotice field; reset clears that field to null.
 */
package com.bratanor.xst.fragment;

import android.view.View;

import butterknife.ButterKnife;

import com.bratanor.widget.tkrefreshlayout.view.PullToRefreshListView;
import com.bratanor.xst.R;

public class MyCreateClassCommentListFragment$$ViewInjector<T extends MyCreateClassCommentListFragment> implements ButterKnife.Injector<T> {
  @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Fails with an error naming the field if the layout holds no view with this id.
    view = finder.findRequiredView(source, R.id.refresh_lv, "field 'pullToRefreshNotice'");
    target.pullToRefreshNotice = finder.castView(view, R.id.refresh_lv, "field 'pullToRefreshNotice'");
  }

  @Override public void reset(T target) {
    target.pullToRefreshNotice = null;
  }
}
