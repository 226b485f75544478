/*
 * Binds the RecyclerView with id rv_list from the source into the fragment's rv_list field, and
 * reset sets that field back to null so the fragment no longer holds the view.
 */
package com.bratanor.xst.fragment;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.ButterKnife;

import com.bratanor.xst.R;

public class ClassCommentShowFragment$$ViewInjector<T extends com.bratanor.xst.fragment.ClassCommentShowFragment> implements ButterKnife.Injector<T> {
  @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails when the id is absent, and the quoted text names the field in that
    // error.
    view = finder.findRequiredView(source, R.id.rv_list, "field 'rv_list'");
    target.rv_list = finder.castView(view, R.id.rv_list, "field 'rv_list'");
  }

  @Override public void reset(T target) {
    target.rv_list = null;
  }
}
