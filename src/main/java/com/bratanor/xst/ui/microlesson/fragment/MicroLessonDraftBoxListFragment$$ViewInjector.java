/*
 * Binds the fragment's mRefreshRv field to the refresh_rv view found in the source, failing
 * through findRequiredView if it is absent, and nulls the field on reset.
 */
package com.bratanor.xst.ui.microlesson.fragment;

import android.view.View;

import butterknife.ButterKnife;

import com.bratanor.xst.R;

public class MicroLessonDraftBoxListFragment$$ViewInjector<T extends com.bratanor.xst.ui.microlesson.fragment.MicroLessonDraftBoxListFragment> implements ButterKnife.Injector<T> {
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.refresh_rv, "field 'mRefreshRv'");
    target.mRefreshRv = finder.castView(view, R.id.refresh_rv, "field 'mRefreshRv'");
  }

  @Override public void reset(T target) {
    target.mRefreshRv = null;
  }
}
