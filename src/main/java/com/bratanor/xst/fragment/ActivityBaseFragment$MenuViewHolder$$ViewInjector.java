/*
 * Binds the collect, share and delete text views of ActivityBaseFragment.MenuViewHolder from a
 * given view, failing when any of the three ids is missing. reset nulls the same three fields.
 */
package com.bratanor.xst.fragment;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.bratanor.xst.R;

public class ActivityBaseFragment$MenuViewHolder$$ViewInjector<T extends ActivityBaseFragment.MenuViewHolder> implements ButterKnife.Injector<T> {
  @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_collect, "field 'mTvMenuCollect'");
    target.mTvMenuCollect = finder.castView(view, R.id.tv_collect, "field 'mTvMenuCollect'");
    view = finder.findRequiredView(source, R.id.tv_share, "field 'mTvMenuShare'");
    target.mTvMenuShare = finder.castView(view, R.id.tv_share, "field 'mTvMenuShare'");
    view = finder.findRequiredView(source, R.id.tv_delete, "field 'mTvMenuDelete'");
    target.mTvMenuDelete = finder.castView(view, R.id.tv_delete, "field 'mTvMenuDelete'");
  }

  /**
   * Clears only what inject set, so the holder releases its menu views.
   */
  @Override public void reset(T target) {
    target.mTvMenuCollect = null;
    target.mTvMenuShare = null;
    target.mTvMenuDelete = null;
  }
}
