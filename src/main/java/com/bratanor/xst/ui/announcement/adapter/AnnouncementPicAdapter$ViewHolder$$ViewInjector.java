/*
 * Binds the picture ViewHolder's mIv to iv_announcement and its mRoot to root_announcement_pic.
 * Both views are required. reset sets both fields back to null.
 */
package com.bratanor.xst.ui.announcement.adapter;

import android.view.View;
import android.widget.FrameLayout;

import butterknife.ButterKnife;

import com.bratanor.widget.RatioImageView;
import com.bratanor.xst.R;

public class AnnouncementPicAdapter$ViewHolder$$ViewInjector<T extends AnnouncementPicAdapter.ViewHolder> implements ButterKnife.Injector<T> {
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.iv_announcement, "field 'mIv'");
    target.mIv = finder.castView(view, R.id.iv_announcement, "field 'mIv'");
    view = finder.findRequiredView(source, R.id.root_announcement_pic, "field 'mRoot'");
    target.mRoot = finder.castView(view, R.id.root_announcement_pic, "field 'mRoot'");
  }

  @Override public void reset(T target) {
    target.mIv = null;
    target.mRoot = null;
  }
}
