/*
 * Binds the location-message views of a right-side chat row into a RightLocationViewHolder, after
 * the base injector has bound the shared right-side views, and clears them again in reset. inject
 * looks up each view by id in source and casts it to its field's type. reset nulls the same four
 * fields so the holder lets go of the row's views.
 */
package com.bratanor.xst.adapter;

import android.view.View;

import butterknife.ButterKnife;

import com.bratanor.xst.R;

public class RightLocationViewHolder$$ViewInjector<T extends com.bratanor.xst.adapter.RightLocationViewHolder> extends com.bratanor.xst.adapter.BaseRightViewHolder$$ViewInjector<T> {
  @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
    // The superclass binds the inherited fields first, so the lines below add only this subclass's
    // fields.
    super.inject(finder, target, source);

    View view;
    view = finder.findRequiredView(source, R.id.chat_item_iv_loc_pic, "field 'mLocationPic'");
    target.mLocationPic = finder.castView(view, R.id.chat_item_iv_loc_pic, "field 'mLocationPic'");
    view = finder.findRequiredView(source, R.id.chat_item_tv_loc_tit, "field 'mLocation'");
    target.mLocation = finder.castView(view, R.id.chat_item_tv_loc_tit, "field 'mLocation'");
    view = finder.findRequiredView(source, R.id.chat_item_layout_loc_content, "field 'mLocationLayout'");
    target.mLocationLayout = finder.castView(view, R.id.chat_item_layout_loc_content, "field 'mLocationLayout'");
    view = finder.findRequiredView(source, R.id.chat_item_pb, "field 'mItemProgressBar'");
    target.mItemProgressBar = finder.castView(view, R.id.chat_item_pb, "field 'mItemProgressBar'");
  }

  @Override public void reset(T target) {
    super.reset(target);

    target.mLocationPic = null;
    target.mLocation = null;
    target.mLocationLayout = null;
    target.mItemProgressBar = null;
  }
}
