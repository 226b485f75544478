/*
 * Binds the RecyclerView with id rv_list into ClassCommentShowFragment.rv_list on inject, failing
 * when the layout lacks that view, and sets the field back to null on reset.
 */
package com.bratanor.xst.ui.assess.fragment;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.ButterKnife;

import com.bratanor.xst.R;

public class ClassCommentShowFragment$$ViewInjector<T extends ClassCommentShowFragment> implements ButterKnife.Injector<T> {
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    target.rv_list = finder.castView((View) finder.findRequiredView(source, R.id.rv_list, "field 'rv_list'"), R.id.rv_list, "field 'rv_list'");
  }

  @Override public void reset(T target) {
    target.rv_list = null;
  }
}
