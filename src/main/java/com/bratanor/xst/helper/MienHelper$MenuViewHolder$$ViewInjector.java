/*
 * Binds the three menu TextViews of a MienHelper.MenuViewHolder from a view hierarchy and clears
 * them again, using ButterKnife's Finder to look each one up and cast it.
 */
package com.bratanor.xst.helper;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.bratanor.xst.R;

public class MienHelper$MenuViewHolder$$ViewInjector<T extends MienHelper.MenuViewHolder> implements ButterKnife.Injector<T> {
  /**
   * Each lookup is required, so a layout without tv_collect, tv_share or tv_delete fails here, and
   * the quoted field name is given as the description.
   */
  public void inject(ButterKnife.Finder finder, T target, Object source) {
    target.mTvMenuCollect = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_collect, "field 'mTvMenuCollect'"), R.id.tv_collect, "field 'mTvMenuCollect'");
    target.mTvMenuShare = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_share, "field 'mTvMenuShare'"), R.id.tv_share, "field 'mTvMenuShare'");
    target.mTvMenuDelete = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_delete, "field 'mTvMenuDelete'"), R.id.tv_delete, "field 'mTvMenuDelete'");
  }

  public void reset(T target) {
    target.mTvMenuCollect = null;
    target.mTvMenuShare = null;
    target.mTvMenuDelete = null;
  }
}
