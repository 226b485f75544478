/*
 * Binds the content text view and the chat_item_iv_fail image of a left-side content row into a
 * LeftContentViewHolder. It runs after the base holder's own bindings and nulls both fields again
 * on reset.
 */
package com.bratanor.xst.ui.chat.conversation.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.bratanor.xst.R;

public class LeftContentViewHolder$$ViewInjector<T extends LeftContentViewHolder> extends BaseLeftViewHolder$$ViewInjector<T> {
    @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
        super.inject(finder, target, source);

        View view;
        // findRequiredView throws when the layout lacks the id, and its message names the quoted
        // field.
        view = (View) finder.findRequiredView(source, R.id.chat_item_tv_content, "field 'mContent'");
        target.mContent = finder.castView(view, R.id.chat_item_tv_content, "field 'mContent'");
        view = (View) finder.findRequiredView(source, R.id.chat_item_iv_fail, "field 'mItemStatus'");
        target.mItemStatus = finder.castView(view, R.id.chat_item_iv_fail, "field 'mItemStatus'");
    }

    @Override public void reset(T target) {
        super.reset(target);

        target.mContent = null;
        target.mItemStatus = null;
    }
}
