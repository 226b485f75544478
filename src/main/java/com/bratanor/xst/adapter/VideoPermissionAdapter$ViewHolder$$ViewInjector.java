/*
 * Binds the holder's single checkable text view to its id and casts it to CheckedTextView, and
 * reset clears it. findRequiredView fails if the id is missing from the row layout.
 */
package com.bratanor.xst.adapter;

import android.view.View;
import android.widget.CheckedTextView;

import butterknife.ButterKnife;

import com.bratanor.xst.R;

public class VideoPermissionAdapter$ViewHolder$$ViewInjector<T extends VideoPermissionAdapter.ViewHolder> implements ButterKnife.Injector<T> {
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = (View) finder.findRequiredView(source, R.id.ctv_cls, "field 'mCtvCls'");
    target.mCtvCls = (CheckedTextView) finder.castView(view, R.id.ctv_cls, "field 'mCtvCls'");
  }

  @Override public void reset(T target) {
    target.mCtvCls = null;
  }
}
