/*
 * Binds the shared row views of the home list's view holders. inject looks up each required view
 * id in the source through the ButterKnife finder, casts it to the field's widget type and stores
 * it on the target holder, and reset sets those same fields back to null. The live, video and
 * picture injectors extend this class and call its inject and reset first, so these nine common
 * fields are always handled before any row-specific field.
 */
package com.bratanor.xst.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.bratanor.widget.flowLayout.FlowLayout;
import com.bratanor.xst.R;

public class ActivityHomeAdapter$BaseViewHolder$$ViewInjector<T extends ActivityHomeAdapter.BaseViewHolder>
    implements ButterKnife.Injector<T> {

  /**
   * findRequiredView throws when an id is absent from the source, so every row layout bound
   * through these holders must contain all nine ids; the quoted field name is only used in that
   * failure message.
   */
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = (View) finder.findRequiredView(source, R.id.iv_head, "field 'mIvHead'");
    target.mIvHead = (ImageView) finder.castView(view, R.id.iv_head, "field 'mIvHead'");
    view = (View) finder.findRequiredView(source, R.id.iv_more, "field 'mIvMore'");
    target.mIvMore = (ImageView) finder.castView(view, R.id.iv_more, "field 'mIvMore'");
    view = (View) finder.findRequiredView(source, R.id.tv_content, "field 'mTvContent'");
    target.mTvContent = (TextView) finder.castView(view, R.id.tv_content, "field 'mTvContent'");
    view = (View) finder.findRequiredView(source, R.id.tv_title, "field 'mTvTitle'");
    target.mTvTitle = (TextView) finder.castView(view, R.id.tv_title, "field 'mTvTitle'");
    view = (View) finder.findRequiredView(source, R.id.tv_class, "field 'mTvClass'");
    target.mTvClass = (TextView) finder.castView(view, R.id.tv_class, "field 'mTvClass'");
    view = (View) finder.findRequiredView(source, R.id.fl_category_tag, "field 'mFlCategoryTag'");
    target.mFlCategoryTag = (FlowLayout) finder.castView(view, R.id.fl_category_tag, "field 'mFlCategoryTag'");
    view = (View) finder.findRequiredView(source, R.id.tv_collect, "field 'mTvCollect'");
    target.mTvCollect = (TextView) finder.castView(view, R.id.tv_collect, "field 'mTvCollect'");
    view = (View) finder.findRequiredView(source, R.id.tv_like, "field 'mTvLike'");
    target.mTvLike = (TextView) finder.castView(view, R.id.tv_like, "field 'mTvLike'");
    view = (View) finder.findRequiredView(source, R.id.tv_comment, "field 'mTvComment'");
    target.mTvComment = (TextView) finder.castView(view, R.id.tv_comment, "field 'mTvComment'");
  }

  /**
   * Clears exactly the nine fields inject assigned, dropping the holder's references to its views.
   */
  @Override public void reset(T target) {
    target.mIvHead = null;
    target.mIvMore = null;
    target.mTvContent = null;
    target.mTvTitle = null;
    target.mTvClass = null;
    target.mFlCategoryTag = null;
    target.mTvCollect = null;
    target.mTvLike = null;
    target.mTvComment = null;
  }
}
