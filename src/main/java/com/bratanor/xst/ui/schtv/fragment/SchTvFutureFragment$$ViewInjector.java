/*
 * Binds SchTvFutureFragment's RecyclerView field mRv to the view with id rv_attachment found in
 * the given source, failing if it is absent; reset sets the field back to null.
 */
package com.bratanor.xst.ui.schtv.fragment;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.ButterKnife;

import com.bratanor.xst.R;

public class SchTvFutureFragment$$ViewInjector<T extends SchTvFutureFragment> implements ButterKnife.Injector<T> {

  @Override  public void inject(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.rv_attachment, "field 'mRv'");
    target.mRv = (RecyclerView) finder.castView(view, R.id.rv_attachment, "field 'mRv'");
  }

  @Override  public void reset(T target) {
    target.mRv = null;
  }
}
