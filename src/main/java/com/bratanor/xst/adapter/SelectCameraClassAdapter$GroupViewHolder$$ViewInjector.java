/*
 * Binds the title text and the arrow image of a SelectCameraClassAdapter.GroupViewHolder to mTv
 * and mIv, and clears both in reset. If either id is missing or of another type, inject fails with
 * an error naming the field.
 */
package com.bratanor.xst.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.bratanor.xst.R;

public class SelectCameraClassAdapter$GroupViewHolder$$ViewInjector<T extends SelectCameraClassAdapter.GroupViewHolder> implements ButterKnife.Injector<T> {
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv, "field 'mTv'");
    target.mTv = finder.castView(view, R.id.tv, "field 'mTv'");
    view = finder.findRequiredView(source, R.id.iv, "field 'mIv'");
    target.mIv = finder.castView(view, R.id.iv, "field 'mIv'");
  }

  @Override public void reset(T target) {
    target.mTv = null;
    target.mIv = null;
  }
}
