/*
 * Fills the map picture and title views of RightLocationViewHolder from a row layout, and clears
 * them again. inject and reset both handle the BaseRightViewHolder fields first, through the
 * parent injector.
 */
package com.bratanor.xst.ui.chat.conversation.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.bratanor.xst.R;

public class RightLocationViewHolder$$ViewInjector<T extends RightLocationViewHolder>
    extends BaseRightViewHolder$$ViewInjector<T> {

  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    super.inject(finder, target, source);

    View view;
    // If the layout lacks this id, or the id names another widget type, the call throws and quotes
    // this field description.
    view = finder.findRequiredView(source, R.id.chat_item_iv_loc_pic, "field 'mLocationPic'");
    target.mLocationPic = (ImageView) finder.castView(view, R.id.chat_item_iv_loc_pic, "field 'mLocationPic'");
    view = finder.findRequiredView(source, R.id.chat_item_tv_loc_tit, "field 'mLocation'");
    target.mLocation = (TextView) finder.castView(view, R.id.chat_item_tv_loc_tit, "field 'mLocation'");
  }

  @Override public void reset(T target) {
    super.reset(target);

    target.mLocationPic = null;
    target.mLocation = null;
  }
}
