/*
 * Extends the shared injector for video rows. After super fills the common fields, inject binds
 * the preview image, the root_generating container, the play icon and the duration text; reset
 * clears them in the same order after the common ones. The adapter switches between the preview
 * and root_generating on every bind, so both must be present in the layout.
 */
package com.bratanor.xst.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.bratanor.xst.R;

public class ActivityHomeAdapter$VideoViewHolder$$ViewInjector<T extends ActivityHomeAdapter.VideoViewHolder> extends ActivityHomeAdapter$BaseViewHolder$$ViewInjector<T> {
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    super.inject(finder, target, source);

    View view;
    view = (View) finder.findRequiredView(source, R.id.iv_preview, "field 'mIvPreview'");
    target.mIvPreview = (ImageView) finder.castView(view, R.id.iv_preview, "field 'mIvPreview'");
    // root_generating is stored as a ViewGroup, so the view with that id must be a container or
    // castView fails.
    view = (View) finder.findRequiredView(source, R.id.root_generating, "field 'mRootGenerating'");
    target.mRootGenerating = (ViewGroup) finder.castView(view, R.id.root_generating, "field 'mRootGenerating'");
    view = (View) finder.findRequiredView(source, R.id.iv_play, "field 'mIvPlay'");
    target.mIvPlay = (ImageView) finder.castView(view, R.id.iv_play, "field 'mIvPlay'");
    view = (View) finder.findRequiredView(source, R.id.tv_time, "field 'mTvTime'");
    target.mTvTime = (TextView) finder.castView(view, R.id.tv_time, "field 'mTvTime'");
  }

  @Override public void reset(T target) {
    super.reset(target);

    target.mIvPreview = null;
    target.mRootGenerating = null;
    target.mIvPlay = null;
    target.mTvTime = null;
  }
}
