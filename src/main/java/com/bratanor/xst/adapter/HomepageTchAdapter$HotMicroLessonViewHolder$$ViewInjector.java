/*
 * Binds the five views of a hot micro-lesson row into a HotMicroLessonViewHolder. inject looks up
 * each id in the source view through the Finder, casts the view to the field's type and assigns
 * it. reset nulls the same fields so the holder drops its view references.
 */
package com.bratanor.xst.adapter;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.bratanor.xst.R;

// Generated code from Butter Knife. Do not modify!
public class HomepageTchAdapter$HotMicroLessonViewHolder$$ViewInjector<T extends HomepageTchAdapter.HotMicroLessonViewHolder> implements ButterKnife.Injector<T> {
  @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Each lookup is required, so a layout missing one of these ids fails here, with the quoted
    // field name in the message, rather than leaving a null field.
    view = finder.findRequiredView(source, R.id.iv_preview_1, "field 'mIvPreview1'");
    target.mIvPreview1 = finder.castView(view, R.id.iv_preview_1, "field 'mIvPreview1'");
    view = finder.findRequiredView(source, R.id.tv_name_1, "field 'mTvName1'");
    target.mTvName1 = finder.castView(view, R.id.tv_name_1, "field 'mTvName1'");
    view = finder.findRequiredView(source, R.id.iv_preview_2, "field 'mIvPreview2'");
    target.mIvPreview2 = finder.castView(view, R.id.iv_preview_2, "field 'mIvPreview2'");
    view = finder.findRequiredView(source, R.id.tv_name_2, "field 'mTvName2'");
    target.mTvName2 = finder.castView(view, R.id.tv_name_2, "field 'mTvName2'");
    view = finder.findRequiredView(source, R.id.fl_root, "field 'mFlRoot'");
    target.mFlRoot = finder.castView(view, R.id.fl_root, "field 'mFlRoot'");
  }

  @Override public void reset(T target) {
    target.mIvPreview1 = null;
    target.mTvName1 = null;
    target.mIvPreview2 = null;
    target.mTvName2 = null;
    target.mFlRoot = null;
  }
}
