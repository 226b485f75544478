/*
 * Fills the view fields that every MienAdapter item holder shares, and clears them again. inject
 * looks up each of the twelve fields by id in the source and assigns it. reset sets each of them
 * back to null. The live, picture and video injectors call this class first, so their holders get
 * these fields before their own.
 */
package com.bratanor.xst.ui.mien.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.bratanor.widget.flowLayout.FlowLayout;
import com.bratanor.xst.R;

public class MienAdapter$BaseViewHolder$$ViewInjector<T extends MienAdapter.BaseViewHolder> implements ButterKnife.Injector<T> {
  /**
   * findRequiredView throws if the id is missing from the source, naming the quoted field in its
   * message. castView then casts the view to the field's declared type. A layout that lacks any of
   * these ids, or uses a different widget class, therefore fails here when the holder is created.
   */
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    target.mRoot = finder.castView((View) finder.findRequiredView(source, R.id.root_mien_home, "field 'mRoot'"), R.id.root_mien_home, "field 'mRoot'");
    target.mIvHead = finder.castView((View) finder.findRequiredView(source, R.id.iv_head, "field 'mIvHead'"), R.id.iv_head, "field 'mIvHead'");
    target.mTvTime = finder.castView((View) finder.findRequiredView(source, R.id.tv_time, "field 'mTvTime'"), R.id.tv_time, "field 'mTvTime'");
    target.mIvMore = finder.castView((View) finder.findRequiredView(source, R.id.iv_more, "field 'mIvMore'"), R.id.iv_more, "field 'mIvMore'");
    target.mTvContent = finder.castView((View) finder.findRequiredView(source, R.id.tv_content, "field 'mTvContent'"), R.id.tv_content, "field 'mTvContent'");
    target.mTvTitle = finder.castView((View) finder.findRequiredView(source, R.id.tv_title, "field 'mTvTitle'"), R.id.tv_title, "field 'mTvTitle'");
    target.mTvClass = finder.castView((View) finder.findRequiredView(source, R.id.tv_class, "field 'mTvClass'"), R.id.tv_class, "field 'mTvClass'");
    target.mFlCategoryTag = finder.castView((View) finder.findRequiredView(source, R.id.fl_category_tag, "field 'mFlCategoryTag'"), R.id.fl_category_tag, "field 'mFlCategoryTag'");
    // mVLine is declared as a plain View, so this line needs no cast.
    target.mVLine = (View) finder.findRequiredView(source, R.id.v_line, "field 'mVLine'");
    target.mTvCollect = finder.castView((View) finder.findRequiredView(source, R.id.tv_collect, "field 'mTvCollect'"), R.id.tv_collect, "field 'mTvCollect'");
    target.mTvLike = finder.castView((View) finder.findRequiredView(source, R.id.tv_like, "field 'mTvLike'"), R.id.tv_like, "field 'mTvLike'");
    target.mTvComment = finder.castView((View) finder.findRequiredView(source, R.id.tv_comment, "field 'mTvComment'"), R.id.tv_comment, "field 'mTvComment'");
  }

  @Override public void reset(T target) {
    target.mRoot = null;
    target.mIvHead = null;
    target.mTvTime = null;
    target.mIvMore = null;
    target.mTvContent = null;
    target.mTvTitle = null;
    target.mTvClass = null;
    target.mFlCategoryTag = null;
    target.mVLine = null;
    target.mTvCollect = null;
    target.mTvLike = null;
    target.mTvComment = null;
  }
}
