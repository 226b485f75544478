/*
 * Binds the document list view to the fragment's rv_list field, failing with the field name in the
 * error when the id is missing; reset clears the field again.
 */
package com.bratanor.xst.fragment;

import android.view.View;

import butterknife.ButterKnife;

import com.bratanor.xst.R;

public class MicroLessonDocumentFragment$$ViewInjector<T extends MicroLessonDocumentFragment> implements ButterKnife.Injector<T> {
  @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.rv_list, "field 'rv_list'");
    target.rv_list = finder.castView(view, R.id.rv_list, "field 'rv_list'");
  }

  @Override public void reset(T target) {
    target.rv_list = null;
  }
}
