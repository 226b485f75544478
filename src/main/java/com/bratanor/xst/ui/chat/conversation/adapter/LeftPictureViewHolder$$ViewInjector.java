/*
 * Binds a LeftPictureViewHolder's RoundedImageView, ProgressBar and RelativeLayout from a row view
 * by resource id, after the base holder's own fields. reset clears all three again.
 */
package com.bratanor.xst.ui.chat.conversation.adapter;

import android.view.View;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import butterknife.ButterKnife;

import com.bratanor.widget.RoundedImageView;
import com.bratanor.xst.R;

public class LeftPictureViewHolder$$ViewInjector<T extends LeftPictureViewHolder> extends BaseLeftViewHolder$$ViewInjector<T> {
    @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
        super.inject(finder, target, source);

        View view;
        // Each lookup throws if the id is absent. castView throws if the view does not match the
        // field's type, for example if chat_item_iv_pic were not a RoundedImageView.
        view = (View) finder.findRequiredView(source, R.id.chat_item_iv_pic, "field 'mPicture'");
        target.mPicture = finder.castView(view, R.id.chat_item_iv_pic, "field 'mPicture'");
        view = (View) finder.findRequiredView(source, R.id.chat_item_pic_progress, "field 'mPictureProgressBar'");
        target.mPictureProgressBar = finder.castView(view, R.id.chat_item_pic_progress, "field 'mPictureProgressBar'");
        view = (View) finder.findRequiredView(source, R.id.chat_item_layout_pic_content, "field 'mPictureLayout'");
        target.mPictureLayout = finder.castView(view, R.id.chat_item_layout_pic_content, "field 'mPictureLayout'");
    }

    /**
     * Nulling after super.reset keeps the same order as inject.
     */
    @Override public void reset(T target) {
        super.reset(target);

        target.mPicture = null;
        target.mPictureProgressBar = null;
        target.mPictureLayout = null;
    }
}
