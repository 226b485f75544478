/*
 * Binds each field of AnnouncementAdapter's ViewHolder to the view with the matching id in an item
 * layout. findRequiredView fails when the id is absent, and castView converts the view to the
 * field's type. The text argument names the field in any error. reset sets all seven fields back
 * to null.
 */
package com.bratanor.xst.ui.announcement.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.bratanor.widget.MeasureGridView;
import com.bratanor.xst.R;

public class AnnouncementAdapter$ViewHolder$$ViewInjector<T extends AnnouncementAdapter.ViewHolder> implements ButterKnife.Injector<T> {
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The source is the inflated item view passed to ButterKnife.inject in the ViewHolder
    // constructor.
    view = finder.findRequiredView(source, R.id.iv_head, "field 'mIvHead'");
    target.mIvHead = finder.castView(view, R.id.iv_head, "field 'mIvHead'");
    view = finder.findRequiredView(source, R.id.tv_name, "field 'mTvName'");
    target.mTvName = finder.castView(view, R.id.tv_name, "field 'mTvName'");
    view = finder.findRequiredView(source, R.id.tv_role, "field 'mTvRole'");
    target.mTvRole = finder.castView(view, R.id.tv_role, "field 'mTvRole'");
    view = finder.findRequiredView(source, R.id.tv_time, "field 'mTvTime'");
    target.mTvTime = finder.castView(view, R.id.tv_time, "field 'mTvTime'");
    view = finder.findRequiredView(source, R.id.tv_content, "field 'mTvContent'");
    target.mTvContent = finder.castView(view, R.id.tv_content, "field 'mTvContent'");
    // A MeasureGridView that holds the announcement's pictures.
    view = finder.findRequiredView(source, R.id.gv_pic, "field 'mGvPic'");
    target.mGvPic = finder.castView(view, R.id.gv_pic, "field 'mGvPic'");
    // The adapter's onClick dispatches on this id, root_announcement.
    view = finder.findRequiredView(source, R.id.root_announcement, "field 'mRoot'");
    target.mRoot = finder.castView(view, R.id.root_announcement, "field 'mRoot'");
  }

  /**
   * Drops every view reference so the holder no longer points at the layout.
   */
  @Override public void reset(T target) {
    target.mIvHead = null;
    target.mTvName = null;
    target.mTvRole = null;
    target.mTvTime = null;
    target.mTvContent = null;
    target.mGvPic = null;
    target.mRoot = null;
  }
}
