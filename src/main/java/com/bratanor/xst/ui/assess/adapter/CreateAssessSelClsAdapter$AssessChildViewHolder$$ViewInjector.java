/*
 * Binds the child row holder's text view and checked text view to the views with ids tv and ctv,
 * found in the given source, and sets both fields back to null on reset.
 */
package com.bratanor.xst.ui.assess.adapter;

import android.view.View;
import android.widget.CheckedTextView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.bratanor.xst.R;

public class CreateAssessSelClsAdapter$AssessChildViewHolder$$ViewInjector<T extends CreateAssessSelClsAdapter.AssessChildViewHolder> implements ButterKnife.Injector<T> {
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails rather than returning null when the id is absent, so after inject
    // both fields are usable.
    view = finder.findRequiredView(source, R.id.tv, "field 'mTv'");
    target.mTv = finder.castView(view, R.id.tv, "field 'mTv'");
    view = finder.findRequiredView(source, R.id.ctv, "field 'mCtv'");
    target.mCtv = finder.castView(view, R.id.ctv, "field 'mCtv'");
  }

  @Override public void reset(T target) {
    target.mTv = null;
    target.mCtv = null;
  }
}
