/*
 * Extends the shared injector for live rows. inject fills the common fields through super first
 * and then the preview and play images; reset clears in the same order.
 */
package com.bratanor.xst.adapter;

import android.view.View;
import android.widget.ImageView;

import butterknife.ButterKnife;

import com.bratanor.xst.R;

public class ActivityHomeAdapter$LiveViewHolder$$ViewInjector<T extends ActivityHomeAdapter.LiveViewHolder> extends ActivityHomeAdapter$BaseViewHolder$$ViewInjector<T> {
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    super.inject(finder, target, source);

    View view;
    // Both iv_preview and iv_play must exist in the live row layout, otherwise findRequiredView
    // throws while the holder is built.
    view = (View) finder.findRequiredView(source, R.id.iv_preview, "field 'mIvPreview'");
    target.mIvPreview = (ImageView) finder.castView(view, R.id.iv_preview, "field 'mIvPreview'");
    view = (View) finder.findRequiredView(source, R.id.iv_play, "field 'mIvPlay'");
    target.mIvPlay = (ImageView) finder.castView(view, R.id.iv_play, "field 'mIvPlay'");
  }

  @Override public void reset(T target) {
    super.reset(target);

    target.mIvPreview = null;
    target.mIvPlay = null;
  }
}
