/*
 * Binds the eight toolbar and bottom-bar views of a MienBaseFragment to its package-private fields
 * through ButterKnife's Finder, and clears them again. inject looks up each id in source, casts
 * the view to the field's type and stores it, and reset nulls the same fields.
 */
package com.bratanor.xst.ui.mien.fragment;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.bratanor.xst.R;

public class MienBaseFragment$$ViewInjector<T extends MienBaseFragment> implements ButterKnife.Injector<T> {

  /**
   * Every lookup is required: each call gets the field's description so a missing or wrongly typed
   * view can be reported by field name. Fields are filled toolbar first, then bottom bar.
   */
  @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.root_mien_toolbar, "field 'mRootMienToolbar'");
    target.mRootMienToolbar = (ViewGroup) finder.castView(view, R.id.root_mien_toolbar, "field 'mRootMienToolbar'");
    view = finder.findRequiredView(source, R.id.tv_title, "field 'mTvTitle'");
    target.mTvTitle = (TextView) finder.castView(view, R.id.tv_title, "field 'mTvTitle'");
    view = finder.findRequiredView(source, R.id.iv_close, "field 'mIvClose'");
    target.mIvClose = (ImageView) finder.castView(view, R.id.iv_close, "field 'mIvClose'");
    view = finder.findRequiredView(source, R.id.tv_finish, "field 'mTvFinish'");
    target.mTvFinish = (TextView) finder.castView(view, R.id.tv_finish, "field 'mTvFinish'");
    view = finder.findRequiredView(source, R.id.root_bottom, "field 'mRootBottom'");
    target.mRootBottom = (ViewGroup) finder.castView(view, R.id.root_bottom, "field 'mRootBottom'");
    view = finder.findRequiredView(source, R.id.tv_collect, "field 'mTvCollect'");
    target.mTvCollect = (TextView) finder.castView(view, R.id.tv_collect, "field 'mTvCollect'");
    view = finder.findRequiredView(source, R.id.tv_like, "field 'mTvLike'");
    target.mTvLike = (TextView) finder.castView(view, R.id.tv_like, "field 'mTvLike'");
    view = finder.findRequiredView(source, R.id.tv_comment, "field 'mTvComment'");
    target.mTvComment = (TextView) finder.castView(view, R.id.tv_comment, "field 'mTvComment'");
  }

  /**
   * Nulls every field that inject set, so the fragment keeps no references to views that have been
   * released.
   */
  @Override public void reset(T target) {
    target.mRootMienToolbar = null;
    target.mTvTitle = null;
    target.mIvClose = null;
    target.mTvFinish = null;
    target.mRootBottom = null;
    target.mTvCollect = null;
    target.mTvLike = null;
    target.mTvComment = null;
  }
}
