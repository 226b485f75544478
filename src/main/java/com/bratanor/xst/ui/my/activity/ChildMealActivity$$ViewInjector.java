/*
 * Generated ButterKnife binder that assigns the RecyclerView with id rv to mRvMeal on inject and
 * clears it on reset.
 */
package com.bratanor.xst.ui.my.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.bratanor.xst.R;

public class ChildMealActivity$$ViewInjector<T extends ChildMealActivity> implements ButterKnife.Injector<T> {
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.rv, "field 'mRvMeal'");
    target.mRvMeal = finder.castView(view, R.id.rv, "field 'mRvMeal'");
  }

  @Override public void reset(T target) {
    target.mRvMeal = null;
  }
}
