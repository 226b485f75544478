/*
 * Binds the CheckedTextView with id ctv into mCtv, throwing if it is missing; reset sets mCtv back
 * to null.
 */
package com.bratanor.xst.ui.mien.adapter;

import android.view.View;
import android.widget.CheckedTextView;

import butterknife.ButterKnife;

import com.bratanor.xst.R;

public class SelectShareClassAdapter$ViewHolder$$ViewInjector<T extends SelectShareClassAdapter.ViewHolder> implements ButterKnife.Injector<T> {
  @Override public void inject(final ButterKnife.Finder finder, T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.ctv, "field 'mCtv'");
    target.mCtv = finder.castView(view, R.id.ctv, "field 'mCtv'");
  }

  @Override public void reset(T target) {
    target.mCtv = null;
  }
}
