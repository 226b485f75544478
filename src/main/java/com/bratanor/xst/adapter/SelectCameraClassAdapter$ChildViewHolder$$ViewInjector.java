/*
 * Binds the single checkable text view of a SelectCameraClassAdapter.ChildViewHolder to mCtv and
 * clears it in reset; a missing ctv view, or one of another type, makes inject fail.
 */
package com.bratanor.xst.adapter;

import android.view.View;
import android.widget.CheckedTextView;

import butterknife.ButterKnife;

import com.bratanor.xst.R;

public class SelectCameraClassAdapter$ChildViewHolder$$ViewInjector<T extends SelectCameraClassAdapter.ChildViewHolder> implements ButterKnife.Injector<T> {
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.ctv, "field 'mCtv'");
    target.mCtv = finder.castView(view, R.id.ctv, "field 'mCtv'");
  }

  @Override public void reset(T target) {
    target.mCtv = null;
  }
}
