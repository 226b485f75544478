/*
 * Binds the fragment's rv_list field to the view with id rv_list found in the source, failing
 * through findRequiredView if it is absent, and nulls the field on reset.
 */
package com.bratanor.xst.ui.microlesson.fragment;

import android.view.View;

import butterknife.ButterKnife;

import com.bratanor.xst.R;

public class MicroLessonDocumentFragment$$ViewInjector<T extends com.bratanor.xst.ui.microlesson.fragment.MicroLessonDocumentFragment> implements ButterKnife.Injector<T> {
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.rv_list, "field 'rv_list'");
    target.rv_list = finder.castView(view, R.id.rv_list, "field 'rv_list'");
  }

  @Override public void reset(T target) {
    target.rv_list = null;
  }
}
