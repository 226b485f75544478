/*
 * Binds the view with id refresh_lv to the target fragment's pullToRefreshNotice field when
 * injected and sets it back to null on reset; the field must stay non-private for this direct
 * assignment.
 */
package com.bratanor.xst.fragment;

import android.view.View;

import butterknife.ButterKnife;

import com.bratanor.widget.tkrefreshlayout.view.PullToRefreshListView;
import com.bratanor.xst.R;

public class AssessListAdminFragment$$ViewInjector<T extends com.bratanor.xst.fragment.AssessListAdminFragment> implements ButterKnife.Injector<T> {
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.refresh_lv, "field 'pullToRefreshNotice'");
    target.pullToRefreshNotice = finder.castView(view, R.id.refresh_lv, "field 'pullToRefreshNotice'");
  }

  @Override public void reset(T target) {
    target.pullToRefreshNotice = null;
  }
}
