/*
 * Binds the picture-message views of a right-side chat row into a RightPictureViewHolder, on top
 * of the base right-side bindings, and nulls them in reset. Each view is found by id in source as
 * a required view and cast to its field's type. A missing id or a wrong widget type stops
 * injection.
 */
package com.bratanor.xst.adapter;

import android.view.View;

import butterknife.ButterKnife;

import com.bratanor.xst.R;

public class RightPictureViewHolder$$ViewInjector<T extends com.bratanor.xst.adapter.RightPictureViewHolder> extends com.bratanor.xst.adapter.BaseRightViewHolder$$ViewInjector<T> {
  @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
    super.inject(finder, target, source);

    View view;
    view = finder.findRequiredView(source, R.id.chat_item_iv_pic, "field 'mPicture'");
    target.mPicture = finder.castView(view, R.id.chat_item_iv_pic, "field 'mPicture'");
    view = finder.findRequiredView(source, R.id.chat_item_pic_progress, "field 'mPictureProgressBar'");
    target.mPictureProgressBar = finder.castView(view, R.id.chat_item_pic_progress, "field 'mPictureProgressBar'");
    view = finder.findRequiredView(source, R.id.chat_item_pb, "field 'mItemProgressBar'");
    target.mItemProgressBar = finder.castView(view, R.id.chat_item_pb, "field 'mItemProgressBar'");
  }

  @Override public void reset(T target) {
    super.reset(target);

    target.mPicture = null;
    target.mPictureProgressBar = null;
    target.mItemProgressBar = null;
  }
}
