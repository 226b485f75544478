/*
 * Binds the step-2 fragment's views: inject finds the views with ids btn and rv in source and
 * casts them into the target's mBtn and mRv fields, and reset sets both fields back to null.
 */
package com.bratanor.xst.ui.assess.fragment;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;

import butterknife.ButterKnife;

import com.bratanor.xst.R;

public class CreateAssessSelClsFragment$$ViewInjector<T extends CreateAssessSelClsFragment> implements ButterKnife.Injector<T> {
  @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.btn, "field 'mBtn'");
    target.mBtn = finder.castView(view, R.id.btn, "field 'mBtn'");
    view = finder.findRequiredView(source, R.id.rv, "field 'mRv'");
    target.mRv = finder.castView(view, R.id.rv, "field 'mRv'");
  }

  /**
   * Dropping both references lets the fragment release its view hierarchy.
   */
  @Override public void reset(T target) {
    target.mBtn = null;
    target.mRv = null;
  }
}
