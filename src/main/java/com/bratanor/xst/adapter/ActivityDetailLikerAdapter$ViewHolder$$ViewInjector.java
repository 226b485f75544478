package com.bratanor.xst.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.bratanor.xst.R;

/**
 * Binds mTvName from tv_name. The lookup fails if the row layout lacks that id.
 */
public class ActivityDetailLikerAdapter$ViewHolder$$ViewInjector<T extends ActivityDetailLikerAdapter.ViewHolder> implements ButterKnife.Injector<T> {
  @Override
  public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = (View) finder.findRequiredView(source, R.id.tv_name, "field 'mTvName'");
    target.mTvName = (TextView) finder.castView(view, R.id.tv_name, "field 'mTvName'");
  }

  /**
   * Nulls the field so the holder drops the row view.
   */
  @Override
  public void reset(T target) {
    target.mTvName = null;
  }
}
