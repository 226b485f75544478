/*
 * Binds a LeftLocationViewHolder's picture, title text and content layout from a row view by
 * resource id, after the base holder's bindings. It nulls the three again after the base reset.
 */
package com.bratanor.xst.ui.chat.conversation.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.bratanor.xst.R;

public class LeftLocationViewHolder$$ViewInjector<T extends LeftLocationViewHolder> extends BaseLeftViewHolder$$ViewInjector<T> {
    @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
        super.inject(finder, target, source);

        View view;
        // A missing id or a view of the wrong type throws here rather than leaving the field null.
        view = (View) finder.findRequiredView(source, R.id.chat_item_iv_loc_pic, "field 'mLocationPic'");
        target.mLocationPic = finder.castView(view, R.id.chat_item_iv_loc_pic, "field 'mLocationPic'");
        view = (View) finder.findRequiredView(source, R.id.chat_item_tv_loc_tit, "field 'mLocation'");
        target.mLocation = finder.castView(view, R.id.chat_item_tv_loc_tit, "field 'mLocation'");
        view = (View) finder.findRequiredView(source, R.id.chat_item_layout_loc_content, "field 'mLocationLayout'");
        target.mLocationLayout = finder.castView(view, R.id.chat_item_layout_loc_content, "field 'mLocationLayout'");
    }

    @Override public void reset(T target) {
        // The base reset runs first, then the three location fields are cleared.
        super.reset(target);

        target.mLocationPic = null;
        target.mLocation = null;
        target.mLocationLayout = null;
    }
}
