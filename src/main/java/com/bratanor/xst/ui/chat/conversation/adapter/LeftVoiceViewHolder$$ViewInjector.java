/*
 * Binds a LeftVoiceViewHolder's voice image, length text, content layout and chat_item_iv_fail
 * image from a row view by resource id, after the base holder's bindings. It clears these four
 * after the base reset.
 */
package com.bratanor.xst.ui.chat.conversation.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.bratanor.xst.R;

public class LeftVoiceViewHolder$$ViewInjector<T extends LeftVoiceViewHolder> extends BaseLeftViewHolder$$ViewInjector<T> {
    @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
        // Running the base inject first means the inherited fields are ready before these are
        // bound.
        super.inject(finder, target, source);

        View view;
        view = (View) finder.findRequiredView(source, R.id.chat_item_iv_voice, "field 'mVoice'");
        target.mVoice = finder.castView(view, R.id.chat_item_iv_voice, "field 'mVoice'");
        view = (View) finder.findRequiredView(source, R.id.chat_item_tv_voice, "field 'mVoiceLength'");
        target.mVoiceLength = finder.castView(view, R.id.chat_item_tv_voice, "field 'mVoiceLength'");
        view = (View) finder.findRequiredView(source, R.id.chat_item_layout_voice_content, "field 'mVoiceLayoutContent'");
        target.mVoiceLayoutContent = finder.castView(view, R.id.chat_item_layout_voice_content, "field 'mVoiceLayoutContent'");
        // chat_item_iv_fail is the same id the content row binds to its mItemStatus, so both row
        // kinds expose that image under one field name.
        view = (View) finder.findRequiredView(source, R.id.chat_item_iv_fail, "field 'mItemStatus'");
        target.mItemStatus = finder.castView(view, R.id.chat_item_iv_fail, "field 'mItemStatus'");
    }

    @Override public void reset(T target) {
        super.reset(target);

        target.mVoice = null;
        target.mVoiceLength = null;
        target.mVoiceLayoutContent = null;
        target.mItemStatus = null;
    }
}
