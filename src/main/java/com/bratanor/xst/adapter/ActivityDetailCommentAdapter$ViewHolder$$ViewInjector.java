/*
 * Binds the five views of a comment row to ActivityDetailCommentAdapter.ViewHolder: the avatar,
 * the user-name line, the comment text, the time and the delete area. For each id the finder
 * fetches the required view from the source and casts it to the field's type, and reset nulls all
 * five fields.
 */
package com.bratanor.xst.adapter;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.bratanor.xst.R;

public class ActivityDetailCommentAdapter$ViewHolder$$ViewInjector<T extends ActivityDetailCommentAdapter.ViewHolder> implements ButterKnife.Injector<T> {
  @Override
  public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = (View) finder.findRequiredView(source, R.id.iv_head, "field 'mIvHead'");
    target.mIvHead = (ImageView) finder.castView(view, R.id.iv_head, "field 'mIvHead'");
    view = (View) finder.findRequiredView(source, R.id.tv_username, "field 'mTvUsername'");
    target.mTvUsername = (TextView) finder.castView(view, R.id.tv_username, "field 'mTvUsername'");
    view = (View) finder.findRequiredView(source, R.id.tv_comment, "field 'mTvComment'");
    target.mTvComment = (TextView) finder.castView(view, R.id.tv_comment, "field 'mTvComment'");
    view = (View) finder.findRequiredView(source, R.id.tv_time, "field 'mTvTime'");
    target.mTvTime = (TextView) finder.castView(view, R.id.tv_time, "field 'mTvTime'");
    // fl_del is cast to FrameLayout, so the layout must declare that id on a FrameLayout or a
    // subclass of it.
    view = (View) finder.findRequiredView(source, R.id.fl_del, "field 'mFlDel'");
    target.mFlDel = (FrameLayout) finder.castView(view, R.id.fl_del, "field 'mFlDel'");
  }

  @Override
  public void reset(T target) {
    target.mIvHead = null;
    target.mTvUsername = null;
    target.mTvComment = null;
    target.mTvTime = null;
    target.mFlDel = null;
  }
}
