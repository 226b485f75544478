/*
 * Binds the voice message views of RightVoiceViewHolder, an image and a length label, after the
 * BaseRightViewHolder fields. On reset it clears them after the base fields.
 */
package com.bratanor.xst.ui.chat.conversation.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.bratanor.xst.R;

public class RightVoiceViewHolder$$ViewInjector<T extends RightVoiceViewHolder>
    extends BaseRightViewHolder$$ViewInjector<T> {

  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    super.inject(finder, target, source);

    View view;
    // Both lookups throw with the quoted field name if the row layout lacks the id or the id names
    // a view of another type.
    view = finder.findRequiredView(source, R.id.chat_item_iv_voice, "field 'mVoice'");
    target.mVoice = (ImageView) finder.castView(view, R.id.chat_item_iv_voice, "field 'mVoice'");
    view = finder.findRequiredView(source, R.id.chat_item_tv_voice, "field 'mVoiceLength'");
    target.mVoiceLength = (TextView) finder.castView(view, R.id.chat_item_tv_voice, "field 'mVoiceLength'");
  }

  @Override public void reset(T target) {
    super.reset(target);

    target.mVoice = null;
    target.mVoiceLength = null;
  }
}
