/*
 * Adds the preview image, the generating panel and the play icon of video and replay items to the
 * shared holder injection. inject and reset both call the base injector first and then handle
 * these three fields. A layout without root_generating fails when the holder is created, not later
 * when a row is bound.
 */
package com.bratanor.xst.ui.mien.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import butterknife.ButterKnife;

import com.bratanor.xst.R;

public class MienAdapter$VideoViewHolder$$ViewInjector<T extends MienAdapter.VideoViewHolder> extends MienAdapter$BaseViewHolder$$ViewInjector<T> {
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    super.inject(finder, target, source);

    target.mIvPreview = finder.castView((View) finder.findRequiredView(source, R.id.iv_preview, "field 'mIvPreview'"), R.id.iv_preview, "field 'mIvPreview'");
    target.mRootGenerating = finder.castView((View) finder.findRequiredView(source, R.id.root_generating, "field 'mRootGenerating'"), R.id.root_generating, "field 'mRootGenerating'");
    target.mIvPlay = finder.castView((View) finder.findRequiredView(source, R.id.iv_play, "field 'mIvPlay'"), R.id.iv_play, "field 'mIvPlay'");
  }

  @Override public void reset(T target) {
    super.reset(target);

    target.mIvPreview = null;
    target.mRootGenerating = null;
    target.mIvPlay = null;
  }
}
