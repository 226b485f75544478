/*
 * Binds two views of VerticalSplitBaseActivity: inject finds the required app bar and constraint
 * layout by id and casts them into mAbl and mCl, and reset sets both fields back to null.
 */
package com.bratanor.xst.ui.common.activity;

import android.support.constraint.ConstraintLayout;
import android.support.design.widget.AppBarLayout;
import android.view.View;

import butterknife.ButterKnife;

import com.bratanor.xst.R;

public class VerticalSplitBaseActivity$$ViewInjector<T extends VerticalSplitBaseActivity> implements ButterKnife.Injector<T> {
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.abl_vertical_split, "field 'mAbl'");
    target.mAbl = finder.castView(view, R.id.abl_vertical_split, "field 'mAbl'");
    view = finder.findRequiredView(source, R.id.cl_vertical_split, "field 'mCl'");
    target.mCl = finder.castView(view, R.id.cl_vertical_split, "field 'mCl'");
  }

  @Override public void reset(T target) {
    target.mAbl = null;
    target.mCl = null;
  }
}
