/*
 * Finds the required RecyclerView with id rv_list in the source, casts it and stores it in the
 * target's rv_list field; reset sets that field back to null.
 */
package com.bratanor.xst.fragment;

import android.view.View;

import butterknife.ButterKnife;

import com.bratanor.xst.R;

public class ClassCommentDetialListFragment$$ViewInjector<T extends ClassCommentDetialListFragment> implements ButterKnife.Injector<T> {
  @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.rv_list, "field 'rv_list'");
    target.rv_list = finder.castView(view, R.id.rv_list, "field 'rv_list'");
  }

  @Override public void reset(T target) {
    target.rv_list = null;
  }
}
