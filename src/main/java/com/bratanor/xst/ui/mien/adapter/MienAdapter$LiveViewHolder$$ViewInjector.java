/*
 * Adds the preview, mark and play icon of live items to the shared holder injection. Both inject
 * and reset run the base injector first, so the shared fields are set or cleared before these
 * three.
 */
package com.bratanor.xst.ui.mien.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.bratanor.xst.R;

public class MienAdapter$LiveViewHolder$$ViewInjector<T extends MienAdapter.LiveViewHolder> extends MienAdapter$BaseViewHolder$$ViewInjector<T> {
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    super.inject(finder, target, source);

    target.mIvPreview = finder.castView((View) finder.findRequiredView(source, R.id.iv_preview, "field 'mIvPreview'"), R.id.iv_preview, "field 'mIvPreview'");
    target.mTvMark = finder.castView((View) finder.findRequiredView(source, R.id.tv_mark, "field 'mTvMark'"), R.id.tv_mark, "field 'mTvMark'");
    target.mIvPlay = finder.castView((View) finder.findRequiredView(source, R.id.iv_play, "field 'mIvPlay'"), R.id.iv_play, "field 'mIvPlay'");
  }

  /**
   * Clearing these fields mirrors inject, so the holder stops referring to the views it was given.
   */
  @Override public void reset(T target) {
    super.reset(target);

    target.mIvPreview = null;
    target.mTvMark = null;
    target.mIvPlay = null;
  }
}
