/*
 * Binds the CheckedTextView with id ctv_cls into mCtvCls, throwing if it is missing; reset sets it
 * back to null.
 */
package com.bratanor.xst.ui.my.adapter;

import android.view.View;
import android.widget.CheckedTextView;

import butterknife.ButterKnife;

import com.bratanor.xst.R;

public class StuPermissionSelClsAdapter$ViewHolder$$ViewInjector<T extends StuPermissionSelClsAdapter.ViewHolder> implements ButterKnife.Injector<T> {
  @Override public void inject(final ButterKnife.Finder finder, T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.ctv_cls, "field 'mCtvCls'");
    target.mCtvCls = finder.castView(view, R.id.ctv_cls, "field 'mCtvCls'");
  }

  @Override public void reset(T target) {
    target.mCtvCls = null;
  }
}
