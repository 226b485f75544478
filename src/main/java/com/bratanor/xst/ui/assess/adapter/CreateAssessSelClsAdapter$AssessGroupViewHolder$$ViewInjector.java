/*
 * Binds the group row holder's text view and image view to the views with ids tv and iv, found in
 * the given source, and reset clears both again.
 */
package com.bratanor.xst.ui.assess.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.bratanor.xst.R;

public class CreateAssessSelClsAdapter$AssessGroupViewHolder$$ViewInjector<T extends CreateAssessSelClsAdapter.AssessGroupViewHolder> implements ButterKnife.Injector<T> {
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv, "field 'mTv'");
    target.mTv = finder.castView(view, R.id.tv, "field 'mTv'");
    // Each view is looked up as required and then cast to the field's type, so a missing or
    // mistyped view fails here instead of at first use.
    view = finder.findRequiredView(source, R.id.iv, "field 'mIv'");
    target.mIv = finder.castView(view, R.id.iv, "field 'mIv'");
  }

  @Override public void reset(T target) {
    target.mTv = null;
    target.mIv = null;
  }
}
