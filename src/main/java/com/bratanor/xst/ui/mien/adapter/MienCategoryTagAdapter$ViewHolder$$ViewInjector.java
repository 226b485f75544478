/*
 * Sets and clears the single name view of a category-tag holder. Injection fails at once if the
 * inflated layout lacks tv_name.
 */
package com.bratanor.xst.ui.mien.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.bratanor.xst.R;

public class MienCategoryTagAdapter$ViewHolder$$ViewInjector<T extends MienCategoryTagAdapter.ViewHolder> implements ButterKnife.Injector<T> {
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    target.mTvName = finder.castView((View) finder.findRequiredView(source, R.id.tv_name, "field 'mTvName'"), R.id.tv_name, "field 'mTvName'");
  }

  @Override public void reset(T target) {
    target.mTvName = null;
  }
}
