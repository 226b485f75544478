/*
 * Binds the text view and root layout of a MicroLessonPopAdapter row holder by id, failing in
 * inject if the layout lacks either id, and clears both references in reset.
 */
package com.bratanor.xst.adapter;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.bratanor.xst.R;

public class MicroLessonPopAdapter$ViewHolder$$ViewInjector<T extends MicroLessonPopAdapter.ViewHolder> implements ButterKnife.Injector<T> {
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_text, "field 'textview'");
    target.textview = finder.castView(view, R.id.tv_text, "field 'textview'");
    view = finder.findRequiredView(source, R.id.ll_rootView, "field 'll_rootView'");
    target.ll_rootView = finder.castView(view, R.id.ll_rootView, "field 'll_rootView'");
  }

  /**
   * Drops both view references so the holder no longer holds the row's views.
   */
  @Override public void reset(T target) {
    target.textview = null;
    target.ll_rootView = null;
  }
}
